/*
 * Lets the user pick a customer or a contact as the target of a sign-in, then opens the sign-in
 * screen for that target and relays its outcome. Each pick starts a search screen for a result,
 * and its RESULT_OK answer carries the chosen entity as JSON in detailJson. The id and name are
 * parsed out of that JSON and passed to SignContentActivity, which is launched with
 * REST_SIGIN_ADD. Only when that screen returns RESULT_OK does the chooser set its own result to
 * the returned data and close.
 */
package com.dorteza.pe.view.filterview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dorteza.pe.R;
import com.dorteza.pe.activity.ContactSeachActivity;
import com.dorteza.pe.activity.FollowCustomerSeachActivity;
import com.dorteza.pe.activity.SignContentActivity;
import com.dorteza.pe.api.model.entity.Contact;
import com.dorteza.pe.api.model.entity.Customer;

/**
 * 新增signin选择客户或者联系人的窗口
 */
public class SelectAddSiginPopupWindow extends Activity implements OnClickListener {

	private TextView btn_take_cmacard, btn_pick_metake,btn_cancel;
	private LinearLayout layout;
	private Context mContext;
	/**
	 * Request codes are 3 for the sign-in screen, 5 for the customer search and 6 for the contact
	 * search; onActivityResult branches on them.
	 */
	static final int REST_SIGIN_ADD = 3;
	static final int RESULT_CUSTOMER= 5;
	static final int RESULT_CONTACT= 6;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_add_sigin_popup_window); 
		mContext =this;
		btn_take_cmacard = (TextView) findViewById(R.id.btn_pick_cmacard);
		btn_pick_metake = (TextView) findViewById(R.id.btn_pick_metake);
		btn_cancel =(TextView) findViewById(R.id.btn_cancel);
		layout = (LinearLayout) findViewById(R.id.pop_layout);
		// Consumes taps on the panel so they never reach onTouchEvent, which closes the chooser
		// for any unhandled touch.
		layout.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
            }
        });
		btn_cancel.setOnClickListener(this);
		btn_take_cmacard.setOnClickListener(this);
		btn_pick_metake.setOnClickListener(this);
		
	}




@Override
public boolean onTouchEvent(MotionEvent event) {
	finish();
	return true;
}

@Override
protected void onActivityResult(int requestCode, int resultCode, Intent data) {

	// Any non-OK result, including backing out of a search or the sign-in screen, is ignored and
	// the chooser stays open.
	if (resultCode == Activity.RESULT_OK) {

		switch (requestCode) {
		case REST_SIGIN_ADD:
			if (resultCode == Activity.RESULT_OK) {
				setResult(Activity.RESULT_OK, data);
				finish();
			}
			break;
		case RESULT_CUSTOMER: {
			
			if (resultCode == Activity.RESULT_OK) {//返回数据
				String nameStr = "";
				String artistIdStr = "";
				String detailJson = data.getStringExtra("detailJson");
				// With no detailJson the sign-in screen still opens, with empty targetName and
				// targetId.
				if (!TextUtils.isEmpty(detailJson)) {
					Customer customer = JSON.parseObject(detailJson, Customer.class);
					artistIdStr =customer.getId()+"";
					nameStr = customer.getName();
				}
				Intent mSignContentActivity = new Intent(mContext,SignContentActivity.class);
				mSignContentActivity.putExtra("targetName", nameStr);
				mSignContentActivity.putExtra("targetId", artistIdStr);
				// befrom is 0 on the customer path and 1 on the contact path, and it is the only
				// extra that differs between the two paths.
				mSignContentActivity.putExtra("befrom",0);
				startActivityForResult(mSignContentActivity, REST_SIGIN_ADD);
				
			}

			break;
		}
		case RESULT_CONTACT: {
			
			if (resultCode == Activity.RESULT_OK) {//返回数据
				String nameStr = "";
				String artistIdStr = "";
				String detailJson = data.getStringExtra("detailJson");
				if (!TextUtils.isEmpty(detailJson)) {
					Contact contact = JSON.parseObject(detailJson, Contact.class);
					artistIdStr =contact.getId()+"";
					nameStr = contact.getName();
				}
				Intent mSignContentActivity = new Intent(mContext,SignContentActivity.class);
				mSignContentActivity.putExtra("targetName", nameStr);
				mSignContentActivity.putExtra("targetId", artistIdStr);
				mSignContentActivity.putExtra("befrom",1);
				startActivityForResult(mSignContentActivity, REST_SIGIN_ADD);
				
			}

			break;
		}
		default:
			break;
		}
		
		// Reached for every OK result; after a pick the chooser stays open for the sign screen's result.
		if (requestCode != RESULT_CUSTOMER && requestCode != RESULT_CONTACT) {
			finish();
		}
	}

}
	
	
	
	
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_pick_cmacard: {//添加客户
			Intent intent = new Intent();
			intent.setClass(mContext, FollowCustomerSeachActivity.class);
			// The search answer comes back to onActivityResult under RESULT_CUSTOMER, which then
			// opens the sign-in screen.
			startActivityForResult(intent, RESULT_CUSTOMER);
			
			break;
		}
		case R.id.btn_pick_metake: {//添加联系人
			Intent intent = new Intent();
			intent.setClass(mContext, ContactSeachActivity.class);
			startActivityForResult(intent, RESULT_CONTACT);
			break;
		}
		case R.id.btn_cancel:
			finish();
			break;
		default:
			break;
		}
	}

}
