/*
 * Shows a paged list of browsed customer and contact records, fetched in the background from the
 * search model and kept in a list that the adapter shares. onResume reloads from page 1 with
 * refresh set, tapping the footer fetches the next page, and a scroll that settles on the last row
 * uses the stored total to choose the footer state. Tapping a row opens its detail screen by
 * source, and a long press offers deletion and then reloads from page 1. The adapter's OK-button
 * callback registers a receiver whose broadcast opens a popup, and onDestroy dismisses the popup
 * and unregisters the receiver.
 */
package com.dorteza.pe.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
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
import com.dorteza.pe.api.model.entity.PostSuFail;
import com.dorteza.pe.util.ActivityUtil;
import com.dorteza.pe.util.CallPhoneInsertUtil;
import com.dorteza.pe.util.DialogBoxUtil;
import com.dorteza.pe.util.Logger;
import com.dorteza.pe.view.LoadingProDialog;
import com.dorteza.pe.view.MySingleChooseListDialog;
import com.dorteza.pe.view.adapter.SearchBroseCusAdapter;
import com.dorteza.pe.view.filterview.EveryDayPicPopupWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BroseCustomerActivity extends BaseActivity {
	private Context cx;
	private MySingleChooseListDialog myListDialog;
	private ListView listView;
	private ImageButton imageButton;// 关闭
	/**
	 * Loaded rows. The adapter is built on this same list, so clear or addAll followed by
	 * notifyDataSetChanged is what updates the screen.
	 */
	private List<HomeBrowse> date = new ArrayList<HomeBrowse>();
	private SearchBroseCusAdapter broseCusAdapte;
	private RelativeLayout mFooterViewLoading;
	private MySingleChooseListDialog myDialog;
	/**
	 * One-based page number passed to synBrowse; moreDataAvailable assumes 10 rows per page.
	 */
	private int mListPageNumInList = 1;
	/**
	 * Becomes true once a load returns an empty page, and nothing here sets it back. After that,
	 * later scrolls to the bottom show the no-more footer instead of offering more.
	 */
	private boolean loadingNextPage = false;
	private int sLastTotal;
	private static final String TAG = "BroseCustomerActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		cx = this;
		// Shown before and dismissed after each background load.
		loadProDialog = new LoadingProDialog(this);
		setContentView(R.layout.activity_search_brose);
		initListView();
	}

	/**
	 * 初始化列表
	 */
	private void initListView() {
		listView = (ListView) findViewById(R.id.favoriateList);
		imageButton = (ImageButton) findViewById(R.id.search_back_btn);
		broseCusAdapte = new SearchBroseCusAdapter(BroseCustomerActivity.this,
				date);
		mFooterViewLoading = (RelativeLayout) LayoutInflater.from(this)
				.inflate(R.layout.view_list_view_loading, null);
		// The footer is added before setAdapter, which older Android versions require for a footer
		// to appear; it then starts hidden.
		listView.addFooterView(mFooterViewLoading);
		showFooterView(FooterView.HIDE_ALL);
		listView.setAdapter(broseCusAdapte);
		mFooterViewLoading.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// refresh is cleared after each non-empty load, so the page fetched here is
				// appended rather than replacing the list.
				mListPageNumInList += 1;
				DateLoadTask();

			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View arg1, int arg2,
					long arg3) {
				Logger.Logd("onItemClick");
				if (listView == null || listView.getCount() < arg2) {
					return;
				}
				final HomeBrowse cus = (HomeBrowse) listView
						.getItemAtPosition(arg2);
				if (cus == null) {
					return;
				}
				// The row keeps its full record as JSON. It is parsed as a Customer even for
				// contact rows, though only the befrom 0 branch uses the result.
				String json = cus.getJson();
				Customer customer = JSON.parseObject(json, Customer.class);
				// befrom 0 opens the customer detail with the raw JSON, customer id and parsed
				// name. befrom 1 opens the contact detail with the id as an Integer extra, and any
				// other value does nothing.
				if (cus.getBefrom() == 0) {

					/* 跳转到客户详情页面 */
					ActivityUtil.getInstance().startActivity(
							BroseCustomerActivity.this,
							CustomerDetailActivity.class,
							new String[] { "detailJson", "cus_id", "cus_name" },
							new String[] { json,
									cus.getCusId() + "",
									customer.getName() });
				} else if (cus.getBefrom() == 1) {
					Log.e("HQW", "FA=ID" + cus.getCusId());
					Intent intent = new Intent(cx, ContactDetailActivity.class);
					intent.putExtra("id", Integer.valueOf(cus.getCusId()));
					startActivity(intent);
				}
			}
		});
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// 0 is SCROLL_STATE_IDLE, so the footer state is chosen only after scrolling
				// stops.
				if (scrollState == 0) {
					int listViewCount = listView.getCount();
					// getCount includes the footer, so this matches when the footer row is the
					// last visible position.
					int lvisibleItemCount = view.getLastVisiblePosition();// 最后一个可见项的位置
					if (lvisibleItemCount == listViewCount - 1) {
						if ((!loadingNextPage) && (moreDataAvailable())) {
							showFooterView(FooterView.MORE);
							// Jumps to the last position so the MORE footer that was just made
							// visible comes into view.
							listView.setSelection(listViewCount - 1);
						} else {
							showFooterView(FooterView.NO_DATA);
						}
					}
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int lvisibleItemCount, int visibleItemCount) {
			}
		});
		broseCusAdapte
				.setOkBtnLintener(new SearchBroseCusAdapter.OnOkBtnLintener() {

					@Override
					public void onClick(final ContactPhone base) {
						IntentFilter intentFilter = new IntentFilter();
						intentFilter
								.addAction("com.dorteza.pe.receiver.SEND_CALL_PHONE");
						// Registration happens lazily on the first tap, and the flag keeps later
						// taps from registering the same receiver twice; onDestroy unregisters it.
						if (!receiverRegistered) {
							cx.registerReceiver(myBroadcastReceiver, intentFilter);
							receiverRegistered = true;
						}
						// befrom 0 goes through the customer call helper, and any other value goes
						// through the contact one.
						if (base.getBefrom() == 0) {
							CallPhoneInsertUtil.CallPhoneInsert(base, cx);
						} else {
							CallPhoneInsertUtil
									.CallPhoneInsertContact(base, cx);
						}
					}
				});
		listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View arg1,
					int arg2, long arg3) {
				if (listView == null || listView.getCount() < arg2) {
					return false;
				}
				final HomeBrowse cus = (HomeBrowse) listView
						.getItemAtPosition(arg2);
				if (cus == null) {
					return false;
				}
				// A single-option dialog. Choosing the option deletes by the row's getId(), not
				// its customer id.
				String[] item = new String[] { getString(R.string.browse_msg) };
				myDialog = new MySingleChooseListDialog(cx,
						cx.getString(R.string.browse_title));
				myDialog.show();
				myDialog.listView.setAdapter(new ArrayAdapter<String>(cx,
						R.layout.my_text_time_view, item));
				myDialog.setListOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View arg1,
							int arg2, long arg3) {
						new BrowseDeleteTask().execute("" + cus.getId());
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
		imageButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * Estimates paging from the total the search model last stored, at 10 rows per page. On page 2
	 * with a total of 25, 20 < 25 gives true; on page 3, 30 < 25 gives false.
	 */
	public boolean moreDataAvailable() {
		int currentPage = mListPageNumInList;
		int tatalpage = ModelManager.getSearchCusModel().getBrowseTatol();
		int pageCount = currentPage * 10;
		if (pageCount < tatalpage) {
			return true;
		}
		return false;
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	boolean refresh = false;

	@Override
	protected void onResume() {
		super.onResume();
		// This makes the next non-empty result replace the list instead of appending to it. The
		// page number is reset to 1 here.
		mListPageNumInList = 1;
		refresh = true;
		DateLoadTask();
	}

	/**
	 * Fetches page mListPageNumInList off the UI thread, then updates the list and footer back on
	 * it.
	 */
	private void DateLoadTask() {
		new AsyncTask<Void, Void, List<HomeBrowse>>() {
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				loadProDialog.show();
			}

			@Override
			protected List<HomeBrowse> doInBackground(Void... arg0) {
				return ModelManager.getSearchCusModel().synBrowse(
						mListPageNumInList);
			}

			@Override
			protected void onPostExecute(List<HomeBrowse> result) {
				loadProDialog.dismiss();
				// A null result leaves the list untouched and shows the no-more footer.
				if (result != null) {

					// An empty page keeps the current rows, leaves refresh as it was and, through
					// loadingNextPage, stops later scrolls from offering MORE.
					if (result.size() == 0) {
						showFooterView(FooterView.NO_DATA);
						broseCusAdapte.notifyDataSetChanged();
						loadingNextPage = true;
					} else {
						// With refresh set, as after onResume or a delete, the old rows are
						// dropped before this page is added. Clearing refresh afterwards makes
						// footer loads append.
						if (refresh) {
							date.clear();
						}
						date.addAll(result);
						System.out.println(JSON.toJSON(result));
						broseCusAdapte.notifyDataSetChanged();
						showFooterView(FooterView.HIDE_ALL);
						refresh = false;
					}
				} else {
					showFooterView(FooterView.NO_DATA);
				}
			};

		}.execute();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (everyPicPopu != null) {
			everyPicPopu.dismiss();
		}
		if (receiverRegistered) {
			cx.unregisterReceiver(myBroadcastReceiver);
			receiverRegistered = false;
		}
	}

	/**
	 * MORE and NO_CONNECTION show text only and accept clicks, and LOADING shows the progress view
	 * with text. NO_DATA shows text but ignores clicks, and HIDE_ALL hides the whole footer.
	 */
	private void showFooterView(FooterView footerView) {
		listView.setFooterDividersEnabled(false);
		mFooterViewLoading.setVisibility(View.VISIBLE);
		if (footerView == FooterView.MORE) {
			mFooterViewLoading.setClickable(true);
			mFooterViewLoading.findViewById(R.id.customer_loading)
					.setVisibility(View.VISIBLE);
			((TextView) mFooterViewLoading.findViewById(R.id.customer_loading))
					.setText(getResources().getString(R.string.more_data));
			mFooterViewLoading.findViewById(R.id.customer_footer_loading)
					.setVisibility(View.GONE);
		} else if (footerView == FooterView.LOADING) {
			mFooterViewLoading.setClickable(false);
			mFooterViewLoading.findViewById(R.id.customer_loading)
					.setVisibility(View.VISIBLE);
			mFooterViewLoading.findViewById(R.id.customer_footer_loading)
					.setVisibility(View.VISIBLE);
			((TextView) mFooterViewLoading.findViewById(R.id.customer_loading))
					.setText(getResources().getString(R.string.data_loading));
		} else if (footerView == FooterView.NO_CONNECTION) {
			mFooterViewLoading.setClickable(true);
			mFooterViewLoading.findViewById(R.id.customer_loading)
					.setVisibility(View.VISIBLE);
			mFooterViewLoading.findViewById(R.id.customer_footer_loading)
					.setVisibility(View.GONE);
			((TextView) mFooterViewLoading.findViewById(R.id.customer_loading))
					.setText(getResources().getString(R.string.no_network));
		} else if (footerView == FooterView.NO_DATA) {
			mFooterViewLoading.setClickable(false);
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

	/**
	 * 用户“浏览”中的内容删除task
	 * 
	 */
	private class BrowseDeleteTask extends AsyncTask<String, Void, PostSuFail> {
		public BrowseDeleteTask() {
		}

		@Override
		protected PostSuFail doInBackground(String... params) {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("id", params[0]);
			// Sends the row id under the key "id" to the API manager's browse delete call.
			PostSuFail post = MyApplication.getApiManager().deleteBrowse(map);
			return post;
		}

		@Override
		protected void onPostExecute(PostSuFail result) {
			// When isStatus() is false this shows the success tip and reloads the list from page 1
			// with refresh set; otherwise it shows the failure tip.
			if (!result.isStatus()) {
				DialogBoxUtil.showDialog(getString(R.string.delete_success_tip));
				mListPageNumInList = 1;
				refresh = true;
				DateLoadTask();
			} else {
				DialogBoxUtil.showDialog(getString(R.string.delete_failure_tip));
			}
		}
	}

	private enum FooterView {
		MORE, LOADING, NO_CONNECTION, HIDE_ALL, NO_DATA
	}

	/**
	 * Used by the register call in the OK-button callback and the unregister in onDestroy, with
	 * receiverRegistered tracking which of the two ran last.
	 */
	private MyBroadcastReceiver myBroadcastReceiver = new MyBroadcastReceiver();
	private boolean receiverRegistered = false;
	private LoadingProDialog loadProDialog;
	/**
	 * Set by the receiver and dismissed in onDestroy if one was created.
	 */
	EveryDayPicPopupWindow everyPicPopu;

	private class MyBroadcastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction()
					.equals("com.dorteza.pe.receiver.SEND_CALL_PHONE")) {

				// The every_day extra carries JSON for a PostSuFail. When it parses, its
				// getBoues() value feeds a new popup anchored at the activity_login_main view.
				// Each broadcast creates a new popup, and only the latest is kept in everyPicPopu.
				String result = intent.getStringExtra("every_day");
				PostSuFail base = JSON.parseObject(result, PostSuFail.class);
				if (base != null)
					everyPicPopu = new EveryDayPicPopupWindow(cx,
							findViewById(R.id.activity_login_main),
							base.getBoues());
			}
		}
	}
}
