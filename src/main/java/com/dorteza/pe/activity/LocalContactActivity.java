/*
 * Lets the user pick entries from the device address book and send them to the server as new
 * contacts or customers. On each resume an AsyncTask reads every contact that has a phone number,
 * sorts the list by the first letter of each name's spelling and shows it. A search box, a voice
 * input dialog and a letter side bar narrow the list or jump through it. Checked rows live in a
 * static map from position to boolean, and initSelectedContacts turns that map into
 * mSelectedContacts, so it must run before any save step reads the selection. Saving first asks
 * the server for duplicates, then runs addCustomer or addContact depending on the befrom extra; a
 * single pick opens an editing screen, while several picks are posted through DataLoadTask and the
 * outcome goes back to the caller.
 */
package com.dorteza.pe.activity;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.iflytek.speech.RecognizerResult;
import com.iflytek.speech.SpeechConfig;
import com.iflytek.speech.SpeechError;
import com.iflytek.ui.RecognizerDialog;
import com.iflytek.ui.RecognizerDialogListener;
import com.dorteza.pe.MyApplication;
import com.dorteza.pe.R;
import com.dorteza.pe.api.model.DoubleContactStore;
import com.dorteza.pe.api.model.Group;
import com.dorteza.pe.api.model.ModelManager;
import com.dorteza.pe.api.model.entity.Contact;
import com.dorteza.pe.api.model.entity.Customer;
import com.dorteza.pe.api.model.entity.DoubleContact;
import com.dorteza.pe.api.model.entity.PostSuFail;
import com.dorteza.pe.api.model.entity.Results;
import com.dorteza.pe.api.model.entity.Role;
import com.dorteza.pe.util.DialogBoxUtil;
import com.dorteza.pe.util.Logger;
import com.dorteza.pe.view.LoadingProDialog;
import com.dorteza.pe.view.MyDialog;
import com.dorteza.pe.view.adapter.SearchLoaclContactListAdapter;
import com.dorteza.pe.view.contact.CharacterParser;
import com.dorteza.pe.view.contact.PinyinComparator;
import com.dorteza.pe.view.contact.SideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Keeps both the full loaded list and the displayed list in static fields, so their contents
 * outlive a single instance of this screen and are replaced on every load.
 */
public class LocalContactActivity extends BaseActivity {

    private Context context;
    /**
     * Batch JSON of the selection that addContact builds when no nonzero int cusId extra is
     * present; the strong/weak dialog sends it when called with mode 2.
     */
    private String json;
    /**
     * Batch JSON that addContact builds when a nonzero int cusId extra is present; the strong/weak
     * dialog sends it when called with mode 1.
     */
    private String select_json;
    /**
     * Sent as the strong_weak request value. The strong/weak dialog sets it to "1" or "2"; it is
     * null until then, and later saves from this instance reuse the last choice.
     */
    private String strong_weak;
    private RelativeLayout mFooterViewLoading;
    private SearchLoaclContactListAdapter mListItemAdapter;
    private ListView mListView;
    private Customer customer;
    private final static String TAG = "LocalContactActivity";
    private ImageButton btnReturn;
    private TextView btnSave;
    private LinearLayout btnSaveLayout;
    /**
     * Rows behind the adapter. After a load they match ListData in content and order, because
     * filledData sorts ListData in place and returns that same list.
     */
    private static List<Contact> mListData = new ArrayList<Contact>();
    /**
     * Unfiltered contacts from the last load. filterData searches it, and clearing the search box
     * hands it back to the adapter.
     */
    private static List<Contact> ListData = new ArrayList<Contact>();
    /**
     * Passed as the start argument of parserLocalContcat. It is also compared with 1 to decide
     * whether a load shows the progress dialog.
     */
    private static int mListPageNumInList = 0;
    /**
     * Request code for the customer editing screen that addCustomer starts; addContact uses 2 for
     * the contact editing screen.
     */
    private final static int REST_ADD_CONTACT = 1;
    /**
     * Checked state keyed by position in the list the adapter currently shows. It is reset
     * whenever a load, a filter or a cleared search replaces that list.
     */
    private static HashMap<Integer, Boolean> mSelectedContactsMap = new HashMap<Integer, Boolean>();
    /**
     * Contacts whose map entry is true, as rebuilt by initSelectedContacts; null until the first
     * rebuild.
     */
    private Group<Contact> mSelectedContacts;
    private CheckBox selectBtn;
    private LoadingProDialog loadProDialog;
    private ImageButton voice_search_button;
    private ImageButton cancel_search_button;
    private EditText search_plate;
    private RecognizerDialog isrDialog = null;
    private CharacterParser characterParser;
    private PinyinComparator pinyinComparator;
    /**
     * Read from the befrom intent extra, default 1. A value of 0 routes saving through addCustomer
     * and 1 through addContact; the value is also sent to the server with each request.
     */
    private int befrom;
    private MyDialog doubleDialog;
    private MyDialog myStrongWeakDialog;
    private SideBar sideBar;
    private TextView dialog;
    /**
     * JSON list of id and name pairs sent to the duplicate check.
     */
    private String doubleString;

