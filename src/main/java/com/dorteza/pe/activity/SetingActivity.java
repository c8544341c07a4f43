/*
 * Settings screen whose rows open other screens, log the user out, clear cached data or check for
 * a new app version. Rows are wired by ButterKnife.inject to the @OnClick methods. The version
 * check needs a network, queries the API on an AsyncTask, and then shows either a download prompt
 * that starts UpdateService or a fixed message. Logging out and clearing the cache both close the
 * current user's DBHelper, start LoginActivity and restart the application. Clearing the cache
 * does this one second later through the handler. The log-out and cache confirmations share
 * exitLoginDialog, and both update dialogs share mUpdatealertDialog.
 */
package com.dorteza.pe.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorteza.pe.MyApplication;
import com.dorteza.pe.R;
import com.dorteza.pe.api.model.UserModel;
import com.dorteza.pe.api.model.entity.VerUpdate;
import com.dorteza.pe.chat.api.model.RequestHttp;
import com.dorteza.pe.chat.db.DBHelper;
import com.dorteza.pe.serivce.UpdateService;
import com.dorteza.pe.util.ActivityUtil;
import com.dorteza.pe.util.DialogBoxUtil;
import com.dorteza.pe.util.NetworkUtils;
import com.dorteza.pe.util.SharedPreferencesUtil;
import com.dorteza.pe.util.UtilManager;
import com.dorteza.pe.view.MyDialog;

import java.util.HashMap;

public class SetingActivity extends BaseActivity {

	/**
	 * Compared with NetworkUtils.getNetworkState; a result of 0 is treated as having no network.
	 */
	public static final int NONE = 0;

	/**
	 * Holds whichever confirmation dialog was shown last; its listeners read this field when
	 * clicked, so they dismiss the current dialog.
	 */
	private MyDialog exitLoginDialog;

	/**
	 * Stays true until the first confirmed cache clear; it then becomes false, so later
	 * confirmations start no second delayed thread.
	 */
	private boolean delayFinish = true;

