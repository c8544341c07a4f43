/*
 * Shows a list of browse-history records from HomeListAdapter, with shortcut callbacks that open
 * other screens. onCreate binds views and wires listeners; each onResume reloads the history in an
 * AsyncTask into the list the adapter shares, and starts a timer that, through the handler,
 * measures the shortcut images once. The add, card-holder and call actions start other screens; a
 * result carrying a "boues" JSON extra, or a matching broadcast, builds an EveryDayPicPopupWindow
 * anchored at the top bar. Long-pressing a record deletes it through the API and reloads the list.
 * onDestroy unregisters the call receiver and dismisses the popup the field last holds.
 */
package com.dorteza.pe.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dorteza.pe.MyApplication;
import com.dorteza.pe.R;
import com.dorteza.pe.api.model.ModelManager;
import com.dorteza.pe.api.model.entity.ContactPhone;
import com.dorteza.pe.api.model.entity.Customer;
import com.dorteza.pe.api.model.entity.HomeBrowse;
import com.dorteza.pe.api.model.entity.MeBoues;
import com.dorteza.pe.api.model.entity.PostSuFail;
import com.dorteza.pe.util.ActivityUtil;
import com.dorteza.pe.util.CallPhoneInsertUtil;
import com.dorteza.pe.util.DialogBoxUtil;
import com.dorteza.pe.view.MyNewDialog;
import com.dorteza.pe.view.MySingleChooseListDialog;
import com.dorteza.pe.view.adapter.HomeListAdapter;
import com.dorteza.pe.view.adapter.HomeListAdapter.OnOkBtnLintener;
import com.dorteza.pe.view.filterview.EveryDayPicPopupWindow;
import com.dorteza.pe.view.filterview.SelectAddContactPopupWindow;
import com.dorteza.pe.view.filterview.SelectAddCustomerPopupWindow;
import com.dorteza.pe.view.filterview.SelectAddPopupWindow;
import com.dorteza.pe.view.filterview.SelectAddSiginPopupWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class MoreMenuActivity extends BaseActivity{
		/**
		 * Holds the activity itself. It is set in onCreate before initfindById and initListener
		 * run, because the anonymous listeners and dialogs built there use it as their Context.
		 */
		private Context ctx;
	
	/**
	 * Request codes passed to startActivityForResult, so that onActivityResult can tell which
	 * screen returned.
	 */
	static final int REST_SIGIN = 1; // 添加动作
	static final int REST_CON_CUS = 2; // 添加动作
	static final int REST_SIGIN_ADD = 3; // 添加动作
	static final int REST_ADD_CMARCARD = 4; // 名片夹添加客户/联系人
	SelectAddPopupWindow menuWindow;
	EveryDayPicPopupWindow everyPicPopu ;
	private ListView mlistView;
	private HomeListAdapter homeAdapter;
	private List<HomeBrowse> mdatas;
	private MySingleChooseListDialog myDialog;
	private MyNewDialog myNewDialog;
	private RelativeLayout mFooterViewLoading;
	private ImageButton help_btn;
	/**
	 * isGuai allows getXY to run once per activity instance; isGuaito is the tick flag that the
	 * timer thread and the handler both read and write.
	 */
	boolean isGuai = true;
	boolean isGuaito = true;
	/**
	 * Created during activity construction, so it is bound to the main looper and handleMessage
	 * runs on the UI thread even though getToXY's timer posts from a background thread.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				if (isGuai) {
					getXY();
					isGuai = false;
					isGuaito = true;

				}
				break;
			}
		}
	};
	// 点击添加出现的布局处理
	private OnClickListener itemsOnClick = new OnClickListener() {

		// Every choice uses REST_CON_CUS, so any result from these screens goes through the same
		// popup path in onActivityResult.
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.home_add_customer:// 添加客户
				Intent intent = new Intent(ctx,
						SelectAddCustomerPopupWindow.class);
				startActivityForResult(intent, REST_CON_CUS);
				break;
			case R.id.home_add_contacts: // 添加联系人
				Intent intent1 = new Intent(ctx,
						SelectAddContactPopupWindow.class);
				startActivityForResult(intent1, REST_CON_CUS);

				break;
			case R.id.home_add_sigin: // 添加签到
				Intent intent2 = new Intent(ctx, SelectAddSiginPopupWindow.class);
				startActivityForResult(intent2, REST_CON_CUS);
				break;
			case R.id.home_add_follow: // 添加跟进
				Intent intent3=  new Intent(ctx, FollowManageActivity.class);
				startActivityForResult(intent3, REST_CON_CUS);

                break;
			default:
				break;
			}
		}
	};
	private boolean receiverRegistered = false;
	/**
	 * Parses the "every_day" extra as PostSuFail JSON and, when that parses to non-null, builds a
	 * popup from its getBoues() value at the top bar.
	 */
	private BroadcastReceiver myBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(
					"com.dorteza.pe.receiver.SEND_CALL_PHONE")) {
				PostSuFail base = JSON.parseObject(
						intent.getStringExtra("every_day"),
						PostSuFail.class);
				if (base != null)
					everyPicPopu = new EveryDayPicPopupWindow(ctx,
							findViewById(R.id.home_index_top),
							base.getBoues());

			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initfindById, because findViewById returns views only from
		// the content view.
		setContentView(R.layout.activity_more_menu);
		ctx = this;
		initfindById();
		initListener();
	}
	private void initfindById() {
		mlistView = (ListView) this.findViewById(R.id.list);
		help_btn = (ImageButton) this.findViewById(R.id.help_btn);
		mlistView.setVerticalScrollBarEnabled(false);
	}

	/**
	 * Index 0 of the list gets the screen centre and indices 1 to 7 get each image's screen x, y,
	 * width and height; on a 1080x1920 display the first entry is {540, 960, 0, 0}.
	 */
	public void getXY() {
		ImageView home_add_img = (ImageView) findViewById(R.id.home_add_img);
		ImageView home_call_img = (ImageView) findViewById(R.id.home_call_img);
		ImageView home_collection_img = (ImageView) findViewById(R.id.home_collection_img);
		ImageView home_todo_img = (ImageView) findViewById(R.id.home_todo_img);
		ImageView home_strong_weak_img = (ImageView) findViewById(R.id.home_strong_weak_img);
		ImageView home_referral_img = (ImageView) findViewById(R.id.home_referral_img);
		ImageView home_every_day_ing = (ImageView) findViewById(R.id.home_every_day_ing);
		ListView view = (ListView) findViewById(R.id.list);
		List<int[]> location = new ArrayList<int[]>();
		// 参数依次是：这个view在x、y轴的位置，view的宽度和高度
		int location1[] = new int[4];
		int location2[] = new int[4];
		int location3[] = new int[4];
		int location4[] = new int[4];
		int location5[] = new int[4];
		int location6[] = new int[4];
		int location7[] = new int[4];
		int location0[] = new int[4];

		home_add_img.getLocationOnScreen(location1);
		home_call_img.getLocationOnScreen(location2);
		home_todo_img.getLocationOnScreen(location3);
		home_collection_img.getLocationOnScreen(location4);
		home_strong_weak_img.getLocationOnScreen(location5);
		home_referral_img.getLocationOnScreen(location6);
		home_every_day_ing.getLocationOnScreen(location7);
		WindowManager wm = (WindowManager) ctx
				.getSystemService(Context.WINDOW_SERVICE);
		int width = wm.getDefaultDisplay().getWidth();
		int height = wm.getDefaultDisplay().getHeight();

		location0[0] = width / 2;
		location0[1] = height / 2;

		location.add(location0);
		location1[2] = home_add_img.getWidth();
		location1[3] = home_add_img.getHeight();
		location.add(location1);
		location2[2] = home_call_img.getWidth();
		location2[3] = home_call_img.getHeight();
		location.add(location2);
		location3[2] = home_todo_img.getWidth();
		location3[3] = home_todo_img.getHeight();
		location.add(location3);
		location4[2] = home_collection_img.getWidth();
		location4[3] = home_collection_img.getHeight();
		location.add(location4);
		location5[2] = home_strong_weak_img.getWidth();
		location5[3] = home_strong_weak_img.getHeight();
		location.add(location5);
		location6[2] = home_referral_img.getWidth();
		location6[3] = home_referral_img.getHeight();
		location.add(location6);
		location7[2] = home_every_day_ing.getWidth();
		location7[3] = home_every_day_ing.getHeight();
		location.add(location7);

	}

	/**
	 * Ticks every 500 ms from time 0. The first tick sees isGuaito true and only clears it; the
	 * next tick posts message 0 and cancels the timer. The handler then calls getXY if isGuai is
	 * still true and sets isGuaito back to true, so on a later resume the same two-tick cycle runs
	 * but the handler skips getXY.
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

	private void initListener() {
		mdatas = new ArrayList<HomeBrowse>();
		// The adapter keeps this same list instance, so DateLoadTask must refill it in place
		// rather than assign a new list, or the view would stop showing updates.
		homeAdapter = new HomeListAdapter(ctx, mdatas);
		mFooterViewLoading = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.view_list_view_loading, null);
		mlistView.addFooterView(mFooterViewLoading);
		// The footer starts hidden; it appears only after the scroll listener finds more than 10
		// browse records.
		showFooterView(FooterView.HIDE_ALL);
		mlistView.setAdapter(homeAdapter);
		homeAdapter.setOkBtnLintener(new OnOkBtnLintener() {

			@Override
			public void onMePlanClick() {
				ActivityUtil.getInstance().startActivity(ctx,
						PlanAlertActivity.class);
			}

			@Override
			public void onConCustomerClick() {
				ActivityUtil.getInstance().startActivity(ctx,
						FavoriateCustomerActivity.class);
			}

			@Override
			public void onConContactClick() {
				Bundle bundle = new Bundle();

			}

			@Override
			public void onAddClick() {
				// Sets an application-wide flag before the add menu opens, then anchors the popup
				// at the bottom centre of the top bar view.
				MyApplication.getInstance().setSearchListContactRefresh(true);
				// 实例化SelectAddPopupWindow
				menuWindow = new SelectAddPopupWindow(MoreMenuActivity.this,
						itemsOnClick);
				// 显示窗口

				menuWindow.showAtLocation(
						(View) MoreMenuActivity.this.findViewById(R.id.home_index_top),
						Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); // 设置layout在PopupWindow中显示的位置

			}

			@Override
			public void onReferral() {
				ActivityUtil.getInstance().startActivity(ctx,
						MeReferralActivity.class);
			}

			@Override
			public void onEveryDay() {
				ActivityUtil.getInstance().startActivity(ctx,
						MeEveryDayActivity.class);

			}

			@Override
			public void onCamcard() {
				// Two choices: position 0 opens the customer manager and position 1 the contact
				// manager. Both get "cmacard" set to true plus this activity's own intent extras,
				// and use REST_ADD_CMARCARD so that their result can show a popup.
				final String item[] = {
						getString(R.string.home_carmcar_cus),
						getString(R.string.home_carmcar_con) };
				myDialog = new MySingleChooseListDialog(ctx,
						ctx.getString(R.string.home_carmcard));
				myDialog.show();
				myDialog.listView.setAdapter(new ArrayAdapter<String>(ctx,
						R.layout.my_text_time_view, item));
				myDialog.setListOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View v,
							int pos, long id) {
						if (pos == 0) {
							Intent intent1 = new Intent(ctx,
									CustomerManageActivity.class);
							intent1.putExtra("cmacard", true);
							if (getIntent().getExtras() != null) {
								intent1.putExtras(getIntent().getExtras());
							}
							startActivityForResult(intent1, REST_ADD_CMARCARD);
						} else if (pos == 1) {
							Intent intent = new Intent(ctx,
									ContactManageActivity.class);
							intent.putExtra("cmacard", true);
							if (getIntent().getExtras() != null) {
								intent.putExtras(getIntent().getExtras());
							}
							startActivityForResult(intent, REST_ADD_CMARCARD);
						}
						myDialog.dismiss();
					}
				});
				myDialog.setCancelBtnOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						myDialog.dismiss();
					}
				});
			}

			@Override
			public void onCallClick(ContactPhone c) {
				IntentFilter intentFilter = new IntentFilter();
				intentFilter.addAction("com.dorteza.pe.receiver.SEND_CALL_PHONE");
				// Registers the receiver on the first call tap. The popup is then built whenever
				// the "every_day" broadcast arrives.
				if (!receiverRegistered) {
					ctx.registerReceiver(myBroadcastReceiver, intentFilter);
					receiverRegistered = true;
				}
				// A befrom value of 1 marks a contact, which goes through the contact insert
				// helper; any other value uses the general one.
				if (c.getBefrom() == 1) {
					CallPhoneInsertUtil.CallPhoneInsertContact(c, ctx);
				} else {
					CallPhoneInsertUtil.CallPhoneInsert(c, ctx);

				}
			}

			@Override
			public void onContactsStrong() {
				Bundle bundle = new Bundle();
				bundle.putString("befrom", "1");
			}

		});
		// A ListView keeps one item-click listener, so the listener set further down replaces this
		// one.
		mlistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v, int pos,
					long id) {

			}
		});
		mFooterViewLoading.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View vs) {

				Intent intent = new Intent(ctx, BroseCustomerActivity.class);
				startActivity(intent);
			}
		});
		mlistView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {

			}

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// 滚动停止且浏览记录超过10条
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
						&& ModelManager.getSearchCusModel().getBrowseTatol() > 10) {
					// 将底部查看更多view设置为显示
					showFooterView(FooterView.MORE);

				}
			}
		});

		mlistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int pos,
					long id) {
				// Positions below 1 are ignored, and position p maps to mdatas entry p - 1.
				if (mdatas == null || pos < 1)
					return;
				HomeBrowse cus = mdatas.get(pos - 1);
				if (null != cus) {
					String json = cus.getJson();
					Customer customer = JSON
							.parseObject(json, Customer.class);
					// befrom 0 opens the customer detail with the raw JSON, id and parsed name;
					// befrom 1 opens the contact detail with the id as an Integer extra; any other
					// value does nothing.
					if (cus.getBefrom() == 0) {
						ActivityUtil.getInstance().startActivity(
								MoreMenuActivity.this,
								CustomerDetailActivity.class,
								new String[] { "detailJson", "cus_id",
										"cus_name" },
								new String[] { json,
										cus.getCusId() + "",
										customer.getName() });
					} else if (cus.getBefrom() == 1) {
						Log.e("HQW", "FA=ID" + (cus.getCusId()));
						Intent intent = new Intent(ctx, ContactDetailActivity.class);
						intent.putExtra("id", Integer.valueOf(cus.getCusId()));
						startActivity(intent);
					}

				}
			}
		});
		mlistView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View v,
					int pos, long id) {
				if (mdatas == null || pos < 1)
					return false;
				// Captured as final so that the dialog callback below deletes this record,
				// whichever row that dialog reports.
				final HomeBrowse cus = mdatas.get(pos - 1);
				if (null != cus) {
					final String item[] = {
							getString(R.string.browse_msg), };
					myDialog = new MySingleChooseListDialog(ctx,
							ctx.getString(R.string.browse_title));
					myDialog.show();
					myDialog.listView
							.setAdapter(new ArrayAdapter<String>(ctx,
									R.layout.my_text_time_view, item));
					myDialog.setListOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent, View v,
								int pos, long id) {
							// The record id is passed as a string to the delete task, which sends
							// it as the "id" request field.
							new BrowseDeleteTask().execute(cus.getId() + "");
							myDialog.dismiss();
						}
					});
					myDialog.setCancelBtnOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							myDialog.dismiss();
						}
					});
					// Returning true consumes the long press, so no item click fires after it.
					return true;
				} else {
					return false;

				}
			}
		});
		help_btn.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				showDialog();
			}

		});
	}

	/**
	 * Makes the footer root visible first, then sets the inner views by mode: MORE and NO_DATA
	 * show the text label with different strings and hide customer_footer_loading, while HIDE_ALL
	 * hides both inner views and then the root itself. Each mode leaves the footer clickable.
	 */
	private void showFooterView(FooterView footerView) {
		mFooterViewLoading.setVisibility(View.VISIBLE);
		if (footerView == FooterView.MORE) {
			Log.e("HQW", "HOME----------S----------");
			mFooterViewLoading.setClickable(true);
			mFooterViewLoading.findViewById(R.id.customer_loading)
					.setVisibility(View.VISIBLE);
			((TextView) mFooterViewLoading.findViewById(R.id.customer_loading))
					.setText(getResources().getString(R.string.see_more_data));
			mFooterViewLoading.findViewById(R.id.customer_footer_loading)
					.setVisibility(View.GONE);
		} else if (footerView == FooterView.NO_DATA) {
			mFooterViewLoading.setClickable(true);
			mFooterViewLoading.findViewById(R.id.customer_loading)
					.setVisibility(View.VISIBLE);
			mFooterViewLoading.findViewById(R.id.customer_footer_loading)
					.setVisibility(View.GONE);
			((TextView) mFooterViewLoading.findViewById(R.id.customer_loading))
					.setText(getResources().getString(R.string.no_data_more));
		} else if (footerView == FooterView.HIDE_ALL) {
			mFooterViewLoading.setClickable(true);
			mFooterViewLoading.findViewById(R.id.customer_footer_loading)
					.setVisibility(View.GONE);
			mFooterViewLoading.findViewById(R.id.customer_loading)
					.setVisibility(View.GONE);
			mFooterViewLoading.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// All three handled request codes act the same: only RESULT_OK with non-null data and a
		// non-empty "boues" extra parses a MeBoues and builds a new popup, which replaces the one
		// the field held before.
		MeBoues boues = null;
		String json;
		switch (requestCode) {
		case REST_CON_CUS:
			if (resultCode == RESULT_OK) {
				if (data != null) {
					json = data.getStringExtra("boues");
					Log.e("HQW", "JSON=" + json);
					if (!TextUtils.isEmpty(json)) {
						boues = JSON.parseObject(json, MeBoues.class);
						everyPicPopu = new EveryDayPicPopupWindow(ctx,
								findViewById(R.id.home_index_top), boues);
					}
				}
			}
			break;
		case REST_SIGIN_ADD:
			if (resultCode == RESULT_OK) {
				if (data != null) {
					json = data.getStringExtra("boues");
					Log.e("HQW", "JSON=" + json);
					if (!TextUtils.isEmpty(json)) {
						boues = JSON.parseObject(json, MeBoues.class);
						everyPicPopu = new EveryDayPicPopupWindow(ctx,
								findViewById(R.id.home_index_top), boues);
					}
				}
			}
			break;
		case REST_ADD_CMARCARD:
			if (resultCode == RESULT_OK) {
				if (data != null) {
					json = data.getStringExtra("boues");
					Log.e("HQW", "JSON=" + json);
					if (!TextUtils.isEmpty(json)) {
						boues = JSON.parseObject(json, MeBoues.class);
						everyPicPopu = new EveryDayPicPopupWindow(ctx,
								findViewById(R.id.home_index_top), boues);
					}
				}
			}
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The history is reloaded on every resume, so records added or deleted on other screens
		// appear when the user returns.
		DateLoadTask();
		
		// Starts a new timer on every resume; the isGuai flag keeps getXY to its first run.
		getToXY();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The flag makes sure unregisterReceiver only runs after registerReceiver, since
		// unregistering a receiver that is not registered throws IllegalArgumentException.
		if (receiverRegistered) {
			ctx.unregisterReceiver(myBroadcastReceiver);
			receiverRegistered = false;
		}
		if(everyPicPopu!=null){
			everyPicPopu.dismiss();
		}
	}
	/**
	 * 加载浏览历史
	 */
	private void DateLoadTask() {
		// doInBackground queries the search model with synBrowse(1) off the UI thread;
		// onPostExecute runs on the UI thread, where the adapter's list may be changed.
		new AsyncTask<Void, Void, List<HomeBrowse>>() {

			@Override
			protected List<HomeBrowse> doInBackground(Void... params) {
				// 加载数据
				return ModelManager.getSearchCusModel().synBrowse(1);
			}

			protected void onPostExecute(List<HomeBrowse> result) {
				// A null result keeps the rows already shown; otherwise the shared list is
				// cleared, refilled and the adapter notified.
				if (null != result) {
					mdatas.clear();
					mdatas.addAll(result);
					homeAdapter.notifyDataSetChanged();
				}
			}
		}.execute();
	}

	/**
	 * 删除浏览历史
	 * 
	 */
	private class BrowseDeleteTask extends AsyncTask<String, Void, PostSuFail> {

		public BrowseDeleteTask() {
		}

		@Override
		protected PostSuFail doInBackground(String... params) {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("id", params[0]);
			// Sends the id as a one-entry map to the API manager's deleteBrowse and hands its
			// PostSuFail to onPostExecute.
			return MyApplication.getApiManager().deleteBrowse(map);
		}

		protected void onPostExecute(PostSuFail result) {
			// The success tip and a reload of the history follow when isStatus() returns false;
			// when it returns true the failure tip is shown and the list is left as it is.
			if (!result.isStatus()) {// 成功
				DialogBoxUtil.showDialog(getString(R.string.delete_success_tip));
				DateLoadTask();
			} else {
				DialogBoxUtil.showDialog(getString(R.string.delete_failure_tip));
			}
		}
	}
	/**
	 * Display modes that showFooterView switches on.
	 */
	private static enum FooterView {
		MORE, HIDE_ALL, NO_DATA
	}

	@Override
	public void showDialog() {
		myNewDialog = new MyNewDialog(ctx);
		myNewDialog.show();
		myNewDialog.setCancelOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				myNewDialog.dismiss();
			}
		});
		myNewDialog.setImgBtnOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ctx, HelpMatterActivity.class);
				startActivity(intent);
				myNewDialog.dismiss();

			}
		});
		myNewDialog.setTvBtnOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ctx, HelpUserActivity.class);
				startActivity(intent);
				myNewDialog.dismiss();
			}
		});
	}
}
