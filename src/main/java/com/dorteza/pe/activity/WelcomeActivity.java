/*
 * Shows the splash screen while starting location tracking, then after a timed delay tries an
 * automatic login with the credentials stored in the user model. A Timer thread posts DB_INIT_INP
 * to mHandler, which runs on the main thread and either opens LoginActivity or starts LoginTast.
 * LoginTast posts the stored username and password to the server. On a "200" status it saves the
 * returned user, opens the chat client and moves on through finishActivity to the class named in
 * gotoActivity. Meanwhile location fixes arrive through myListener and are copied into the near-by
 * customer model until onStop stops the client.
 */
package com.dorteza.pe.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.callback.AVIMClientCallback;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.umeng.analytics.MobclickAgent;
import com.dorteza.pe.MyApplication;
import com.dorteza.pe.R;
import com.dorteza.pe.api.model.ModelManager;
import com.dorteza.pe.chat.api.HttpManager;
import com.dorteza.pe.chat.store.PersonStore;
import com.dorteza.pe.chat.util.ChatManager;
import com.dorteza.pe.serivce.UpdateService;
import com.dorteza.pe.util.AppUtil;
import com.dorteza.pe.util.ClearLocalData;
import com.dorteza.pe.util.DialogBoxUtil;
import com.dorteza.pe.view.MyDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 
 * @Description:欢迎页面
 */
public class WelcomeActivity extends BaseActivity {

	private static final String TAG = "WelcomeActivity";

	/**
	 * Message code that makes mHandler start the login check; the timer in onCreate sends it once.
	 */
	private static final int DB_INIT_INP = 3;

	/**
	 * Message code for a failed database init; mHandler shows an error dialog and closes the
	 * screen.
	 */
	private static final int DB_INIT_FAIL = 2;

	public static boolean isFirst = true;
	/**
	 * Fully qualified class name opened by finishActivity after a successful login; onCreate sets
	 * it to MainTabActivity, and it is resolved with Class.forName.
	 */
	private String gotoActivity;

	private MyDialog mUpdatealertDialog;
	LocationClient mLocClient;

	private String username;
	private String password;
	private Context ctx;

	// handler类接受消息
	Handler mHandler = new Handler() {
		// The Handler is created in a field initializer on the main thread, so it is bound to the
		// main looper; the Timer thread can post here, and the screen changes and AsyncTask start
		// below then run on the UI thread.
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case DB_INIT_INP:
				username = ModelManager.getUserModel().getUserInfo("username");
				password = ModelManager.getUserModel().getUserInfo("passwrod");
				// Goes to the manual login screen when no username is stored or the stored
				// password is empty; otherwise both values go to LoginTast, whose doInBackground
				// reads them as arg0[0] and arg0[1].
				if (username == null || "".equalsIgnoreCase(password)) {
					inputLogin();
				} else {
					new LoginTast().execute(username, password);
				}
				break;
			case DB_INIT_FAIL:
				DialogBoxUtil.showDialog(getString(R.string.init_db_error));
				finish();
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_welcome);
		ctx = this;
		// Registers myListener on the application's shared location client and starts it; onStop
		// stops it again.
		initLocation();
		gotoActivity = MainTabActivity.class.getName();
		initialize();
		try {
			final Timer timer = new Timer();
			// With a delay of 0 and a period of 2000 ms, the first tick runs at once and only
			// increments i; the second, about 2 seconds later, sends DB_INIT_INP and cancels the
			// task and the timer, so the login check runs once.
			timer.schedule(new TimerTask() {
				@Override
				public void run() {
					// the first tick only starts the delay; the next one triggers the login
					if (i != 0) {
						Message msg = new Message();
						msg.what = DB_INIT_INP;
						mHandler.sendMessage(msg);
						this.cancel();
						timer.purge();
						timer.cancel();

					}
					i++;
				}
			}, 0, 2000);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Tick counter for the timer task in onCreate; it is 0 only on the first tick.
	 */
	int i = 0;

	/**
	 * Copies a bundled package from the classpath into the app's files directory in 30 KB chunks,
	 * then asks the system installer to open it. Mode 1 is Context.MODE_WORLD_READABLE, which lets
	 * the installer process read the private file.
	 */
	public void installAPK() {
		getAssets();
		try {

			InputStream is = this.getClass().getResourceAsStream(
					"/assets/apk/CamCard_Lite_OpenApi.apk");

			FileOutputStream fos = ctx.openFileOutput("CamCard_Lite_OpenApi.apk", 1);
			byte[] buffer = new byte[30 * 1024];
			int len = 0;
			while ((len = is.read(buffer)) != -1) {
				fos.write(buffer, 0, len);
			}
			fos.flush();
			is.close();
			fos.close();

			// Points at the same file openFileOutput wrote, since both resolve under
			// getFilesDir().
			File file = new File(getFilesDir().getPath() + "/CamCard_Lite_OpenApi.apk");
			Intent intent = new Intent();
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setAction("android.intent.action.VIEW");
			intent.setDataAndType(Uri.fromFile(file),
					"application/vnd.android.package-archive");
			startActivity(intent);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private void initLocation() {
		MyApplication application = (MyApplication) this.getApplication();
		mLocClient = application.mLocationClient;
		mLocClient.registerLocationListener(myListener);
		LocationClientOption option = new LocationClientOption();

		// Requests address data so the listener can read the province, city and address string.
		option.setIsNeedAddress(true);
		// 可选，设置定位模式，默认高精度
		// LocationMode.Hight_Accuracy：高精度；
		// LocationMode. Battery_Saving：低功耗；
		// LocationMode. Device_Sensors：仅使用设备；
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
		option.setOpenGps(true);

		// 可选，设置定位坐标系，默认bd09ll 百度经纬度坐标系 ，bd09 百度墨卡托坐标系 ，gcj02
		// 国测局经纬度坐标系
		option.setCoorType("bd09ll");
		mLocClient.setLocOption(option);
		mLocClient.start();
		
		Log.e("HQW", "wwwwwww");
	}

	/**
	 * Without a logged-in user or without a target, only closes this screen; otherwise it starts
	 * the target class and then finishes, so the splash screen does not stay on the back stack.
	 */
	public void finishActivity() {
		if (gotoActivity == null || AppUtil.isLogin() == false) {
			this.finish();
		} else {
			try {
				Intent intent = new Intent(WelcomeActivity.this,
						Class.forName(gotoActivity));
				startActivity(intent);
				finish();
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Update prompt with the version appended to the title. Both buttons dismiss it and call
	 * finishActivity, but only OK starts UpdateService first.
	 */
	public void showDownLoadApkDialog(String ver, String des) {
		mUpdatealertDialog = new MyDialog(ctx);
		mUpdatealertDialog.show();
		mUpdatealertDialog.setCanceledOnTouchOutside(false);
		mUpdatealertDialog.setTitle(ctx.getString(R.string.checkupdate_title)
				+ ver);
		mUpdatealertDialog.setMessage(des);
		mUpdatealertDialog
				.setOkBtnText((ctx.getString(R.string.checkupdate_ok)));
		mUpdatealertDialog.setCancelBtnText(ctx
				.getString(R.string.checkupdate_cancel));

		mUpdatealertDialog
				.setCancelBtnOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						mUpdatealertDialog.dismiss();
						finishActivity();

					}
				});
		mUpdatealertDialog.setOkBtnOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(WelcomeActivity.this,
						UpdateService.class);
				startService(intent);
				mUpdatealertDialog.dismiss();
				finishActivity();

			}
		});
	}

