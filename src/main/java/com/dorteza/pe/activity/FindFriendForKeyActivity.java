/*
 * Searches users by name as the user types. Every non-empty edit sends the whole field text to
 * SocialModelManager.queryAllUsers on a QueryAllUsers task and shows the matches in mListData.
 * Clearing the field cancels any pending query, empties the list and brings back the hint layout.
 * Tapping a match opens PersonDetailInfoActivity with that person's id and friend flag. mListData
 * is shared in place with the adapter, so every update clears and refills it, then notifies.
 */
package com.dorteza.pe.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dorteza.pe.R;
import com.dorteza.pe.chat.api.model.SocialModelManager;
import com.dorteza.pe.chat.entity.JPerson;
import com.dorteza.pe.view.adapter.FindFriendForKeyAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FindFriendForKeyActivity extends BaseActivity {

	@InjectView(R.id.follow_target_listview)
	ListView myListView;
	@InjectView(R.id.search_plate)
	EditText search_plate;
	@InjectView(R.id.search_back_btn)
	ImageButton search_back_btn;
	@InjectView(R.id.text_search_button)
	ImageButton text_search_button;
	@InjectView(R.id.ll_searchText)
	LinearLayout ll_searchText;
	private List<JPerson> mListData;
	private FindFriendForKeyAdapter mAdapter;
	/**
	 * The most recent query. It is set back to null when the field is emptied.
	 */
	private QueryAllUsers mQueryTask;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.find_friend_for_key);
		ButterKnife.inject(this);
		initListener();
		initView();

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	// 刷新数据
	private void refreshData() {
		String name = search_plate.getText().toString();
		if (mQueryTask != null)
			mQueryTask.cancel(false);
		mQueryTask = new QueryAllUsers();
		mQueryTask.execute(name);
	}

	// 初始化View
	private void initView() {
		// This same list instance is given to the adapter, so the tasks and the text watcher
		// change it in place.
		mListData = new ArrayList<JPerson>();
		mAdapter = new FindFriendForKeyAdapter(ctx, mListData);
		myListView.setAdapter(mAdapter);
		myListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v,
					int position, long id) {
				Adapter adapter = parent.getAdapter();
				final JPerson information = (JPerson) adapter.getItem(position);
				Intent intent = new Intent(ctx, PersonDetailInfoActivity.class);
				// Both extras are set for every match, with the id turned into a string.
				intent.putExtra("uid", information.getId() + "");
				intent.putExtra("isfriend", information.getIsfriend());
				startActivity(intent);
			}

		});
	}

	// 初始化listener
	private void initListener() {
		// 点击x号改变状态
		text_search_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Emptying the field runs the watcher's afterTextChanged empty branch. That hides
				// this button, cancels the query and clears the results.
				search_plate.setText("");
			}
		});
		search_plate.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Gaining focus hides the hint; losing focus leaves it hidden.
				if (hasFocus)
					ll_searchText.setVisibility(View.GONE);
			}
		});
		search_plate.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// The hint is hidden on every change, including one that empties the field.
				// afterTextChanged runs next and shows it again in that case. Deleting the last
				// letter therefore ends with the hint visible and the list empty.
				ll_searchText.setVisibility(View.GONE);
				String temp = s.toString();
				if (!TextUtils.isEmpty(temp)) {
					text_search_button.setVisibility(View.VISIBLE);
					// Every non-empty change starts its own query and cancels the previous one, so
					// only the latest results are shown.
					refreshData();
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Only the empty case is handled here. Non-empty text was already queried in
				// onTextChanged.
				String contentString = s.toString();
				if (TextUtils.isEmpty(contentString)) {
					text_search_button.setVisibility(View.GONE);
					ll_searchText.setVisibility(View.VISIBLE);
					if (mQueryTask != null) {
						mQueryTask.cancel(false);
						mQueryTask = null;
					}
					mListData.clear();
					mAdapter.notifyDataSetChanged();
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

	private class QueryAllUsers extends
			AsyncTask<String, Void, List<JPerson>> {

		@Override
		protected List<JPerson> doInBackground(String... params) {

			HashMap<String, String> map = new HashMap<String, String>();
			// The name is the whole field text at the moment refreshData ran, not only the latest
			// keystroke.
			map.put("name", params[0]);

			List<JPerson> list = SocialModelManager.getIntance()
					.queryAllUsers(map);
			return list;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(List<JPerson> result) {
			// A null reply clears the list instead of keeping the previous matches.
			if (result == null) {
				mListData.clear();
				mAdapter.notifyDataSetChanged();
			} else {
				mListData.clear();
				mListData.addAll(result);
				mAdapter.notifyDataSetChanged();
			}
		}

	}
}
