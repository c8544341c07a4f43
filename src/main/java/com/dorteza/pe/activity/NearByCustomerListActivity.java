/*
 * Shows a paged, pull-to-refresh list of nearby customers inside a parent activity, with a footer
 * row that switches between more, loading, no-data and no-connection states. Pages come from the
 * shared near-by customer model on background tasks: refreshData resets the page number and
 * replaces the rows, while a footer tap advances the page and DataLoadTask appends the result. The
 * location client writes province, coordinates and address into that same model for later
 * searches. onResume reloads when the application flag asks for it, and a long press deletes a
 * customer and then refreshes.
 */
package com.dorteza.pe.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.dorteza.pe.MyApplication;
import com.dorteza.pe.R;
import com.dorteza.pe.api.model.ModelManager;
import com.dorteza.pe.api.model.entity.Customer;
import com.dorteza.pe.api.model.entity.MeBoues;
import com.dorteza.pe.api.model.entity.PostSuFail;
import com.dorteza.pe.provider.DBProvider;
import com.dorteza.pe.util.ActivityUtil;
import com.dorteza.pe.util.AppUtil;
import com.dorteza.pe.util.DialogBoxUtil;
import com.dorteza.pe.util.Logger;
import com.dorteza.pe.util.NetworkUtils;
import com.dorteza.pe.view.LoadingProDialog;
import com.dorteza.pe.view.MyDialog;
import com.dorteza.pe.view.MySingleChooseListDialog;
import com.dorteza.pe.view.RefreshListView;
import com.dorteza.pe.view.RefreshListView.OnRefreshListener;
import com.dorteza.pe.view.adapter.SearchListAdapter;
import com.dorteza.pe.view.adapter.SearchListAdapter.OnOkBtnLintener;
import com.dorteza.pe.view.filterview.EveryDayPicPopupWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The activity must run inside a parent activity: mContext is getParent(), every dialog is built
 * on it, and getXY and onBackPressed reach into the parent.
 */
public class NearByCustomerListActivity extends BaseActivity {
    private static final String TAG = "NearByCustomerListActivity";

    private Activity ctx;
    private Context mContext;
    /**
     * Static, so it outlives any one instance of the activity; onDestroy dismisses it and clears
     * it.
     */
    private static EveryDayPicPopupWindow everyPicPopu;
    private RefreshListView mListView;
    private SearchListAdapter mListItemAdapter;
    /**
     * The adapter holds this same list object. Later code only clears it or adds to it and never
     * reassigns it after initListView, so the adapter keeps showing its current contents.
     */
    private List<Customer> mListData = new ArrayList<Customer>();
    private DataLoadTask mDataLoadTask;
    private RelativeLayout mFooterViewLoading;
    private LoadingProDialog loadProDialog;
    private RelativeLayout no_net;
    private RelativeLayout pop_layout;

    private TextView tvTilte;
    private TextView tvMsg;
    // 百度定位
    LocationClient mLocClient;
    private LocationClientOption.LocationMode tempMode = LocationClientOption.LocationMode.Hight_Accuracy;
    /**
     * Registered with the application's location client in initLocation and unregistered in
     * onDestroy. The client is shared, so the listener would otherwise stay attached after this
     * activity is gone.
     */
    public MyLocationListenner myListener = new MyLocationListenner();

    private MySingleChooseListDialog myDialog;
    /**
     * Passed once to the adapter's constructor; nothing in this class changes it afterwards.
     */
    private boolean isNo = false;

    private MyDialog exitLoginDialog;

    int i = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ctx = this;
        // This is null when the activity has no parent, and the loading dialog and other dialogs
        // would then have no context.
        mContext = getParent();
        loadProDialog = new LoadingProDialog(mContext);
        // Android requires window features to be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_search_list);
        // Setting the flag here makes the first onResume show the loading dialog and fetch the
        // first page.
        MyApplication.getInstance().setSearchListNeedRefresh(true);
        // initListView has to run first, because initLocation calls mListView.setSelection(0).
        initListView();

        initLocation();
        initEveyDay();

