/*
 * Shows the user's contacts as known by the server, split into people who can be added (positive
 * sysid) and people who can only be invited, each group led by a header row. Every search-text
 * change and every onResume start LoadFriendsStatus with the current text. Its result fills the
 * two bucket lists, and initViews flattens them into contactFriends and attaches a fresh adapter.
 * Adapter callbacks either open an SMS invite or send a friend request through AddFriend, which
 * marks the row by its flat position. UploadPhones reads the device address book with
 * parserLocalContcat and sends it to the server before refreshing.
 */
package com.dorteza.pe.activity;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.avos.avoscloud.LogUtil;
import com.dorteza.pe.R;
import com.dorteza.pe.api.model.ModelManager;
import com.dorteza.pe.chat.api.model.SocialModelManager;
import com.dorteza.pe.chat.entity.ContactFriend;
import com.dorteza.pe.util.DialogBoxUtil;
import com.dorteza.pe.view.adapter.ContactFriendAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ContactFriendActivity extends BaseActivity {

	/**
	 * Left package-private so the injector can assign it directly.
	 */
	@InjectView(R.id.list_friend)
	ListView list_friend;
	@InjectView(R.id.search_back_btn)
	ImageButton search_back_btn;
	@InjectView(R.id.search_plate)
	EditText search_plate;
	@InjectView(R.id.ll_searchText)
	LinearLayout ll_searchText;
	private ContactFriendAdapter contactFriendAdapter;
    /**
     * Flat list handed to the adapter, with header rows mixed in. Adapter positions index into it,
     * not into the two bucket lists.
     */
    private List<ContactFriend> contactFriends = new ArrayList<ContactFriend>();
    /**
     * Buckets filled from the last server result; initViews copies them into contactFriends.
     */
    private List<ContactFriend> toAddFriends = new ArrayList<ContactFriend>();
    private List<ContactFriend> toInviteFriends = new ArrayList<ContactFriend>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_friend);
        // Must run before initListener and initViews, which use the injected views.
        ButterKnife.inject(this);
        initListener();
        // On first creation both buckets are empty, so this attaches an empty adapter. A later
        // null result can therefore call notifyDataSetChanged on it.
        initViews();
    }

    private void refreshContact() {
        String str = search_plate.getText().toString();

        if (str != null) {
            new LoadFriendsStatus().execute(str);
        }else {
            new LoadFriendsStatus().execute("");
        }
    }

    private void initListener() {

        // Every edit triggers exactly one refresh. Non-empty text hides the hint and refreshes in
        // onTextChanged; empty text hides and then re-shows the hint and refreshes in
        // afterTextChanged.
        search_plate.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                ll_searchText.setVisibility(View.GONE);
                String input = s.toString();
                if (!TextUtils.isEmpty(input)) {
                    refreshContact();
                }
            }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void afterTextChanged(Editable s) {
                String input = s.toString();
                if (TextUtils.isEmpty(input)){
                    ll_searchText.setVisibility(View.VISIBLE);
                    refreshContact();
                }
            }
        });
        search_back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Appends to contactFriends without clearing it, so callers clear it first, as onPostExecute
     * does. For example, 2 addable and 3 invitable friends give 7 rows: a header, 2 entries, a
     * header and 3 entries. Header rows carry setModel(true).
     */
    private void initViews(){

        if (toAddFriends.size() > 0){
            ContactFriend titile_top = new ContactFriend();
            titile_top.setPhonename(toAddFriends.size() +"个待添加好友");
            titile_top.setModel(true);
            contactFriends.add(titile_top);
            contactFriends.addAll(toAddFriends);
        }

        if (toInviteFriends.size() > 0) {
            ContactFriend titile_top = new ContactFriend();
            titile_top.setPhonename(toInviteFriends.size() + "个待邀请好友");
            titile_top.setModel(true);
            contactFriends.add(titile_top);
            contactFriends.addAll(toInviteFriends);
        }



        // A new adapter and listener are built on every reload instead of the old adapter being
        // updated.
        contactFriendAdapter = new ContactFriendAdapter(ctx,contactFriends);

        list_friend.setAdapter(contactFriendAdapter);

        contactFriendAdapter.setOkBtnLintener(new ContactFriendAdapter.OnOkBtnLintener() {
            @Override
            public void inviteFriend(int id, int pos) {
                // pos indexes contactFriends with its header rows included, so it must be the
                // adapter's flat row position.
                Uri smsToUri = Uri.parse("smsto:"+contactFriends.get(pos).getPhoneno());
                Intent mIntent = new Intent(android.content.Intent.ACTION_SENDTO, smsToUri);
                // The SMS body joins invite_msg1, the friend's number, invite_msg2, the user's
                // truename, the username in parentheses, and invite_msg3.
                mIntent.putExtra("sms_body", ctx.getString(R.string.invite_msg1)
                        + contactFriends.get(pos).getPhoneno() + ctx.getString(R.string.invite_msg2)
                        + ModelManager.getUserModel().getUserState("truename")
                        + "(" + ModelManager.getUserModel().getUserState("username") + ")"
                        + ctx.getString(R.string.invite_msg3));
                startActivity(mIntent);
            }

            @Override
            public void addFriend(int id, int pos) {
                // id becomes the request's fidy; pos is kept so the row can be marked once the
                // request is sent.
                new AddFriend().execute(id, pos);

            }
        });
    }

    /**
     * Two queries. The first maps every contact ID to its display name and joins the IDs of
     * contacts that have phone numbers into a comma list, such as "3,7". The second fetches phone
     * rows for those IDs, so a contact with two numbers yields two entries sharing one ID and
     * name.
     */
    public List<ContactFriend> parserLocalContcat(){
        Map<Integer, String> contactIdMap = new HashMap<Integer, String>();
        ContentResolver cr = this.getContentResolver();
        String condition = "";
        int count2 = 0;
        Cursor cursor = cr.query(ContactsContract.Contacts.CONTENT_URI,null,null,null, null);
        while (cursor.moveToNext()){
            String contacts_id = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID)); // 联系人ID
            contactIdMap.put(cursor.getInt(cursor.getColumnIndex(ContactsContract.Contacts._ID)), cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME))); // 联系人名称
            if (cursor.getInt(cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER)) > 0){ // 该联系人有电话
                // The first ID gets no leading comma, so two IDs give "3,7" rather than ",3,7".
                condition += ( (count2 == 0) ? contacts_id : ("," + contacts_id) );
                count2++;
            }
        }
        cursor.close();
        // The joined ID list is placed straight into an IN clause of the selection.
        Cursor cursor2 =  this.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, "contact_id in ( "+condition+")", null, null);
        int count = 0;
        List<ContactFriend> loacList = new ArrayList<ContactFriend>();
        if (cursor2.moveToFirst()){
            do{
                String phone_number = cursor2.getString(cursor2.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                int num_id = cursor2.getInt(cursor2.getColumnIndex(ContactsContract.CommonDataKinds.Phone.CONTACT_ID));
                ContactFriend contacts = new ContactFriend();
                contacts.setId(num_id);
                contacts.setPhoneno(phone_number);
                contacts.setPhonename(contactIdMap.get(num_id));
                loacList.add(contacts);
                count++;
            }while(cursor2.moveToNext());
        }
        cursor2.close();
        return loacList;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads each time the screen becomes visible, which includes the first start right after
        // onCreate.
        refreshContact();
    }

    private class LoadFriendsStatus extends AsyncTask<String,Void,List<ContactFriend>> {
        @Override
        protected List<ContactFriend> doInBackground(String... params) {
            HashMap<String,String> map = new HashMap<String, String>();
            map.put("param", params[0]);
            return SocialModelManager.getIntance().getFriendStatus(map);
        }

        @Override
        protected void onPostExecute(List<ContactFriend> result) {
            if (result != null){
                contactFriends.clear();
                toAddFriends.clear();
                toInviteFriends.clear();
                int len = result.size();
                for (int i = 0;i < len;i++){
                    // A positive sysid means the contact is already a registered user who can be
                    // added. Zero or negative goes to the invite bucket.
                    if (result.get(i).getSysid() != 0 && result.get(i).getSysid() > 0){
                        toAddFriends.add(result.get(i));
                    }else {
                        toInviteFriends.add(result.get(i));
                    }
                }
                initViews();
            }else{
                // On a null result the lists are emptied and the existing adapter is told, so the
                // screen shows no rows.
                contactFriends.clear();
                toAddFriends.clear();
                toInviteFriends.clear();
                contactFriendAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Sends type "0", the current user's id as fidx and the contact id as fidy. pos is stored in
     * the background step and read back in onPostExecute.
     */
    private class AddFriend extends AsyncTask<Integer,Void,String> {
        int pos = 0;
        @Override
        protected String doInBackground(Integer... params) {
            HashMap<String,String> map = new HashMap<String, String>();
            map.put("type","0");
            map.put("fidx",ModelManager.getUserModel().getUserState("userid"));
            map.put("fidy", params[0] + "");
            pos = params[1];
            return SocialModelManager.getIntance().addFriend(map);
        }

        @Override
        protected void onPostExecute(String result) {
            // Any non-null reply counts as sent: the row at pos is flagged with issendadd 1 and
            // the list redraws.
            if (result != null){
                DialogBoxUtil.showDialog("添加申请已发送");
                contactFriends.get(pos).setIssendadd(1);
                contactFriendAdapter.notifyDataSetChanged();
            }

        }
    }

    /**
     * Builds the same request fields as AddFriend but sends them through inviteFriend, then flags
     * the row the same way.
     */
    private class InviteFriend extends AsyncTask<Integer,Void,String> {
        int pos = 0;
        @Override
        protected String doInBackground(Integer... params) {
            HashMap<String,String> map = new HashMap<String, String>();
            map.put("type","0");
            map.put("fidx",ModelManager.getUserModel().getUserState("userid"));
            map.put("fidy", params[0] + "");
            pos = params[1];
            return SocialModelManager.getIntance().inviteFriend(map);
        }

        @Override
        protected void onPostExecute(String result) {
            if (result != null) {
                DialogBoxUtil.showDialog("邀请成功");
                contactFriends.get(pos).setIssendadd(1);
                contactFriendAdapter.notifyDataSetChanged();
            }
        }
    }


    /*更新联系人*/
    private class UploadPhones extends AsyncTask<Void, Void, List<ContactFriend>> {

        @Override
        protected List<ContactFriend> doInBackground(Void... params) {

            HashMap<String, String> map = new HashMap<String, String>();
            List<ContactFriend> temp = parserLocalContcat();
            int size = temp.size();
            // Keys are indexed per contact, for example "phones[0].phoneno" and
            // "phones[0].phonename", so entries never overwrite one another.
            for (int i = 0; i < size; i++) {
                map.put("phones[" + i + "].phoneno", temp.get(i).getPhoneno());
                map.put("phones[" + i + "].phonename", temp.get(i).getPhonename());
            }

            return SocialModelManager.getIntance().uploadPhones(map);
        }

        @Override
        protected void onPostExecute(List<ContactFriend> result) {
            // A null reply is only logged. A successful upload triggers a refresh so the server's
            // new matches appear.
            if (result == null) {
                LogUtil.log.e("ZMJ", "result == null");
            } else {
                LogUtil.log.e("ZMJ", "上次通讯录 成功 ！");
                refreshContact();
            }

        }
    }
}
