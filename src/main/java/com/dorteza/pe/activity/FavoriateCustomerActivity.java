/*
 * Shows saved favorites on two swipeable pages of one screen: page 0 holds entries fetched with
 * befrom "0" (customers) and page 1 those with befrom "1" (contacts). Each page has a
 * pull-to-refresh list with its own row list, adapter and loading footer. A refresh resets the
 * page counter to 1 and replaces the rows with one ten-row page from ModelManager's search model,
 * filtered by the search field text. A footer tap fetches the next page and appends it, and the
 * footer state comes from comparing loaded pages with the model's totals. Typing, page switches,
 * onResume and long-press deletes all trigger reloads, and a broadcast receiver registered on the
 * first phone tap shows a popup built from the broadcast's payload.
 */
package com.dorteza.pe.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.iflytek.speech.RecognizerResult;
import com.iflytek.speech.SpeechConfig;
import com.iflytek.speech.SpeechError;
import com.iflytek.ui.RecognizerDialog;
import com.iflytek.ui.RecognizerDialogListener;
import com.dorteza.pe.MyApplication;
import com.dorteza.pe.R;
import com.dorteza.pe.api.model.ModelManager;
import com.dorteza.pe.api.model.entity.Customer;
import com.dorteza.pe.api.model.entity.FavoriateCus;
import com.dorteza.pe.api.model.entity.PostSuFail;
import com.dorteza.pe.api.model.entity.SelectLable;
import com.dorteza.pe.util.AppUtil;
import com.dorteza.pe.util.DialogBoxUtil;
import com.dorteza.pe.util.Logger;
import com.dorteza.pe.view.LoadingProDialog;
import com.dorteza.pe.view.MySingleChooseListDialog;
import com.dorteza.pe.view.RefreshListView;
import com.dorteza.pe.view.adapter.ContactsPageAdapter;
import com.dorteza.pe.view.adapter.SearchFavoriateConAdapter;
import com.dorteza.pe.view.filterview.EveryDayPicPopupWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FavoriateCustomerActivity extends BaseActivity {

	private static final String TAG = "FavoriateCustomerActivity";
	private View conView, cusView;
	private ArrayList<View> pagerList;
	/**
	 * Width in pixels of the tab underline bitmap, read in InitImageView; together with offset it
	 * sets how far the cursor moves in MyOnPageChangeListener.
	 */
	private int bmpW;
	private Activity ctx;
	private Context cx;
	private Button cus_btn, con_btn;
	private ViewPager viewPager;
	private ImageView cursor;
	private boolean conloadingNextPage = false;
	private ContactsPageAdapter contactsPageAdapter;
	private ImageButton imageButton, voice_search;
	private ImageButton btsearch;
	/**
	 * Rows behind the customer-page adapter. Refreshes clear and refill it, CusDataLoadTask
	 * appends to it, and when it is empty, selecting page 0 triggers a reload.
	 */
	private List<FavoriateCus> date = new ArrayList<FavoriateCus>();
	/**
	 * Rows behind the contact-page adapter, filled the same way as date by the contact refresh and
	 * ConDataLoadTask.
	 */
	private List<FavoriateCus> conListData = new ArrayList<FavoriateCus>();
	private RefreshListView mlistViewCus;
	private RefreshListView mlistViewCon;
	private RelativeLayout conFooterViewLoading;
	private RelativeLayout cusFooterViewLoading;
	private SearchFavoriateCusAdapter favoriateCusAdapter;
	private SearchFavoriateConAdapter favoriateConAdapter;
	private RecognizerDialog isrDialog;
	private MySingleChooseListDialog myDialog;
	private MySingleChooseListDialog myListDialog;
	private LoadingProDialog loadProDialog;

	EveryDayPicPopupWindow everyPicPopu;

	/**
	 * Left margin that centres the cursor bitmap in the first tab's half of the screen, computed
	 * in InitImageView.
	 */
	private int offset = 0;
	/**
	 * Page the cursor was last moved to; onPageSelected reads it to pick the animation's start
	 * point before overwriting it.
	 */
	private int currIndex = 0;
	/**
	 * Which list a finished CusDeleteTask reloads: 1 for customers, 2 for contacts. It is set just
	 * before the task starts, so the most recent delete choice decides.
	 */
	private int delBefrom = 0;

	/**
	 * While true, the idle-scroll check shows NO_DATA instead of MORE. The load tasks set it when
	 * a next page comes back empty, and the refresh methods clear it.
	 */
	private boolean CusloadingNextPage = false;
	private boolean ConloadingNextPage = false;
	/**
	 * 1-based page counters sent as "page". Footer taps increment them before loading, failed
	 * loads step them back, and refreshes reset them to 1.
	 */
	private int conPageNumber = 1;
	private int cusPageNumber = 1;

	private ProgressBar progress;
	private CusDataLoadTask mCusDataLoadTask;
	private ConDataLoadTask mConDataLoadTask;
	private TextView cancel_search;
	private RelativeLayout search_plate_layout;
	private RelativeLayout title_bar;
	private EditText search_plate;
	private ImageButton text_search_button;

	/**
	 * Set when either list is pulled to refresh, and cleared when a refresh returns rows. While it
	 * is set, reaching the end of a list leaves the footer unchanged. One flag serves both pages.
	 */
	private boolean isDown = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The init calls run in a required order. InitImageView must set offset and bmpW before
		// initViewPager builds the page listener whose fields are computed from them.
		// initViewPager inflates the page views that the list init methods search, and
		// findViewsById creates the footers those methods attach.
		super.onCreate(savedInstanceState);
		ctx = this;
		cx = this;
		loadProDialog = new LoadingProDialog(this);
		setContentView(R.layout.activity_search_favoriate);
		InitImageView();
		findViewsById();
		initViewPager();
		initCusListView();
		initConListView();
	}

	/**
	 * Centres the underline cursor under the first tab. Example: screenW 720 and bmpW 120 give
	 * offset (360 - 120) / 2 = 120, so the bitmap covers x 120 to 240 of the left half, 0 to 360.
	 */
	private void InitImageView() {
		cursor = (ImageView) findViewById(R.id.plan_tab_cursor);
		bmpW = BitmapFactory.decodeResource(getResources(),
				R.drawable.ico_tabs_line).getWidth();

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenW = dm.widthPixels;
		offset = (screenW / 2 - bmpW) / 2;
		Matrix matrix = new Matrix();
		matrix.postTranslate(offset, 0);
		cursor.setImageMatrix(matrix);

	}

	

	private void findViewsById() {
		progress = (ProgressBar) findViewById(R.id.customer_progress);
		cus_btn = (Button) findViewById(R.id.favoriate_cus);
		con_btn = (Button) findViewById(R.id.favoriate_con);
		btsearch = (ImageButton) findViewById(R.id.btsearch);
		search_plate_layout = (RelativeLayout) findViewById(R.id.search_plate_layout);
		cancel_search = (TextView) findViewById(R.id.cancel_search);
		search_plate = (EditText) findViewById(R.id.search_plate);
		text_search_button = (ImageButton) findViewById(R.id.text_search_button);
		viewPager = (ViewPager) findViewById(R.id.favoriate_Pager);
		voice_search = (ImageButton) findViewById(R.id.voice_search_button);
		title_bar = (RelativeLayout) findViewById(R.id.title_bar);

		// Each list gets its own inflated footer, because one view cannot be attached to two
		// lists.
		cusFooterViewLoading = (RelativeLayout) LayoutInflater.from(this)
				.inflate(R.layout.view_list_view_loading, null);
		conFooterViewLoading = (RelativeLayout) LayoutInflater.from(this)
				.inflate(R.layout.view_list_view_loading, null);
		voice_search.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showIsrDialog();

			}
		});
		cus_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				viewPager.setCurrentItem(0);
			}
		});
		con_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				viewPager.setCurrentItem(1);
			}

		});
		btsearch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				title_bar.setBackgroundResource(R.drawable.top_bg);
				search_plate_layout.setVisibility(View.VISIBLE);
			}
		});
		// Clearing the text also runs the search watcher, which reloads the visible page without a
		// name filter.
		cancel_search.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				search_plate_layout.setVisibility(View.GONE);
				search_plate.setText("");
			}
		});
		// Acts as the clear button; the watcher shows it only while the field holds text.
		text_search_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				search_plate.setText("");
			}
		});



		// Each text change refetches the visible page, using the new text as the name filter. Both
		// branches run the same reload and differ only in showing or hiding the clear button. The
		// fetch uses whatever page counter that page currently has.
		search_plate.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}
			@Override
			public void afterTextChanged(Editable s) {
				if (!TextUtils.isEmpty(s.toString())) {
					text_search_button.setVisibility(View.VISIBLE);

					if (viewPager.getCurrentItem() == 0) {
						CusRefreshDataToListView();
					} else if (viewPager.getCurrentItem() == 1) {
						ConRefreshDataToListView();
					}
				} else {
					text_search_button.setVisibility(View.GONE);
					if (viewPager.getCurrentItem() == 0) {
						CusRefreshDataToListView();
					} else if (viewPager.getCurrentItem() == 1) {
						ConRefreshDataToListView();
					}
				}
			}
		});



	}

	/**
	 * Both pages inflate the same view_strong layout, so each has its own contacts_list, which the
	 * list init methods find by id inside cusView and conView.
	 */
	private void initViewPager() {
		LayoutInflater inflater = getLayoutInflater();
		pagerList = new ArrayList<View>();
		cusView = inflater.inflate(R.layout.view_strong, null);
		conView = inflater.inflate(R.layout.view_strong, null);

		pagerList.add(cusView);
		pagerList.add(conView);
		contactsPageAdapter = new ContactsPageAdapter(pagerList);
		viewPager.setAdapter(contactsPageAdapter);
		viewPager.setCurrentItem(0);
		// The listener is constructed here, so its cursor distances use the offset and bmpW
		// already set by InitImageView.
		viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
	}

	private void initCusListView() {
		mlistViewCus = (RefreshListView) cusView.findViewById(R.id.contacts_list);
		// The back button is looked up in the activity layout, not inside the page view.
		imageButton = (ImageButton) FavoriateCustomerActivity.this
				.findViewById(R.id.search_back_btn);
		favoriateCusAdapter = new SearchFavoriateCusAdapter(this, date);
		mlistViewCus.setAdapter(favoriateCusAdapter);
		mlistViewCus.addFooterView(cusFooterViewLoading);
		showFooterView(FooterView.HIDE_ALL);
		
		// The text watcher is already attached by findViewsById, so setting the stored customer
		// name here also runs it and starts a fetch for the visible page.
		search_plate.setText(ModelManager.getSearchCusModel().getCusName());

		// A tap on the footer requests the next page. It only reaches here while the footer is
		// clickable, which means in the MORE, NO_CONNECTION and HIDE_ALL states.
		cusFooterViewLoading.setOnClickListener(new View.OnClickListener() {
			public void onClick(View vs) {
				cusPageNumber++;
				startCusRequestForMoreData();
			}
		});
		mlistViewCus.setonRefreshListener(new RefreshListView.OnRefreshListener() {

			@Override
			public void onRefresh() {
				isDown = true;
				CusRefreshData();

			}
		});
		mlistViewCus.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v, int pos,
					long id) {
				Logger.Logd("onItemClick");
				// A position past the list count, or a null row, is ignored.
				if (mlistViewCus == null || mlistViewCus.getCount() < pos)
					return;

				FavoriateCus cus = (FavoriateCus) mlistViewCus
						.getItemAtPosition(pos);
				if (cus == null)
					return;
				String json = cus.getJson();
				Customer customer = JSON.parseObject(json, Customer.class);
				// befrom 0 opens the customer detail, passing the stored JSON; befrom 1 opens the
				// contact detail, passing the numeric id. Other values do nothing.
				if (cus.getBefrom() == 0) {
					Intent intent = new Intent(FavoriateCustomerActivity.this,
							CustomerDetailActivity.class);

					intent.putExtra("detailJson", json);
					intent.putExtra("cus_id", cus.getCusId());
					intent.putExtra("cus_name", customer.getName());
					intent.putExtra("isfavoriate", "1");
					startActivity(intent);
				} else if (cus.getBefrom() == 1) {
					Log.e("HQW", "FA=ID" + cus.getCusId());
					Intent intent = new Intent(cx, ContactDetailActivity.class);
					// cusId must be decimal text here, because Integer.valueOf throws
					// NumberFormatException otherwise.
					intent.putExtra("id", Integer.valueOf(cus.getCusId()));
					intent.putExtra("hide_action", true);
					startActivity(intent);
				}

			}
		});

		favoriateCusAdapter
				.setOkBtnLintener(new SearchFavoriateCusAdapter.OnOkBtnLintener() {

					@Override
					public void onPhoneClick() {
						IntentFilter myIntentFilter = new IntentFilter();
						myIntentFilter
								.addAction("com.dorteza.pe.receiver.SEND_CALL_PHONE");
						// The receiver is registered only on the first tap; later taps find
						// receiverRegistered set. onDestroy unregisters it.
						if (!receiverRegistered) {
							ctx.registerReceiver(broadcastReceiver, myIntentFilter);
							receiverRegistered = true;
						}

					}

					@Override
					public void onWorkClick(Customer customer) {
						// The chosen customer id is stored with befrom "0" in the shared
						// search-work model before the work list screen starts.
						ModelManager.getSearchWorkModel().setCusId(
								customer.getId() + "");
						ModelManager.getSearchWorkModel().setBefrom("0");
						Intent intent = new Intent(ctx,
								OpptyWorkListActivity.class);
						startActivity(intent);

					}

					@Override
					public void onRouteClick(Customer customer) {
						Intent intent = new Intent(ctx, DetailMapActivity.class);
						intent.putExtra("customer", JSON.toJSONString(customer));
						startActivity(intent);

					}
				});

		mlistViewCus
				.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
					@Override
					public boolean onItemLongClick(AdapterView<?> parent,
							View v, int pos, long id) {
						if (mlistViewCus == null || mlistViewCus.getCount() < pos)
							return false;
						final FavoriateCus cus = (FavoriateCus) mlistViewCus
								.getItemAtPosition(pos);
						if (cus == null)
							return false;

						// The dialog offers a single option; choosing it removes the row from
						// favorites.
						String item[] = { getString(R.string.favoriate_msg) };
						myDialog = new MySingleChooseListDialog(cx,
								cx.getString(R.string.farvoiate_title));
						myDialog.show();
						myDialog.listView.setAdapter(new ArrayAdapter(cx,
								R.layout.my_text_time_view, item));
						myDialog.setListOnItemClickListener(new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> parent,
									View v, int pos, long id) {
								delBefrom = 1;
								// The arguments are the id and the befrom value sent to the
								// server, "0" for customers; delBefrom 1 makes the finished task
								// reload this list.
								new CusDeleteTask().execute(cus.getCusId(), "0");
								myDialog.dismiss();

							}
						});
						myDialog.setCancelBtnOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								myDialog.dismiss();
							}
						});
						// Returning true consumes the long press, so the normal item click does
						// not also fire.
						return true;
					}
				});

		mlistViewCus.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// Every scroll event is forwarded to the list's own onScroll.
				mlistViewCus.onScroll(view, firstVisibleItem, visibleItemCount,
						totalItemCount);
			}

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// When scrolling stops with the last position visible, and no pull refresh is
				// pending, the footer offers MORE if more rows exist and nothing is loading;
				// otherwise it shows NO_DATA.
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {

					int size = mlistViewCus.getCount();
					if ((view.getLastVisiblePosition() == size - 1)
							&& (isDown == false)) {
						if (!CusloadingNextPage && moreCusDataAvailable()) {
							showFooterView(FooterView.MORE);
						} else {
							showFooterView(FooterView.NO_DATA);
							return;
						}
					}
				}

			}
		});

		imageButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				FavoriateCustomerActivity.this.finish();
			}
		});

	}

	private void initConListView() {

		mlistViewCon = (RefreshListView) conView
				.findViewById(R.id.contacts_list);
		favoriateConAdapter = new SearchFavoriateConAdapter(this, conListData);
		mlistViewCon.setAdapter(favoriateConAdapter);
		mlistViewCon.addFooterView(conFooterViewLoading);
		showFooterViewCon(FooterView.HIDE_ALL);

		conFooterViewLoading.setOnClickListener(new View.OnClickListener() {
			public void onClick(View vs) {
				conPageNumber++;
				startConRequestForMoreData();
			}
		});
		mlistViewCon.setonRefreshListener(new RefreshListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				isDown = true;
				ConRefreshData();
			}
		});

		this.favoriateConAdapter
				.setOkBtnLintener(new SearchFavoriateConAdapter.OnOkBtnLintener() {

					@Override
					public void onLableClick(View v) {
						// The row view's tag carries the SelectLable of the tapped label.
						SelectLable lable_code = (SelectLable) v.getTag();
						// Only labels with strongWeak 1 open the weak list, passing the label's
						// id, names and code; any other value shows the contacts_weak_hit message
						// instead.
						if (lable_code.getStrongWeak() == 1) {
							Intent intent = new Intent(ctx,
									MyWeakListActivity.class);
							intent.putExtra("strong_id", lable_code.getId() + "")
									.putExtra("strong_name",
											lable_code.getName())
									.putExtra("lable_code",
											lable_code.getLableCode())
									.putExtra("lable_name",
											lable_code.getLableName());
							startActivity(intent);
						} else {
							DialogBoxUtil.showDialog(ctx
									.getString(R.string.contacts_weak_hit));
						}
					}

					@Override
					public void onClick() {
						// The first tap registers the receiver for the call broadcast.
						IntentFilter myIntentFilter = new IntentFilter();
						myIntentFilter
								.addAction("com.dorteza.pe.receiver.SEND_CALL_PHONE");
						if (!receiverRegistered) {
							ctx.registerReceiver(broadcastReceiver, myIntentFilter);
							receiverRegistered = true;
						}
					}

				});

		mlistViewCon.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Unlike the customer list, no count check is made here; a null row is skipped.
				FavoriateCus cus = (FavoriateCus) mlistViewCon
						.getItemAtPosition(position);
				if (cus != null) {
					Intent intent = new Intent(cx, ContactDetailActivity.class);
					intent.putExtra("id", Integer.valueOf(cus.getCusId()));
					startActivity(intent);
					Log.e("mid", cus.getCusId() + "");
				}
			}
		});

		mlistViewCon.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View v,
					int pos, long id) {
				if (mlistViewCon == null || mlistViewCon.getCount() < pos)
					return false;
				final FavoriateCus cus = (FavoriateCus) mlistViewCon
						.getItemAtPosition(pos);
				if (cus == null)
					return false;

				String item[] = { getString(R.string.favoriate_msg) };
				myDialog = new MySingleChooseListDialog(cx,
						cx.getString(R.string.farvoiate_title));
				myDialog.show();
				myDialog.listView.setAdapter(new ArrayAdapter(cx,
						R.layout.my_text_time_view, item));
				myDialog.setListOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View v,
							int pos, long id) {
						// The contact list uses delBefrom 2 and sends befrom "1", so the finished
						// task reloads the contact list.
						delBefrom = 2;
						new CusDeleteTask().execute(cus.getCusId(), "1");
						myDialog.dismiss();

					}
				});
				myDialog.setCancelBtnOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						myDialog.dismiss();
					}
				});
				return true;
			}
		});

		mlistViewCon.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				mlistViewCon.onScroll(view, firstVisibleItem, visibleItemCount,
						totalItemCount);
			}

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
					int size = mlistViewCon.getCount();
					if ((view.getLastVisiblePosition() == size - 1)
							&& (isDown == false)) {

						// Same end-of-list rule as the customer page, using the contact counters
						// and flag.
						if (!ConloadingNextPage && moreConDataAvailable()) {
							showFooterViewCon(FooterView.MORE);
						} else {
							showFooterViewCon(FooterView.NO_DATA);
						}
					}
				}

			}
		});

	}

	/**
	 * Moves the underline cursor between tabs, recolours the tab buttons and reloads the selected
	 * page.
	 */
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		/**
		 * These are computed once, when the listener is built. one is the distance between tab
		 * positions: offset 120 and bmpW 120 give 360, half of a 720-pixel screen.
		 */
		int one = offset * 2 + bmpW;

		/**
		 * Twice one, the position a third tab would have; only the currIndex == 2 branches use it.
		 */
		int two = one * 2;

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
					if (currIndex == 1)
					{
						animation = new TranslateAnimation(one, 0, 0, 0);
					} else if (currIndex == 2)
					{
						animation = new TranslateAnimation(two, 0, 0, 0);
					}
					search_plate.setHint(R.string.search_hint);

					// The selected page is refetched with the current search text; its hint is
					// swapped first to match the page.
					CusRefreshDataToListView();

					break;
				case 1:
					if (currIndex == 0)
					{
						animation = new TranslateAnimation(offset, one, 0, 0);
					} else if (currIndex == 2)
					{
						animation = new TranslateAnimation(two, one, 0, 0);
					}
					search_plate.setHint(R.string.contact_search_hint);

					ConRefreshDataToListView();
					break;

			}

			// setFillAfter keeps the cursor at the animation's end point instead of snapping back.
			animation.setFillAfter(true);

			animation.setDuration(300);

			cursor.startAnimation(animation);

			currIndex = arg0;

			if (currIndex == 0) {
				cus_btn.setTextColor(getResources().getColor(R.color.black));
				con_btn.setTextColor(getResources().getColor(
						R.color.social_gray));


				// A page with no rows also gets a full refresh, which resets it to page 1, behind
				// the loading dialog.
				if (date.size() == 0) {
					loadProDialog.show();
					CusRefreshData();
				}

			} else {
				cus_btn.setTextColor(getResources().getColor(
						R.color.social_gray));
				con_btn.setTextColor(getResources().getColor(R.color.black));

				if (conListData.size() == 0) {
					loadProDialog.show();
					ConRefreshData();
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
		// Each resume reloads page 1 of both lists. The loading dialog is dismissed in the fetch
		// tasks' onPostExecute.
		loadProDialog.show();
		ConRefreshData();
		CusRefreshData();
	}

	/**
	 * Called after the footer tap has incremented conPageNumber. A running next-page task is
	 * cancelled first; a cancelled AsyncTask delivers to onCancelled instead of onPostExecute, so
	 * only the new task's page is appended.
	 */
	private void startConRequestForMoreData() {
		if ((mConDataLoadTask != null) && (!mConDataLoadTask.isCancelled())) {
			mConDataLoadTask.cancel(true);
			mConDataLoadTask = null;
		}
		// Without a network, the loading flag is cleared, the page number steps back and the footer
		// is hidden so it does not stay on LOADING.
		if (!AppUtil.isNetworkAvailable(this)) {
			ConloadingNextPage = false;
			conPageNumber--;
			DialogBoxUtil.showDialog(getString(R.string.data_load_no_network));
			showFooterViewCon(FooterView.HIDE_ALL);
		} else {
			mConDataLoadTask = new ConDataLoadTask();
			mConDataLoadTask.execute();
			// LOADING makes the footer non-clickable, so further taps are ignored until the task's
			// onPostExecute sets a new state.
			showFooterViewCon(FooterView.LOADING);
		}
	}

	/**
	 * Customer counterpart of startConRequestForMoreData: it cancels any running task, rolls back
	 * cusPageNumber when there is no network, and otherwise appends the next page.
	 */
	private void startCusRequestForMoreData() {
		if ((mCusDataLoadTask != null) && (!mCusDataLoadTask.isCancelled())) {
			mCusDataLoadTask.cancel(true);
			mCusDataLoadTask = null;
		}
		if (!AppUtil.isNetworkAvailable(this)) {
			CusloadingNextPage = false;
			cusPageNumber--;
			DialogBoxUtil.showDialog(getString(R.string.data_load_no_network));
			showFooterView(FooterView.HIDE_ALL);
		} else {
			mCusDataLoadTask = new CusDataLoadTask();
			mCusDataLoadTask.execute();
			showFooterView(FooterView.LOADING);
		}
	}

	/**
	 * Without a network, only the pull-refresh indicator is stopped and the counters are kept.
	 * With one, the list goes back to page 1, the flag is cleared and the list scrolls to the top
	 * before fetching.
	 */
	public void ConRefreshData() {
		showFooterViewCon(FooterView.HIDE_ALL);
		if (!AppUtil.isNetworkAvailable(this)) {
			DialogBoxUtil.showDialog(getString(R.string.data_load_no_network));
			mlistViewCon.onRefreshComplete();
		} else {
			conPageNumber = 1;
			ConloadingNextPage = false;
			mlistViewCon.setSelection(0);
			ModelManager.getContactModel().setListDefaultPageNum();
			ConRefreshDataToListView();
		}

	}

	/**
	 * Customer counterpart of ConRefreshData, with the same network check and the same resets on
	 * cusPageNumber and CusloadingNextPage.
	 */
	public void CusRefreshData() {

		showFooterView(FooterView.HIDE_ALL);
		if (!AppUtil.isNetworkAvailable(this)) {
			DialogBoxUtil.showDialog(getString(R.string.data_load_no_network));
			mlistViewCus.onRefreshComplete();
		} else {
			cusPageNumber = 1;
			CusloadingNextPage = false;
			mlistViewCus.setSelection(0);
			ModelManager.getContactModel().setListDefaultPageNum();
			CusRefreshDataToListView();
		}

	}

	/**
	 * Fetches the contact page at conPageNumber, ten rows, filtered by the search text. It
	 * replaces conListData instead of appending to it.
	 */
	public void ConRefreshDataToListView() {
		new AsyncTask<Void, Void, List<FavoriateCus>>() {

			@Override
			protected List<FavoriateCus> doInBackground(Void... params) {
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("befrom", "1");
				map.put("page", conPageNumber + "");
				map.put("page_size", String.valueOf(10));
				map.put("name", search_plate.getText().toString());

				return ModelManager.getSearchCusModel()
						.synFavoriate(map, "1");

			}

			@Override
			protected void onPostExecute(List<FavoriateCus> result) {
				loadProDialog.dismiss();

				// The dialog is dismissed before this check, so it closes even when the activity
				// is finishing.
				if (ctx == null || ctx.isFinishing()) {
					return;
				}
				// A null result is treated as a connection failure: the clickable NO_CONNECTION
				// footer lets a tap retry.
				if (result == null) {
					ConloadingNextPage = false;
					mlistViewCon.onRefreshComplete();
					showFooterViewCon(FooterView.NO_CONNECTION);
				} else if (result.size() == 0) {
					mlistViewCon.onRefreshComplete();
					conListData.clear();
					conListData.addAll(result);
					favoriateConAdapter.notifyDataSetChanged();

				} else {
					conListData.clear();
					conListData.addAll(result);
					favoriateConAdapter.notifyDataSetChanged();

					mlistViewCon.onRefreshComplete();
					isDown = false;
				}
			}
		}.execute();
	}

	/**
	 * Customer counterpart of ConRefreshDataToListView: it sends befrom "0" and cusPageNumber and
	 * replaces date.
	 */
	public void CusRefreshDataToListView() {
		new AsyncTask<Void, Void, List<FavoriateCus>>() {

			@Override
			protected List<FavoriateCus> doInBackground(Void... params) {
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("befrom", "0");
				map.put("page", cusPageNumber + "");
				map.put("page_size", String.valueOf(10));
				map.put("name", search_plate.getText().toString());

				return ModelManager.getSearchCusModel()
						.synFavoriate(map, "0");

			}

			@Override
			protected void onPostExecute(List<FavoriateCus> result) {
				loadProDialog.dismiss();

				if (ctx == null || ctx.isFinishing()) {
					return;
				}
				if (result == null) {
					CusloadingNextPage = false;
					mlistViewCus.onRefreshComplete();
					showFooterView(FooterView.NO_CONNECTION);
				} else if (result.size() == 0) {
					mlistViewCus.onRefreshComplete();
					date.clear();
					date.addAll(result);
					favoriateCusAdapter.notifyDataSetChanged();

				} else {
					date.clear();
					date.addAll(result);
					favoriateCusAdapter.notifyDataSetChanged();
					mlistViewCus.onRefreshComplete();
					isDown = false;
				}
			}
		}.execute();
	}

	/**
	 * Builds the same request as ConRefreshDataToListView, but appends the returned page to
	 * conListData instead of replacing it.
	 */
	private class ConDataLoadTask extends AsyncTask<Void, Void, List<FavoriateCus>> {
		@Override
		protected List<FavoriateCus> doInBackground(Void... arg0) {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("befrom", "1");
			map.put("page", conPageNumber + "");
			map.put("page_size", String.valueOf(10));
			map.put("name", search_plate.getText().toString());

			return ModelManager.getSearchCusModel().synFavoriate(map,"1");

		}

		@Override
		protected void onPostExecute(List<FavoriateCus> result) {
			if (ctx == null || ctx.isFinishing()) {
				return;
			}
			if (result == null) {
				DialogBoxUtil.showDialog(ctx.getString(R.string.no_network));
				ConloadingNextPage = false;
				// The failed page is asked for again by the next tap.
				conPageNumber--;
				showFooterViewCon(FooterView.NO_CONNECTION);
			} else if (result.size() == 0) {
				// An empty page means the end was reached: NO_DATA is not clickable, and the flag
				// set below keeps the scroll check on NO_DATA until a refresh clears it.
				showFooterViewCon(FooterView.NO_DATA);
				ConloadingNextPage = true;
			} else {
				// The footer state is chosen from the page counter and the model total. Example:
				// page 2 with a total of 25 gives 20 < 25, so MORE is shown.
				if (moreConDataAvailable()) {
					showFooterViewCon(FooterView.MORE);
				} else {
					showFooterViewCon(FooterView.HIDE_ALL);
				}
				conListData.addAll(result);

				favoriateConAdapter.notifyDataSetChanged();
				ConloadingNextPage = false;

			}
		}
	}

	/**
	 * Customer counterpart of ConDataLoadTask, using cusPageNumber, befrom "0" and the customer
	 * footer.
	 */
	private class CusDataLoadTask extends AsyncTask<Void, Void, List<FavoriateCus>> {
		@Override
		protected List<FavoriateCus> doInBackground(Void... arg0) {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("befrom", "0");
			map.put("page", cusPageNumber + "");
			map.put("page_size", String.valueOf(10));
			map.put("name", search_plate.getText().toString());

			return ModelManager.getSearchCusModel().synFavoriate(map,"0");

		}

		@Override
		protected void onPostExecute(List<FavoriateCus> result) {
			if (ctx == null || ctx.isFinishing()) {
				return;
			}
			if (result == null) {
				DialogBoxUtil.showDialog(ctx.getString(R.string.no_network));
				CusloadingNextPage = false;
				// The failed page is asked for again by the next tap.
				cusPageNumber--;
				showFooterView(FooterView.NO_CONNECTION);
			} else if (result.size() == 0) {
				showFooterView(FooterView.NO_DATA);
				CusloadingNextPage = true;
			} else {
				if (moreCusDataAvailable()) {
					showFooterView(FooterView.MORE);
				} else {
					showFooterView(FooterView.HIDE_ALL);
				}
				date.addAll(result);

				favoriateCusAdapter.notifyDataSetChanged();
				CusloadingNextPage = false;

			}
		}
	}

	private class CusDeleteTask extends AsyncTask<String, Void, PostSuFail> {

		public CusDeleteTask() {
		}

		@Override
		protected PostSuFail doInBackground(String... params) {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("cusId", params[0]);
			map.put("befrom", params[1]);

			return MyApplication.getApiManager().deleteFavoriate(map);
		}

		@Override
		protected void onPostExecute(PostSuFail result) {
			// When isStatus() is false, the success tip is shown and the list chosen by delBefrom
			// is reloaded from page 1. A true status shows the failure tip and leaves the lists as
			// they are.
			if (!result.isStatus()) {
				DialogBoxUtil.showDialog(getString(R.string.cancel_success_tip));
				if (delBefrom == 1) {
					CusRefreshData();
				} else if (delBefrom == 2) {
					ConRefreshData();
				}
			} else {
				DialogBoxUtil.showDialog(getString(R.string.delete_failure_tip));
			}
		}

	}

	/**
	 * Guards against registering broadcastReceiver twice, and tells onDestroy whether it has to
	 * unregister it.
	 */
	private boolean receiverRegistered = false;
	private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// On the call broadcast, the every_day extra is parsed as JSON. A popup anchored to
			// the activity's root view is created only if an object results, and it is kept so
			// onDestroy can dismiss it.
			if (intent.getAction().equals("com.dorteza.pe.receiver.SEND_CALL_PHONE")) {
				PostSuFail base = JSON.parseObject(intent.getStringExtra("every_day"), PostSuFail.class);
				if (base != null)
					everyPicPopu = new EveryDayPicPopupWindow(cx, findViewById(R.id.activity_favorie_main), base.getBoues());
			}
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Only a receiver that was registered is unregistered, because unregistering one that is
		// not registered throws.
		if (receiverRegistered) {
			ctx.unregisterReceiver(broadcastReceiver);
			receiverRegistered = false;
		}
		if (everyPicPopu != null) {
			everyPicPopu.dismiss();
		}

	}

	/**
	 * Compares rows loaded so far, at ten per page, with the total reported by the search model.
	 * Example: cusPageNumber 3 and a total of 25 give 30 < 25, which is false, so no further page
	 * is offered.
	 */
	public boolean moreCusDataAvailable() {
		final int i = cusPageNumber;
		final int j = ModelManager.getSearchCusModel().getLastTotal();

		Logger.Logd("moreCusDataAvailable i=" + i + ";j=" + j);

		return ((i * 10) < j);
	}

	/**
	 * Same rule as moreCusDataAvailable, but against the model's contact total.
	 */
	public boolean moreConDataAvailable() {
		final int i = conPageNumber;
		final int j = ModelManager.getSearchCusModel().getConLastTotal();

		Logger.Logd("moreConDataAvailable i=" + i + ";j=" + j);

		return (i * 10) < j;
	}

	/**
	 * Sets the customer footer to one of five states. MORE and NO_CONNECTION show text and stay
	 * clickable, so a tap loads the next page. LOADING shows text and the customer_footer_loading
	 * view and is not clickable. NO_DATA shows text and is not clickable. HIDE_ALL hides the whole
	 * footer.
	 */
	private void showFooterView(FooterView footerView) {
		mlistViewCus.setFooterDividersEnabled(false);
		// The footer is made visible first, so every state except HIDE_ALL leaves it shown.
		cusFooterViewLoading.setVisibility(View.VISIBLE);
		if (footerView == FooterView.MORE) {
			cusFooterViewLoading.setClickable(true);
			cusFooterViewLoading.findViewById(R.id.customer_loading)
					.setVisibility(View.VISIBLE);
			((TextView) cusFooterViewLoading
					.findViewById(R.id.customer_loading)).setText(getResources()
					.getString(R.string.more_data));
			cusFooterViewLoading.findViewById(R.id.customer_footer_loading)
					.setVisibility(View.GONE);

		} else if (footerView == FooterView.LOADING) {
			cusFooterViewLoading.setClickable(false);
			cusFooterViewLoading.findViewById(R.id.customer_loading)
					.setVisibility(View.VISIBLE);
			cusFooterViewLoading.findViewById(R.id.customer_footer_loading)
					.setVisibility(View.VISIBLE);
			((TextView) cusFooterViewLoading
					.findViewById(R.id.customer_loading)).setText(getResources()
					.getString(R.string.data_loading));

		} else if (footerView == FooterView.NO_CONNECTION) {
			cusFooterViewLoading.setClickable(true);
			cusFooterViewLoading.findViewById(R.id.customer_loading)
					.setVisibility(View.VISIBLE);
			cusFooterViewLoading.findViewById(R.id.customer_footer_loading)
					.setVisibility(View.GONE);
			((TextView) cusFooterViewLoading
					.findViewById(R.id.customer_loading)).setText(getResources()
					.getString(R.string.no_network));

		} else if (footerView == FooterView.NO_DATA) {
			cusFooterViewLoading.setClickable(false);
			cusFooterViewLoading.findViewById(R.id.customer_loading)
					.setVisibility(View.VISIBLE);
			cusFooterViewLoading.findViewById(R.id.customer_footer_loading)
					.setVisibility(View.GONE);
			((TextView) cusFooterViewLoading
					.findViewById(R.id.customer_loading)).setText(getResources()
					.getString(R.string.no_data_more));

		} else if (footerView == FooterView.HIDE_ALL) {
			cusFooterViewLoading.setClickable(true);
			cusFooterViewLoading.findViewById(R.id.customer_footer_loading)
					.setVisibility(View.GONE);
			cusFooterViewLoading.findViewById(R.id.customer_loading)
					.setVisibility(View.GONE);
			cusFooterViewLoading.setVisibility(View.GONE);

		}
	}

	/**
	 * Contact-list twin of showFooterView, with the same five states applied to
	 * conFooterViewLoading.
	 */
	private void showFooterViewCon(FooterView footerView) {
		mlistViewCon.setFooterDividersEnabled(false);
		conFooterViewLoading.setVisibility(View.VISIBLE);
		if (footerView == FooterView.MORE) {
			conFooterViewLoading.setClickable(true);
			conFooterViewLoading.findViewById(R.id.customer_loading)
					.setVisibility(View.VISIBLE);
			((TextView) conFooterViewLoading
					.findViewById(R.id.customer_loading)).setText(getResources()
					.getString(R.string.more_data));
			conFooterViewLoading.findViewById(R.id.customer_footer_loading)
					.setVisibility(View.GONE);

		} else if (footerView == FooterView.LOADING) {
			conFooterViewLoading.setClickable(false);
			conFooterViewLoading.findViewById(R.id.customer_loading)
					.setVisibility(View.VISIBLE);
			conFooterViewLoading.findViewById(R.id.customer_footer_loading)
					.setVisibility(View.VISIBLE);
			((TextView) conFooterViewLoading
					.findViewById(R.id.customer_loading)).setText(getResources()
					.getString(R.string.data_loading));

		} else if (footerView == FooterView.NO_CONNECTION) {
			conFooterViewLoading.setClickable(true);
			conFooterViewLoading.findViewById(R.id.customer_loading)
					.setVisibility(View.VISIBLE);
			conFooterViewLoading.findViewById(R.id.customer_footer_loading)
					.setVisibility(View.GONE);
			((TextView) conFooterViewLoading
					.findViewById(R.id.customer_loading)).setText(getResources()
					.getString(R.string.no_network));

		} else if (footerView == FooterView.NO_DATA) {
			conFooterViewLoading.setClickable(false);
			conFooterViewLoading.findViewById(R.id.customer_loading)
					.setVisibility(View.VISIBLE);
			conFooterViewLoading.findViewById(R.id.customer_footer_loading)
					.setVisibility(View.GONE);
			((TextView) conFooterViewLoading
					.findViewById(R.id.customer_loading)).setText(getResources()
					.getString(R.string.no_data_more));

		} else if (footerView == FooterView.HIDE_ALL) {
			conFooterViewLoading.setClickable(true);
			conFooterViewLoading.findViewById(R.id.customer_footer_loading)
					.setVisibility(View.GONE);
			conFooterViewLoading.findViewById(R.id.customer_loading)
					.setVisibility(View.GONE);
			conFooterViewLoading.setVisibility(View.GONE);

		}
	}

	/**
	 * Footer states used by showFooterView and showFooterViewCon.
	 */
	private enum FooterView {
		MORE, LOADING, NO_CONNECTION, HIDE_ALL, NO_DATA
	}

	/**
	 * Opens the speech recognizer dialog, configured with the app key from MyApplication.
	 * Recognized text is added to the search field.
	 */
	public void showIsrDialog() {

		isrDialog = new RecognizerDialog(this, "appid="
				+ MyApplication.getInstance().getIflytekappKey());
		isrDialog.setListener(new RecognizerDialogListener() {
			@Override
			public void onResults(ArrayList<RecognizerResult> result,
								  boolean isLast) {

				result.size();
				// Only the text of the first result is used.
				String keyWord = result.get(0).text;
				if (!TextUtils.isEmpty(keyWord)) {
					// The ideographic full stop is removed, then the text is appended to what is
					// already in the field. The append also runs the text watcher, and the contact
					// page is fetched explicitly after it.
					keyWord = keyWord.replace("。", "");
					search_plate.append(keyWord);
					ConRefreshDataToListView();
				}
			}

			@Override
			public void onEnd(SpeechError arg0) {

			}

		});
		// Speech is sampled at 16 kHz.
		isrDialog.setSampleRate(SpeechConfig.RATE.rate16k);
		isrDialog.setEngine("sms", "vad_bos=10000,vad_eos=10000", null);
		isrDialog.show();

	}

}
