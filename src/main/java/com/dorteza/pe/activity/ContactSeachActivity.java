/*
 * Search screen for contacts. Each edit of the keyword field starts a background search for the
 * first page of up to 15 contacts, and the list shows the latest result to arrive. Tapping a
 * contact returns its JSON to the caller as "detailJson" with RESULT_OK and finishes. The keyword
 * lives in the search model reached through ModelManager: it is restored and searched again on
 * creation, and written to shared preferences in the background on destroy. The add button opens a
 * picker for a result, and a returned "boues" JSON is shown in a popup window that onDestroy
 * dismisses.
 */
package com.dorteza.pe.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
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
import com.dorteza.pe.api.model.entity.Contact;
import com.dorteza.pe.api.model.entity.MeBoues;
import com.dorteza.pe.api.model.entity.SearchCusConditionData;
import com.dorteza.pe.util.Logger;
import com.dorteza.pe.view.RefreshListView;
import com.dorteza.pe.view.adapter.SearchContactListAdapter;
import com.dorteza.pe.view.filterview.EveryDayPicPopupWindow;
import com.dorteza.pe.view.filterview.SelectAddContactPopupWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

// 搜索联系人
public class ContactSeachActivity extends BaseActivity {

	private static final String TAG = "ContactSeachActivity";
	/**
	 * Static, so it outlives this instance; it holds the text from the most recent
	 * afterTextChanged call.
	 */
	private static String keyValueString;// 搜索关键

	/**
	 * The same list object is given to the adapter and is afterwards only cleared and refilled in
	 * place before each notifyDataSetChanged call.
	 */
	private List<Contact> mListData = new ArrayList<Contact>();
	private SearchCusConditionData searchCusConditionData;
	private boolean loadingNextPage = false;
	// listview布局类对象
	private RefreshListView mListView;
	// listview每行布局类对象
	private SearchContactListAdapter mListItemAdapter;
	private EditText keywordText;
	private Button clearButton;
	private ProgressBar progress;
	private ImageButton clearImageButton;
	private TextView massgTextView;
	private RelativeLayout mFooterViewLoading;
	private ImageButton addContact;
	private String strongWeak;
	EveryDayPicPopupWindow everyPicPopu;
	/**
	 * Request code for the add-contact picker, matched again in onActivityResult.
	 */
	private final static int REST_ADD_CONTACT = 0x01;

