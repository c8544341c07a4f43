/*
 * Shows the user's contacts on two swipeable pages: the first page is loaded with type "1" and the
 * second with type "2". Each page is a pull-to-refresh list with a clickable footer for paging.
 * Two tab buttons switch the ViewPager, and a cursor image slides under them. Refresh tasks
 * replace a page's list, load-more tasks append to it, and both pass the contacts through
 * filledData so each gets a sort letter for the side bar. Page numbers, totals and remembered
 * scroll positions live in the shared contact model, so each load must be preceded by the right
 * model call: a default page for a refresh, an increment for the footer. Long-pressing a contact
 * deletes it through the API, and a broadcast receiver, registered on the first call-button press,
 * shows a popup built from the data the broadcast carries.
 */
package com.dorteza.pe.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dorteza.pe.MyApplication;
import com.dorteza.pe.R;
import com.dorteza.pe.api.model.ModelManager;
import com.dorteza.pe.api.model.entity.Contact;
import com.dorteza.pe.api.model.entity.ContactPhone;
import com.dorteza.pe.api.model.entity.MeBoues;
import com.dorteza.pe.api.model.entity.PostSuFail;
import com.dorteza.pe.api.model.entity.SelectLable;
import com.dorteza.pe.provider.DBProvider;
import com.dorteza.pe.util.AppUtil;
import com.dorteza.pe.util.DialogBoxUtil;
import com.dorteza.pe.util.SharedPreferencesUtil;
import com.dorteza.pe.view.LoadingProDialog;
import com.dorteza.pe.view.MySingleChooseListDialog;
import com.dorteza.pe.view.RefreshListView;
import com.dorteza.pe.view.RefreshListView.OnRefreshListener;
import com.dorteza.pe.view.adapter.ContactsListAdapter;
import com.dorteza.pe.view.adapter.ContactsListAdapter.OnOkBtnLintener;
import com.dorteza.pe.view.adapter.ContactsPageAdapter;
import com.dorteza.pe.view.contact.CharacterParser;
import com.dorteza.pe.view.contact.PinyinComparator;
import com.dorteza.pe.view.contact.SideBar;
import com.dorteza.pe.view.contact.SideBar.OnTouchingLetterChangedListener;
import com.dorteza.pe.view.filterview.EveryDayPicPopupWindow;
import com.dorteza.pe.view.filterview.SelectAddContactPopupWindow;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class ContactsActivity extends BaseActivity{


	private static final String TAG = "ContactsActivity";

	private Button strongButton;
	private Button weakButton;
	private ImageView cursor;
	private int offset = 0;// 动画图片偏移量
	private int currIndex = 0;// 当前页卡编号
	private int bmpW;// 动画图片宽度
	private ImageButton contacts_search;
	private ImageButton add_contacts;
	private ImageView moreImageView;
	private ImageView dialImageView;  
	private ContactsPageAdapter contactsPageAdapter;
	private RefreshListView mlistViewStrong;
	private RefreshListView mlistViewWeak;

	private RelativeLayout mFooterViewLoading;
	private RelativeLayout wFooterViewLoading;
	private ArrayList<View> pagerList;
	private View strongView;
	private View weakView;
	
	/**
	 * The states the load-more footer can take. showFooterView applies them to the first list's
	 * footer and WshowFooterView to the second's, each setting the footer's text, spinner,
	 * visibility and clickability.
	 */
	private enum FooterView {
		MORE, LOADING, NO_CONNECTION, HIDE_ALL, NO_DATA
	}

	/**
	 * Backing lists for the two adapters. Each adapter is built over its list instance, so
	 * refreshes clear and refill that same list in place and then notify the adapter.
	 */
	private List<Contact> strongListData;
	private List<Contact> weakListData;

	private ContactsListAdapter contactsStrongAdapter;
	private ContactsListAdapter contactsWeakAdapter;

	/**
	 * The latest load-more task for each list. Starting a new request cancels the held task if it
	 * has not been cancelled already.
	 */
	private StrongDataLoadTask mStrongDataLoadTask;
	private WeakDataLoadTask mWeakDataLoadTask;
	
	/**
	 * Set to true when a load-more returns an empty page, which makes the idle-scroll check show
	 * the no-more footer instead of the "more" prompt. A refresh, a failed load or a non-empty
	 * page sets it back to false.
	 */
	private boolean StrongloadingNextPage = false;
	private boolean WeakloadingNextPage = false;
	
	private RelativeLayout noNet;

	private SideBar sideBar;
	private TextView dialog;
	private MySingleChooseListDialog myDialog;
	/**
	 * A-Z
	 */
	private ContactsListAdapter contactListAdapter;

	/**
	 * the chinese to Pinyin
	 */
	private CharacterParser characterParser;
	private PinyinComparator pinyinComparator;

	/**
	 * The listview down pull flag
	 */
	private boolean isDown = false;
	private ViewPager viewPager;
	private LoadingProDialog loadProDialog;
	private Context mcontext;
	private Activity ctx;
	private Integer id;
	/**
	 * Request codes for startActivityForResult. The detail screen is started with the literals 2
	 * and 3, which equal REST_STRONG_EDIT and REST_WEAK_EDIT, so its results reach the edit
	 * branches of onActivityResult.
	 */
	private static final int REST_ADD_CONTACT = 1;
	private static final int REST_STRONG_EDIT = 2;
	private static final int REST_WEAK_EDIT = 3;
	private SharedPreferencesUtil sharedPreferencesUtil = MyApplication.getInstance().sharedPreferencesUtil;
	private EveryDayPicPopupWindow everyPicPopu;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mcontext = this;
		ctx = this;
		loadProDialog = new LoadingProDialog(ctx);
		this.setContentView(R.layout.activity_contacts_list);
		// Raising the application-wide refresh flag here makes the first onResume load the current
		// page and then clear the flag.
		MyApplication.getInstance().setSearchListContactRefresh(true);
		// Order matters: the tab offsets must exist before initViewPager builds the page listener.
		// The page views and footers must exist before the list setup that uses them, and the
		// buttons must be found before initListener binds them.
		InitImageView();
		initViewPager();
		initfindById();
		initStrongValues();
		initWeakValues();
		initListener();
		// 实例化汉字转拼音类
		characterParser = CharacterParser.getInstance();
		pinyinComparator = new PinyinComparator();

	}
	/**
	 * Handshake flags shared by getToXY's timer thread and the main-thread handler. isGuai starts
	 * true, and only the handler clears it, so the handler calls getXY once per activity instance.
	 */
	boolean isGuai = true;
	boolean isGuaito = true;
	/**
	 * Takes the default display's size and stores its centre as the one entry of a local list; for
	 * example, 1080 by 1920 gives 540, 960.
	 */
	public void getXY() {
		List<int[]> location = new ArrayList<int[]>();
		int[] location1 = new int[2];
		WindowManager wm = (WindowManager) ctx
				.getSystemService(Context.WINDOW_SERVICE);
		int width = wm.getDefaultDisplay().getWidth();
		int height = wm.getDefaultDisplay().getHeight();

		location1[0] = width / 2;
		location1[1] = height / 2;
		location.add(location1);

	}
	@SuppressLint("HandlerLeak")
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

	public void getToXY() {
		// Ticks at once and then every 500 ms on the timer's own thread. Since isGuaito is true
		// when the handler has run, the first tick only clears it, and the second tick, about 500
		// ms later, sends message 0 and stops the timer. Each onResume starts a new timer in this
		// way.
		final Timer timer = new Timer();
		timer.schedule(new TimerTask() {

			@Override
			public void run() {
				if (!isGuaito) {
					Message msg = new Message();
					msg.what = 0;
					handler.sendMessage(msg);
					// Cancels this task, drops it from the queue and ends the timer thread. The
					// flag reset below still runs in this last tick.
					this.cancel();
					timer.purge();
					timer.cancel();

				}
				isGuaito = false;

			}
		}, 0, 500);
	}

	/*
	 * 初始化动画
	 */
	private void InitImageView() {
		// Places the tab cursor under the first tab. The offset centres the line image inside half
		// the screen width: a 1080-pixel screen and a 200-pixel image give (540 - 200) / 2 = 170.
		cursor = (ImageView) findViewById(R.id.plan_tab_cursor);
		bmpW = BitmapFactory.decodeResource(getResources(),
				R.drawable.ico_tabs_line).getWidth();// 获取图片宽度
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenW = dm.widthPixels;// 获取分辨率宽度
		offset = (screenW / 2 - bmpW) / 2; // 计算偏移量
		Log.e("KPL", "offset=" + offset);
		Matrix matrix = new Matrix();
		matrix.postTranslate(offset, 0);
		cursor.setImageMatrix(matrix);// 设置动画初始位置
	}

	private void initfindById() {
		strongButton = (Button) this.findViewById(R.id.contacts_strong);
		weakButton = (Button) this.findViewById(R.id.contacts_weak);
		contacts_search = (ImageButton) this
				.findViewById(R.id.contacts_search_btn);
		noNet = (RelativeLayout) this.findViewById(R.id.rl_no_net);
		getLayoutInflater();
		// Two separate footers are inflated from the same layout because a view can have only one
		// parent, so each list needs its own footer instance.
		this.mFooterViewLoading = (RelativeLayout) LayoutInflater.from(this)
				.inflate(R.layout.view_list_view_loading, null);
		this.wFooterViewLoading = (RelativeLayout) LayoutInflater.from(this)
				.inflate(R.layout.view_list_view_loading, null);

		add_contacts = (ImageButton) findViewById(R.id.add_contact);
	}


	/**
	 * Needs strongView from initViewPager and mFooterViewLoading from initfindById. The footer is
	 * attached before the adapter is set, and it starts hidden until a load or the idle-scroll
	 * check picks a state.
	 */
	private void initStrongValues() {
		mlistViewStrong = (RefreshListView) strongView
				.findViewById(R.id.contacts_list);
		strongListData = new ArrayList<Contact>();
		contactsStrongAdapter = new ContactsListAdapter(mcontext,
				strongListData);
		mlistViewStrong.addFooterView(mFooterViewLoading);
		mlistViewStrong.setAdapter(contactsStrongAdapter);
		mlistViewStrong.setVerticalScrollBarEnabled(false);
		showFooterView(FooterView.HIDE_ALL);
		mFooterViewLoading.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View vs) {
				// Advances the model's page number before the request so that the task fetches the
				// next page. If there is no network, startStrongRequestForMoreData steps the
				// number back. The footer is not clickable in the LOADING and NO_DATA states, so
				// it cannot start a second load while one is running.
				ModelManager.getContactModel().listPageNumIncrease();
				startStrongRequestForMoreData();
			}
		});
		this.mlistViewStrong.setonRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Resets the remembered position so that StrongRefreshData scrolls to the top.
				// isDown turns off the idle-scroll footer check until a refresh returns contacts.
				ModelManager.getContactModel().setMsection(0);
				isDown = true;
				StrongRefreshData();
			}
		});

		contactsStrongAdapter.setOkBtnLintener(new OnOkBtnLintener() {

			@Override
			public void onClick(ContactPhone base) {
				// Registers the call-result receiver only once. The flag is shared with the second
				// list's adapter and is checked again in onDestroy, where the receiver is
				// unregistered. The ContactPhone argument is not read here.
				IntentFilter intentFilter = new IntentFilter(); 
		        intentFilter.addAction("com.dorteza.pe.receiver.SEND_CALL_PHONE"); 
		        if (!receiverRegistered) {
		            ctx.registerReceiver(myBroadcastReceiver, intentFilter);
		            receiverRegistered = true;
		        }
			}

			@Override
			public void onLable(View v, int strongWeak) {
				// The clicked view's tag must hold a SelectLable, or this cast throws. Its id is
				// passed on as a string by concatenation.
				SelectLable lable_code = (SelectLable)v.getTag();
				Intent intent = new Intent(ctx, MyWeakListActivity.class);
				intent.putExtra("strong_id", ""+lable_code.getId());
				intent.putExtra("strong_name", lable_code.getName());
				intent.putExtra("lable_code", lable_code.getLableCode());
				intent.putExtra("lable_name", lable_code.getLableName());
				startActivity(intent);
			}
		});
		this.mlistViewStrong.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// A footer row gives null here, so tapping it opens nothing. The tapped position
				// is saved as the remembered scroll position, and the next refresh scrolls back to
				// it.
				Contact contacts = (Contact) mlistViewStrong
						.getItemAtPosition(position);
				if (contacts != null) {
					ModelManager.getContactModel().setMsection(position);
					Intent intent = new Intent(mcontext,
							ContactDetailActivity.class);
					intent.putExtra("id", contacts.getId());
					// Code 2 is REST_STRONG_EDIT, so if the detail screen returns an edited
					// contact, onActivityResult replaces it in this list.
					startActivityForResult(intent, 2);
				}
			}
		});

		this.mlistViewStrong.setOnScrollListener(new AbsListView.OnScrollListener() {
					@Override
					public void onScroll(AbsListView view,
							int firstVisibleItem, int visibleItemCount,
							int totalItemCount) {
						// Passes every scroll on to the list's own onScroll so that its
						// pull-to-refresh handling keeps receiving positions while this listener
						// is installed.
						mlistViewStrong.onScroll(view, firstVisibleItem,
								visibleItemCount, totalItemCount);
					}

					@Override
					public void onScrollStateChanged(AbsListView view,
							int scrollState) {
						switch (scrollState) {
						case OnScrollListener.SCROLL_STATE_IDLE: // 当屏幕停止滚动时
							int count = mlistViewStrong.getCount();
							// getCount includes the footer row, so this holds when scrolling stops
							// with the last row on screen. The check is skipped while a
							// pull-to-refresh is pending.
							if (view.getLastVisiblePosition() == count - 1&&!isDown){
								if (!StrongloadingNextPage && moreStrongDataAvailable()) {
									showFooterView(FooterView.MORE);
								} else {
									showFooterView(FooterView.NO_DATA);
								}
							}
							break;
						}
					}

				});

		this.mlistViewStrong
				.setOnItemLongClickListener(new OnItemLongClickListener() {

					@Override
					public boolean onItemLongClick(AdapterView<?> parent,
							View v, int pos, long id) {

						// Opens a one-item dialog for the pressed contact. Choosing that item
						// deletes the contact. Returning true consumes the long press; false is
						// returned when there is no contact at that position.
						if (mlistViewStrong != null
								&& mlistViewStrong.getCount() >= pos) {
							final Contact cus = (Contact) mlistViewStrong
									.getItemAtPosition(pos);
							if (cus != null) {
								myDialog = new MySingleChooseListDialog(ctx, ctx
										.getString(R.string.contact_title));
								String[] item = new String[] { getString(R.string.contact_msg)};
								myDialog.show();
								myDialog.listView
										.setAdapter(new ArrayAdapter<>(ctx,
												R.layout.my_text_time_view,
												item));
								myDialog.setListOnItemClickListener(new OnItemClickListener() {

									@Override
									public void onItemClick(
											AdapterView<?> parent, View v,
											int pos, long id) {
										// Starts the server delete and removes the local phone
										// record at once, on the UI thread, without waiting for
										// the server's answer. DeleteTask receives the id as a
										// string.
										DeleteTask dTask = new DeleteTask();
										dTask.execute(new String[] { cus.getId()+"" });
										DBProvider.deleteRepeatPhone(cus.getId()+"");
										myDialog.dismiss();
									}
								});

								myDialog.setCancelBtnOnClickListener(new OnClickListener() {

									@Override
									public void onClick(View v) {
										myDialog.dismiss();
									}
								});

							} else {
								return false;
							}
						} else {
							return false;
						}
						return true;
					}
				});

	}
	/**
	 * Sets up the second list in the same way as the first. It uses its own footer, page counter
	 * and remembered position, and request code 3. A label tap only shows a message, and a delete
	 * also removes the favourite and phone records.
	 */
	private void initWeakValues() {
		mlistViewWeak = (RefreshListView) weakView
				.findViewById(R.id.contacts_list);
		weakListData = new ArrayList<Contact>();
		contactsWeakAdapter = new ContactsListAdapter(mcontext, weakListData);
		mlistViewWeak.addFooterView(wFooterViewLoading);
		mlistViewWeak.setAdapter(contactsWeakAdapter);
		mlistViewWeak.setVerticalScrollBarEnabled(false);
		WshowFooterView(FooterView.HIDE_ALL);
		wFooterViewLoading.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View vs) {
				// Uses the second list's page counter, which startWeakRequestForMoreData steps
				// back if there is no network.
				ModelManager.getContactModel().listWPageNumIncrease();
				startWeakRequestForMoreData();
			}
		});
		this.mlistViewWeak.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Contact contacts = (Contact) mlistViewWeak
						.getItemAtPosition(position);
				if (contacts != null) {
					// Saves the tapped position as this list's remembered scroll position. Code 3
					// is REST_WEAK_EDIT.
					ModelManager.getContactModel().setWsection(position);
					Intent intent = new Intent(mcontext,
							ContactDetailActivity.class);
					intent.putExtra("id", contacts.getId());
					startActivityForResult(intent, 3);
				}
			}
		});
		contactsWeakAdapter.setOkBtnLintener(new OnOkBtnLintener() {

			@Override
			public void onClick(ContactPhone base) {
				IntentFilter intentFilter = new IntentFilter(); 
		        intentFilter.addAction("com.dorteza.pe.receiver.SEND_CALL_PHONE"); 
		        if (!receiverRegistered) {
		            ctx.registerReceiver(myBroadcastReceiver, intentFilter);
		            receiverRegistered = true;
		        }
			}

			@Override
			public void onLable(View v, int strongWeak) {
				DialogBoxUtil.showDialog(ctx
						.getString(R.string.contacts_weak_hit));
			}
		});

		this.mlistViewWeak.setonRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh() {
				ModelManager.getContactModel().setWsection(0);
				// isDown is a single flag shared by both lists, so a pending refresh on either one
				// turns off the idle-scroll check on both.
				isDown = true;
				WeakRefreshData();
			}
		});
		this.mlistViewWeak
				.setOnScrollListener(new AbsListView.OnScrollListener() {
					@Override
					public void onScroll(AbsListView view,
							int firstVisibleItem, int visibleItemCount,
							int totalItemCount) {
						mlistViewWeak.onScroll(view, firstVisibleItem,
								visibleItemCount, totalItemCount);

					}

					@Override
					public void onScrollStateChanged(AbsListView view,
							int scrollState) {
						switch (scrollState) {
						case OnScrollListener.SCROLL_STATE_IDLE: // 当屏幕停止滚动时
							int count = mlistViewWeak.getCount();
							if (view.getLastVisiblePosition() == count - 1&&!isDown){
								if (!WeakloadingNextPage && moreWeakDataAvailable()) {
									WshowFooterView(FooterView.MORE);
								} else {
									WshowFooterView(FooterView.NO_DATA);
								}
							}
							break;
						}
					}

				});
		this.mlistViewWeak.setOnItemLongClickListener(new OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent,
					View v, int pos, long id) {
				if (mlistViewWeak != null
						&& mlistViewWeak.getCount() >= pos) {
					final Contact cus = (Contact) mlistViewWeak
							.getItemAtPosition(pos);
					if (cus != null) {
						myDialog = new MySingleChooseListDialog(ctx, ctx
								.getString(R.string.contact_title));
						String[] item = new String[] { getString(R.string.contact_msg)};
						myDialog.show();
						myDialog.listView.setAdapter(new ArrayAdapter<>(ctx,
								R.layout.my_text_time_view,
								item));
						myDialog.setListOnItemClickListener(new OnItemClickListener() {

							@Override
							public void onItemClick(
									AdapterView<?> parent, View v,
									int pos, long id) {
								// Queues three server tasks keyed by the same id and removes the
								// local record. Only DeleteTask updates the screen; the favourite
								// and phone tasks do nothing with their results.
								DeleteTask dTask = new DeleteTask();
								dTask.execute(new String[] { cus.getId()+"" });
								DeleteFavoriateTask delect = new DeleteFavoriateTask();
								delect.execute(new String[] { cus.getId()+"" });
								DBProvider.deleteRepeatPhone(cus.getId()+"");
								DeletePhoneTask phoneTask = new DeletePhoneTask();
								phoneTask.execute(new String[] { cus.getId()+"" });
								myDialog.dismiss();
							}
						});

						myDialog.setCancelBtnOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								myDialog.dismiss();
							}
						});
					} else {
						return false;
					}
				} else {
					return false;
				}
				return true;
			}
		});
	}

	/**
	 * Refreshes the page that is currently shown, first putting that list into its refreshing
	 * header state.
	 */
	public void refreshData() {
		if (viewPager.getCurrentItem() == 0) {
			mlistViewStrong.onRefreshing();
			StrongRefreshData();
		} else {
			mlistViewWeak.onRefreshing();
			WeakRefreshData();
		}
	}
	
	/**
	 * 添加的联系人数据
	 */

	public void StrongRefreshData() {
		// With no network, this shows the shared no-network banner and stops the dialog and the
		// refresh header. Otherwise it clears the empty-page flag, scrolls to the remembered
		// position and resets the model to its default page before the reload.
		showFooterView(FooterView.HIDE_ALL);
		if (!AppUtil.isNetworkAvailable(this)) {
			noNet.setVisibility(View.VISIBLE);
			loadProDialog.dismiss();
			mlistViewStrong.onRefreshComplete();
		} else {
			noNet.setVisibility(View.GONE);
			StrongloadingNextPage = false;
			mlistViewStrong.setSelection(ModelManager.getContactModel()
					.getMsection());
			ModelManager.getContactModel().setListDefaultPageNum();
			StrongRefreshDataToListView();
		}
	}
	/**
	 * 刷新弱关系数据
	 */
	public void WeakRefreshData() {
		showFooterView(FooterView.HIDE_ALL);
		if (!AppUtil.isNetworkAvailable(this)) {
			noNet.setVisibility(View.VISIBLE);
			loadProDialog.dismiss();
			mlistViewWeak.onRefreshComplete();
		} else {
			noNet.setVisibility(View.GONE);
			WeakloadingNextPage = false;
			mlistViewWeak.setSelection(ModelManager.getContactModel()
					.getWsection());
			// Resets the second list's page number so that the reload fetches from the first page
			// again.
			ModelManager.getContactModel().setWListDefaultPageNum();
			WeakRefreshDataToListView();
		}
	}

	private void initListener() {

		// Tapping the no-network banner opens the system wireless settings.
		noNet.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(
						android.provider.Settings.ACTION_WIRELESS_SETTINGS);
				startActivity(intent);
			}
		});

		strongButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Resets the remembered position before switching pages. The page change listener
				// then decides whether to load.
				ModelManager.getContactModel().setMsection(0);
				viewPager.setCurrentItem(0);
			}
		});

		weakButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ModelManager.getContactModel().setWsection(0);
				viewPager.setCurrentItem(1);
			}
		});

		contacts_search.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ContactsActivity.this,
						ContactsSearchAcitivity.class);
				startActivity(intent);
			}
		});		
		add_contacts.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {
				// The add screen is started as an activity for a result. Its JSON reply, under the
				// key "boues", is handled in onActivityResult.
				Intent intent = new Intent(mcontext, SelectAddContactPopupWindow.class);
                startActivityForResult(intent, REST_ADD_CONTACT);
			}
		});
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// For the add code, the "boues" JSON is parsed and a popup is built anchored on the
		// seach_customer_layout view. For the two edit codes, every list entry with the returned
		// contact's id is replaced and the list is sorted again, so a renamed contact moves under
		// its new letter. A result without OK, or with no data or empty JSON, changes nothing.
		switch (requestCode) {
		case REST_ADD_CONTACT:
			if(resultCode==Activity.RESULT_OK){
				if (data != null){
					String json = data.getStringExtra("boues");
					if(!TextUtils.isEmpty(json)){
						MeBoues boues = JSON.parseObject(json, MeBoues.class);
						everyPicPopu = new EveryDayPicPopupWindow(mcontext, findViewById(R.id.seach_customer_layout), boues);
					}
				}
			}
			break;
		case REST_STRONG_EDIT:
			if(resultCode==Activity.RESULT_OK){
				if (data != null){
					String json = data.getStringExtra("contact");
					if(!TextUtils.isEmpty(json)){
						Contact contact = JSON.parseObject(json, Contact.class);
						for (int i = 0; i < strongListData.size(); i++) {
							// The ids are compared by value with equals, so the list entries must
							// have non-null ids.
							if(strongListData.get(i).getId().equals(contact.getId())){
								strongListData.set(i, contact);
							}
						}
						filledData(strongListData);
						contactsStrongAdapter.updateListView(strongListData);
					}
				}
			}
			break;
		case REST_WEAK_EDIT:
			if(resultCode==Activity.RESULT_OK){
				if (data != null){
					String json = data.getStringExtra("contact");
					if(!TextUtils.isEmpty(json)){
						Contact contact = JSON.parseObject(json, Contact.class);
						for (int i = 0; i < weakListData.size(); i++) {
							if(weakListData.get(i).getId().equals(contact.getId())){
								weakListData.set(i, contact);
							}
						}
						filledData(weakListData);
						contactsWeakAdapter.updateListView(weakListData);
					}
				}
			}
			break;
		default:
			break;
		}
	}
	/**
	 * Sets each contact's sort letter from its pinyin and sorts the list.
	 */
	private List<Contact> filledData(List<Contact> date) {
		// For each contact, the first character of its pinyin is uppercased and becomes the sort
		// letter if it is A to Z; otherwise the letter is "#". For example, pinyin "zhangsan"
		// gives "Z", and a pinyin starting with "1" gives "#". sortString changes only for a
		// non-empty name, so an empty name takes the letter computed for the contact before it.
		String pinyin = "";
		String sortString = "";
		for (int i = 0; i < date.size(); i++) {
			Contact sortModel = date.get(i);
			pinyin = characterParser.getSelling(sortModel.getName());
			if (!TextUtils.isEmpty(sortModel.getName())) {
				sortString = pinyin.substring(0, 1).toUpperCase();
			}
			// 正则表达式，判断首字母是否是英文字母
			if (sortString.matches("[A-Z]")) {
				sortModel.setSortLetters(sortString.toUpperCase());
			} else {
				sortModel.setSortLetters("#");
			}
		}
		// Sorts the given list in place and returns that same list. Load-more tasks pass only the
		// new page, so each page is sorted on its own before it is appended.
		Collections.sort(date, pinyinComparator);
		Collections.sort(date, new PinyinComparator());
		return date;
	}

	private void initViewPager() {
		viewPager = (ViewPager) findViewById(R.id.strong_weak_Pager);
		LayoutInflater inflater = getLayoutInflater();
		pagerList = new ArrayList<View>();
		// Both pages inflate the same layout, and each list is later found inside its own page
		// view. The side bar and its letter overlay belong to the activity layout and serve both
		// pages.
		strongView = inflater.inflate(R.layout.view_strong, null);
		weakView = inflater.inflate(R.layout.view_strong, null);
		sideBar = (SideBar) findViewById(R.id.sidrbar);
		dialog = (TextView) findViewById(R.id.dialog);
		sideBar.setTextView(dialog);
		pagerList.add(strongView);
		pagerList.add(weakView);
		contactsPageAdapter = new ContactsPageAdapter(pagerList);
		viewPager.setAdapter(contactsPageAdapter);
		viewPager.setCurrentItem(0);
		// The listener is built here, after InitImageView, because its tab offsets are computed
		// from offset and bmpW when it is constructed.
		viewPager.setOnPageChangeListener(new MyOnPageChangeListener());

		sideBar.setOnTouchingLetterChangedListener(new OnTouchingLetterChangedListener() {

			@Override
			public void onTouchingLetterChanged(String s) {
				// 该字母首次出现的位置
				if (viewPager.getCurrentItem() == 0) {
					// Jumps the shown page's list to the first contact whose section matches the
					// touched letter. A result of -1 means no contact has that letter, and the
					// list stays where it is.
					int position = contactsStrongAdapter
							.getPositionForSection(s.charAt(0));
					if (position != -1) {
						mlistViewStrong.setSelection(position);
					}
				} else {
					int position = contactsWeakAdapter
							.getPositionForSection(s.charAt(0));
					if (position != -1) {
						mlistViewWeak.setSelection(position);
					}
				}

			}
		});
	}
	public void initContactsShow(){
		// Chooses the starting page from the "befrom" extra: "2" selects the second page and "1"
		// the first. A missing or other value leaves the page unchanged.
		String befromString = getIntent().getStringExtra("befrom");
		if(!TextUtils.isEmpty(befromString)){
			if(befromString.equalsIgnoreCase("2")){//弱关系的
				viewPager.setCurrentItem(1);
			}else if(befromString.equalsIgnoreCase("1")){
				viewPager.setCurrentItem(0);
			}
		}
	}
	private void startStrongRequestForMoreData() {
		// Cancels any load-more task that is still held before starting a new one, so only the
		// latest one is tracked.
		if (mStrongDataLoadTask != null && !mStrongDataLoadTask.isCancelled()) {
			mStrongDataLoadTask.cancel(true);
			mStrongDataLoadTask = null;
		}
		if (!AppUtil.isNetworkAvailable(this)) {
			StrongloadingNextPage = false;
			// Undoes the footer click's page increment, for example from 3 back to 2, so the next
			// attempt asks for the same page again.
			ModelManager.getContactModel().setmListPageNumInList(ModelManager.getContactModel().getmListPageNumInList() - 1);
			noNet.setVisibility(View.VISIBLE);
			showFooterView(FooterView.HIDE_ALL);
		} else {
			noNet.setVisibility(View.GONE);
			mStrongDataLoadTask = new StrongDataLoadTask();
			mStrongDataLoadTask.execute();
			showFooterView(FooterView.LOADING);
		}

	}

	private void startWeakRequestForMoreData() {
		if (mWeakDataLoadTask != null && !mWeakDataLoadTask.isCancelled()) {
			mWeakDataLoadTask.cancel(true);
			mWeakDataLoadTask = null;
		}
		if (!AppUtil.isNetworkAvailable(this)) {
			WeakloadingNextPage = false;
			ModelManager.getContactModel().setwListPageNumInList(ModelManager.getContactModel().getwListPageNumInList() - 1);
			noNet.setVisibility(View.VISIBLE);
			WshowFooterView(FooterView.HIDE_ALL);
		} else {
			noNet.setVisibility(View.GONE);
			mWeakDataLoadTask = new WeakDataLoadTask();
			mWeakDataLoadTask.execute();
			WshowFooterView(FooterView.LOADING);
		}
	}

	public void StrongRefreshDataToListView() {
		// Reloads the first list from the model's current page on a background thread. The dialog
		// is dismissed before the finishing check.
		AsyncTask<Void, Void, List<Contact>> task = new AsyncTask<Void, Void, List<Contact>>() {
			@Override
			protected List<Contact> doInBackground(Void... params) {
				return ModelManager.getContactModel().getContacts("1");
			}

			@Override
			protected void onPostExecute(List<Contact> result) {
				loadProDialog.dismiss();
				if (ctx == null || ctx.isFinishing()) {
					return;
				}
				// A null result is treated as a connection failure and puts the footer into the
				// retry state. An empty result clears the list but leaves isDown set, so the
				// idle-scroll checks stay off until a later refresh returns contacts.
				if (result == null) {
					StrongloadingNextPage = false;
					mlistViewStrong.onRefreshComplete();
					showFooterView(FooterView.NO_CONNECTION);
				} else {
					if (result.size() == 0) {
						mlistViewStrong.onRefreshComplete();
						strongListData.clear();
						strongListData.addAll(result);
						contactsStrongAdapter.notifyDataSetChanged();
					} else {
						strongListData.clear();
						strongListData.addAll(result);
						filledData(strongListData);
						contactsStrongAdapter.notifyDataSetChanged();
						mlistViewStrong.onRefreshComplete();
						isDown = false;
					}
				}
			}
		};
		task.execute();
	}

	private void WeakRefreshDataToListView() {
		// Does the same as the first list's refresh, using type "2" and the second list's footer,
		// data and adapter.
		AsyncTask<Void, Void, List<Contact>> task = new AsyncTask<Void, Void, List<Contact>>() {
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
			}

			@Override
			protected List<Contact> doInBackground(Void... params) {
				return ModelManager.getContactModel().getContacts("2");
			}

			@Override
			protected void onPostExecute(List<Contact> result) {
				loadProDialog.dismiss();
				if (ctx == null || ctx.isFinishing()) {
					return;
				}
				if (result == null) {
					WeakloadingNextPage = false;
					mlistViewWeak.onRefreshComplete();
					WshowFooterView(FooterView.NO_CONNECTION);
				} else {
					if (result.size() == 0) {
						weakListData.clear();
						weakListData.addAll(result);
						contactsWeakAdapter.notifyDataSetChanged();
						mlistViewWeak.onRefreshComplete();
					} else {
						weakListData.clear();
						weakListData.addAll(result);
						filledData(weakListData);
						contactsWeakAdapter.notifyDataSetChanged();
						mlistViewWeak.onRefreshComplete();
						isDown = false;
					}
				}
			}
		};
		task.execute();
	}

	/**
	 * Fetches one more page for the first list. On null, it shows a message, steps the page number
	 * back and makes the footer a retry button. On an empty page, it marks the list as exhausted.
	 * Otherwise, it picks the footer state from the model's page and total, then sorts the new
	 * page and appends it.
	 */
	private class StrongDataLoadTask extends
			AsyncTask<Void, Void, List<Contact>> {
		@Override
		protected List<Contact> doInBackground(Void... params) {
			return ModelManager.getContactModel().getContacts("1");
		}

		@Override
		protected void onPostExecute(List<Contact> result) {
			if (ctx == null || ctx.isFinishing()) {
				return;
			}
			if (result == null) {
				DialogBoxUtil.showDialog(ctx.getString(R.string.no_network));
				StrongloadingNextPage = false;
				ModelManager.getContactModel().setmListPageNumInList(ModelManager.getContactModel().getmListPageNumInList() - 1);
				showFooterView(FooterView.NO_CONNECTION);
			} else if (result.size() == 0) {
				showFooterView(FooterView.NO_DATA);
				StrongloadingNextPage = true;
			} else {
				if (moreStrongDataAvailable()) {
					showFooterView(FooterView.MORE);
				} else {
					showFooterView(FooterView.HIDE_ALL);
				}
				strongListData.addAll(filledData(result));
				contactsStrongAdapter.notifyDataSetChanged();
				StrongloadingNextPage = false;
			}
		}
	}

	/**
	 * Does the same as the first list's load-more, using type "2" and the second list's page
	 * counter, footer and data.
	 */
	private class WeakDataLoadTask extends
			AsyncTask<Void, Void, List<Contact>> {
		@Override
		protected List<Contact> doInBackground(Void... params) {
			return ModelManager.getContactModel().getContacts("2");
		}

		@Override
		protected void onPostExecute(List<Contact> result) {
			if (ctx == null || ctx.isFinishing()) {
				return;
			}
			if (result == null) {
				WeakloadingNextPage = false;
				ModelManager.getContactModel().setwListPageNumInList(ModelManager.getContactModel().getwListPageNumInList() - 1);
				DialogBoxUtil.showDialog(ctx.getString(R.string.no_network));
				WshowFooterView(FooterView.NO_CONNECTION);
			} else if (result.size() == 0) {
				WshowFooterView(FooterView.NO_DATA);
				WeakloadingNextPage = true;
			} else {
				if (moreWeakDataAvailable()) {
					WshowFooterView(FooterView.MORE);
				} else {
					WshowFooterView(FooterView.HIDE_ALL);
				}
				weakListData.addAll(filledData(result));
				contactsWeakAdapter.notifyDataSetChanged();
				WeakloadingNextPage = false;
			}
		}
	}
	private void refreshData(Integer id){
    	 // Removes entries whose id matches from the first list, changing the backing list in
    	 // place before the adapter is updated.
    	 for (int i = 0; i < strongListData.size(); i++) {
    		 if(strongListData.get(i).getId().equals(id)){
    			 strongListData.remove(i);
    		 }
    	}
    }
	private void refreshDataWeak(Integer id){
   	 // Removes entries whose id matches from the second list in the same way.
   	 for (int i = 0; i < weakListData.size(); i++) {
   		 if(weakListData.get(i).getId().equals(id)){
   			 weakListData.remove(i);
   		 }
   	}
   }
	/**
	 * Posts the id to the delete endpoint and copies the id onto the result so that onPostExecute
	 * knows which row to drop. When isStatus() is false, the success tip is shown, the row is
	 * removed from the page that is current at that moment, and the search list is flagged for
	 * refresh; otherwise the failure tip is shown.
	 */
	private class DeleteTask extends AsyncTask<String, Void, PostSuFail> {
		@Override
	    protected PostSuFail doInBackground(String... params) {
	    	HashMap<String, String> map = new HashMap<String, String>();
	    	map.put("id",params[0]);
	    	PostSuFail cus = MyApplication.getApiManager().deleteContact(map);
	    	cus.setId(Integer.valueOf(params[0]));
			return cus;
		}

		@Override
		protected void onPostExecute(PostSuFail result) {
			if (!result.isStatus()) {
				DialogBoxUtil.showDialog(ctx.getString(R.string.success_tip));
				if(viewPager.getCurrentItem()==0){
					refreshData(Integer.valueOf(result.getId()));
					contactsStrongAdapter.updateListView(strongListData);
				}else{
					refreshDataWeak(result.getId());
					contactsWeakAdapter.updateListView(weakListData);
				}
				// Raises the application-wide flag so that the search screen reloads its list.
				MyApplication.getInstance().setSearchListNeedRefresh(true);
			} else {
				DialogBoxUtil.showDialog(ctx.getString(R.string.failure_tip));
			}
		}
	}
	
	/**
	 * Deletes the contact's phone records, keyed as "cusid". Nothing is done with the result.
	 */
	private class DeletePhoneTask extends AsyncTask<String, Void, PostSuFail> {
		@Override
	    protected PostSuFail doInBackground(String... params) {
	    	HashMap<String, String> map = new HashMap<String, String>();
	    	map.put("cusid",params[0]);
	    	PostSuFail cus = MyApplication.getApiManager().deletePhoneRecord(map);
			return cus;
		}

		@Override
		protected void onPostExecute(PostSuFail result) {
		}
	}
	
	/**
	 * Deletes the contact's favourite entry, keyed as "cusId" with befrom "1". Nothing is done
	 * with the result.
	 */
	private class DeleteFavoriateTask extends AsyncTask<String, Void, PostSuFail> {
		@Override
	    protected PostSuFail doInBackground(String... params) {
	    	HashMap<String, String> map = new HashMap<String, String>();
	    	map.put("cusId",params[0]);
	    	map.put("befrom","1");
	    	PostSuFail cus = MyApplication.getApiManager().deleteFavoriate(map);
			return cus;
		}

		@Override
		protected void onPostExecute(PostSuFail result) {}
	}
	
	/**
	 * Guards the receiver so it is registered once. onDestroy unregisters it only when this flag
	 * is set.
	 */
	private boolean receiverRegistered = false;
	/**
	 * Acts only on the call broadcast. It parses the "every_day" extra as a PostSuFail and, if the
	 * parse gives a result, builds the daily popup from its boues anchored on the activity layout.
	 */
	private BroadcastReceiver myBroadcastReceiver = new BroadcastReceiver() { 
  	  @Override
        public void onReceive(Context context, Intent intent) { 
  		  Log.e("KPL", intent.getAction());
  		  Log.e("KPL", String.valueOf(intent.getStringExtra("every_day")));
  		  if(intent.getAction().equals("com.dorteza.pe.receiver.SEND_CALL_PHONE")){
  			  PostSuFail base=JSON.parseObject(intent.getStringExtra("every_day"),PostSuFail.class);
  			  if (base != null)
  				  everyPicPopu = new EveryDayPicPopupWindow(ctx, findViewById(R.id.seach_customer_layout),
                          base.getBoues());
  		  }
        } 
  };

	@Override
	protected void onPause() {
		super.onPause();
	};
	
	@Override
	protected void onResume() {
		// Re-enables both lists and starts the timer handshake. If the application-wide flag is
		// set, the shown page is reloaded with the dialog and the flag is cleared, so later
		// resumes do not reload.
		super.onResume();
		mlistViewStrong.setEnabled(true);
		mlistViewWeak.setEnabled(true);
		getToXY();
		if(MyApplication.getInstance().isSearchListContactRefresh()){
			// Shown before the refresh, which dismisses it at once when there is no network.
			loadProDialog.show();
			if(viewPager.getCurrentItem()==0){
				StrongRefreshData();
			}else{
				WeakRefreshData();
			}
			MyApplication.getInstance().setSearchListContactRefresh(false);
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregisters the receiver only if a call press registered it, because unregistering a
		// receiver that was never registered throws.
		if (receiverRegistered) {
			ctx.unregisterReceiver(myBroadcastReceiver);
			receiverRegistered = false;
		}
	}
	/**
	 * 是否还有无部变关系数据
	 */
	public boolean moreStrongDataAvailable() {
		// Assumes pages of 10. For example, page 2 with a total of 25 gives 20 < 25, so more is
		// available; page 3 gives 30 < 25, so it is not.
		int i= ModelManager.getContactModel().getmListPageNumInList();
		int j= ModelManager.getContactModel().getmLastTotal();
		boolean available = i * 10 < j;
		return available;
	}
	/**
	 * 是否还有无部变关系数据
	 */
	public boolean moreWeakDataAvailable() {

		// Uses the same ten-per-page test on the second list's page number and total.
		int i= ModelManager.getContactModel().getwListPageNumInList();
		int j= ModelManager.getContactModel().getwLastTotal();
		boolean available = i * 10 < j;
		return available;
	}
	/**
	 * Makes the footer visible, then sets its state. MORE and NO_CONNECTION show text without the
	 * spinner and are tappable. LOADING shows both and is not tappable. NO_DATA shows text and is
	 * not tappable. HIDE_ALL hides the children and then the footer itself.
	 */
	private void showFooterView(FooterView footerView) {
		this.mlistViewStrong.setFooterDividersEnabled(false);
		mFooterViewLoading.setVisibility(View.VISIBLE);
		if (footerView == FooterView.MORE) {
			mFooterViewLoading.setClickable(true);
			mFooterViewLoading.findViewById(R.id.customer_loading).setVisibility(
					View.VISIBLE);
			((TextView) mFooterViewLoading.findViewById(R.id.customer_loading))
					.setText(getResources().getString(R.string.more_data));
			mFooterViewLoading.findViewById(R.id.customer_footer_loading)
					.setVisibility(View.GONE);
		} else if (footerView == FooterView.LOADING) {
			mFooterViewLoading.setClickable(false);
			mFooterViewLoading.findViewById(R.id.customer_loading).setVisibility(
					View.VISIBLE);
			mFooterViewLoading.findViewById(R.id.customer_footer_loading)
					.setVisibility(View.VISIBLE);
			((TextView) mFooterViewLoading.findViewById(R.id.customer_loading))
					.setText(getResources().getString(R.string.data_loading));
		} else if (footerView == FooterView.NO_CONNECTION) {
			mFooterViewLoading.setClickable(true);
			mFooterViewLoading.findViewById(R.id.customer_loading).setVisibility(
					View.VISIBLE);
			mFooterViewLoading.findViewById(R.id.customer_footer_loading)
					.setVisibility(View.GONE);
			((TextView) mFooterViewLoading.findViewById(R.id.customer_loading))
					.setText(getResources().getString(R.string.no_network));
		} else if (footerView == FooterView.NO_DATA) {
			mFooterViewLoading.setClickable(false);
			mFooterViewLoading.findViewById(R.id.customer_loading).setVisibility(
					View.VISIBLE);
			mFooterViewLoading.findViewById(R.id.customer_footer_loading)
					.setVisibility(View.GONE);
			((TextView) mFooterViewLoading.findViewById(R.id.customer_loading))
					.setText(getResources().getString(R.string.no_data_more));
		} else if (footerView == FooterView.HIDE_ALL) {
			mFooterViewLoading.setClickable(true);
			mFooterViewLoading.findViewById(R.id.customer_footer_loading)
					.setVisibility(View.GONE);
			mFooterViewLoading.findViewById(R.id.customer_loading).setVisibility(
					View.GONE);
			mFooterViewLoading.setVisibility(View.GONE);
		}
	}
	/**
	 * Applies the same state table to the second list's footer.
	 */
	private void WshowFooterView(FooterView footerView) {
		this.mlistViewWeak.setFooterDividersEnabled(false);
		wFooterViewLoading.setVisibility(View.VISIBLE);
		if (footerView == FooterView.MORE) {
			wFooterViewLoading.setClickable(true);
			wFooterViewLoading.findViewById(R.id.customer_loading).setVisibility(
					View.VISIBLE);
			((TextView) wFooterViewLoading.findViewById(R.id.customer_loading))
					.setText(getResources().getString(R.string.more_data));
			wFooterViewLoading.findViewById(R.id.customer_footer_loading)
					.setVisibility(View.GONE);
		} else if (footerView == FooterView.LOADING) {
			wFooterViewLoading.setClickable(false);
			wFooterViewLoading.findViewById(R.id.customer_loading).setVisibility(
					View.VISIBLE);
			wFooterViewLoading.findViewById(R.id.customer_footer_loading)
					.setVisibility(View.VISIBLE);
			((TextView) wFooterViewLoading.findViewById(R.id.customer_loading))
					.setText(getResources().getString(R.string.data_loading));
		} else if (footerView == FooterView.NO_CONNECTION) {
			wFooterViewLoading.setClickable(true);
			wFooterViewLoading.findViewById(R.id.customer_loading).setVisibility(
					View.VISIBLE);
			wFooterViewLoading.findViewById(R.id.customer_footer_loading)
					.setVisibility(View.GONE);
			((TextView) wFooterViewLoading.findViewById(R.id.customer_loading))
					.setText(getResources().getString(R.string.no_network));
		} else if (footerView == FooterView.NO_DATA) {
			wFooterViewLoading.setClickable(false);
			wFooterViewLoading.findViewById(R.id.customer_loading).setVisibility(
					View.VISIBLE);
			wFooterViewLoading.findViewById(R.id.customer_footer_loading)
					.setVisibility(View.GONE);
			((TextView) wFooterViewLoading.findViewById(R.id.customer_loading))
					.setText(getResources().getString(R.string.no_data_more));
		} else if (footerView == FooterView.HIDE_ALL) {
			wFooterViewLoading.setClickable(true);
			wFooterViewLoading.findViewById(R.id.customer_footer_loading)
					.setVisibility(View.GONE);
			wFooterViewLoading.findViewById(R.id.customer_loading).setVisibility(
					View.GONE);
			wFooterViewLoading.setVisibility(View.GONE);
		}
	}

	public class MyOnPageChangeListener implements OnPageChangeListener {

		/**
		 * Computed once, when the listener is built. one is the cursor's distance per tab: with
		 * offset 170 and bmpW 200, one = 540, half of a 1080-pixel screen, and two = 1080.
		 */
		int one = offset * 2 + bmpW;// 页卡1 -> 页卡2 偏移量
		int two = one * 2;// 页卡1 -> 页卡3 偏移量
		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int arg0) {
			Animation animation = null;
			switch (arg0) {
			case 0:
				if (currIndex == 1) {
					animation = new TranslateAnimation(one, 0, 0, 0);
				} else if (currIndex == 2) {
					animation = new TranslateAnimation(two, 0, 0, 0);
				}
				// The newly shown page is reloaded, with the dialog, when its list is empty or the
				// application-wide refresh flag is set.
				if(MyApplication.getInstance().isSearchListContactRefresh()||
						strongListData.size()==0){
					loadProDialog.show();
					StrongRefreshData();
				}
				break;
			case 1:
				if (currIndex == 0) {
					animation = new TranslateAnimation(offset, one, 0, 0);
				} else if (currIndex == 2) {
					animation = new TranslateAnimation(two, one, 0, 0);
				}
				if(MyApplication.getInstance().isSearchListContactRefresh()||
						weakListData.size()==0){
					loadProDialog.show();
					WeakRefreshData();
				}
				break;
			}
			animation.setFillAfter(true);// True:图片停在动画结束位置
			animation.setDuration(300);
			cursor.startAnimation(animation);
			// currIndex is updated only after the animation is chosen, because the animation's
			// start point depends on the previous page.
			currIndex = arg0;
			if(currIndex == 0){
				// The selected tab's text turns black and the other tab's turns gray.
				strongButton.setTextColor(getResources().getColor(R.color.black));
				weakButton.setTextColor(getResources().getColor(R.color.social_gray));
			}else{
				strongButton.setTextColor(getResources().getColor(R.color.social_gray));
				weakButton.setTextColor(getResources().getColor(R.color.black));
			}
		}

	}
}
