/*
 * Builds one follow-up record for a customer or a contact and posts it to the server. onCreate
 * finds the views and sets the listeners, then initValues fills the form from the launching
 * intent. Pickers and child screens write into the shared FollowInfo and TargetRole, and onResume
 * redraws the labels from them, filling defaults for date, mode and rate when they are unset. The
 * save button checks that a name, a date and a mode are set, then FollowTast sends everything as a
 * string map on a background thread. Several fields are static and outlive one instance, so
 * emptydate resets them on back and after a save.
 */
package com.dorteza.pe.activity;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dorteza.pe.MyApplication;
import com.dorteza.pe.R;
import com.dorteza.pe.api.model.entity.Contact;
import com.dorteza.pe.api.model.entity.Customer;
import com.dorteza.pe.api.model.entity.DateItem;
import com.dorteza.pe.api.model.entity.FollowInfo;
import com.dorteza.pe.api.model.entity.MeBoues;
import com.dorteza.pe.api.model.entity.Mode;
import com.dorteza.pe.api.model.entity.PairItem;
import com.dorteza.pe.api.model.entity.PostSuFail;
import com.dorteza.pe.api.model.entity.Rate;
import com.dorteza.pe.api.model.entity.TargetRole;
import com.dorteza.pe.provider.DBProvider;
import com.dorteza.pe.util.DialogBoxUtil;
import com.dorteza.pe.util.Logger;
import com.dorteza.pe.view.LoadingProDialog;
import com.dorteza.pe.view.MySingleChooseListDialog;
import com.dorteza.pe.view.adapter.SingleAdapter;
import com.dorteza.pe.view.filterview.EveryDayPicPopupWindow;
import com.dorteza.pe.view.wheelview.WheelDateDialog;
import com.dorteza.pe.view.wheelview.WheelPlanDateDialog;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

/**
 * 新建跟进
 *
 */
public class FollowManageActivity extends BaseActivity {
	
	private static final String TAG = "FollowManageActivity";
	
	/**
	 * Holds the customer-or-contact chooser, replaced on each click of that row.
	 */
	private MySingleChooseListDialog myDialog;
	/**
	 * Shared by the mode and rate pickers; each click builds a new dialog and stores it here, so
	 * each listener dismisses whichever one is open.
	 */
	private MySingleChooseListDialog mySingleDialog;
	
	private TextView titleTextView;
	private TextView followDaTextView;
	private TextView wayTextView;
	private ImageButton baclkButton;
	private Button saveButton;
	private LinearLayout followDateLayout;
	private LinearLayout wayLayout;
	private LinearLayout followAsessLayout;
	private RelativeLayout contentLayout;
	private LinearLayout targetLayout;
	private TextView contextTextView;
	
	private TextView followAssessTextView;
	private LinearLayout planDatetLayout;
	private TextView planDateTextView;
	private TextView roleTextView;
	
	private LinearLayout customerChooseLayout;
	private TextView followCustomerTextView;
	
	private TextView targetTextView;
	
	/**
	 * Name of the chosen customer or contact, sent as "fName"; saving is refused while it is
	 * empty, and being static it is shared by every instance of this screen.
	 */
	private static String mCusName;
	private Customer mCustomer;
	
	/**
	 * Loaded from DBProvider the first time a picker opens, then reused by every later opening,
	 * including in new instances, since the fields are static.
	 */
	private static List<PairItem> itemsRate;
	private static List<PairItem> itemsMode;
	
	private WheelDateDialog wheelDateDialog;
	private WheelPlanDateDialog wheelPlanDateDialog;
	
	/**
	 * Today's date, read in onCreate; updateDisplay uses it as the default follow date.
	 */
	private int mYear;
	private int mMonth;
	private int mDay;
	
	/**
	 * Request codes for startActivityForResult; onActivityResult switches on them to tell which
	 * child screen answered.
	 */
	static final int DATE_DIALOG_ID = 0;
	
	static final int RESULT_ENABLE = 1;
	
	static final int RESULT_TARGET = 2;//跟进选择对象
	
	static final int RESULT_CONTENT = 3;//跟进内容下一步内容
	static final int RESULT_CUSTOMER = 4;//选择客户
	
	static final int RESULT_CONTACT =5;//选择联系人
	Context context;

