/*
 * Shows one contact's details: onCreate reads the contact id from the "id" extra, DataLoadTask
 * fetches the Contact off the main thread, and initValues fills the views from it and records a
 * browse. The loaded contact is held in two forms, the object mcontact and its JSON form
 * jsonString, and the edit and resource flows update both and then, through updateDB, the local
 * call records. Sub-screens are started for a result, and onActivityResult folds their answers
 * back into the page. A broadcast receiver, registered when a number is first dialled, shows a
 * bonus popup. A timer started in onResume waits about half a second before measuring two views
 * for the first-run guide overlay, and leaving by the back button or back key returns the current
 * contact as JSON under "contact".
 */
package com.dorteza.pe.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dorteza.pe.MyApplication;
import com.dorteza.pe.R;
import com.dorteza.pe.api.model.Group;
import com.dorteza.pe.api.model.ModelManager;
import com.dorteza.pe.api.model.entity.Contact;
import com.dorteza.pe.api.model.entity.ContactPhone;
import com.dorteza.pe.api.model.entity.ContactPost;
import com.dorteza.pe.api.model.entity.ContactRes;
import com.dorteza.pe.api.model.entity.ContactSubLable;
import com.dorteza.pe.api.model.entity.MeBoues;
import com.dorteza.pe.api.model.entity.PostSuFail;
import com.dorteza.pe.api.model.entity.SelectLable;
import com.dorteza.pe.provider.DBProvider;
import com.dorteza.pe.util.CallPhoneInsertUtil;
import com.dorteza.pe.util.DialogBoxUtil;
import com.dorteza.pe.util.Logger;
import com.dorteza.pe.view.LoadingProDialog;
import com.dorteza.pe.view.MyListDialog;
import com.dorteza.pe.view.MyViewGroup;
import com.dorteza.pe.view.adapter.ContactListAdapter;
import com.dorteza.pe.view.filterview.EveryDayPicPopupWindow;
import com.dorteza.pe.view.filterview.FollowPicPopupWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 功能：联系人详情
 */
public class ContactDetailActivity extends BaseActivity {
	/**
	 * Same object as this activity; used as the Context for dialogs, inflation and receiver
	 * registration.
	 */
	private Context ctx;

	// 控件
	private ImageButton btn_back, btn_favorate;


	// editText
	private TextView tvName,tvRole, tvAddress, tvProvName, tvCellPhone,tvrelevance,
			tvTellPhone, tvEmail, tvPostCode, tvPurchase, tvInterPersonal,
			tvPurchaseType, tvBirth, tvMicroblog, tvDescripton,
			tvStrongWeak,tvProfession,tvorigin,tveducation,tvgraduateScooch;
	private TextView industry;
	private LoadingProDialog loadProDialog;
	// 编辑按钮
	private LinearLayout cuseditLayout;
	private LinearLayout followLayout, siginLayout;
	private RelativeLayout layoutFollow;
	
	private static final int DATE_DIALOG_ID = 0;
	private static final String TAG = "CustomerDetailActivity";
	private static final int CHOOSECUSTOMER = 1000;
	/**
	 * Last bonus popup built from a sign-in result or a call broadcast; kept so onDestroy can
	 * dismiss it.
	 */
	EveryDayPicPopupWindow everyPicPopu;
	private FollowPicPopupWindow followPicPopu;
	/**
	 * JSON copy of mcontact, handed to the edit screen, the follow popup and DBProvider; each
	 * place that changes mcontact re-serializes it here.
	 */
	private String jsonString;
	//客户的ID		
	private int contantId;
	/**
	 * Request codes for onActivityResult; 0 is the edit screen and RESULT_RESOURCE (4) is the
	 * resource label screen.
	 */
	private final int REST_SIGIN_CON_CUS = 2, REST_FOLLOW_CON_CUS = 3;

	private ImageView imgSex;
	private ImageView imgStrongWeak;
	/**
	 * Null until the first DataLoadTask delivers a contact; the click handlers read it, so they
	 * depend on that load having finished.
	 */
	private Contact mcontact;
	private MyListDialog myListDialog;
	private MyViewGroup myGroup;
	private TextView tvJobIns;
	private static final int RESULT_RESOURCE=4;
	/**
	 * JSON array of ContactSubLable built from the contact's resource labels, sent to
	 * ContactsResActivity and replaced by what it returns.
	 */
	private String resources;
	private ContactListAdapter contactListAdapter;
	/**
	 * Resource labels as drawn in myGroup; rebuilt by initValues and by the resource result, then
	 * rendered by showMyGroup.
	 */
	private List<ContactSubLable> reSubLables=new ArrayList<ContactSubLable>();;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ctx = this;
		setContentView(R.layout.activity_detail_for_contact);
		// Created up front because DataLoadTask shows and dismisses it around every load.
		loadProDialog = new LoadingProDialog(ctx);
		findViewsById();

