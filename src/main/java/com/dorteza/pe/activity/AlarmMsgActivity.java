/*
 * Raised when a plan reminder fires: it plays a looping alarm sound, shows a dialog and stops the
 * sound after 15 seconds. Tapping OK stops the sound and calls inputPlan, which reads the stored
 * username and password and either opens LoginActivity or runs LoginTast. LoginTast's outcome
 * leads either to AlarmPlanDetailActivity, with the "pid" extra passed on, or to the login screen.
 */
package com.dorteza.pe.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.dorteza.pe.R;
import com.dorteza.pe.api.model.ModelManager;
import com.dorteza.pe.api.model.entity.UserInfo;
import com.dorteza.pe.util.MD5;
import com.dorteza.pe.view.MyDialog;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 计划提醒时 播放闹钟铃声15秒 报警
 */
public class AlarmMsgActivity extends Activity {
	private final static String TAG = "AlarmMsgActivity";
	private Context ctx;
	Dialog dialog = null;
	MediaPlayer alarmMusic;
	private MyDialog seeDialog;
	private String username;
	private String password;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// No layout is set, so the dialog is the only visible content.
		setTheme(R.style.Transparent);
		ctx = this;
		alarmMusic = MediaPlayer.create(ctx, R.raw.alarm);
		// Looping keeps the sound going until the timer below or the OK button stops it.
		alarmMusic.setLooping(true);
		alarmMusic.start();
		showExitLoginDialog(ctx.getString(R.string.follow_alarm_msg));
		Timer timer = new Timer();
		// The TimerTask runs on the Timer's own background thread, 15000 ms (15 seconds) after
		// scheduling.
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				alarmMusic.stop();
			}
		}, 15000);

	}

	public void showExitLoginDialog(String des) {
		seeDialog = new MyDialog(ctx);
		seeDialog.show();
		seeDialog.setCanceledOnTouchOutside(false);
		seeDialog.setTitle(ctx.getString(R.string.follow_alarm_text));
		seeDialog.setMessage(des);
		seeDialog.hideLine();
		seeDialog.setOkBtnText(ctx.getString(R.string.see_ok));
		// The sound is stopped here as well, so it ends at once when the user taps OK before the
		// 15 seconds pass.
		seeDialog.setOkBtnOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				inputPlan();
				alarmMusic.stop();
				seeDialog.dismiss();
				finish();
			}
		});
	}

	public void inputPlan() {
		username = ModelManager.getUserModel().getUserInfo("username");
		password = ModelManager.getUserModel().getUserInfo("passwrod");
		// The login screen is opened when no username is stored or the stored password is empty.
		if (username == null || "".equalsIgnoreCase(password)) {
			inputLogin();
		} else {
			new LoginTast().execute(username, password);
		}

	}

	/**
	 * Passes this activity's "pid" extra on so the detail screen can load the same plan.
	 */
	public void finishActivity() {
		Intent intent = new Intent(AlarmMsgActivity.this, AlarmPlanDetailActivity.class);
		Log.e("HQW", "AlarmMsgActivity====" + getIntent().getStringExtra("pid"));
		intent.putExtra("pid", getIntent().getStringExtra("pid"));
		seeDialog.dismiss();
		startActivity(intent);
		finish();
	}

	public void inputLogin() {
		Intent intent = new Intent(AlarmMsgActivity.this, LoginActivity.class);
		// Passes this class's name as "fromActivity" to the login screen.
		intent.putExtra("fromActivity", AlarmMsgActivity.class.getName());
		intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		startActivity(intent);
		finish();

	}

	private class LoginTast extends AsyncTask<String, Void, UserInfo> {

		@Override
		protected UserInfo doInBackground(String... params) {
			String username = params[0];
			String password = params[1];
			// The password is MD5-hashed before being put in the request map.
			password = MD5.Md5(password);
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("username", username);
			map.put("password", password);
			return null;
		}

		@Override
		protected void onPostExecute(UserInfo result) {
			// Success means a non-null result whose isStatus is false; anything else goes to the
			// login screen.
			if (result != null && !result.isStatus()) {
				// Saves the outer password field, the stored value read in inputPlan, not the
				// hashed local copy made in doInBackground.
				ModelManager.getUserModel().savePassword(password);
				ModelManager.getUserModel().serializeUser();
				finishActivity();
			} else {
				inputLogin();
			}
		}
	}

}
