/*
 * Shows a resume's project experiences as a list and passes the whole list to and from
 * MyProjectDetailActivity as JSON. initValues loads the starting list from the "pro_data" extra
 * into data, which ProListAdapter wraps directly. Tapping a row or the add control opens the
 * detail screen with the current list, plus the position and edit flag for a row. Its RESULT_OK
 * reply refills data in place and the adapter is notified. Leaving through the back button or the
 * back key returns the list under "pro_datas".
 */
package com.dorteza.pe.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alibaba.fastjson.JSON;
import com.dorteza.pe.R;
import com.dorteza.pe.chat.entity.JProjectExperience;
import com.dorteza.pe.view.MySingleChooseListDialog;

import java.util.ArrayList;
import java.util.List;

public class MyProjectExperience extends BaseActivity {

	@InjectView(R.id.search_back_btn)
	ImageButton im_back;

	private ListView mlistView;
	@InjectView(R.id.title_text)
	TextView title_text;
	/**
	 * Created once in initValues and never reassigned. The adapter holds this same list object, so
	 * changes must be made in place (clear, addAll) for the rows to follow.
	 */
	private List<JProjectExperience> data;
	private ProListAdapter adapter;
	@InjectView(R.id.add_edu_exp)
	LinearLayout add_pro;
	private MySingleChooseListDialog myDialog;
	/**
	 * One request code serves both the add and edit launches; both are handled the same way
	 * because the reply always carries the full list.
	 */
	private static final int REQUSET_PRO = 100;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_pro_exp);
		ButterKnife.inject(this);
		initListener();
		initValues();
	}

	/**
	 * Runs after onCreate, so data is already set, and after onActivityResult when coming back
	 * from the detail screen. The eduProcess_tv view is visible only when at least one entry
	 * exists.
	 */
	protected void onResume() {
		super.onResume();
		if (data.size() > 0) {
			findViewById(R.id.eduProcess_tv).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.eduProcess_tv).setVisibility(View.GONE);
		}

	}

	/**
	 * The result is set before super.onBackPressed finishes the activity, so the caller receives
	 * the current list.
	 */
	@Override
	public void onBackPressed() {
		Intent intent = new Intent();
		intent.putExtra("pro_datas", JSON.toJSONString(data));
		setResult(RESULT_OK, intent);
		super.onBackPressed();
		finish();
	}

	/**
	 * Only REQUSET_PRO with RESULT_OK is handled. The detail screen's back button finishes without
	 * a result, which leaves data unchanged.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent datas) {

		switch (requestCode) {
		case REQUSET_PRO:
			if (resultCode == RESULT_OK) {
				String json = datas.getStringExtra("pro_data");
				// The reply holds the full list, so the local contents are replaced rather than
				// merged.
				data.clear();
				data.addAll(JSON.parseArray(json, JProjectExperience.class));
				adapter.notifyDataSetChanged();
			}
			break;
		}
	}

	private String getYear(String date) {
		if (date.length() > 4) {
			return date.substring(0, 4);
		} else {
			return date;
		}

	}

	private void initValues() {
		title_text.setText(R.string.my_info_pro_title_text);
		mlistView = (ListView) findViewById(R.id.my_edu_list);
		data = new ArrayList<JProjectExperience>();
		// A missing or empty extra leaves data as an empty list rather than null.
		if (!TextUtils.isEmpty(getIntent().getStringExtra("pro_data"))) {
			data.addAll(JSON.parseArray(getIntent().getStringExtra("pro_data"), JProjectExperience.class));
		}

		adapter = new ProListAdapter(ctx, data);
		mlistView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		mlistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int posion, long id) {
				// The adapter wraps data directly, so posion is also the entry's index in data,
				// which the detail screen uses as "pos".
				JProjectExperience educationExp = (JProjectExperience) mlistView.getItemAtPosition(posion);
				if (educationExp != null) {
					Intent intent = new Intent(ctx, MyProjectDetailActivity.class);
					intent.putExtra("pro_datas", JSON.toJSONString(data));
					intent.putExtra("pos", posion);
					intent.putExtra("isEdit", true);
					// Forwards this activity's own resume_id, with 0 as the default.
					intent.putExtra("resume_id", getIntent().getIntExtra("resume_id", 0));
					startActivityForResult(intent, REQUSET_PRO);
				}

			}

		});
	}

	private void initListener() {
		im_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
					Intent intent = new Intent();
					intent.putExtra("pro_datas", JSON.toJSONString(data));
					setResult(RESULT_OK, intent);
					finish();
			}
		});
		
		add_pro.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// No "pos" or "isEdit" is sent, so the detail screen opens blank and appends its
				// entry.
				Intent intent = new Intent(ctx, MyProjectDetailActivity.class);
				intent.putExtra("pro_datas", JSON.toJSONString(data));
				intent.putExtra("resume_id", getIntent().getIntExtra("resume_id", 0));
				startActivityForResult(intent, REQUSET_PRO);
			}
		});
	}

	/**
	 * Wraps the same list as data. Each inflated row keeps a ViewHolder in its tag, so the child
	 * lookups happen once per row view.
	 */
	private class ProListAdapter extends ArrayAdapter<JProjectExperience> {
		private Context ctx;
		private List<JProjectExperience> dataList;
		/**
		 * Reassigned on every getView call and used only within that call.
		 */
		private ViewHolder holder;

		public ProListAdapter(Context context, List<JProjectExperience> mList) {
			super(context, R.string.no_data, mList);
			ctx = context;
			dataList = mList;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				LayoutInflater inflate = LayoutInflater.from(ctx);
				convertView = inflate.inflate(R.layout.view_edu_list, null);
				holder = new ViewHolder();
				holder.school = (TextView) convertView.findViewById(R.id.me_info_college_company);
				holder.schoolTime = (TextView) convertView.findViewById(R.id.me_info_time);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Positions outside the list keep whatever the recycled view already showed. Otherwise
			// the row shows the name and a year range such as "2012-2015".
			if (dataList != null && position < dataList.size()) {
				JProjectExperience proExp = dataList.get(position);
				holder.school.setText(proExp.getName());
				holder.schoolTime.setText(new StringBuilder(getYear(proExp.getStartdateStr()))
						.append("-").append(getYear(proExp.getEnddateStr())).toString());
			}
			return convertView;
		}

		private class ViewHolder {
			public TextView school;
			public TextView schoolTime;
		}

	}
}