		// A missing extra gives 0, which is still sent to the load request.
		contantId = getIntent().getIntExtra("id", 0);

		// Loading is asynchronous, so the views stay empty and mcontact stays null until
		// onPostExecute calls initValues.
		new DataLoadTask().execute(contantId + "");

		initListener();
		initGuide();
	}
	
	public void initGuide(){
		setGuideResId(new int[] {R.drawable.con_detail_items01,R.drawable.con_detail_items02});
	}
	/**
	 * isGuai lets the guide be measured only once per activity instance, and isGuaito makes the
	 * timer skip one tick before posting. Trace: both start true, the first tick skips and clears
	 * isGuaito, the tick 500 ms later posts message 0 and stops the timer, and the handler then
	 * measures and sets isGuai to false.
	 */
	boolean isGuai = true, isGuaito = true;
	public void getXY() {
		TextView resource_edit = (TextView) findViewById(R.id.contacts_detail_resource_edit);
		TextView strong_weak = (TextView) findViewById(R.id.contant_strong_weak);
		List<int[]> location = new ArrayList<int[]>();
		
		// Each array holds x, y, width and height. getLocationOnScreen writes only the first two
		// slots, so the sizes stored in slots 2 and 3 survive.
		int[] location1 = new int[4];
		int[] location2 = new int[4];
		
		location1[2] = resource_edit.getWidth();
		location1[3] = resource_edit.getHeight();
		resource_edit.getLocationOnScreen(location1);
		
		location2[2] = strong_weak.getWidth();
		location2[3] = strong_weak.getHeight();
		strong_weak.getLocationOnScreen(location2);
		
		
		location.add(location1);
		location.add(location2);
		
		addGuideImages(1, location);
	}
	

	/**
	 * Created on the main thread, so getXY runs there even though the message comes from the Timer
	 * thread. Once isGuai is false, later messages (one per onResume) do nothing, and setting
	 * isGuaito back to true re-arms the one-tick skip for the next timer.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				if (isGuai) {
					getXY();
					isGuai = false;
					isGuaito = true;
				}
				break;
			
			}

		}
	};

	public void getToXY() {
		// Fires at 0 ms and then every 500 ms until a tick finds isGuaito false. That is normally
		// the second tick, about 500 ms in, which gives the layout time to measure the views.
		final Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {

				if (!isGuaito) {
					Message msg = new Message();
					msg.what = 0;
					handler.sendMessage(msg);
					// Stops this task and the timer so no more messages are posted; the assignment
					// below still runs for this last tick.
					cancel();
					timer.purge();
					timer.cancel();
				}

				isGuaito = false;
			}
		}, 0, 500);

	}

	/**
	 * 查询控件
	 */
	private void findViewsById() {
		btn_back = (ImageButton) findViewById(R.id.search_back_btn);
		cuseditLayout = (LinearLayout) findViewById(R.id.cusedit);
		layoutFollow = (RelativeLayout) findViewById(R.id.follow_title_layout);
		
		btn_favorate = (ImageButton) findViewById(R.id.btfavorite);
		
		tvName = (TextView) findViewById(R.id.con_detail_name);
		tvRole = (TextView) findViewById(R.id.con_detail_role);
		tvAddress = (TextView) findViewById(R.id.con_detail_address);
		tvProvName = (TextView) findViewById(R.id.con_detail_prov_name);
		tvCellPhone = (TextView) findViewById(R.id.con_detail_cellphone_num);
		tvTellPhone = (TextView) findViewById(R.id.con_detail_telpnone_num);
		tvEmail = (TextView) findViewById(R.id.con_detail_email);
		tvPostCode = (TextView) findViewById(R.id.con_detail_postcode);
		tvPurchase = (TextView) findViewById(R.id.con_detail_purchase_care);
		tvInterPersonal = (TextView) findViewById(R.id.con_detail_interpersonal);
		
		tvPurchaseType = (TextView) findViewById(R.id.con_detail_purchase_type);
		tvBirth = (TextView) findViewById(R.id.con_detail_birth);
		tvMicroblog = (TextView) findViewById(R.id.con_detail_microblog);
		tvDescripton = (TextView) findViewById(R.id.customer_describe_des);

		followLayout = (LinearLayout) findViewById(R.id.followbtnwrap);
		siginLayout = (LinearLayout) findViewById(R.id.cus_sigin_btn);
		tvrelevance=(TextView)findViewById(R.id.con_detail_company);
		tvStrongWeak = (TextView) findViewById(R.id.contant_strong_weak);
		tvProfession = (TextView) findViewById(R.id.con_detail_profession_value);
		tvorigin = (TextView) findViewById(R.id.con_detail_origin_value);
		tveducation = (TextView) findViewById(R.id.con_detail_education);
		tvgraduateScooch = (TextView) findViewById(R.id.con_detail_graduate_scooch);
		imgStrongWeak = (ImageView) findViewById(R.id.con_detail_sw_img);
		imgSex=(ImageView) findViewById(R.id.con_detail_sex_img);
		myGroup=(MyViewGroup)findViewById(R.id.contacts_search_group);
		tvJobIns=(TextView)findViewById(R.id.con_detail_job_institutions);
		industry = (TextView) findViewById(R.id.con_industry);//所在行业
	}

	/**
	 * 设置内容
	 */
	private void initValues() {
		// When opened with hide_action, the page is read-only. The action bar, the strong/weak and
		// follow rows and the resource edit link are hidden, and the scroll view is re-laid out to
		// fill everything below the title bar with no bottom margin.
		boolean isHideAction = getIntent().getBooleanExtra("hide_action", false);
		if(isHideAction) {
			findViewById(R.id.bottombtn).setVisibility(View.GONE);
			findViewById(R.id.contact_strong_weak_title_layout).setVisibility(View.GONE);
			findViewById(R.id.contact_strong_weak_title).setVisibility(View.GONE);
			findViewById(R.id.follow_title_layout_title).setVisibility(View.GONE);
			findViewById(R.id.follow_title_layout).setVisibility(View.GONE);
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
			lp.bottomMargin = 0;
			lp.addRule(RelativeLayout.BELOW,R.id.title_bar);
			findViewById(R.id.detail_scroll_view).setLayoutParams(lp);
			findViewById(R.id.contacts_detail_resource_edit).setVisibility(View.GONE);
			
			// The title becomes the weak_name extra followed by the list title string, but only if
			// that extra is non-empty.
			if(!TextUtils.isEmpty(getIntent().getStringExtra("weak_name"))) {
				((TextView)findViewById(R.id.title_text)).setText(getIntent().getStringExtra("weak_name")+getString(R.string.my_strong_list_title));
			}
			findViewById(R.id.title_bar).setBackgroundResource(R.drawable.top_bg);
		} else {
			findViewById(R.id.bottombtn).setVisibility(View.VISIBLE);
		}
		
		tvName.setText(mcontact.getName());
		
		tvAddress.setText(returnToValue(mcontact.getAddress()));

		// Only the first profession label is shown: as parent/child when both names exist, or as
		// the child name alone. If the child name is null, the previous text is left as it is.
		if(mcontact.getProfessionLable()!=null&&mcontact.getProfessionLable().size()>0){
			if (mcontact.getProfessionLable().get(0).getParProfessionName() != null
					&& mcontact.getProfessionLable().get(0).getProfessionName() != null) {
				tvProfession.setText(mcontact.getProfessionLable().get(0).getParProfessionName()+"/"+mcontact.getProfessionLable().get(0).getProfessionName());
			}else if(mcontact.getProfessionLable().get(0).getProfessionName() != null){
				tvProfession.setText(mcontact.getProfessionLable().get(0).getProfessionName());
			}
		}else{
			tvProfession.setText("");
		}
		 
		 
		 // Industry follows the same pattern with its sub label: "name/sub" when both exist, the
		 // sub name alone, or otherwise the empty-placeholder string, always in deep grey.
		 if (mcontact.getIndustry()!=null&&mcontact.getIndustry().getSubLable().getName()!=null&&mcontact.getIndustry().getName()!=null) {
				industry.setText(mcontact.getIndustry().getName() + "/" + mcontact.getIndustry().getSubLable().getName());
				industry.setTextColor(getResources().getColor(R.color.deepgrey));
			}else if(mcontact.getIndustry()!=null&&mcontact.getIndustry().getSubLable().getName()!=null){
				industry.setText(mcontact.getIndustry().getSubLable().getName());
				industry.setTextColor(getResources().getColor(R.color.deepgrey));
				
			}else{
				industry.setText(R.string.con_detail_profession_empty);
				industry.setTextColor(getResources().getColor(R.color.deepgrey));
			}
			// Converts each ContactRes into a ContactSubLable (code and name) for showMyGroup,
			// then serializes the list into resources for the resource editor.
			if (mcontact.getResourceLable() != null && mcontact.getResourceLable().size() > 0) {
				reSubLables.clear();
				for (int i = 0; i < mcontact.getResourceLable().size(); i++) {
					ContactSubLable contactSubLable = new ContactSubLable();
					ContactRes res = new ContactRes();
					res=mcontact.getResourceLable().get(i);
					
					contactSubLable.setCode(res.getResourceCode());
					contactSubLable.setName(res.getResourceName());
					reSubLables.add(contactSubLable);
					Log.e("HQW", "reSubLables="+res.getResourceName());
				}
				resources=JSON.toJSONString(reSubLables);
	
			} else{
				reSubLables.clear();
			}
			showMyGroup();
			tveducation.setText(mcontact.getEducation());
		 
		tvgraduateScooch.setText(mcontact.getSchool_graduate());
		 

		tvProvName.setText(returnToValue(mcontact.getProvName()));
		
		tvJobIns.setText(mcontact.getOrganization());
		tvCellPhone.setText(returnToValue(mcontact.getMobile()));
		
		tvTellPhone.setText(returnToValue(mcontact.getPhone()));
		if(mcontact.getRole()!=null)
			tvRole.setText(returnToValue(mcontact.getRole().getName()));
		
		// A set origin is shown in blue; an empty or null one is replaced by the placeholder in
		// grey.
		if (!TextUtils.isEmpty(mcontact.getOrigin())) {
			tvorigin.setText(mcontact.getOrigin());
			tvorigin.setTextColor(getResources().getColor(R.color.deepskyblue));
		} else {
			tvorigin.setText(R.string.con_detail_profession_empty);
			tvorigin.setTextColor(getResources().getColor(R.color.deepgrey));

		}

		// "0" shows the male icon and "1" the female one; any other value leaves the image
		// unchanged.
		if (mcontact.getSex() != null) {
			if (mcontact.getSex().equalsIgnoreCase("0")) {
				imgSex.setImageResource(R.drawable.sex_man_ico);
			} else if (mcontact.getSex().equalsIgnoreCase("1")) {
				imgSex.setImageResource(R.drawable.sex_woman_ico);
			}
		}
		// Strong/weak id 1 means strong and 2 means weak, matching the checks in the click
		// handlers; other ids change nothing.
		if (mcontact.getStrongWeak() != null) {
			if (mcontact.getStrongWeak().getId() == 1) {
				imgStrongWeak.setImageResource(R.drawable.contact_strong_ico);
				tvStrongWeak.setText(R.string.con_detail_strong);
			} else if (mcontact.getStrongWeak().getId() == 2) {
				imgStrongWeak.setImageResource(R.drawable.contact_weak_ico);
				tvStrongWeak.setText(R.string.con_detail_weak);
			}
		}
		tvEmail.setText(returnToValue(mcontact.getEmail()));
		tvPostCode.setText(returnToValue(mcontact.getPostalcode()));
		tvPurchase.setText(returnToValue(mcontact.getBuyCast()));
		
		tvPurchaseType.setText(returnToValue(mcontact.getBuyType()));
		tvInterPersonal.setText(returnToValue(mcontact.getInterpersonal()));
		tvBirth.setText(returnToValue(mcontact.getBirthday()));
		tvMicroblog.setText(returnToValue(mcontact.getMicroblog()));
		tvDescripton.setText(returnToValue(mcontact.getDescription()));
		tvrelevance.setText(returnToValue(mcontact.getCusName()));
		// The favourite icon mirrors mcontact.isFavoriate(), which the favourite tasks also flip
		// after a server reply.
		if (mcontact.isFavoriate()) {//判断是否已经收藏过此页面
			btn_favorate.setImageResource(R.drawable.icon_favorited);
		} else {
			btn_favorate.setImageResource(R.drawable.icon_favorite);
		}
		// The call button is hidden only for a non-null, empty phone list; a null list leaves it
		// visible.
		if(mcontact.getPhones()!=null&&mcontact.getPhones().size() == 0){
			findViewById(R.id.calltel).setVisibility(View.GONE);
		}else{
			findViewById(R.id.calltel).setVisibility(View.VISIBLE);
		}

		// 浏览过此客户
		insertBrowse();
	}
	// 返回按键
			@Override
			public boolean onKeyDown(int keyCode, KeyEvent event) {
				// Puts the current contact JSON into the result before the default back handling
				// finishes the activity, the same as the title back button does.
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					Intent data = new Intent();
					data.putExtra("contact", JSON.toJSONString(mcontact));
					setResult(RESULT_OK, data);
				}
				return super.onKeyDown(keyCode, event);
			}
	private String returnToValue(String v) {
		return v;
	}

	/**
	 * 客户的浏览记录，使用异步任务提交
	 */
	public void insertBrowse() {
		// Sends the contact id with befrom 1, the same value the favourite and sign requests use.
		// initValues calls this, so each load, reload or edit result records one more browse.
		new BrowseTask().execute(contantId + "", 1 + "");
	}

	/**
	 * The result is not handled; the request only records the visit.
	 */
	private class BrowseTask extends AsyncTask<String, Void, PostSuFail> {

		@Override
		protected PostSuFail doInBackground(String... params) {
			HashMap<String, String> pMap = new HashMap<String, String>();
			pMap.put("cusId", params[0]);
			pMap.put("befrom", params[1]);
			return MyApplication.getApiManager().addBrowse(pMap);
		}

	}

	@SuppressWarnings("unused")
	private String listPhoneToString(List<String> phones) {
		if (phones == null || phones.size() == 0) {
			return getString(R.string.customer_no_phone_label);
		}
		StringBuilder sb = new StringBuilder();
		int count = phones.size();
		for (int i = 0; i < count; i++) {
			if (i != 0) {
				sb.append("/");
			}
			sb.append(phones.get(i));
		}
		return sb.toString();

	}

	/**
	 * 设置控件的监听
	 */
	private void initListener() {
		// Returns the contact JSON as the result and closes the page, matching onKeyDown.
		btn_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent data = new Intent();
				data.putExtra("contact", JSON.toJSONString(mcontact));
				setResult(RESULT_OK, data);
				finish();
			}
		});
		// The edit screen receives jsonString and returns the edited JSON under detailJson for
		// request code 0.
		cuseditLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ContactDetailActivity.this,
						ContactEditManageActivity.class);
				intent.putExtra("detailJson", jsonString);
				startActivityForResult(intent, 0);

			}
		});

		followLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The popup is given the contact JSON and befrom 1, and is shown docked to the
				// bottom of the page host view.
				followPicPopu = new FollowPicPopupWindow(
						ContactDetailActivity.this, jsonString,1);
				followPicPopu.showAtLocation(
						(View) findViewById(R.id.cus_detail_host), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0,
						0);
			}
		});

		findViewById(R.id.calltel).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mcontact != null) {
					// Builds one ContactPhone per phone number, each carrying the contact id (also
					// as cusid), the name, the full contact JSON and befrom 1.
					List<ContactPhone> cpList = new ArrayList<ContactPhone>();
					for (int i = 0; i < mcontact.getPhones().size(); i++) {
						ContactPhone contactPhone= new ContactPhone();
						String phone=mcontact.getPhones().get(i);
						contactPhone.setPhone(phone);
						contactPhone.setContactId(mcontact.getId().toString());
						contactPhone.setContactName(mcontact.getName());
						contactPhone.setCusid(mcontact.getId()+"");
						contactPhone.setJson(JSON.toJSONString(mcontact));
						contactPhone.setBefrom(1);
						cpList.add(contactPhone);
						
					}
					myListDialog=new MyListDialog(ctx,ctx.getString(R.string.calltel_phone));
					// The list dialog is shown only when there is at least one number; with none,
					// the make-call message is shown instead.
					if (cpList.size()>0) {
					myListDialog.show();
					contactListAdapter=new ContactListAdapter(ctx,cpList);
					myListDialog.listView.setAdapter(contactListAdapter);
					contactListAdapter.notifyDataSetChanged();
					myListDialog.listView.setOnItemClickListener(new OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> adapterView,
								View view, int position, long id) {
							// Tapping a number closes the dialog, makes sure the call broadcast
							// receiver is registered, then hands the chosen ContactPhone to
							// CallPhoneInsertUtil.
							myListDialog.dismiss();
							ContactPhone cPhone= contactListAdapter.getItem(position);
							IntentFilter intentFilter = new IntentFilter();
							intentFilter.addAction("com.dorteza.pe.receiver.SEND_CALL_PHONE");
							// The receiver is registered before the call is placed so the
							// SEND_CALL_PHONE broadcast reaches myBroadcastReceiver. Only the first
							// tapped number registers it; onDestroy unregisters it.
							if (!receiverRegistered) {
								ctx.registerReceiver(myBroadcastReceiver, intentFilter);
								receiverRegistered = true;
							}
							CallPhoneInsertUtil.CallPhoneInsertContact(cPhone, ctx);
							
						}
					});
					
				}else {
					DialogBoxUtil.showDialog(getString(R.string.make_call_phone));
				}
					
		}
		}});

		layoutFollow.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// 客户下面的工作
				ModelManager.getSearchWorkModel().setCusId(
						contantId + "");
				// The target screen gets no intent extras, so the customer id and befrom are put
				// on the shared search work model before startActivity.
				ModelManager.getSearchWorkModel().setBefrom(1+"");
				Intent intent = new Intent(ContactDetailActivity.this,
						OpptyWorkListActivity.class);
				startActivity(intent);

			}
		});

		siginLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The sign-in result comes back under REST_SIGIN_CON_CUS, optionally with a bonus
				// JSON.
				Intent intent = new Intent(ctx, SignContentActivity.class);
				intent.putExtra("targetName", mcontact.getName());
				intent.putExtra("targetId", mcontact.getId() + "");
				intent.putExtra("befrom", 1);
				startActivityForResult(intent, REST_SIGIN_CON_CUS);

			}
		});
		btn_favorate.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Logger.Logd("btn_favorate");
				// Toggles the favourite: a favourite contact is removed, otherwise it is added.
				// Both tasks update the icon and the flag only after the server reply.
				if (mcontact.isFavoriate()) {
					new CusDeleteTask().execute(mcontact.getId() + "",1+"");
				} else {
					try {
						new FavoriateTask().execute(mcontact.getId() + "",1+"");
					} catch (Exception e) {
						DialogBoxUtil.showDialog(getString(R.string.favoriatefail));
					}

				}

			}
		});
		
		findViewById(R.id.contacts_detail_resource_edit).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				 
					// The resource editor receives the current label JSON and the contact id; its
					// answer is handled under RESULT_RESOURCE.
					Intent intent = new Intent(ctx, ContactsResActivity.class);
					intent.putExtra("sublable", resources);
					intent.putExtra("request", true);
					intent.putExtra("id", mcontact.getId() + "");
					startActivityForResult(intent, RESULT_RESOURCE);
 
			}
		});
		
		findViewById(R.id.contact_strong_weak_title_layout).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Both known ids open the same list screen, passing the strong/weak id, the
				// contact id and name, and hide_action; a null or any other id does nothing.
				if(mcontact.getStrongWeak() == null)
					return;
				if (mcontact.getStrongWeak().getId() == 1) {
					
					
					Intent intent = new Intent(ctx, MyWeakListActivity.class);
					intent.putExtra("strong_weak", mcontact.getStrongWeak().getId());
					intent.putExtra("strong_id", mcontact.getId() + "");
					intent.putExtra("strong_name", mcontact.getName());
					intent.putExtra("hide_action", true);
					startActivity(intent);
				} else if (mcontact.getStrongWeak().getId() == 2) {
					
					Intent intent = new Intent(ctx, MyWeakListActivity.class);
					intent.putExtra("strong_weak", mcontact.getStrongWeak().getId());
					intent.putExtra("strong_id", mcontact.getId() + "");
					intent.putExtra("strong_name", mcontact.getName());
					intent.putExtra("hide_action", true);
					startActivity(intent);
				}

			}
		});

		
		
		
		
	}

	/**
	 * 更新本地通话记录中保存的联系人数据
	 * @see DBProvider#updatePhoneRecrodCus(String, String)
	 */
	public void updateDB() {
		// The local call records are overwritten with jsonString only when they already hold this
		// contact (checked with 1, as in the other requests), so callers must refresh jsonString
		// first.
		boolean phone_record = DBProvider.judgeRepeatPhoneRecrod(mcontact.getId() + "",1);
		if (phone_record) {
			DBProvider.updatePhoneRecrodCus(jsonString, mcontact.getId() + "");
		}
	}

	private class FavoriateTask extends AsyncTask<String, Void, PostSuFail> {

		@Override
		protected PostSuFail doInBackground(String... params) {
			HashMap<String, String> pMap = new HashMap<String, String>();
			pMap.put("cusId", params[0]);
			pMap.put("befrom", params[1]);
			return MyApplication.getApiManager().addFavoriate(pMap);
		}

		@Override
		protected void onPostExecute(PostSuFail result) {
			// A false isStatus() is the success path here. The icon and flag switch to favourite
			// and the app-wide refresh flag is set, so the next onResume reloads the contact.
			if (!result.isStatus()) {
				DialogBoxUtil.showDialog(getString(R.string.favoriatesuccess));
				btn_favorate.setImageResource(R.drawable.icon_favorited);
				mcontact.setFavoriate(true);
				MyApplication.getInstance().setContactDetailRefresh(true);
			} else {
				DialogBoxUtil.showDialog(getString(R.string.favoriatefail));
			}

		}

	}

	private class CusDeleteTask extends AsyncTask<String, Void, PostSuFail> {

		public CusDeleteTask() {
		}

		@Override
		protected PostSuFail doInBackground(String... params) {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("cusId", params[0]);
			map.put("befrom", params[1]);
			return MyApplication.getApiManager().deleteFavoriate(map);
		}

		@Override
		protected void onPostExecute(PostSuFail result) {
			// Uses the same convention as FavoriateTask; on a true status nothing is shown and the
			// icon stays.
			if (!result.isStatus()) {
				DialogBoxUtil.showDialog(getString(R.string.favoriateRepeat));
				btn_favorate.setImageResource(R.drawable.icon_favorite);
				mcontact.setFavoriate(false);
				MyApplication.getInstance().setContactDetailRefresh(true);
			}

		}

	}

	/**
	 * 此异步任务主要是进行网络访问后，数据询问的处理 然后进行 initValues()
	 */
	private class DataLoadTask extends AsyncTask<String, Void, Contact> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The loading dialog covers every load, including reloads from onResume.
			loadProDialog.show();
		}

		@Override
		protected Contact doInBackground(String... params) {
			return ModelManager.getSearchCusModel().getContact(params[0]);
		}

		@Override
		protected void onPostExecute(Contact contact) {
			loadProDialog.dismiss();
			// A null contact shows the network message and leaves mcontact and the views as they
			// were.
			if (ctx != null) {
				if (contact == null) {
					DialogBoxUtil.showDialog(ctx
							.getString(R.string.net_cannot_use));

				} else {
					// Both forms are set before initValues runs, since it and the click handlers
					// read them.
					jsonString = JSON.toJSONString(contact);
					mcontact = contact;
					initValues();
				}
			}
		}
	}

	private class ReleverLoadTask extends
			AsyncTask<String, Void, PostSuFail> {

		@Override
		protected PostSuFail doInBackground(String... params) {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("ids", contantId + "");
			map.put("cusId", params[0]);
			return ModelManager.getSearchCusModel().getReleverCus(map);
		}

		@Override
		protected void onPostExecute(final PostSuFail suFail) {

			if (suFail.isStatus()) {

			} else {

			}
		}
	}

	/**
	 * 此方法是进行选项后，然后根据resultCode的值，判断
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		switch (requestCode) {
		
		case 0: {
			// The edited contact replaces both forms, the local call records are updated, and
			// initValues redraws the page, which also records another browse.
			if (resultCode == RESULT_OK) {
				jsonString = data.getStringExtra("detailJson");
				mcontact = JSON.parseObject(jsonString, Contact.class);
				updateDB();
				initValues();
			}
		}
			break;
		case REST_SIGIN_CON_CUS:
			if (resultCode == RESULT_OK) {
				// The bonus popup is shown only when the returned boues JSON is non-empty; it is
				// built over the page host view and kept in everyPicPopu.
				if (data != null) {
					String json = data.getStringExtra("boues");
					if (!TextUtils.isEmpty(json)) {
						MeBoues boues = JSON.parseObject(json, MeBoues.class);
						everyPicPopu = new EveryDayPicPopupWindow(ctx,
								findViewById(R.id.cus_detail_host), boues);
					}

				}
			}
			break;
		case REST_FOLLOW_CON_CUS:
			if (resultCode == RESULT_OK) {
				// Same as the sign-in case, reading boues from the result intent.
				String json = data.getStringExtra("boues");
				if (!TextUtils.isEmpty(json)) {
					MeBoues boues = JSON.parseObject(json, MeBoues.class);
					everyPicPopu = new EveryDayPicPopupWindow(ctx,
							findViewById(R.id.cus_detail_host), boues);
				}
			}
			break;
			
		case RESULT_RESOURCE:
			if (resultCode == RESULT_OK) {
				// Returned labels are turned back into ContactRes entries tagged with the contact
				// id, stored on mcontact and re-serialized, so the edit screen and updateDB see
				// them. A null answer stores an empty label group. initValues is not called here,
				// so no browse is recorded.
				resources=data.getStringExtra("sublable");
				if (resources!=null) {
					
				 
					reSubLables = JSON.parseArray(resources, ContactSubLable.class);
					Group<ContactRes> resourceLable= new Group<ContactRes>();
					for (int i = 0; i < reSubLables.size(); i++) {
						ContactRes res = new ContactRes();
						res.setConId(mcontact.getId());
						res.setResourceCode(reSubLables.get(i).getCode());
						res.setResourceName(reSubLables.get(i).getName());
						resourceLable.add(res);
					}
					mcontact.setResourceLable(resourceLable);
					jsonString=JSON.toJSONString(mcontact);
					showMyGroup();
					updateDB();
				} else{
					Group<ContactRes> resourceLable= new Group<ContactRes>();
					mcontact.setResourceLable(resourceLable);
					jsonString=JSON.toJSONString(mcontact);
					showMyGroup();
					updateDB();
					
				}
				
			}
			
			break;
		}
	}
	
	public void showMyGroup(){
		
		
		// Each label becomes a chip tagged with a SelectLable holding the contact id and name plus
		// the label code and name. An empty list shows a single hint text at size 15 instead. The
		// group is cleared first so repeated calls do not stack chips.
		if (reSubLables!=null&&reSubLables.size()>0) {
			myGroup.removeAllViews();
			for (int i = 0; i < reSubLables.size(); i++) {
			ContactSubLable subLable = reSubLables.get(i);
			TextView choose= (TextView) LayoutInflater.from(ctx).inflate(
					R.layout.contacts_choose_item_nobg, null);
			choose.setText(subLable.getName());
			SelectLable lable= new SelectLable();
			lable.setId(mcontact.getId());
			lable.setName(mcontact.getName());
			lable.setLableCode(subLable.getCode());
			lable.setLableName(subLable.getName());
			choose.setTag(lable);
			choose.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// A chip click opens the label-filtered list only for a strong contact (id 1).
					// A weak or other id shows the weak hint, and a null strong/weak does nothing.
					if(mcontact.getStrongWeak() == null)
						return;
					if (mcontact.getStrongWeak().getId() == 1) {
						SelectLable lable_code= (SelectLable) v.getTag();
						Intent intent= new Intent(ctx,MyWeakListActivity.class);
						intent.putExtra("strong_id", lable_code.getId()+"");
						intent.putExtra("strong_name", lable_code.getName());
						intent.putExtra("lable_code", lable_code.getLableCode());
						intent.putExtra("lable_name", lable_code.getLableName());
						startActivity(intent);
						
						
					}else{
						DialogBoxUtil.showDialog(ctx.getString(R.string.contacts_weak_hit));
					}
					

				}
			});
			myGroup.addView(choose);
		}  
			
			
		}else{
			myGroup.removeAllViews();
			TextView hiTextView = new TextView(this);
			hiTextView.setHint(R.string.res_hint);
			hiTextView.setTextSize(15);
			myGroup.addView(hiTextView);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// The refresh flag, set by the favourite tasks, triggers one reload and is cleared right
		// away.
		if (MyApplication.getInstance().isContactDetailRefresh()) {
			new DataLoadTask().execute(contantId + "");
			MyApplication.getInstance().setContactDetailRefresh(false);
		}
		// Restarts the guide timer on each resume; after the first measurement the handler ignores
		// its message.
		getToXY();
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (everyPicPopu != null) {
			everyPicPopu.dismiss();
		}
		// Unregisters only if a call registered the receiver, keeping the flag in step with the
		// registration.
		if (receiverRegistered) {
			ctx.unregisterReceiver(myBroadcastReceiver);
			receiverRegistered = false;
		}
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		// Low memory closes the page.
		finish();
	}
	
	/**
	 * 本页面中打电话的回调
	 */
	private boolean receiverRegistered = false;
	/**
	 * Registered on the first number tapped in the call dialog. receiverRegistered guards against
	 * registering twice and tells onDestroy whether to unregister.
	 */
	private BroadcastReceiver myBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The every_day extra is parsed as PostSuFail, and its bonus is shown in a popup when
			// parsing yields an object.
			if (intent.getAction().equals("com.dorteza.pe.receiver.SEND_CALL_PHONE")) {
				String stringExtra = intent.getStringExtra("every_day");
				PostSuFail base2 = JSON.parseObject(stringExtra, PostSuFail.class);
                if (base2 != null)
                    everyPicPopu = new EveryDayPicPopupWindow(ctx,
                            findViewById(R.id.cus_detail_host), base2.getBoues());
			}
		}
	};
	
}
