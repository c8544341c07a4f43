/*
 * Shows a paged, pull-to-refresh list of the contacts linked to one contact (strong_id),
 * optionally narrowed by a label, with all filters taken from the launching Intent. Loading goes
 * through the shared contact model in ModelManager, whose page number and last total this activity
 * reads and changes. A refresh resets the page and replaces the rows, while a footer tap raises
 * the page and appends the next batch through DataLoadTask. showFooterView drives the footer's
 * state from scroll events and load results, a long press can remove the relation through
 * DeleteTask, and a receiver registered on the first call tap shows a popup from a broadcast
 * payload.
 */
package com.dorteza.pe.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dorteza.pe.MyApplication;
import com.dorteza.pe.R;
import com.dorteza.pe.api.model.ModelManager;
import com.dorteza.pe.api.model.entity.Contact;
import com.dorteza.pe.api.model.entity.ContactPhone;
import com.dorteza.pe.api.model.entity.PostSuFail;
import com.dorteza.pe.api.model.entity.SelectLable;
import com.dorteza.pe.util.AppUtil;
import com.dorteza.pe.util.DialogBoxUtil;
import com.dorteza.pe.view.MySingleChooseListDialog;
import com.dorteza.pe.view.RefreshListView;
import com.dorteza.pe.view.adapter.ContactsListAdapter;
import com.dorteza.pe.view.filterview.EveryDayPicPopupWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyWeakListActivity extends Activity {
    private Context mcontext;
    private Activity ctx;
    private ImageButton back_btn;// 头部返回按钮
    private TextView title_text;// 头部标题
    private RefreshListView mlistview;
    private ContactsListAdapter contactListAdapter;
    private List<Contact> ListData;
    /**
     * Id of the contact whose relations are listed; it goes to every model query, and DeleteTask
     * puts it in either the ids or the strong_id parameter depending on strong_weak.
     */
    private String strong_id;
    /**
     * Relation direction read from the Intent, 0 when the extra is absent; DeleteTask only builds
     * parameters for the values 1 and 2.
     */
    private int strong_weak;
    /**
     * Optional label filter; when both label extras are empty the title uses the generic suffix
     * instead of the quoted label name.
     */
    private String lable_code;
    private String lable_name;
    private RelativeLayout mFooterViewLoading;
    /* 查询 */
    private boolean SearchloadingNextPage = false;

    /**
     * Footer states handled by showFooterView; HIDE_ALL is the only one that hides the footer view
     * itself.
     */
    private enum FooterView {
        MORE, LOADING, NO_CONNECTION, HIDE_ALL, NO_DATA
    }

    /**
     * Only the latest next-page task is kept, so startRequestForMoreData can cancel a running one
     * before starting another.
     */
    private DataLoadTask mDataLoadTask;
    private MySingleChooseListDialog myDialog;
    private EveryDayPicPopupWindow everyPicPopu;
    /** 是否下拉刷新 */
    private boolean isrefresh = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_weak_list);
        mcontext = this;
        ctx = this;
        // Order matters: initListener needs back_btn, and initValues needs title_text and the
        // footer view, all set up here.
        initFindById();
        initListener();
        initValues();
    }

    /**
     * finbyid
     */
    private void initFindById() {
        title_text = (TextView) findViewById(R.id.title_text);
        back_btn = (ImageButton) findViewById(R.id.search_back_btn);
        // Inflated with no parent so initValues can add it as the list footer.
        mFooterViewLoading = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.view_list_view_loading, null);
    }

    /**
     * 监听 initListener
     */
    private void initListener() {
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 初始化值data
     */
    private void initValues() {
        mlistview = (RefreshListView) findViewById(R.id.my_weak_list);
        ListData = new ArrayList<Contact>();
        contactListAdapter = new ContactsListAdapter(mcontext, ListData);
        mlistview.setAdapter(contactListAdapter);
        // The same activity is reopened from onLable with new extras, so each list level carries
        // its own strong_id, names and label filter.
        strong_id = getIntent().getStringExtra("strong_id");
        strong_weak = getIntent().getIntExtra("strong_weak", 0);
        Log.e("HQW", "strong_id=" + strong_id);
        lable_code = getIntent().getStringExtra("lable_code");
        lable_name = getIntent().getStringExtra("lable_name");
        if (TextUtils.isEmpty(lable_code) && TextUtils.isEmpty(lable_name)) {
            title_text.setText(getIntent().getStringExtra("strong_name") + getString(R.string.my_weak_list_title));
        } else {
            title_text.setText(getIntent().getStringExtra("strong_name") + "的“"
                    + getIntent().getStringExtra("lable_name") + "”资源");
        }

        // The footer is added once and afterwards only shown or hidden; it starts hidden until a
        // scroll or load decides its state.
        mlistview.addFooterView(mFooterViewLoading);
        showFooterView(FooterView.HIDE_ALL);
        // 刷新事件的监听
        mlistview.setonRefreshListener(new RefreshListView.OnRefreshListener() {

            public void onRefresh() {
                isrefresh = true;
                SearchRefreshData();
            }
        });
        // listview的脚部布局的监听，即不需要再刷新数据，加载更多数据
        mFooterViewLoading.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View vs) {
                // The page is raised before the request; startRequestForMoreData and DataLoadTask
                // lower it again when the load can't run or returns null, so the same page is
                // asked for on the next tap.
                ModelManager.getContactModel().listPageNumIncrease();
                startRequestForMoreData();
            }
        });
        mlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final android.view.View view, final int position, long id) {
                // The null check skips rows that carry no Contact, such as the footer, which is
                // added without a data object.
                Contact contacts = (Contact) mlistview.getItemAtPosition(position);
                if (contacts != null) {
                    Intent intent = new Intent(mcontext, ContactDetailActivity.class);
                    intent.putExtra("id", contacts.getId());
                    intent.putExtra("hide_action", true);
                    startActivity(intent);
                }

            }
        });
        mlistview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View v, final int pos, long id) {
                if (mlistview == null || mlistview.getCount() < pos) {
                    return false;
                }
                // Only a Contact row opens the one-option dialog; returning true consumes the long
                // press so no item click follows it.
                final Contact cus = (Contact) mlistview.getItemAtPosition(pos);
                if (cus != null) {
                    String[] item = { getString(R.string.cancel_strong) };
                    myDialog = new MySingleChooseListDialog(ctx, ctx.getString(R.string.con_detail_weak));
                    myDialog.show();
                    myDialog.listView.setAdapter(new ArrayAdapter<String>(ctx, R.layout.my_text_time_view, item));
                    myDialog.setListOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View v, int pos, long id) {
                            // The id is sent as a string; DeleteTask decides which request field
                            // it fills.
                            new DeleteTask().execute(cus.getId() + "");
                            myDialog.dismiss();
                        }
                    });
                    myDialog.setCancelBtnOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            myDialog.dismiss();
                        }
                    });
                } else {
                    return false;
                }
                return true;
            }
        });
        contactListAdapter.setOkBtnLintener(new ContactsListAdapter.OnOkBtnLintener() {

            @Override
            public void onClick(ContactPhone base) {
                // The call-result receiver is registered the first time the phone button is tapped.
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction("com.dorteza.pe.receiver.SEND_CALL_PHONE");
                // The flag stops later taps from registering the same receiver twice and tells
                // onDestroy whether there is anything to unregister.
                if (!receiverRegistered) {
                    ctx.registerReceiver(myBroadcastReceiver, intentFilter);
                    receiverRegistered = true;
                }
            }

            @Override
            public void onLable(View v, int strongWeak) {
                if (strongWeak == 1) {
                    // The tapped view's tag must hold a SelectLable; its id and names become the
                    // extras of a new instance of this activity, which then lists that contact's
                    // relations filtered by the label.
                    SelectLable lable_code = (SelectLable) v.getTag();

                    Intent intent = new Intent(ctx, MyWeakListActivity.class);
                    intent.putExtra("strong_id", lable_code.getId() + "");
                    intent.putExtra("strong_name", lable_code.getName());
                    intent.putExtra("lable_code", lable_code.getLableCode());
                    intent.putExtra("lable_name", lable_code.getLableName());
                    startActivity(intent);
                } else {
                    // For any other relation value no new list is opened and a hint dialog is
                    // shown.
                    DialogBoxUtil.showDialog(ctx.getString(R.string.contacts_weak_hit));
                }
            }
        });
        /*
         * 滚动到底部分页的监听
         */
        mlistview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                // Forwarded so RefreshListView's own scroll handling still runs alongside this
                // listener.
                mlistview.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    int count = mlistview.getCount();
                    // Acts only once scrolling stops with the last row, the footer, in view; for
                    // example on page 1 with a last total of 8, moreDataAvailable is false and the
                    // footer reads no more data.
                    if (view.getLastVisiblePosition() == count - 1) {
                        // 加载更多
                        if (!isrefresh && moreDataAvailable()) {
                            showFooterView(FooterView.MORE);
                        } else {
                            showFooterView(FooterView.NO_DATA);
                        }
                    }
                }
            }
        });

    }

    private boolean receiverRegistered = false;
    /**
     * Expects the every_day extra to hold PostSuFail JSON; when parsing yields null no popup is
     * shown.
     */
    private BroadcastReceiver myBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("com.dorteza.pe.receiver.SEND_CALL_PHONE")) {
                PostSuFail base = JSON.parseObject(intent.getStringExtra("every_day"), PostSuFail.class);
                if (base != null)
                    everyPicPopu = new EveryDayPicPopupWindow(ctx, findViewById(R.id.weak_list_layout), base.getBoues());
            }
        }
    };

    /**
     * 上拉加载数据
     */
    private void startRequestForMoreData() {
        // A still-running page load is cancelled so two batches can't be appended for one footer
        // tap.
        if (mDataLoadTask != null && !mDataLoadTask.isCancelled()) {
            mDataLoadTask.cancel(true);
            mDataLoadTask = null;
        }
        if (AppUtil.isNetworkAvailable(this)) {
            mDataLoadTask = new DataLoadTask();
            mDataLoadTask.execute();
            // The footer switches to its loading state and becomes unclickable until DataLoadTask
            // sets the next state.
            showFooterView(FooterView.LOADING);
        } else {
            SearchloadingNextPage = false;
            // Without network the page raised by the footer click is undone, so the next attempt
            // asks for the same page.
            ModelManager.getContactModel().setmListPageNumInList(ModelManager.getContactModel().getmListPageNumInList() - 1);
            DialogBoxUtil.showDialog(getString(R.string.data_load_no_network));
        }

    }

    /**
     * 刷新数据封装
     */
    private void RefreshDataToListView() {
        // Queries with whatever page the contact model holds; SearchRefreshData resets it to the
        // default first, so the result replaces ListData instead of being appended.
        new AsyncTask<Void, Void, List<Contact>>() {

            @Override
            protected List<Contact> doInBackground(Void... params) {
                return ModelManager.getContactModel().getMyContacts(strong_id, lable_code, lable_name, strong_weak);
            }

            @Override
            protected void onPostExecute(List<Contact> result) {
                // Cleared before the finishing check so the flag does not stay set if the activity
                // is closing.
                isrefresh = false;
                // No view work once the activity is finishing.
                if (ctx == null || ctx.isFinishing()) {
                    return;
                }
                // A null result counts as a failed request: the header is closed and the footer
                // shows the no-network text, while the old rows stay.
                if (result == null) {
                    SearchloadingNextPage = false;
                    mlistview.onRefreshComplete();
                    showFooterView(FooterView.NO_CONNECTION);
                } else if (result.size() != 0) {
                    ListData.clear();
                    ListData.addAll(result);
                    contactListAdapter.notifyDataSetChanged();
                    mlistview.onRefreshComplete();
                } else {
                    ListData.clear();
                    ListData.addAll(result);
                    contactListAdapter.notifyDataSetChanged();
                    mlistview.onRefreshComplete();
                }

            }
        }.execute();
    }

    /**
     * 封装刷新方式 SearchRefreshData
     */
    public void SearchRefreshData() {
        // Runs on every onResume as well as on pull-down; without network it only warns and still
        // attempts the load.
        showFooterView(FooterView.HIDE_ALL);
        if (!AppUtil.isNetworkAvailable(this)) {
            DialogBoxUtil.showDialog(getString(R.string.data_load_no_network));
        }
        mlistview.onRefreshing();
        mlistview.setSelection(0);
        // Resetting the page here is what makes the following load the first page rather than the
        // next one.
        ModelManager.getContactModel().setListDefaultPageNum();
        RefreshDataToListView();

    }

    // 设置加载更多数据
    private void showFooterView(FooterView footerView) {
        // Each state sets clickability, the text and the spinner; since HIDE_ALL hides the whole
        // footer, every other state must make it visible again, as the next line does.
        mlistview.setFooterDividersEnabled(false);
        mFooterViewLoading.setVisibility(View.VISIBLE);
        if (footerView == FooterView.MORE) {
            mFooterViewLoading.setClickable(true);
            mFooterViewLoading.findViewById(R.id.customer_loading).setVisibility(View.VISIBLE);
            ((TextView) mFooterViewLoading.findViewById(R.id.customer_loading)).setText(getResources().getString(
                    R.string.more_data));
            mFooterViewLoading.findViewById(R.id.customer_footer_loading).setVisibility(View.GONE);
        } else if (footerView == FooterView.LOADING) {
            // Unclickable while loading so a tap can't raise the page again in the middle of a
            // request.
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
            mFooterViewLoading.setClickable(true);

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
     * 判断是否需要更多的数据
     * 
     */
    public boolean moreDataAvailable() {
        // Treats each page as 10 rows: on page 2 with a last total of 25, 20 < 25 gives true; on
        // page 3, 30 < 25 gives false.
        int i = ModelManager.getContactModel().getmListPageNumInList();
        int j = ModelManager.getContactModel().getmLastTotal();
        return i * 10 < j;
    }

    /**
     * 加载数据
     * 
     */
    private class DataLoadTask extends AsyncTask<Void, Void, List<Contact>> {

        @Override
        protected List<Contact> doInBackground(Void... params) {
            // Same query as a refresh; the page the footer click raised decides which batch comes
            // back.
            return ModelManager.getContactModel().getMyContacts(strong_id, lable_code, lable_name, strong_weak);
        }

        @Override
        protected void onPostExecute(List<Contact> result) {
            if (ctx == null || ctx.isFinishing()) {
                return;
            }

            if (result == null) {
                DialogBoxUtil.showDialog(ctx.getString(R.string.no_network));
                SearchloadingNextPage = false;
                // A failed batch undoes its page increase so tapping the footer retries the same
                // page.
                ModelManager.getContactModel().setmListPageNumInList(ModelManager.getContactModel().getmListPageNumInList() - 1);
                showFooterView(FooterView.NO_CONNECTION);

            } else if (result.size() == 0) {
                showFooterView(FooterView.NO_DATA);
                SearchloadingNextPage = false;

            } else {
                // The footer state is chosen from the model's page and total after the load, then
                // the batch is appended to the rows already shown.
                if (moreDataAvailable()) {
                    showFooterView(FooterView.MORE);
                } else {
                    showFooterView(FooterView.HIDE_ALL);
                }
                ListData.addAll(result);
                contactListAdapter.notifyDataSetChanged();
                SearchloadingNextPage = false;

            }
        }

    }

    /**
     * 删除
     * 
     */
    private class DeleteTask extends AsyncTask<String, Void, PostSuFail> {

        @Override
        protected PostSuFail doInBackground(String... params) {
            // With strong_weak 1 the tapped contact goes in ids and the listed contact in
            // strong_id; with 2 the roles swap; any other value sends an empty map.
            HashMap<String, String> map = new HashMap<String, String>();
            if (strong_weak == 1) {
                map.put("ids", params[0]);
                map.put("strong_id", strong_id);
            } else if (strong_weak == 2) {
                map.put("ids", strong_id);
                map.put("strong_id", params[0]);
            }
            return MyApplication.getApiManager().deleteRelateStrong(map);
        }

        @Override
        protected void onPostExecute(PostSuFail result) {
            // On the branch where isStatus() is false the list is reloaded and the success text is
            // shown, and for relation 2 the application is flagged so contact details get
            // refreshed.
            if (!result.isStatus()) {
                RefreshDataToListView();
                contactListAdapter.notifyDataSetChanged();
                DialogBoxUtil.showDialog(ctx.getString(R.string.success_tip));
                if (strong_weak == 2) {
                    MyApplication.getInstance().setContactDetailRefresh(true);
                }
            } else {
                DialogBoxUtil.showDialog(ctx.getString(R.string.failure_tip));
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering a receiver that was never registered throws, so the flag gates the call.
        if (receiverRegistered) {
            ctx.unregisterReceiver(myBroadcastReceiver);
            receiverRegistered = false;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads from the first page whenever the activity comes to the front, including right
        // after onCreate, so the list picks up changes made in other screens.
        SearchRefreshData();
    }
}
