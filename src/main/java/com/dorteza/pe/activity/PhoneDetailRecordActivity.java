/*
 * Shows the call history of one phone number, read as JSON from the "detail_record" intent extra.
 * The header is filled from a customer record (befrom 0) or a contact record (befrom 1) stored in
 * the bean's json, and the call times fill the list. Tapping call builds a ContactPhone from the
 * bean and hands it to CallPhoneInsertUtil, after registering a receiver for the call broadcast.
 * When that broadcast arrives, the count goes up and the current time is put at the top of the
 * list. The receiver is unregistered and the popup dismissed in onDestroy.
 */
package com.dorteza.pe.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dorteza.pe.R;
import com.dorteza.pe.api.model.entity.Contact;
import com.dorteza.pe.api.model.entity.ContactPhone;
import com.dorteza.pe.api.model.entity.Customer;
import com.dorteza.pe.api.model.entity.PhoneRecordBean;
import com.dorteza.pe.api.model.entity.PostSuFail;
import com.dorteza.pe.util.CallPhoneInsertUtil;
import com.dorteza.pe.view.filterview.EveryDayPicPopupWindow;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 通讯录通话记录详情页面
 */

public class PhoneDetailRecordActivity extends BaseActivity { 
	private static final String TAG = "PhoneDetailRecordActivity";
	private static final int SYNCHON_PHONE_RECORD = 1;
	private Button callButton;
	private Context ctx;
	private ArrayAdapter adapter;

