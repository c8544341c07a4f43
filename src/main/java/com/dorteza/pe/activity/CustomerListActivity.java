/*
 * Shows a paged list of customers from the shared search model and opens a customer's detail
 * screen when a row is tapped. onResume or a pull-to-refresh calls refreshData, which resets the
 * model's page number and replaces the list with the first page. Scrolling to the end, or tapping
 * the footer, increases the page number and runs DataLoadTask, which appends the next page. The
 * loadingNextPage and retryPendingPage flags stop duplicate requests and a second page increase.
 * The footer row shows the load state, and onDestroy saves the model to SharedPreferences on a
 * background thread.
 */
package com.dorteza.pe.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorteza.pe.MyApplication;
import com.dorteza.pe.R;
import com.dorteza.pe.api.model.ModelManager;
import com.dorteza.pe.api.model.entity.Customer;
import com.dorteza.pe.util.ActivityUtil;
import com.dorteza.pe.util.AppUtil;
import com.dorteza.pe.util.DialogBoxUtil;
import com.dorteza.pe.util.Logger;
import com.dorteza.pe.view.RefreshListView;
import com.dorteza.pe.view.adapter.SearchListAdapter;

import java.util.ArrayList;
import java.util.List;

public class CustomerListActivity extends BaseActivity {
	private static final String TAG = "CustomerListActivity";
	private SearchListAdapter mListItemAdapter;
	private RefreshListView mListView;
	private RelativeLayout mFooterViewLoading;
	/**
	 * Set to this activity in onCreate; both load callbacks check it with isFinishing and drop
	 * results that arrive while the activity is closing.
	 */
	private Activity ctx;
	/**
	 * The current next-page task; startRequestForMoreData cancels any earlier task before making a
	 * new one.
	 */
	private DataLoadTask mDataLoadTask;
	private TextView no_net;
	/**
	 * True from the moment a next-page load is triggered until its outcome is handled; both
	 * triggers check it so one load runs at a time.
	 */
	private boolean loadingNextPage = false;
	/**
	 * Set when a next-page request returns null or is not sent for want of a network, so the page
	 * number already increased for it is requested again instead of being increased once more.
	 */
	private boolean retryPendingPage = false;
	private List<Customer> mListData = new ArrayList<Customer>();

	/**
	 * States of the single footer row; showFooterView maps each to text, spinner and visibility.
	 */
	private enum FooterView {
		MORE, LOADING, NO_CONNECTION, HIDE_ALL, NO_DATA
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ctx = this;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_search_list);

