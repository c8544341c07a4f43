/*
 * Second registration step: receives the phone number and image code from the first step, lets the
 * user resend an SMS code and pick an industry, and submits name, password and referral. The
 * resend button drives a countdown: a Timer thread decrements the shared counter i and posts
 * messages to mHandler, which updates the button and the isSend flag on the UI thread.
 * Registration runs in RegisterTast; on success the user data is stored, and finishActivity opens
 * the main tab screen and finishes every activity the application has recorded. The chosen
 * industry comes back from SelectActivity through onActivityResult under REST_CODE.
 */
package com.dorteza.pe.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.dorteza.pe.MyApplication;
import com.dorteza.pe.R;
import com.dorteza.pe.api.model.ModelManager;
import com.dorteza.pe.api.model.entity.ContactSubLable;
import com.dorteza.pe.chat.api.HttpManager;
import com.dorteza.pe.chat.api.model.SocialModelManager;
import com.dorteza.pe.chat.store.PersonStore;
import com.dorteza.pe.util.AppUtil;
import com.dorteza.pe.util.ClearLocalData;
import com.dorteza.pe.util.DialogBoxUtil;
import com.dorteza.pe.util.ErrorCode;
import com.dorteza.pe.util.Logger;
import com.dorteza.pe.util.MD5;
import com.dorteza.pe.util.NetworkUtils;
import com.dorteza.pe.util.SharedPreferencesUtil;
import com.dorteza.pe.view.MyDialog;
import com.dorteza.pe.view.filterview.ChooseData;
import com.dorteza.pe.view.filterview.SelectActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 注册页面
 * 
 */
public class RegisterActivity extends BaseActivity {

	@InjectView(R.id.value)
EditText verify;
	@InjectView(R.id.et_referral)
EditText et_referral;
	
	@InjectView(R.id.tv_industry)
	TextView tv_industry;
	
	@InjectView(R.id.et_realname)
EditText et_realname;
	@InjectView(R.id.search_back_btn)
	ImageButton blackButton;

	@InjectView(R.id.registerButton)
	Button registerBtn; // 注册按钮

	@InjectView(R.id.input_button)
	Button restBtn;

	@InjectView(R.id.passwordEditText)
	EditText mPassword;

	private RelativeLayout user_msg_layout;
	private String gotoActivity;

	private MyDialog exitLoginDialog;
	private Context ctx;
	/**
	 * Countdown counter shared by the Timer thread, which decrements it, and mHandler, which reads
	 * it and resets it to 60.
	 */
	private int i = 60;
	 
	private String industryId;

	private List<ContactSubLable> posSubLables;

	private final int REST_CODE = 1;
	/**
	 * False while a countdown runs; the resend button ignores taps until LOAD_DATE_TWO sets it
	 * back to true.
	 */
	private boolean isSend = true;

	private SharedPreferencesUtil sharedPreferencesUtil = MyApplication
			.getInstance().sharedPreferencesUtil;

	private String phoneNumber = null;

