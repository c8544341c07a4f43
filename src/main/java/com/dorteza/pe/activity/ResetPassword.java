/*
 * Resets a forgotten password in two steps using a phone number. SMSTast sends the phone number
 * and the typed image code to request an SMS code. On success, a Timer ticks once a second and
 * posts to mHandler, which relabels the request button and, through the shared counter i and the
 * flag isSend, blocks new requests until the countdown ends. The reset button validates the form
 * and sends the phone, SMS code and both password entries through RestTast, closing the screen on
 * a "200" reply.
 */
package com.dorteza.pe.activity;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorteza.pe.R;
import com.dorteza.pe.chat.api.HttpManager;
import com.dorteza.pe.chat.api.model.SocialModelManager;
import com.dorteza.pe.chat.store.ResponseStore;
import com.dorteza.pe.util.DialogBoxUtil;
import com.dorteza.pe.util.ErrorCode;
import com.dorteza.pe.util.NetworkUtils;
import com.dorteza.pe.view.MyDialog;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class ResetPassword extends BaseActivity {

	private EditText musername;
	private EditText mPassword;
	private EditText mPasswordAgain;
	private EditText verify;
	private Button restBtn;
	private Button restButton;
	private ImageButton blackButton;
	private Context ctx;
	/**
	 * Countdown counter. The Timer thread decrements it, and mHandler reads it and resets it to 60
	 * on the UI thread.
	 */
	private int i = 60;
	/**
	 * False while a countdown runs; the request button ignores taps until it is true again.
	 */
	private boolean isSend = true;
	/**
	 * Receives Timer ticks on the thread that created it, so the button is changed there rather
	 * than on the Timer thread.
	 */
	Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == LOAD_DATE_ONE) {
				// Shows i - 1 seconds: after the first tick i is 59, so the label reads 58.
				restBtn.setText(new StringBuilder().append((i - 1)).append(ResetPassword.this.getString(R.string.register_ver_s)).toString());
				restBtn.setBackgroundResource(R.drawable.icon_check_code_wait);
				isSend = false;
			} else if (msg.what == LOAD_DATE_TWO) {
				// Last tick: restores the default label and background, re-arms the counter at 60
				// and allows requests again.
				restBtn.setText(getString(R.string.register_ver));
				restBtn.setBackgroundResource(R.drawable.icon_check_code_deafut);
				isSend = true;
				i = 60;
				restBtn.setClickable(true);
			}
		}
	};
	/**
	 * Message codes for mHandler: the first marks a countdown tick, the second the end of the
	 * countdown.
	 */
	private static int LOAD_DATE_ONE = 0;
	private static int LOAD_DATE_TWO = 1;
	private LinearLayout user_name_layout;
	private LinearLayout user_password_layout;
	private RelativeLayout user_msg_layout;
	private TextView no_sms_proving;
	private TextView user_login_textview;
	private EditText check_code;
	private ImageView iv_check_code;
	private MyDialog exitLoginDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rest_password);
		ctx = this;
		initfindById();
		initListener();
	}
	
	public void initfindById() {
		musername = (EditText) this.findViewById(R.id.userNameEditText);
		mPassword = (EditText) this.findViewById(R.id.passwordEditText);
		mPasswordAgain = (EditText) this.findViewById(R.id.passwordEditText_again);
		blackButton = (ImageButton) this.findViewById(R.id.search_back_btn);
		verify = (EditText) this.findViewById(R.id.value);
		restBtn = (Button) this.findViewById(R.id.input_button);
		restButton = (Button) this.findViewById(R.id.restButton);
		user_name_layout = (LinearLayout) findViewById(R.id.user_name_layout);
		user_password_layout = (LinearLayout) findViewById(R.id.user_password_layout);
		user_msg_layout = (RelativeLayout) findViewById(R.id.user_msg_layout);
		no_sms_proving = (TextView) findViewById(R.id.no_sms_proving);
		user_login_textview = (TextView) findViewById(R.id.user_login_textview);
		check_code = (EditText) findViewById(R.id.et_check);
		iv_check_code = (ImageView) findViewById(R.id.iv_check_code);
	}

	public void initListener() {
		ButtonsClickListener l =new ButtonsClickListener();
		restBtn.setOnClickListener(l);
		restButton.setOnClickListener(l);
		blackButton.setOnClickListener(l);
		try {
			// Loads the first image code; on any exception the stack trace is printed and the
			// image stays as the layout set it.
			iv_check_code.setImageBitmap(HttpManager.getIntance().getCodeImag());
		} catch (Exception e) {
			e.printStackTrace();
		}
		no_sms_proving.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showExitLoginDialog(getString(R.string.no_sms_proving_help));
            }
        });
		// A true "title" extra only swaps the heading text; the form is unchanged.
		if (getIntent().getBooleanExtra("title", false)) {
			user_login_textview.setText(R.string.rest_pass_tiltle);
		}

		// Tapping the image fetches a new image code, with the same exception handling as above.
		iv_check_code.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				try {
					iv_check_code.setImageBitmap(HttpManager.getIntance().getCodeImag());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
	 /**
	  * Builds a new one-button dialog on each call; its OK button only dismisses it, and touches
	  * outside don't close it.
	  */
	 public void showExitLoginDialog(String des) {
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
	 
	private class ButtonsClickListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.search_back_btn:
				ResetPassword.this.finish();
				break;
			case R.id.input_button:
				// Ignored while a countdown runs. Checks run in order: phone present, network
				// available, image code present. Only then is the button disabled and the request
				// started.
				if(isSend){
					if (!TextUtils.isEmpty(musername.getText())) {
						if (!NetworkUtils.isNetworkAvailable(ctx)) {
							DialogBoxUtil.showDialog(getString(R.string.err_network_no));
							return;
						}
						if(TextUtils.isEmpty(check_code.getText())){
							DialogBoxUtil.showDialog(ctx.getString(R.string.image_code_no_empty));
							return;
						}else{
							// Disabled so repeat taps can't start a second request while SMSTast
							// runs; onPostExecute re-enables it.
							restBtn.setClickable(false);
							new SMSTast().execute();
						}
					} else {
						DialogBoxUtil.showDialog(getString(R.string.phone_no_tip));
					}
				}
				break;
			case R.id.restButton:
				// Checks stop at the first failure: phone, password, SMS code, matching
				// confirmation, then a length of 6 to 16 inclusive. A 5- or 17-character password
				// is therefore refused.
				if (TextUtils.isEmpty(musername.getText())) {
					DialogBoxUtil.showDialog(getString(R.string.phone_no_tip));
					return;
				} else if (TextUtils.isEmpty(mPassword.getText())) {
					DialogBoxUtil.showDialog(getString(R.string.password_empty_msg));
					return;
				} else if (TextUtils.isEmpty(verify.getText().toString())) {
					DialogBoxUtil.showDialog(getString(R.string.register_vercode_empty));
					return;
				} else if (!mPassword.getText().toString().equals(mPasswordAgain.getText().toString())) {
					DialogBoxUtil.showDialog(ctx.getString(R.string.password_diffrent));
					return;
				} else {
					if (mPassword.getText().toString().length() < 6 || mPassword.getText().toString().length() > 16) {
						DialogBoxUtil.showDialog(ctx.getString(R.string.password_error_msg));
						return;
					}
					new RestTast().execute();
				}
				break;
			default:
				break;
			}
		}
		
	}
	
	private class RestTast extends AsyncTask<String, Void, String>{

		@Override
		protected String doInBackground(String... args) {
			// Reads the fields when the task runs and sends both password entries; the reply
			// string is returned unchanged.
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("mobile", musername.getText().toString());
			map.put("code", verify.getText().toString());
			map.put("pwdone", mPassword.getText().toString());
			map.put("pwdtwo", mPasswordAgain.getText().toString());
			return SocialModelManager.getIntance().forgetPwd(map);
		}
		
		protected void onPostExecute(String result) {
			// Replies that arrive once the screen is finishing are dropped.
			if (ResetPassword.this != null && !ResetPassword.this.isFinishing()) {
				if(result!=null){
					// Only the text "200", compared without case, counts as success. Any other
					// reply, including null, is turned into a message by ErrorCode.RegisterError.
					if(result.equalsIgnoreCase("200")){
						DialogBoxUtil.showDialog(ctx.getString(R.string.change_psd));
						ResetPassword.this.finish();
					}else{
						DialogBoxUtil.showDialog(ErrorCode.RegisterError(ctx, result));
					}
				}else{
					DialogBoxUtil.showDialog(ErrorCode.RegisterError(ctx, result));
				}
			}
		}
	}
	
	private class SMSTast extends AsyncTask<String, Void, ResponseStore>{

		@Override
		protected ResponseStore doInBackground(String... args) {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("mobile", musername.getText().toString());
			// The same "type" value is sent with every code request from this screen.
			map.put("type", "1");
			map.put("imgCode", check_code.getText().toString());
			return HttpManager.getIntance().getCode(map);
		}
		
		@Override
		protected void onPostExecute(ResponseStore result) {
			// Re-enabled first so the user can retry after any failure; a successful reply
			// disables it again for the countdown.
			restBtn.setClickable(true);
			// A null result shows nothing, and the button stays enabled.
			if(result!=null){
				if(result.getStatus() != null && result.getStatus().equalsIgnoreCase("200")){
					restBtn.setClickable(false);
					// The first tick runs at once and then once a second. When i reaches 1, 59
					// ticks in, the task sends the end message and cancels itself and its Timer.
					final Timer timer = new Timer();
					timer.schedule(new TimerTask() {
						public void run() {
							Message msg = new Message();
							i--;
							if (i != 1) {
								msg.what = LOAD_DATE_ONE;
								mHandler.sendMessage(msg);
							} else {
								msg.what = LOAD_DATE_TWO;
								mHandler.sendMessage(msg);
								this.cancel();
								timer.purge();
								timer.cancel();
							}
						}
					}, 0, 1000);
					DialogBoxUtil.showDialog(ctx.getString(R.string.phone_sond_no_tip));
				}else if(result.getStatus() != null && result.getStatus().equalsIgnoreCase("404")){
					DialogBoxUtil.showDialog("用户不存在!");
				}else{
					DialogBoxUtil.showDialog(result.getErrorMsg(), result.getStatus());
				}
			}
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

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