	/**
	 * The record being built: pickers and results write it, onResume reads it back into the
	 * labels, and FollowTast sends it. Although static, it is replaced with a fresh object in
	 * every onCreate.
	 */
	private static FollowInfo followInfo;
	private LoadingProDialog  loadingProDialog;//弹出框
	/**
	 * JSON of the chosen customer or contact, passed to the target screen as "detailJson" and
	 * replaced by whatever that screen returns.
	 */
	private static String jsonString;
	
	/**
	 * JSON array of Contact objects returned by the target screen and handed back to it on its
	 * next opening.
	 */
	private String contactjsonString;//联系人选择对象的json
	
	/**
	 * Filled from the save response's getBoues, then serialized into the result intent or given to
	 * the popup.
	 */
	private MeBoues boues=new MeBoues();
	
	/**
	 * Target ids and names and role ids and names, stored as strings; after a target selection
	 * each holds a comma-joined list.
	 */
	private TargetRole tRole;
	
	/**
	 * Also sent to the server as "befrom", and the target picker only reacts while it is 0.
	 */
	int befrom=0;//0 代表客户跟进,1 代表联系人跟进
	
	private String cusString;
	
	boolean istrue=true; //保存成功后是否直接返回结果
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_manage_follow);
		// Both objects must exist before initValues runs, because it calls queryEmpty and the
		// setters on them.
		followInfo=new FollowInfo();
		tRole=new TargetRole();
		// Views must be found before initListener attaches click handlers to them.
		findViewsById();
		initListener();
		
		context=FollowManageActivity.this;
		// Created after context is assigned, since the dialog is built from it.
		loadingProDialog =new LoadingProDialog(context);
		
		// Calendar.MONTH is zero-based, which is why updateDisplay adds 1 when it prints the
		// month.
		final Calendar c= Calendar.getInstance();
		mYear= c.get(Calendar.YEAR);
		mMonth= c.get(Calendar.MONTH);
		mDay= c.get(Calendar.DAY_OF_MONTH);
		// Runs after initListener so that its setClickable(false) calls are not undone, because
		// setOnClickListener marks a view clickable again.
		initValues();
		initEditValue();

	}
	
	/**
	 * <b>description</b>:初始化编辑
	 * @return void
	 */
	public void initEditValue(){
		
		
	}
	
	/**
	 * <b>description</b>:初始化监听事件
	 * @return void
	 */
	public void initListener() {
		// Offers two fixed choices: index 0 opens customer search under RESULT_CUSTOMER and index
		// 1 opens contact search under RESULT_CONTACT. The choice comes back in onActivityResult.
		customerChooseLayout.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				String[] item = { context.getString(R.string.relevance_cus),
										context.getString(R.string.relevance_con) };
					
					myDialog=new MySingleChooseListDialog(context, context.getString(R.string.relevance_title));
					myDialog.show();
					
					myDialog.listView.setAdapter(new ArrayAdapter<String>(
							context, R.layout.my_text_time_view,  item));
					myDialog.setListOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent, View view,
								int position, long id) {
							if(position==0){
								
								Intent intent=new Intent();
								intent.setClass(context, FollowCustomerSeachActivity.class);
								startActivityForResult(intent, RESULT_CUSTOMER);
								
							}else if(position==1){
								Intent intent=new Intent();
								intent.setClass(context, ContactSeachActivity.class);
								startActivityForResult(intent, RESULT_CONTACT);
							}
							
							myDialog.dismiss();
						}
					});
					myDialog.setCancelBtnOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							myDialog.dismiss();
						}
					});
				
			}
		});
		
		// The date wheel is built once, on first use, and reused. Its OK callback copies the
		// getYearMonthDay text to the label and to followInfo, so that exact string is what gets
		// saved.
		followDateLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(wheelDateDialog==null){
					wheelDateDialog=new WheelDateDialog(FollowManageActivity.this);
					wheelDateDialog.setOkBtnLintener(new WheelDateDialog.OnOkBtnLintener() {
						
						@Override
						public void onBack(DateItem item) {
							followDaTextView.setText(item.getYearMonthDay());
							followInfo.setDate(item.getYearMonthDay());
						}
					});
				}
				wheelDateDialog.show();
				
			}
		});
		// Same lazy pattern for the plan date, which the save check does not require.
		planDatetLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(wheelPlanDateDialog==null){
					wheelPlanDateDialog=new WheelPlanDateDialog(FollowManageActivity.this);
					wheelPlanDateDialog.setOkBtnLintener(new WheelPlanDateDialog.OnOkBtnLintener() {
						
						@Override
						public void onBack(DateItem item) {

							planDateTextView.setText(item.getYearMonthDay());
							followInfo.setPlandate(item.getYearMonthDay());
							
						}
					});
				}
				wheelPlanDateDialog.show();
			}
		});
		
		// Opens a single-choice list of follow modes; the rows and the click handler both index
		// the same itemsMode list, so a position maps straight to its PairItem.
		wayLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(itemsMode==null){
					itemsMode=DBProvider.selectFollMode();
				}
				
				mySingleDialog = new MySingleChooseListDialog(context, context.getString(R.string.select_way_title_items));
				mySingleDialog.show();
				mySingleDialog.listView.setAdapter(new SingleAdapter(context,itemsMode));
				
				mySingleDialog.setListOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						PairItem item = itemsMode.get(position);
						wayTextView.setText(item.getValue());
						Mode mode=new Mode();
						// A null key leaves the Mode id unset, so FollowTast sends no "modeId",
						// only "modeName". A key of "3" becomes id 3; a non-numeric key makes
						// Integer.valueOf throw NumberFormatException.
						if(item.getKey()!=null){
							mode.setId(Integer.valueOf(item.getKey()));
						}
						mode.setName(item.getValue());
						followInfo.setMode(mode);
						mySingleDialog.dismiss();
					}
				});
				mySingleDialog.setCancelBtnOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						mySingleDialog.dismiss();
					}
				});
				
			}
		});
		
		// Same pattern as the mode picker, but over follow ratings; the chosen PairItem becomes
		// the Rate saved with the record.
		followAsessLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				if(itemsRate==null){
					itemsRate=DBProvider.selectFollRate();
				}
				
				mySingleDialog = new MySingleChooseListDialog(context, context.getString(R.string.search_follow_rate_choose));
				mySingleDialog.show();
				mySingleDialog.listView.setAdapter(new SingleAdapter(context,itemsRate));
				
				mySingleDialog.setListOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						PairItem item = itemsRate.get(position);
						followAssessTextView.setText(item.getValue());
						Rate rate=new Rate();
						// As with modes, a null key leaves the rate id unset, so only "rateName"
						// is sent.
						if(item.getKey()!=null){
							rate.setId(Integer.valueOf(item.getKey()));
						}
						rate.setName(item.getValue());
						followInfo.setRate(rate);
						mySingleDialog.dismiss();
					}
				});
				mySingleDialog.setCancelBtnOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						mySingleDialog.dismiss();
					}
				});
				
			}
		});
		// Sends the current content and plan so the editor opens with them; both come back under
		// RESULT_CONTENT.
		contentLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent();
				intent.setClass(FollowManageActivity.this, FollowContentDis.class);
				intent.putExtra("content", followInfo.getContent());
				intent.putExtra("nextcontent", followInfo.getPlan());
				startActivityForResult(intent, RESULT_CONTENT);
			}
		});
		// Works only in customer mode and only after a customer name is shown; otherwise it
		// prompts for a customer. In contact mode a click does nothing.
		targetLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(befrom==0){
					
					if(!TextUtils.isEmpty(followCustomerTextView.getText())){
						Intent intent=new Intent();
						intent.setClass(FollowManageActivity.this, FollowTargetActivity.class);
						// Passes the customer JSON and the previous target selection to the target
						// screen.
						intent.putExtra("detailJson", jsonString);
						intent.putExtra("contactJson", contactjsonString);
						startActivityForResult(intent, RESULT_TARGET);
					}else{
						DialogBoxUtil.showDialog(getString(R.string.add_follow_target));
					}
				}
				
			}
		});
		
	}
	
	
	/**
	 * <b>description</b>:初始化值
	 * @return void
	 */
	private void initValues(){
		// Reads the extras "customer", "modejons" and "pk", where pk defaults to 0, and does
		// nothing unless a customer JSON was passed.
		Intent intent=getIntent();
		jsonString=intent.getStringExtra("customer");
		String modejoson=intent.getStringExtra("modejons");
		int pk=intent.getIntExtra("pk",0);
		
		if(!TextUtils.isEmpty(jsonString)){
			
			// The caller's pk picks the mode: 0 treats the JSON as a Customer and 1 as a Contact.
			befrom=pk;
			
			// oldId stays 0 here, so any non-zero id clears followInfo and tRole before the new
			// values are written.
			int oldId=0;
			
			if(pk==0){
				
				targetLayout.setClickable(true);
				
				// Locks the customer chooser so the person passed in cannot be changed, while the
				// target picker stays available.
				customerChooseLayout.setClickable(false);
				
				Customer customer=JSON.parseObject(jsonString, Customer.class);
				
				followCustomerTextView.setText(customer.getName());
				
				int newId=customer.getId();
				
				if(newId!=oldId){
					
					queryEmpty();
					
				}
				
				mCusName=customer.getName();
				
				// Set after queryEmpty, which nulls the id along with everything else.
				followInfo.setId(customer.getId());
				
			}else if(pk==1){
				
				customerChooseLayout.setClickable(false);
				
				targetLayout.setClickable(false);
				
				// In contact mode the contact is also the target, so its name fills both labels
				// and its id and role go into tRole.
				Contact contact=JSON.parseObject(jsonString, Contact.class);
				
				targetTextView.setText(contact.getName());
				
				followCustomerTextView.setText(contact.getName());
				
				int newId=contact.getId();
				
				if(newId!=oldId){
					queryEmpty();
				}
				
				mCusName=contact.getName();
				
				followInfo.setId(contact.getId());
				
				
				// The role is optional; without it the role fields stay null from queryEmpty.
				if(contact.getRole()!=null){
					roleTextView.setText(contact.getRole().getName());
					
					tRole.setRoleId(contact.getRole().getId()+"");
					tRole.setRoleName(contact.getRole().getName());
				}
				// The numeric id is turned into a string with +"", because tRole holds string
				// values.
				tRole.setTargetId(contact.getId()+"");
				tRole.setTargetName(contact.getName());
				
				
			}
			
			// The mode passed by the caller replaces the default that onResume would otherwise
			// supply.
			Mode mode=JSON.parseObject(modejoson, Mode.class);
			
			int id;
			
			if(followInfo!=null&&followInfo.getId()!=null){
				id=followInfo.getId();
			}
			
				// Any earlier target selection is dropped, since it does not belong to the person
				// just loaded.
				contactjsonString="";
			
				wayTextView.setText(mode.getName());
				followInfo.setMode(mode);
			
		}
	}
	
	/**
	 * Clears the static state before closing, so the next opening of this screen starts empty.
	 */
	public void onBackPressed(){
		emptydate();
		finish();
	}

	/**
	 * Formats the date without zero padding and with a trailing space: a month index of 2 and day
	 * 7 give "-3-7 " after the year. The same text goes into followInfo, so the save check finds a
	 * date.
	 */
	private void updateDisplay() {
			
			 followDaTextView.setText(new StringBuilder().append(mYear).append("-")     
                     .append(mMonth + 1).append("-").append(mDay).append(" ")); 
			 followInfo.setDate(followDaTextView.getText().toString());
			 
	}
	
	/**
	 * <b>description</b>:默认 2星 展示
	 * @return void
	 */
	private void rateDisplay() {
				
				// Sets both the label and a Rate with id 2 in followInfo, the same default that
				// onResume applies.
				followAssessTextView.setText(R.string.manage_follow_rate_text);
				
				Rate rate=new Rate();
				rate.setId(2);
				rate.setName("2星");
				followInfo.setRate(rate);
	}
	
	
	/**
	 * Besides looking up the views, sets the title, shows the right-hand title button as Save, and
	 * attaches the save and back listeners.
	 */
	public void findViewsById() {
		followDateLayout=(LinearLayout) findViewById(R.id.manage_follow_baseinfo_followDate_container);
		followDaTextView = (TextView) findViewById(R.id.manage_follow_baseinfo_followDate);
		wayLayout=(LinearLayout) findViewById(R.id.manage_follow_baseinfo_way_container);
		wayTextView = (TextView) findViewById(R.id.manage_follow_baseinfo_way);
		followAsessLayout=(LinearLayout) findViewById(R.id.manage_follow_baseinfo_followAssess_container);
		followAssessTextView = (TextView) findViewById(R.id.manage_follow_baseinfo_followAssess);
		contentLayout=(RelativeLayout) findViewById(R.id.manage_follow_baseinfo_content_container);
		contextTextView = (TextView) findViewById(R.id.manage_follow_baseinfo_content);
		targetLayout=(LinearLayout) findViewById(R.id.manage_follow_baseinfo_target_container);
		targetTextView=(TextView) findViewById(R.id.manage_follow_baseinfo_target);
		planDatetLayout=(LinearLayout) findViewById(R.id.manage_follow_baseinfo_planDate_container);
		planDateTextView = (TextView) findViewById(R.id.manage_follow_baseinfo_planDate);
		saveButton=(Button) findViewById(R.id.title_bar_right_btn);
		baclkButton=(ImageButton) findViewById(R.id.search_back_btn);
		roleTextView=(TextView) findViewById(R.id.manage_follow_baseinfo_role);
		
		customerChooseLayout=(LinearLayout) findViewById(R.id.manage_follow_cusotmer_choose);
		followCustomerTextView=(TextView) findViewById(R.id.manage_follow_choose_cusomter_text);
		
		titleTextView=(TextView) findViewById(R.id.title_text);
		titleTextView.setText(R.string.manage_follow_title_txt);
		saveButton.setVisibility(View.VISIBLE);
		
		saveButton.setOnClickListener(saveButtonListener);
		baclkButton.setOnClickListener(backButtonListener);
	}
	
	
	private View.OnClickListener backButtonListener = new View.OnClickListener() {
		public void onClick(View v) {
			// finish only schedules the close, so emptydate still runs afterwards and clears the
			// shared state.
			finish();
			emptydate();
		}
	};

	private View.OnClickListener saveButtonListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

			// 未选择客户时提示选择
			if(mCusName!="" && mCusName!=null){
				
				// Checks run in a fixed order: name, then date, then mode, and only the first
				// missing one is reported.
				if(followInfo.getDate()==null){
					
					DialogBoxUtil.showDialog(getString(R.string.add_follow_date));
					
				}else if(followInfo.getMode()==null){
					
					DialogBoxUtil.showDialog(getString(R.string.add_follow_mode));
					
				}else{
					
					// The loading dialog shown here is dismissed in onPostExecute once the request
					// returns.
					istrue=true;
					
					loadingProDialog.show();
					
					new FollowTast().execute();
				}
				
			}else{
				
				DialogBoxUtil.showDialog(getString(R.string.add_follow_customer));

				
			}
			
		}
	};
	
	/**
	 * <b>description</b>:把所有文本内容置为空
	 * @return void
	 */
	public void emptydate(){
		// Clears the labels and the static name and JSON first, then queryEmpty nulls the record.
		// The defaults for rate and date come last; in the other order queryEmpty would wipe them.
		followCustomerTextView.setText("");
		planDateTextView.setText("");
		targetTextView.setText("");
		roleTextView.setText("");
		mCusName="";
		jsonString="";
		queryEmpty();
		rateDisplay();
		updateDisplay();
	}
	
	
	@Override
	protected void onPause() {
		
		super.onPause();
	}

	@Override
	protected void onResume() {

		super.onResume();
		
		// Runs after every return from a child screen, so the labels are rebuilt from followInfo
		// and tRole each time.
		followCustomerTextView.setText(mCusName);
		
		if(followInfo!=null && followInfo.getDate()!=null){
			followDaTextView.setText(followInfo.getDate());
		}else {
			// With no date chosen, the follow date defaults to today.
			updateDisplay();
		}
		
		if(followInfo!=null && followInfo.getMode()!=null&&followInfo.getMode().getName()!=null){
			wayTextView.setText(followInfo.getMode().getName());
		}else{
			// With no mode chosen, the phone mode from the string resource is stored with id 1, so
			// the save check always finds a mode after a resume.
			wayTextView.setText(R.string.way_phone_text);
			Mode mode=new Mode();
			mode.setId(1);
			mode.setName(wayTextView.getText().toString());
			followInfo.setMode(mode);
		}
		if(followInfo!=null && followInfo.getPlandate()!=null){
			planDateTextView.setText(followInfo.getPlandate());
		}else{
			planDateTextView.setText("");
		}
		
		// The target and role labels come from tRole, so results written there in onActivityResult
		// appear here.
		if(tRole!=null){
			
			roleTextView.setText(tRole.getRoleName());
			targetTextView.setText(tRole.getTargetName());
			
		}else{
			roleTextView.setText("");
			targetTextView.setText("");
		}
		
		if(followInfo!=null && followInfo.getRate()!=null && followInfo.getRate().getName()!=null){
			followAssessTextView.setText(followInfo.getRate().getName());
		}else{
			// With no rating chosen, id 2 is stored, matching rateDisplay.
			followAssessTextView.setText(R.string.manage_follow_rate_text);
			Rate rate=new Rate();
			rate.setId(2);
			rate.setName("2星");
			followInfo.setRate(rate);
		}
		
	}
	
	/**
	 * <b>description</b>:不同的客户清空
	 * @return void
	 */
	private void queryEmpty(){
		
		// Nulls every field of the record, the id included, so callers must set the id again
		// afterwards.
		followInfo.setContent(null);
		followInfo.setDate(null);
		followInfo.setId(null);
		followInfo.setMode(null);
		followInfo.setOperator(null);
		followInfo.setPlan(null);
		followInfo.setPlandate(null);
		followInfo.setRate(null);
		
		
		
		// Target and role data are cleared with the record, since they belong to the previous
		// person.
		tRole.setRoleId(null);
		tRole.setRoleName(null);
		tRole.setTargetId(null);
		tRole.setTargetName(null);
		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		switch (requestCode) {
				
			case RESULT_CONTENT:
				if (resultCode == RESULT_OK) {
					// A cancelled editor leaves the stored content and plan as they were.
					followInfo.setContent(data.getStringExtra("content").toString());
					followInfo.setPlan(data.getStringExtra("nextcontent").toString());
				}
				break;
			case RESULT_CUSTOMER:
				if (resultCode == RESULT_OK) {
					
					// Picking a customer switches to customer mode and unlocks the target picker.
					jsonString=data.getStringExtra("detailJson");
					befrom=0;
					Logger.Logd("befrom==>"+befrom);
					if(!TextUtils.isEmpty(jsonString)){
						
						targetLayout.setClickable(true);
						
						Customer customer=JSON.parseObject(jsonString, Customer.class);
						followCustomerTextView.setText(customer.getName());
						
						int newId=customer.getId();
						// Entered values are kept only when the same person is picked again: if
						// the current id is 12, picking 12 keeps them and picking 15 clears them.
						int oldId=0;
						
						if(followInfo!=null && followInfo.getId()!=null){
						
							oldId= followInfo.getId();
						
						}
						
						if(newId!=oldId){
							
							queryEmpty();
							
						}
						
						mCusName=customer.getName();
						
						followInfo.setId(customer.getId());
						
						// The previous target selection belonged to the old customer, so it is
						// dropped.
						contactjsonString="";
						
					}
				}
				break;
			case RESULT_CONTACT:
				if (resultCode == RESULT_OK) {
					jsonString=data.getStringExtra("detailJson");
					befrom=1;
					if(!TextUtils.isEmpty(jsonString)){
						
						// In contact mode the contact is the target, so the separate target picker
						// is locked.
						targetLayout.setClickable(false);
						
						Contact contact=JSON.parseObject(jsonString, Contact.class);
						followCustomerTextView.setText(contact.getName());
						
						int newId=contact.getId();
						int oldId=0;
						
						if(followInfo!=null&&followInfo.getId()!=null){
							
							oldId=followInfo.getId();
							
						}
						
						if(newId!=oldId){
							queryEmpty();
						}
						
						
						mCusName=contact.getName();
						
						followInfo.setId(contact.getId());
						
						if(contact.getRole()!=null){
							
							tRole.setRoleId(contact.getRole().getId()+"");
							tRole.setRoleName(contact.getRole().getName());
							
						}
						
						tRole.setTargetId(contact.getId()+"");
						tRole.setTargetName(contact.getName());
						
					}
				}
				// falls through to read the selected targets
			case RESULT_TARGET:
				if (resultCode == RESULT_OK) {
					
				contactjsonString=data.getStringExtra("contactJson");
				jsonString=data.getStringExtra("detailJson");
				if(!TextUtils.isEmpty(contactjsonString)){
				
					// Joins names, ids, role names and role ids into four comma-separated lists,
					// one entry per contact.
					List<Contact> array=JSON.parseArray(contactjsonString, Contact.class);
					StringBuilder sb=new StringBuilder();
					StringBuilder  sbId=new StringBuilder();
					StringBuilder ob=new StringBuilder();
					StringBuilder obId=new StringBuilder();
					int count=array.size();
					for(int i=0;i<count;i++){
						Contact c=array.get(i);
						sb.append(c.getName());
						sbId.append(c.getId());
						if(c.getRole()!=null){
							ob.append(c.getRole().getName());
							obId.append(c.getRole().getId());
						}
						// A separator follows every entry but the last, and a contact without a
						// role still adds a comma to the role lists: contacts A with role R and B
						// without one give names "A,B" and roles "R,".
						if(i!=count-1){
							sb.append(",");
							ob.append(",");
							sbId.append(",");
							obId.append(",");
						}
					}
					targetTextView.setText(sb.toString());
					roleTextView.setText(ob.toString());
					// These joined strings replace tRole's values and are exactly what FollowTast
					// sends.
					tRole.setTargetId(sbId.toString());
					tRole.setRoleId(obId.toString());
					tRole.setTargetName(sb.toString());
					tRole.setRoleName(ob.toString());
				}
			}
				break;

		}
	}	
	
	/**
	 * 
	 * @Description:异步跟进任务
	 *
	 */
	private class FollowTast extends AsyncTask<Void, Void, PostSuFail>{

		@Override
		protected PostSuFail doInBackground(Void... params) {

			// Values are put as they are, so a missing date, plan date, rating name, content or
			// plan is stored as null in the map; only the numeric ids are left out when they are
			// null.
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("fName", mCusName);
			
			if(tRole!=null){
				
				map.put("targetId", tRole.getTargetId());
				map.put("targetName", tRole.getTargetName());
				map.put("roleId", tRole.getRoleId());
				map.put("roleName", tRole.getRoleName());
			}
			
			if (followInfo != null) {

				if (followInfo.getId() != null) {
					map.put("id", followInfo.getId().toString());
				}

				map.put("date", followInfo.getDate());
				
				if(followInfo.getMode()!=null&&followInfo.getMode().getId()!=null){
					map.put("modeId", followInfo.getMode().getId().toString());
				}
				
				if(followInfo.getMode()!=null&&followInfo.getMode().getName()!=null){
					map.put("modeName", followInfo.getMode().getName());
				}
				
				map.put("plandate", followInfo.getPlandate());
				
				if(followInfo.getRate()!=null){
					if(followInfo.getRate().getId()!=null){
						map.put("rateId", followInfo.getRate().getId().toString());
					}
					map.put("rateName", followInfo.getRate().getName());
				}
				
				map.put("content", followInfo.getContent());
				map.put("plan", followInfo.getPlan());
				// Tells the server whether the record is for a customer (0) or a contact (1).
				map.put("befrom", befrom+"");
				
				Logger.Logd(followInfo.getId()+"========"+followInfo.getDate());
			}
			// The network call runs here on the background thread; its result is handed to
			// onPostExecute on the main thread.
			return MyApplication.getApiManager().follow(map);
		}
		
		@Override
		protected void onPostExecute(PostSuFail result) {
			
			//标记列表需要刷新
			MyApplication.getInstance().setSearchListWorkRefresh(true);
			
			boues=result.getBoues();
			
			// Set to true just before each save: the screen returns the serialized result to its
			// caller and closes; otherwise it stays open and shows a popup with the result
			// instead.
			if(istrue){
				Intent intent =new Intent();
				intent.putExtra("boues", JSON.toJSONString(boues));
				FollowManageActivity.this.setResult(RESULT_OK,intent);//返回接口结果
				finish();
			}else{
				everyPicPopu = new EveryDayPicPopupWindow(context,FollowManageActivity.this.findViewById(R.id.activity_login_main),boues);
			}
			
			DialogBoxUtil.showDialog(getString(R.string.add_follow_true));

			loadingProDialog.dismiss();
			// Resets the form and the static state once the request has finished.
			emptydate();
		}
		
	}
	
	
	/**
	 * Holds the popup shown after a save that does not close the screen, so onDestroy can dismiss
	 * it.
	 */
	EveryDayPicPopupWindow everyPicPopu;
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismisses the popup so its window does not outlive the activity.
		if(everyPicPopu!=null){
			everyPicPopu.dismiss();
		}
	}
}
