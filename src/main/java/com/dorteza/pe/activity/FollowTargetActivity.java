/*
 * Shows a customer's contacts as a checkable list and returns the ticked ones to the caller.
 * onCreate reads the customer from the "detailJson" extra, takes its contacts as the list data and
 * seeds the position-to-tick map. onResume then applies any earlier selection passed in
 * "contactJson". Each tick updates both the adapter and mSelectedContactsMap, keyed by list
 * position, so the map and the list order must stay in step. Save returns the ticked contacts as
 * "contactJson" plus the customer with its current contact list as "detailJson", while back and
 * the return button return only the customer.
 */
package com.dorteza.pe.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dorteza.pe.R;
import com.dorteza.pe.api.model.Group;
import com.dorteza.pe.api.model.entity.Contact;
import com.dorteza.pe.api.model.entity.Customer;
import com.dorteza.pe.api.model.entity.MeBoues;
import com.dorteza.pe.util.Logger;
import com.dorteza.pe.view.adapter.SearchFollTargetListAdapter;
import com.dorteza.pe.view.filterview.EveryDayPicPopupWindow;
import com.dorteza.pe.view.filterview.SelectAddContactPopupWindow;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class FollowTargetActivity extends BaseActivity {
	private static final String TAG = FollowTargetActivity.class
			.getSimpleName();
	private ImageButton btnReturn;
	private ImageButton addContact;
	private ListView mListView;
	private TextView emptyTextView;

	private Group<Contact> mSelectedContacts;// 选择的联系人
	private String contactSeclected;
	private SearchFollTargetListAdapter mListItemAdapter;
	/**
	 * Keys are list positions, not contact ids, and may include -1 from parserContcatSeclected,
	 * which the save listener skips.
	 */
	private HashMap<Integer, Boolean> mSelectedContactsMap;// 记录哪一项被选中

	private Button btnSave;// 保存
	private Group<Contact> mListData;
	/**
	 * Request code for the add-contact picker, matched again in onActivityResult.
	 */
	private static final int REST_ADD_CONTACT = 1;
	private Context context;
	EveryDayPicPopupWindow everyPicPopu;

	private Customer mCustomer;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_follow_target);
		context = FollowTargetActivity.this;
		if (mSelectedContactsMap == null) {
			mSelectedContactsMap = new HashMap<Integer, Boolean>();
		}
		// Empty placeholder; parserContcat replaces it with the customer's contacts when
		// "detailJson" is present.
		mListData = new Group<Contact>();

		parserContcat();//解析联系人
		initListView();
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back also reports the customer with the current list, so contacts added here reach the
		// caller even without saving; the key event still goes on to the default handling.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			Intent intent = new Intent();
			mCustomer.setContacts(mListData);
			intent.putExtra("detailJson",JSON.toJSONString(mCustomer));
			setResult(RESULT_OK, intent);
		}

		return super.onKeyDown(keyCode, event);
	}

	private void initListView() {
		mListView = (ListView) findViewById(R.id.follow_target_listview);
		emptyTextView = (TextView) findViewById(R.id.message_target_text);
		btnReturn = (ImageButton) findViewById(R.id.follow_target_back_button);
		btnSave = (Button) findViewById(R.id.follow_target_save);
		addContact = (ImageButton) findViewById(R.id.add_contact);

		btnReturn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				mCustomer.setContacts(mListData);
				intent.putExtra("detailJson",JSON.toJSONString(mCustomer));
				setResult(RESULT_OK, intent);
				finish();

			}
		});
		// 做出选中
		btnSave.setOnClickListener(targetSaveButtonListener);
		// 移除id为0的联系人
		for(int i=0;i<mListData.size();i++){
			Contact contact = mListData.get(i);
			if(contact.getId().equals(0)){
				mListData.remove(i);
				// Stepping i back after a removal makes the next pass recheck the element that
				// shifted into slot i; e.g. ids [0,0,5] lose both zeros and leave [5].
				i--;
			}
		}
		mListItemAdapter = new SearchFollTargetListAdapter(this, mListData);
		// Hands the adapter the starting tick states before the list first draws.
		mListItemAdapter.setIsSelected(mSelectedContactsMap);
		mListView.setAdapter(mListItemAdapter);

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v, int pos,
					long id) {
				SearchFollTargetListAdapter.ViewHolder vHollder = (SearchFollTargetListAdapter.ViewHolder) v
						.getTag();

				// Reads the tick from the row's own checkbox and flips it, setting the adapter,
				// the map and the checkbox to the same new value so the row changes at once.
				boolean ch = vHollder.checkValue.isChecked();
				// 更新选中项
				mListItemAdapter.selectContactByKey(pos, !ch);
				// 记录当前选中项
				mSelectedContactsMap.put(pos, !ch);

				vHollder.checkValue.setChecked(!ch);

			}
		});

		addContact.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent(context,
						SelectAddContactPopupWindow.class);
				// The customer id is sent as text, with the name alongside, for the picker to use.
				intent.putExtra("cusId", mCustomer.getId() + "");
				intent.putExtra("companyName", mCustomer.getName());
				startActivityForResult(intent, REST_ADD_CONTACT);

			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {

		case REST_ADD_CONTACT:
			if (resultCode == RESULT_OK && data != null) {
				String cus_json = data.getStringExtra("customer");
				if (!TextUtils.isEmpty(cus_json)) {
					Customer customer = JSON.parseObject(cus_json,
							Customer.class);
					// Appends at the end, so existing positions and the ticks keyed on them stay
					// valid.
					mListData.addAll(customer.getContacts());
					// Marks only the newly added positions unselected; earlier ticks are kept.
					initSelectMap();
					mListItemAdapter.setIsSelected(mSelectedContactsMap);
					mListItemAdapter.notifyDataSetChanged();
				}


				// When a "boues" extra is present, a popup is opened on the root layout; it is
				// kept in the field so onDestroy can dismiss it.
				String json = data.getStringExtra("boues");
				if (!TextUtils.isEmpty(json)) {
					MeBoues boues = JSON.parseObject(json, MeBoues.class);
					everyPicPopu = new EveryDayPicPopupWindow(context,
							findViewById(R.id.follow_target_layout), boues);

				}

			}
			break;
		}
	}

	// 保存按钮
	private View.OnClickListener targetSaveButtonListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			if (mSelectedContacts == null) {
				mSelectedContacts = new Group<Contact>();
			}
			mSelectedContacts.clear();
			// Collects every contact whose position maps to true; the result follows HashMap
			// iteration order, not list order.
			Iterator<Map.Entry<Integer, Boolean>> iterator = mSelectedContactsMap
					.entrySet().iterator();
			while (iterator.hasNext()) {
				Map.Entry<Integer, Boolean> entry = iterator.next();
				boolean value = entry.getValue();

				if (value) {

					Integer pos = entry.getKey();
					Logger.Logd("POS==============" + pos);
					// A -1 key can come from parserContcatSeclected when the adapter reports no
					// position for a saved contact.
					if (pos != -1) {
						Contact contact = mListItemAdapter.getItem(pos);
						if (contact != null) {
							mSelectedContacts.add(contact);
						}
					}
				}
			}

			Logger.Logd("X选择多少联系人数=======" + mSelectedContacts.size());

			String json = JSON.toJSONString(mSelectedContacts);
			System.out.println("AAAAAAAAAAA===>"+json);
			Intent intent = new Intent();
            // The full list goes back too, so contacts added here reach the caller's customer.
            mCustomer.setContacts(mListData);
			intent.putExtra("contactJson", json);
			intent.putExtra("detailJson", JSON.toJSONString(mCustomer));
			setResult(RESULT_OK, intent);

			finish();
		}
	};

	// 如果选项列表是已经保存的,解析
	private void parserContcatSeclected() {
		// If the extra was absent, the field stays null and the lookup simply repeats on the next
		// resume.
		if (contactSeclected != null) {
			return;
		}
		contactSeclected = getIntent().getStringExtra("contactJson");
		if (!TextUtils.isEmpty(contactSeclected)) {
			List<Contact> array = JSON.parseArray(contactSeclected,
					Contact.class);
			int count = array.size();
			for (int i = 0; i < count; i++) {
				Contact c = array.get(i);
				if (c != null) {
					// Finds each saved contact's position in the current list through the adapter.
					int pos = mListItemAdapter.getPosition(c);
					// 更新选中项
					mListItemAdapter.selectContactByKey(pos, true);
					// 记录当前选中项
					mSelectedContactsMap.put(pos, true);
					Logger.Logd("选中对象==========" + pos);
					mListItemAdapter.notifyDataSetChanged();
				}

			}

		}
	}

	private String jsonString;

	private void parserContcat() {

		jsonString = getIntent().getStringExtra("detailJson");
		if (!TextUtils.isEmpty(jsonString)) {
			// Takes the list from the parsed customer, then seeds one unselected entry per
			// contact.
			mCustomer = JSON.parseObject(jsonString, Customer.class);
			mListData = mCustomer.getContacts();
			initSelectMap();
		}

	}

	/**
	 * Marks every position from 0 to size-1 that has no entry yet unselected; e.g. 3 contacts give
	 * {0=false, 1=false, 2=false}.
	 */
	public void initSelectMap() {

		for (int i = 0; i < mListData.size(); i++) {
			if (!mSelectedContactsMap.containsKey(i)) {
				mSelectedContactsMap.put(i, false);
			}
		}

	}

	@Override
	protected void onPause() {
		super.onPause();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismisses the popup opened in onActivityResult, if there is one.
		if (everyPicPopu != null) {
			everyPicPopu.dismiss();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, but the passed-in selection is applied only the first time.
		parserContcatSeclected();

		// Runs on every resume, which also follows a return from the add-contact picker.
		if (mListData.size() <= 0) {
			emptyTextView.setVisibility(View.VISIBLE);
			mListView.setVisibility(View.GONE);
		} else {
			emptyTextView.setVisibility(View.GONE);
			mListView.setVisibility(View.VISIBLE);
		}
	}

}
