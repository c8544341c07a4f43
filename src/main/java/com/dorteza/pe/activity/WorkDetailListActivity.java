/*
 * Shows the detail of one work item, read as JSON from the "detailJson" intent extra, with two
 * paged lists, approvals and rates, that share one adapter and one list view. The adapter's
 * isIsfalse flag picks the list on show: true for approvals, false for rates. Page counters live
 * in the ModelManager search models; scrolling to idle bumps the counter and appends the next
 * page, while refresh and tab switches reset it and replace the lists. Tapping a customer fetches
 * that customer in the background and then opens its detail screen through a Handler message.
 */
package com.dorteza.pe.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dorteza.pe.R;
import com.dorteza.pe.api.model.ModelManager;
import com.dorteza.pe.api.model.entity.Approve;
import com.dorteza.pe.api.model.entity.Customer;
import com.dorteza.pe.api.model.entity.Rates;
import com.dorteza.pe.api.model.entity.WorkInfo;
import com.dorteza.pe.util.ActivityUtil;
import com.dorteza.pe.util.AppUtil;
import com.dorteza.pe.util.DialogBoxUtil;
import com.dorteza.pe.util.Logger;
import com.dorteza.pe.view.RefreshListView;
import com.dorteza.pe.view.adapter.WorkDetailListAdapter;

import java.util.ArrayList;
import java.util.List;

public class WorkDetailListActivity extends BaseActivity {
	private static final String TAG = "WorkDetailActivity";

	/**
	 * Both ctx and ct are set to this activity in onCreate; ctx is the one the async callbacks
	 * check with isFinishing before touching views.
	 */
	private Activity ctx;
	private ImageButton backBut, workBut;
	private Context ct;
	private RefreshListView mListView;

	/**
	 * Set by the scroll handler before asking for the next approval page and cleared by each task
	 * outcome, so further idle scrolls cannot start a second request for the same page.
	 */
	private boolean loadingNextPage = false;
	private boolean loadingNextPage1 = false;
	/**
	 * Set in onPause so onResume reloads only after a real pause, not on the first resume that
	 * follows onCreate.
	 */
	private boolean paused = false;

	private RelativeLayout mFooterViewLoading;

	/**
	 * Holds the follow id of the parsed work item; every list request, approval or rate, is sent
	 * with this as its only parameter.
	 */
	private String parms = "";

	/**
	 * The adapter is built from these two lists, and the code only changes them in place and never
	 * reassigns them, so notifyDataSetChanged is what shows new rows.
	 */
	private List<Approve> mListData = new ArrayList<Approve>();
	private List<Rates> rListData = new ArrayList<Rates>();
	private WorkInfo info = null;

	private String jsonString;
	private WorkDetailListAdapter workDetailListAdapter;

	private DataLoadTask mDataLoadTask;

