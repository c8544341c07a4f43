/*
 * Shows the phone-call records in two swipeable tabs: customers (befrom 0) and contacts (befrom
 * 1). Each tab loads from the local database through DBProvider.selectPhoneNumRecord. The befrom
 * field decides which list a load fills; the page-change listener sets it and reloads, and
 * onResume reloads the current tab. The title-bar sync button registers a receiver and starts
 * LocationSynServices, and that receiver reloads the current tab when the refresh broadcast
 * arrives. Long-pressing a row deletes the record locally and then remotely through DeleteTask,
 * and onDestroy unregisters whichever receivers were registered.
 */
package com.dorteza.pe.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dorteza.pe.MyApplication;
import com.dorteza.pe.R;
import com.dorteza.pe.api.model.entity.ContactPhone;
import com.dorteza.pe.api.model.entity.PhoneRecordBean;
import com.dorteza.pe.api.model.entity.PostSuFail;
import com.dorteza.pe.provider.DBProvider;
import com.dorteza.pe.serivce.LocationSynServices;
import com.dorteza.pe.util.CallPhoneInsertUtil;
import com.dorteza.pe.util.DialogBoxUtil;
import com.dorteza.pe.util.Logger;
import com.dorteza.pe.view.MySingleChooseListDialog;
import com.dorteza.pe.view.RefreshListView;
import com.dorteza.pe.view.adapter.PageActivityAdapter;
import com.dorteza.pe.view.adapter.PhoneRecordListAdapter;
import com.dorteza.pe.view.filterview.EveryDayPicPopupWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 拨打电话记录
 * */
public class PhoneRecordActivity extends BaseActivity {

	private static final String TAG = "PhoneRecordActivity";

	private ImageButton btn_back;
	private Button btn_syn_phone;
	private TextView titleView;

	/**
	 * Both list views come from the same layout id, but each is looked up inside its own inflated
	 * page (cusView or conView), so they are separate instances.
	 */
	private RefreshListView cusListView;
	private RefreshListView conListView;

	private ProgressBar progress;
	private TextView massegeEmptyText;

	private Context cx;
	private LayoutInflater mInflater;
	/**
	 * The adapters are built with these lists. Loads clear and refill them in place and then call
	 * notifyDataSetChanged, so the list fields are never reassigned after initCusValues and
	 * initConValues.
	 */
	private List<PhoneRecordBean> CusphoneRecords;
	private List<PhoneRecordBean> ConphoneRecords;
	private PhoneRecordListAdapter CusphoneAdapter;
	private PhoneRecordListAdapter ConphoneAdapter;
	private Button customerTextView, contacTextView; // 客户联系页签
	private ViewPager viewPager; // 页卡内容
	private ArrayList<View> listViews; // Tab页面列表
	private View cusView;
	private View conView;


	/**
	 * Created when the SEND_CALL_PHONE broadcast carries a parsable payload; onDestroy dismisses
	 * it if one was created.
	 */
	EveryDayPicPopupWindow everyPicPopu;

	private ImageView cursor;// 动画图片
	private int offset = 0;// 动画图片偏移量
	private int currIndex = 0;// 当前页卡编号

	private int bmpW;// 动画图片宽度

	/**
	 * Written only in onPageSelected and read by DateLoadTask and myBroadcastReceiver. It starts
	 * at 0 to match page 0, which is shown first.
	 */
	private int befrom = 0;// 标识页签类型 0客户 1联系人

	/**
	 * Passed to LocationSynServices as the "fovph" extra when the sync button is tapped.
	 */
	private static final int SYNCHON_PHONE_RECORD = 1;

	private PageActivityAdapter pageActivityAdapter = null;

	private MySingleChooseListDialog myDialog;