	/**
	 * The no-argument Handler binds to the looper of the thread that builds the activity, so its
	 * messages run on the UI thread where the button can be changed.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			if (msg.what == LOAD_DATE_ONE) {
				// Shows i - 1 as read when the message is handled, not when it was posted; after
				// the first tick i is 59, so the label starts near 58.
				restBtn.setText((i - 1) + getString(R.string.register_ver_s));
				restBtn.setBackgroundResource(R.drawable.icon_check_code_wait);
				isSend = false;

			} else if (msg.what == LOAD_DATE_TWO) {
				restBtn.setText(getString(R.string.register_ver));
				restBtn.setBackgroundResource(R.drawable.icon_check_code_deafut);
				restBtn.setClickable(true);
				isSend = true;
				// Resetting i here lets the next TimerRun count down from 60 again.
				i = 60;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);

		ButterKnife.inject(this);
		gotoActivity = MainTabActivity.class.getName();

		ctx = this;

		initListener();

		// phoneNumber comes only from the extra set by the first step; both the resend and the
		// register paths reuse it.
		phoneNumber = this.getIntent().getStringExtra("username");

		// The first step has already sent an SMS before opening this screen, so the countdown
		// starts at once and the resend button stays locked.
		if (getIntent().getBooleanExtra("sendMsg", false)) {
			TimerRun();
			restBtn.setClickable(false);
		}

	}

	@OnClick(R.id.register_protocol_Button)
	public void onClickProtocol() {
		Intent intent = new Intent(RegisterActivity.this,
				ConditionActivity.class);
		startActivity(intent);
	}

	@Override
	protected void onPause() {
		super.onPause();

	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Back, resend and register share one listener that dispatches on view id; the industry field
	 * gets its own listener.
	 */
	public void initListener() {
		ButtonsClickListener l = new ButtonsClickListener();
		restBtn.setOnClickListener(l);
		registerBtn.setOnClickListener(l);
		blackButton.setOnClickListener(l);
		tv_industry.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(!AppUtil.isNetworkAvailable(ctx)){
					DialogBoxUtil.showDialog(ctx
							.getString(R.string.data_load_no_network));
				}else{
					// The choice returns through onActivityResult under REST_CODE.
					SelectActivity.startSelectActivity(activity, REST_CODE,17);
				}
				
			}
		});

	}

	// 界面按钮动作监听类--------------------------------------

	private class ButtonsClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {

			switch (v.getId()) {

			case R.id.search_back_btn:
				finish();
				break;

			case R.id.input_button:
				// While a countdown runs isSend is false, so the tap is silently ignored.
				if (isSend) {
					if (!TextUtils.isEmpty(phoneNumber)) {
						if (NetworkUtils
								.isNetworkAvailable(RegisterActivity.this)) {
							// Locking the button before the request starts stops a second tap from
							// sending another SMS; SMSTast unlocks it only on failure, and
							// otherwise the countdown unlocks it.
							restBtn.setClickable(false);
							new SMSTast().execute();
						} else {
							DialogBoxUtil
									.showDialog(getString(R.string.err_network_no));
						}
					} else {
						DialogBoxUtil
								.showDialog(getString(R.string.phone_no_tip));
					}
				}
				break;

			case R.id.registerButton:
				// Checks run in this order and stop at the first failure: name, password,
				// verification code, password length 6 to 16 (so 5 or 17 characters are rejected),
				// industry, then network.
				if (TextUtils.isEmpty(et_realname.getText())) {

					DialogBoxUtil.showDialog(getString(R.string.r_no_tip));
				} else if (TextUtils.isEmpty(mPassword.getText())) {
					DialogBoxUtil
							.showDialog(getString(R.string.password_empty_msg));
				} else if (TextUtils.isEmpty(verify.getText().toString())) {
					DialogBoxUtil
							.showDialog(getString(R.string.register_vercode_empty));

				} else if (mPassword.getText().toString().length() < 6 || mPassword.getText().toString().length() > 16) {
					DialogBoxUtil.showDialog(getString(R.string.password_error_msg));
				} else if (TextUtils.isEmpty(tv_industry.getText().toString())){
					DialogBoxUtil.showDialog("行业不能为空");
				}else if(!AppUtil.isNetworkAvailable(ctx)){
					DialogBoxUtil.showDialog(ctx
							.getString(R.string.data_load_no_network));
				} else {

					new RegisterTast().execute();

				}
				break;
			default:
				break;
			}
		}

	}

	// 接受 选择 的行业
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		switch (requestCode) {
		case REST_CODE:
			// A cancelled pick or a result without data leaves the industry unchanged.
			if (resultCode == RESULT_OK && data != null) {
				ChooseData pickerData = (ChooseData) data
						.getSerializableExtra("data");

				if (pickerData == null)
					return;

				tv_industry.setText(pickerData.getTypeName());
				// The id is kept as text because RegisterTast sends it as a string parameter.
				industryId = pickerData.getTypeId()+"";
				
			}
			break;

		}
	}
		
	
	/**
	 * Posts the registration form; the password is sent as typed, and on success the same text is
	 * saved into the returned user data.
	 */
	private class RegisterTast extends AsyncTask<String, Void, PersonStore> {

		@Override
		protected PersonStore doInBackground(String... args) {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("mobile", phoneNumber);
			map.put("password", mPassword.getText().toString());
			map.put("name", et_realname.getText().toString());

			// With no stored CID a fresh one is made by passing "CID" plus the current time in
			// milliseconds to MD5.Md5, so each such attempt sends a different value.
			if (TextUtils.isEmpty(ModelManager.getUserModel().getCID())) {

				map.put("CID",
						MD5.Md5("CID" + System.currentTimeMillis()));
			} else {

				map.put("CID", ModelManager.getUserModel().getCID());
			}
			map.put("code", verify.getText().toString());
			map.put("industry_name", tv_industry.getText().toString());
			// Concatenating with "" turns a null industryId into the text "null".
			map.put("industry_code", industryId+"");
			map.put("referral", et_referral.getText().toString());

			return HttpManager.getIntance().register(map);

		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// This loading toast is hidden only inside finishActivity; the other outcomes show a
			// dialog instead.
			DialogBoxUtil.showToastLoadingDialog(ctx
					.getString(R.string.register_txt));
		}

		@Override
		protected void onPostExecute(PersonStore result) {
			if (null != result) {
				// Status is compared ignoring case; any other status shows the server's error
				// message.
				if (result.getStatus().equalsIgnoreCase("200")) {
					// 注册成功 清理本地数据
					if (ClearLocalData.judgClearDatebase(result.getRows())) {
						// 注册成功 保持用户密码
						result.getRows().setPassword(
								mPassword.getText().toString());
						// 用户信息
						ModelManager.getUserModel().setUserInfo(
								result.getRows());

						// Reached only when judgClearDatebase returns true; otherwise nothing
						// further happens after a 200 status.
						finishActivity();
					}

				} else {

					DialogBoxUtil.showDialog(result.getErrorMsg());

				}

			} else {

				// A null response is reported through the fallback code "600".
				DialogBoxUtil.showDialog(ErrorCode.RegisterError(ctx, "600"));

			}

		}

	}

	/**
	 * The main tab activity is started before the recorded activities are finished. If the class
	 * name cannot be resolved, only the stack trace is printed and this screen stays open.
	 */
	public void finishActivity() {
		Intent intent;
		try {
			intent = new Intent(RegisterActivity.this,
					Class.forName(gotoActivity));
			intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			startActivity(intent);

			// Finishes each activity in the application's shared list; this screen is finished
			// separately below.
			for (Activity activity : MyApplication.getInstance().activityList) {
				activity.finish();
			}

			DialogBoxUtil.hideToastLoadingDialog();
			finish();

		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
	}

	// 获取短信验证码-----------------------------------

	private class SMSTast extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... args) {

			HashMap<String, String> map = new HashMap<String, String>();
			map.put("mobile", phoneNumber);
			map.put("type", "0");
			map.put("imgCode", getIntent().getStringExtra("check_code"));

			return SocialModelManager.getIntance().getCode(map);
		}

		@Override
		protected void onPostExecute(String result) {

			// Skips all UI updates if the screen is already closing when the response arrives.
			if (null != RegisterActivity.this
					&& !RegisterActivity.this.isFinishing()) {
				// Only "200" counts as sent; on success the button stays locked and the countdown
				// takes over unlocking it.
				if (result != null && result.equalsIgnoreCase("200")) {
					restBtn.setClickable(false);
					TimerRun();

					DialogBoxUtil.showDialog(ctx
							.getString(R.string.phone_sond_no_tip));

				} else {
					restBtn.setClickable(true);

					// A null result is passed to ErrorCode.RegisterError as it is.
					DialogBoxUtil.showDialog(ErrorCode.RegisterError(ctx,
							result));
				}

			}
		}
	}

	// 获取短信验证码-----------------------------------

	private class SMSTastRun extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... args) {

			HashMap<String, String> map = new HashMap<String, String>();
			map.put("mobile", phoneNumber);
			map.put("type", "0");
			Logger.Logi(" 1 imgCode = "
					+ getIntent().getStringExtra("check_code"));
			map.put("imgCode",
					getIntent().getStringExtra("check_code"));

			return SocialModelManager.getIntance().getCode(map);
		}
	}

	private static int LOAD_DATE_ONE = 0;
	private static int LOAD_DATE_TWO = 1;
	private static int LOAD_DATE_THREE = 2;

	/**
	 * Ticks at once and then every 1000 ms. It sends LOAD_DATE_ONE for i from 59 down to 2 and
	 * LOAD_DATE_TWO when i reaches 1, so the reset arrives about 58 seconds after the start.
	 */
	public void TimerRun() {

		final Timer timer = new Timer();
		timer.schedule(new TimerTask() {

			@Override
			public void run() {
				Message msg = new Message();
				i--;

				if (i != 1) {

					msg.what = LOAD_DATE_ONE;
					mHandler.sendMessage(msg);
				} else {

					msg.what = LOAD_DATE_TWO;
					mHandler.sendMessage(msg);
					// Cancelling the task makes this run its last one, before the timer itself is
					// purged and shut down.
					this.cancel();
					timer.purge();
					timer.cancel(); // 终止此计时器，丢弃所有当前已安排的任务。

				}

			}
		}, 0, 1000);

	}

	/**
	 * Builds a one-button dialog that shows des under the no-SMS title and closes when OK is
	 * tapped; touching outside does not dismiss it.
	 */
	public void showExitLoginDialog(final String des) {
		exitLoginDialog = new MyDialog(ctx);
		exitLoginDialog.show();
		exitLoginDialog.setCanceledOnTouchOutside(false);
		exitLoginDialog.setTitle(ctx.getString(R.string.no_sms_proving));
		exitLoginDialog.setMessage(des);
		exitLoginDialog.hideLine();

		exitLoginDialog.setOkBtnText(ctx.getString(R.string.check_ok));
		exitLoginDialog.setOkBtnOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				exitLoginDialog.dismiss();
			}
		});
	}
}
