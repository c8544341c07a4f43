/*
 * Shows a paged product search list with pull-to-refresh, loads more rows on scroll or footer tap,
 * and takes filter conditions from SearchProductCondition. onCreate builds the views and
 * listeners, then refreshData resets the page number held by ModelManager.getSearchProductModel()
 * and reloads the first page. Scrolling to the end or tapping the footer raises that page number
 * and appends the next page through DataLoadTask. The page number, the model's last total and the
 * loadingNextPage flag together decide whether another page is fetched; a failed page load lowers
 * the page number again so the same page is retried. Filter values returned in onActivityResult
 * are kept in productParams and sent with every request.
 */
package com.dorteza.pe.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorteza.pe.MyApplication;
import com.dorteza.pe.R;
import com.dorteza.pe.api.model.ModelManager;
import com.dorteza.pe.api.model.entity.Product;
import com.dorteza.pe.util.AppUtil;
import com.dorteza.pe.util.DialogBoxUtil;
import com.dorteza.pe.util.Logger;
import com.dorteza.pe.view.RefreshListView;
import com.dorteza.pe.view.adapter.SearchProductAdapter;

import java.util.ArrayList;
import java.util.List;

public class SearchProductActivity extends BaseActivity {
    private static final String TAG = "SearchProductActivity";
    private ImageButton backBtn;
    private TextView Btn;
    public static final int ACTIVITY_LIST = 0;

    // 分页底部布局中的组件
    private RelativeLayout mFooterViewLoading;

