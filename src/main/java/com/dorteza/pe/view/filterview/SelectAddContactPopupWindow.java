/*
 * Presents three ways to add a contact, plus a cancel button, as an activity styled as a chooser.
 * Each choice copies the launching intent's extras, plus cusId and companyName, into an intent for
 * its target screen and starts it for a result. When that screen answers RESULT_OK, the chooser
 * hands the returned data back to its own caller and closes. A touch that no view consumes closes
 * it, and cancel closes it without setting a result.
 */
package com.dorteza.pe.view.filterview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorteza.pe.R;
import com.dorteza.pe.activity.ContactManageActivity;
import com.dorteza.pe.activity.LocalContactActivity;

/**
 * 新增联系人的窗口
 */
public class SelectAddContactPopupWindow extends Activity implements
		OnClickListener {

	private TextView btn_take_cmacard, btn_pick_metake, btn_cancel,
			btn_pick_local_contact;
	private LinearLayout layout;
	private Context mContext;
	/**
	 * Request codes for the three picks. The card-holder pick and the business-card pick both open
	 * ContactManageActivity and differ only by the cmacard extra.
	 */
	private static final int REST_ADD_METAKE = 1;
	private static final int REST_ADD_PHONE = 2;
	private static final int REST_ADD_CMARCARD = 3;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_add_contact_popup_window);
		mContext = this;
		btn_take_cmacard = (TextView) findViewById(R.id.btn_pick_cmacard);

		btn_pick_metake = (TextView) findViewById(R.id.btn_pick_metake);
		btn_pick_local_contact = (TextView) findViewById(R.id.btn_pick_phone);

		btn_cancel = (TextView) findViewById(R.id.btn_cancel);
		layout = (LinearLayout) findViewById(R.id.pop_layout);
		// The empty listener makes the panel clickable so it consumes its own taps; without it
		// they would reach onTouchEvent and close the chooser.
		layout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		btn_cancel.setOnClickListener(this);
		btn_take_cmacard.setOnClickListener(this);
		btn_pick_metake.setOnClickListener(this);
		btn_pick_local_contact.setOnClickListener(this);

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		finish();
		return true;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// A cancelled or failed pick leaves the chooser open so the user can choose again. All
		// three codes forward the data the same way, and any other code with RESULT_OK closes
		// without setting a result.
		if (resultCode == Activity.RESULT_OK) {

			if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
				setResult(Activity.RESULT_OK, data);
			} else if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
				setResult(Activity.RESULT_OK, data);
			} else if (requestCode == 3 && resultCode == Activity.RESULT_OK) {
				setResult(Activity.RESULT_OK, data);
			}
			finish();
		}

	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_pick_cmacard: {// 从名片添加
			Intent cmacardIntent = new Intent(mContext,
					ContactManageActivity.class);
			cmacardIntent.putExtra("cmacard", true);// 从名片添加
			// Caller extras are copied after cmacard is set, so a caller extra of that name would
			// replace it. cusId and companyName are then rewritten from the caller's intent and
			// become null when the caller sent none.
			if (getIntent().getExtras() != null) {
				cmacardIntent.putExtras(getIntent().getExtras());
			}
			cmacardIntent.putExtra("cusId", getIntent().getStringExtra("cusId"));
			cmacardIntent.putExtra("companyName",
					getIntent().getStringExtra("companyName"));
			startActivityForResult(cmacardIntent, REST_ADD_CMARCARD);
			break;
		}
		case R.id.btn_pick_phone: {

			Intent mLocalContactActivity = new Intent(mContext,
					LocalContactActivity.class);

			if (getIntent().getExtras() != null) {
				mLocalContactActivity.putExtras(getIntent().getExtras());
			}
			mLocalContactActivity.putExtra("cusId",
					getIntent().getStringExtra("cusId"));
			mLocalContactActivity.putExtra("companyName",
					getIntent().getStringExtra("companyName"));
		
			// Set after the copied extras, so it overrides any befrom the caller passed.
			mLocalContactActivity.putExtra("befrom", 1);// 从本地通信录添加
			startActivityForResult(mLocalContactActivity, REST_ADD_PHONE);
			break;
		}
		case R.id.btn_pick_metake: {// 从名片夹添加
			Intent intent = new Intent(mContext, ContactManageActivity.class);
			if (getIntent().getExtras() != null) {
				intent.putExtras(getIntent().getExtras());
			}
			intent.putExtra("cusId", getIntent().getStringExtra("cusId"));
			intent.putExtra("companyName",
					getIntent().getStringExtra("companyName"));
			startActivityForResult(intent, REST_ADD_METAKE);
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
