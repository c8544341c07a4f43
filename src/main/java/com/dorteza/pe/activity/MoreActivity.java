/*
 * Settings screen for the logged-in user: it binds its rows, sends their clicks to other screens,
 * and on each resume reloads the user's nickname and gender icon on a background AsyncTask. It
 * also offers a version check that can start UpdateService, a logout that tears down chat and
 * database state and returns to LoginActivity, and a cache clear. The handler field ties these
 * together: a timer posts message 0 to toggle two flags, and the cache clear posts message 1 a
 * second later to end the session.
 */
package com.dorteza.pe.activity;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dorteza.pe.MyApplication;
import com.dorteza.pe.R;
import com.dorteza.pe.api.model.ModelManager;
import com.dorteza.pe.api.model.UserModel;
import com.dorteza.pe.api.model.entity.PersonInfo;
import com.dorteza.pe.api.model.entity.VerUpdate;
import com.dorteza.pe.chat.api.model.RequestHttp;
import com.dorteza.pe.chat.db.DBHelper;
import com.dorteza.pe.chat.util.ChatManager;
import com.dorteza.pe.serivce.UpdateService;
import com.dorteza.pe.util.ActivityUtil;
import com.dorteza.pe.util.DialogBoxUtil;
import com.dorteza.pe.util.Logger;
import com.dorteza.pe.util.NetworkUtils;
import com.dorteza.pe.util.SharedPreferencesUtil;
import com.dorteza.pe.util.UtilManager;
import com.dorteza.pe.view.MyDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class MoreActivity extends BaseActivity implements OnClickListener {

	public static final int NONE = 0;
	/**
	 * Set to this in onCreate and used for dialogs, strings and helpers, so it must be assigned
	 * before any click or dialog.
	 */
	private Context ctx;
	private ImageView gender;
	private TextView cache;
	private MyDialog exitLoginDialog, mUpdatealertDialog;
	private final static String TAG = "MoreActivity";
	private TextView mFeedback, me_money, me_money_bao, mAboutUs, mCheckUpdate,
			mUser, mCompany, systemButton, mphone, me_erwei, mFarive, mPlan,mhelp,mod_psd;
	private String url;

	/**
	 * These non-private fields are assigned by the generated injector during ButterKnife.inject.
	 */
	@InjectView(R.id.more_me_recommend_friend)
	TextView recommendToFriend;
	@InjectView(R.id.activity_more_tvnotification)
	TextView tvnotification;
	@InjectView(R.id.search_back_btn)
	ImageButton search_back_btn;
	@InjectView(R.id.activity_more_tv_secret)
	TextView secret;
	@InjectView(R.id.activity_more_black_list)
	TextView black_list;
	ChatManager im;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_more);
		// The layout must be set before inject and findViewsById look views up, and initListener
		// comes last because it dereferences fields from both.
		ButterKnife.inject(this);
		im = ChatManager.getInstance();
		ctx = this;
		findViewsById();
		initListener();
	}

	/**
	 * Fills mCompany with a prefix plus the stored username and mUser with truename; an empty info
	 * map leaves both rows unchanged.
	 */
	private void initValues() {
		ModelManager.getUserModel().getLoginUserName();
		HashMap<String, String> info = ModelManager.getUserModel()
				.getUserInfo();
		if (info.size() > 0) {
			mCompany.setText("电话:" + info.get("username"));
			mUser.setText(info.get("truename"));
		}
	}

	/**
	 * Puts me_guai_goto's screen x and y in slots 0 and 1 and its width and height in slots 2 and
	 * 3 of a four-int array, which is then added to a local list.
	 */
	public void getXY() {
		ImageButton me_guai_goto = (ImageButton) findViewById(R.id.me_guai_goto);
		List<int[]> location = new ArrayList<int[]>();
		int[] location1 = new int[4];
		me_guai_goto.getLocationOnScreen(location1);
		Log.e("HQW", "getXY=X=" + location1[0] + ",Y=" + location1[1]);
		location1[2] = me_guai_goto.getWidth();
		location1[3] = me_guai_goto.getHeight();
		location.add(location1);
	}

	/**
	 * Shared between the timer thread in getToXY and the main-thread handler; isGuaito starts
	 * true, so the first timer tick does not post.
	 */
	boolean isGuai = true;
	boolean isGuaito = true;

	/**
	 * Ticks every 500 ms from now: with isGuaito true, the first tick only clears it and the
	 * second posts message 0 and cancels the timer; if it is already false, the first tick posts
	 * at once.
	 */
	public void getToXY() {
		final Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				if (!isGuaito) {
					Message msg = new Message();
					msg.what = 0;
					handler.sendMessage(msg);
					this.cancel();
					timer.purge();
					timer.cancel();
				}
				isGuaito = false;
			}
		}, 0, 500);
	}

	/**
	 * Created with the looper of the thread constructing the activity, so both messages run on the
	 * UI thread, where starting activities and finish are allowed.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// Only the first message 0 has an effect: it clears isGuai and sets isGuaito back
				// to true, and later messages find isGuai false.
				if (isGuai) {
					isGuai = false;
					isGuaito = true;
				}
				break;
			case 1:
				// Sent only by the delayed thread from the cache dialog; it closes the current
				// user's database helper and returns to login, but skips logout's chat-handler and
				// preferences steps.
				DBHelper dbHelper = DBHelper.getCurrentUserInstance(ctx);
				dbHelper.closeHelper();
				Intent intent = new Intent(MoreActivity.this,
						LoginActivity.class);
				startActivity(intent);
				MyApplication.getInstance().restart();
				finish();
				break;

			default:
				break;
			}
		}
	};

	/**
	 * Read once when the class is initialised and shared by every instance; logout removes the
	 * stored user entry through it.
	 */
	private static SharedPreferencesUtil sharedPreferencesUtil = MyApplication
			.getInstance().sharedPreferencesUtil;

	/**
	 * systemButton gets its own listener here that opens the logout dialog, so it is handled by
	 * neither initListener nor onClick.
	 */
	private void findViewsById() {
		mFeedback = (TextView) findViewById(R.id.activity_more_tv_feedback);
		mAboutUs = (TextView) findViewById(R.id.activity_more_tv_aboutus);
		mCheckUpdate = (TextView) findViewById(R.id.activity_more_tv_checkupdate);
		mUser = (TextView) findViewById(R.id.list_item_name_txt);
		mCompany = (TextView) findViewById(R.id.list_item_mode_txt);
		mhelp = (TextView)findViewById(R.id.activity_more_tv_help);
		systemButton = (TextView) findViewById(R.id.system_exit_btn);
		mphone = (TextView) findViewById(R.id.more_me_call);
		mFarive = (TextView) findViewById(R.id.more_me_favorite);
		mPlan = (TextView) findViewById(R.id.more_plan_date);
		me_erwei = (TextView) findViewById(R.id.activity_more_tv_erwei);
		gender = (ImageView) findViewById(R.id.me_manager_gender);
		cache = (TextView) findViewById(R.id.activity_more_tv_cache);
		mod_psd = (TextView) findViewById(R.id.activity_more_tv_psd);
		// 退出登录
		systemButton.setOnClickListener(new android.view.View.OnClickListener() {
			public void onClick(View v) {
				showExitLoginDialog(getString(R.string.exit_login_dis));
			}
		});

	}

	/**
	 * Sends each clickable row to onClick; gender and me_erwei get no listener.
	 */
	private void initListener() {
		mFeedback.setOnClickListener(this);
		mAboutUs.setOnClickListener(this);
		mCheckUpdate.setOnClickListener(this);
		mphone.setOnClickListener(this);
		mFarive.setOnClickListener(this);
		mPlan.setOnClickListener(this);
		mhelp.setOnClickListener(this);
		cache.setOnClickListener(this);
		mod_psd.setOnClickListener(this);
		recommendToFriend.setOnClickListener(this);
		black_list.setOnClickListener(this);
		secret.setOnClickListener(this);
		search_back_btn.setOnClickListener(this);
		tvnotification.setOnClickListener(this);
	}

	protected void onPause() {
		super.onPause();
	}

	/**
	 * Each resume reloads the profile and schedules a new timer, so returning from a sub-screen
	 * refreshes the nickname and gender icon.
	 */
	protected void onResume() {
		super.onResume();
		searchUserToNet();
		getToXY();
	}

	@Override
	public void onClick(View v) {

		// Dispatches by view id; most rows simply open another screen through ActivityUtil.
		switch (v.getId()) {
		case R.id.search_back_btn:
			finish();
			break;

		case R.id.activity_more_tv_feedback:
			ActivityUtil.getInstance().startActivity(this,
					BugFeedbackActivity.class, null);
			break;
		case R.id.activity_more_tv_aboutus:
			ActivityUtil.getInstance()
					.startActivity(this, AboutUsActivity.class, null);
			break;
		case R.id.activity_more_tv_checkupdate:
			// getUpdate runs only when getNetworkState returns a nonzero value; otherwise the
			// net_cannot_use message is shown.
			if (NetworkUtils.getNetworkState(ctx) != 0) {
				getUpdate();
			} else {
				DialogBoxUtil.showDialog(ctx.getString(R.string.net_cannot_use));
			}
			break;
		case R.id.activity_more_tv_cache:
			showExitLoginDialogCache(ctx.getString(R.string.clear_cache_dialog));
			break;
		case R.id.activity_more_tv_help:
			ActivityUtil.getInstance().startActivity(this,
					HelpUserActivity.class, null);
			break;
		case R.id.more_plan_date:
			ActivityUtil.getInstance().startActivity(this,
					PlanAlertActivity.class);
			break;
		case R.id.more_me_favorite:
			ActivityUtil.getInstance().startActivity(this,
					FavoriateCustomerActivity.class);
			break;
		case R.id.more_me_call:
			ActivityUtil.getInstance().startActivity(this,
					PhoneRecordActivity.class);
			break;
		case R.id.activity_more_black_list:
			// The intent declared in this case is reused by the secret case below, since all
			// switch cases share one scope.
			Intent intent = new Intent(ctx, BlackListActivity.class);
			startActivity(intent);
			break;
		case R.id.activity_more_tvnotification:
			ActivityUtil.getInstance().startActivity(this, NotificationActivity.class);
			break;
		case R.id.activity_more_tv_secret:
			intent = new Intent(ctx, SecretActivity.class);
			startActivity(intent);
			break;
		case R.id.activity_more_tv_psd:
			ActivityUtil.getInstance().startActivity(this,ChangePasswordActivity.class);
			break;
		case R.id.more_me_recommend_friend:// 推荐好友
			ActivityUtil.getInstance().startActivity(this, ErWeiActivity.class,
					null);
			break;

		default:
			break;
		}
	}

	/**
	 * Offers version ver with description des; OK starts UpdateService, both buttons dismiss the
	 * dialog, and touching outside does not close it.
	 */
	public void showDownLoadApkDialog(String ver, String des) {
		mUpdatealertDialog = new MyDialog(ctx);
		mUpdatealertDialog.show();
		mUpdatealertDialog.setCanceledOnTouchOutside(false);
		mUpdatealertDialog.setTitle(ctx.getString(R.string.checkupdate_title)
				+ ver);
		mUpdatealertDialog.setMessage(des);
		mUpdatealertDialog.setOkBtnText(ctx.getString(R.string.checkupdate_ok));
		mUpdatealertDialog.setCancelBtnText(ctx
				.getString(R.string.checkupdate_cancel));

		mUpdatealertDialog
				.setCancelBtnOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						mUpdatealertDialog.dismiss();
					}
				});

		mUpdatealertDialog.setOkBtnOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MoreActivity.this,
						UpdateService.class);
				startService(intent);
				mUpdatealertDialog.dismiss();
			}
		});
	}

	/**
	 * Asks before logging out; cancel only dismisses.
	 */
	public void showExitLoginDialog(String des) {
		exitLoginDialog = new MyDialog(ctx);
		exitLoginDialog.show();
		exitLoginDialog.setCanceledOnTouchOutside(false);
		exitLoginDialog.setTitle(ctx.getString(R.string.exit_system_text));
		exitLoginDialog.setMessage(des);
		exitLoginDialog.setOkBtnText(ctx.getString(R.string.check_ok));
		exitLoginDialog.setCancelBtnText(ctx.getString(R.string.check_cancel));

		exitLoginDialog.setCancelBtnOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				exitLoginDialog.dismiss();
			}
		});

		exitLoginDialog.setOkBtnOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Teardown order: close the chat handler, close the current user's database
				// helper, and remove the saved entry keyed by UserModel's class name, then open
				// LoginActivity, restart the application and finish.
				exitLoginDialog.dismiss();
				im.colseHandler();
				DBHelper dbHelper = DBHelper.getCurrentUserInstance(ctx);
				dbHelper.closeHelper();
				sharedPreferencesUtil.removeByKey(UserModel.class.getName());

				// 退出登录
				Intent intent = new Intent(MoreActivity.this,
						LoginActivity.class);
				startActivity(intent);
				MyApplication.getInstance().restart();
				finish();

			}
		});
	}

	/**
	 * Sends the current app version as "ver" from a background thread; onPostExecute then picks
	 * the dialog on the UI thread.
	 */
	private void getUpdate() {

		new AsyncTask<Void, Void, VerUpdate>() {

			@Override
			protected VerUpdate doInBackground(Void... params) {
				HashMap<String, String> requestParams = new HashMap<String, String>();
				requestParams.put("ver", MyApplication.getInstance().ver);

				VerUpdate verUpdate = MyApplication.getApiManager().seachVer(
						requestParams);
				return verUpdate;
			}

			@Override
			protected void onPostExecute(VerUpdate verUpdate) {
				// A null result is reported as an unusable network. When isIslike is false, a
				// dialog with checkupdate_message and only the default OK button is shown; when it
				// is true, the download offer gets the returned version and description.
				if (verUpdate != null) {
					Logger.Logd(verUpdate.toString());
					if (!verUpdate.isIslike()) {
						mUpdatealertDialog = new MyDialog(ctx,
								ctx.getString(R.string.more_menu_checkupdate),
								ctx.getString(R.string.checkupdate_message));
						mUpdatealertDialog.cancel();
						mUpdatealertDialog.show();
						mUpdatealertDialog.hideLine();
						mUpdatealertDialog.showDefaultOkBtn();
					}
					else {
						showDownLoadApkDialog(verUpdate.getVer(),
								verUpdate.getDes());
					}
				} else {

					DialogBoxUtil.showDialog(ctx.getString(R.string.net_cannot_use));
				}
			}
		}.execute();
	}
	
	/**
	 * Queries the person info for the stored userid off the UI thread and applies it to the views
	 * afterwards.
	 */
	private void searchUserToNet() {
		new AsyncTask<Void, Void, PersonInfo>() {

			@Override
			protected PersonInfo doInBackground(Void... arg0) {
				HashMap<String, String> parameter = new HashMap<String, String>();
				parameter.put("userid", ModelManager.getUserModel()
						.getUserState("userid"));
				PersonInfo personInfo = MyApplication.getApiManager()
						.searchPersoninfo(parameter);
				return personInfo;
			}

			@Override
			protected void onPostExecute(PersonInfo personInfo) {
				// The views change only when isStatus() is false. An empty sex value, or one
				// matching neither literal, leaves the icon as it was, and an empty nickname shows
				// nickname_empty.
				if (personInfo.isStatus() != true) {
					if(!TextUtils.isEmpty(personInfo.getSex())){
		    			  if(personInfo.getSex().equalsIgnoreCase("男")){
		    				  gender.setImageResource(R.drawable.sex_man_ico);
		    			  }else if(personInfo.getSex().equalsIgnoreCase("女")){
		    				  gender.setImageResource(R.drawable.sex_woman_ico);
		    			  }
		    		  }
					if (!TextUtils.isEmpty(personInfo.getNickName())) {
						mUser.setText(personInfo.getNickName());
					} else {
						mUser.setText(getString(R.string.nickname_empty));
					}
				}
			}

		}.execute();
	}
	/**
	 * Reuses the exitLoginDialog field, replacing any logout dialog reference, with different
	 * title and button texts.
	 */
	public void showExitLoginDialogCache(String des) {
       exitLoginDialog = new MyDialog(ctx);
       exitLoginDialog.show();
       exitLoginDialog.setCanceledOnTouchOutside(false);
       exitLoginDialog.setTitle(ctx.getString(R.string.add_double_contacts));
       exitLoginDialog.setMessage(des);
       exitLoginDialog.setOkBtnText(ctx.getString(R.string.bottom_ok));
       exitLoginDialog.setCancelBtnText(ctx.getString(R.string.add_txtcancel));


       exitLoginDialog.setCancelBtnOnClickListener(new OnClickListener() {
           @Override
           public void onClick(View v) {
               exitLoginDialog.dismiss();
           }
       });

       exitLoginDialog.setOkBtnOnClickListener(new OnClickListener() {
           @Override
           public void onClick(View v) {

               // The exit request reports back through its callback: the setting cache is removed
               // only on success and failure does nothing, while the success message below is
               // shown right away either way.
               RequestHttp.getIntance().exit(new RequestHttp.SuffApp() {
                   @Override
                   public void onSuccess() {
                       //清除缓存
                       UtilManager.getLoadCacheInstance().removeSettingCache();
                   }

                   @Override
                   public void onFailure() {

                   }
               });
               DialogBoxUtil.showDialog(getString(R.string.work_cache_cusses));
               exitLoginDialog.dismiss();
               // delayFinish starts true and is never set back, so only the first confirm starts
               // the thread; one second later it posts message 1, which closes the database and
               // returns to login.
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
	  * One-shot guard for the delayed return to login after clearing the cache.
	  */
	 private boolean delayFinish = true;
}
