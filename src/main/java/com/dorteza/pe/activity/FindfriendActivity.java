package com.dorteza.pe.activity;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.avos.avoscloud.LogUtil;
import com.dorteza.pe.MyApplication;
import com.dorteza.pe.R;
import com.dorteza.pe.api.model.ModelManager;
import com.dorteza.pe.chat.api.model.SocialModelManager;
import com.dorteza.pe.chat.entity.ContactFriend;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Entry screen with three actions: back, keyword search, and contact-based friend finding.
 */
public class FindfriendActivity extends BaseActivity {

	@InjectView(R.id.rl_contact)
	RelativeLayout rl_contact;
	@InjectView(R.id.search_back_btn)
	ImageButton search_back_btn;
	@InjectView(R.id.rl_font)
	RelativeLayout rl_font;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_find_friend);
		ButterKnife.inject(this);
		initListener();
	}

	private void initListener() {
		search_back_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		rl_font.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ctx, FindFriendForKeyActivity.class);
				startActivity(intent);
			}
		});
		rl_contact.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The contact upload starts at most once while the application flag is set. The
				// flag is cleared right after the task starts, so a failed upload is not retried
				// from here. getUserState("username") must not be null, and the upload is skipped
				// when it equals this fixed value.
				if (MyApplication.getInstance().isUploadContact()
						&& !ModelManager.getUserModel().getUserState("username").equalsIgnoreCase("15500000000")) {
					UploadPhones uploadPhones = new UploadPhones();
					uploadPhones.execute();
					MyApplication.getInstance().setUploadContact(false);
				}
				// The contact screen opens at once and does not wait for the upload to finish.
				Intent intent = new Intent(ctx, ContactFriendActivity.class);
				startActivity(intent);
			}
		});
	}

	/**
	 * Reads local contacts and uploads them off the UI thread. Nothing is shown to the user; the
	 * outcome is only logged.
	 */
	private class UploadPhones extends AsyncTask<Void, Void, List<ContactFriend>> {

		@Override
		protected List<ContactFriend> doInBackground(Void... params) {
			HashMap<String, String> map = new HashMap<String, String>();
			List<ContactFriend> temp = parserLocalContcat();
			int size = temp.size();
			for (int i = 0; i < size; i++) {
				// Fields are indexed by list position. Two entries give phones[0].phoneno,
				// phones[0].phonename, phones[1].phoneno and phones[1].phonename. An empty list
				// still makes the upload call, with an empty map.
				map.put("phones[" + i + "].phoneno", temp.get(i).getPhoneno());
				map.put("phones[" + i + "].phonename", temp.get(i).getPhonename());
			}
			List<ContactFriend> result = SocialModelManager.getIntance().uploadPhones(map);
			return result;
		}

		@Override
		protected void onPostExecute(List<ContactFriend> result) {
			// A null result is the only failure signal checked here.
			if (result == null) {
				LogUtil.log.e("ZMJ", "result == null");
			} else {
				LogUtil.log.e("ZMJ", "上次通讯录 成功 ！");
			}
		}
	}

	/**
	 * 解析本地通信录
	 */
	public List<ContactFriend> parserLocalContcat() {
		// Works in two passes: the Contacts table gives names and the ids that have numbers, then
		// the Phone table is queried for those ids. Each phone row becomes one ContactFriend, so a
		// contact with two numbers appears twice with the same id and name. Returns an empty list
		// when the cursor is null or no contact has a number.
		List<ContactFriend> loacList = new ArrayList<ContactFriend>();
		// Maps contact id to display name, used to name the phone rows in the second pass.
		Map<Integer, String> map = new HashMap<Integer, String>();
		ContentResolver cv = getContentResolver();
		Cursor cursor = cv.query(ContactsContract.Contacts.CONTENT_URI, null, null, null, null);
		if (cursor != null) {
			int i = 0;
			String contactIds = "";
			while (cursor.moveToNext()) {
				String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
				map.put(cursor.getInt(cursor.getColumnIndex(ContactsContract.Contacts._ID)), cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME)));
				int hasNumber = cursor.getInt(cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
				if (hasNumber > 0) {
					// Builds a comma-separated id list. Ids 3 and 7 give "3,7" and the selection
					// "contact_id in ( 3,7)".
					if (i != 0) {
						contactIds += ",";
					}
					contactIds += contactId;
					i++;
				}
			}
			cursor.close();
			Cursor phones = null;
			// an empty id list would make the "in ( )" selection invalid
			if (contactIds.length() > 0) {
				phones = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " in ( " + contactIds + ")", null, null);
			}
			i = 0;
			if (phones != null) {
				if (phones.moveToFirst()) {
					do {
						// "data1" holds the phone number in Phone rows.
						String phoneNumber = phones.getString(phones.getColumnIndex("data1"));
						int nowContact = phones.getInt(phones.getColumnIndex("contact_id"));
						ContactFriend contacts = new ContactFriend();
						contacts.setId(nowContact);
						contacts.setPhoneno(phoneNumber);
						contacts.setPhonename(map.get(nowContact));
						i++;
						loacList.add(contacts);
					} while (phones.moveToNext());
				}
				phones.close();
			}
			return loacList;
		}
		return loacList;
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
