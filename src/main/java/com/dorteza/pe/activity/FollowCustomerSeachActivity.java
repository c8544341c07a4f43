/*
 * Searches customers by keyword and returns the one the user picks to the caller as JSON. Each
 * keyword edit resets the page in the shared ModelManager search model and runs loadCustomerTask,
 * which replaces the list. Scrolling to the last row while moreDataAvailable holds advances the
 * page and runs DataLoadTask, which appends rows. The model also holds the last keyword and the
 * total count, and onDestroy saves it to SharedPreferences, so the next opening of the screen
 * repeats the last search. Tapping a row returns that Customer in the "detailJson" extra and
 * finishes.
 */
package com.dorteza.pe.activity;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dorteza.pe.R;
import com.dorteza.pe.api.model.ModelManager;
import com.dorteza.pe.api.model.entity.Customer;
import com.dorteza.pe.api.model.entity.MeBoues;
import com.dorteza.pe.api.model.entity.SearchCusConditionData;
import com.dorteza.pe.util.AppUtil;
import com.dorteza.pe.util.DialogBoxUtil;
import com.dorteza.pe.util.Logger;
import com.dorteza.pe.view.RefreshListView;
import com.dorteza.pe.view.adapter.SearchFollCusListAdapter;
import com.dorteza.pe.view.filterview.EveryDayPicPopupWindow;
import com.dorteza.pe.view.filterview.SelectAddCustomerPopupWindow;

import java.util.ArrayList;
import java.util.List;

public class FollowCustomerSeachActivity extends BaseActivity  {

    private static final String TAG = FollowCustomerSeachActivity.class.getSimpleName();
    private Context ctx;
    private RefreshListView mListView = null;
    private SearchFollCusListAdapter mListItemAdapter = null;
    /**
     * The rows the adapter shows. Both tasks change this list on the UI thread and then notify the
     * adapter.
     */
    private List<Customer> mListData = new ArrayList<Customer>();

    /**
     * Only the next-page task is kept here so it can be cancelled. loadCustomerTask instances are
     * not stored.
     */
    private DataLoadTask mDataLoadTask;


    private Button clearButton;
    private TextView massgTextView;
    private ImageButton clearImageButton;

    /**
     * Stops a second page request from starting while one is pending. It is cleared on every
     * DataLoadTask outcome and on the no-network path.
     */
    private boolean loadingNextPage = false;
    private RelativeLayout mFooterViewLoading;
    /**
     * The current keyword, static and so shared across instances. startRequestForMoreData sends it
     * with each next-page request.
     */
    private static String keyValueString;

    private EditText keywordText;
    private ProgressBar progress;
    private ImageButton add_customer;