	/**
	 * Each flag makes sure its receiver is registered at most once, and that onDestroy unregisters
	 * it only if it was registered. Unregistering a receiver that was never registered throws
	 * IllegalArgumentException.
	 */
	private boolean receiverRegistered = false;
	private boolean syncReceiverRegistered = false;
	/**
	 * Handles SEND_CALL_PHONE by parsing the "every_day" string extra into a PostSuFail with
	 * fastjson. A non-null result opens a popup anchored on activity_login_main with getBoues().
	 */
	private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(
					"com.dorteza.pe.receiver.SEND_CALL_PHONE")) {
				PostSuFail base = JSON.parseObject(
						intent.getStringExtra("every_day"), PostSuFail.class);
				if (base != null)
					everyPicPopu = new EveryDayPicPopupWindow(
							cx, findViewById(R.id.activity_login_main), base.getBoues());
			}
		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_broker_telephone);

		cx = PhoneRecordActivity.this;
		// Order matters. findViewsById must come before initViewPager, which wires the tab
		// buttons. InitImageView must set offset and bmpW before initViewPager builds
		// MyOnPageChangeListener, whose field initializers read them. initViewPager inflates
		// cusView and conView, which the two init methods search.
		findViewsById();
		InitImageView();
		initViewPager();
		initCusValues();
		initConValues();
	}

	/**
	 * 初始化动画
	 */
	private void InitImageView() {
		cursor = (ImageView) findViewById(R.id.plan_tab_cursor);
		bmpW = BitmapFactory.decodeResource(getResources(),
				R.drawable.ico_tabs_line).getWidth();// 获取图片宽度

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenW = dm.widthPixels;// 获取分辨率宽度
		// The cursor is centred inside one half of the screen. For example, a 1080 px screen with
		// a 200 px image gives avg 540 and offset (540 - 200) / 2 = 170.
		int avg = screenW / 2;
		offset = (avg - bmpW) / 2;
		Log.e("HQW", "offset=" + offset);
		Matrix matrix = new Matrix();
		matrix.postTranslate(offset, 0);// 将动画图片的偏移点平移offset的距离。
		cursor.setImageMatrix(matrix);// 设置动画初始位置
	}

	/**
	 * viewpager 设置
	 */
	private void initViewPager() {
		viewPager = (ViewPager) findViewById(R.id.contacts_search_viewPage);
		mInflater = getLayoutInflater();
		listViews = new ArrayList<View>();
		// Both pages inflate the same layout with no parent. Their order in listViews fixes index
		// 0 as customers and index 1 as contacts, which matches the befrom values and the two tab
		// buttons' targets.
		cusView = mInflater.inflate(R.layout.view_strong, null);
		conView = mInflater.inflate(R.layout.view_strong, null);
		listViews.add(cusView);
		listViews.add(conView);

		pageActivityAdapter = new PageActivityAdapter(listViews);
		viewPager.setAdapter(pageActivityAdapter);
		// The page-change listener is attached after this call, so no onPageSelected fires for the
		// initial page; the first load comes from onResume instead.
		viewPager.setCurrentItem(0);
		viewPager.setOnPageChangeListener(new MyOnPageChangeListener());

		// 点客户
		customerTextView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				viewPager.setCurrentItem(0);
			}

		});
		// 点联系人
		contacTextView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				viewPager.setCurrentItem(1);
			}

		});

	}

	/**
	 * Reloads whichever tab befrom currently names.
	 */
	public void refreshData() {
		DateLoadTask();

	}

	/**
	 * 初始化控件
	 */
	private void findViewsById() {

		btn_back = (ImageButton) findViewById(R.id.search_back_btn);// 返回
		btn_syn_phone = (Button) findViewById(R.id.title_bar_right_btn);// 同步拨打电话记录
		customerTextView = (Button) findViewById(R.id.plan_tab_layout_title_one);// 客户
		contacTextView = (Button) findViewById(R.id.plan_tab_layout_title_two);// 联系人

		progress = (ProgressBar) findViewById(R.id.customer_progress);
		massegeEmptyText = (TextView) findViewById(R.id.message_phone_text);

		titleView = (TextView) findViewById(R.id.title_text);
		titleView.setText(R.string.title_phone_txt);

		// Turns the normally hidden right-hand title-bar button into the sync button.
		btn_syn_phone.setText(R.string.farvoiate_syn_txt);
		btn_syn_phone.setVisibility(View.VISIBLE); // 栏目的同步按钮显示
		btn_syn_phone.setOnClickListener(synListener);
		btn_back.setOnClickListener(backListener);

	}

	/**
	 * 客户页面初始化
	 */
	public void initCusValues() {
		cusListView = (RefreshListView) cusView
				.findViewById(R.id.contacts_list);

		CusphoneRecords = new ArrayList<PhoneRecordBean>();

		CusphoneAdapter = new PhoneRecordListAdapter(PhoneRecordActivity.this,
				CusphoneRecords);
		cusListView.setAdapter(CusphoneAdapter);
		// 拨打电话
		CusphoneAdapter
				.setOkBtnLintener(new PhoneRecordListAdapter.OnOkBtnLintener() {

					@Override
					public void onClick(ContactPhone base) {
						// The call-result receiver is registered on the first call tap.
						// receiverRegistered is shared with the contact tab's listener, so only
						// one registration ever happens across both tabs.
						IntentFilter intentFilter1 = new IntentFilter();
						intentFilter1
								.addAction("com.dorteza.pe.receiver.SEND_CALL_PHONE");
						if (!receiverRegistered) {
							cx.registerReceiver(broadcastReceiver, intentFilter1);
							receiverRegistered = true;
						}
						
						// A befrom of 0 goes to CallPhoneInsert; any other value goes to
						// CallPhoneInsertContact.
						if (base.getBefrom() == 0) {
							CallPhoneInsertUtil.CallPhoneInsert(base,
									PhoneRecordActivity.this.cx);
						}else{
							CallPhoneInsertUtil.CallPhoneInsertContact(base,
									PhoneRecordActivity.this.cx);
						}
					}
				});
		cusListView
				.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

					@Override
					public boolean onItemLongClick(AdapterView<?> parent,
							View view, int position, long id) {

						// Returns false, so the long press is not consumed, when the list is
						// missing or position is greater than the item count. A null row returns
						// true, which consumes the press without opening a dialog.
						if (cusListView == null
								|| cusListView.getCount() < position) {
							return false;
						}
						final PhoneRecordBean cus = (PhoneRecordBean) cusListView
								.getItemAtPosition(position);
						if (cus == null) {
							return true;
						}
						// The dialog offers a single option, and the tapped position is never
						// checked, so tapping any row of it starts the delete.
						String[] item = new String[] { getString(R.string.phoneRecord_msg) };
						myDialog = new MySingleChooseListDialog(cx,
								cx.getString(R.string.title_phone_txt));

						myDialog.show();
						myDialog.listView.setAdapter(new ArrayAdapter<String>(
								cx, R.layout.my_text_time_view, item));

						myDialog.setListOnItemClickListener(new AdapterView.OnItemClickListener() {

							@Override
							public void onItemClick(AdapterView<?> parent,
									View view, int position, long id) {

								// Only befrom 0 records are deleted from this tab. For any other
								// value nothing happens and the dialog stays open, because dismiss
								// is inside this branch.
								if (cus.getBefrom() == 0) {
									// Deletes locally first, keyed by befrom and phone. Only when
									// that succeeds does the server delete run and the list
									// reload; on failure a tip is shown and nothing is sent.
									boolean b = DBProvider
											.deleteRepeatPhone(cus.getBefrom(),
													cus.getPhone());
									if (b) {
										DialogBoxUtil
												.showDialog(getString(R.string.delete_success_tip));
										new DeleteTask().execute(
												String.valueOf(cus.getBefrom()),
												cus.getPhone());

										// Reloads using the befrom field, which is 0 while the
										// customer tab is shown.
										DateLoadTask();
									} else {
										DialogBoxUtil
												.showDialog(getString(R.string.delete_failure_tip));
									}
									myDialog.dismiss();
								}

							}

						});
						myDialog.setCancelBtnOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View arg0) {
								myDialog.dismiss();
							}

						});

						return true;
					}

				});

		cusListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The tapped record is passed to PhoneDetailRecordActivity as JSON under
				// "detail_record".
				PhoneRecordBean phRecord = (PhoneRecordBean) cusListView
						.getItemAtPosition(position);

				Intent intent = new Intent(PhoneRecordActivity.this,
						PhoneDetailRecordActivity.class);
				intent.putExtra("detail_record", JSON.toJSONString(phRecord));
				startActivity(intent);

			}
		});

	}
	
	/**
	 * 联系人页面初始化
	 */
	public void initConValues() {
		// Mirrors initCusValues for the contact page, using the same view id inside conView.
		conListView = (RefreshListView) conView
				.findViewById(R.id.contacts_list);

		ConphoneRecords = new ArrayList<PhoneRecordBean>();

		ConphoneAdapter = new PhoneRecordListAdapter(PhoneRecordActivity.this,
				ConphoneRecords);
		conListView.setAdapter(ConphoneAdapter);
		// 拨打电话
		ConphoneAdapter
				.setOkBtnLintener(new PhoneRecordListAdapter.OnOkBtnLintener() {

					@Override
					public void onClick(ContactPhone base) {
						IntentFilter intentFilter1 = new IntentFilter();
						intentFilter1
								.addAction("com.dorteza.pe.receiver.SEND_CALL_PHONE");
						if (!receiverRegistered) {
							cx.registerReceiver(broadcastReceiver, intentFilter1);
							receiverRegistered = true;
						}
						
						if (base.getBefrom() == 0) {
							CallPhoneInsertUtil.CallPhoneInsert(base,
									PhoneRecordActivity.this.cx);
						}else{
							CallPhoneInsertUtil.CallPhoneInsertContact(base,
									PhoneRecordActivity.this.cx);
						}
					}
				});

		conListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				PhoneRecordBean phRecord = (PhoneRecordBean) conListView
						.getItemAtPosition(position);

				Intent intent = new Intent(PhoneRecordActivity.this,
						PhoneDetailRecordActivity.class);
				intent.putExtra("detail_record", JSON.toJSONString(phRecord));
				startActivity(intent);

			}
		});
		
		conListView
				.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

					@Override
					public boolean onItemLongClick(AdapterView<?> parent,
							View view, int position, long id) {

						if (conListView == null
								|| conListView.getCount() < position) {
							return false;
						}
						final PhoneRecordBean cus = (PhoneRecordBean) conListView
								.getItemAtPosition(position);
						if (cus == null) {
							return true;
						}
						String[] item = new String[] { getString(R.string.phoneRecord_msg) };
						myDialog = new MySingleChooseListDialog(cx,
								cx.getString(R.string.title_phone_txt));

						myDialog.show();
						myDialog.listView.setAdapter(new ArrayAdapter<String>(
								cx, R.layout.my_text_time_view, item));

						myDialog.setListOnItemClickListener(new AdapterView.OnItemClickListener() {

							@Override
							public void onItemClick(AdapterView<?> parent,
									View view, int position, long id) {

								// This tab deletes only befrom 1 records; the rest of the flow is
								// the same as on the customer tab.
								if (cus.getBefrom() == 1) {
									boolean b = DBProvider
											.deleteRepeatPhone(cus.getBefrom(),
													cus.getPhone());
									if (b) {
										DialogBoxUtil
												.showDialog(getString(R.string.delete_success_tip));
										new DeleteTask().execute(
												String.valueOf(cus.getBefrom()),
												cus.getPhone());

										DateLoadTask();
									} else {
										DialogBoxUtil
												.showDialog(getString(R.string.delete_failure_tip));
									}
									myDialog.dismiss();
								}

							}

						});
						myDialog.setCancelBtnOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View arg0) {
								myDialog.dismiss();
							}

						});

						return true;
					}

				});

	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads on every resume, which covers the first display and returning from
		// PhoneDetailRecordActivity after deletions or calls.
		DateLoadTask();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Both receivers were registered on cx, which is this activity, so they are released here
		// along with any open popup.
		if (receiverRegistered) {
			cx.unregisterReceiver(broadcastReceiver);
			receiverRegistered = false;
		}
		if (syncReceiverRegistered) {
			cx.unregisterReceiver(myBroadcastReceiver);
			syncReceiverRegistered = false;
		}
		if (everyPicPopu != null) {
			everyPicPopu.dismiss();
		}
	}

	/**
	 * 标题栏中的同步按钮
	 */
	private View.OnClickListener synListener = new View.OnClickListener() {

		@Override
		public void onClick(View arg0) {

			Logger.Logd("synListener");
			
			// 点击同步时设置头部背景
			findViewById(R.id.title_bar).setBackgroundResource(R.drawable.top_bg);
			
			IntentFilter intentFilter = new IntentFilter();
			intentFilter
					.addAction("com.dorteza.pe.serivce.PHONE_SUCCES_REFRESH");
			// Registered before the service is started so the completion broadcast is not missed;
			// only the first tap registers it, and onDestroy releases it.
			if (!syncReceiverRegistered) {
				cx.registerReceiver(myBroadcastReceiver, intentFilter);
				syncReceiverRegistered = true;
			}

			// Stays visible until myBroadcastReceiver receives a broadcast, which hides it
			// whatever the action.
			progress.setVisibility(View.VISIBLE);
			Intent service = new Intent(PhoneRecordActivity.this,
					LocationSynServices.class);
			// Tells the service which sync to run; the value is SYNCHON_PHONE_RECORD, that is 1.
			service.putExtra("fovph", SYNCHON_PHONE_RECORD);
			cx.startService(service);

		}

	};

	/**
	 * onReceive runs on the main thread, so this database query runs there, unlike DateLoadTask.
	 * Only the list named by befrom is refilled. A befrom of neither 0 nor 1 changes no list, but
	 * the progress bar is still hidden.
	 */
	private BroadcastReceiver myBroadcastReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();

			Logger.Logd("myBroadcastReceiver");

			if ("com.dorteza.pe.serivce.PHONE_SUCCES_REFRESH".equals(action)) {
				List<PhoneRecordBean> datas = DBProvider
						.selectPhoneNumRecord(befrom);

				if (befrom == 0) {
					CusphoneRecords.clear();
					CusphoneRecords.addAll(datas);
					CusphoneAdapter.notifyDataSetChanged();

					if (CusphoneRecords.size() <= 0) {
						massegeEmptyText.setVisibility(View.VISIBLE);
					} else {
						massegeEmptyText.setVisibility(View.GONE);
					}
				} else if (befrom == 1) {
					ConphoneRecords.clear();
					ConphoneRecords.addAll(datas);
					ConphoneAdapter.notifyDataSetChanged();

					if (ConphoneRecords.size() <= 0) {
						massegeEmptyText.setVisibility(View.VISIBLE);
					} else {
						massegeEmptyText.setVisibility(View.GONE);
					}
				}

			}

			// Hidden for any broadcast delivered here, not only the refresh action.
			progress.setVisibility(View.GONE);
		}

	};

	/**
	 * 返回
	 */
	private View.OnClickListener backListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			PhoneRecordActivity.this.finish();
		}

	};

	/**
	 * Queries in the background and applies the result on the UI thread. Any befrom other than 0
	 * fills the contact list. massegeEmptyText is shared by both tabs and reflects only this
	 * result's size, so a zero-row load shows it.
	 */
	private void DateLoadTask() {
		new AsyncTask<Void, Void, List<PhoneRecordBean>>() {

			@Override
			protected List<PhoneRecordBean> doInBackground(Void... arg0) {
				return DBProvider.selectPhoneNumRecord(befrom);
			}

			@Override
			protected void onPostExecute(List<PhoneRecordBean> result) {
				if (befrom == 0) {
					CusphoneRecords.clear();
					// 往listView对应的List填充数据
					CusphoneRecords.addAll(result);
					CusphoneAdapter.notifyDataSetChanged();

				} else {
					ConphoneRecords.clear();
					// 往listView对应的List填充数据
					ConphoneRecords.addAll(result);
					ConphoneAdapter.notifyDataSetChanged();

				}

				if (result.size() <= 0) {
					massegeEmptyText.setVisibility(View.VISIBLE);
				} else {
					massegeEmptyText.setVisibility(View.GONE);
				}
			}

		}.execute();

	}

	/**
	 * Sends the server-side delete. Parameters are positional: [0] is befrom as a string and [1]
	 * is the phone number.
	 */
	private class DeleteTask extends AsyncTask<String, Void, PostSuFail> {


		public DeleteTask() {
			super();
		}

		@Override
		protected PostSuFail doInBackground(String... params) {

			HashMap<String, String> map = new HashMap<String, String>();
			map.put("befrom", params[0]);
			map.put("phone", params[1]);
			// The map keys "befrom" and "phone" are what deletePhoneRecord receives. onPostExecute
			// ignores the returned PostSuFail.
			return MyApplication.getApiManager().deletePhoneRecord(map);

		}

		@Override
		protected void onPostExecute(PostSuFail result) {
		}

	}

	/**
	 * 页卡切换监听
	 */
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		/**
		 * These are read once, when the listener is constructed, from the values InitImageView
		 * computed. With offset 170 and bmpW 200, one = 540, the distance between the cursor's
		 * resting places under tab 0 and tab 1, and two = 1080.
		 */
		int one = offset * 2 + bmpW;// 页卡1 -> 页卡2 偏移量
		int two = one * 2;// 页卡1 -> 页卡3 偏移量

		/**
		 * Slides the cursor from the previous tab's position to the new one, and setFillAfter
		 * keeps it there. After that, currIndex, the tab colors and befrom are updated and the new
		 * tab is reloaded.
		 */
		public void onPageSelected(int arg0) {
			Animation animation = null;
			switch (arg0) {
			case 0:
				if (currIndex == 1) {
					animation = new TranslateAnimation(one, 0, 0, 0);
				} else if (currIndex == 2) {
					animation = new TranslateAnimation(two, 0, 0, 0);
				}
				break;
			case 1:
				if (currIndex == 0) {
					animation = new TranslateAnimation(offset, one, 0, 0);
				} else if (currIndex == 2) {
					animation = new TranslateAnimation(two, one, 0, 0);
				}
				break;

			}
			animation.setFillAfter(true);// True:图片停在动画结束位置
			animation.setDuration(300);
			cursor.startAnimation(animation);
			// currIndex must be updated after the animation is chosen, because the start point of
			// the slide depends on the previous index.
			currIndex = arg0;

			if (currIndex == 0) {
				customerTextView.setTextColor(getResources().getColor(
						R.color.black));
				contacTextView.setTextColor(getResources().getColor(
						R.color.social_gray));
				// Setting befrom before refreshData is what makes the reload target the newly
				// selected tab's list.
				befrom = 0;
				refreshData();
			} else {
				customerTextView.setTextColor(getResources().getColor(
						R.color.social_gray));
				contacTextView.setTextColor(getResources().getColor(
						R.color.black));
				befrom = 1;
				refreshData();
			}
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}
	}

}