	/**
	 * After initValues this is the adapter's backing list, so inserting into it and notifying the
	 * adapter updates the ListView.
	 */
	private ArrayList<String> times = new ArrayList<String>();
	private ImageButton backButton;
	private ListView mListView;
	private TextView titleView;
	public TextView tvName ;
	public TextView tvCount ;
	public ImageView ivStrongWeak ;
	public TextView tvRole ;
	public TextView tvPhone;
	public Button callBtn;
	public ImageView ivCall;
	public PhoneRecordBean recordBean;
	/**
	 * Keeps the receiver to one registration across repeated call taps, and lets onDestroy
	 * unregister only when registration happened.
	 */
	private boolean receiverRegistered = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ctx = this;
		setContentView(R.layout.activity_phone_record);
		// Views must be found before initValues writes the record into them.
		findViewsById();
		initValues();
	}

	/**
	 * 初始化资源
	 */
	private void initValues() {
		
		String details = getIntent().getStringExtra("detail_record");
		recordBean = JSON.parseObject(details,PhoneRecordBean.class);
		// The count is shown in parentheses, e.g. "(3)".
		tvCount.setText("(" + recordBean.getCount() + ")");
		// A customer-sourced record shows the customer's name and hides the contact-only role and
		// strength views.
		if(recordBean.getBefrom()==0){
			Customer cus=JSON.parseObject(recordBean.getJson(), Customer.class);
			tvRole.setVisibility(View.GONE);
			ivStrongWeak.setVisibility(View.GONE);
			tvPhone.setText(recordBean.getContactName()+"  "+recordBean.getPhone());
			tvName.setText(cus.getName().trim());
		}
		
		if(recordBean.getBefrom()==1){
			tvPhone.setText(recordBean.getPhone());
			tvName.setText(recordBean.getContactName().trim());
			// If the json does not parse to a contact, role and strength keep the visibility set
			// in the layout.
			Contact contact=JSON.parseObject(recordBean.getJson(), Contact.class);
			if(contact!=null){
				if(contact.getStrongWeak()!=null){
					// Id 1 picks the strong image and 2 the weak one; any other id keeps the
					// layout's default image.
					if(contact.getStrongWeak().getId()==1){
						ivStrongWeak.setImageResource(R.drawable.contact_strong_img);
					}else if(contact.getStrongWeak().getId()==2){
						ivStrongWeak.setImageResource(R.drawable.contact_weak_img);
					}
				}	
			
				if(contact.getRole()!=null){
					tvRole.setText(contact.getRole().getName());
				}
				ivStrongWeak.setVisibility(View.VISIBLE);
				tvRole.setVisibility(View.VISIBLE);
				
			}		
		}
		// The adapter wraps this same list, so the receiver's inserts at index 0 show newest
		// first.
		times = (ArrayList<String>) recordBean.getTimes();
		adapter = new ArrayAdapter<String>(ctx,
				R.layout.my_text_time_view, times);
		mListView.setAdapter(adapter);
		adapter.notifyDataSetChanged();

	}

	private void findViewsById() {
		callButton = (Button) findViewById(R.id.my_call);
		backButton = (ImageButton) findViewById(R.id.search_back_btn);
		mListView = (ListView) findViewById(R.id.comm_phone_record_list_detail);
		tvName = (TextView) findViewById(R.id.list_item_contact_name);
		tvCount = (TextView) findViewById(R.id.list_item_contact_count);
		ivStrongWeak = (ImageView) findViewById(R.id.associated);
		tvRole = (TextView) findViewById(R.id.list_item_phone_from);
		tvPhone=(TextView)findViewById(R.id.list_view_record_phone);
		titleView = (TextView) findViewById(R.id.title_text);
		titleView.setText(R.string.title_detail_phone_txt);
		backButton.setOnClickListener(backListener);
		callButton.setOnClickListener(callListener);
	}

	/**
	 * 打电话
	 */
	private View.OnClickListener callListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			String createDateTime = sdf.format(new Date());
			ContactPhone phone=new ContactPhone();
			phone.setBefrom(recordBean.getBefrom());
			phone.setContactId(recordBean.getContactId());
			phone.setContactName(recordBean.getContactName());
			phone.setCusid(recordBean.getCusid());
			phone.setJson(recordBean.getJson());
			phone.setRoleId(recordBean.getRoleId());
			phone.setRoleName(recordBean.getRoleName());
			phone.setPhone(recordBean.getPhone());
			phone.setTime(createDateTime);
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction("com.dorteza.pe.receiver.SEND_CALL_PHONE");
			// Registered before the call is placed, so the broadcast that follows the call is
			// received.
			if(!receiverRegistered){
				ctx.registerReceiver(myBroadcastReceiver, intentFilter);
				receiverRegistered = true;
			}
			// befrom picks the insert routine; any value other than 0 or 1 places no call.
			if(recordBean.getBefrom()==0){
				CallPhoneInsertUtil.CallPhoneInsert(phone, ctx);	
			}else if(recordBean.getBefrom()==1){
				CallPhoneInsertUtil.CallPhoneInsertContact(phone, ctx);	
			}
		}
	};


	private BroadcastReceiver myBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("com.dorteza.pe.receiver.SEND_CALL_PHONE")) {
				// 通话总计＋1，记录本次通话时间
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				String createDateTime = sdf.format(new Date());
				// The count is kept as a string: "3" is parsed, increased and stored as "4".
				// tvCount is not updated here; onResume shows the new value.
				recordBean.setCount(Integer.valueOf(recordBean.getCount())+1+"");
				times.add(0, createDateTime);

				adapter.notifyDataSetChanged();
				// The "every_day" extra is parsed as a PostSuFail, and the popup is created only
				// when it parses to a non-null value.
				PostSuFail status = JSON.parseObject(intent.getStringExtra("every_day"),PostSuFail.class);
				if (status != null)
					everyPicPopu = new EveryDayPicPopupWindow(ctx, findViewById(R.id.activity_login_main_detail), status.getBoues());
			}
		}
	};
	
	
	
	EveryDayPicPopupWindow everyPicPopu;

	private View.OnClickListener backListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			finish();
		}
	};

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
			// Refreshes the count text, which the receiver changes only in the bean.
			tvCount.setText("(" + recordBean.getCount() + ")");
			adapter.notifyDataSetChanged();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(everyPicPopu != null)
			everyPicPopu.dismiss();
		if(receiverRegistered){
			ctx.unregisterReceiver(myBroadcastReceiver);
			receiverRegistered = false;
		}
	}
}
