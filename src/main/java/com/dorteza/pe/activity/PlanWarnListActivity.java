/*
 * Shows a pull-to-refresh list of FollowInfo rows, fetched page by page from the search plan-warn
 * model held by ModelManager. Paging state lives in that model. The scroll listener advances the
 * page number before DataLoadTask appends the next page, and failed requests step it back. A pull
 * or a footer tap resets to the default page and runs a separate task that replaces the list
 * contents. Both tasks show a progress container while loading and switch a footer view between
 * the states of the FooterView enum.
 */
package com.dorteza.pe.activity;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorteza.pe.R;
import com.dorteza.pe.api.model.ModelManager;
import com.dorteza.pe.api.model.entity.FollowInfo;
import com.dorteza.pe.util.AppUtil;
import com.dorteza.pe.util.DialogBoxUtil;
import com.dorteza.pe.view.RefreshListView;
import com.dorteza.pe.view.adapter.CusWorkListAdapter;

import java.util.ArrayList;
import java.util.List;

public class PlanWarnListActivity extends BaseActivity {

	/**
	 * Set when a next-page request starts and cleared by the DataLoadTask result or by a missing
	 * network, so one scroll gesture cannot queue a second page request.
	 */
	private boolean loadingNextPage = false;
	private Activity ctx;

	private RefreshListView mListView;
	private RelativeLayout mFooterViewLoading;
	private CusWorkListAdapter mListItemAdapter;
	
	private DataLoadTask mDataLoadTask;
	/**
	 * This list instance is shared with the adapter; the tasks change it in place and then call
	 * notifyDataSetChanged.
	 */
	private List<FollowInfo> mListData = new ArrayList<FollowInfo>();
	
