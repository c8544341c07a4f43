/*
 * Lets the user pick extra follow-up columns and returns the picked ones to the caller. onCreate
 * parses the "columns" extra into mListData and seeds mSelectedContactsMap with false for each
 * position, then builds the adapter on that list. onResume drops columns already chosen by the
 * caller (the "selectColumn" extra) and toggles the empty view. Item clicks flip one position's
 * flag in the map and the adapter, and the save button gathers the flagged positions into a JSON
 * array returned with RESULT_OK under "selectedColumn".
 */
package com.dorteza.pe.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dorteza.pe.R;
import com.dorteza.pe.api.model.entity.AddColumn;
import com.dorteza.pe.api.model.entity.Columns;
import com.dorteza.pe.util.Logger;
import com.dorteza.pe.view.adapter.AddColumnListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 自定义添加回访内容
 */
public class AddColumnActivity extends BaseActivity {
	private static final String TAG = "AddColumnActivity";
	private List<AddColumn> mListData;
	// 已经选择的列的Map表
	private HashMap<Integer, Boolean> mSelectedContactsMap;
	private AddColumnListAdapter mListItemAdapter;
	private List<AddColumn> mSelectedColumn;
	private ListView mListView;
	private Button btnSave;
	private ImageButton btnReturn;
	private TextView titleView;
	private TextView emptyTextView;

	private String jsonString;
	private String selectColumns;
	private Columns column;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_column);
		// The map must exist before parserColumn runs, because parserColumn fills it.
		if (mSelectedContactsMap == null) {
			mSelectedContactsMap = new HashMap<Integer, Boolean>();
		}
		mListData = new ArrayList<AddColumn>();
		// Must run before initListView, because the adapter is built on whatever list parserColumn
		// leaves in mListData.
		parserColumn();
		initListView();
	}

	private void initListView() {
		mListView = (ListView) findViewById(R.id.follow_target_listview);
		emptyTextView = (TextView) findViewById(R.id.message_target_text);
		btnReturn = (ImageButton) findViewById(R.id.search_back_btn);
		btnSave = (Button) findViewById(R.id.title_bar_right_btn);
		titleView = (TextView) findViewById(R.id.title_text);
		mListView.setVerticalScrollBarEnabled(false);

		btnSave.setVisibility(Button.VISIBLE);
		titleView.setText(R.string.item_add_more);
		btnReturn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();

			}
		});
		btnSave.setOnClickListener(targetSaveButtonListener);

		mListItemAdapter = new AddColumnListAdapter(this, mListData);
		mListItemAdapter.setIsSelected(mSelectedContactsMap);
		mListView.setAdapter(mListItemAdapter);

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int pos,
					long id) {
				// The row view's tag holds the adapter's ViewHolder; its checkbox gives the
				// current state, which is inverted in the adapter, the map, the checkbox and the
				// item. For example, tapping unchecked row 2 stores {2: true} and checks the box.
				AddColumnListAdapter.ViewHolder vHollder = (AddColumnListAdapter.ViewHolder) v.getTag();

				boolean ch = vHollder.checkValue.isChecked();

				// 根据点击位置更改选中或者没有选中状态
				mListItemAdapter.selectContactByKey(pos, !ch);

				// 将点击的Item放入选择表
				mSelectedContactsMap.put(pos, !ch);

				vHollder.checkValue.setChecked(!ch);

				initSelected(mListData.get(pos), !ch);
			}
		});
	}

	/**
	 * Sets the flag on every item that equals the given one by AddColumn.equals, not only on the
	 * tapped instance.
	 */
	private void initSelected(AddColumn addColumn, boolean isSelected) {
		for (int i = 0; i < mListData.size(); i++) {
			if (mListData.get(i).equals(addColumn)) {
				mListData.get(i).setSelected(isSelected);
			}
		}
	}

	// 去掉已经选择过的列
	private void parserColumnSeclected() {
		selectColumns = getIntent().getStringExtra("selectColumn");
		if (!TextUtils.isEmpty(selectColumns)) {
			List<AddColumn> aColumns = JSON.parseArray(selectColumns,
					AddColumn.class);
			for (int i = 0; i < aColumns.size(); i++) {
				AddColumn column = aColumns.get(i);
				if (column != null) {
					// Removal relies on AddColumn.equals, because the parsed objects are new
					// instances rather than the ones in mListData.
					mListData.remove(column);
				}

			}
			// Needs the adapter, so this must only run after initListView; calling it from
			// onResume keeps that order.
			mListItemAdapter.notifyDataSetChanged();
		}
	}

	private void parserColumn() {
		jsonString = getIntent().getStringExtra("columns");
		if (!TextUtils.isEmpty(jsonString)) {
			column = JSON.parseObject(jsonString, Columns.class);
			// Replaces the list created in onCreate, so that empty ArrayList stays in use only
			// when the "columns" extra is empty.
			mListData = column.getRows();
			for (int i = 0; i < mListData.size(); i++) {
				mSelectedContactsMap.put(i, false);
			}
			Logger.Logd("大小==" + mListData.size());
		}
	}

	// 目标添加保存按钮
	private View.OnClickListener targetSaveButtonListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (mSelectedColumn == null) {
				mSelectedColumn = new ArrayList<AddColumn>();
			}
			// 每次都要初始化, 清空, 否则会出现重复的数据
			mSelectedColumn.clear();

			// Only entries whose value is true are collected; the output order follows the
			// HashMap's iteration order, not necessarily the order of rows on screen.
			for (Iterator<Map.Entry<Integer, Boolean>> iterator = mSelectedContactsMap
					.entrySet().iterator(); iterator.hasNext();) {
				Map.Entry<Integer, Boolean> entry = iterator
						.next();
				boolean value = entry.getValue();
				if (value == true) {
					Integer pos = entry.getKey();
					Logger.Logd("POS==============" + pos);
					// Guards against a -1 key; rows are read back through the adapter so the same
					// data the user saw is returned.
					if (pos != -1) {
						AddColumn column = mListItemAdapter.getItem(pos);
						if (column != null) {
							mSelectedColumn.add(column);
						}
					}
				}
			}
			Logger.Logd("X选择多少列=======" + mSelectedColumn.size());
			String json = JSON.toJSONString(mSelectedColumn);
			System.out.println("AAAAAAAAAAA===>" + json);
			Intent intent = new Intent();
			intent.putExtra("selectedColumn", json);
			setResult(RESULT_OK, intent);
			finish();

		}
	};

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on each resume, after onCreate has built the adapter; the visibility check below
		// therefore sees the list after already-chosen columns are removed.
		parserColumnSeclected();
		if (mListData.size() <= 0) {
			emptyTextView.setVisibility(View.VISIBLE);
			mListView.setVisibility(View.GONE);
		} else {
			emptyTextView.setVisibility(View.GONE);
			mListView.setVisibility(View.VISIBLE);
		}

	}

}
