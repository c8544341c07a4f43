/*
 * Shows and edits the contacts of one customer, whose JSON arrives in the "cus_json" extra.
 * parserContcat takes the contact with id 0 out of the list and keeps it aside in contact; both
 * the back key and the back button append it again and return the whole customer as "detailJson".
 * Adding, linking and editing contacts happen in other screens started for a result, and
 * onActivityResult merges what they return into the shared list. A long press sends a delete
 * request in a background task, and the call button picks one phone number and places the call,
 * while a broadcast receiver waits for a reply that can open an EveryDayPicPopupWindow.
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
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.dorteza.pe.MyApplication;
import com.dorteza.pe.R;
import com.dorteza.pe.api.model.Group;
import com.dorteza.pe.api.model.ModelManager;
import com.dorteza.pe.api.model.entity.Contact;
import com.dorteza.pe.api.model.entity.ContactPhone;
import com.dorteza.pe.api.model.entity.Customer;
import com.dorteza.pe.api.model.entity.MeBoues;
import com.dorteza.pe.api.model.entity.PostSuFail;
import com.dorteza.pe.util.CallPhoneInsertUtil;
import com.dorteza.pe.util.DialogBoxUtil;
import com.dorteza.pe.view.MyListDialog;
import com.dorteza.pe.view.MySingleChooseListDialog;
import com.dorteza.pe.view.adapter.ContactListAdapter;
import com.dorteza.pe.view.adapter.TargetAdapter;
import com.dorteza.pe.view.filterview.EveryDayPicPopupWindow;
import com.dorteza.pe.view.filterview.SelectAddContactPopupWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TargetActivity extends BaseActivity {
    private static final String TAG = "TargetActivity";
    private ListView mListView;
    private ImageButton btnSave;
    private Button relevance;
    private String jsonString;
    /**
     * The list shown by the adapter; after parserContcat it is the customer's own contact list, so
     * changes here are what the back button sends back.
     */
    private List<Contact> mListData;
    private ImageButton btnReturn;
    private Context context;
    /**
     * The contact with id 0, held out of the shown list and appended again just before the
     * customer is returned.
     */
    private Contact contact;
    private TargetAdapter mListItemAdapter;
    private Customer customer;
    /**
     * Request codes that tell onActivityResult which started screen is replying.
     */
    private static final int REST_ADD_CONTACT = 1;
    private static final int REST_ADD_RE_CONTACT = 2;
    private static final int REST_ADD_DE_CONTACT = 3;
    private MySingleChooseListDialog myDialog;
    private MyListDialog myListDialog;
    private ContactListAdapter contactListAdapter;
    /**
     * Id of the contact chosen for deletion, read by DeleteTask when the request finishes to find
     * the row to remove.
     */
    private int delIds = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_target);
        // An empty list first, so mListData is not null when no "cus_json" extra is given;
        // parserContcat replaces it when the extra is present.
        mListData = new ArrayList<Contact>();
        context = this;
        parserContcat();
        initListView();
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Same result as the back button; setResult runs before super.onKeyDown so the result is
        // already set when the back key finishes the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent();
            if (contact != null) {
                mListData.add(contact);
            }
            // The cast requires mListData to be a Group at runtime.
            customer.setContacts((Group) mListData);
            intent.putExtra("detailJson", JSON.toJSONString(customer));
            setResult(Activity.RESULT_OK, intent);
        }
        return super.onKeyDown(keyCode, event);
    }
    private void initListView() {
        mListView = (ListView) findViewById(R.id.country_lvcountry);
        btnReturn = (ImageButton) findViewById(R.id.follow_target_back_button);
        btnSave = (ImageButton) findViewById(R.id.add_contact);
        relevance = (Button) findViewById(R.id.add_relevance_contact);
        // 数据是使用Intent返回
        mListItemAdapter = new TargetAdapter(context,mListData);
        // 绑定数据
        mListView.setAdapter(mListItemAdapter);

        // The same flag hides the add and link buttons here and is passed on to the contact detail
        // screen below.
        boolean isHideAction = getIntent().getBooleanExtra("hide_action", false);
        if(isHideAction){
            btnSave.setVisibility(View.GONE);
            relevance.setVisibility(View.GONE);
        }
        // 绑定监听
        btnReturn.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                if (contact != null) {
                    mListData.add(contact);
                }
                customer.setContacts((Group) mListData);
                intent.putExtra("detailJson", JSON.toJSONString(customer));
                setResult(Activity.RESULT_OK, intent);

                finish();
            }
        });
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The add screen is started as an activity and receives the customer's id as a
                // string together with its name.
                Intent intent = new Intent(context, SelectAddContactPopupWindow.class);
                intent.putExtra("cusId", "" + customer.getId());
                intent.putExtra("companyName", customer.getName());
                startActivityForResult(intent, REST_ADD_CONTACT);
            }
        });
        relevance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent =new Intent(context,RelevanceContactActivity.class);
                // The current list goes out inside the customer JSON so the link screen can see
                // which contacts are already there; the held-out id-0 contact is not part of it.
                customer.setContacts((Group) mListData);
                intent.putExtra("detailJson", JSON.toJSONString(customer));
                startActivityForResult(intent, REST_ADD_RE_CONTACT);
            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                if (mListView == null || mListView.getCount() < position) {
                    return;
                }
                // The row's item is read back through the adapter and opened in the detail screen;
                // an edited contact comes back under REST_ADD_DE_CONTACT.
                Contact cus = (Contact) mListView.getItemAtPosition(position);
                if (cus != null) {
                    Intent intent = new Intent(context, ContactDetailActivity.class);
                    intent.putExtra("id", cus.getId());
                    intent.putExtra("hide_action", getIntent().getBooleanExtra("hide_action", false));
                    startActivityForResult(intent, REST_ADD_DE_CONTACT);
                }
            }
        });
        mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view,
                                           int position, long id) {
                if (mListView == null || mListView.getCount() < position) {
                    return false;
                }
                final Contact cus = (Contact) mListView.getItemAtPosition(position);
                if (cus != null) {
                    // The dialog offers a single entry, and choosing it starts the delete.
                    String[] listData = {getString(R.string.con_msg)};
                    myDialog = new MySingleChooseListDialog(context, context.getString(R.string.relevance_con));
                    myDialog.show();
                    myDialog.listView.setAdapter(new ArrayAdapter(context, R.layout.my_text_time_view, listData));
                    myDialog.setListOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view,
                                                int position, long id) {
                            // The id is kept in a field because DeleteTask's onPostExecute needs
                            // it to find the row, and the task's parameter is only the id as a
                            // string.
                            delIds = cus.getId();
                            new DeleteTask().execute(new String[]{cus.getId() + ""});
                            myDialog.dismiss();
                        }
                    });
                    myDialog.setCancelBtnOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            myDialog.dismiss();
                        }
                    });
                    // Returning true consumes the long press, so a normal click is not also
                    // delivered for the row.
                    return true;
                }
                return false;
            }
        });
        // Builds one ContactPhone per phone number of the contact, each carrying the contact's id,
        // name, full JSON and, when set, its role; a contact with two numbers gives a two-row
        // choice dialog.
        mListItemAdapter.setOkBtnLintener(new TargetAdapter.OnOkBtnLintener() {
            @Override
            public void onClick(Contact mcontact) {
                List<ContactPhone> cpList = new ArrayList<ContactPhone>();
                for (int i=0;i<mcontact.getPhones().size();i++){
                    ContactPhone contactPhone = new ContactPhone();
                    String phone = mcontact.getPhones().get(i);
                    contactPhone.setPhone(phone);
                    contactPhone.setContactId(mcontact.getId().toString());
                    contactPhone.setContactName(mcontact.getName());
                    // The contact's id is also used as the cusid value.
                    contactPhone.setCusid(mcontact.getId()+"");
                    contactPhone.setJson(JSON.toJSONString(mcontact));
                    contactPhone.setBefrom(1);
                    if (mcontact.getRole() != null) {
                        contactPhone.setRoleId(mcontact.getRole().getId() + "");
                        contactPhone.setRoleName(mcontact.getRole().getName());
                    }
                    cpList.add(contactPhone);
                }
                myListDialog = new MyListDialog(context,context.getString(R.string.calltel_phone));
                // With no phone numbers the choice dialog is not shown; a message dialog is shown
                // instead.
                if (cpList.size()>0) {
                    myListDialog.show();
                    contactListAdapter = new ContactListAdapter(context, cpList);
                    myListDialog.listView.setAdapter(contactListAdapter);
                    contactListAdapter.notifyDataSetChanged();
                    myListDialog.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int position,long id) {
                            myListDialog.dismiss();
                            ContactPhone cPhone = contactListAdapter.getItem(position);
                            IntentFilter intentFilter = new IntentFilter();
                            intentFilter.addAction("com.dorteza.pe.receiver.SEND_CALL_PHONE");
                            // The receiver is registered once, on the first call, and the flag
                            // lets onDestroy unregister it only when it was registered, since
                            // unregistering an unregistered receiver throws.
                            if (!receiverRegistered) {
                                context.registerReceiver(myBroadcastReceiver, intentFilter);
                                receiverRegistered = true;
                            }
                            // Registration comes before the call so the receiver is already
                            // listening when the reply broadcast is sent.
                            CallPhoneInsertUtil.CallPhoneInsertContact(cPhone, context);  // 拨打电话操作
                        }
                    });
                }else{
                    DialogBoxUtil.showDialog(getString(R.string.make_call_phone));
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REST_ADD_CONTACT:
                if (resultCode == Activity.RESULT_OK) {
                    if (data != null) {
                        // Contacts of the customer returned by the add screen are appended to the
                        // shown list.
                        String cus_json = data.getStringExtra("customer");
                        if (!TextUtils.isEmpty(cus_json)) {
                            Customer customer = JSON.parseObject(cus_json, Customer.class);
                            mListData.addAll(customer.getContacts());
                            mListItemAdapter.notifyDataSetChanged();
                        }

                        // A "boues" extra opens the popup; keeping it in everyPicPopu lets
                        // onDestroy dismiss it.
                        String json = data.getStringExtra("boues");
                        if (!TextUtils.isEmpty(json)) {
                            MeBoues boues = JSON.parseObject(json, MeBoues.class);
                            everyPicPopu = new EveryDayPicPopupWindow(context,
                                    TargetActivity.this.findViewById(R.id.contact_target_layout),
                                    boues);
                        }
                    }
                }
                break;
            case REST_ADD_RE_CONTACT:
                if (resultCode == Activity.RESULT_OK) {
                    String cus_json = data.getStringExtra("customer");
                    if (!TextUtils.isEmpty(cus_json)) {
                        Customer customer = JSON.parseObject(cus_json, Customer.class);
                        mListData.addAll(customer.getContacts());
                        mListItemAdapter.notifyDataSetChanged();
                    }
                }
                break;
           case REST_ADD_DE_CONTACT:
               if(resultCode == RESULT_OK){
                   // The edited contact replaces the entry with the same id: the old entry is
                   // removed and the new one appended, so editing the first of [A(3), B(5)] gives
                   // [B(5), A'(3)].
                   String con_json = data.getStringExtra("contact");
                   if(!TextUtils.isEmpty(con_json)){
                       Contact contact = JSON.parseObject(con_json,Contact.class);
                       for (int i=0;i<mListData.size();i++){
                           if (mListData.get(i).getId().equals(contact.getId())){
                               mListData.remove(i);
                               break;
                           }
                       }
                       mListData.add(contact);
                       mListItemAdapter.notifyDataSetChanged();
                   }

               }
                break;

            default:
                break;
        }
    }
    /**
     * Reads the customer from the intent; a contact with id 0 is moved out of the list into the
     * contact field, and the rest become the shown list.
     */
    private void parserContcat() {
        jsonString = getIntent().getStringExtra("cus_json");
        if (!TextUtils.isEmpty(jsonString)) {
            Log.e("HQW",jsonString);
            customer = JSON.parseObject(jsonString, Customer.class);
            mListData = customer.getContacts();
            for (int i = 0; i < mListData.size(); i++) {
                Contact con = mListData.get(i);
                if (con.getId() == 0) {
                    contact = con;
                    mListData.remove(i);
                }
            }
        }
    }
    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (receiverRegistered) {
            context.unregisterReceiver(myBroadcastReceiver);
            receiverRegistered = false;
        }
        // The popup may have been opened from either an activity result or the broadcast; it is
        // dismissed here with the activity.
        if (everyPicPopu != null) {
            everyPicPopu.dismiss();
        }
    }
    /**
     * Sends the delete request off the main thread with the id as "ids", then updates the list and
     * shows a tip on the main thread in onPostExecute.
     */
    private class DeleteTask extends AsyncTask<String, Void, PostSuFail> {

        @Override
        protected PostSuFail doInBackground(String... params) {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("ids", params[0]);
            return ModelManager.getSearchCusModel().delReleverCus(map);
        }

        @Override
        protected void onPostExecute(PostSuFail suFail) {
            // A false status is handled as success here: the row with delIds is removed and the
            // success tip shown, while a true status shows the failure tip.
            if (!suFail.isStatus()) {
                for (int i = 0; i < mListData.size(); i++) {
                    if (mListData.get(i).getId() == delIds) {
                        mListData.remove(i);
                    }
                }
                mListItemAdapter.notifyDataSetChanged();
                // 网络访问之后,设置事务需要更新的状态,用于下次更新操作时使用
                MyApplication.getInstance().setSearchListNeedRefresh(true);
                DialogBoxUtil.showDialog(context.getString(R.string.delete_re_success_tip));
            } else {
                DialogBoxUtil.showDialog(context.getString(R.string.delete_re_failure_tip));
            }
        }
    }
    /**
     * The popup opened last, from either the add result or the broadcast.
     */
    EveryDayPicPopupWindow everyPicPopu;
    private boolean receiverRegistered = false;
    /**
     * Handles the reply sent after a call: the "every_day" extra is parsed as PostSuFail, and when
     * parsing gives an object its boues open a popup on the layout root.
     */
    private BroadcastReceiver myBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The action is checked even though the filter registered above holds only this one
            // action.
            if (intent.getAction().equals("com.dorteza.pe.receiver.SEND_CALL_PHONE")) {
                String message = intent.getStringExtra("every_day");
                PostSuFail base = JSON.parseObject(message, PostSuFail.class);
                if (base != null)
                    everyPicPopu = new EveryDayPicPopupWindow(context,
                            TargetActivity.this.findViewById(R.id.contact_target_layout),
                            base.getBoues());
            }
        }

    };
}