	private RelativeLayout relativeLayout;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ctx = this;
		setContentView(R.layout.activity_loca_addr);
		initListView();
	}

	private void initListView() {
		relativeLayout = (RelativeLayout) findViewById(R.id.manage_customer_baseinfo_phone_container);
		mListView = (RefreshListView) findViewById(R.id.list);
		TextView title = (TextView) findViewById(R.id.title_text);
		 title.setText(getString(R.string.sign_postion_location));
		// Replaced before the adapter is built, so the adapter and both tasks work on this same
		// instance.
		mListData = new ArrayList<FollowInfo>();
		// Initial load of the current page; its rows are appended to the empty list.
		new DataLoadTask().execute();
		mListItemAdapter = new CusWorkListAdapter(this, mListData);
		mListView.setAdapter(mListItemAdapter);
		mFooterViewLoading = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.calendar_planalert, null);
		
		mListView.addFooterView(mFooterViewLoading);
		showFooterView(FooterView.HIDE_ALL);
		mFooterViewLoading.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				refreshData();
			}
		});

        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                    int lvisibleItemCount, int totalItemCount) {
                mListView.onScroll(view, firstVisibleItem, lvisibleItemCount,
                        totalItemCount);
            }

            @Override
            public void onScrollStateChanged(AbsListView view,
                    int scrollState) {
                // The next page loads only when scrolling stops on the last row (the count
                // includes the footer), more rows remain, no tracked task is running and no page
                // load is pending.
                if (scrollState == SCROLL_STATE_IDLE) {
                    int count = mListView.getCount();
                    if (view.getLastVisiblePosition() == count - 1) {
                        if (moreDataAvailable()) {
                            if ((mDataLoadTask == null || mDataLoadTask
                                    .getStatus() != AsyncTask.Status.RUNNING)
                                    && !loadingNextPage) {
                                loadingNextPage = true;
                                mListView.setSelection(count - 1);
                                // The page number advances before the request;
                                // startRequestForMoreData and DataLoadTask step it back if the
                                // request cannot run or returns null.
                                ModelManager.getSearchPlanWarnModel().listPageNumIncrease();
                                startRequestForMoreData();
                            }
                        }
                    }
                }
            }
        });

		mListView.setonRefreshListener(new RefreshListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				refreshData();
			}
		});

		findViewById(R.id.search_back_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PlanWarnListActivity.this.finish();
			}
		});

	}

	/**
	 * 刷新客户列表
	 */

	public void refreshData() {
		showFooterView(FooterView.HIDE_ALL);
		if (!AppUtil.isNetworkAvailable(PlanWarnListActivity.this)) {
			DialogBoxUtil.showDialog(getString(R.string.register_vercode_empty));
		}

		// Resets paging so the refresh fetches the first page and its results replace the list
		// instead of appending to it.
		ModelManager.getSearchPlanWarnModel().setListDefaultPageNum();
		mListView.onRefreshing();
        mListView.setSelection(0);
		setDataToListView();
	}

	/**
	 * Each state sets the footer's message text, spinner visibility and clickability; HIDE_ALL
	 * also hides the whole footer view, and every other state makes it visible.
	 */
	private void showFooterView(FooterView footerView) {
		mListView.setFooterDividersEnabled(false);
		mFooterViewLoading.setVisibility(View.VISIBLE);
		if (footerView == FooterView.MORE) {
			mFooterViewLoading.setClickable(true);
			mFooterViewLoading.findViewById(R.id.customer_loading).setVisibility(View.VISIBLE);
			((TextView) mFooterViewLoading.findViewById(R.id.customer_loading)).setText(getResources().getString(R.string.exit_title));
			mFooterViewLoading.findViewById(R.id.customer_footer_loading).setVisibility(View.GONE);

		} else if (footerView == FooterView.LOADING) {
			mFooterViewLoading.setClickable(false);
			mFooterViewLoading.findViewById(R.id.customer_loading).setVisibility(View.VISIBLE);
			mFooterViewLoading.findViewById(R.id.customer_footer_loading).setVisibility(View.VISIBLE);
			((TextView) mFooterViewLoading.findViewById(R.id.customer_loading)).setText(getResources().getString(R.string.wa_money));

		} else if (footerView == FooterView.NO_CONNECTION) {
			mFooterViewLoading.setClickable(true);
			mFooterViewLoading.findViewById(R.id.customer_loading).setVisibility(View.VISIBLE);
			mFooterViewLoading.findViewById(R.id.customer_footer_loading).setVisibility(View.GONE);
			((TextView) mFooterViewLoading.findViewById(R.id.customer_loading)).setText(getResources().getString(R.string.register_vercode_fail));
		} else if (footerView == FooterView.NO_DATA) {
			mFooterViewLoading.setClickable(true);
			mFooterViewLoading.findViewById(R.id.customer_loading).setVisibility(View.VISIBLE);
			mFooterViewLoading.findViewById(R.id.customer_footer_loading).setVisibility(View.GONE);
			((TextView) mFooterViewLoading.findViewById(R.id.customer_loading)).setText(getResources().getString(R.string.login));
		} else if (footerView == FooterView.HIDE_ALL) {
			mFooterViewLoading.setClickable(true);
			mFooterViewLoading.findViewById(R.id.customer_footer_loading).setVisibility(View.GONE);
			mFooterViewLoading.findViewById(R.id.customer_loading).setVisibility(View.GONE);
			mFooterViewLoading.setVisibility(View.GONE);
			
		}
	}

	/**
	 * 加载列表数据
	 */
	private void setDataToListView() {
		// A separate anonymous task for refreshes: unlike DataLoadTask, it clears mListData before
		// filling it.
		new AsyncTask<Void, Void, List<FollowInfo>>() {
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				relativeLayout.setVisibility(View.VISIBLE);
			}

			@Override
			protected List<FollowInfo> doInBackground(Void... params) {
				return ModelManager.getSearchPlanWarnModel().searchPlanWarnInList();
			}

			@Override
			protected void onPostExecute(List<FollowInfo> _data) {
				relativeLayout.setVisibility(View.GONE);
				// Skips all UI work once the activity is finishing.
				if (ctx == null || ctx.isFinishing()) {

				} else {
					if (_data == null) {
						DialogBoxUtil.showDialog(ctx.getString(R.string.rest));
						loadingNextPage = false;
						mListView.onRefreshComplete();
						// After a failure, the MORE footer is kept only if rows are already shown
						// and the model reports further pages.
						if (mListData != null && mListData.size() > 0 && moreDataAvailable()) {
							showFooterView(FooterView.MORE);
						} else {
							showFooterView(FooterView.NO_CONNECTION);
						}

					} else if (_data.size() == 0) {
						// 没有数据
						Log.e(TAG, "onPostExecute 2");
						showFooterView(FooterView.NO_DATA);
						// An empty result empties the shown list, so earlier rows do not outlive a
						// refresh.
						mListData.clear();
                        mListItemAdapter.notifyDataSetChanged();
						DialogBoxUtil.showDialog(ctx.getString(R.string.login));
						mListView.onRefreshComplete();

					} else {
						// 获取到数据
						Log.e(TAG, "onPostExecute 3");
						mListData.clear();
						mListData.addAll(_data);
						if (moreDataAvailable()) {
							showFooterView(FooterView.MORE);
						}
						mListItemAdapter.notifyDataSetChanged();
						mListView.onRefreshComplete();
					}
					// Runs after every branch, so the footer ends hidden whatever state was set
					// above.
					showFooterView(FooterView.HIDE_ALL);
				}
			}
		}.execute();
	}

	private static final String TAG = "WorkPersonListActivity";

	/**
	 * 开始请求更多数据
	 */
	private void startRequestForMoreData() {
		Log.e(TAG, "startRequestForMoreData");
		// Cancels any earlier tracked task, so only one page request is in flight.
		if (mDataLoadTask != null && !mDataLoadTask.isCancelled()) {
			mDataLoadTask.cancel(true);
			mDataLoadTask = null;
		}
		// Without a network, this undoes the page increment made by the scroll listener and clears
		// the pending flag, so a later scroll can retry.
		if (!AppUtil.isNetworkAvailable(PlanWarnListActivity.this)) {
			loadingNextPage = false;
			stepPageNumBack();
			DialogBoxUtil.showDialog(getString(R.string.register_vercode_empty));
		} else {
			mDataLoadTask = new DataLoadTask();
			mDataLoadTask.execute();
			showFooterView(FooterView.LOADING);
		}
	}

	private enum FooterView {
		MORE, LOADING, NO_CONNECTION, HIDE_ALL, NO_DATA
	}

	/**
	 * Moves the page number back by one, so the same page is requested again on the next attempt.
	 */
	private void stepPageNumBack() {
		// Example: page 3 becomes 2; page 1 stays 1 because of the lower bound.
		ModelManager.getSearchPlanWarnModel().setListPageNum(
				Math.max(1, ModelManager.getSearchPlanWarnModel().getListPageNum() - 1));
	}

	public boolean moreDataAvailable() {
		int pageNum = ModelManager.getSearchPlanWarnModel().getListPageNum();
		int total = ModelManager.getSearchPlanWarnModel().getLastTotal();
		// Treats each page as 10 rows: page 2 with a total of 25 gives 20 < 25, so more remain;
		// page 3 gives 30 < 25, which is false.
		return pageNum * 10 < total;
	}

	/**
	 * Fetches the model's current page and appends it to mListData; used for the first load and
	 * for next-page loads.
	 */
	private class DataLoadTask extends AsyncTask<Void, Void, List<FollowInfo>> {

		@Override
		protected List<FollowInfo> doInBackground(Void... params) {
			return ModelManager.getSearchPlanWarnModel().searchPlanWarnInList();
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			relativeLayout.setVisibility(View.VISIBLE);
		}

		@Override
		protected void onPostExecute(List<FollowInfo> result) {
			relativeLayout.setVisibility(View.GONE);
			if (ctx == null || ctx.isFinishing()) {
				return;
			} else {

				// A null result steps the page back, so the same page is requested on the next
				// attempt.
				if (result == null) {
					DialogBoxUtil.showDialog(ctx.getString(R.string.rest));
					loadingNextPage = false;
					stepPageNumBack();
				} else if (result.size() == 0) {
					showFooterView(FooterView.NO_DATA);
					DialogBoxUtil.showDialog(ctx.getString(R.string.login));
					loadingNextPage = false;

				} else {
					// The footer shows MORE when the model's total exceeds the rows fetched so
					// far; otherwise it is hidden.
					if (moreDataAvailable()) {
						showFooterView(FooterView.MORE);
					} else {
						showFooterView(FooterView.HIDE_ALL);
					}
					// Appends instead of replacing, because earlier pages stay in the list.
					mListData.addAll(result);
					mListItemAdapter.notifyDataSetChanged();

					loadingNextPage = false;
				}
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		mListView.setEnabled(true);
		// The footer is hidden each time the activity returns to the foreground.
		showFooterView(FooterView.HIDE_ALL);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

}
