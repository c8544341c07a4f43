/*
 * Shows a resume's work-experience list and sends it to MyWorkDetailActivity for adding or editing
 * entries. The list arrives as JSON under "work_data", is kept in data, and is drawn by
 * WorkExpAdapter. Adding or tapping a row passes the whole list as "work_datas" plus resume_id,
 * and for edits also pos and isEdit, under request REQUSET_WORK_DATA. The returned list replaces
 * the contents of data. Leaving through back returns the list as "work_datas" with RESULT_OK.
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

import com.alibaba.fastjson.JSON;
import com.dorteza.pe.R;
import com.dorteza.pe.chat.entity.JJobExperience;
import com.dorteza.pe.view.MySingleChooseListDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：工作经验
 */
public class MyWorkExperience extends BaseActivity {
	private TextView title_text;
	private ImageButton search_back_btn;
	private Context context;

	private ListView mlistView;
	private LinearLayout add_work_exp; // 添加工作经验

	private WorkExpAdapter adapter;
	/**
	 * The same object backs the adapter, so it is refilled in place rather than reassigned,
	 * keeping the adapter in step.
	 */
	private List<JJobExperience> data;
	private MySingleChooseListDialog myDialog;

	private static final int REQUSET_WORK_DATA = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_work_experience);
		context = this;
		initFindById();
		initListener();
		initValues();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent datas) {
		switch (requestCode) {
		case REQUSET_WORK_DATA:
			if (resultCode == RESULT_OK) {
				String json = datas.getStringExtra("work_data");
				// The detail screen returns the complete list, so old contents are cleared before
				// adding, and duplicates never pile up.
				data.clear();
				data.addAll(JSON.parseArray(json, JJobExperience.class));
				adapter.notifyDataSetChanged();
			}

			break;
		default:
			break;
		}
	}

	/**
	 * 初始化组件
	 */
	private void initFindById() {
		title_text = (TextView) findViewById(R.id.title_text);
		search_back_btn = (ImageButton) findViewById(R.id.search_back_btn);
		add_work_exp = (LinearLayout) findViewById(R.id.add_work_exp);
	}

	@Override
	public void onBackPressed() {
		Intent intent = new Intent();
		// Both back paths return the same payload, so the caller gets the edited list however the
		// user leaves.
		intent.putExtra("work_datas", JSON.toJSONString(data));
		setResult(RESULT_OK, intent);
		finish();
	}

	/**
	 * 设置监听
	 */
	private void initListener() {
		search_back_btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("work_datas", JSON.toJSONString(data));
				setResult(RESULT_OK, intent);
				finish();
			}
		});

		add_work_exp.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, MyWorkDetailActivity.class);
				intent.putExtra("work_datas", JSON.toJSONString(data));
				intent.putExtra("resume_id", getIntent().getIntExtra("resume_id", 0));
				startActivityForResult(intent, REQUSET_WORK_DATA);
			}
		});

	}

	/** 初始化值 **/
	private void initValues() {

		title_text.setText(R.string.my_info_work_title_text);
		mlistView = (ListView) findViewById(R.id.my_work_list);
		data = new ArrayList<JJobExperience>();
		// Parsed only when non-empty; otherwise the screen starts with an empty list.
		if (!TextUtils.isEmpty(getIntent().getStringExtra("work_data"))) {
			data.addAll(JSON.parseArray(getIntent().getStringExtra("work_data"), JJobExperience.class));
		}

		adapter = new WorkExpAdapter(context, data);
		mlistView.setAdapter(adapter);
		adapter.notifyDataSetChanged();

		mlistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int posion, long id) {
				// The tapped index goes out as "pos", so the detail screen prefills and replaces
				// that same entry.
				JJobExperience work = (JJobExperience) mlistView.getItemAtPosition(posion);
				if (work != null) {
					Intent intent = new Intent(context, MyWorkDetailActivity.class);
					intent.putExtra("work_datas", JSON.toJSONString(data));
					intent.putExtra("pos", posion);
					intent.putExtra("isEdit", true);
					intent.putExtra("resume_id", getIntent().getIntExtra("resume_id", 0));
					startActivityForResult(intent, REQUSET_WORK_DATA);
				}
			}
		});
	}

	private class WorkExpAdapter extends ArrayAdapter<JJobExperience> {
		private Context ctx;
		private ViewHolder holder;
		private List<JJobExperience> dataList;

		public WorkExpAdapter(Context context, List<JJobExperience> mList) {
			super(context, R.string.no_data, mList);
			ctx = context;
			dataList = mList;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// New rows inflate view_edu_list and cache their text views in a holder on the tag;
			// recycled rows reuse that holder.
			if (convertView == null) {
				convertView = LayoutInflater.from(ctx).inflate(R.layout.view_edu_list, null);
				holder = new ViewHolder();
				holder.company = (TextView) convertView.findViewById(R.id.me_info_college_company);
				holder.jobTime = (TextView) convertView.findViewById(R.id.me_info_time);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			if (dataList != null) {
				// Bounds check so a stale position never reads past the list.
				if (position < dataList.size()) {

					JJobExperience work = dataList.get(position);
					holder.company.setText(work.getName());
					// For example, a start of "2010-03" and an end of "2014-07" show as
					// "2010-2014".
					holder.jobTime.setText(getYear(work.getStartdateStr()) + "-" + getYear(work.getEnddateStr()));
				}
			}
			return convertView;
		}

		private class ViewHolder {
			public TextView company, jobTime;

		}
	}
	
	/**
	 * Uses the same four-character year cut as the detail screen, so both show identical ranges.
	 */
	private String getYear(String date)
	{
	    if(date.length()>4)
	    {
	       return date.substring(0, 4);
	    }else
	    {
	    return date;
	    }
	}
	

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// onResume runs again after onActivityResult, so the label follows the list after each add
		// or edit; it is visible only when at least one entry exists.
		if (data.size() > 0) {
			findViewById(R.id.jobProcess_tv).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.jobProcess_tv).setVisibility(View.GONE);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
