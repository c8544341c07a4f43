/*
 * Shows a paged list of FollowInfo entries from the search-work model, with pull-to-refresh,
 * scroll-to-end paging and one footer row that reports loading, more, no data or no connection.
 * onCreate builds the list and starts a DataLoadTask for the first page. Scrolling to the last row
 * raises the model's page number and starts another DataLoadTask that appends results, while
 * refreshData resets the page number and replaces the rows through setDataToListView. The model's
 * page number and last total, read by moreDataAvailable, are the shared paging state;
 * loadingNextPage and the running task keep page loads from overlapping. A row tap opens
 * WorkTabActivity and an adapter button opens WorkApproveActivity, each with the entry's JSON, and
 * a rating dialog posts the chosen value through AddLoadTast.
 */
package com.dorteza.pe.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorteza.pe.MyApplication;
import com.dorteza.pe.R;
import com.dorteza.pe.api.model.ModelManager;
import com.dorteza.pe.api.model.entity.FollowInfo;
import com.dorteza.pe.api.model.entity.Rates;
import com.dorteza.pe.api.model.entity.WorkInfo;
import com.dorteza.pe.util.ActivityUtil;
import com.dorteza.pe.util.AppUtil;
import com.dorteza.pe.util.DialogBoxUtil;
import com.dorteza.pe.util.Logger;
import com.dorteza.pe.view.MyRateDialog;
import com.dorteza.pe.view.RefreshListView;
import com.dorteza.pe.view.adapter.CusWorkListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class WorkPersonListActivity extends BaseActivity {
    private final static String TAG = "WorkPersonListActivity";
    private RelativeLayout mFooterViewLoading;
    /**
     * The page-append task started from scrolling, kept so a newer request can cancel it and so
     * the scroll listener can see that one is still running.
     */
    private DataLoadTask mDataLoadTask;
    private RefreshListView mListView;
    /**
     * Set when a scroll-triggered page load begins and cleared in every branch of
     * DataLoadTask.onPostExecute, on a failed refresh and on an offline request, so another scroll
     * to the end waits until then.
     */
    private boolean loadingNextPage = false;
    /**
     * Backing list shared with the adapter; after initListView hands it over it is only cleared or
     * appended in place, so the adapter keeps seeing the same instance.
     */
    private List<FollowInfo> mListData = new ArrayList<FollowInfo>();
    private CusWorkListAdapter mListItemAdapter;
    /**
     * The activity itself, checked with isFinishing by the tasks before they touch views or show
     * dialogs.
     */
    private Activity ctx;
    private FollowInfo info = null;
    /**
     * Progress overlay made visible in each task's onPreExecute and hidden at the start of its
     * onPostExecute.
     */
    private RelativeLayout relativeLayout;
    /**
     * The dialog last built by showDownLoadApkDialog, read by its button listeners to get the
     * rating and to dismiss it.
     */
    private MyRateDialog mWorkRate;

    /**
     * States of the single footer row; showFooterView maps each one to text, visibility and
     * clickability.
     */
    private enum FooterView {
        MORE,
        LOADING,
        NO_CONNECTION,
        HIDE_ALL,
        NO_DATA
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ctx = this;
        setContentView(R.layout.activity_work_person_list);
        // The content view has to be set first, because initListView looks up every view by id.
        initListView();

    }

    private void initListView() {
        relativeLayout = (RelativeLayout) findViewById(R.id.progressing);
        mListView = (RefreshListView) findViewById(R.id.list);
        TextView titleText = (TextView) findViewById(R.id.title_text);
        titleText.setText(getString(R.string.home_title_wrok));
        // Fresh list given to the adapter; all later code changes this same instance rather than
        // replacing it.
        mListData = new ArrayList<FollowInfo>();
        mListItemAdapter = new CusWorkListAdapter(this, mListData);
        mListItemAdapter.setOkBtnLintener(new CusWorkListAdapter.OnOkBtnLintener() {
            @Override
            public void onClick(FollowInfo cusInfo) {

                // The approval screen receives the type "approve" and the tapped entry's JSON.
                Intent intent = new Intent(WorkPersonListActivity.this, WorkApproveActivity.class);
                intent.putExtra("type", "approve");
                intent.putExtra("detailJson", cusInfo.getJson());
                startActivity(intent);

            }

            @Override
            public void onEditClick(FollowInfo cusInfo) {
            }
        });

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int pos, long id) {

                if (mListView == null || mListView.getCount() < pos ) {
                } else {
                    // getItemAtPosition can return null for rows that carry no entry, such as the
                    // footer, and the null check below ignores those taps.
                    FollowInfo cus = (FollowInfo) mListView.getItemAtPosition(pos);
                    if (cus != null) {
                        // Disabled so a second tap cannot open another screen before this one
                        // takes over; onResume enables it again on return.
                        mListView.setEnabled(false);
                        String json = cus.getJson();
                        Logger.Logd(json);
                        ActivityUtil.getInstance().startActivity(WorkPersonListActivity.this,
                                WorkTabActivity.class, new String[] { "detailJson" }, new String[] { json });

                    }
                }


            }
        });

        mListView.setAdapter(mListItemAdapter);
        // Inflated once and kept in the list; showFooterView changes its children and visibility
        // instead of adding or removing it.
        mFooterViewLoading = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.view_list_view_loading, null);
        mListView.addFooterView(mFooterViewLoading);
        showFooterView(FooterView.HIDE_ALL);
        // Tapping the footer while it is clickable reloads from the first page.
        mFooterViewLoading.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshData();
            }
        });
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Forwarded so the RefreshListView can follow the scroll position for its own pull
                // handling.
                mListView.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // 0 is the idle scroll state, so paging is checked only once scrolling has
                // stopped.
                if (scrollState == 0) {
                    int count = mListView.getCount();
                    // getCount includes the footer row. With 10 entries and the footer, count is
                    // 11, and paging starts when position 10 is the last one visible.
                    if (view.getLastVisiblePosition() == (count - 1)) {
                        // Three guards in turn: no further page per the model's total, a page task
                        // still running, or a page load already flagged.
                        if (!moreDataAvailable()) {
                            return;
                        }
                        if (mDataLoadTask != null && mDataLoadTask.getStatus() == AsyncTask.Status.RUNNING) {
                            return;
                        }
                        if (loadingNextPage == true) {
                            return;
                        }
                        loadingNextPage = true;
                        mListView.setSelection(count - 1);
                        // The page number goes up before the request, so searchWorkInPersonList
                        // fetches the next page; an offline request or a null result steps it back
                        // down.
                        ModelManager.getSearchWorkModel().PlistPageNumIncrease();
                        WorkPersonListActivity.this.startRequestForMoreData();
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
                finish();
            }
        });
        // First page load; DataLoadTask appends to the still-empty list.
        new DataLoadTask().execute();
    }

    /**
     * Reloads from the default page number and replaces the list contents. A missing network only
     * shows a dialog, and the request still runs, so its result is handled in setDataToListView.
     */
    public void refreshData() {

        showFooterView(FooterView.HIDE_ALL);

        if (!AppUtil.isNetworkAvailable(this)) {
            DialogBoxUtil.showDialog(getString(R.string.data_load_no_network));
        }
        // Resetting the page number first makes moreDataAvailable and the next scroll-triggered
        // page count from the start again.
        ModelManager.getSearchWorkModel().setPListDefaultPageNum();
        mListView.onRefreshing();
        mListView.setSelection(0);
        setDataToListView();


    }

    /**
     * The footer is first made visible, then each state sets the customer_loading text, the
     * customer_footer_loading view and clickability. HIDE_ALL hides both children and then the
     * footer itself. LOADING is the only state that leaves the footer not clickable, so a tap
     * cannot start a refresh while a page is loading.
     */
    private void showFooterView(FooterView footer) {
        mListView.setFooterDividersEnabled(false);
        mFooterViewLoading.setVisibility(View.VISIBLE);
        if (footer == FooterView.MORE) {
            mFooterViewLoading.setClickable(true);
            mFooterViewLoading.findViewById(R.id.customer_loading).setVisibility(View.VISIBLE);
            ((TextView) mFooterViewLoading.findViewById(R.id.customer_loading))
                    .setText(getResources().getString(R.string.work_more_data));
            mFooterViewLoading.findViewById(R.id.customer_footer_loading).setVisibility(View.GONE);
        } else if (footer == FooterView.LOADING) {
            mFooterViewLoading.setClickable(false);
            mFooterViewLoading.findViewById(R.id.customer_loading).setVisibility(View.VISIBLE);
            mFooterViewLoading.findViewById(R.id.customer_footer_loading).setVisibility(View.VISIBLE);
            ((TextView) mFooterViewLoading.findViewById(R.id.customer_loading))
                    .setText(getResources().getString(R.string.data_loading));
        } else if (footer == FooterView.NO_CONNECTION) {
            mFooterViewLoading.setClickable(true);
            mFooterViewLoading.findViewById(R.id.customer_loading).setVisibility(View.VISIBLE);
            mFooterViewLoading.findViewById(R.id.customer_footer_loading).setVisibility(View.GONE);
            ((TextView) mFooterViewLoading.findViewById(R.id.customer_loading))
                    .setText(getResources().getString(R.string.no_network));
        } else if (footer == FooterView.NO_DATA) {
            mFooterViewLoading.setClickable(true);
            mFooterViewLoading.findViewById(R.id.customer_loading).setVisibility(View.VISIBLE);
            mFooterViewLoading.findViewById(R.id.customer_footer_loading).setVisibility(View.GONE);
            ((TextView) mFooterViewLoading.findViewById(R.id.customer_loading))
                    .setText(getResources().getString(R.string.work_no_data));
        } else if (footer == FooterView.HIDE_ALL) {
            mFooterViewLoading.setClickable(true);
            mFooterViewLoading.findViewById(R.id.customer_footer_loading).setVisibility(View.GONE);
            mFooterViewLoading.findViewById(R.id.customer_loading).setVisibility(View.GONE);
            mFooterViewLoading.setVisibility(View.GONE);
        }
    }

    /**
     * Runs a one-off task that fetches the current page and replaces mListData, unlike
     * DataLoadTask, which appends. It is not stored in mDataLoadTask, so the scroll listener
     * neither waits for nor cancels it.
     */
    private void setDataToListView() {

        AsyncTask<Void, Void, List<FollowInfo>> task = new AsyncTask<Void, Void, List<FollowInfo>>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                relativeLayout.setVisibility(View.VISIBLE);
            }

            @Override
            protected List<FollowInfo> doInBackground(Void... params) {
                List<FollowInfo> resultDatas = ModelManager.getSearchWorkModel().searchWorkInPersonList();
                return resultDatas;
            }

            @Override
            protected void onPostExecute(List<FollowInfo> list) {
                relativeLayout.setVisibility(View.GONE);
                // Leaves once the activity is finishing, so no dialog or view update targets a
                // closing screen; the overlay is already hidden above.
                if (ctx == null || ctx.isFinishing()) {
                    return;
                }
                if (list == null) {
                    DialogBoxUtil.showDialog(ctx.getString(R.string.net_cannot_use));
                    // A null result keeps the rows already shown and only clears the paging flag.
                    WorkPersonListActivity.this.loadingNextPage = false;
                    mListView.onRefreshComplete();
                    // With rows on screen and pages left, the footer offers MORE; otherwise it
                    // reports no connection.
                    if (mListData != null && mListData.size() > 0 && moreDataAvailable()) {
                        showFooterView(FooterView.MORE);
                    } else {
                        showFooterView(FooterView.NO_CONNECTION);
                    }

                } else if (list.size() == 0) {
                    Logger.Logd("onPostExecute 2");
                    showFooterView(FooterView.NO_DATA);
                    // An empty result clears the rows so older entries do not stay visible.
                    mListData.clear();
                    mListItemAdapter.notifyDataSetChanged();
                    DialogBoxUtil.showDialog(ctx.getString(R.string.work_no_data));
                    mListView.onRefreshComplete();
                } else {
                    Logger.Logd("onPostExecute 3");
                    mListData.clear();
                    mListData.addAll(list);
                    if (moreDataAvailable()) {
                        showFooterView(FooterView.MORE);
                    }
                    mListItemAdapter.notifyDataSetChanged();
                    mListView.onRefreshComplete();
                }
                showFooterView(FooterView.HIDE_ALL);
            }
        };
        task.execute();
    }

    /**
     * Cancels any earlier page task before starting a new one, so only the latest request appends
     * rows.
     */
    private void startRequestForMoreData() {
        Logger.Logd("startRequestForMoreData");
        if (mDataLoadTask != null && !mDataLoadTask.isCancelled()) {
            mDataLoadTask.cancel(true);
            mDataLoadTask = null;
        }
        if (!AppUtil.isNetworkAvailable(this)) {
            loadingNextPage = false;
            // Offline, the increment made by the scroll listener is undone: page 3 goes back to 2,
            // and page 1 stays 1 through Math.max.
            ModelManager.getSearchWorkModel().setPListPageNum(Math.max(1, ModelManager.getSearchWorkModel().getPListPageNum() - 1));
            DialogBoxUtil.showDialog(getString(R.string.data_load_no_network));
        } else {
            mDataLoadTask = new DataLoadTask();
            mDataLoadTask.execute();
            // The footer switches to LOADING after the task starts, which makes it not clickable
            // until the result arrives.
            showFooterView(FooterView.LOADING);
        }
    }

    /**
     * Example: page 2 with a total of 25 gives 20 < 25, so true; page 3 gives 30, so false. A
     * total of 0 always gives false.
     */
    public boolean moreDataAvailable() {
        int pageNum = ModelManager.getSearchWorkModel().getPListPageNum();
        int totalNum = ModelManager.getSearchWorkModel().getPLastTotal();
        boolean moreData = false;
        // each page holds 10 entries
        if (pageNum * 10 < totalNum) {
            moreData = true;
        }
        return moreData;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Enables the list disabled by a row tap, so returning from WorkTabActivity allows taps
        // again.
        mListView.setEnabled(true);

        // Hides the footer each time the screen comes back into view.
        showFooterView(FooterView.HIDE_ALL);
    }

    /**
     * Fetches the page set in the model and appends it to mListData. On a null result it steps the
     * page number back, so the next scroll asks for the same page again; on an empty result it
     * shows NO_DATA.
     */
    private class DataLoadTask extends AsyncTask<Void, Void, List<FollowInfo>> {
        @Override
        protected List<FollowInfo> doInBackground(Void... params) {
            List<FollowInfo> resultDatas = ModelManager.getSearchWorkModel().searchWorkInPersonList();
            return resultDatas;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            relativeLayout.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onPostExecute(List<FollowInfo> list) {
            relativeLayout.setVisibility(View.GONE);
            if (ctx == null || ctx.isFinishing()) {
                return;
            }
            if (list == null) {
                DialogBoxUtil.showDialog(ctx.getString(R.string.net_cannot_use));
                WorkPersonListActivity.this.loadingNextPage = false;
                // Example: a failed request for page 4 sets the page back to 3; page 1 stays at 1.
                ModelManager.getSearchWorkModel().setPListPageNum(Math.max(1, ModelManager.getSearchWorkModel().getPListPageNum() - 1));
            } else if (list.size() == 0) {
                showFooterView(FooterView.NO_DATA);
                DialogBoxUtil.showDialog(ctx.getString(R.string.work_no_data));
                WorkPersonListActivity.this.loadingNextPage = false;
            } else {
                // Read after the fetch, so it uses the page number and total the model holds once
                // searchWorkInPersonList has returned.
                if (moreDataAvailable()) {
                    showFooterView(FooterView.MORE);
                } else {
                    showFooterView(FooterView.HIDE_ALL);
                }
                mListData.addAll(list);
                mListItemAdapter.notifyDataSetChanged();
                WorkPersonListActivity.this.loadingNextPage = false;
            }
        }
    }

    /**
     * Builds a MyRateDialog and stores it in mWorkRate so the button listeners can read the rating
     * and dismiss it. The height argument goes to setMessage, and OK sends getRbarMessage as a
     * string to AddLoadTast.
     */
    public void showDownLoadApkDialog(float height) {

        MyRateDialog dialog = mWorkRate = new MyRateDialog(ctx);

        dialog.show();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setTitle(ctx.getString(R.string.work_rate_higher));

        dialog.setMessage(height);
        dialog.setOkBtnText(ctx.getString(R.string.work_rate_ok));
        dialog.setCancelBtnText(ctx.getString(R.string.work_rate_cancel));
        dialog.setCancelBtnOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mWorkRate.dismiss();
            }
        });

        dialog.setOkBtnOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Logger.Logd(mWorkRate.getRbarMessage() + "");

                // The rating is turned into a string with + "" because AddLoadTast takes String
                // parameters.
                new AddLoadTast().execute(mWorkRate.getRbarMessage() + "");

                mWorkRate.dismiss();
            }
        });

    }

    /**
     * Posts the rating through the API manager's addRate in the background and shows a result
     * dialog on the UI thread. A null result takes the second dialog branch.
     */
    private class AddLoadTast extends AsyncTask<String, Void, Rates> {

        @Override
        protected Rates doInBackground(String... arg0) {

            HashMap<String, String> params = new HashMap<String, String>();
            // Only arg0[0] is read, so execute must be given at least one string; it is sent under
            // the key rateId.
            params.put("rateId", arg0[0]);
            Rates validateResult = MyApplication.getApiManager().addRate(params);
            return validateResult;
        }


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(Rates result) {

            if (result != null && result.isStatus() != true) {

                DialogBoxUtil.showDialog(getString(R.string.work_send_cusses));
            } else {
                DialogBoxUtil.showDialog(getString(R.string.work_send_fail));
            }

        }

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
