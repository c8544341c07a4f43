/*
 * Shows one sales opportunity and its customer, read as JSON from the "opptyInfo" intent extra and
 * parsed into an OpptyCus. onCreate binds the views first, then fills them from the parsed object,
 * then wires the click handlers, which read the customer and the hasLatLng flag set during
 * parsing. The edit screen can return updated JSON, which is parsed again and refills the same
 * views. A static map image of the customer's location is loaded through an AsyncTask that builds
 * the image URL off the main thread and sets it on the main thread.
 */
package com.dorteza.pe.activity;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dorteza.pe.R;
import com.dorteza.pe.api.model.ModelManager;
import com.dorteza.pe.api.model.entity.Contact;
import com.dorteza.pe.api.model.entity.ContactPhone;
import com.dorteza.pe.api.model.entity.Customer;
import com.dorteza.pe.api.model.entity.OpptyCus;
import com.dorteza.pe.util.AppUtil;
import com.dorteza.pe.util.CallPhoneInsertUtil;
import com.dorteza.pe.util.DialogBoxUtil;
import com.dorteza.pe.util.ImageManager2;
import com.dorteza.pe.util.Logger;
import com.dorteza.pe.view.MyListDialog;
import com.dorteza.pe.view.adapter.ContactListAdapter;
import com.dorteza.pe.view.filterview.FollowPicPopupWindow;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class OpptyDetailActivity extends BaseActivity {

	private static final String TAG = "OpptyDetailActivity";
	private LinearLayout layoutFollow;
	private TextView tvTitle;
	private ImageButton imageBlack;
	private String cusId;
	private TextView tvStage, tvYuPrice, tvChang, tvLevle, tvCloseDate, tvDescribe, tvName, tvUser,
			tvContact, typeTv,tvAddress,tvOpptySource;
	private LinearLayout editCusLayout, followLayout, callPhoneLayout;
	private MyListDialog myListDialog;
	private OpptyCus oppty;
	private ContactListAdapter contactListAdapter;
	/**
	 * Raw JSON of the opportunity now on screen; it is forwarded unchanged to the edit screen and
	 * replaced by the JSON that screen returns.
	 */
	private String jsonString = "";
	private Context ctx;
	private FollowPicPopupWindow followPicPopu;
	private LinearLayout layoutOpptySource;
	
	/**
	 * Written by getBaiduMapURL on the background thread and read in onPostExecute to decide
	 * whether to load the map image.
	 */
	private boolean isBaiduMapCanUse;

	private ImageView imageMap;

	/**
	 * True only when a customer exists and both coordinates are nonzero; a customer at lat 0, lng
	 * 120 gives false. initListener uses it to show or hide the map section.
	 */
	private boolean hasLatLng;

	private Customer mCustomer;

	private TextView industrySubCateTv;

	private TextView faxTv;

	private TextView postalcodeTv;

	private TextView urlTv;

	private TextView industryCateTv;

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ctx = this;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_oppty_detail_info);
		// Order matters: the views must be bound before initValues writes into them, and
		// initListener comes last because it reads hasLatLng and mCustomer set during parsing.
		findViewsById();
		initValues();
		initListener();
	}

	public void findViewsById() {
		tvName = (TextView) findViewById(R.id.cus_name);
		tvUser = (TextView) findViewById(R.id.cus_user);
		tvContact = (TextView) findViewById(R.id.contact_text);

		tvStage = (TextView) findViewById(R.id.stageName_text);
		tvYuPrice = (TextView) findViewById(R.id.yuprice_text);
		tvChang = (TextView) findViewById(R.id.changeName_text);
		tvCloseDate = (TextView) findViewById(R.id.dateclosed_text);
		tvLevle = (TextView) findViewById(R.id.levelName_text);
		tvDescribe = (TextView) findViewById(R.id.describe_text);
		layoutFollow = (LinearLayout) findViewById(R.id.follow_title_layout);
		tvAddress = (TextView) findViewById(R.id.detial_address_name);
		tvOpptySource = (TextView) findViewById(R.id.oppty_source_text);
		imageMap = (ImageView) findViewById(R.id.detail_address_map);

		callPhoneLayout = (LinearLayout) findViewById(R.id.calltel);
		editCusLayout = (LinearLayout) findViewById(R.id.cusedit);
		followLayout = (LinearLayout) findViewById(R.id.followbtnwrap);
		industryCateTv=(TextView) findViewById(R.id.cus_detail_industry_sub_cate);
		faxTv=(TextView) findViewById(R.id.cus_detail_fax);
		
		postalcodeTv=(TextView) findViewById(R.id.cus_detail_postalcode);
		urlTv=(TextView) findViewById(R.id.cus_detail_url);
		tvTitle = (TextView) findViewById(R.id.title_text);
		imageBlack = (ImageButton) findViewById(R.id.search_back_btn);
	}

	public void initValues() {
		jsonString = this.getIntent().getStringExtra("opptyInfo");
		tvTitle.setText(getString(R.string.oppty_title));
		oppty = JSON.parseObject(jsonString, OpptyCus.class);
		parserOpptyCus();

	}

	private void parserOpptyCus() {
		if (oppty != null) {
			mCustomer=oppty.getCustomer();
			// A zero in either coordinate counts as having no location.
			if (mCustomer == null || mCustomer.getLat()==0D||mCustomer.getLng()==0D) {
				hasLatLng=false;
			}else {
				hasLatLng=true;
			}
			// With no stage the stage view keeps its layout text.
			if (oppty.getStage() != null) {
				tvStage.setText(retToString(oppty.getStage().getName()));
			}
			// A null price is shown as 0.0; a price of 1500 becomes the text "1500.0" through
			// string concatenation.
			tvYuPrice.setText(retToDouble(oppty.getYuprice()) + "");

			tvChang.setText(retToString(oppty.getChangeName()));
			tvCloseDate.setText(retToString(oppty.getDateClosed()));
			tvOpptySource.setText(retToString(oppty.getOpptySource()));
			// An empty or null description leaves the layout's default text instead of writing a
			// placeholder.
			if (oppty.getDescribe() != null
					&& !"".equalsIgnoreCase(oppty.getDescribe())) {
				tvDescribe.setText(oppty.getDescribe());
			}

			if (mCustomer != null) {
				// Kept as a string for the follow-up list handler; it stays unset when the
				// opportunity has no customer.
				cusId = mCustomer.getId() + "";
				tvName.setText(retToString(mCustomer.getName()));
				tvUser.setText(retToString(mCustomer.getOperator()));
				tvAddress.setText(retToString(mCustomer.getAddress()));
				// These three fields are passed as they are, without the placeholder that
				// retToString supplies for null.
				industryCateTv.setText(mCustomer.getIndustryCate());
				faxTv.setText(mCustomer.getFax());
				postalcodeTv.setText(mCustomer.getPostalcod());
				Logger.Logd(mCustomer.getUrl()+"--------------------");
				Logger.Logd(mCustomer.getIndustryCate()+"--------------------");
				urlTv.setText(retToString(mCustomer.getUrl()));
				// Contacts text and the map download only run when a customer is present, so a
				// customer-less opportunity keeps the layout defaults for them.
				initContacts();
				downLoadBaiduMap();
			}
		}
	}

	/**
	 * Returns the empty-value placeholder string for null or empty input, otherwise the input
	 * itself.
	 */
	private String returnToValue(String v) {
		if (TextUtils.isEmpty(v) || v.equalsIgnoreCase("")) {
			return getString(R.string.add_customer_empty);
		}
		return v;
	}

	/**
	 * Only null is replaced by the placeholder; an empty string is returned unchanged and shows as
	 * blank.
	 */
	public String retToString(String o) {

		if (o == null) {

			return getString(R.string.add_customer_empty);
		} else {
			return o;
		}
	}

	public Double retToDouble(Double o) {

		if (o == null) {

			return 0.0;
		} else {
			return o;
		}
	}

	public void initListener() {

		imageBlack.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// Request code 0 is the one onActivityResult matches to reload the edited opportunity.
		editCusLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				Intent intent = new Intent(OpptyDetailActivity.this,
						OpptyEditCusActivity.class);
				intent.putExtra("opptyInfo", jsonString);
				startActivityForResult(intent, 0);
			}
		});
		layoutFollow.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The work list takes the customer id from the shared search model rather than
				// from the intent, so it must be set before the activity starts.
				ModelManager.getSearchWorkModel().setCusId(cusId);

				Intent intent = new Intent(OpptyDetailActivity.this,
						OpptyWorkListActivity.class);
				startActivity(intent);

			}
		});

		followLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View af) {
				// The popup receives the customer serialized back to JSON; a new popup is built on
				// each click.
				followPicPopu = new FollowPicPopupWindow(
						OpptyDetailActivity.this,
						JSON.toJSONString(mCustomer),
						0);
				// 显示窗口
				followPicPopu.showAtLocation(
						(View) findViewById(R.id.info_title),
						Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); // 设置layout在PopupWindow中显示的位置
			}
		});
		
		callPhoneLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Without a customer the click does nothing.
				if (mCustomer != null) {
					List<Contact> contacts = mCustomer.getContacts();
					List<ContactPhone> cpList=new ArrayList<ContactPhone>();
					// Flattens contacts and their numbers into one row per number: two contacts
					// with two and one phones give three rows, and a contact with no phone list
					// adds none.
					for (int i = 0; contacts != null && i < contacts.size(); i++) {
						Contact contact=contacts.get(i);
						List<String> phones=contact.getPhones();
						for (int j = 0; phones != null && j < phones.size(); j++) {
							ContactPhone contactPhone=new ContactPhone();
							String phone=phones.get(j);
							contactPhone.setPhone(phone);
							contactPhone.setContactId(contact.getId().toString());
							contactPhone.setContactName(contact.getName());
							cpList.add(contactPhone);
							
						}
					}
					myListDialog = new MyListDialog(ctx,
							ctx.getString(R.string.calltel_phone));
					// With no numbers at all, a message dialog is shown instead of the list.
					if (cpList.size() > 0) {
						myListDialog.show();

						contactListAdapter = new ContactListAdapter(ctx,
								cpList);
						myListDialog.listView.setAdapter(contactListAdapter);
						contactListAdapter.notifyDataSetChanged();

						myListDialog.listView
								.setOnItemClickListener(new OnItemClickListener() {

									@Override
									public void onItemClick(
											AdapterView<?> adapterView,
											View view, int position, long id) {
										myListDialog.dismiss();
										ContactPhone cPhone= contactListAdapter.getItem(position);
										// The chosen row is completed with the customer id, the
										// customer as JSON, the current local time and a befrom of
										// 0, then handed to CallPhoneInsertUtil.
										cPhone.setCusid(mCustomer.getId().toString());//客户id
										String json=JSON.toJSONString(oppty.getCustomer());
										cPhone.setJson(json);
										SimpleDateFormat   sdf2   =   new   SimpleDateFormat( "yyyy-MM-dd HH:mm:ss"); 
										String createDateTime=sdf2.format(new Date());
										cPhone.setTime(createDateTime);
										cPhone.setBefrom(0);
										 CallPhoneInsertUtil.CallPhoneInsert(cPhone,ctx);
									}

								});
					} else {
						DialogBoxUtil.showDialog(getString(R.string.make_call_phone));
					}

				}
				
			}

			
		});
		
		// Decided once during onCreate; without coordinates the whole map section is hidden,
		// otherwise tapping it opens the map screen with the customer JSON.
		if (hasLatLng) {
			findViewById(R.id.section1).setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent =new Intent(ctx,DetailMapActivity.class);

					String json=JSON.toJSONString(mCustomer);
					intent.putExtra("customer", json);
					ctx.startActivity(intent);
				}
			});
		}else {
			findViewById(R.id.section1).setVisibility(View.GONE);
		}

	}

	/**
	 * Builds one block per contact: the name label and name, the role name in brackets when a role
	 * exists, then a line with that contact's phone numbers.
	 */
	private void initContacts() {
		List<Contact> contacts=mCustomer.getContacts();
		Logger.Logd((contacts == null ? 0 : contacts.size())+"-------");
		if(contacts==null || contacts.size()==0){
			tvContact.setText(R.string.customer_no_contacts_label);
			return;
		}

		StringBuilder sb = new StringBuilder();
		int count = contacts.size();
		for(int i=0; i<count; i++){
			Contact c = contacts.get(i);
			sb.append(this.getString(R.string.customer_contact_name_label)+c.getName());
			if(c.getRole()!=null){
				sb.append("["+c.getRole().getName()+"]");
			}
			sb.append("\n"+ listPhoneToString(c.getPhones()) +"\n");
		}

		tvContact.setText(sb.toString());
	}

	/**
	 * Joins numbers with a slash after a single leading label, so ["111", "222"] gives the label
	 * followed by "111/222"; a null or empty list gives the no-phone text.
	 */
	private String listPhoneToString(List<String> phones) {
		if(phones==null || phones.size()==0){
			return getString(R.string.customer_no_phone_label);
		}
		StringBuilder sb = new StringBuilder();
		int count = phones.size();
		for(int i=0; i<count; i++){
			if(i!=0){
				sb.append("/");
			}else {
				sb.append(this.getString(R.string.customer_contact_phone_label));
			}
			sb.append(phones.get(i));
		}
		return sb.toString();
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.e("HQW","onActivityResult requestCode="+requestCode+";resultCode="+resultCode+";data="+data);
		Logger.Logd("\u951f\u65a4\u62f7\u951f\u65a4\u62f7--------------------requestCode="+requestCode
				+ "resultCode=" + resultCode + "=-1");
		// Only the edit screen's request with RESULT_OK reloads: the "detailJson" extra replaces
		// jsonString and parserOpptyCus refills the views, which also rebuilds the contacts text
		// and starts another map download.
		switch (requestCode) {
		case 0:
			if(resultCode == RESULT_OK) {
				Logger.Logd("\u951f\u65a4\u62f7\u951f\u65a4\u62f7");
				jsonString = data.getStringExtra("detailJson");
				oppty = JSON.parseObject(jsonString, OpptyCus.class);
				parserOpptyCus();
			}
			break;

		default:
			break;
		}
	}
	@Override
	protected void onPause() {

		super.onPause();
	}

	@Override
	protected void onResume() {

		super.onResume();
	}