	private Activity ctx;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Kept so the anonymous listeners can pass the activity as a Context, since this inside
		// them is the listener.
		ctx = ContactSeachActivity.this;
		this.setContentView(R.layout.activity_customer_search);
		initListView();
	}

	/**
	 * 初始化ListView数据
	 */
	private void initListView() {
		mListData = new ArrayList<Contact>();
		mFooterViewLoading = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.view_follow_seach_list_view_loading, null);

		// 查找组件
		mListView = (RefreshListView) this.findViewById(R.id.comm_cusotmer_lv_list);
		clearButton = (Button) this.findViewById(R.id.comm_customer_btn_cancel);
		massgTextView = (TextView) this.findViewById(R.id.message_text);
		clearImageButton = (ImageButton) this.findViewById(R.id.comm_customer_btn_clear);
		mListItemAdapter = new SearchContactListAdapter(this, mListData);
		mListView.setAdapter(mListItemAdapter);
		keywordText = (EditText) findViewById(R.id.comm_customer_et_keyword);
		progress = (ProgressBar) findViewById(R.id.customer_progress);
		addContact = (ImageButton) findViewById(R.id.add_customer);
		// Null when the extra is absent; the value is put into every search request as is.
		strongWeak = getIntent().getStringExtra("strong_weak");
		if (ModelManager.getSearchCusModel().getSearchContact() != null) {
			// The watcher is only attached below, so this setText does not trigger a search, and
			// the task on the next line runs the restored keyword explicitly.
			keywordText.setText(ModelManager.getSearchCusModel().getSearchContact());
			new loadContactTask().execute(ModelManager.getSearchCusModel().getSearchContact());
		}
		keywordText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Tasks started here are never cancelled, so with fast typing each finished task
				// overwrites the list in turn and the last one to complete decides what is shown.
				keyValueString = s.toString();
				if (!"".equalsIgnoreCase(keyValueString) && keyValueString != null) {
					ModelManager.getSearchCusModel().setSearchContact(keyValueString);
					massgTextView.setVisibility(View.GONE);
					mListView.setVisibility(View.VISIBLE);
					new loadContactTask().execute(keyValueString);

				} else {
					// An empty field hides the list, shows the message view and drops the old
					// results.
					massgTextView.setVisibility(View.VISIBLE);
					mListView.setVisibility(View.GONE);
					mListData.clear();
					mListItemAdapter.notifyDataSetChanged();
				}
			}
		});

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int pos, long id) {
				if (null != mListView) {
					if (mListView.getCount() >= pos) {
						Contact contact = (Contact) mListView.getItemAtPosition(pos);
						if (null != contact) {
							// Disabling the list stops a second tap from returning another contact
							// before finish takes effect.
							mListView.setEnabled(false);

							String json = contact.getJson();
							Intent intent = new Intent();
							intent.putExtra("detailJson", json);
							setResult(Activity.RESULT_OK, intent);
							finish();
						}
					}
				}
			}
		});

		clearButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		clearImageButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Setting empty text also fires afterTextChanged, which hides the list and shows
				// the message view.
				keywordText.setText("");
				mListData.clear();
				mListItemAdapter.notifyDataSetChanged();
			}
		});
		// 添加新的联系人
		addContact.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ctx, SelectAddContactPopupWindow.class);
				startActivityForResult(intent, REST_ADD_CONTACT);
			}
		});

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case REST_ADD_CONTACT:
			if (resultCode == RESULT_OK) {
				if (data != null) {
					// The picker's reply is a JSON string under "boues"; a missing or empty value
					// shows nothing.
					String meBousStr = data.getStringExtra("boues");
					if (!TextUtils.isEmpty(meBousStr)) {
						MeBoues meBous = JSON.parseObject(meBousStr, MeBoues.class);
						// Kept in a field so that onDestroy can dismiss the popup.
						everyPicPopu = new EveryDayPicPopupWindow(ctx, findViewById(R.id.seach_customer_layout), meBous);
					}
				}
			}
			break;
		default:
			break;
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (null != everyPicPopu) {
			everyPicPopu.dismiss();
		}
		// The model is saved off the main thread after the activity is gone, so the keyword
		// survives into the next launch.
		new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... params) {
				ModelManager.getSearchCusModel().save2SharedPreferences();
				return null;
			}
		}.execute();
	}

	// 搜索客户列表
	private class loadContactTask extends AsyncTask<String, Void, List<Contact>> {

		protected List<Contact> doInBackground(String... args) {
			HashMap<String, String> params = new HashMap<String, String>();
			// Only the first page is ever requested, so at most 15 contacts are listed.
			params.put("page", "1");
			params.put("page_size", "15");
			params.put("search", args[0]);
			params.put("befrom", "4");
			params.put("strong_weak", strongWeak);
			return ModelManager.getSearchCusModel().searchContactList(params);
		}

		protected void onPostExecute(List<Contact> result) {
			progress.setVisibility(View.GONE);
			// A null result leaves the previous list on screen, while an empty list clears it;
			// both branches refill the list the same way.
			if (result != null) {
				if (result.size() > 0) {
					mListData.clear();
					mListData.addAll(result);
					mListItemAdapter.notifyDataSetChanged();
				} else {
					mListData.clear();
					mListData.addAll(result);
					mListItemAdapter.notifyDataSetChanged();
				}
			}
		}

	}

	@Override
	protected void onPause() {
		Logger.Logd("onPause");
		super.onPause();
		// Resets the model's list page number each time the screen loses focus.
		ModelManager.getSearchCusModel().setListDefaultPageNum();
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
