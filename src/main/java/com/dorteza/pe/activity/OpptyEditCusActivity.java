/*
 * Edits an opportunity and its customer. initValues parses the "opptyInfo" JSON extra into an
 * OpptyCus and fills the form. Wheel dialogs set stage, source, level, company type and close
 * date, and extra columns picked in AddColumnActivity are inflated into containerLayout. On save,
 * view text is copied into string fields, validated, and posted as a map through editOpptyCus on a
 * background task; the updated OpptyCus then goes back to the caller as "detailJson". Stage
 * choices come from DataLoadStageTask, rerun on every onResume, and several option lists plus
 * mSelectedColumnMap are static, so they are shared by every instance of this screen.
 */
package com.dorteza.pe.activity;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dorteza.pe.MyApplication;
import com.dorteza.pe.R;
import com.dorteza.pe.api.model.Group;
import com.dorteza.pe.api.model.ModelManager;
import com.dorteza.pe.api.model.entity.AddColumn;
import com.dorteza.pe.api.model.entity.Contact;
import com.dorteza.pe.api.model.entity.Customer;
import com.dorteza.pe.api.model.entity.DateItem;
import com.dorteza.pe.api.model.entity.OpptyCus;
import com.dorteza.pe.api.model.entity.PairItem;
import com.dorteza.pe.api.model.entity.Stage;
import com.dorteza.pe.provider.DBProvider;
import com.dorteza.pe.util.AddColumnUtil;
import com.dorteza.pe.util.DialogBoxUtil;
import com.dorteza.pe.util.Logger;
import com.dorteza.pe.util.SharedPreferencesUtil;
import com.dorteza.pe.view.wheelview.WheelDateDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class OpptyEditCusActivity extends BaseActivity implements OnClickListener{
	private static final String TAG = "OpptyEditCusActivity";
	private Context ctx;
	private RelativeLayout topBarLayout;
	private TextView titleTextView,detailEdit;
	private List<AddColumn> addColumns;
	private LinearLayout levelLayout,statgeLayout,closeLayout,sourceLayout;
	private LinearLayout typeLayout,moreClick,containerLayout;
	/**
	 * Holds every extra column added through AddColumnActivity on this screen. onCreate clears it
	 * so a new instance starts without them, refValues reads it to know which extra rows exist,
	 * and it is sent back to AddColumnActivity as "selectColumn".
	 */
	private static List<AddColumn> mSelectedColumnMap = new ArrayList<AddColumn>(); 
	private WheelDateDialog wheelDateDialog;
	private EditText addrEdit,phoneEdit,nameEdit,urlEdit,faxName,postalcodeName,yuPriceEdit,changeNameEdit;
	private TextView industryCateName,industrySubCateName,levelTextView,closedateTextView;
	private TextView companyTypeName,cityTxt,statgeTextView,sourceTextView;
	private Customer mCustomer;
	
	/**
	 * The company and cus string fields below are the values posted by addCustomerToNet.
	 * initValues seeds some of them, the wheel dialogs set others, and saveCustomer and refValues
	 * overwrite them from the views just before sending.
	 */
	private String companyName;
	private String companyAddr;
	private String companyType;
	private String companyIndustryCate;
	private String companyIndustryCateCote;
	private String companyIndustyBusCat;
	private String companyFax;
	private String companyPostalcod;
	private String companyUrl;
	private String cusId;
	private String cusLevel;
	private String cusStage;
	private String cusStageVal;
	private String cusLevelVal;
	private String cusSource;
	private String cusSourceVal;
	private String cusCloseDate;
	private String cusomerSelected;
	private String describe = "";
	private String phoneString;
	private String yuprice;
	private String changName;
	private String stageName;
	private SharedPreferencesUtil sharedPreferencesUtil = MyApplication.getInstance().sharedPreferencesUtil;
	private String closeDate;
	
	private Button saveTv;
	private OpptyCus oppty;
	private List<PairItem> itemList;
	private String opptyId;
	private String jsonString;
	
	/**
	 * Each dialog is built on its first click and reused afterwards, so it keeps the item list it
	 * was created with.
	 */
	private MyWheelDialog cusLevelWheelDialog;
	private MyWheelDialog cusSourceWheelDialog;
	private MyWheelDialog cusStageWheelDialog;
	private MyWheelDialog cusTypeWheelDialog;
	private MyWheelDialog cusindustyCateWheelDialog;
	private MyWheelDialog cusindustySubCateWheelDialog;
	/**
	 * Option lists are loaded from DBProvider on first use. They are reloaded only while null, so
	 * once loaded they are kept across instances of this activity.
	 */
	private static List<PairItem> levelitems;
	private static List<PairItem> typeitems;
	private static List<PairItem> industrybuyitems;
	private static List<PairItem> items;
	private static List<PairItem> industryitems;
	private static List<PairItem> sourceitems;
	
    private static final int CHOOSECITY = 1000;
    private static String SHARED_KEY = "oppty_stage";
    private static String PARTITION = "@";
	
    /**
     * Used as the name of the contact that setResultValues creates to hold a changed phone number.
     */
    private static String  CUS_NAME_PHONE = "\u951f\u9175\u4f19\u62f7\u951f\u754c\u8bdd";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_oppty_cus_edit);
		mSelectedColumnMap.clear();
		findViewsById();
		initListener();
		initValues();
		ctx = this;
	}

	public void findViewsById(){
		nameEdit = (EditText) findViewById(R.id.manage_customer_baseinfo_name);
		addrEdit = (EditText) findViewById(R.id.manage_customer_baseinfo_addr);
		phoneEdit = (EditText) findViewById(R.id.manage_customer_baseinfo_phone_num);
		levelTextView = (TextView) findViewById(R.id.manage_customer_baseinfo_hightlow);
		detailEdit = (TextView) findViewById(R.id.manage_customer_baseinfo_describe);
		titleTextView = (TextView) findViewById(R.id.title_text);
		yuPriceEdit = (EditText) findViewById(R.id.manage_customer_yuprice);
        changeNameEdit = (EditText) findViewById(R.id.manage_customer_changeName);
        closedateTextView = (TextView) findViewById(R.id.manage_customer_closeDate);
        statgeTextView = (TextView) findViewById(R.id.manage_customer_baseinfo_stageName);
        sourceTextView = (TextView) findViewById(R.id.manage_customer_baseinfo_source);
		
		levelLayout = (LinearLayout) findViewById(R.id.manage_customer_baseinfo_hightlow_container);
		statgeLayout = (LinearLayout) findViewById(R.id.manage_customer_baseinfo_stageName_container);
		closeLayout = (LinearLayout) findViewById(R.id.manage_customer_baseinfo_closeDate);
		sourceLayout = (LinearLayout) findViewById(R.id.manage_customer_baseinfo_source_container);
		
		typeLayout = (LinearLayout) findViewById(R.id.add_companyType_layout);
		companyTypeName = (TextView) findViewById(R.id.cus_add_company_type);
		moreClick = (LinearLayout) findViewById(R.id.add_more_click_layout);
		containerLayout = (LinearLayout) findViewById(R.id.option_container);
		saveTv = (Button) findViewById(R.id.customer_describe_save);
	}
	
	/**
	 * Turns null into "" so setText and the describe extra get empty text instead of null; for
	 * example, null gives "" and "abc" gives "abc".
	 */
	public String retToString(String o){
		return o == null ? "" : o;
	}
	
	/**
	 * When the extra is missing or parses to null, the form stays empty and mCustomer stays null.
	 */
	private void initValues(){
		titleTextView.setText(getString(R.string.edit_title_text));
		jsonString = getIntent().getStringExtra("opptyInfo");
    	oppty = JSON.parseObject(jsonString, OpptyCus.class);
		if (oppty != null) {
		    
	        mCustomer = oppty.getCustomer();
		    describe = retToString(oppty.getDescribe());
			yuPriceEdit.setText(oppty.getYuprice()+"");
			closedateTextView.setText(retToString(oppty.getDateClosed()));
			sourceTextView.setText(oppty.getOpptySource());
			changeNameEdit.setText(oppty.getChangeName());
            // The id is kept as text because addCustomerToNet posts it as the "opptyId" map value.
            opptyId = oppty.getId()+"";
			cusSourceVal = oppty.getOpptySource();
			describe = oppty.getDescribe();
	        // The stage is optional. Without it, cusStage stays null until the user picks one from
	        // the stage dialog.
	        if(oppty.getStage() != null){
	        	cusStage = oppty.getStage().getId()+"";
	        	cusStageVal = oppty.getStage().getName();
	        	statgeTextView.setText(cusStageVal);
	        }
			
			if(mCustomer != null){ 
				nameEdit.setText(mCustomer.getName());
				addrEdit.setText(mCustomer.getAddress());
				phoneEdit.setText(mCustomer.getPhone());;
				// Seeding these from the customer means an extra column the user never opens is
				// still posted with its stored value.
				cusId = mCustomer.getId()+"";
				phoneString = mCustomer.getPhone();
				companyAddr = mCustomer.getAddress();
				companyName = mCustomer.getName();
				companyIndustryCate = mCustomer.getIndustryCate();
				companyFax = mCustomer.getFax();
				companyPostalcod = mCustomer.getPostalcod();
				companyUrl = mCustomer.getUrl();
			}
		}
		
	}
	/**
	 * Returns the list filled by DataLoadStageTask. It stays null until the first load returns a
	 * non-null result.
	 */
	public List<PairItem> getLoadStage(){
		return itemList;
	}
	
	private void initListener(){
		findViewById(R.id.custoemr_describe_back_button).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		saveTv.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Log.e("HQW", "saveTv");
				saveCustomer();
			}
		});
		// Passes all available columns plus the ones already chosen. The reply comes back through
		// onActivityResult under RESULT_COLUMN.
		moreClick.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				AddColumnUtil util = new AddColumnUtil();
				Intent intent = new Intent(OpptyEditCusActivity.this, AddColumnActivity.class);
				String jsonString = JSON.toJSONString(util.getAddCus());
				intent.putExtra("columns", jsonString);
				String json = JSON.toJSONString(mSelectedColumnMap);
				intent.putExtra("selectColumn", json);
				startActivityForResult(intent,RESULT_COLUMN);
			}
		});
		//查看描述
		findViewById(R.id.manage_customer_baseinfo_describe_container).setOnClickListener(new OnClickListener() {
			// Opens the description editor with the current text. An OK reply under RESULT_TARGET
			// replaces describe.
			public void onClick(View arg0) {
				Intent intent = new Intent();
	            intent.setClass(OpptyEditCusActivity.this, CustomerDescribeActivity.class);
	            intent.putExtra("content",describe);
	            startActivityForResult(intent,RESULT_TARGET);
			}
		});
		
		statgeLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// If the stage load has not finished yet, a loading message is shown instead of
				// the dialog. The dialog is built from the first list seen, so a later reload of
				// itemList does not change its choices.
				items = getLoadStage();
				if(items != null) {
					if(cusStageWheelDialog == null) {
						cusStageWheelDialog = new MyWheelDialog(ctx, items);
						cusStageWheelDialog.setOkBtnLintener(new MyWheelDialog.OnOkBtnLintener() {
							@Override
							public void onBack(PairItem item) {
								statgeTextView.setText(item.getValue());
								    // The item key becomes the stage id text that setResultValues
								    // later converts with Integer.valueOf.
								    cusStage = item.getKey();
	        					cusStageVal = item.getValue();
	        					
							}
						});
					}
					cusStageWheelDialog.show();
					cusStageWheelDialog.setLeftCurrentItem(1);
					} else {
						DialogBoxUtil.showDialog(getString(R.string.data_loading_oppty));
					}
				}
		});
		sourceLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Source, level and type clicks follow the same pattern: fetch the list once,
				// build the dialog once, and let the OK callback store the chosen value.
				if(sourceitems == null) {
					sourceitems = DBProvider.selectOpptySource();
				}
				if(cusSourceWheelDialog == null) {
					cusSourceWheelDialog = new MyWheelDialog(ctx, sourceitems);
					cusSourceWheelDialog.setOkBtnLintener(new MyWheelDialog.OnOkBtnLintener() {
						@Override
						public void onBack(PairItem item) {
							sourceTextView.setText(item.getValue());
							cusSource = item.getKey();
							cusSourceVal = item.getValue();
						}
					});
				}
				cusSourceWheelDialog.show();
				cusSourceWheelDialog.setLeftCurrentItem(1);
			}
		});
		
		closeLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(wheelDateDialog == null){
					wheelDateDialog = new WheelDateDialog(OpptyEditCusActivity.this);
					wheelDateDialog.setOkBtnLintener(new WheelDateDialog.OnOkBtnLintener() {
						@Override
						public void onBack(DateItem item) {
							// saveCustomer reads the date back from closedateTextView, so the text
							// set here is what gets posted as "dateClosed".
							closedateTextView.setText(item.getYearMonthDay());
							cusCloseDate = item.getYearMonthDay();
						}
					});
				}
				wheelDateDialog.show();
			}
		});
		
		levelLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(levelitems == null) {
					levelitems = DBProvider.selectCusLevel();
				}
				if(cusLevelWheelDialog == null) {
					cusLevelWheelDialog = new MyWheelDialog(ctx, levelitems);
					cusLevelWheelDialog.setOkBtnLintener(new MyWheelDialog.OnOkBtnLintener() {
						@Override
						public void onBack(PairItem item) {
							levelTextView.setText(item.getValue());
							cusLevel = item.getKey();
							cusLevelVal = item.getValue();
						}
					});
				}
				cusLevelWheelDialog.show();
				cusLevelWheelDialog.setLeftCurrentItem(3);
			}
		});
		
		typeLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(typeitems == null) {
				    // The company type dialog is filled from DBProvider.selectProvine. The chosen
				    // value, not its key, is stored in companyType.
				    typeitems = DBProvider.selectProvine();
				}
				if(cusTypeWheelDialog == null) {
				    cusTypeWheelDialog = new MyWheelDialog(ctx, typeitems);
				    cusTypeWheelDialog.setOkBtnLintener(new MyWheelDialog.OnOkBtnLintener() {
						@Override
						public void onBack(PairItem item) {
							companyTypeName.setText(item.getValue());
							companyType = item.getValue();
						}
					});
				}
			    cusTypeWheelDialog.show();
			    cusTypeWheelDialog.setLeftCurrentItem(1);
			}
		});
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Reloads stages on every resume, including a return from the describe or column screens.
		new DataLoadStageTask().execute();
	}
	/**
	 * Fetches stage pairs off the main thread. A null result leaves the previous itemList in
	 * place.
	 */
	private class DataLoadStageTask extends AsyncTask<Void, Void, List<PairItem>>{
		
		@Override
		protected List<PairItem> doInBackground(Void... params) {
			return ModelManager.getOpptyCusModel().synStage();
		}
		
		@Override
		protected void onPostExecute(List<PairItem> result) {
			if(result != null) {
				itemList = result;
			}
		}
	}
	
	/**
	 * Request codes that tell onActivityResult whether the reply is a description or a column
	 * selection.
	 */
	static final int RESULT_TARGET = 0;
	static final int RESULT_COLUMN = 1;
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case RESULT_TARGET:
			if(resultCode==RESULT_OK){
				describe = data.getStringExtra("content").toString();
			}
			break;
		// Chosen columns are appended to the static list, and one row is inflated per column. A
		// non-OK reply hides the container, including rows from earlier picks, while
		// mSelectedColumnMap still lists them.
		case RESULT_COLUMN:
			if(resultCode==RESULT_OK){
                cusomerSelected = data.getStringExtra("selectedColumn").toString();
				if (!TextUtils.isEmpty(cusomerSelected)) {
					addColumns = JSON.parseArray(cusomerSelected,AddColumn.class);
					mSelectedColumnMap.addAll(addColumns);
					containerLayout.setVisibility(View.VISIBLE);
					if(addColumns != null){
						for(int i = 0;i < addColumns.size();i++){
							AddColumn addColumn = addColumns.get(i);
							setLayout(addColumn);
						}
					}
				} 
			}else{
				containerLayout.setVisibility(View.GONE);
			}
			break;
		default:
			break;
		}
	}
	
	
	/**
	 * Builds one input row for a column id: 0 is URL, 1 is industry category, 3 is postal code and
	 * 4 is fax; any other id, such as 2, adds nothing. Each call reassigns the row's field, so
	 * refValues reads the row inflated last for that id. Every row is prefilled from mCustomer.
	 */
	public void setLayout(AddColumn addColumn){
		switch (addColumn.getId()) {
		case 0:
			LinearLayout lay = (LinearLayout) LayoutInflater.from(OpptyEditCusActivity.this).inflate(R.layout.add_column_item_edit_layout, null);
			TextView ulrLable = (TextView) lay.findViewById(R.id.add_column_lable);
			urlEdit =  (EditText) lay.findViewById(R.id.add_column_name);
			ulrLable.setText(addColumn.getName());
			urlEdit.setText(mCustomer.getUrl());
			urlEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI);
			containerLayout.addView(lay);
			break;
		case 1:
			LinearLayout in = (LinearLayout) LayoutInflater.from(OpptyEditCusActivity.this).inflate(R.layout.add_column_item_tv_layout, null);
			TextView industryCateLable = (TextView) in.findViewById(R.id.add_column_lable);
			industryCateName = (TextView) in.findViewById(R.id.add_column_name);
			industryCateLable.setText(addColumn.getName());
			// Picking a category stores both its value and its key. The handler then drops the
			// sub-category dialog, reloads sub-categories for the new key, and blanks any shown
			// sub-category text.
			in.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if(industryitems == null) {
						industryitems = DBProvider.selectIndustryCate();
					}
					if(cusindustyCateWheelDialog == null) {
						cusindustyCateWheelDialog = new MyWheelDialog(ctx, industryitems);
						cusindustyCateWheelDialog.setOkBtnLintener(new MyWheelDialog.OnOkBtnLintener() {
							@Override
							public void onBack(PairItem item) {
								industryCateName.setText(item.getValue());
								companyIndustryCate = item.getValue();
								companyIndustryCateCote = item.getKey();
								industrybuyitems = null;
								cusindustySubCateWheelDialog = null;
								industrybuyitems = DBProvider.selectIndustrySubCate(companyIndustryCateCote);
                                if(industrySubCateName != null) {
                                	industrySubCateName.setText("");
								}
							}
						});
					}
					cusindustyCateWheelDialog.show();
					cusindustyCateWheelDialog.setLeftCurrentItem(1);
				}
			});
			industryCateName.setText(mCustomer.getIndustryCate());
			containerLayout.addView(in);
			break;
		case 3:
			LinearLayout po = (LinearLayout) LayoutInflater.from(OpptyEditCusActivity.this).inflate(R.layout.add_column_item_edit_layout, null);
			TextView postalcodeLable = (TextView) po.findViewById(R.id.add_column_lable);
			postalcodeName = (EditText) po.findViewById(R.id.add_column_name);
			postalcodeLable.setText(addColumn.getName());
			InputFilter[] filters = { new InputFilter.LengthFilter(6) };// 最大输入6位
			postalcodeName.setFilters(filters);
			// Together with the length filter, this gives a digits-only field.
			postalcodeName.setInputType(InputType.TYPE_CLASS_NUMBER);
			postalcodeName.setText(mCustomer.getPostalcod());
			containerLayout.addView(po);
			break;
		case 4:
			LinearLayout fax = (LinearLayout) LayoutInflater.from(OpptyEditCusActivity.this).inflate(R.layout.add_column_item_edit_layout, null);
			TextView faxLable = (TextView) fax.findViewById(R.id.add_column_lable);
			faxName = (EditText) fax.findViewById(R.id.add_column_name);
			faxLable.setText(addColumn.getName());
			// Same as the postal row, but the fax number is capped at 7 characters.
			InputFilter[] filters1 = { new InputFilter.LengthFilter(7) };// 最大输入7位
			faxName.setFilters(filters1);
			faxName.setInputType(InputType.TYPE_CLASS_NUMBER);
			faxName.setText(mCustomer.getFax());
			containerLayout.addView(fax);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Copies the views into the posted fields, then checks name, yuprice and changName in that
	 * order. Only the first empty one raises a dialog: an empty name together with an empty
	 * yuprice shows only the name tip. The request is sent only when all three are filled.
	 */
	private void saveCustomer(){
		companyName = nameEdit.getText().toString();
		companyAddr = addrEdit.getText().toString();
		phoneString = phoneEdit.getText().toString();
		companyType = companyTypeName.getText().toString();
		yuprice = yuPriceEdit.getText().toString();
		changName = changeNameEdit.getText().toString();
		closeDate = closedateTextView.getText().toString();
		refValues();
		if(TextUtils.isEmpty(companyName)){
			DialogBoxUtil.showDialog(ctx.getString(R.string.add_customer_no_empty_name_tip));
		}else if(TextUtils.isEmpty(yuprice)){
			DialogBoxUtil.showDialog(ctx.getString(R.string.edit_yuprice_text)+ctx.getString(R.string.edit_customer_no_empty_tip));
		}else if(TextUtils.isEmpty(changName)){
			DialogBoxUtil.showDialog(ctx.getString(R.string.edit_changeName_text)+ctx.getString(R.string.edit_customer_no_empty_tip));
		}else{
			addCustomerToNet();
		}
	}
	
	/**
	 * Copies the text of each chosen extra row into its company field. This depends on setLayout
	 * having created the row for every id in the list.
	 */
	private void refValues(){
	    if(mSelectedColumnMap != null){
			for (int i = 0; i < mSelectedColumnMap.size(); i++) {
				AddColumn addColumn = mSelectedColumnMap.get(i);
				switch (addColumn.getId()) {
				case 0:
					companyUrl = urlEdit.getText().toString();
					break;
				case 1:
					companyIndustryCate = industryCateName.getText().toString();
					break;
				case 3:
					companyPostalcod = postalcodeName.getText().toString();
					break;
				case 4:
					companyFax = faxName.getText().toString();
					break;
				default:
					break;
				}
			}
		}
	}
	private void addCustomerToNet(){
		AsyncTask<Void,Void,OpptyCus> task = new AsyncTask<Void,Void,OpptyCus> (){
			@Override
			protected OpptyCus doInBackground(Void... params) {
				// The map is built on the background thread from the field values as they stand
				// when the task runs. Fields never set are put as null values.
				HashMap<String, String> map = new HashMap<String,String>();
				map.put("opptyId",opptyId);
				map.put("cusId", cusId);
				map.put("companyName",companyName);
				map.put("companyAddr", companyAddr);
				map.put("levelId", cusLevel);
				map.put("companyType", companyType);
				map.put("companyIndustryCate",companyIndustryCate);
				map.put("companyIndustyBusCat",companyIndustyBusCat);
				map.put("companyFax",companyFax);
				map.put("companyPostalcod", companyPostalcod);
				map.put("companyUrl",companyUrl);
				map.put("stageId",cusStage);
				map.put("stageName",cusStageVal);
				map.put("phone",phoneString);
				map.put("describe",describe);
				//edit开始字段
			    map.put("yuprice",yuprice);
			    map.put("opptySource",cusSourceVal);
                map.put("changName",changName);
                map.put("dateClosed",closeDate);
				return MyApplication.getApiManager().editOpptyCus(map);
			}

			@Override
			protected void onPostExecute(OpptyCus result) {
				// The progress bar is hidden before either branch, so it never stays up after a
				// reply.
				findViewById(R.id.manage_customer_progressbar).setVisibility(View.GONE);
				if(!result.isStatus()){
					setResultValues();
				} else {
					DialogBoxUtil.showDialog(ctx.getString(R.string.edit_customer_failure_tip));
				}
			}
			
			@Override
			protected void onPreExecute() {
				findViewById(R.id.manage_customer_progressbar).setVisibility(View.VISIBLE);
			}
		};
		task.execute();
	}
	
	/**
	 * If the phone changed, it is mirrored into the contact list. A contact whose id equals 0 gets
	 * its phones replaced by just the new number; without one, a new id-0 contact is appended, and
	 * a null contact group is created first. Example: phone "123" becomes "456" with contacts with
	 * ids 5 and 0, so contact 0's phones become ["456"].
	 */
	public void setResultValues(){
		DialogBoxUtil.showDialog(ctx.getString(R.string.edit_customer_success_tip));
		Group<Contact> contact = mCustomer.getContacts();
		Logger.Logd("input phone0");
		if(!phoneString.equalsIgnoreCase(mCustomer.getPhone())){
			Logger.Logd("input phone1");
			if(contact != null) {
				Logger.Logd("input phone2");
				boolean found = false;
				for (int i = 0; i < contact.size(); i++) {
					Contact c = contact.get(i);
					Logger.Logd("input phone3="+contact.size());
					if(c.getId().equals(0)) {
						Logger.Logd("input phone4");
						List<String> ph = new ArrayList<String>();
						ph.add(phoneString);
						c.setPhones(ph);
						found = true;
					}
				}
				if (!found) {
					Contact ct = new Contact();
					ct.setId(0);
					ct.setName(CUS_NAME_PHONE);
					List<String> ph = new ArrayList<String>();
					ph.add(phoneString);
					ct.setPhones(ph);
					contact.add(ct);
				}
			} else {
				contact = new Group<Contact>();
				mCustomer.setContacts(contact);
				Contact ct = new Contact();
				ct.setId(0);
				ct.setName(CUS_NAME_PHONE);
				List<String> ph = new ArrayList<String>();
				ph.add(phoneString);
				ct.setPhones(ph);
				contact.add(ct);
			}
		}
		
		// The edited values are written into mCustomer and oppty so the returned JSON matches what
		// was posted.
		mCustomer.setPhone(phoneString);
		mCustomer.setAddress(companyAddr);
		mCustomer.setName(companyName);
		mCustomer.setUrl(companyUrl);
		mCustomer.setIndustryCate(companyIndustryCate);
		mCustomer.setFax(companyFax);
		mCustomer.setPostalcod(companyPostalcod);
		Stage stage = new Stage();
		oppty.setChangeName(changName);
		oppty.setDateClosed(closeDate);
	    oppty.setDescribe(describe);
		// cusStage holds the stage id as text; "3" becomes 3. When no stage was loaded or picked,
		// the opportunity's stage is left as it is.
		if (cusStage != null) {
			stage.setId(Integer.valueOf(cusStage));
			stage.setName(cusStageVal);
			oppty.setStage(stage);
		}
		oppty.setCustomer(mCustomer);
	    // yuprice cannot be empty here, because saveCustomer checked it; for example, "2500"
	    // becomes 2500.0.
	    oppty.setYuprice(Double.valueOf(yuprice));
	    oppty.setOpptySource(cusSourceVal);
		String json = JSON.toJSONString(oppty);
		Intent intent = new Intent();
		intent.putExtra("detailJson", json);
		// The caller receives the updated opportunity as the "detailJson" extra with RESULT_OK,
		// and this screen closes.
		setResult(RESULT_OK, intent);
		finish();
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.manage_customer_baseinfo_name_container:
			nameEdit.setFocusable(true);
	        break;
		case R.id.manage_customer_baseinfo_addr_container:
			addrEdit.setFocusable(true);
	        break;
		case R.id.manage_customer_baseinfo_hightlow_container:
			levelTextView.setFocusable(true);
	        break;
		case R.id.manage_customer_baseinfo_closeDate:
			closedateTextView.setFocusable(true);
			break;
		case R.id.manage_customer_baseinfo_changName:
			changeNameEdit.setFocusable(true);
			break;
		case R.id.manage_customer_baseinfo_yuprice:
			yuPriceEdit.setFocusable(true);
			break;
		case R.id.manage_customer_baseinfo_stageName_container:
			statgeTextView.setFocusable(true);
			break;
		case R.id.manage_customer_baseinfo_phone_container:
			phoneEdit.setFocusable(true);
			break;
		default:
			break;
		}
	}
}
