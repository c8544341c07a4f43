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
import com.dorteza.pe.activity.CustomerManageActivity;
import com.dorteza.pe.activity.LocalContactActivity;

/**
 * 新增客户的窗口: a bottom chooser for adding a customer from a business card, by typing it in,
 * or from the phone's address book. A successful add is handed back to the caller with its data
 * (which may carry the "boues" bonus JSON) and closes the chooser.
 */
public class SelectAddCustomerPopupWindow extends Activity implements OnClickListener {

	private TextView btn_take_cmacard, btn_pick_metake, btn_cancel, btn_pick_local_contact;
	private LinearLayout layout;
	private Context mContext;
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
		// Taps inside the panel are consumed here, so only touches outside it reach onTouchEvent.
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

	/**
	 * A cancelled add leaves the chooser open.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case REST_ADD_METAKE:
			case REST_ADD_PHONE:
			case REST_ADD_CMARCARD:
				setResult(Activity.RESULT_OK, data);
				finish();
				break;
			default:
				break;
			}
		}
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_pick_cmacard: {// 从名片添加
			Intent intent = new Intent(mContext, CustomerManageActivity.class);
			if (getIntent().getExtras() != null) {
				intent.putExtras(getIntent().getExtras());
			}
			intent.putExtra("cmacard", true);
			startActivityForResult(intent, REST_ADD_CMARCARD);
			break;
		}
		case R.id.btn_pick_metake: {// 手动添加
			Intent intent = new Intent(mContext, CustomerManageActivity.class);
			if (getIntent().getExtras() != null) {
				intent.putExtras(getIntent().getExtras());
			}
			startActivityForResult(intent, REST_ADD_METAKE);
			break;
		}
		case R.id.btn_pick_phone: {// 从本地通信录添加
			Intent intent = new Intent(mContext, LocalContactActivity.class);
			if (getIntent().getExtras() != null) {
				intent.putExtras(getIntent().getExtras());
			}
			// befrom 0 makes the address book add the picked people as customers.
			intent.putExtra("befrom", 0);
			startActivityForResult(intent, REST_ADD_PHONE);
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