    /**
     * The three footer states that showFooterView draws.
     */
    private enum FooterView {
        LOADING, HIDE_ALL, NO_DATA
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loacl_contact);
        context = this;
        loadProDialog = new LoadingProDialog(this);
        initListView();
        befrom = getIntent().getIntExtra("befrom", 1);
        characterParser = CharacterParser.getInstance();
        pinyinComparator = new PinyinComparator();
    }

    private void initListView() {
        mListView = (ListView) findViewById(R.id.follow_target_listview);
        btnReturn = (ImageButton) findViewById(R.id.follow_target_back_button);
        btnSave = (TextView) findViewById(R.id.follow_target_save);
        btnSaveLayout = (LinearLayout) findViewById(R.id.follow_target_save_layout);
        selectBtn = (CheckBox) findViewById(R.id.follow_target_all_selecte);
        voice_search_button = (ImageButton) findViewById(R.id.voice_search_button);
        cancel_search_button = (ImageButton) findViewById(R.id.cancel_search_button);
        search_plate = (EditText) findViewById(R.id.search_plate);
        sideBar = (SideBar) findViewById(R.id.sidrbar);
        dialog = (TextView) findViewById(R.id.dialog);
        // Lets the side bar show the touched letter in the overlay TextView.
        sideBar.setTextView(dialog);

        mListView.setVerticalScrollBarEnabled(false);
        btnReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns OK without data, so the caller gets a result even when nothing was
                // added.
                setResult(RESULT_OK);
                finish();
            }
        });
        selectBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // With search text present, select-all covers only the rows the adapter reports
                // through getListData. Otherwise it covers every position of mListData.
                String name = search_plate.getText().toString();
                if (!TextUtils.isEmpty(name)) {
                    initSelectMapData(isChecked, mListItemAdapter.getListData());
                }else {
                    initSelectMap(isChecked);
                }
                if (isChecked) {
                    // Rebuilt from the map so the count in the label matches the checked rows; for
                    // example, 12 checked rows give the label the suffix (12).
                    initSelectedContacts();
                    selectBtn.setText(R.string.local_contacts_select_no_all);
                    if (mSelectedContacts.size() > 0) {
                        btnSave.setText(getString(R.string.local_add_contact) + "(" + mSelectedContacts.size() + ")");
                    }
                } else {
                    // Unchecking sets every covered entry to false, so the label drops its count.
                    selectBtn.setText(R.string.local_contacts_select_all);
                    btnSave.setText(getString(R.string.local_add_contact));
                }

            }
        });
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                // 该字母首次出现的位置
                int position = mListItemAdapter.getPositionForSection(s.charAt(0));
                // getPositionForSection gives -1 when no row starts with the touched letter, and
                // in that case the list stays where it is.
                if (position != -1) {
                    mListView.setSelection(position);
                }

            }
        });
        voice_search_button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Recognized text is appended to the search box, which triggers the same filtering
                // as typing.
                showIsrDialog();
            }
        });
        cancel_search_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Emptying the text fires afterTextChanged, which restores the full list and drops
                // the selection.
                search_plate.setText("");
                btnSave.setText(getString(R.string.local_add_contact));
            }
        });
        search_plate.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String name = s.toString();
                // An empty box means the search was cleared. The selection is dropped, and every
                // position of the full list is marked unchecked before the adapter switches back
                // to ListData.
                if (TextUtils.isEmpty(name)) {
                    if (mSelectedContacts != null) {
                        mSelectedContacts.clear();
                    }
                    for (int i = 0; i < ListData.size(); i++) {
                        mSelectedContactsMap.put(i, false);
                    }
                    mListItemAdapter.setIsSelected(mSelectedContactsMap);
                    mListItemAdapter.updateListView(ListData);
                    cancel_search_button.setVisibility(View.GONE);
                    btnSave.setText(getString(R.string.local_add_contact));
                } else {
                    cancel_search_button.setVisibility(View.VISIBLE);
                    // Any nonempty text refilters from ListData on every edit.
                    filterData(s.toString());
                }
            }
        });
        btnSaveLayout.setOnClickListener(targetSaveButtonListener);

        // Built over mListData; each load refills that same list and then calls
        // notifyDataSetChanged.
        mListItemAdapter = new SearchLoaclContactListAdapter(this, mListData);
        mListItemAdapter.setIsSelected(mSelectedContactsMap);
        /** 用于数据获取时提供用户反馈 */
        mFooterViewLoading = (RelativeLayout) LayoutInflater.from(this)
                .inflate(R.layout.view_list_view_loading, null);
        // The footer is added before setAdapter and starts hidden.
        mListView.addFooterView(mFooterViewLoading);
        showFooterView(FooterView.HIDE_ALL);
        mListView.setAdapter(mListItemAdapter);
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int lvisibleItemCount,
                    int totalItemCount) {

            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int pos, long id) {
                // The ViewHolder stored in the row tag gives direct access to the row's checkbox,
                // whose current state is flipped.
                SearchLoaclContactListAdapter.ViewHolder vHollder = (SearchLoaclContactListAdapter.ViewHolder) v.getTag();
                boolean ch = vHollder.checkValue.isChecked();
                // The adapter, the shared map and the checkbox all get the new state, so the row
                // redraws correctly and initSelectedContacts sees the change.
                mListItemAdapter.selectContactByKey(pos, !ch);
                mSelectedContactsMap.put(pos, !ch);
                vHollder.checkValue.setChecked(!ch);
                initSelectedContacts();
                // 更改选择
                if (mSelectedContacts.size() > 0) {
                    // The count appears only while at least one row is checked.
                    btnSave.setText(getString(R.string.local_add_contact) + "(" + mSelectedContacts.size() + ")");
                } else {
                    btnSave.setText(getString(R.string.local_add_contact));
                }
            }
        });

    }

    public void showIsrDialog() {
        // 初始化听写Dialog
        isrDialog = new RecognizerDialog(this, "appid=" + MyApplication.getInstance().getIflytekappKey());
        isrDialog.setListener(new RecognizerDialogListener() {

            @Override
            public void onResults(ArrayList<RecognizerResult> result, boolean isLast) {
                result.size();
                // Only the text of the first result in each callback is used, and every U+3002
                // character is removed before the text is appended.
                String keyWord = result.get(0).text;
                if (!TextUtils.isEmpty(keyWord)) {
                    keyWord = keyWord.replace("\u3002", "");
                    search_plate.append(keyWord);
                }
            }

            @Override
            public void onEnd(SpeechError se) {
            }

        });
        // 设置参数
        isrDialog.setSampleRate(SpeechConfig.RATE.rate16k);
        // 设置语音前端点
        // 设置语音后端点；
        isrDialog.setEngine("sms", "vad_bos=10000,vad_eos=10000", null);
        isrDialog.show();

    }

    

    /*
     * 读取更多操作
     */
    private void startRequestForMoreData() {
        // Shows the loading footer and starts the same full reload that onResume uses.
        showFooterView(FooterView.LOADING);
        loaclContactLoadTask();
    }

    private void showFooterView(FooterView footerView) {
        // The footer is made visible first, and each state then sets its progress and text
        // children. HIDE_ALL hides both children and then the footer itself.
        mListView.setFooterDividersEnabled(false);
        mFooterViewLoading.setVisibility(View.VISIBLE);
        if (footerView == FooterView.LOADING) {
            /** 正在读取内容设置监听为false */
            mFooterViewLoading.setClickable(false);
            mFooterViewLoading.findViewById(R.id.customer_loading).setVisibility(View.VISIBLE);
            mFooterViewLoading.findViewById(R.id.customer_footer_loading).setVisibility(
                    View.VISIBLE);
            ((TextView) mFooterViewLoading.findViewById(R.id.customer_loading)).setText(getResources().getString(R.string.data_loading));
        } else if (footerView == FooterView.NO_DATA) {
            /** 没有内容可读取设置监听为true */
            mFooterViewLoading.setClickable(true);
            // NO_DATA keeps the text line but hides the progress indicator.
            mFooterViewLoading.findViewById(R.id.customer_loading).setVisibility(View.VISIBLE);
            mFooterViewLoading.findViewById(R.id.customer_footer_loading).setVisibility(View.GONE);
            ((TextView) mFooterViewLoading.findViewById(R.id.customer_loading)).setText(getResources().getString(R.string.no_data_more));
        } else if (footerView == FooterView.HIDE_ALL) {
            mFooterViewLoading.setClickable(true);
            mFooterViewLoading.findViewById(R.id.customer_footer_loading).setVisibility(View.GONE);
            mFooterViewLoading.findViewById(R.id.customer_loading).setVisibility(View.GONE);
            mFooterViewLoading.setVisibility(View.GONE);
        }
    }

    /**
     * 为ListView填充数据
     */
    private List<Contact> filledData(List<Contact> date) {
        // Holds the last computed first letter from one iteration to the next.
        String sortString = "";
        for (int i = 0; i < date.size(); i++) {
            Contact sortModel = date.get(i);
            // 汉字转换成拼音
            String pinyin = characterParser.getSelling(sortModel.getName());
            if (!TextUtils.isEmpty(sortModel.getName())) {
                sortString = pinyin.substring(0, 1).toUpperCase();
            }

            // 正则表达式，判断首字母是否是英文字母
            if (sortString.matches("[A-Z]")) {
                sortModel.setSortLetters(sortString.toUpperCase());
            } else {
                sortModel.setSortLetters("#");
            }
        }
        // Sorts the passed list in place and returns it, so the caller's list is reordered as
        // well.
        Collections.sort(date, pinyinComparator);
        Collections.sort(date, new PinyinComparator());
        return date;

    }

    /**
     * 根据输入框中的值来过滤数据并更新ListView
     * 
     * @param filterStr
     */
    private void filterData(String filterStr) {
        List<Contact> filterDateList = new ArrayList<Contact>();
        // An empty filter uses ListData itself; the nonempty branch collects matches into a new
        // list.
        if (TextUtils.isEmpty(filterStr)) {
            filterDateList = ListData;
        } else {
            filterDateList.clear();
            for (Contact sortModel : ListData) {
                String name = sortModel.getName();
                // A contact matches when the text occurs anywhere in its name or its spelling
                // starts with the text. For example, ab matches a name spelled abc.
                if (name.indexOf(filterStr.toString()) != -1
                        || characterParser.getSelling(name)
                                .startsWith(filterStr.toString())) {
                    filterDateList.add(sortModel);
                    Log.e("HQW", name);
                }
            }
        }
        // 根据a-z进行排序
        Collections.sort(filterDateList, pinyinComparator);
        // Positions now refer to the filtered list, so all old check marks are dropped and each
        // filtered position starts unchecked; for example, 3 matches leave keys 0, 1 and 2 set to
        // false.
        mSelectedContactsMap.clear();
        for (int i = 0; i < filterDateList.size(); i++) {
            mSelectedContactsMap.put(i, false);
        }
        mListItemAdapter.setIsSelected(mSelectedContactsMap);
        mListItemAdapter.updateListView(filterDateList);
    }

    private View.OnClickListener targetSaveButtonListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Rebuilt first because the map may have changed since the last rebuild.
            initSelectedContacts();
            if (mSelectedContacts.size() > 0) {
                // Only the id and name of each selected contact go to the duplicate check. The
                // save path chosen by befrom then runs from DoubleDataLoadTask's result.
                Group<DoubleContact>group = new Group<DoubleContact>();
                for (int i = 0; i < mSelectedContacts.size(); i++) {
                    Contact contact = mSelectedContacts.get(i);
                    DoubleContact doubleContact = new DoubleContact();
                    doubleContact.setId(contact.getId());
                    doubleContact.setName(contact.getName());
                    group.add(doubleContact);
                }
                doubleString = JSON.toJSONString(group);
                new DoubleDataLoadTask().execute(doubleString);
                // For more than 200 selections, the progress dialog is given the saving message
                // after the check task has started.
                if (mSelectedContacts.size() > 200) {
                    loadProDialog.setMessage(context.getString(R.string.data_saveing));
                }
            } else {
                // With nothing selected, a tip dialog is shown instead.
                if (mSelectedContacts.size() > 200) {
                    loadProDialog.setMessage(context.getString(R.string.data_saveing));
                }else {
                    DialogBoxUtil.showDialog(context.getString(R.string.re_contact_tip));
                }
                
            }

        }
    };

    /**
     * 初始化SelectMap
     */
    public void initSelectMap(boolean b) {

        // Sets the first mListData.size() positions without clearing the map first, then redraws.
        for (int i = 0; i < mListData.size(); i++) {
            mSelectedContactsMap.put(i, b);
        }
        mListItemAdapter.setIsSelected(mSelectedContactsMap);
        mListItemAdapter.notifyDataSetChanged();
    }

    /**
     * 初始化SelectMap
     */
    public void initSelectMapData(boolean b,List<Contact> daContacts) {
        // Clears the map first so only positions of the passed list remain; for example, 4
        // filtered rows leave exactly keys 0 to 3.
        mSelectedContactsMap.clear();
        for (int i = 0; i < daContacts.size(); i++) {
            mSelectedContactsMap.put(i, b);
        }
        mListItemAdapter.setIsSelected(mSelectedContactsMap);
        mListItemAdapter.notifyDataSetChanged();
    }

    /**
     * 初始化选择的联系人
     */
    public void initSelectedContacts() {
        // Created on first use and cleared each time, so it holds only contacts from the current
        // map.
        if (mSelectedContacts == null) {
            mSelectedContacts = new Group<Contact>();
        }
        mSelectedContacts.clear();
        // HashMap iteration order, not list position, decides the order of mSelectedContacts.
        Iterator<Map.Entry<Integer, Boolean>> it = mSelectedContactsMap.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<Integer, Boolean> entry = it.next();
            boolean b = entry.getValue();
            if (b) {
                Integer pos = entry.getKey();
               Logger.Logd("POS==============" + pos);
                // Positions of -1 are skipped, as are positions for which the adapter returns
                // null.
                if (pos != -1) {
                    Contact contact = mListItemAdapter.getItem(pos);
                    if (contact != null)
                        mSelectedContacts.add(contact);
                }
            }
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Any OK result from a started screen closes this one. For request codes 1 and 2, that
        // screen's data is passed on to the caller.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
            case REST_ADD_CONTACT:
                if (requestCode == REST_ADD_CONTACT && resultCode == RESULT_OK) {
                    setResult(RESULT_OK, data);
                }
                break;
            }
            switch (requestCode) {
            case 2:
                if (requestCode == 2 && resultCode == RESULT_OK) {
                    setResult(RESULT_OK, data);
                }
                break;
            }
            this.finish();
        }
    }

    /**
     * 添加客户
     */
    public void addCustomer() {
        // JSON of the whole selection, used when no nonzero customer id was passed.
        String json = JSON.toJSONString(mSelectedContacts);
        // Read here as an int extra, while addContact also reads cusId as a String extra.
        int cusid = getIntent().getIntExtra("cusId", 0);
        if (mSelectedContacts.size() > 0) {
            // A single pick is copied into a Customer and opened in CustomerManageActivity under
            // request code 1 for editing.
            if (mSelectedContacts.size() == 1) {
                Contact contact = mSelectedContacts.get(0);
                Customer customer = new Customer();
                customer.setName(contact.getName());
                customer.setAddress(contact.getAddress());
                customer.setPhone(contact.getMobile());
                customer.setDescribe(contact.getDescription());
                customer.setPostalcod(contact.getPostalcode());
                customer.setCompanyProvince(contact.getProvName());
                String jsonCus = JSON.toJSONString(customer);
                Intent intent = new Intent(this, CustomerManageActivity.class);
                intent.putExtra("jsonCus", jsonCus);
                startActivityForResult(intent, 1);
            } else {
                // 用于从跟进或者客户时添加联系人
                if (cusid != 0) {
                    // Every selected contact is given the customer id before serialization. The
                    // contacts themselves are changed, so the JSON built next carries the id.
                    Group<Contact> mselect = new Group<Contact>();
                    for (int i = 0; i < mSelectedContacts.size(); i++) {
                        Contact con = mSelectedContacts.get(i);
                        con.setCusId(cusid);
                        mselect.add(con);
                    }
                    String select_json = JSON.toJSONString(mSelectedContacts);
                    // Several picks on this path go straight to DataLoadTask with whatever
                    // strong_weak currently holds.
                    new DataLoadTask().execute(select_json);
                } else {
                    // 跳过对话框直接进行操作
                    new DataLoadTask().execute(json);
                }
            }
        }
    }

    /**
     * 添加联系人
     */
    public void addContact() {
        if (mSelectedContacts.size() > 0) {
            // A single pick opens ContactManageActivity under request code 2, passing on the
            // caller's cusId and companyName string extras.
            if (mSelectedContacts.size() == 1) {
                Contact contact = mSelectedContacts.get(0);
                String jsonCon = JSON.toJSONString(contact);
                Intent intent = new Intent(this, ContactManageActivity.class);
                intent.putExtra("jsonCon", jsonCon);
                intent.putExtra("cusId", getIntent().getStringExtra("cusId"));
                intent.putExtra("companyName", getIntent().getStringExtra("companyName"));
                startActivityForResult(intent, 2);
            } else {
                // The same key is read as an int here. It stays 0 when the extra was put as a
                // String, and in that case the json branch below is taken.
                int cusid = getIntent().getIntExtra("cusId", 0);
                // 用于从跟进或者客户时添加联系人
                for (int i = 0; i < mSelectedContacts.size(); i++) {
                    // When the string cusId extra is present, each contact gets it parsed as an
                    // integer, together with the company name.
                    if (!TextUtils.isEmpty(getIntent().getStringExtra("cusId"))) {
                        mSelectedContacts.get(i).setCusId(
                                Integer.valueOf(getIntent().getStringExtra("cusId")));
                        mSelectedContacts.get(i).setCusName(
                                getIntent().getStringExtra("companyName"));
                    }
                }
                json = JSON.toJSONString(mSelectedContacts);
                // 用于从跟进或者客户时添加联系人
                if (cusid != 0) {
                    Group<Contact> mselect = new Group<Contact>();
                    for (int i = 0; i < mSelectedContacts.size(); i++) {
                        Contact con = mSelectedContacts.get(i);
                        con.setCusId(cusid);
                        mselect.add(con);
                    }
                    select_json = JSON.toJSONString(mSelectedContacts);
                    // This branch always has more than one contact, so the strong/weak dialog
                    // opens in mode 1 and later sends select_json.
                    if (mSelectedContacts.size() > 1) {
                        showStrongWeakDialog(context.getString(R.string.add_into_warnning), 1);
                    } else {
                        new DataLoadTask().execute(select_json);
                    }
                } else {
                    // Mode 2 makes the dialog send json instead.
                    if (mSelectedContacts.size() > 1) {
                        showStrongWeakDialog(context.getString(R.string.add_into_warnning), 2);
                    } else {
                        new DataLoadTask().execute(json);
                    }
                }
            }
        }
    }

    /**
     * Reads the whole address book in two queries. The first puts every contact into an id-to-name
     * map and collects the ids of those with a phone number; the second fetches the phones for
     * those ids.
     */
    public List<Contact> parserLocalContcat(int start, int limit) {
        List<Contact> loacList = new ArrayList<Contact>();
        Map<Integer, String> map = new HashMap<Integer, String>();
        // 获得通讯录信息 ，URI是ContactsContract.Contacts.CONTENT_URI
        ContentResolver contentResolver = getContentResolver();
        Cursor cursor = contentResolver.query(ContactsContract.Contacts.CONTENT_URI, null, null, null, null);
        String contactIds = "";
        int i = 0;
        // Ids with a phone are joined with commas; for example, contacts 3 and 8 with phones and 5
        // without give 3,8.
        while (cursor.moveToNext()) {
            String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
            map.put(cursor.getInt(cursor.getColumnIndex(ContactsContract.Contacts._ID)), cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME)));// 按ID把名字放在map中
            int HasPhone = cursor.getInt(cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
            if (HasPhone > 0) {
                if (i != 0) {
                    contactIds = contactIds + ",";
                }
                contactIds = contactIds + contactId;
                i++;
            }
        }
        cursor.close();
        // 没有带电话的联系人时无需查询电话
        if (TextUtils.isEmpty(contactIds)) {
            // With no phone-bearing contacts, an empty list is returned and no phone query runs.
            return loacList;
        }
        // One Contact is built per phone row, so a contact with two numbers appears twice with the
        // same id and name.
        Cursor PhoneCursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, "contact_id in ( " + contactIds + ")", null, null);
        if (PhoneCursor.moveToFirst()) {
            do {
                String phoneNumber = PhoneCursor.getString(PhoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                int nowContact = PhoneCursor.getInt(PhoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.CONTACT_ID));
                Contact contacts = new Contact();
                contacts.setId(nowContact);
                contacts.setMobile(phoneNumber);
                contacts.setName(map.get(nowContact));
                loacList.add(contacts);
                Log.i("ContentProvider", "联系人电话: " + phoneNumber);
                Log.i("ContentProvider", "联系人ID: " + nowContact);
            } while (PhoneCursor.moveToNext());
        }
        PhoneCursor.close();
        return loacList;
    }

    /**
     * Runs the address book read off the main thread. onPostExecute either replaces both static
     * lists and resets all check marks and labels, or shows the no-data footer when nothing came
     * back.
     */
    private void loaclContactLoadTask() {
        new AsyncTask<Void, Void, List<Contact>>() {

            @Override
            protected List<Contact> doInBackground(Void... params) {
                List<Contact> list = parserLocalContcat(mListPageNumInList, 10);
                return list;
            }

            @Override
            protected void onPostExecute(List<Contact> result) {
                loadProDialog.dismiss();
                // An empty result leaves the old lists in place and shows NO_DATA.
                if (result.size() > 0) {
                    showFooterView(FooterView.HIDE_ALL);
                    mListData.clear();
                    ListData.clear();
                    ListData.addAll(result);
                    // filledData sorts ListData in place, so both lists end up in the same sorted
                    // order.
                    mListData.addAll(filledData(ListData));
                    // The selection map is rebuilt for the new size with every entry false, and
                    // then the old selection is discarded.
                    initSelectMap(false);
                    if (mSelectedContacts != null && mSelectedContacts.size() > 0) {
                        mSelectedContacts.clear();
                    }
                    mListItemAdapter.setIsSelected(mSelectedContactsMap);
                    mListItemAdapter.notifyDataSetChanged();
                    btnSave.setText(getString(R.string.local_add_contact));
                    selectBtn.setText(R.string.local_contacts_select_all);
                    // If the box was checked, unchecking it fires the select-all listener, which
                    // resets the map and labels again.
                    selectBtn.setChecked(false);
                    System.out.println("================");
                } else {
                    showFooterView(FooterView.NO_DATA);
                }

            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // The progress dialog is shown only when mListPageNumInList equals 1;
                // onPostExecute dismisses it in either outcome.
                if (mListPageNumInList == 1) {
                    loadProDialog.show();
                }
            }
        }.execute();

    }

    /**
     * Splits a comma-separated phone string. For example, 123,456 gives [123, 456], a string
     * without commas gives a one-element list, and null gives null.
     */
    public List<String> getPhoneLists(String phone) {
        List<String> list = new ArrayList<String>();
        String[] phons;
        if (phone != null) {
            if (phone.contains(",")) {
                phons = phone.split(",");
                for (int i = 0; i < phons.length; i++) {
                    list.add(phons[i]);
                }
            } else {
                list.add(phone);
            }
        } else {
            list = null;
        }

        return list;

    }

    /**
     * 保存联系人
     */
    private class DataLoadTask extends AsyncTask<String, Void, PostSuFail> {
        @Override
        protected PostSuFail doInBackground(String... params) {
            // Sends the batch JSON, befrom and strong_weak through the API manager's addContact.
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("batch_add", params[0]);
            map.put("befrom", befrom + "");
            map.put("strong_weak", strong_weak);
            return MyApplication.getApiManager().addContact(map);
        }

        @Override
        protected void onPostExecute(PostSuFail result) {
            // The success branch runs when isStatus() returns false, as in DoubleDataLoadTask.
            if (!result.isStatus()) {
                DialogBoxUtil.showDialog(context.getString(R.string.add_success_tip));
                MyApplication.getInstance().setSearchListContactRefresh(true);
                Intent intent = new Intent();
                // Built so the saved contacts can be returned to the caller as JSON in the result
                // intent.
                customer = new Customer();
                Group<Contact> contacts = new Group<Contact>();
                // phones is created anew for each contact inside the loop, so each contact refers
                // to a list that holds only its own numbers.
                List<String> phones;
                List<Results> array;
                for (int i = 0; i < mSelectedContacts.size(); i++) {
                    Contact con = mSelectedContacts.get(i);
                    Role role = new Role();
                    // Every returned contact gets the same fixed role with id 6.
                    role.setId(6);
                    role.setName("使用评估");
                    // getIds pairs submitted ids with server ids; a pair whose key matches the
                    // contact's id replaces that id with the pair's value.
                    if (result.getIds() != null) {
                        array = result.getIds();
                        for (int j = 0; j < array.size(); j++) {
                            if (array.get(j).getKey().equals(con.getId())) {
                                con.setId(array.get(j).getValue());
                            }
                        }
                    }
                    con.setRole(role);
                    phones = new ArrayList<String>();
                    if (getPhoneLists(con.getMobile()) != null) {
                        phones.addAll(getPhoneLists(con.getMobile()));
                    }
                    con.setPhones(phones);
                    contacts.add(con);
                    // The loop stops after index 21, so at most 22 contacts go into the returned
                    // customer even when more were saved.
                    if (i > 20) {
                        break;
                    }
                }
                customer.setContacts(contacts);
                intent.putExtra("customer", JSON.toJSONString(customer));
                // The server's boues value is passed back alongside the customer.
                intent.putExtra("boues", JSON.toJSONString(result.getBoues()));
                setResult(RESULT_OK, intent);
                // befrom 0 flags the customer search list for refresh, and befrom 1 flags the
                // contact search list.
                if (befrom == 0) {
                    MyApplication.getInstance().setSearchListNeedRefresh(true);
                } else if (befrom == 1) {
                    MyApplication.getInstance().setSearchListContactRefresh(true);
                }
                loadProDialog.dismiss();
                finish();
            } else {
                loadProDialog.dismiss();
                DialogBoxUtil.showDialog(context.getString(R.string.add_failure_tip));
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Progress is shown before the request and dismissed in both outcomes.
            loadProDialog.show();
        }

    }

    /**
     * 重复的联系人
     */
    public void showDoubleDialog(String des, final List<DoubleContact> contact) {
        // A new dialog is created on each call. Cancel drops the duplicates and OK keeps them;
        // both then continue with the save path that befrom selects.
        doubleDialog = new MyDialog(context);
        doubleDialog.show();
        doubleDialog.setCanceledOnTouchOutside(false);
        doubleDialog.setTitle(context.getString(R.string.add_double_contacts));
        doubleDialog.setMessage(des);
        doubleDialog.setOkBtnText(context.getString(R.string.add_into_double));
        doubleDialog.setCancelBtnText(context.getString(R.string.add_into_nodouble));
        doubleDialog.setCancelBtnOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes every selected contact whose name equals a duplicate's name, ignoring
                // case. The index steps back after each removal so the contact moved into that
                // slot is checked too; for example, removing index 2 rechecks the new item at 2.
                for (int i = 0; i < mSelectedContacts.size(); i++) {
                    for (int j = 0; j < contact.size(); j++) {
                        if (mSelectedContacts.get(i).getName().equalsIgnoreCase(contact.get(j).getName())) {
                            mSelectedContacts.remove(i);
                            // 删除后下一项移到当前位置，需重新检查
                            i--;
                            break;
                        }
                    }
                }
                if (befrom == 0) {
                    addCustomer();
                } else if (befrom == 1) {
                    addContact();
                }
                doubleDialog.dismiss();
            }
        });
        doubleDialog.setOkBtnOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (befrom == 0) {
                    addCustomer();
                } else if (befrom == 1) {
                    addContact();
                }
                doubleDialog.dismiss();
            }
        });

    }

    /**
     * 添加联系人或客户是否为过强联系人
     */
    public void showStrongWeakDialog(String des, final int befrom) {
        // The befrom parameter hides the field here: 1 sends select_json and 2 sends json. Cancel
        // sets strong_weak to "1" and OK sets "2" before starting DataLoadTask.
        myStrongWeakDialog = new MyDialog(context);
        myStrongWeakDialog.show();
        myStrongWeakDialog.setCanceledOnTouchOutside(false);
        myStrongWeakDialog.setTitle(context.getString(R.string.add_double_contacts));
        myStrongWeakDialog.setMessage(des);
        myStrongWeakDialog.setOkBtnText(context.getString(R.string.add_into_weak));
        myStrongWeakDialog.setCancelBtnText(context.getString(R.string.add_into_strong));
        myStrongWeakDialog.setCancelBtnOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                strong_weak = "1";
                if (befrom == 1) {
                    new DataLoadTask().execute(select_json);
                } else if (befrom == 2) {
                    new DataLoadTask().execute(json);
                }
            }
        });
        myStrongWeakDialog.setOkBtnOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                strong_weak = "2";
                if (befrom == 1) {
                    new DataLoadTask().execute(select_json);
                } else if (befrom == 2) {
                    new DataLoadTask().execute(json);
                }
            }
        });

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every resume resets the check marks and reloads the address book, so a selection never
        // survives leaving the screen.
        initSelectMap(false);
        loaclContactLoadTask();
        if (mSelectedContacts != null) {
            mSelectedContacts.clear();
        }
        selectBtn.setChecked(false);
        btnSave.setText(getString(R.string.local_add_contact));
    }

    private class DoubleDataLoadTask extends AsyncTask<String, Void, DoubleContactStore> {

        @Override
        protected DoubleContactStore doInBackground(String... params) {
            HashMap<String, String> map = new HashMap<String, String>();
            // The id and name JSON is sent under search, together with befrom, to the contact
            // model's duplicate lookup.
            map.put("search", params[0]);
            map.put("befrom", befrom + "");
            return ModelManager.getContactModel().getDoubleContacts(map);
        }

        @Override
        protected void onPostExecute(DoubleContactStore result) {
            loadProDialog.dismiss();
            // A false status counts as success; otherwise the task ends after dismissing the
            // progress dialog.
            if (!result.isStatus()) {
                String deString;
                // The names of the duplicates are appended to the message text, separated by
                // commas; for example, rows Li and Wang give the message followed by Li,Wang.
                if (result.getRows().size() > 0) {
                    deString = context.getString(R.string.add_into_doublecontact);
                    for (int i = 0; i < result.getRows().size(); i++) {
                        if (i != 0) {
                            deString += ",";
                        }
                        deString += result.getRows().get(i).getName();
                    }
                    showDoubleDialog(deString, result.getRows());
                }else {
                    // With no duplicates, saving continues straight to the path for befrom; values
                    // other than 0 and 1 stop here.
                    if (befrom == 0) {
                        addCustomer();
                    } else if (befrom == 1) {
                        addContact();
                    }
                }
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loadProDialog.show();
        }

    }
}