	private MyDialog mUpdatealertDialog;
	/**
	 * Static, so it is read from the application instance once, when the class is first loaded.
	 */
	private static SharedPreferencesUtil sharedPreferencesUtil = MyApplication.getInstance().sharedPreferencesUtil;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_seting);
		// Must follow setContentView, since the injector finds the clickable views in this layout.
		ButterKnife.inject(this);
	}

	@OnClick(R.id.search_back_btn)
	public void onClickBack() {
		finish();
	}

	@OnClick(R.id.relative_privacy)
	public void onClickPrivacy() {
		Intent intent = new Intent(ctx,SecretActivity.class);
		startActivity(intent);
	}

	@OnClick(R.id.relative_recommend)
	public void onClickRecommend() {
		// 二维码
		ActivityUtil.getInstance().startActivity(this, ErWeiActivity.class, null);
	}

	@OnClick(R.id.relative_feedback)
	public void onClickFeedback() {
		// 意见反馈
		ActivityUtil.getInstance().startActivity(this, BugFeedbackActivity.class, null);
	}

	@OnClick(R.id.relative_cache)
	public void onClickCache() {
		showExitLoginDialogCache(ctx.getString(R.string.clear_cache_dialog));
		// 清除缓存
	}

	@OnClick(R.id.relative_about)
	public void onClickAbout() {
		// 关于
		ActivityUtil.getInstance().startActivity(this, AboutUsActivity.class, null);
	}

	@OnClick(R.id.relative_checkupdate)
	public void onClickCheckUpate() {
		// 版本检测
		if (NetworkUtils.getNetworkState(ctx) != NONE) {
			getUpdate();
		} else {
			DialogBoxUtil.showDialog(ctx.getString(R.string.net_cannot_use));
		}
	}

	@OnClick(R.id.system_exit_btn)
	public void onClickExit() {
		// 退出登录
		showExitLoginDialog(getString(R.string.exit_login_dis));
	}

	public void showExitLoginDialog(String des) {
		exitLoginDialog = new MyDialog(ctx);
		exitLoginDialog.show();
		exitLoginDialog.setCanceledOnTouchOutside(false);
		exitLoginDialog.setTitle(ctx.getString(R.string.exit_system_text));
		exitLoginDialog.setMessage(des);
		exitLoginDialog.setOkBtnText(ctx.getString(R.string.check_ok));
		exitLoginDialog.setCancelBtnText(ctx.getString(R.string.check_cancel));
		exitLoginDialog.setCancelBtnOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				exitLoginDialog.dismiss();

			}
		});
		exitLoginDialog.setOkBtnOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				exitLoginDialog.dismiss();
				// The user DB helper is closed and the stored UserModel entry is removed before
				// the login screen starts. The exit request is sent without waiting, since both
				// callbacks are empty.
				DBHelper.getCurrentUserInstance(ctx).closeHelper();
				sharedPreferencesUtil.removeByKey(UserModel.class.getName());
				Intent intent = new Intent(SetingActivity.this, LoginActivity.class);
				startActivity(intent);
				MyApplication.getInstance().restart();
				RequestHttp.getIntance().exit(new RequestHttp.SuffApp() {
					@Override
					public void onSuccess() {
					}

					@Override
					public void onFailure() {
					}
				});
				finish();
			}
		});
	}

	private void getUpdate() {
		// The API call runs in doInBackground off the main thread, and the dialogs are shown in
		// onPostExecute on the main thread.
		new AsyncTask<Void, Void, VerUpdate>() {
			@Override
			protected VerUpdate doInBackground(Void... params) {
				HashMap<String, String> hashMap = new HashMap<String, String>();
				// The request sends the app's current version under the key "ver".
				hashMap.put("ver", MyApplication.getInstance().ver);
				return MyApplication.getApiManager().seachVer(hashMap);
			}

			@Override
			protected void onPostExecute(VerUpdate result) {
				// A null result is reported with the same no-network message used when the device
				// is offline.
				if (result != null) {
					boolean islike = result.isIslike();
					// When isIslike is true, the download prompt is shown with the returned
					// version and description.
					if (islike) {
						showDownLoadApkDialog(result.getVer(), result.getDes());
					} else {
						// The dialog is created once and then reused; cancel closes it if it is
						// already showing before it is shown again with only the default OK
						// button.
						if (mUpdatealertDialog == null)
							mUpdatealertDialog = new MyDialog(ctx, ctx.getString(R.string.more_menu_checkupdate),
									ctx.getString(R.string.checkupdate_message));
						mUpdatealertDialog.cancel();
						mUpdatealertDialog.show();
						mUpdatealertDialog.hideLine();
						mUpdatealertDialog.showDefaultOkBtn();
					}
				} else {
					DialogBoxUtil.showDialog(ctx.getString(R.string.net_cannot_use));
				}
			}
		}.execute();
	}

	public void showDownLoadApkDialog(String ver, String des) {
		// A new dialog is built each time and stored in the field, so the cancel and OK listeners
		// dismiss this instance.
		mUpdatealertDialog = new MyDialog(ctx);
		mUpdatealertDialog.show();
		mUpdatealertDialog.setCanceledOnTouchOutside(false);
		mUpdatealertDialog.setTitle(ctx.getString(R.string.checkupdate_title) + ver);
		mUpdatealertDialog.setMessage(des);
		mUpdatealertDialog.setOkBtnText(ctx.getString(R.string.checkupdate_ok));
		mUpdatealertDialog.setCancelBtnText(ctx.getString(R.string.checkupdate_cancel));
		mUpdatealertDialog.setCancelBtnOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mUpdatealertDialog.dismiss();
			}
		});
		mUpdatealertDialog.setOkBtnOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(SetingActivity.this, UpdateService.class);
				// The download is handed to UpdateService, and the prompt closes once the service
				// has been started.
				startService(intent);
				mUpdatealertDialog.dismiss();
			}
		});
	}

	public void showExitLoginDialogCache(String des) {
		exitLoginDialog = new MyDialog(ctx);
		exitLoginDialog.show();
		exitLoginDialog.setCanceledOnTouchOutside(false);
		exitLoginDialog.setTitle(ctx.getString(R.string.add_double_contacts));
		exitLoginDialog.setMessage(des);
		exitLoginDialog.setOkBtnText(ctx.getString(R.string.bottom_ok));
		exitLoginDialog.setCancelBtnText(ctx.getString(R.string.add_txtcancel));
		exitLoginDialog.setCancelBtnOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				exitLoginDialog.dismiss();

			}
		});
		exitLoginDialog.setOkBtnOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The settings cache is cleared only when the exit request succeeds, but the
				// success message below is shown at once either way.
				RequestHttp.getIntance().exit(new RequestHttp.SuffApp() {

					@Override
					public void onSuccess() {
						UtilManager.getLoadCacheInstance().removeSettingCache();

					}

					@Override
					public void onFailure() {
					}
				});
				DialogBoxUtil.showDialog(getString(R.string.work_cache_cusses));
				exitLoginDialog.dismiss();
				// Example: the first confirmation sets delayFinish to false and starts a thread
				// that sleeps 1000 ms, then sends message 1. A second confirmation within that
				// time finds it false and starts nothing.
				if (delayFinish) {
					delayFinish = false;
					Thread thread = new Thread() {
						public void run() {
							try {
								sleep(1000);
								if (!delayFinish) {
									Message message = new Message();
									message.what = 1;
									handler.sendMessage(message);
								}
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						}
					};
					thread.start();
				}
			}
		});
	}

	/**
	 * Created on the main thread when the activity is built, so handleMessage runs there and can
	 * start activities. Case 1 closes the DB helper, opens the login screen, restarts the
	 * application and finishes, but it does not remove the UserModel entry.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				DBHelper.getCurrentUserInstance(ctx).closeHelper();
				Intent intent = new Intent(SetingActivity.this, LoginActivity.class);
				startActivity(intent);
				MyApplication.getInstance().restart();
				finish();
				break;
			}
		}
	};
}
