/*
 * Login screen: it prefills saved credentials, checks that both fields are filled, and on the
 * login button runs a background task that posts username, password and a client id to the login
 * call. The task's result is handled on the main thread. A "200" status saves the returned user
 * record with the typed password, opens the chat client and moves to the main tab screen. "304"
 * with rows offers a password reset dialog, and any other outcome is shown in a bottom info bar,
 * which is inflated once in onCreate and reused by every status message.
 */
package com.dorteza.pe.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.callback.AVIMClientCallback;
import com.umeng.analytics.MobclickAgent;
import com.dorteza.pe.MyApplication;
import com.dorteza.pe.R;
import com.dorteza.pe.api.model.ModelManager;
import com.dorteza.pe.chat.api.HttpManager;
import com.dorteza.pe.chat.store.PersonStore;
import com.dorteza.pe.chat.util.ChatManager;
import com.dorteza.pe.util.ActivityUtil;
import com.dorteza.pe.util.AppUtil;
import com.dorteza.pe.util.BaiduLocationUtil;
import com.dorteza.pe.util.ClearLocalData;
import com.dorteza.pe.util.DialogBoxUtil;
import com.dorteza.pe.util.ErrorCode;
import com.dorteza.pe.util.Logger;
import com.dorteza.pe.util.MD5;
import com.dorteza.pe.view.MyDialog;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class LoginActivity extends BaseActivity {
	private static final String TAG = "LoginActivity";

	private EditText mUserNameEditText;
	private EditText mPasswordEditText;

	private TextView mregisterView;
	private TextView mforgetView;
	private Button mLoginButton;

	private LinearLayout mInfoBar;
	private RelativeLayout userLayout;
	private RelativeLayout pwdLayout;

	public String userIdString;
	private RelativeLayout mMain;

	private Context ctx;
	/**
	 * Fully qualified class name that finishActivity hands to Class.forName; onCreate ends up
	 * setting it to the main tab activity's name.
	 */
	private String gotoActivity;
	private MyDialog mUpdatealertDialog;

	final static int LOAD_DATE_SERVICE = 0;

	/**
	 * The bar is added without layout params; showInfoBar sets them each time it shows a message.
	 */
	private void initInfoBar() {
		mMain = (RelativeLayout) findViewById(R.id.activity_login_main);
		mInfoBar = (LinearLayout) LayoutInflater.from(this).inflate(
				R.layout.info_bar, null);
		mMain.addView(mInfoBar);
	}

	private void initView() {
		mUserNameEditText = (EditText) findViewById(R.id.userNameEditText);
		mPasswordEditText = (EditText) findViewById(R.id.passwordEditText);
		mregisterView = (TextView) findViewById(R.id.register_input);
		mforgetView = (TextView) findViewById(R.id.forget_password);
		mLoginButton = (Button) findViewById(R.id.loginButton);
		userLayout = (RelativeLayout) findViewById(R.id.user_name_layout);
		pwdLayout = (RelativeLayout) findViewById(R.id.user_password_layout);
		// Focus starts on the username row; setLoginUsername may move it to the password field
		// when saved credentials are filled in.
		findViewById(R.id.user_name_layout).requestFocus();
		setLoginUsername();
	}

	/**
	 * One shared listener dispatches on view id; the two text fields and their row layouts are
	 * registered but fall through to the default branch, so tapping them does nothing extra.
	 */
	public void initListener() {
		ButtonsClickListener l = new ButtonsClickListener();
		mLoginButton.setOnClickListener(l);
		mregisterView.setOnClickListener(l);
		mforgetView.setOnClickListener(l);
		mUserNameEditText.setOnClickListener(l);
		mPasswordEditText.setOnClickListener(l);
		userLayout.setOnClickListener(l);
		pwdLayout.setOnClickListener(l);
	}

	/**
	 * Each call re-docks the bar to the bottom of the root layout, centers the message in a title
	 * of fixed height, and shows the progress spinner only when showPb is true, as while a login
	 * request is pending.
	 */
	private void showInfoBar(String msg, boolean showPb) {
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		TextView titleView = (TextView) mInfoBar
				.findViewById(R.id.info_title);
		titleView.setText(msg);
		titleView.setGravity(Gravity.CENTER_HORIZONTAL
				| Gravity.CENTER_VERTICAL);
		// TextView.setHeight takes raw pixels, so this height does not scale with screen density.
		int pxHeight = 80;
		titleView.setHeight(pxHeight);
		mInfoBar.setLayoutParams(lp);
		mInfoBar.setVisibility(View.VISIBLE);

		ProgressBar pb = (ProgressBar) mInfoBar
				.findViewById(R.id.info_bar_progressBar);
		if (showPb) {
			pb.setVisibility(View.VISIBLE);
		} else {
			pb.setVisibility(View.GONE);
		}
	}

	/**
	 * Returns the sentinel "ok" when both fields have text, otherwise the localized message for
	 * the first empty field; username is checked first, so with both empty only the username
	 * message comes back. Callers test for "ok", so no error message may equal it.
	 */
	private String validate() {
		String msg = "ok";
		String userName = "" + mUserNameEditText.getText();
		String pwd = "" + mPasswordEditText.getText();
		if (TextUtils.isEmpty(userName)) {
			msg = getString(R.string.user_name_empty_msg);
		} else if (TextUtils.isEmpty(pwd)) {
			msg = getString(R.string.password_empty_msg);
		}
		return msg;

	}

	/***
	 * Opens the target activity when logged in and closes any open
	 * ImagePaperFragment screens, then finishes this activity.
	 */

	public void finishActivity() {
		// When no target is set or the user is not logged in, it only finishes. A
		// ClassNotFoundException is printed and skips the finish call, leaving this screen open.
		if (gotoActivity != null && AppUtil.isLogin()) {
			Class<?> _class;
			try {
				showInfoBar(getString(R.string.login_hint), false);
				_class = Class.forName(gotoActivity);
				Intent intent = new Intent(LoginActivity.this, _class);
				intent.putExtra("home", true);
				startActivity(intent);
				List<Activity> list = MyApplication.getInstance().activityList;
				for (Iterator<Activity> iterator = list.iterator(); iterator
						.hasNext();) {
					Activity activity = iterator.next();
					if (activity.getClass().getName() == ImagePaperFragment.class
							.getName()) {
						activity.finish();
					}
				}

				LoginActivity.this.finish();

			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}

		} else {
			Logger.Logd("11");
			LoginActivity.this.finish();
		}
	}

	/**
	 * Reads the saved username and the value under the key "passwrod"; the fields are filled and
	 * focus moved to the password only when the username is non-null and that value is not empty.
	 */
	private void setLoginUsername() {

		String username = ModelManager.getUserModel().getUserInfo("username");
		String password = ModelManager.getUserModel().getUserInfo("passwrod");
		if (username != null && !"".equalsIgnoreCase(password)) {
			mUserNameEditText.setText(username);
			mPasswordEditText.setText(password);
			mUserNameEditText.clearFocus();
			mPasswordEditText.requestFocus();
		}
	}

	/**
	 * Params are read by position, username at index 0 and password at index 1; the request runs
	 * off the main thread and the PersonStore is handled back on it, with a null result shown as
	 * the generic failure message.
	 */
	private class LoginTast extends AsyncTask<String, Void, PersonStore> {

		@Override
		protected PersonStore doInBackground(String... value) {

			String userName = value[0];
			String password = value[1];

			HashMap<String, String> loginHashMap = new HashMap<String, String>();
			loginHashMap.put("username", userName);
			loginHashMap.put("password", password);
			// A stored client id is reused; otherwise one is made by hashing "CID" plus the
			// current time in milliseconds, so a time of 12345 hashes "CID12345". The new id is
			// only sent, not saved here.
			if (TextUtils.isEmpty(ModelManager.getUserModel().getCID())) {
				loginHashMap.put("CID",
						MD5.Md5("CID" + System.currentTimeMillis()));
			} else {
				loginHashMap.put("CID", ModelManager.getUserModel().getCID());
			}
			Logger.Log(" login cid  === "
					+ ModelManager.getUserModel().getCID());
			return HttpManager.getIntance().login(loginHashMap);
		}

		@Override
		protected void onPostExecute(PersonStore result) {
			// Results that arrive once the activity is finishing are dropped, so no views or
			// dialogs are touched on a closing screen.
			if (LoginActivity.this != null
					&& !LoginActivity.this.isFinishing()) {
				if (result != null) {
					if (result.getStatus() != null
							&& result.getStatus().equalsIgnoreCase("200")) {

						showInfoBar(getString(R.string.login_success_msg),
								false);
						// Saving and navigation continue only when judgClearDatebase accepts the
						// returned rows; if it returns false the success message stays and the
						// user remains here.
						if (ClearLocalData.judgClearDatebase(result.getRows())) {
							if (result.getRows() != null) {
								// The password typed in the field is copied into the returned user
								// record before the record is saved.
								result.getRows().setPassword(
										mPasswordEditText.getText().toString());

								ModelManager.getUserModel().setUserInfo(
										result.getRows());
							}

							// The chat client opens asynchronously and is not awaited;
							// finishLoginActivity then navigates only if AppUtil.isLogin reports a
							// logged-in user.
							initChat();
							finishLoginActivity();
						}
					} else if (result.getStatus() != null
							&& result.getStatus().equalsIgnoreCase("304")
							&& result.getRows() != null) {
						showPasswordDialog(
								result.getRows().getModifiedtitle(),
								result.getErrorMsg());

					} else {
						// Any other status, including "304" with null rows, is turned into a
						// message by ErrorCode.LoginError.
						showInfoBar(ErrorCode.LoginError(ctx, result.getStatus()),
								false);
					}

				} else {
					// login failed
					showInfoBar(ctx.getString(R.string.login_faill_msg),
							false);
				}
			}
		}

	}

	private class ButtonsClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.search_back_btn:
				LoginActivity.this.finish();
				InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(mUserNameEditText.getWindowToken(),
						0);
				break;

			case R.id.forget_password:// 忘记密码
				ActivityUtil.getInstance().startActivity(LoginActivity.this,
						ResetPassword.class);
				break;
			case R.id.register_input:// 注册
				ActivityUtil.getInstance().startActivity(LoginActivity.this,
						RegisterOneActivity.class);
				break;

			case R.id.loginButton:// 登录
				MobclickAgent.onEvent(LoginActivity.this, "login_click",
						"login");// 事件统计
				// The pending message with spinner shows first; a validation failure or missing
				// network then replaces it with a message and hides the spinner.
				String loginMsg = getResources().getString(R.string.login_ing);
				showInfoBar(loginMsg, true);
				loginMsg = validate();
				if ("ok".equals(loginMsg)) {
					if (!AppUtil.isNetworkAvailable(ctx)) {
						DialogBoxUtil.showDialog(ctx.getString(R.string.data_load_no_network));
						showInfoBar(getResources().getString(R.string.data_load_no_network), false);

						break;
					}
					// Arguments go in the order the task reads them, username then password, both
					// converted to String.
					new LoginTast().execute(mUserNameEditText.getText() + "",
							mPasswordEditText.getText() + "");

					// The keyboard is hidden only after the request has been started.
					InputMethodManager mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					mInputMethodManager.hideSoftInputFromWindow(
							mPasswordEditText.getWindowToken(), 0);

				} else {
					showInfoBar(loginMsg, false);
				}
				break;

			default:
				break;
			}
		}
	}

	/**
	 * Views are looked up in initView before initInfoBar and initListener run, since the listener
	 * is attached to those views; location setup starts before any of them.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);

		ctx = this;
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			gotoActivity = bundle.getString("gotoActivity");
		} else {
			gotoActivity = MainTabActivity.class.getName();
		}
		
		gotoActivity = MainTabActivity.class.getName();
		BaiduLocationUtil utl = new BaiduLocationUtil();
		utl.initLocation(this);
		initView();
		initInfoBar();
		initListener();
		// When both fields were prefilled, the login button is made clickable.
		if(!TextUtils.isEmpty(mUserNameEditText.getText())&&!TextUtils.isEmpty(mPasswordEditText.getText())){
			mLoginButton.setClickable(true);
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

	/**
	 * The dialog is shown first and then configured, with its cancel button hidden and outside
	 * touches ignored; OK opens ResetPassword with the boolean extra "title" set and leaves this
	 * screen open underneath.
	 */
	public void showPasswordDialog(String title, String des) {
		mUpdatealertDialog = new MyDialog(ctx);
		mUpdatealertDialog.show();
		mUpdatealertDialog.setCanceledOnTouchOutside(false);
		mUpdatealertDialog.setTitle(title);
		mUpdatealertDialog.setMessage(des);
		mUpdatealertDialog.setCancelBtnHide();
		mUpdatealertDialog.setOkBtnText(ctx.getString(R.string.rest_check_ok));

		mUpdatealertDialog
				.setOkBtnOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						Intent intent = new Intent(LoginActivity.this,
								ResetPassword.class);
						intent.putExtra("title", true);
						startActivity(intent);
						showInfoBar(ctx.getString(R.string.rest_check_ok), false);
						mUpdatealertDialog.dismiss();
					}
				});
	}

	/**
	 * Opens the shared chat client; an error is only printed and does not undo the login.
	 */
	public void initChat() {
		ChatManager chatManager = ChatManager.getInstance();

		chatManager.open(new AVIMClientCallback() {

			@Override
			public void done(AVIMClient avimClient, AVException exception) {
				if (exception != null) {
					exception.printStackTrace();
				}

			}
		});
	}

	/**
	 * On a reported login it opens the main tab screen without a transition animation and closes
	 * this one; otherwise it shows the failure message and stays.
	 */
	public void finishLoginActivity() {
		if (AppUtil.isLogin()) {
			Intent intent = new Intent(ctx, MainTabActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			startActivity(intent);
			finish();
		} else {
			showInfoBar(ctx.getString(R.string.login_faill_msg), false);
		}
	}

}
