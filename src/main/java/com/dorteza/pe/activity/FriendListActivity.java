/*
 * Shows the user's friends sorted by the first letter of each name's pinyin, with a letter side
 * bar for jumping and a search box whose text goes to the server query. Every resume and every
 * text change runs LoadFriendData, which sends the search text as "param". On the main thread it
 * then refills the shared Friendinfo list and notifies the adapter. initView must run before
 * initListener and before any load, since both use Friendinfo and FriendAdapter.
 */
package com.dorteza.pe.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alibaba.fastjson.JSON;
import com.avos.avoscloud.LogUtil;
import com.dorteza.pe.R;
import com.dorteza.pe.chat.api.model.SocialModelManager;
import com.dorteza.pe.chat.entity.JFriend;
import com.dorteza.pe.view.adapter.FriendListAdapter;
import com.dorteza.pe.view.contact.CharacterParser;
import com.dorteza.pe.view.contact.PinyinComparatorForFriend;
import com.dorteza.pe.view.contact.SideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

@SuppressLint("UseSparseArrays")
public class FriendListActivity extends BaseActivity  {
	@InjectView(R.id.sidrbar)
	SideBar sideBar;
	@InjectView(R.id.dialog)
	TextView dialog;
	@InjectView(R.id.follow_target_listview)
	ListView myListView;
	
	@InjectView(R.id.search_plate)
	EditText search_plate;

	@InjectView(R.id.add_friend)
	ImageButton add_friend;

	@InjectView(R.id.ll_searchText)
	LinearLayout ll_searchText;

	@InjectView(R.id.text_search_button)
	ImageButton text_search_button;
	@InjectView(R.id.search_back_btn)
	ImageButton search_back_btn;

	/**
	 * Shared with the adapter: it is cleared and refilled in place and never reassigned, so the
	 * adapter keeps seeing it.
	 */
	private List<JFriend> Friendinfo;

	private FriendListAdapter FriendAdapter;
	private CharacterParser characterParser;
	private PinyinComparatorForFriend pinyinComparator;

	private Context ctx;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_friend_list);
		ButterKnife.inject(this);
		ctx = this;
		initView();
		initListener();
		// Created after the listeners but before onResume's first load, the first place filledData
		// can run.
		characterParser = CharacterParser.getInstance();
		pinyinComparator = new PinyinComparatorForFriend();
	}


	@Override
	protected void onResume() {
		super.onResume();
		refreshFriendList();
	}

	private class LoadFriendData extends
			AsyncTask<String, Void, List<JFriend>> {
		@Override
		protected List<JFriend> doInBackground(String... params) {

			HashMap<String, String> map = new HashMap<String, String>();
			map.put("param", params[0]);
			List<JFriend> result = SocialModelManager.getIntance().queryfriends(
					map);
			return result;
		}

		@Override
		protected void onPostExecute(List<JFriend> result) {

			// A null result empties the list rather than keeping stale entries.
			if (result == null) {
				LogUtil.log.e("ZMJ", "result == null");
				Friendinfo.clear();
				FriendAdapter.notifyDataSetChanged();
			} else {
				Friendinfo.clear();
				Friendinfo.addAll(filledData(result));
				FriendAdapter.notifyDataSetChanged();
			}

		}
	}

	private void refreshFriendList() {
		// 根据输入框输入值的改变来过滤搜索
		String content = search_plate.getText().toString();
		if (content != null) {
			new LoadFriendData().execute(content);
		} else {
			new LoadFriendData().execute("");
		}

	}

	private void initListener() {
		text_search_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Clearing the text fires afterTextChanged with empty content, which restores the
				// hint bar and reloads the unfiltered list.
				search_plate.setText("");

			}
		});

		sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

			@Override
			public void onTouchingLetterChanged(String s) {
				// 该字母首次出现的位置
				int position = FriendAdapter.getPositionForSection(s.charAt(0));
				// -1 means no friend starts with that letter, so the list is not moved.
				if (position != -1) {
					myListView.setSelection(position);
				}

			}
		});

		search_back_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		add_friend.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ctx, FindfriendActivity.class);
				startActivity(intent);
			}
		});

		search_plate.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Focus only hides the hint bar; afterTextChanged shows it again once the box is
				// empty.
				if (hasFocus) {
					ll_searchText.setVisibility(View.GONE);

				}

			}
		});

		search_plate.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				ll_searchText.setVisibility(View.GONE);
				String content = s.toString();
				// Non-empty text refreshes here and empty text refreshes in afterTextChanged, so
				// each edit triggers one load.
				if (!TextUtils.isEmpty(content)) {
					text_search_button.setVisibility(View.VISIBLE);
					// 根据输入框输入值的改变来过滤搜索
					refreshFriendList();
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

				String contentString = s.toString();
				if (TextUtils.isEmpty(contentString)) {
					ll_searchText.setVisibility(View.VISIBLE);
					text_search_button.setVisibility(View.GONE);
					// 根据输入框输入值的改变来过滤搜索
					refreshFriendList();
				}

			}
		});

	}

	private void initView() {

		sideBar.setTextView(dialog);

		Friendinfo = new ArrayList<JFriend>();

		FriendAdapter = new FriendListAdapter(ctx, Friendinfo);

		myListView.setAdapter(FriendAdapter);

		myListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long id) {
				Intent intent = new Intent(ctx, PersonDetailInfoActivity.class);
				// The id is sent as a string, with isfriend set to 1 and the person as JSON for
				// the detail screen.
				intent.putExtra("uid", Friendinfo.get(position)
								.getFriPerson().getId() + "");
				intent.putExtra("isfriend", 1);
				intent.putExtra("person",JSON.toJSONString(Friendinfo.get(position).getFriPerson()));
				startActivity(intent);

			}
		});
	}

	/**
	 * Sets each friend's sort letter from the first character of its name's pinyin, then sorts the
	 * list in place and returns that same list; e.g. pinyin starting with 'z' gives "Z", while one
	 * starting with a digit gives "#".
	 */
	private List<JFriend> filledData(List<JFriend> date) {
		String sortString = "";
		for (int i = 0; i < date.size(); i++) {
			JFriend sortModel = date.get(i);
			// 汉字转换成拼音
			String pinyin = characterParser.getSelling(date.get(i)
					.getFriPerson().getName().trim());
			if (!TextUtils.isEmpty(pinyin))
				sortString = pinyin.substring(0, 1).toUpperCase();

			// 正则表达式，判断首字母是否是英文字母
			if (sortString.matches("[A-Z]")) {
				sortModel.setSortLetters(sortString.toUpperCase());
			} else {
				sortModel.setSortLetters("#");
			}
		}

		Collections.sort(date, pinyinComparator);
		Collections.sort(date, new PinyinComparatorForFriend());
		return date;

	}

}