    private SearchCusConditionData searchCusConditionData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ctx = this;
        setContentView(R.layout.activity_customer_search);
        initListView();
    }
    /**
     * Popup created after the add-customer screen returns, and dismissed in onDestroy.
     */
    EveryDayPicPopupWindow everyPicPopu;
    private void initListView() {
        Logger.Logd("dddddddddd");
        mListData = new ArrayList<Customer>();
        mFooterViewLoading = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.view_follow_seach_list_view_loading, null);
        mListView = (RefreshListView)findViewById(R.id.comm_cusotmer_lv_list);
        clearButton = (Button)findViewById(R.id.comm_customer_btn_cancel);
        massgTextView = (TextView)findViewById(R.id.message_text);
        clearImageButton = (ImageButton)findViewById(R.id.comm_customer_btn_clear);
        mListItemAdapter = new SearchFollCusListAdapter(this, mListData);
        mListView.setAdapter(mListItemAdapter);
        keywordText = (EditText)findViewById(R.id.comm_customer_et_keyword);
        progress = (ProgressBar) findViewById(R.id.customer_progress);
        keywordText.setHint(ctx.getString(R.string.search_edit_hit));
        add_customer = (ImageButton) findViewById(R.id.add_customer);
        // Restores a keyword left in the model. The TextWatcher is attached only after this block,
        // so this setText does not start a search, and the task below runs it instead.
        if(ModelManager.getSearchCusModel().getSearchCustomer()!=null){
            keywordText.setText(ModelManager.getSearchCusModel().getSearchCustomer());
            keyValueString = ModelManager.getSearchCusModel().getSearchCustomer();
            // Paging starts from the default page here, not on every pause, which keeps the page
            // of the rows still shown.
            ModelManager.getSearchCusModel().setListDefaultPageNum();
            new loadCustomerTask().execute(ModelManager.getSearchCusModel().getSearchCustomer());
        }
        keywordText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty keyword clears the list without a request. Any other keyword starts a
                // fresh search from the default page.
                keyValueString = s.toString();
                if(!"".equalsIgnoreCase(keyValueString) && keyValueString != null){
                    ModelManager.getSearchCusModel().setListDefaultPageNum();
                    ModelManager.getSearchCusModel().setSearchCustomer(keyValueString);
                    new loadCustomerTask().execute(keyValueString);
                }else{
                    mListData.clear();
                    mListItemAdapter.notifyDataSetChanged();
                }

            }
        });

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int pos, long id) {
                if (mListView == null || mListView.getCount() < pos) {
                    return;
                }
                // The row is looked up through the list view rather than by indexing mListData, so
                // the position is matched against the list's own adapter.
                Object item = mListView.getItemAtPosition(pos);
                if (item == null) {
                    return;
                }
                Customer listItem = (Customer) item;
                if (listItem != null) {
                    // Disabling the list keeps a second tap from setting another result before
                    // finish takes effect.
                    mListView.setEnabled(false);
                    // Reset so the next search from the saved state starts at the default page.
                    ModelManager.getSearchCusModel().setListDefaultPageNum();
                    listItem.getJson();
                    Intent intent = new Intent();
                    String jsonString = JSON.toJSONString(listItem);
                    intent.putExtra("detailJson", jsonString);
                    setResult(RESULT_OK, intent);
                    // The keyboard is hidden before finishing so it does not stay open over the
                    // caller.
                    if(getCurrentFocus() != null){
                        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                    finish();
                }
            }

        });
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {//停止滚动
                    int count = mListView.getCount();
                    Logger.Logd("onScrollStateChanged count=" + count);
                    Logger.Logd(view.getLastVisiblePosition() + "=" + moreDataAvailable() + "=" + (mDataLoadTask == null || mDataLoadTask.getStatus() != AsyncTask.Status.RUNNING));
                    // Fires only when the last row is fully reached. For example, with 10 rows and
                    // last visible position 9, 9 + 1 == 10, and a new page loads if
                    // moreDataAvailable is true.
                    if (view.getLastVisiblePosition() + 1 == count && moreDataAvailable()) {
                        if (mDataLoadTask == null || mDataLoadTask.getStatus() != AsyncTask.Status.RUNNING) {
                            Logger.Logd("AAAAAAAAAAAA");
                            if (!loadingNextPage) {
                                loadingNextPage = true;
                                mListView.setSelection(count - 1); //滑动到底部
                                // The page number is advanced before the request starts. It is
                                // moved back if the request fails, but not if it returns nothing.
                                ModelManager.getSearchCusModel().listPageNumIncrease();
                                startRequestForMoreData();
                            }
                        }
                    }
                }

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int lvisibleItemCount, int totalItemCount) {
                // Forwarded so RefreshListView's own onScroll still gets the scroll positions
                // while this listener is installed.
                mListView.onScroll(view, firstVisibleItem, lvisibleItemCount,
                        totalItemCount);
            }
        });

        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish(); //返回
            }
        });

        clearImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setText("") also fires afterTextChanged, which clears the list as well.
                keywordText.setText("");
                mListData.clear();
                mListItemAdapter.notifyDataSetChanged();

            }
        });
        add_customer.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ctx, SelectAddCustomerPopupWindow.class);
                // Opens SelectAddCustomerPopupWindow. Its result comes back in onActivityResult
                // under REST_SIGIN_ADD.
                startActivityForResult(intent, REST_SIGIN_ADD);
			}
		});
    }
    final int REST_SIGIN_ADD = 1;
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
			case REST_SIGIN_ADD: 

	            if (requestCode == REST_SIGIN_ADD && resultCode == RESULT_OK) {
	                if (data != null) {
	                    // The "boues" extra holds JSON for a MeBoues. When it is non-empty, the
	                    // parsed object is passed to a new EveryDayPicPopupWindow, anchored at the
	                    // search layout.
	                    String postIdString = data.getStringExtra("boues");

	                    if (!TextUtils.isEmpty(postIdString)){
	                    	
	                    	MeBoues parseObject = JSON.parseObject(postIdString, MeBoues.class);
	                    	 everyPicPopu = new EveryDayPicPopupWindow(ctx, findViewById(R.id.seach_customer_layout),parseObject);
	                    }
	                }

	            }
				break;
			default:
				break;
		}
	}
    /**
     * Cancels any earlier page task first, so only one next-page request is tracked at a time.
     */
    private void startRequestForMoreData() {
    	Logger.Logd("进入startRequestForMoreData");
        if (mDataLoadTask != null && !mDataLoadTask.isCancelled()) {
            mDataLoadTask.cancel(true);
            mDataLoadTask = null;
        }

        if (!AppUtil.isNetworkAvailable(this)) { //判断是否有网络
            loadingNextPage = false;
            // Undoes the page increment made in the scroll handler, so the same page is asked for
            // again on the next scroll.
            ModelManager.getSearchCusModel().setListPageNum(ModelManager.getSearchCusModel().getListPageNum() - 1);
            DialogBoxUtil.showDialog(getString(R.string.data_load_no_network));
        } else {
            mDataLoadTask = new DataLoadTask();
            mDataLoadTask.execute(keyValueString);
        }
    }

    /**
     * Compares pages already fetched against the total held in the model. For example, page 2 with
     * a total of 25 gives 20 < 25, so true. Page 3 gives 30 < 25, so false.
     */
    public boolean moreDataAvailable() {
        int pageNum = ModelManager.getSearchCusModel().getListPageNum();
        int pageTotal = ModelManager.getSearchCusModel().getLastTotal();

        // 10 items per page
        return (pageNum * 10) < pageTotal;
    }

    public void refreshData() {

    }

    /**
     * Fetches the next page, shows the loading footer while it runs, and appends the rows to the
     * list.
     */
    private class DataLoadTask extends AsyncTask<String, Void, List<Customer>> {


        @Override
        protected void onPreExecute() {
            showFooterView(FooterView.LOADING);
        }

        @Override
        protected List<Customer> doInBackground(String... params) {
        	Logger.Logd("进入DataLoadTask===" + params[0]);
            // Only the keyword is passed in. The page number comes from the model's state, which
            // the scroll handler has already advanced.
            return ModelManager.getSearchCusModel().searchCusFollowList(params);
        }

        @Override
        protected void onPostExecute(List<Customer> result) {
            if (ctx == null){
                return;
            }

            // A null result is treated as a network failure. The page is rolled back so the same
            // page is asked for again.
            if (result == null) {
                DialogBoxUtil.showDialog(ctx.getString(R.string.net_cannot_use));
                loadingNextPage = false;
                ModelManager.getSearchCusModel().setListPageNum(ModelManager.getSearchCusModel().getListPageNum() - 1);
                return;
            }

            if (result.size() == 0) {
                showFooterView(FooterView.NO_DATA);
                DialogBoxUtil.showDialog(ctx.getString(R.string.no_data));
                loadingNextPage = false;
                return;
            }

            // Checked against the model's page number and total, not the number of rows in
            // mListData.
            if (moreDataAvailable()) {
                showFooterView(FooterView.MORE);
            }

            mListData.addAll(result);
            mListItemAdapter.notifyDataSetChanged();
            loadingNextPage = false;
        }
    }

    /**
     * Switches the inflated footer between its states by changing the visibility, text and
     * clickable flag of its label and loading indicator.
     */
    private void showFooterView(FooterView footerView) {
    	Logger.Logd("showFooterView====" + footerView);
        mListView.setFooterDividersEnabled(false);
        mFooterViewLoading.setVisibility(View.VISIBLE);
        if (footerView == FooterView.MORE) {//查看更多
        	Logger.Logd("showFooterView    MORE ====" + footerView);
            mFooterViewLoading.setClickable(true);
            mFooterViewLoading.findViewById(R.id.follow_customer_loading).setVisibility(View.VISIBLE);
            ((TextView) mFooterViewLoading.findViewById(R.id.follow_customer_loading)).setText(getResources().getString(R.string.more_data));
            mFooterViewLoading.findViewById(R.id.follow_customer_footer_loading).setVisibility(View.GONE);

        } else if (footerView == FooterView.LOADING) {//正在加载
            mFooterViewLoading.setClickable(false);
            mFooterViewLoading.findViewById(R.id.follow_customer_loading).setVisibility(View.VISIBLE);
            mFooterViewLoading.findViewById(R.id.follow_customer_footer_loading).setVisibility(View.VISIBLE);
            ((TextView) mFooterViewLoading.findViewById(R.id.follow_customer_loading)).setText(getResources().getString(R.string.data_loading));

        } else if (footerView == FooterView.NO_CONNECTION) {//无网络链接
            mFooterViewLoading.setClickable(true);
            mFooterViewLoading.findViewById(R.id.follow_customer_loading).setVisibility(View.VISIBLE);
            mFooterViewLoading.findViewById(R.id.follow_customer_footer_loading).setVisibility(View.GONE);
            ((TextView) mFooterViewLoading.findViewById(R.id.follow_customer_loading)).setText(getResources().getString(R.string.no_network));

        } else if (footerView == FooterView.NO_DATA) {
            mFooterViewLoading.setClickable(true);
            mFooterViewLoading.findViewById(R.id.follow_customer_loading).setVisibility(View.VISIBLE);
            mFooterViewLoading.findViewById(R.id.follow_customer_footer_loading).setVisibility(View.GONE);
            ((TextView) mFooterViewLoading.findViewById(R.id.follow_customer_loading)).setText(getResources().getString(R.string.no_data));
        } else if (footerView == FooterView.HIDE_ALL) {
            mFooterViewLoading.setClickable(true);
            mFooterViewLoading.findViewById(R.id.follow_customer_footer_loading).setVisibility(View.GONE);
            mFooterViewLoading.findViewById(R.id.follow_customer_loading).setVisibility(View.GONE);
            mFooterViewLoading.setVisibility(View.GONE);
        }

    }

    private enum FooterView {
        MORE,
        LOADING,
        NO_CONNECTION,
        HIDE_ALL,
        NO_DATA
    }
    
    /**
     * Runs a first-page search and replaces the whole list with the result.
     */
    private class loadCustomerTask extends AsyncTask<String, Void, List<Customer>> {

        @Override
        protected List<Customer> doInBackground(String... params) {
            return ModelManager.getSearchCusModel().searchCusFollowList(params);
        }

        @Override
        protected void onPostExecute(List<Customer> result) {
            // The progress bar and message text are hidden only when the search returns at least
            // one row.
            if(result!=null&&result.size()>0) {
                mListData.clear();
                mListData.addAll(result);
                progress.setVisibility(View.GONE);
                massgTextView.setVisibility(View.GONE);
                mListView.setVisibility(View.VISIBLE);
                mListItemAdapter.notifyDataSetChanged();
            }else{
            	// With a keyword present, an empty or null result leaves an empty list. With no
            	// keyword, the message text is shown in place of the list.
            	if(!TextUtils.isEmpty(keywordText.getText().toString())){
            		mListData.clear();
            		if(result!=null){
            			mListData.addAll(result);
            		}
            		mListItemAdapter.notifyDataSetChanged();
            	}else{
            		 massgTextView.setVisibility(View.VISIBLE);
                     mListView.setVisibility(View.GONE);
            	}
               
            }
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(everyPicPopu!=null){
        	everyPicPopu.dismiss();
        }
        // Saves the model off the UI thread, including the keyword that initListView restores on
        // the next opening.
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                ModelManager.getSearchCusModel().save2SharedPreferences();
                return null;
            }
        }.execute();
    }

    @Override
    protected void onPause() {
        Logger.Logd("onPause");
        super.onPause();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Logger.Logd("onRestart");
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger.Logd("onResume");

    }
}