    private Activity ctx;
    /**
     * True from the moment a next-page load is requested until its result or failure is handled;
     * it stops the scroll and footer handlers from starting a second page load meanwhile.
     */
    private boolean loadingNextPage = false;
    private RefreshListView mListView;
    private SearchProductAdapter mListItemAdapter;
    /**
     * The adapter is built on the list created in initView, so this reference must not be replaced
     * afterwards; updates go through clear and addAll followed by notifyDataSetChanged.
     */
    private List<Product> mListData = new ArrayList<Product>();
    /**
     * Only next-page loads are tracked here; startRequestForMoreData cancels an unfinished one
     * before starting another, and the scroll handler skips loading while one is running.
     */
    private DataLoadTask mDataLoadTask;
    /**
     * Request code sent with the SearchProductCondition intent and checked in onActivityResult.
     */
    private int REQUEST_CONDITION = 1;
    /**
     * Filter values in the order price, product name, product type, matching the extras read in
     * onActivityResult; every entry is null until conditions are first returned.
     */
    private String[] productParams = new String[3];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ctx = this;
        setContentView(R.layout.activity_search_index);
        // initView must run before refreshData, which uses the list view, adapter and footer it
        // creates.
        initView();
        refreshData();
        initListener();
    }

    private void initView() {
        Btn = (TextView) findViewById(R.id.search_index_product);
        backBtn = (ImageButton) findViewById(R.id.search_back_btn);

        mListView = (RefreshListView) findViewById(R.id.productList);

        // Replaces the list made by the field initializer; the adapter on the next line holds this
        // new list.
        mListData = new ArrayList<Product>();
        mListItemAdapter = new SearchProductAdapter(this, mListData);

        mFooterViewLoading = (RelativeLayout) LayoutInflater.from(this)
                .inflate(R.layout.view_product_view_loading, null);
        // Added before setAdapter is called further down, which older Android versions require for
        // footer views.
        mListView.addFooterView(mFooterViewLoading);

        showFooterView(FooterView.HIDE_ALL);
        mFooterViewLoading.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View vs) {

                // A tap loads the next page when more rows exist and none is loading; in any other
                // state, such as no data or no connection, it reloads from the first page.
                if (moreDataAvailable() && !loadingNextPage) {
                    loadingNextPage = true;
                    ModelManager.getSearchProductModel().listPageNumIncrease();
                    startRequestForMoreData();
                } else {
                    refreshData();
                }
            }
        });
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int lvisibleItemCount, int totalItemCount) {
                mListView.onScroll(view, firstVisibleItem, lvisibleItemCount, totalItemCount);
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

                // Next pages are only requested once scrolling stops. getCount includes the added
                // footer, so the last-position test passes when the footer row is the last one on
                // screen.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {

                    Logger.Logd("onScrollStateChanged lvp="
                            + view.getLastVisiblePosition());
                    int count = mListView.getCount();
                    Logger.Logd("onScrollStateChanged count=" + count
                            + ";moreDataAvailable()=" + moreDataAvailable());
                    if (view.getLastVisiblePosition() == count - 1
                            && SearchProductActivity.this.moreDataAvailable()
                            && (mDataLoadTask == null || mDataLoadTask.getStatus() != AsyncTask.Status.RUNNING)
                            && !loadingNextPage) {
                        // The page number is raised before the request; startRequestForMoreData or
                        // DataLoadTask lowers it again if the load cannot be made or returns null.
                        loadingNextPage = true;
                        ModelManager.getSearchProductModel().listPageNumIncrease();
                        SearchProductActivity.this.startRequestForMoreData();
                    }
                }

            }
        });


        mListView.setAdapter(mListItemAdapter);


        // Pull-to-refresh stops at once when there is no network, while refreshData only warns and
        // still requests.
        mListView.setonRefreshListener(new RefreshListView.OnRefreshListener() {

            @Override
            public void onRefresh() {

                showFooterView(FooterView.HIDE_ALL);
                if (!AppUtil.isNetworkAvailable(ctx)) {
                    DialogBoxUtil.showDialog(ctx.getString(R.string.data_load_no_network));
                    mListView.onRefreshComplete();
                } else {
                    // Resets to the first page before reloading, so the result replaces the list
                    // instead of being appended.
                    ModelManager.getSearchProductModel().setListDefaultPageNum();

                    setDataToListView();
                }

            }

        });

    }

    /**
     * Assumes ten products per page. With page number 2 and a last total of 25, 20 < 25 holds and
     * another page is fetched; at page 3, 30 < 25 fails and loading stops.
     */
    public boolean moreDataAvailable() {

        int i = ModelManager.getSearchProductModel().getListPageNum();
        int j = ModelManager.getSearchProductModel().getLastTotal();
        boolean result = i * 10 < j;
        return result;

    }

    /**
     * 处理底部加载更过区域的显示状况
     */
    private void showFooterView(FooterView footerView) {
        // Makes the footer visible first for every state; only the HIDE_ALL branch turns it off
        // again at the end.
        mListView.setFooterDividersEnabled(false);
        mFooterViewLoading.setVisibility(View.VISIBLE);
        if (footerView == FooterView.MORE) {
            Logger.Logd("MORE---------");
            mFooterViewLoading.setClickable(true);
            mFooterViewLoading.findViewById(R.id.product_loading).setVisibility(
                    View.VISIBLE);
            ((TextView) mFooterViewLoading.findViewById(R.id.product_loading))
                    .setText(this.getResources().getString(R.string.more_data));
            mFooterViewLoading.findViewById(R.id.product_footer_loading).setVisibility(
                    View.GONE);
        } else if (footerView == FooterView.LOADING) {
            // Not clickable while loading, so a footer tap cannot start a second request.
            mFooterViewLoading.setClickable(false);
            mFooterViewLoading.findViewById(R.id.product_loading).setVisibility(
                    View.VISIBLE);
            mFooterViewLoading.findViewById(R.id.product_footer_loading).setVisibility(
                    View.VISIBLE);
            ((TextView) mFooterViewLoading.findViewById(R.id.product_loading))
                    .setText(this.getResources().getString(R.string.data_loading));
        } else if (footerView == FooterView.NO_CONNECTION) {
            mFooterViewLoading.setClickable(true);
            mFooterViewLoading.findViewById(R.id.product_loading).setVisibility(
                    View.VISIBLE);
            mFooterViewLoading.findViewById(R.id.product_footer_loading).setVisibility(
                    View.GONE);
            ((TextView) mFooterViewLoading.findViewById(R.id.product_loading))
                    .setText(this.getResources().getString(R.string.no_network));
        } else if (footerView == FooterView.NO_DATA) {
            mFooterViewLoading.setClickable(true);
            mFooterViewLoading.findViewById(R.id.product_loading).setVisibility(
                    View.VISIBLE);
            mFooterViewLoading.findViewById(R.id.product_footer_loading).setVisibility(
                    View.GONE);
            ((TextView) mFooterViewLoading.findViewById(R.id.product_loading))
                    .setText(this.getResources().getString(R.string.no_productdata));
        } else if (footerView == FooterView.HIDE_ALL) {
            mFooterViewLoading.setClickable(true);
            mFooterViewLoading.findViewById(R.id.product_footer_loading).setVisibility(
                    View.GONE);
            mFooterViewLoading.findViewById(R.id.product_loading).setVisibility(View.GONE);
            mFooterViewLoading.setVisibility(View.GONE);
        }
    }



    public void onRefresh() {
        refreshData();

    }

    /**
     * Resets paging to the first page, shows the refreshing state at the top and reloads through
     * setDataToListView; without network it shows a dialog but still starts the request.
     */
    public void refreshData() {
        showFooterView(FooterView.HIDE_ALL);
        if (!AppUtil.isNetworkAvailable(this)) {
            DialogBoxUtil.showDialog(getString(R.string.data_load_no_network));
        }

        ModelManager.getSearchProductModel().setListDefaultPageNum();

        mListView.onRefreshing();
        mListView.setSelection(0);
        setDataToListView();

    }

    private void startRequestForMoreData() {
        Logger.Logd("startRequestForMoreData");
        // An earlier next-page task that is not cancelled yet is cancelled, so only the newest
        // result is appended.
        if (mDataLoadTask != null && !mDataLoadTask.isCancelled()) {
            mDataLoadTask.cancel(true);
            mDataLoadTask = null;
        }

        // 检查网络连接
        if (!AppUtil.isNetworkAvailable(this)) {
            // No request is made, so the flag is cleared and the page number raised by the caller
            // is lowered back.
            loadingNextPage = false;
            ModelManager.getSearchProductModel().setListPageNum(ModelManager.getSearchProductModel().getListPageNum() - 1);
            DialogBoxUtil.showDialog(getString(R.string.data_load_no_network));

        } else {
            mDataLoadTask = new DataLoadTask();
            mDataLoadTask.execute();
        }
    }

    private class DataLoadTask extends AsyncTask<Void, Void, List<Product>> {
        @Override
        protected void onPreExecute() {
            Logger.Logd("onPreExecute");
            // Runs on the UI thread before the background work, showing the loading footer and
            // making it unclickable.
            showFooterView(FooterView.LOADING);
        }

        @Override
        protected void onPostExecute(List<Product> result) {
            // A result that arrives after the activity is finishing is dropped.
            if (ctx == null || ctx.isFinishing())
                return;

            // 处理加载更多
            if (result == null) {
                // A null result is treated as a failed load: the page number goes back by one, and
                // the MORE footer lets the user tap to retry the same page.
                DialogBoxUtil.showDialog(ctx.getString(R.string.net_cannot_use));
                loadingNextPage = false;
                ModelManager.getSearchProductModel().setListPageNum(ModelManager.getSearchProductModel().getListPageNum() - 1);
                showFooterView(FooterView.MORE);
            } else if (result.size() == 0) {
                // An empty page leaves the rows already shown in place and the page number
                // unchanged.
                showFooterView(FooterView.NO_DATA);
                DialogBoxUtil.showDialog(ctx.getString(R.string.no_productdata));
                loadingNextPage = false;

            } else {
                // Picks the footer from the model's page number and last total as they stand after
                // this request.
                if (moreDataAvailable()) {
                    showFooterView(FooterView.MORE);
                } else {
                    showFooterView(FooterView.HIDE_ALL);
                }
                Logger.Logd("onPostExecute1111111");
                // Appends instead of replacing, since this is the next page of the current search.
                mListData.addAll(result);
                mListItemAdapter.notifyDataSetChanged();
                loadingNextPage = false;
            }
        }

        @Override
        protected List<Product> doInBackground(Void... arg0) {
            // Runs off the UI thread; the model's current page number and productParams select
            // which page and filter are fetched.
            List<Product> newList = ModelManager.getSearchProductModel().searchProductList(productParams);
            return newList;
        }

    }
    
    private enum FooterView {
        MORE, // 显示”更多“
        LOADING, // 显示”加载中...“
        NO_CONNECTION, // 显示”没有网络...“
        HIDE_ALL, // 全部隐藏
        NO_DATA // 暂无数据
    }

    /**
     * Loads the first page and replaces the list. Unlike DataLoadTask, this task is not stored in
     * mDataLoadTask, so startRequestForMoreData does not cancel it and the scroll handler does not
     * see it running.
     */
    private void setDataToListView() {
        new AsyncTask<Void, Void, List<Product>>() {
            @Override
            protected void onPostExecute(List<Product> result) {
                if (ctx == null || ctx.isFinishing())
                    return;
                // 处理刷新
                if (result == null) {
                    DialogBoxUtil.showDialog(ctx.getString(R.string.net_cannot_use));
                    loadingNextPage = false;
                    mListView.onRefreshComplete();
                    // 分页判断
                    if (mListData != null && mListData.size() > 0
                            && moreDataAvailable()) {
                        showFooterView(FooterView.MORE);
                    } else {
                        showFooterView(FooterView.NO_CONNECTION);
                    }
                } else if (result.size() == 0) {
                    Logger.Logd("onPostExecute 2");
                    showFooterView(FooterView.NO_DATA);
                    // An empty result clears the old rows so products from an earlier search are
                    // not left on screen.
                    mListData.clear();
                    mListItemAdapter.notifyDataSetChanged();
                    DialogBoxUtil.showDialog(ctx.getString(R.string.no_productdata));
                    mListView.onRefreshComplete();
                } else {
                    Logger.Logd("onPostExecute 3");
                    mListData.clear();
                    mListData.addAll(result);
                    // 分页判断

                    if (moreDataAvailable()) {
                        showFooterView(FooterView.MORE);

                    }
                    mListItemAdapter.notifyDataSetChanged();
                    mListView.onRefreshComplete();

                }
                // Runs after every branch above, so once a refresh completes the footer ends up
                // hidden whatever state the branch chose; later pages then come from the scroll
                // handler.
                showFooterView(FooterView.HIDE_ALL);

            }

            @Override
            protected List<Product> doInBackground(Void... params) {
                Logger.Logd("productParams:" + productParams);
                return ModelManager.getSearchProductModel().searchProductList(productParams);
            }

        }.execute();
    }

    private void initListener() {
        backBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Logger.Logd("backBtn onClick");

                finish();
            }
        });

        Btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Logger.Logd("Btn onClick");
                // Opens the filter screen for a result, which onActivityResult matches by
                // REQUEST_CONDITION.
                Intent intent = new Intent(ctx, SearchProductCondition.class);
                startActivityForResult(intent, REQUEST_CONDITION);


            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent date) {
        // A filter screen closed by its back button returns no RESULT_OK, so the current filters
        // and list stay as they are.
        if (requestCode == REQUEST_CONDITION && resultCode == RESULT_OK) {
            String price = date.getStringExtra("price");
            Logger.Logd("price:"+price);
            String productName = date.getStringExtra("productName");
            String productType = date.getStringExtra("productType");

            productParams[0] = price;
            productParams[1] = productName;
            productParams[2] = productType;
            // Reloads from the first page with the new filters.
            refreshData();

        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads when the application flag asks for it or when no products are shown, then clears
        // the flag so later resumes do not reload for that reason.
        if (MyApplication.getInstance().isSearchListNeedRefresh()
                || (mListData != null && mListData.size() == 0)) {
            refreshData();
            MyApplication.getInstance().setSearchListNeedRefresh(false);
        }
        mListView.setEnabled(true);
    }


}