		initListView();
		no_net = (TextView) findViewById(R.id.tv_no_link);
		no_net.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent("android.settings.WIRELESS_SETTINGS");
				startActivity(intent);
			}
		});

	}

	private void initListView() {
		mListView = (RefreshListView) findViewById(R.id.list);
		mListData = new ArrayList<Customer>();
		mListItemAdapter = new SearchListAdapter(this, mListData, true);

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v, int pos, long id) {
				// The count includes the footer row, so the footer's position passes this check as
				// well.
				if (mListView != null && mListView.getCount() >= pos) {
					// A tap on the footer while no page load is running starts the next page,
					// following the same rules as the scroll trigger below.
					if (v == mFooterViewLoading && !loadingNextPage) {
						loadingNextPage = true;
						if (!retryPendingPage) {
							ModelManager.getSearchCusModel().listPageNumIncrease();
						}
						retryPendingPage = false;
						startRequestForMoreData();
					} else {
						Customer cus = (Customer) mListView.getItemAtPosition(pos);
						if (cus != null) {
							// The list is disabled so a second tap cannot open another detail
							// screen; onResume enables it again.
							mListView.setEnabled(false);
							String json = cus.getJson();
							ActivityUtil.getInstance()
									.startActivity(CustomerListActivity.this, CustomerDetailActivity.class, new String[] { "detailJson", "cus_id", "cus_name" },
											new String[] { (json), cus.getId() + "", cus.getName() + "" });
						}

					}
				}

			}
		});

		// The footer is added before setAdapter is called further down.
		mFooterViewLoading = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.view_list_view_loading, null);
		mListView.addFooterView(mFooterViewLoading);
		showFooterView(FooterView.HIDE_ALL);// 第一次加载页面，加载Listview后，隐藏底部加载框
		mFooterViewLoading.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				refreshData();
			}
		});
		mListView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				mListView.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
			}

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// The next page loads only when scrolling has stopped, the last row (the footer)
				// is visible, moreDataAvailable is true, no DataLoadTask is running and no page
				// load is pending.
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && mListView.getLastVisiblePosition() == (mListView.getCount() - 1)
						&& moreDataAvailable() && (mDataLoadTask == null || mDataLoadTask.getStatus() != AsyncTask.Status.RUNNING) && !loadingNextPage) {
					loadingNextPage = true;
					mListView.setSelection(mListView.getCount() - 1);

					if (!retryPendingPage) {
						ModelManager.getSearchCusModel().listPageNumIncrease();
					}
					retryPendingPage = false;
					startRequestForMoreData();

				}
			}
		});

		mListView.setAdapter(mListItemAdapter);

		mListView.setonRefreshListener(new RefreshListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				refreshData();
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 如果标志发生变化或列表数据为空，则需要重新加载数据
		if (MyApplication.getInstance().isSearchListNeedRefresh() || (mListData != null && mListData.size() == 0)) {
			refreshData();
			// 标志复位
			MyApplication.getInstance().setSearchListNeedRefresh(false);
		}
		mListView.setEnabled(true);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Saving runs off the main thread and is not tied to this activity's lifetime.
		new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... params) {
				ModelManager.getSearchCusModel().save2SharedPreferences();
				return null;
			}
		}.execute();

	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public void onBackPressed() {
		// When this activity is hosted inside a parent activity, Back is handed to the parent.
		if (getParent() != null) {
			getParent().onBackPressed();
		} else {
			finish();
		}
	}

	/**
	 * 刷新数据
	 */
	public void refreshData() {
		showFooterView(FooterView.HIDE_ALL);
		// Without a network a dialog is shown, but the first-page request below is still made.
		if (!AppUtil.isNetworkAvailable(this)) {
			no_net.setVisibility(View.VISIBLE);
			DialogBoxUtil.showDialog(getString(R.string.data_load_no_network));
		} else {
			no_net.setVisibility(View.GONE);
		}

		// Starting again from the default page makes any retry flag stale, so it is cleared as
		// well.
		ModelManager.getSearchCusModel().setListDefaultPageNum();
		retryPendingPage = false;

		mListView.onRefreshing();
		mListView.setSelection(0);

		setDataToListView();
	}

	private void setDataToListView() {
		AsyncTask<Void, Void, List<Customer>> asyncTask = new AsyncTask<Void, Void, List<Customer>>() {

			@Override
			protected List<Customer> doInBackground(Void... params) {

				return ModelManager.getSearchCusModel().searchCusInList(new String[] {});
			}

			@Override
			protected void onPostExecute(List<Customer> result) {
				// Results that arrive after the activity has begun finishing are ignored.
				if (ctx == null || ctx.isFinishing()) {
					return;
				}
				// Null means the request failed. The footer offers "more" only if some rows
				// already exist and more pages remain.
				if (result == null) {
					DialogBoxUtil.showDialog(ctx.getString(R.string.net_cannot_use));
					loadingNextPage = false;
					mListView.onRefreshComplete();
					if (mListData == null || mListData.size() == 0) {
						showFooterView(FooterView.NO_CONNECTION);
					} else {
						if (moreDataAvailable()) {
							showFooterView(FooterView.MORE);
						} else {
							showFooterView(FooterView.NO_CONNECTION);
						}
					}
				} else {
					// An empty result clears rows that are already shown, so a refresh that finds
					// nothing leaves an empty list.
					if (result.size() == 0) {
						showFooterView(FooterView.NO_DATA);
						mListData.clear();
						mListItemAdapter.notifyDataSetChanged();
						DialogBoxUtil.showDialog(ctx.getString(R.string.no_data));
						mListView.onRefreshComplete();
					} else {
						// A first-page load replaces the list contents instead of appending to
						// them.
						mListData.clear();
						mListData.addAll(result);
						if (moreDataAvailable()) {
							showFooterView(FooterView.MORE);
						}
						mListItemAdapter.notifyDataSetChanged();
						mListView.onRefreshComplete();
					}
				}
				// This runs after every branch, so whatever footer state was set above ends up
				// hidden.
				showFooterView(FooterView.HIDE_ALL);
			}
		};
		asyncTask.execute();
	}

	private void showFooterView(FooterView footerView) {
		// The footer is made visible first, and the HIDE_ALL branch hides it again; only LOADING
		// makes it unclickable.
		mListView.setFooterDividersEnabled(false);
		mFooterViewLoading.setVisibility(View.VISIBLE);
		if (footerView == FooterView.MORE) {
			mFooterViewLoading.setClickable(true);
			mFooterViewLoading.findViewById(R.id.customer_loading).setVisibility(View.VISIBLE);
			((TextView) mFooterViewLoading.findViewById(R.id.customer_loading)).setText(getResources().getString(R.string.more_data));
			mFooterViewLoading.findViewById(R.id.customer_footer_loading).setVisibility(View.GONE);
		} else if (footerView == FooterView.LOADING) {
			mFooterViewLoading.setClickable(false);
			mFooterViewLoading.findViewById(R.id.customer_loading).setVisibility(View.VISIBLE);
			mFooterViewLoading.findViewById(R.id.customer_footer_loading).setVisibility(View.VISIBLE);
			((TextView) mFooterViewLoading.findViewById(R.id.customer_loading)).setText(getResources().getString(R.string.data_loading));
		} else if (footerView == FooterView.NO_CONNECTION) {
			mFooterViewLoading.setClickable(true);
			mFooterViewLoading.findViewById(R.id.customer_loading).setVisibility(View.VISIBLE);
			mFooterViewLoading.findViewById(R.id.customer_footer_loading).setVisibility(View.GONE);
			((TextView) mFooterViewLoading.findViewById(R.id.customer_loading)).setText(getResources().getString(R.string.no_network));
		} else if (footerView == FooterView.NO_DATA) {
			mFooterViewLoading.setClickable(true);
			mFooterViewLoading.findViewById(R.id.customer_loading).setVisibility(View.VISIBLE);
			mFooterViewLoading.findViewById(R.id.customer_footer_loading).setVisibility(View.GONE);
			((TextView) mFooterViewLoading.findViewById(R.id.customer_loading)).setText(getResources().getString(R.string.no_data));
		} else if (footerView == FooterView.HIDE_ALL) {
			mFooterViewLoading.setClickable(true);
			mFooterViewLoading.findViewById(R.id.customer_footer_loading).setVisibility(View.GONE);
			mFooterViewLoading.findViewById(R.id.customer_loading).setVisibility(View.GONE);
			mFooterViewLoading.setVisibility(View.GONE);
		}
	}

	private void startRequestForMoreData() {
		Logger.Logd("startRequestForMoreData");
		// cancel(true) may interrupt the running request, and a cancelled AsyncTask does not reach
		// onPostExecute.
		if (mDataLoadTask != null && !mDataLoadTask.isCancelled()) {
			mDataLoadTask.cancel(true);
			mDataLoadTask = null;
		}
		// With no network the page number has already been increased, so retryPendingPage makes
		// the next trigger request that same page again.
		if (!AppUtil.isNetworkAvailable(this)) {
			retryPendingPage = true;
			loadingNextPage = false;
			no_net.setVisibility(View.VISIBLE);
			DialogBoxUtil.showDialog(getString(R.string.data_load_no_network));
		} else {
			no_net.setVisibility(View.GONE);
			mDataLoadTask = new DataLoadTask();
			mDataLoadTask.execute();
			showFooterView(FooterView.LOADING);
		}
	}

	/**
	 * Loads the page the model currently points to and appends it to mListData; every branch of
	 * onPostExecute clears loadingNextPage.
	 */
	private class DataLoadTask extends AsyncTask<Void, Void, List<Customer>> {

		@Override
		protected void onPreExecute() {
			showFooterView(FooterView.LOADING);
		}

		@Override
		protected List<Customer> doInBackground(Void... params) {

			return ModelManager.getSearchCusModel().searchCusInList(new String[] {});
		}

		@Override
		protected void onPostExecute(List<Customer> list) {
			if (ctx == null || ctx.isFinishing()) {
				return;
			}
			// After a failure the page number is left as it was and marked for retry; the footer
			// text stays the same.
			if (list == null) {
				DialogBoxUtil.showDialog(ctx.getString(R.string.net_cannot_use));
				retryPendingPage = true;
				loadingNextPage = false;
			} else {
				if (list.size() == 0) {
					showFooterView(FooterView.NO_DATA);
					DialogBoxUtil.showDialog(ctx.getString(R.string.no_data));
					loadingNextPage = false;
				} else {
					if (moreDataAvailable()) {
						showFooterView(FooterView.MORE);
					} else {
						showFooterView(FooterView.HIDE_ALL);
					}
					// Next-page rows are appended after the rows already shown.
					mListData.addAll(list);
					mListItemAdapter.notifyDataSetChanged();
					loadingNextPage = false;
				}
			}

		}
	}

	/**
	 * 可以查看更多
	 */
	public boolean moreDataAvailable() {
		// Ten rows per page: on page 2 with a total of 25, 20 < 25 means more data; on page 3, 30
		// < 25 is false.
		int i = ModelManager.getSearchCusModel().getListPageNum();
		int j = ModelManager.getSearchCusModel().getLastTotal();
		Logger.Logd("moreDataAvailable i=" + i + ";j=" + j);
		// 每页10条
		return i * 10 < j;
	}

}
