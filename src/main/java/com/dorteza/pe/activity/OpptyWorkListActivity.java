/*
 * Shows a paged list of follow-up records, fetched by a background task that passes the intent
 * extras "rateId", "startTime" and "endTime" as query arguments on every request. The page number
 * and last total live in the shared search-work model from ModelManager. dataLoad resets that
 * model to its default page and reloads, while a tap on the footer raises the page and fetches the
 * next one. The footer switches between more, loading, no-data and hidden states according to each
 * result. Each row offers an editor or a delete action, and a successful delete reloads the list
 * and raises refresh flags on the application object.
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
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dorteza.pe.MyApplication;
import com.dorteza.pe.R;
import com.dorteza.pe.api.model.ModelManager;
import com.dorteza.pe.api.model.entity.FollowInfo;
import com.dorteza.pe.api.model.entity.PostSuFail;
import com.dorteza.pe.util.AppUtil;
import com.dorteza.pe.util.DialogBoxUtil;
import com.dorteza.pe.view.MySingleChooseListDialog;
import com.dorteza.pe.view.RefreshListView;
import com.dorteza.pe.view.adapter.CusWorkListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 工作列表
 */
public class OpptyWorkListActivity extends BaseActivity {

	private static final String TAG = "OpptyWorkListActivity";
	private Activity ctx;
	private RefreshListView mListView;
	private RelativeLayout mFooterViewLoading;
	private CusWorkListAdapter mListItemAdapter;
	private List<FollowInfo> mListData = new ArrayList<FollowInfo>();
	private DataLoadTask mDataLoadTask;
	private FollowInfo info=null;
	private boolean loadingNextPage = false;// 下一页是否正在加载
	private RelativeLayout relativeLayout;
	private MySingleChooseListDialog myDialog;
	private TextView refresh;
	/**
	 * Id of the record picked for deletion, stored as a string just before DeleteLoadTask runs so
	 * its background request can read it.
	 */
	private String deleteid;
	/**
	 * When true, the next non-null load result replaces the whole list and the flag is cleared; it
	 * is set before opening the editor or deleting, so the reload shows current data.
	 */
	private boolean isdel = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ctx = this;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_oppty_work_list);
		initListView();
	}

	private void dataLoad() {

		String rateIdString = getIntent().getStringExtra("rateId");
		String startTime = getIntent().getStringExtra("startTime");
		String endTime = getIntent().getStringExtra("endTime");

		// Page 1 is requested here, so onPostExecute clears old rows before adding the new ones.
		ModelManager.getSearchWorkModel().setPListDefaultPageNum();
		new DataLoadTask().execute(rateIdString, startTime, endTime);
		// With nothing on screen yet, the footer stays hidden during the first load instead of
		// showing a stale state.
		if (mListData.size() == 0) {
			showFooterView(FooterView.HIDE_ALL);
		}

	}

	/**
	 * 初始化listView
	 */
	private void initListView() {
		relativeLayout = (RelativeLayout) findViewById(R.id.progressing);
		mListView = (RefreshListView) findViewById(R.id.list);
		TextView textView = (TextView) findViewById(R.id.title_text);
		textView.setText(getString(R.string.home_title_wrok));
		refresh = (TextView)findViewById(R.id.title_bar_right_btn);
		// 0 is View.VISIBLE; the title-bar right button serves as the refresh control.
		refresh.setVisibility(0);
		refresh.setText(getString(R.string.work_refresh));
		mListData = new ArrayList<FollowInfo>();
		mListItemAdapter = new CusWorkListAdapter(this,mListData);
		mListView.setAdapter(mListItemAdapter);
		mListItemAdapter.setOkBtnLintener(new CusWorkListAdapter.OnOkBtnLintener() {
			@Override
			public void onEditClick(final FollowInfo info) {
				// The editor is started without expecting a result; onResume reloads on return,
				// and this flag makes that reload replace the list.
				isdel = true;
				Intent intent = new Intent(ctx, FollowEditManageActivity.class);
				intent.putExtra("json", JSON.toJSONString(info));
				startActivity(intent);
			}
			@Override
			public void onClick(final FollowInfo info) {
				// The menu has one entry, so any item click deletes.
				final String[] item = {getString(R.string.work_msg)};
					//弹出TYPE choice对话框
					myDialog = new MySingleChooseListDialog(ctx,ctx.getString(R.string.home_title_wrok));
					myDialog.show();

					myDialog.listView.setAdapter(new ArrayAdapter<String>(ctx,R.layout.my_text_time_view, item));
					myDialog.setListOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent, View v, int position,long id) {
								isdel = true;
								// Read by the delete task in its background thread; it must be set
								// before DeleteLoadTask is called.
								deleteid = "" + info.getId();
								DeleteLoadTask();
								myDialog.dismiss();
						}
					});

					myDialog.setCancelBtnOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							myDialog.dismiss();
						}
					});
			}
		});
		refresh.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Rows are cleared and the adapter notified before reloading, so the old list does
				// not show while the request runs.
				showFooterView(FooterView.HIDE_ALL);
				mListData.clear();
				mListItemAdapter.notifyDataSetChanged();
				dataLoad();
			}
		});
		findViewById(R.id.search_back_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// The footer is inflated and added once, before showFooterView, which reads its child
		// views.
		mFooterViewLoading = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.view_list_view_loading, null);
		mListView.addFooterView(mFooterViewLoading);
		showFooterView(FooterView.HIDE_ALL);
		/*
		 * 加载下一页
		 */
		mFooterViewLoading.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View vs) {

				// The page is raised before the request; startRequestForMoreData and a null result
				// both step it back down, so a failed fetch can be retried from the same page.
				ModelManager.getSearchWorkModel().PlistPageNumIncrease();
				startRequestForMoreData();
			}
		});
		mListView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int lvisibleItemCount, int totalItemCount) {
				// Passes each scroll event on to RefreshListView's own onScroll.
				mListView.onScroll(view, firstVisibleItem, lvisibleItemCount, totalItemCount);

			}

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

				if (scrollState == SCROLL_STATE_IDLE) {
					mListView.getCount();
					view.getLastVisiblePosition();
				}

			}
		});

	}

	private void startRequestForMoreData() {
		if (mDataLoadTask != null && !mDataLoadTask.isCancelled()) {
			mDataLoadTask.cancel(true);
			mDataLoadTask = null;
		}
		if (!AppUtil.isNetworkAvailable(this)) {
			loadingNextPage = false;
			// Undoes the increment made by the footer click, clamped at 1: page 3 becomes 2, page
			// 1 stays 1.
			ModelManager.getSearchWorkModel().setPListPageNum(Math.max(1, ModelManager.getSearchWorkModel().getPListPageNum() - 1));
			DialogBoxUtil.showDialog(getString(R.string.data_load_no_network));
		} else {
			// LOADING also makes the footer unclickable, so tapping it during a load cannot raise
			// the page again.
			showFooterView(FooterView.LOADING);
			String rateIdString = getIntent().getStringExtra("rateId");
			String startTime = getIntent().getStringExtra("startTime");
			String endTime = getIntent().getStringExtra("endTime");
			new DataLoadTask().execute(rateIdString, startTime, endTime);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Every return to this screen, including the first start, reloads from page 1.
		dataLoad();
		mListView.setEnabled(true);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	public boolean moreDataAvailable() {
		int index = ModelManager.getSearchWorkModel().getPListPageNum();
		int mLastTotal = ModelManager.getSearchWorkModel().getPLastTotal();
		// Assumes 10 rows per page: with a total of 25, page 2 gives 20 < 25 and more is
		// available, while page 3 gives 30 and it is not.
		if (index * 10 < mLastTotal) {
			return true;
		}
		return false;
	}
	/**
	 * True only on page 1 when the total is under 10 (a total of 7 gives 10 > 7; a total of 10
	 * gives false). Every page 1 load clears the list before adding, so a reload does not
	 * duplicate rows.
	 */
	public boolean fristDataAvailable() {
		int index = ModelManager.getSearchWorkModel().getPListPageNum();
		int mLastTotal = ModelManager.getSearchWorkModel().getPLastTotal();
		System.out.println((index ==1) && (index * 10 > mLastTotal));
		System.out.println(index );
		System.out.println(mLastTotal );
		if ((index == 1) && (index * 10 > mLastTotal)) {
			return true;
		}
		return false;
	}
	/**
	 * Shows the progress overlay, runs the search with the three string extras off the main
	 * thread, then updates the list and footer from the result.
	 */
	private class DataLoadTask extends AsyncTask<String, Void, List<FollowInfo>> {
		@Override
		protected void onPreExecute() {
			relativeLayout.setVisibility(View.VISIBLE);
		}

		@Override
		protected List<FollowInfo> doInBackground(String... params) {
			return ModelManager.getSearchWorkModel().searchCusIdWorkInList(params);
		}

		@Override
		protected void onPostExecute(List<FollowInfo> result) {
			relativeLayout.setVisibility(View.GONE);
			// The activity may have closed while the request ran; touching its views then is
			// skipped.
			if (ctx == null || ctx.isFinishing()) {
				return;
			}
				// A null result is treated as a network failure, and the page number is stepped
				// back so the same page can be requested again.
				if (result == null) {
					DialogBoxUtil.showDialog(ctx.getString(R.string.net_cannot_use));
					showFooterView(FooterView.NO_DATA);
					loadingNextPage = false;
					ModelManager.getSearchWorkModel().setPListPageNum(Math.max(1, ModelManager.getSearchWorkModel().getPListPageNum() - 1));
				} else {
					if (result.size() == 0) {
						showFooterView(FooterView.NO_DATA);
						loadingNextPage = false;
						DialogBoxUtil.showDialog(ctx.getString(R.string.work_no_data));
						mListItemAdapter.notifyDataSetChanged();
						// When an empty page arrives and the list already holds rows, the no-data
						// footer stays; it is hidden only when the list is empty.
						if(mListData.size() == 0){
							showFooterView(FooterView.HIDE_ALL);
						}
					} else {
						// The footer state uses the page number and total held by the model after
						// the fetch.
						if (!moreDataAvailable()) {
							showFooterView(FooterView.HIDE_ALL);
						} else {
							showFooterView(FooterView.MORE);
						}
						if(ModelManager.getSearchWorkModel().getPListPageNum() == 1){
							mListData.clear();
						}
						loadingNextPage = false;
						mListData.addAll(result);
						mListItemAdapter.notifyDataSetChanged();
					}
					
					// After an edit or delete, the result replaces all rows even when empty, so
					// deleting the last record clears the list.
					if(isdel){
						mListData.clear();
						mListData.addAll(result);
						mListItemAdapter.notifyDataSetChanged();
						isdel = false;
					}

				}

		}

	}

	/**
	 * 删除跟进
	 */
	private void DeleteLoadTask() {
		// Sends the delete request with the record id in a map, then shows a tip and reloads on
		// the main thread.
		new AsyncTask<Void, Void, PostSuFail>() {
			@Override
			protected PostSuFail doInBackground(Void... params) {
				HashMap<String, String> requeMap = new HashMap<String, String>();
				requeMap.put("id", deleteid);
				PostSuFail delsuccess = MyApplication.getApiManager().deleteFollow(requeMap);
				return delsuccess;
			}

			@Override
			protected void onPostExecute(PostSuFail result) {
				// The success tip, reload and refresh flags follow when isStatus() returns false;
				// otherwise the failure tip is shown.
				if (!result.isStatus()) {
					MyApplication.getInstance().setSearchListWorkRefresh(true);
					DialogBoxUtil.showDialog(ctx.getString(R.string.success_tip));
					// Reloads from page 1; isdel is still true, so the fresh result replaces the
					// list.
					dataLoad();
					MyApplication.getInstance().setSearchListNeedRefresh(true); 
					MyApplication.getInstance().setSearchListPercentage(true);
				} else {
					DialogBoxUtil.showDialog(ctx.getString(R.string.failure_tip));
				}
			}
		}.execute();
	}

	private enum FooterView {
		MORE, LOADING, NO_CONNECTION, HIDE_ALL, NO_DATA
	}

	/**
	 * Show footer view state
	 */
	private void showFooterView(FooterView view) {
		// The footer is made visible first, then each state sets its text, spinner and
		// clickability; HIDE_ALL hides it again.
		mListView.setFooterDividersEnabled(false);
		mFooterViewLoading.setVisibility(View.VISIBLE);
		if (view == FooterView.MORE) {
			mFooterViewLoading.setClickable(true);
			mFooterViewLoading.findViewById(R.id.customer_loading).setVisibility(View.VISIBLE);
			((TextView) mFooterViewLoading.findViewById(R.id.customer_loading)).setText(getResources().getString(R.string.more_data));
			mFooterViewLoading.findViewById(R.id.customer_footer_loading).setVisibility(View.GONE);
		} else if (view == FooterView.LOADING) {
			mFooterViewLoading.setClickable(false);
			mFooterViewLoading.findViewById(R.id.customer_loading).setVisibility(View.VISIBLE);
			mFooterViewLoading.findViewById(R.id.customer_footer_loading).setVisibility(View.VISIBLE);// 显示加载更多的进度条
			((TextView) mFooterViewLoading.findViewById(R.id.customer_loading)).setText(getResources().getString(R.string.data_loading));
		} else if (view == FooterView.NO_CONNECTION) {
			mFooterViewLoading.setClickable(true);
			mFooterViewLoading.findViewById(R.id.customer_loading).setVisibility(View.VISIBLE);
			mFooterViewLoading.findViewById(R.id.customer_footer_loading).setVisibility(View.GONE);
			((TextView) mFooterViewLoading.findViewById(R.id.customer_loading)).setText(getResources().getString(R.string.no_network));
		} else if (view == FooterView.NO_DATA) {
			mFooterViewLoading.setClickable(true);
			mFooterViewLoading.findViewById(R.id.customer_loading).setVisibility(View.VISIBLE);
			mFooterViewLoading.findViewById(R.id.customer_footer_loading).setVisibility(View.GONE);
			((TextView) mFooterViewLoading.findViewById(R.id.customer_loading)).setText(getResources().getString(R.string.no_data_more));
		} else if (view == FooterView.HIDE_ALL) {
			mFooterViewLoading.setClickable(true);
			mFooterViewLoading.findViewById(R.id.customer_footer_loading).setVisibility(View.GONE);//隐藏进度条
			mFooterViewLoading.findViewById(R.id.customer_loading).setVisibility(View.GONE);
			mFooterViewLoading.setVisibility(View.GONE);
		}
	}

}