        // This banner is shown by refreshData and startRequestForMoreData when there is no
        // network; tapping it opens the wireless settings screen.
        no_net = (RelativeLayout) findViewById(R.id.rl_no_net);

        no_net.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                startActivity(intent);
            }
        });
    }

    /**
     * Lets getXY run only once: the handler clears this flag the first time message 0 arrives.
     */
    boolean isGuai = true;

    /**
     * Reads the screen position and size of two buttons in the parent into int[4] arrays laid out
     * as {x, y, width, height}. getLocationOnScreen fills slots 0 and 1, and the sizes go into
     * slots 2 and 3. The sizes are zero until the buttons have been laid out.
     */
    public void getXY() {
        ImageButton mListMapBtn = (ImageButton) getParent().findViewById(R.id.searchhost_list_map_btn);
        ImageButton add_customer = (ImageButton) getParent().findViewById(R.id.add_customer);
        List<int[]> location = new ArrayList<int[]>();
        int Location[] = new int[4];
        int Location2[] = new int[4];
        mListMapBtn.getLocationOnScreen(Location);
        Log.e("HQW", "getXY=" + "X=" + Location[0] + "," + "Y=" + Location[1]);
        Log.e("HQW", "图片各个角" + "Left：" + mListMapBtn.getLeft() + "Right：" + mListMapBtn.getRight() + "Top：" + mListMapBtn.getTop() + "Bottom：" + mListMapBtn.getBottom());
        add_customer.getLocationOnScreen(Location2);

        Location[2] = mListMapBtn.getWidth();
        Location[3] = mListMapBtn.getHeight();
        location.add(Location);
        Location2[2] = add_customer.getWidth();
        Location2[3] = add_customer.getHeight();
        location.add(Location2);
        getParent().getIntent().getBooleanExtra("single", false);

    }

    boolean isGuaito = true;

    /**
     * Starts a 500 ms repeating timer. A tick that finds isGuaito true only clears it. The next
     * tick posts message 0 to handler and cancels the timer. Called from onResume, so the message
     * normally arrives about 500 ms after the screen resumes.
     */
    public void getToXY() {
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (!isGuaito) {

                    // Timer ticks run on a background thread, so view work is handed to handler on
                    // the main thread instead of being done here.
                    Message msg = new Message();
                    msg.what = 0;
                    handler.sendMessage(msg);
                    this.cancel();
                    timer.purge();
                    timer.cancel();
                }
                isGuaito = false;
            }
        }, 0, 500);
    }

    /**
     * Created during activity construction, so it is bound to the main thread's looper and
     * handleMessage can touch views.
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 0:
                    if (isGuai) {
                        getXY();
                        isGuai = false;
                        // Re-arms the one-tick delay for the next getToXY call.
                        isGuaito = true;
                    }
                    break;
            }
        }
    };
    /**
     * Hides the popup on message 0 and resets the counter i.
     */
    private Handler popupHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    Log.e("HQW", "POP_LAYOUT_GONE");
                    pop_layout.setVisibility(View.GONE);
                    i = 0;
                    break;
            }
        }

    };

    /**
     * Looks up the popup title and message views and the popup layout itself. A tap on the popup
     * opens MeEveryDayActivity.
     */
    private void initEveyDay() {
        tvTilte = (TextView) findViewById(R.id.list_dialog_title);
        tvMsg = (TextView) findViewById(R.id.list_dialog_msg);
        pop_layout = (RelativeLayout) findViewById(R.id.pop_layout);
        pop_layout.setOnClickListener(new OnClickListener() {

            public void onClick(View v) {
                Intent intent = new Intent(ctx, MeEveryDayActivity.class);
                ctx.startActivity(intent);
            }
        });
    }

    /**
     * Shows pop_layout when isIsboues() is true, then fills the title and message for ids 1 to 4.
     * The money text is appended with its first characters in red: two characters for id 1 and one
     * for ids 2 to 4. For example, money "20" with id 1 turns "20" red, and with id 2 only "2"
     * turns red. setSpan throws if the span end is past the text length, so id 1 needs a money
     * string of at least two characters. Other ids leave the text unchanged.
     */
    private void initDataBouse(MeBoues boues) {
        if (null != boues) {
            if (boues.isIsboues()) {
                Log.e("HQW", "POP_LAYOUT_VISIBLE");
                pop_layout.setVisibility(View.VISIBLE);
            }
        }
        // The null check on getId() is needed because the switch unboxes it and would throw on
        // null.
        if (null != boues && null != boues.getId()) {

            int start = 0;
            int length = 0;
            SpannableStringBuilder style = new SpannableStringBuilder(boues
                    .getMoney() + "");
            switch (boues.getId()) {

                case 1:
                    tvTilte.setText(ctx
                            .getString(R.string.every_day_title_sigin));
                    length = 2;
                    style.setSpan(new ForegroundColorSpan(Color.RED), start,
                            length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tvMsg.setText(ctx.getString(R.string.every_day_msg_sigin));
                    tvMsg.append(style);
                    tvMsg.append(boues.getUnit());

                    break;
                case 2:
                    tvTilte.setText(ctx.getString(R.string.every_day_title_add));
                    length = 1;
                    style.setSpan(new ForegroundColorSpan(Color.RED), start,
                            length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tvMsg.setText(ctx.getString(R.string.every_day_msg_add));
                    tvMsg.append(style);
                    tvMsg.append(boues.getUnit());

                    break;
                case 3:
                    tvTilte.setText(ctx
                            .getString(R.string.every_day_title_work_phone));
                    length = 1;
                    style.setSpan(new ForegroundColorSpan(Color.RED), start,
                            length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tvMsg.setText(ctx
                            .getString(R.string.every_day_msg_work_phone));
                    tvMsg.append(style);
                    tvMsg.append(boues.getUnit());

                    break;
                case 4:
                    tvTilte.setText(ctx.getString(R.string.every_day_title_work));
                    length = 1;
                    style.setSpan(new ForegroundColorSpan(Color.RED), start,
                            length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tvMsg.setText(ctx.getString(R.string.every_day_msg_work));
                    tvMsg.append(style);
                    tvMsg.append(boues.getUnit());

                    break;

                default:
                    break;
            }
        }

    }

    /**
     * Connects the list to its adapter, footer, scroll and refresh callbacks, and to the adapter's
     * button callbacks.
     */
    private void initListView() {
        mListView = (RefreshListView) findViewById(R.id.list);
        mListData = new ArrayList<Customer>();
        mListItemAdapter = new SearchListAdapter(this, mListData, isNo);
        mListView.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View v, int pos, long id) {
                // The footer row has no data item, so getItemAtPosition returns null for it and
                // the cus null check ignores taps on the footer.
                if (null != mListView && mListView.getCount() >= pos) {
                    final Customer cus = (Customer) mListView.getItemAtPosition(pos);
                    if (cus != null) {

                        // Disabling the list stops a second tap from opening the detail screen
                        // twice; onResume enables it again.
                        mListView.setEnabled(false);
                        String json = cus.getJson();
                        //Crm 详情
                        ActivityUtil.getInstance().startActivity(NearByCustomerListActivity.this,
                                CustomerDetailActivity.class,
                                new String[]{"detailJson", "cus_id", "cus_name", "dis"},
                                new String[]{json, cus.getId() + "",
                                        cus.getName() + "", "true"});
                    }
                }
            }
        });
        mFooterViewLoading = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.view_list_view_loading,
                null);
        // The footer is added before setAdapter because older Android versions reject
        // addFooterView after an adapter is set. It stays in the list permanently and
        // showFooterView only changes its visibility.
        mListView.addFooterView(mFooterViewLoading);
        showFooterView(FooterView.HIDE_ALL);

        mListView.setVerticalScrollBarEnabled(false);

        mFooterViewLoading.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // The page number is advanced only once per page. If that load fails,
                // nextPagePending stays true and a retry asks for the same page. For example, with
                // page 1 shown a tap moves to page 2; if page 2 fails, the next tap requests page
                // 2 again rather than page 3.
                if (!nextPagePending) {
                    ModelManager.getNearByCusModel().listPageNumIncrease();
                    nextPagePending = true;
                }
                startRequestForMoreData();
            }
        });

        mListView.setOnScrollListener(new OnScrollListener() {

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int lvisibleItemCount, int totalItemCount) {
                // Installing this listener replaces any other scroll listener, so scroll events
                // are passed on to mListView by hand.
                mListView.onScroll(view, firstVisibleItem, lvisibleItemCount, totalItemCount);
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Once scrolling stops on the last row, which includes the footer, the footer text
                // is decided here. Nothing changes while a page load is running or a
                // pull-to-refresh is in progress. The footer shows MORE if another page exists and
                // the last append was not empty; otherwise it shows NO_DATA.
                if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
                    int count = mListView.getCount();
                    if (view.getLastVisiblePosition() == (count - 1)
                            && (mDataLoadTask == null || mDataLoadTask.getStatus() != AsyncTask.Status.RUNNING)
                            && !isDown) {
                        if (!cusloadingNextPage && moreDataAvailable()) {
                            showFooterView(FooterView.MORE);
                        } else {
                            showFooterView(FooterView.NO_DATA);
                        }
                    }
                }
            }
        });
        mListView.setAdapter(mListItemAdapter);
        mListView.setonRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh() {
                // isDown stays true until a refresh returns rows, and until then the scroll
                // listener leaves the footer alone.
                isDown = true;
                refreshData();
            }
        });
        // Offers one action in a dialog. Choosing it deletes the customer on the server through
        // DeleteTask and in the local database. Returning true consumes the long press so no item
        // click follows.
        mListView.setOnItemLongClickListener(new OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View v,
                                           int pos, long id) {
                boolean result = false;
                if (null != mListView && mListView.getCount() >= pos) {
                    final Customer cus = (Customer) mListView.getItemAtPosition(pos);
                    if (cus != null) {
                        Log.e("HQW mContext=", "" + String.valueOf(mContext));
                        String[] item = new String[]{getString(R.string.cus_msg)};
                        myDialog = new MySingleChooseListDialog(mContext, mContext.getString(R.string.tab_nearby_text));
                        myDialog.show();
                        myDialog.listView.setAdapter(new ArrayAdapter<String>(mContext, R.layout.my_text_time_view,
                                item));
                        myDialog.setListOnItemClickListener(new OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View v, int pos, long id) {
                                new DeleteTask().execute(cus.getId() + "");
                                DBProvider.deleteRepeatPhone(cus.getId() + "");
                                myDialog.dismiss();
                            }
                        });
                        myDialog.setCancelBtnOnClickListener(new OnClickListener() {

                            public void onClick(View v) {
                                myDialog.dismiss();
                            }
                        });
                        result = true;
                    }
                }
                return result;
            }
        });
        // Route opens the map with the customer's JSON. Work stores the customer id and befrom "0"
        // in the search work model before opening the opportunity work list.
        mListItemAdapter.setOkBtnLintener(new OnOkBtnLintener() {

            @Override
            public void onRouteClick(Customer customer) {
                Intent intentRoute = new Intent(mContext, DetailMapActivity.class);
                intentRoute.putExtra("customer", customer.getJson());
                startActivity(intentRoute);
            }

            @Override
            public void onWorkClick(Customer customer) {
                ModelManager.getSearchWorkModel().setCusId(customer.getId() + "");
                ModelManager.getSearchWorkModel().setBefrom("0");
                Intent intent = new Intent(ctx, OpptyWorkListActivity.class);
                startActivity(intent);
            }

            @Override
            public void onPhoneClick() {
                // 注册广播
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction("com.dorteza.pe.receiver.SEND_CALL_PHONE");
                // The guard keeps the receiver from being registered twice; onDestroy uses the
                // same flag to unregister it exactly once.
                if (!receiverRegistered) {
                    ctx.registerReceiver(myBroadcastReceiver, intentFilter);
                    receiverRegistered = true;
                }
            }
        });
    }

    private boolean receiverRegistered = false;
    private BroadcastReceiver myBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("com.dorteza.pe.receiver.SEND_CALL_PHONE")) {
                String everyday = intent.getStringExtra("every_day");
                PostSuFail postSuFail = JSON.parseObject(everyday, PostSuFail.class);
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        getToXY();
        // The reload happens only when the application flag is set. The flag is then cleared, so
        // coming back from a detail screen does not reload unless other code sets the flag again.
        if (MyApplication.getInstance().isSearchListNeedRefresh()) {
            loadProDialog.show();
            refreshData();
            MyApplication.getInstance().setSearchListNeedRefresh(false);
        }
        mListView.setEnabled(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The receiver is registered on this activity's context, so it is unregistered before the
        // activity goes away.
        if (receiverRegistered) {
            ctx.unregisterReceiver(myBroadcastReceiver);
            receiverRegistered = false;
        }
        mLocClient.unregisterLocationListener(myListener);
        if (everyPicPopu != null) {
            everyPicPopu.dismiss();
            everyPicPopu = null;
        }
        // Saves the model's state to SharedPreferences off the main thread.
        new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... params) {
                ModelManager.getNearByCusModel().save2SharedPreferences();
                return null;
            }
        }.execute();
    }

    @Override
    protected void onStop() {
        // Location updates stop while the activity is not visible. onRestart starts them again,
        // and onCreate covers the first start.
        mLocClient.stop();
        super.onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        mLocClient.start();
    }

    @Override
    public void onBackPressed() {
        // Back is handed to the parent activity so the parent decides what happens; without a
        // parent this activity just finishes.
        if (getParent() != null)
            getParent().onBackPressed();
        else
            finish();
    }

    /**
     * True only after an append returned an empty page. It keeps the scroll listener from offering
     * MORE, and a refresh or a failed load clears it.
     */
    private boolean cusloadingNextPage = false;
    // True while the advanced page number has not been loaded yet, so a retry reuses it.
    private boolean nextPagePending = false;

    /**
     * Without network this only shows the banner, stops the pull animation and dismisses the
     * loading dialog, and existing rows stay. With network it sets the adapter's hide mode from
     * getNearKey() (1 means hide), resets the page number and the pending flag, scrolls to the top
     * and loads page data that replaces the list.
     */
    public void refreshData() {
        showFooterView(FooterView.HIDE_ALL);
        Logger.Log("isNetworkAvailable = " + AppUtil.isNetworkAvailable(this));
        if (!AppUtil.isNetworkAvailable(this)) {
            no_net.setVisibility(View.VISIBLE);
            mListView.onRefreshComplete();
            loadProDialog.dismiss();
        } else {
            no_net.setVisibility(View.GONE);
            if (ModelManager.getNearByCusModel().getNearKey() == 1) {
                Log.e("HQW", "TRUE");
                mListItemAdapter.setHide(true);
            } else {
                Log.e("HQW", "FALSE");
                mListItemAdapter.setHide(false);
            }
            cusloadingNextPage = false;
            ModelManager.getNearByCusModel().setListDefaultPageNum();
            nextPagePending = false;
            mListView.setSelection(0);
            setDataToListView();
        }
    }

    /**
     * Runs the first-page search in the background. The argument "1" is the only difference from
     * DataLoadTask, which passes an empty array.
     */
    private void setDataToListView() {
        new AsyncTask<String, Void, List<Customer>>() {

            @Override
            protected List<Customer> doInBackground(String... params) {
                return ModelManager.getNearByCusModel().searchCusInList(params);
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected void onPostExecute(List<Customer> result) {
                // The dialog is dismissed before the finishing check so it is closed even when the
                // result is dropped.
                loadProDialog.dismiss();
                if (ctx == null || ctx.isFinishing()) {
                    return;
                }
                // A null result means the request failed. Existing rows are kept, and the footer
                // offers MORE only if rows exist and more pages remain; otherwise it shows
                // NO_CONNECTION.
                if (result == null) {
                    cusloadingNextPage = false;
                    if (NetworkUtils.isNetworkAvailable(ctx)) {
                        DialogBoxUtil.showDialog(ctx
                                .getString(R.string.net_cannot_use));
                    }
                    mListView.onRefreshComplete();
                    if (mListData != null && mListData.size() > 0
                            && moreDataAvailable()) {
                        showFooterView(FooterView.MORE);
                    } else {
                        showFooterView(FooterView.NO_CONNECTION);
                    }
                } else if (result.size() == 0) {
                    Logger.Logd("onPostExecute 2");
                    showFooterView(FooterView.NO_DATA);
                    mListData.clear();
                    mListItemAdapter.notifyDataSetChanged();
                    DialogBoxUtil.showDialog(ctx.getString(R.string.no_data));
                    mListView.onRefreshComplete();
                } else {
                    Logger.Logd("onPostExecute 3");
                    mListData.clear();
                    mListData.addAll(result);
                    if (moreDataAvailable()) {
                        showFooterView(FooterView.MORE);
                    }
                    mListItemAdapter.notifyDataSetChanged();
                    mListView.onRefreshComplete();
                    // isDown is cleared only on this branch, so after a failed or empty
                    // pull-to-refresh the scroll listener keeps ignoring the footer.
                    isDown = false;
                }
                // This runs after every branch, so the footer always ends hidden and the scroll
                // listener shows it again when the user reaches the end.
                showFooterView(FooterView.HIDE_ALL);
            }
        }.execute("1");
    }

    /**
     * Only MORE and NO_CONNECTION leave the visible footer clickable. LOADING and NO_DATA are not
     * clickable, so they cannot start another request. HIDE_ALL sets the footer to GONE.
     */
    private void showFooterView(FooterView footerView) {
        mListView.setFooterDividersEnabled(false);
        mFooterViewLoading.setVisibility(View.VISIBLE);

        if (footerView == FooterView.MORE) {
            mFooterViewLoading.setClickable(true);
            mFooterViewLoading.findViewById(R.id.customer_loading).setVisibility(View.VISIBLE);
            ((TextView) mFooterViewLoading.findViewById(R.id.customer_loading)).setText(getResources().getString(
                    R.string.more_data));
            mFooterViewLoading.findViewById(R.id.customer_footer_loading).setVisibility(View.GONE);
        } else if (footerView == FooterView.LOADING) {
            mFooterViewLoading.setClickable(false);
            mFooterViewLoading.findViewById(R.id.customer_loading).setVisibility(View.VISIBLE);
            mFooterViewLoading.findViewById(R.id.customer_footer_loading).setVisibility(View.VISIBLE);
            ((TextView) mFooterViewLoading.findViewById(R.id.customer_loading)).setText(getResources().getString(
                    R.string.data_loading));
        } else if (footerView == FooterView.NO_CONNECTION) {
            mFooterViewLoading.setClickable(true);
            mFooterViewLoading.findViewById(R.id.customer_loading).setVisibility(View.VISIBLE);
            mFooterViewLoading.findViewById(R.id.customer_footer_loading).setVisibility(View.GONE);
            ((TextView) mFooterViewLoading.findViewById(R.id.customer_loading)).setText(getResources().getString(
                    R.string.no_network));
        } else if (footerView == FooterView.NO_DATA) {
            mFooterViewLoading.setClickable(false);
            mFooterViewLoading.findViewById(R.id.customer_loading).setVisibility(View.VISIBLE);
            mFooterViewLoading.findViewById(R.id.customer_footer_loading).setVisibility(View.GONE);
            ((TextView) mFooterViewLoading.findViewById(R.id.customer_loading)).setText(getResources().getString(
                    R.string.no_data_more));
        } else if (footerView == FooterView.HIDE_ALL) {
            mFooterViewLoading.setClickable(true);
            mFooterViewLoading.findViewById(R.id.customer_footer_loading).setVisibility(View.GONE);
            mFooterViewLoading.findViewById(R.id.customer_loading).setVisibility(View.GONE);
            mFooterViewLoading.setVisibility(View.GONE);
        }
    }

    /**
     * Any task still in flight is cancelled first. A cancelled AsyncTask does not run
     * onPostExecute, so a stale page is never appended. Without network the pending page number is
     * kept for the next attempt.
     */
    private void startRequestForMoreData() {
        Logger.Logd("startRequestForMoreData");
        if (mDataLoadTask != null && !mDataLoadTask.isCancelled()) {
            mDataLoadTask.cancel(true);
            mDataLoadTask = null;
        }
        if (!AppUtil.isNetworkAvailable(this)) {

            cusloadingNextPage = false;
            no_net.setVisibility(View.VISIBLE);
            showFooterView(FooterView.HIDE_ALL);
        } else {
            no_net.setVisibility(View.GONE);
            mDataLoadTask = new DataLoadTask();
            mDataLoadTask.execute();
            showFooterView(FooterView.LOADING);
        }
    }

    /**
     * Works from the model's current page number and last total at 10 rows per page. Page 2 with a
     * total of 25 gives 20 < 25, so another page exists. Page 3 gives 30 < 25, so none does. A
     * total of exactly 20 at page 2 gives none.
     */
    public boolean moreDataAvailable() {
        int i = ModelManager.getNearByCusModel().getListPageNum();
        int j = ModelManager.getNearByCusModel().getLastTotal();
        Log.e("ZMJ", i + "------" + j);
        // 10 entries per page
        return i * 10 < j;
    }

    /**
     * Loads the page number set on the model and appends it to the current rows.
     */
    private class DataLoadTask extends AsyncTask<Void, Void, List<Customer>> {

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected List<Customer> doInBackground(Void... params) {
            return ModelManager.getNearByCusModel().searchCusInList(new String[0]);
        }

        @Override
        protected void onPostExecute(List<Customer> list) {
            if (ctx == null || ctx.isFinishing()) {
                return;
            }
            // Only a failed load (null) keeps the advanced page number for a retry; any non-null
            // result uses it up.
            nextPagePending = list == null;
            if (list == null) {
                if (NetworkUtils.isNetworkAvailable(ctx)) {
                    DialogBoxUtil.showDialog(ctx
                            .getString(R.string.net_cannot_use));
                }
                cusloadingNextPage = false;
                showFooterView(FooterView.NO_CONNECTION);
            } else if (list.size() == 0) {
                showFooterView(FooterView.NO_DATA);
                cusloadingNextPage = true;
            } else {
                // The check uses the model's page number and total, not the size of mListData, so
                // it can run before the rows are added.
                if (moreDataAvailable()) {
                    showFooterView(FooterView.MORE);
                } else {
                    showFooterView(FooterView.HIDE_ALL);
                }
                mListData.addAll(list);
                mListItemAdapter.notifyDataSetChanged();
                cusloadingNextPage = false;
            }
        }
    }

    /**
     * The footer states that showFooterView can display.
     */
    private enum FooterView {
        MORE,
        LOADING,
        NO_CONNECTION,
        HIDE_ALL,
        NO_DATA;
    }

    /**
     * 定位SDK监听函数
     */
    public class MyLocationListenner implements BDLocationListener {

        /**
         * Runs on each location fix, repeating every five minutes with the options set in
         * initLocation. The province, the coordinates as strings and the address go into the model
         * for the next search. A null location shows a dialog instead.
         */
        @Override
        public void onReceiveLocation(BDLocation location) {
            if (null == location) {
                DialogBoxUtil
                        .showDialog(ctx.getString(R.string.no_location_service));
            } else {
                ModelManager.getNearByCusModel().setProvince(
                        location.getProvince());
                ModelManager.getNearByCusModel().setLatAndLng(
                        location.getLatitude() + "",
                        location.getLongitude() + "");
                ModelManager.getNearByCusModel().setAdress(location.getAddrStr());
            }
        }

        public void onReceivePoi(BDLocation poiLocation) {
        }
    }

    /**
     * Registers on the location client held by the application, asks for addresses so getAddrStr
     * has a value, turns on GPS, sets a 300000 ms (5 minute) interval and bd09ll coordinates, then
     * starts the client. If the network location provider is off, it also shows a dialog that
     * leads to the location settings.
     */
    private void initLocation() {

        mListView.setSelection(0);
        LocationManager locManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

        locManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean isEnableNTW = locManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        mLocClient = ((MyApplication) this.getApplication()).mLocationClient;
        mLocClient.registerLocationListener(myListener);

        LocationClientOption option = new LocationClientOption();
        option.setIsNeedAddress(true);
        option.setLocationMode(tempMode);
        option.setScanSpan(1000 * 60 * 5);
        option.setOpenGps(true);
        option.setCoorType("bd09ll");
        mLocClient.setLocOption(option);
        mLocClient.start();
        if (!isEnableNTW) {
            showExitLoginDialog(mContext.getString(R.string.location_permission));
        }
    }

    /**
     * Builds a new two-button dialog on the parent context each time it is called. OK opens the
     * system location settings and then dismisses the dialog; cancel only dismisses it. Touches
     * outside the dialog do not close it.
     */
    public void showExitLoginDialog(String des) {
        exitLoginDialog = new MyDialog(mContext);
        exitLoginDialog.show();
        exitLoginDialog.setCanceledOnTouchOutside(false);
        exitLoginDialog.setTitle(mContext.getString(R.string.add_double_contacts));
        exitLoginDialog.setMessage(des);
        exitLoginDialog.setOkBtnText(mContext.getString(R.string.setting));
        exitLoginDialog.setCancelBtnText(mContext.getString(R.string.check_cancel));
        exitLoginDialog.setCancelBtnOnClickListener(new OnClickListener() {

            public void onClick(View v) {
                exitLoginDialog.dismiss();
            }
        });

        exitLoginDialog.setOkBtnOnClickListener(new OnClickListener() {

            public void onClick(View v) {
                Intent mIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivity(mIntent);
                exitLoginDialog.dismiss();
            }
        });
    }

    /**
     * Sends the customer id under the key "id".
     */
    private class DeleteTask extends AsyncTask<String, Void, PostSuFail> {

        @Override
        protected PostSuFail doInBackground(String... params) {
            final HashMap<String, String> map = new HashMap<String, String>();
            map.put("id", params[0]);
            return MyApplication.getApiManager().deleteCus(map);
        }

        @Override
        protected void onPostExecute(PostSuFail result) {
            // If isStatus() is false, the success message is shown, the contact-refresh flag is
            // set and the list reloads; if it is true, the failure message is shown.
            if (!result.isStatus()) {
                DialogBoxUtil.showDialog(ctx
                        .getString(R.string.success_tip));
                MyApplication.getInstance().setSearchListContactRefresh(true);
                refreshData();
            } else {
                DialogBoxUtil.showDialog(ctx
                        .getString(R.string.failure_tip));
            }
        }

    }

    /**
     * Sends the customer id under "cusId" with befrom set to "0".
     */
    private class DeleteFavoriateTask extends AsyncTask<String, Void, PostSuFail> {

        @Override
        protected PostSuFail doInBackground(String... params) {
            final HashMap<String, String> map = new HashMap<String, String>();
            map.put("cusId", params[0]);
            map.put("befrom", "0");
            return MyApplication.getApiManager().deleteFavoriate(map);
        }

        @Override
        protected void onPostExecute(PostSuFail result) {

        }
    }

    /**
     * Sends the customer id under the key "cusid".
     */
    private class DeletePhoneTask extends AsyncTask<String, Void, PostSuFail> {

        @Override
        protected PostSuFail doInBackground(String... params) {
            final HashMap<String, String> map = new HashMap<String, String>();
            map.put("cusid", params[0]);
            return MyApplication.getApiManager().deletePhoneRecord(map);
        }

        @Override
        protected void onPostExecute(PostSuFail result) {

        }
    }

    /**
     * Set when a pull-to-refresh starts and cleared only when a refresh returns rows.
     */
    private boolean isDown = false;
}