	/**
	 * Opens the chat client connection after login; a failure is only printed and does not block
	 * the move to the next screen.
	 */
	public void initChat() {
		ChatManager chatManager = ChatManager.getInstance();
		chatManager.open(new AVIMClientCallback() {

			@Override
			public void done(AVIMClient client, AVException e) {
				if (e != null) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Passes this class name as fromActivity and turns off the transition animation, then finishes
	 * so Back does not return to the splash screen.
	 */
	public void inputLogin() {
		Intent intent = new Intent(this, LoginActivity.class);
		intent.putExtra("fromActivity", WelcomeActivity.class.getName());
		intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		startActivity(intent);
		finish();
	}

	public void inputImagePage() {
		Intent intent = new Intent(this, ImagePaperFragment.class);
		intent.putExtra("fromActivity", WelcomeActivity.class.getName());
		intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		startActivity(intent);
		finish();
	}

	public class MyLocationListenner implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			// Each non-null fix overwrites the province, coordinates, address and city in the
			// shared near-by customer model; latitude and longitude are stored as strings.
			if (location != null) {
				ModelManager.getNearByCusModel()
						.setProvince(location.getProvince());
				ModelManager
						.getNearByCusModel()
						.setLatAndLng(String.valueOf(location.getLatitude()),
								String.valueOf(location.getLongitude()));
				ModelManager.getNearByCusModel().setAdress(
						location.getAddrStr());
				ModelManager.getNearByCusModel().setCity(location.getCity());

			}
		}

		public void onReceivePoi(BDLocation poiLocation) {
		}
	}

	public MyLocationListenner myListener = new MyLocationListenner();

	private void initialize() {
		MobclickAgent.updateOnlineConfig(getApplicationContext());

	}

	@Override
	protected void onStop() {
		super.onStop();

		mLocClient.stop();

	}

	/**
	 * Runs the login request off the main thread. The execute arguments are the username and then
	 * the password, and onPostExecute chooses the next screen on the main thread.
	 */
	private class LoginTast extends AsyncTask<String, Void, PersonStore> {

		String username;
		String password;

		@Override
		protected PersonStore doInBackground(String... arg0) {
			this.username = arg0[0];
			this.password = arg0[1];
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("username", username);
			params.put("password", password);
			params.put("CID", ModelManager.getUserModel().getCID());
			return HttpManager.getIntance().login(params);
		}

		@Override
		protected void onPostExecute(PersonStore result) {
			if (result != null) {
				// The status is compared with "200", ignoring case; a null status, any other
				// status or a null result leads to manual login.
				if (result.getStatus() != null
						&& result.getStatus().equalsIgnoreCase("200")) {
					// Only when judgClearDatebase accepts the returned user is the password copied
					// onto it, the user saved, chat opened and the next screen started; when it
					// returns false, none of these steps run.
					if (ClearLocalData.judgClearDatebase(result.getRows())) {
						result.getRows().setPassword(password);
						ModelManager.getUserModel().setUserInfo(result.getRows());
						initChat();
						finishActivity();
					}
				} else {
					inputLogin();
				}
			} else {
				inputLogin();
			}
		}
	}
}
