/*
 * First registration step: shows an image code, checks the phone number's format, checks the
 * account on the server and requests an SMS code before handing off to RegisterActivity. A tap on
 * Next runs getExist; its success starts SMSTastRun, whose success opens RegisterActivity with the
 * number, the image code and a flag saying the SMS was already sent. showDialog is called before
 * this chain, and hideDialog runs on each of its ending branches.
 */
package com.dorteza.pe.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dorteza.pe.R;
import com.dorteza.pe.chat.api.HttpManager;
import com.dorteza.pe.chat.api.model.SocialModelManager;
import com.dorteza.pe.chat.store.ResponseStore;
import com.dorteza.pe.util.AppUtil;
import com.dorteza.pe.util.DialogBoxUtil;
import com.dorteza.pe.util.ErrorCode;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegisterOneActivity extends BaseActivity {

	@InjectView(R.id.et_check)
EditText check_code;
	@InjectView(R.id.iv_check_code)
ImageView iv_check_code;
	
	@InjectView(R.id.tv_next)
	TextView tv_next;
	
	@InjectView(R.id.search_back_btn)
	ImageButton search_back_btn;
	@InjectView(R.id.et_email_phone)
EditText et_email_phone;
	 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register_one);
		
		ButterKnife.inject(this);
		initListener();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}

	private void initListener() {
		
		
		try {
			// The image is fetched when the screen is built and again on each tap; a failure only
			// prints the stack trace and leaves the previous image.
			iv_check_code.setImageBitmap(HttpManager.getIntance().getCodeImag());
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		search_back_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
			
		
		iv_check_code.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				try {
					iv_check_code.setImageBitmap(HttpManager.getIntance().getCodeImag());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		
		tv_next.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Checks run in order: phone format, then network, then a non-empty image code.
				if (checkMobileNumber(et_email_phone.getText().toString())) {
					if(!AppUtil.isNetworkAvailable(ctx)){
						DialogBoxUtil.showDialog(ctx
								.getString(R.string.data_load_no_network));
					}else if (TextUtils.isEmpty(check_code.getText())) {
						DialogBoxUtil.showDialog(ctx
								.getString(R.string.image_code_no_empty));
					} else {
						showDialog();
						getExist();
					}

				} else {
					DialogBoxUtil.showDialog(ctx
							.getString(R.string.phone_format_error));

				}
			}
		});
	}
	
	
	
	/**
	 * 是否是手机号
	 * 
	 * @param mobiles
	 * @return
	 */
	public static boolean checkMobileNumber(String mobiles) {
		// Accepts exactly 11 digits starting with 13, 15, 17 or 18; after 15 any digit except 4 is
		// allowed, so 15812345678 matches and 15412345678 does not.
		Pattern p = Pattern
				.compile("^((13[0-9])|(15[^4,\\D])|(18[0-9])|(17[0-9]))\\d{8}$");
		Matcher m = p.matcher(mobiles);
		return m.matches();
	}

	// 判断 账户是否存在---------------------------------
	public void getExist() {
		AsyncTask<Void, Void, ResponseStore> asyncTask = new AsyncTask<Void, Void, ResponseStore>() {
			@Override
			protected ResponseStore doInBackground(Void... params) {

				HashMap<String, String> map = new HashMap<String, String>();
				map.put("mobile", et_email_phone.getText().toString());

				return HttpManager.getIntance().queryAccountIsExist(map);

			}

			@Override
			protected void onPostExecute(ResponseStore result) {
				// Only status "200" moves on to the SMS request; otherwise the server status, or
				// "600" for a null response, is turned into a message.
				if (result != null && result.getStatus().equalsIgnoreCase("200")) {
					new SMSTastRun().execute();
				}else{
					hideDialog();
					DialogBoxUtil.showDialog(ErrorCode.RegisterError(ctx,
							result != null ? result.getStatus() : "600"));
					
				}
			}

		};
		asyncTask.execute();
	}

	// 获取短信验证码-----------------------------------

		private class SMSTastRun extends AsyncTask<String, Void, String> {

			@Override
			protected String doInBackground(String... args) {

				HashMap<String, String> map = new HashMap<String, String>();
				map.put("mobile", et_email_phone.getText().toString());
				map.put("type", "0");
				// The image code is sent along with the number, and the same text is passed to
				// RegisterActivity for later resends.
				map.put("imgCode", check_code.getText().toString());

				return SocialModelManager.getIntance().getCode(map);
			}

			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				// On success, sendMsg tells the next screen that the code is already sent, so it
				// starts its countdown at once. On failure the progress is hidden and no message
				// is shown.
				if (result != null && result.equals("200")) {
					hideDialog();
					String user = et_email_phone.getText().toString();
					Intent intent = new Intent(ctx,
							RegisterActivity.class);
					intent.putExtra("username", user);
					intent.putExtra("check_code", check_code
							.getText().toString());
					intent.putExtra("sendMsg", true);
					startActivity(intent);
				} else {
					hideDialog();
				}
			}
		}


}
