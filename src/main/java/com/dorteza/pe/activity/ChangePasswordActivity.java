/*
 * Validates an old password and a new password typed twice, then sends all three to the server on
 * a background task. When the server reports "200" it shows a success dialog and waits 1.5 seconds
 * on a worker thread. The worker then messages the handler, which opens the login screen, calls
 * exit, restarts the application and finishes this screen. Any other status only shows a dialog
 * and leaves the user here to try again.
 */
package com.dorteza.pe.activity;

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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorteza.pe.MyApplication;
import com.dorteza.pe.R;
import com.dorteza.pe.chat.api.HttpManager;
import com.dorteza.pe.chat.api.model.RequestHttp;
import com.dorteza.pe.chat.store.ResponseStore;
import com.dorteza.pe.util.DialogBoxUtil;

import java.util.HashMap;

/**
 * 修改密码
 * 
 */
public class ChangePasswordActivity extends BaseActivity {

	private Button change_psd_btn;
	private ImageButton search_back_btn;
	private TextView title;
	private LinearLayout user_old_psd, user_new_psd, user_new_psd_again;
	private EditText user_new_psd_text, user_new_psd_again_text,
			user_old_psd_text;
	/**
	 * Points at this activity; the click checks, the task and the handler all use it for strings
	 * and for the login Intent.
	 */
	private Context ctx;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_psd);
		// Set before the listeners are attached, so every later callback finds it filled.
		ctx = this;
		// Must run before initValues and initListener, which dereference the fields it fills; in
		// any other order they would hit null.
		initFindById();
		initValues();
		initListener();

	}

	private void initValues() {

		title.setText(R.string.change_psd_title);

	}

	private void initFindById() {

		title = (TextView) findViewById(R.id.title_text);
		search_back_btn = (ImageButton) findViewById(R.id.search_back_btn);
		user_old_psd_text = (EditText) findViewById(R.id.user_old_psd_text);
		user_new_psd_text = (EditText) findViewById(R.id.use_new_psd_text);
		user_new_psd_again_text = (EditText) findViewById(R.id.user_new_psd_again_text);
		user_old_psd = (LinearLayout) findViewById(R.id.user_old_psd);
		user_new_psd = (LinearLayout) findViewById(R.id.user_new_psd);
		user_new_psd_again = (LinearLayout) findViewById(R.id.user_new_psd_again);
		change_psd_btn = (Button) findViewById(R.id.change_psd_btn);

	}

	private void initListener() {
		// 返回键
		search_back_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Checks run in order and the first failure shows one dialog and stops. The match test
		// compares trimmed text, but the length tests count untrimmed text, so "abcde " with a
		// trailing space counts as 6 characters.
		change_psd_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (TextUtils.isEmpty(user_old_psd_text.getText())) {
					DialogBoxUtil.showDialog(getString(R.string.old_psd));
				} else if (TextUtils.isEmpty(user_new_psd_text.getText())) {
					DialogBoxUtil.showDialog(getString(R.string.new_psd));
				} else if (TextUtils.isEmpty(user_new_psd_again_text.getText())) {
					DialogBoxUtil.showDialog(getString(R.string.new_again_psd));
				} else if (!user_new_psd_again_text.getText().toString().trim()
						.equals(user_new_psd_text.getText().toString().trim())) {
					DialogBoxUtil
							.showDialog(getString(R.string.new_psd_again_difference));
				} else if (user_new_psd_text.getText().toString().length() < 6 ||
            			user_new_psd_text.getText().toString().length() > 16) {
                    DialogBoxUtil.showDialog(ctx.getString(R.string.password_error_msg));
                } else if (user_old_psd_text.getText().toString().length() < 6 ||
                        user_old_psd_text.getText().toString().length() > 16) {
                    DialogBoxUtil.showDialog(ctx.getString(R.string.password_error_msg));
                } else {
					// A new task is built on each valid click because an AsyncTask instance can be
					// executed only once.
					new ChangePasswordTask().execute();
				}

			}
		});
	}
	/**
	 * Sends the raw, untrimmed field text as oldpwd, newpwdOne and newpwdTwo, and hands the
	 * server's ResponseStore back to the UI thread.
	 */
	private class ChangePasswordTask extends AsyncTask<String, Void, ResponseStore> {

		@Override
		protected ResponseStore doInBackground(String... params) {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("oldpwd", user_old_psd_text.getText().toString());
			map.put("newpwdOne", user_new_psd_text.getText().toString());
			map.put("newpwdTwo", user_new_psd_again_text.getText().toString());
			ResponseStore responseStore = HttpManager.getIntance().changePwd(map);
			return responseStore;
		}

		@Override
		protected void onPostExecute(ResponseStore result) {
			// Skips the dialogs once the activity is finishing, so nothing is shown over a window
			// that is going away.
			if (ChangePasswordActivity.this == null || ChangePasswordActivity.this.isFinishing()) {
				return;
			}
			// A null response shows nothing, so the user can simply press the button again.
			if (result != null) {
				// The status is compared as a string, ignoring case. "200" means success, "400"
				// gets the fixed old-password message, and any other status shows the server's own
				// error text.
				if (result.getStatus().equalsIgnoreCase("200")) {
					DialogBoxUtil.showDialog(getString(R.string.change_psd));
					// 稍后退出登录并回到登录页
					Thread thread = new Thread(){
						@Override
						public void run() {
							try {
								sleep(1500);
								handler.sendEmptyMessage(1);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						};
					};
					thread.start();
				} else if (result.getStatus().equalsIgnoreCase("400")) {
					DialogBoxUtil.showDialog(ctx.getString(R.string.jiu_pass_error));
				} else {
					DialogBoxUtil.showDialog(result.getErrorMsg());
				}

			}
		}
		
	}
	/**
	 * Created with the activity on the main thread, so handleMessage runs there. Only what == 1 is
	 * acted on.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1 ) {
				Intent intent = new Intent(ctx, LoginActivity.class);
				startActivity(intent);
				// Both exit callbacks are empty, so the logout's outcome is ignored and the
				// restart below goes ahead regardless.
				RequestHttp.getIntance().exit(new RequestHttp.SuffApp() {
					
					@Override
					public void onSuccess() {
						
					}
					
					@Override
					public void onFailure() {
						
					}
				});
				MyApplication.getInstance().restart();
				finish();
			}
		}
	};
}