	private Customer detailCustomer = null;
	/**
	 * Sent only by DataLoadCustomerTask, and only after it has stored a non-null customer in
	 * detailCustomer.
	 */
	private final int DATA_LOADED = 1001;
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// detailCustomer is non-null here because the sender sets it just before posting; its
			// JSON, id and name go to the customer detail screen as string extras.
			case DATA_LOADED:
				Log.e("HEQE", JSON.toJSONString(detailCustomer));
				ActivityUtil.getInstance().startActivity(
						WorkDetailListActivity.this,
						CustomerDetailActivity.class,
						new String[] { "detailJson", "cus_id", "cus_name" },
						new String[] { JSON.toJSONString(detailCustomer),
								detailCustomer.getId() + "",
								detailCustomer.getName() + "" });
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before findViewsById, and the views must exist before
		// initListView adds the footer and listeners.
		ctx = this;
		ct = this;
		setContentView(R.layout.activity_work_mian);
		// Sets the same flag on the shared work search model that onResume sets again each time
		// the screen returns.
		ModelManager.getSearchWorkModel().setIsfalse(true);
		findViewsById();
		initValues();
		initListView();
	}

	private void findViewsById() {
		this.backBut = (ImageButton) this.findViewById(R.id.search_back_btn);
		this.workBut = (ImageButton) this
				.findViewById(R.id.more_content_back_button);
		this.mListView = (RefreshListView) this.findViewById(R.id.list);

		this.backBut.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				WorkDetailListActivity.this.finish();
			}
		});
		this.workBut.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(WorkDetailListActivity.this,
						WorkHostActivity.class);
				startActivity(intent);
			}
		});

	}

	private void initValues() {

	}

	/**
	 * Turns a count into label text, with zero shown as nothing: 0 gives "" and 12 gives "12".
	 */
	private String getTatol(int total) {
		return total == 0 ? "" : total + "";

	}

	private void initListView() {
		mFooterViewLoading = (RelativeLayout) LayoutInflater.from(this)
				.inflate(R.layout.view_list_view_loading, null);

		// The footer is added before any setAdapter call on the list, which older Android list
		// views require.
		mListView.addFooterView(mFooterViewLoading);
		showFooterView(FooterView.HIDE_ALL);

		mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				mListView.onScroll(view, firstVisibleItem, visibleItemCount,
						totalItemCount);

			}

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Paging is tried only when scrolling comes to rest, not on each scroll event.
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {

					// The adapter flag picks which list to page: approvals when true, rates when
					// false, each with its own counter, task field and loading flag.
					if (workDetailListAdapter.isIsfalse()) {
						if (moreDataAvailable()) {
							if (mDataLoadTask == null
									|| mDataLoadTask.getStatus() != AsyncTask.Status.RUNNING) {
								if (!loadingNextPage) {
									// The flag is set and the page counter raised before the
									// request, so the task reads the new page number; a failed
									// request lowers it again.
									loadingNextPage = true;
									mListView
											.setAdapter(workDetailListAdapter);
									ModelManager.getSearchApproveModel()
											.listPageNumIncrease();
									startRequestForMoreData();
								}
							}
						} else {
							// noDataAvailable
							if (!moreDataAvailable()) {
								showFooterView(FooterView.NO_DATA);

							}
						}
					} else {
						if (moreDataAvailable1()) {
							if (mDataLoadTask1 == null
									|| mDataLoadTask1.getStatus() != AsyncTask.Status.RUNNING) {
								if (!loadingNextPage1) {
									loadingNextPage1 = true;
									mListView
											.setAdapter(workDetailListAdapter);
									ModelManager.getSearchRatesModel()
											.listPageNumIncrease();
									startRequestForMoreData1();
								}
							}
						} else {
							// noDataAvailable
							if (!moreDataAvailable1()) {
								showFooterView(FooterView.NO_DATA);

							}
						}
					}

				}

			}
		});

		mListView
				.setonRefreshListener(new RefreshListView.OnRefreshListener() {
					@Override
					public void onRefresh() {
						// Pull to refresh reloads only the list now on show.
						if (workDetailListAdapter.isIsfalse()) {
							refreshData();
						} else {
							refreshData1();
						}

					}
				});
		this.jsonString = getIntent().getStringExtra("detailJson");
		// If the extra is missing or parses to null, no adapter is set and nothing is loaded.
		info = JSON.parseObject(jsonString, WorkInfo.class);

		if (info != null) {
			this.parms = info.getFollowId().toString();
			// This first load goes through DataLoadTask, which appends, so it fills the
			// still-empty approval list with page one.
			new DataLoadTask().execute(this.parms);

			workDetailListAdapter = new WorkDetailListAdapter(ctx, info,
					mListData, rListData);

			workDetailListAdapter
					.setOkBtnLintener(new WorkDetailListAdapter.OnOkBtnLintener() {

						@Override
						public void onRateClick() {
							// Switches to rates mode, starts its counter from the default page and
							// replaces the shown rows with the first rates page.
							workDetailListAdapter.setIsfalse(false);
							mListView.setAdapter(workDetailListAdapter);
							ModelManager.getSearchRatesModel()
									.setListDefaultPageNum();
							setDataToListView1();
						}

						@Override
						public void onClick(Approve app) {
							// Opens the reply screen for the chosen approval, passing the whole
							// work JSON along with the user to reply to.
							Intent intent = new Intent(
									WorkDetailListActivity.this,
									WorkApproveActivity.class);
							intent.putExtra("detailJson", jsonString);
							intent.putExtra("replyUser", app.getUersName());
							Logger.Logd(app.getUserId() + "");
							intent.putExtra("replyUserId",
									app.getUserId() + "");
							intent.putExtra("type", "reply");
							startActivity(intent);
							
						}

						@Override
						public void onApproveClick() {
							workDetailListAdapter.setIsfalse(true);
							mListView.setAdapter(workDetailListAdapter);
							ModelManager.getSearchApproveModel()
									.setListDefaultPageNum();
							setDataToListView();
						}


						@Override
						public void onCustomerClick(int cus_id) {
							// The customer is fetched off the main thread; the detail screen opens
							// later through mHandler.
							new DataLoadCustomerTask()
									.execute(String.valueOf(cus_id));

						}
					});

			mListView.setAdapter(workDetailListAdapter);
		}

	}


	@Override
	protected void onPause() {
		super.onPause();
		// Both counters go back to their defaults on leaving, so neither list resumes from a deep
		// page.
		ModelManager.getSearchApproveModel().setListDefaultPageNum();
		ModelManager.getSearchRatesModel().setListDefaultPageNum();
		paused = true;

	}

	@Override
	protected void onResume() {
		super.onResume();
		ModelManager.getSearchWorkModel().setIsfalse(true);
		if (paused && workDetailListAdapter != null) {
			// The counters were reset on leaving, so the list on show is loaded again from its
			// first page.
			if (workDetailListAdapter.isIsfalse()) {
				setDataToListView();
			} else {
				setDataToListView1();
			}
		}
		paused = false;
	}

	private void rollBackApprovePageNum() {
		// Undoes one page increment without going below page one: page 3 becomes 2, and page 1
		// stays 1.
		ModelManager.getSearchApproveModel().setListPageNum(
				Math.max(1, ModelManager.getSearchApproveModel().getListPageNum() - 1));
	}

	private void rollBackRatePageNum() {
		ModelManager.getSearchRatesModel().setListPageNum(
				Math.max(1, ModelManager.getSearchRatesModel().getListPageNum() - 1));
	}

	public void refreshData() {
		showFooterView(FooterView.HIDE_ALL);
		// A missing network only shows a dialog; the reload below still runs.
		if (!AppUtil.isNetworkAvailable(this)) {
			DialogBoxUtil.showDialog(this
					.getString(R.string.data_load_no_network));
		}
		ModelManager.getSearchApproveModel().setListDefaultPageNum();
		// Shows the refreshing header; each outcome of setDataToListView calls onRefreshComplete
		// to end it.
		mListView.onRefreshing();
		setDataToListView();
	}

	public void refreshData1() {
		showFooterView(FooterView.HIDE_ALL);
		if (!AppUtil.isNetworkAvailable(this)) {
			DialogBoxUtil.showDialog(this
					.getString(R.string.data_load_no_network));
		}
		ModelManager.getSearchRatesModel().setListDefaultPageNum();
		mListView.onRefreshing();
		setDataToListView1();
	}

	/**
	 * Loads the current approval page and replaces, rather than appends to, what the list shows.
	 */
	private void setDataToListView() {
		new AsyncTask<String, Void, List<Approve>>() {
			@Override
			protected List<Approve> doInBackground(String... params) {

				List<Approve> list = ModelManager.getSearchApproveModel()
						.searchApproveInList(params);

				return list;
			}

			@Override
			protected void onPostExecute(List<Approve> list) {

				// The activity may have been closed while the request ran, so views are left
				// untouched then.
				if (ctx == null || ctx.isFinishing()) {
					return;
				}
				// A null list means the request failed: the footer offers more only if rows are
				// already shown and more pages remain, otherwise it shows the no-connection text.
				if (list == null) {
					DialogBoxUtil.showDialog(ctx
							.getString(R.string.net_cannot_use));
					loadingNextPage = false;

					mListView.onRefreshComplete();
					if (mListData != null && mListData.size() > 0
							&& moreDataAvailable()) {
						showFooterView(FooterView.MORE);
					} else {
						showFooterView(FooterView.NO_CONNECTION);
					}
				} else if (list.size() == 0) {
					Logger.Logd("onPostExecute 2");
					showFooterView(FooterView.NO_DATA);
					workDetailListAdapter.isIsfalse();
					// Both lists are cleared because the one adapter holds both, so only rows of
					// the current mode remain.
					mListData.clear();
					rListData.clear();
					// The total from the last request is copied onto the work item so the adapter
					// can show the updated count.
					info.setApprovetatol(ModelManager.getSearchApproveModel()
							.getLastTotal());
					mListView.setAdapter(workDetailListAdapter);
					workDetailListAdapter.notifyDataSetChanged();
					DialogBoxUtil.showDialog(ctx
							.getString(R.string.work_no_data));
					mListView.onRefreshComplete();
				} else {
					mListData.clear();
					rListData.clear();
					mListData.addAll(list);

					if (moreDataAvailable()) {
						showFooterView(FooterView.MORE);
					}
					info.setApprovetatol(ModelManager.getSearchApproveModel()
							.getLastTotal());
					workDetailListAdapter.notifyDataSetChanged();
					mListView.onRefreshComplete();
				}

				showFooterView(FooterView.HIDE_ALL);

			}
		}.execute(parms);
	}

	/**
	 * Same as setDataToListView but for the rates list and its own counter and loading flag.
	 */
	private void setDataToListView1() {
		new AsyncTask<String, Void, List<Rates>>() {

			@Override
			protected List<Rates> doInBackground(String... params) {

				List<Rates> list = ModelManager.getSearchRatesModel()
						.searchRateInList(params);

				return list;
			}

			@Override
			protected void onPostExecute(List<Rates> list) {
				Logger.Logd("HQWE==rate");
				if (ctx == null || ctx.isFinishing()) {
					return;
				}
				if (list == null) {
					DialogBoxUtil.showDialog(ctx
							.getString(R.string.net_cannot_use));
					loadingNextPage1 = false;

					mListView.onRefreshComplete();
					if (rListData != null && rListData.size() > 0
							&& moreDataAvailable1()) {
						showFooterView(FooterView.MORE);
					} else {
						showFooterView(FooterView.NO_CONNECTION);
					}
				} else if (list.size() == 0) {
					showFooterView(FooterView.NO_DATA);
					mListData.clear();
					rListData.clear();
					info.setRatetatol(ModelManager.getSearchRatesModel()
							.getLastTotal());
					mListView.setAdapter(workDetailListAdapter);
					workDetailListAdapter.notifyDataSetChanged();
					DialogBoxUtil.showDialog(ctx
							.getString(R.string.work_no_data));
					mListView.onRefreshComplete();
				} else {
					mListData.clear();
					rListData.clear();
					rListData.addAll(list);

					if (moreDataAvailable1()) {
						showFooterView(FooterView.MORE);
					}
					info.setRatetatol(ModelManager.getSearchRatesModel()
							.getLastTotal());
					workDetailListAdapter.notifyDataSetChanged();
					mListView.onRefreshComplete();
				}

				showFooterView(FooterView.HIDE_ALL);

			}
		}.execute(parms);
	}

	private enum FooterView {
		MORE, LOADING, NO_CONNECTION, HIDE_ALL, NO_DATA
	}

	/**
	 * The footer is made visible first, and each state then sets its text and spinner; HIDE_ALL
	 * hides both and then the footer itself.
	 */
	private void showFooterView(FooterView footerView) {
		mListView.setFooterDividersEnabled(false);
		mFooterViewLoading.setVisibility(View.VISIBLE);

		if (footerView == FooterView.MORE) {
			mFooterViewLoading.setClickable(true);
			mFooterViewLoading.findViewById(R.id.customer_loading)
					.setVisibility(View.VISIBLE);
			((TextView) mFooterViewLoading.findViewById(R.id.customer_loading))
					.setText(getResources().getString(R.string.work_more_data));
			mFooterViewLoading.findViewById(R.id.customer_footer_loading)
					.setVisibility(View.GONE);

		} else if (footerView == FooterView.LOADING) {
			// While loading, the footer shows text and spinner and does not take clicks.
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
			mFooterViewLoading.setClickable(true);
			mFooterViewLoading.findViewById(R.id.customer_loading)
					.setVisibility(View.VISIBLE);
			mFooterViewLoading.findViewById(R.id.customer_footer_loading)
					.setVisibility(View.GONE);
			((TextView) mFooterViewLoading.findViewById(R.id.customer_loading))
					.setText(getResources().getString(R.string.work_no_data));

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
	 * Called only after the scroll handler raised the approval page counter and set
	 * loadingNextPage.
	 */
	private void startRequestForMoreData() {

		// Any earlier next-page task not yet cancelled is cancelled and dropped before a new one
		// starts.
		if (mDataLoadTask != null && !mDataLoadTask.isCancelled()) {
			mDataLoadTask.cancel(true);
			mDataLoadTask = null;
		}
		if (!AppUtil.isNetworkAvailable(this)) {
			// With no network the increment is undone and the flag cleared, so the next idle
			// scroll asks for the same page again.
			loadingNextPage = false;
			rollBackApprovePageNum();
			DialogBoxUtil.showDialog(this
					.getString(R.string.data_load_no_network));
		} else {
			mDataLoadTask = new DataLoadTask();
			mDataLoadTask.execute(parms);
			showFooterView(FooterView.LOADING);
		}
	}

	/**
	 * Holds the latest next-page rates task, so the scroll handler can skip while it runs and
	 * startRequestForMoreData1 can cancel it.
	 */
	private DataLoadRateTask mDataLoadTask1;

	private void startRequestForMoreData1() {
		Logger.Logd("startRequestForMoreData1");
		if (mDataLoadTask1 != null && !mDataLoadTask1.isCancelled()) {
			mDataLoadTask1.cancel(true);
			mDataLoadTask1 = null;
		}
		if (!AppUtil.isNetworkAvailable(this)) {
			loadingNextPage1 = false;
			rollBackRatePageNum();
			DialogBoxUtil.showDialog(this
					.getString(R.string.data_load_no_network));
		} else {
			mDataLoadTask1 = new DataLoadRateTask();
			mDataLoadTask1.execute(parms);
			showFooterView(FooterView.LOADING);
		}
	}

	/**
	 * Treats each page as ten rows: page 2 with a last total of 25 gives 20 < 25, so more remain;
	 * page 3 gives 30 < 25, false, so paging stops.
	 */
	public boolean moreDataAvailable() {
		int temp1 = ModelManager.getSearchApproveModel().getListPageNum();
		int temp2 = ModelManager.getSearchApproveModel().getLastTotal();
		boolean flag = (temp1 * 10 < temp2);
		return flag;

	}

	/**
	 * Same test as moreDataAvailable but with the rates counter and total.
	 */
	public boolean moreDataAvailable1() {
		int temp1 = ModelManager.getSearchRatesModel().getListPageNum();
		int temp2 = ModelManager.getSearchRatesModel().getLastTotal();
		boolean flag = (temp1 * 10 < temp2);
		return flag;

	}

	private class DataLoadCustomerTask extends
			AsyncTask<String, Void, Customer> {

		@Override
		protected Customer doInBackground(String... params) {
			// params[0] is the customer id as a string; a null result is ignored and no screen
			// opens.
			Customer customer = ModelManager.getSearchWorkModel()
					.searchCustomerById(params[0]);
			return customer;
		}

		@Override
		protected void onPostExecute(Customer result) {
			if (ctx == null || ctx.isFinishing())
				return;
			if (result != null) {

				detailCustomer = result;
				Message msg = new Message();
				msg.what = DATA_LOADED;
				mHandler.sendMessage(msg);

			}
		}

	}

	/**
	 * Fetches the next rates page and appends it to rListData, unlike setDataToListView1 which
	 * replaces.
	 */
	private class DataLoadRateTask extends AsyncTask<String, Void, List<Rates>> {

		@Override
		protected List<Rates> doInBackground(String... params) {
			List<Rates> list = ModelManager.getSearchRatesModel()
					.searchRateInList(params);
			return list;
		}

		@Override
		protected void onPostExecute(List<Rates> list) {
			if (ctx == null || ctx.isFinishing())
				return;
			if (list == null) {
				DialogBoxUtil.showDialog(ctx
						.getString(R.string.net_cannot_use));
				loadingNextPage1 = false;
				// After a failure the counter goes back one page, so a retry requests the page
				// that failed.
				rollBackRatePageNum();
				return;
			} else if (list.size() == 0) {
				// An empty page shows the no-data footer and frees the flag, leaving the counter
				// where it is.
				showFooterView(FooterView.NO_DATA);
				loadingNextPage1 = false;
				return;
			} else {
				// The footer offers more only while the counter and last total say pages remain;
				// otherwise it is hidden.
				if (moreDataAvailable1()) {
					showFooterView(FooterView.MORE);
				} else {
					showFooterView(FooterView.HIDE_ALL);
				}
				Logger.Logd("LIST==" + list.size());
				rListData.addAll(list);
				info.setRatetatol(ModelManager.getSearchRatesModel()
						.getLastTotal());
				workDetailListAdapter.notifyDataSetChanged();
				loadingNextPage1 = false;
			}

		}

	}

	/**
	 * Fetches an approval page and appends it to mListData; used for the first load in
	 * initListView and for each next page.
	 */
	private class DataLoadTask extends AsyncTask<String, Void, List<Approve>> {

		@Override
		protected List<Approve> doInBackground(String... params) {
			List<Approve> list = ModelManager.getSearchApproveModel()
					.searchApproveInList(params);
			return list;
		}

		@Override
		protected void onPostExecute(List<Approve> list) {
			if (ctx == null || ctx.isFinishing())
				return;
			if (list == null) {
				DialogBoxUtil.showDialog(ctx
						.getString(R.string.net_cannot_use));
				loadingNextPage = false;
				// After a failure the counter goes back one page, so a retry requests the page
				// that failed.
				rollBackApprovePageNum();
				return;
			} else if (list.size() == 0) {
				showFooterView(FooterView.NO_DATA);
				loadingNextPage = false;
				return;
			} else {
				if (moreDataAvailable()) {
					showFooterView(FooterView.MORE);
				} else {
					showFooterView(FooterView.HIDE_ALL);
				}
				Logger.Logd("LIST==" + list.size());
				// New rows are added after the existing ones, then the total is refreshed and the
				// flag cleared so the next idle scroll can load again.
				mListData.addAll(list);
				info.setApprovetatol(ModelManager.getSearchApproveModel()
						.getLastTotal());
				workDetailListAdapter.notifyDataSetChanged();
				loadingNextPage = false;
			}

		}

	}

}
