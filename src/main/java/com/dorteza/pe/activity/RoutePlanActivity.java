/*
 * Shows transit route options, received as JSON, in an expandable list. onCreate parses the
 * "transitRoute" extra into RoutePlans and logs each route line. It then wires the views, builds a
 * RoutePlanAdapter over the route lines, and opens the first group when it has children. The
 * adapter must exist before setExpend runs, which the call order in onCreate ensures.
 */
package com.dorteza.pe.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dorteza.pe.R;
import com.dorteza.pe.api.model.entity.RoutePlan;
import com.dorteza.pe.api.model.entity.RoutePlans;
import com.dorteza.pe.util.Logger;
import com.dorteza.pe.view.adapter.RoutePlanAdapter;

import java.util.List;

public class RoutePlanActivity extends BaseActivity {

	private static String TAG = "RoutePlanActivity";
	
	private ExpandableListView expList;
	private TextView endView;
	private List<RoutePlan> mListData = null;
	private TextView titleView;
	private RoutePlanAdapter adapter;
	private String jsonString;
	private RoutePlans routePlans;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_maproute_list);
		// The list comes only from this extra; nothing is loaded from the network here.
		jsonString = getIntent().getStringExtra("transitRoute");
		routePlans = JSON.parseObject(jsonString, RoutePlans.class);
		mListData = routePlans.getRouteLines();
		Logger.Logd(mListData.size()+"--------------");
		for (int i = 0; i < mListData.size(); i++) {
			RoutePlan plan = mListData.get(i);
			Logger.Logd(plan.getValue()+"--------------");
		}
		initfindById();
		initListView();
		parseValue();
		setExpend();
	}
	
	private void initfindById() {
		titleView = (TextView)this.findViewById(R.id.title_text);
		endView = (TextView)this.findViewById(R.id.list_view_item_comment_text);
		this.findViewById(R.id.search_back_btn).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				RoutePlanActivity.this.finish();
			}
		});
	}

	
	private void parseValue() {
		titleView.setText(getString(R.string.transport_plan));
	}

	private void initListView() {
		expList = (ExpandableListView) findViewById(R.id.expandableList);
		
		// Without the default indicator, only the adapter's own views show whether a group is
		// open.
		expList.setGroupIndicator(null);//去掉系统自带的展开收缩图标
		
		adapter = new RoutePlanAdapter(this, mListData);
		expList.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		
		expList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			/**
			* 分组的单击事件监听
			*/
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
				// Returning false lets the list expand or collapse the group itself.
				return false;
			}
		});
		expList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			/** 分组中的Item的单击事子监听 */
			@Override
			public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
				// Only logs the child id; returning false leaves the click to the list's default
				// handling.
				long bid = adapter.getChildId(groupPosition, childPosition);
				Log.e("RoutePlanActivity", bid+"----------------");
				return false;
			}
		});
	}

	/** 第一个分组有子项时默认展开 */
	public void setExpend() {
		// Group 0 is opened only when it has at least one child.
		if (adapter.getChildrenCount(0) >= 1){
			expList.expandGroup(0);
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
}