//	dynamic load Baidu Map & show it on the screen  
	private String getBaiduMapURL()
    {
        // Stays null if building the URL throws, in which case the map flag is also cleared.
        String s = null;
        try
        {
            double lat = mCustomer.getLat();
            double lng = mCustomer.getLng();
            // The flag starts true and is cleared when either coordinate is zero, matching the
            // hasLatLng rule.
            isBaiduMapCanUse = true;
            if(lat == 0.0D || lng == 0.0D)
                isBaiduMapCanUse = false;
            // Builds a Baidu static map request with longitude before latitude, zoom 16, and a 320
            // by 130 dp image size converted to pixels for this screen.
            String url = (new StringBuilder()).append("http://api.map.baidu.com/staticimage?markers=").append(lng).append(",").append(lat).append("&zoom=16&width=").append(AppUtil.dip2px(this, 320F)).append("&height=").append(AppUtil.dip2px(this, 130F)).append("&markerStyles=-1,http://pages.anjukestatic.com/img/map/hz2_r154_c36_m.png,-1").toString();
            s = url;
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
            isBaiduMapCanUse = false;
        }
        return s;
    }

	private void downLoadBaiduMap(){
		new DowmloadBaiduMapAsyncTask().execute();
	}
	
	/**
	 * Only URL construction runs in doInBackground; the image load is started from onPostExecute
	 * on the main thread, using isBaiduMapCanUse set during the background step.
	 */
	private class DowmloadBaiduMapAsyncTask extends AsyncTask<Void, Void, String> {

		@Override
		protected String doInBackground(Void... v) {
			String url = getBaiduMapURL();
			return url;
		}
		@Override
		protected void onPostExecute(String url) {
			if (OpptyDetailActivity.this != null&&OpptyDetailActivity.this.isFinishing()) {
			}
			if (isBaiduMapCanUse) {
				// ImageManager2 shows the default map drawable in the image view while the image
				// at the URL is fetched.
				ImageManager2.from(OpptyDetailActivity.this.ctx).displayImage(imageMap, url, R.drawable.baidumapdefault);//set bitmap to ImageView from url
			}
		}
	}

}
