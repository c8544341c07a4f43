/*
 * Lists opportunity customers grouped by type in an ExpandableListView, loading them in the
 * background from the shared opportunity model whose filters the host activity sets. A successful
 * load replaces the list, expands up to the first five non-empty groups and saves each group's id
 * and name to shared preferences. Tapping a child fetches that opportunity's customer in the
 * background, then through mHandler attaches it and opens the detail activity with the opportunity
 * as JSON. On destroy the model is saved to shared preferences on a background thread.
 */
package com.dorteza.pe.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.dorteza.pe.MyApplication;
import com.dorteza.pe.R;
import com.dorteza.pe.api.model.ModelManager;
import com.dorteza.pe.api.model.entity.Customer;
import com.dorteza.pe.api.model.entity.OpptyCus;
import com.dorteza.pe.api.model.entity.OpptyCusTypes;
import com.dorteza.pe.util.AppUtil;
import com.dorteza.pe.util.DialogBoxUtil;
import com.dorteza.pe.util.Logger;
import com.dorteza.pe.util.SharedPreferencesUtil;
import com.dorteza.pe.view.adapter.OpptyExpanListAdapter;

import java.util.ArrayList;
import java.util.List;

public class OpptyCustomerListActivity extends BaseActivity {

	private ExpandableListView expList;
	private static final String TAG = "CustomerListActivity";
	private List<OpptyCusTypes> mListData = null;
	private OpptyExpanListAdapter expListAdapter;
	private RelativeLayout relate;
	private Activity ctx;
	private EditText search_plate;
	private SharedPreferencesUtil sharedPreferencesUtil = MyApplication
			.getInstance().sharedPreferencesUtil;

	/**
	 * Key under which saveStageLoald stores the "id@name" strings.
	 */
	private static String SHARED_KEY = "oppty_stage";
	private Customer detailCustomer = null;
	private OpptyCus oppty = null;
	private final int DATA_LOADED = 1001;
	/**
	 * Runs on the main thread; the DATA_LOADED branch relies on a child click having set oppty and
	 * on DataLoadCustomerTask having set detailCustomer before sending the message.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case DATA_LOADED:
				Log.e("HEQE", JSON.toJSONString(detailCustomer)+"");
				oppty.setCustomer(detailCustomer);
				String jsonString = JSON.toJSONString(oppty);
				Logger.Logd(jsonString);
				Intent intent = new Intent(OpptyCustomerListActivity.this,
						OpptyDetailActivity.class);
				intent.putExtra("opptyInfo", jsonString);
				startActivity(intent);
				break;
			}
		}
	};

	@Override
	protected void onCreate(android.os.Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ctx = this;

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_oppty_list);
		initListView();
		intListener();
	}

	/**
	 * Saves one string per group, in list order; a group with id 3 and name "A" is stored as
	 * "3@A".
	 */
	public void saveStageLoald() {
		ArrayList<String> list = new ArrayList<String>();
		for (int i = 0; i < mListData.size(); i++) {
			OpptyCusTypes cusTypes = mListData.get(i);
			list.add(cusTypes.getId() + "@" + cusTypes.getName());
		}
		sharedPreferencesUtil.saveArrayList(SHARED_KEY, list);
	}

	public void intListener() {

	}

	private void initListView() {
		relate = (RelativeLayout) findViewById(R.id.progressing);
		expList = (ExpandableListView) findViewById(R.id.expandableList);
		mListData = new ArrayList<OpptyCusTypes>();
		expList.setGroupIndicator(null);
		// The task starts before the adapter is set, but onPostExecute runs on the main thread
		// only after onCreate returns, so the adapter exists by then.
		new DataLoadTask().execute();
		expListAdapter = new OpptyExpanListAdapter(this, mListData);
		expList.setAdapter(expListAdapter);
		expList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
					int groupPosition, long id) {
				return false;
			}
		});
			expList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
				@Override
				public boolean onChildClick(ExpandableListView parent,
						View v, int groupPosition,
						int childPosition, long id) {
					Logger.Logd("groupPosition=" + groupPosition
							+ ";childPosition=" + childPosition + "mListData="
							+ mListData.size());
					// Stored in a field because the handler reads it only after the customer
					// lookup finishes.
					oppty = mListData.get(groupPosition).getOpptyCus()
							.get(childPosition);
					new DataLoadCustomerTask().execute(oppty.getCustomer()
							.getId().toString());

					return false;
				}
			});

	}

	/**
	 * The no-network dialog does not stop the load; the list is emptied first so old rows
	 * disappear while the new request runs.
	 */
	public void refreshData() {
		if (!AppUtil.isNetworkAvailable(this)) {
			DialogBoxUtil.showDialog(getString(R.string.data_load_no_network));
		}
		mListData.clear();
		expListAdapter.notifyDataSetChanged();
		new DataLoadTask().execute();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads when the host has raised the shared flag or nothing is loaded yet, then clears
		// the flag so the next resume does not reload again.
		if (MyApplication.getInstance().isSearchListNeedRefresh()
				|| (mListData != null && mListData.size() == 0)) {
			refreshData();
			MyApplication.getInstance().setSearchListNeedRefresh(false);
		}
		expList.setEnabled(true);
	}

	public void setExpend() {
		// Caps expansion at five groups; with 8 groups only groups 0 to 4 are considered, and of
		// those only groups that have at least one child are expanded.
		int count = mListData.size() > 5 ? 5 : mListData.size();
		for (int i = 0; i < count; i++) {
			if (expListAdapter.getChildrenCount(i) >= 1)
				expList.expandGroup(i);
		}
	};

	private class DataLoadTask extends
			AsyncTask<Void, Void, List<OpptyCusTypes>> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			relate.setVisibility(View.VISIBLE);
		}

		@Override
		protected List<OpptyCusTypes> doInBackground(Void... params) {
			return ModelManager.getOpptyCusModel().searchCusInList();
		}

		@Override
		protected void onPostExecute(List<OpptyCusTypes> list) {
			relate.setVisibility(View.GONE);
			// Results that arrive after the activity has started finishing are dropped.
			if (ctx != null && !ctx.isFinishing()) {
				// A null list means the request failed, while an empty list means no matching data
				// and still clears the rows.
				if (list == null) {
					DialogBoxUtil.showDialog(ctx
							.getString(R.string.net_cannot_use));
				} else {
					if (list.size() == 0) {
						mListData.clear();
						expListAdapter.notifyDataSetChanged();
						DialogBoxUtil.showDialog(ctx
								.getString(R.string.no_data));
					} else {
						mListData.clear();
						mListData.addAll(list);
						expListAdapter.notifyDataSetChanged();
						setExpend();
						saveStageLoald();
					}
				}
			}
		}
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		new AsyncTask<Void, Void, Void>(){
			@Override
			protected Void doInBackground(Void... arg0) {
				ModelManager.getOpptyCusModel().save2SharedPreferences();
				return null;
			}
		}.execute();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	private class DataLoadCustomerTask extends
			AsyncTask<String, Void, Customer> {

		@Override
		protected Customer doInBackground(String... params) {
			return ModelManager.getSearchWorkModel().searchCustomerById(
					params[0]);
		}

		@Override
		protected void onPostExecute(Customer customer) {
			// A null customer sends no message, so the detail screen does not open.
			if (ctx != null && !ctx.isFinishing() && null != customer) {
				detailCustomer = customer;
				Message msg = new Message();
				msg.what = DATA_LOADED;
				mHandler.sendMessage(msg);
			}
		}
	}

}
