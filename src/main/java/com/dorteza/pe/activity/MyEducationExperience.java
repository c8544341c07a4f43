/*
 * Shows the user's education entries and passes the list to and from the detail screen as fastjson
 * strings. The list arrives under "edu_data" and is sent to the detail screen under "edu_datas",
 * with "pos" and "isEdit" for an edit or without them for an add. The detail screen returns it
 * under "edu_data" in onActivityResult. The back button and system back both return the list to
 * the caller under "edu_datas" with RESULT_OK. The adapter and the activity share one list
 * instance, so updates clear and refill it instead of replacing it.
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
import com.dorteza.pe.chat.entity.JEducationExperience;
import com.dorteza.pe.view.MySingleChooseListDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MyEducationExperience extends BaseActivity {

	private TextView title_text;
	private ImageButton search_back_btn;
	private LinearLayout add_edu_exp;
	private ListView mlistView;
	private MySingleChooseListDialog myDialog;
	private EduListAdapter adapter;
	/**
	 * Same instance the adapter holds; it is non-null from initValues onward.
	 */
	private List<JEducationExperience> data;
	private Context context;
	private static final int REQUSET_EDU_DATA = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_edu_exp);
		context = this;
		initFindById();
		initListener();
		initValues();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent datas) {
		switch (requestCode) {
		case REQUSET_EDU_DATA:
			if (resultCode == RESULT_OK) {
				String json = datas.getStringExtra("edu_data");
				// Clearing and refilling keeps the adapter's reference valid; assigning a new list
				// here would leave the adapter showing the old one.
				data.clear();
				data.addAll(JSON.parseArray(json, JEducationExperience.class));
				adapter.notifyDataSetChanged();
			}
			break;

		default:
			break;
		}
	}

	private void initFindById() {
		title_text = (TextView) findViewById(R.id.title_text);
		search_back_btn = (ImageButton) findViewById(R.id.search_back_btn);
		add_edu_exp = (LinearLayout) findViewById(R.id.add_edu_exp);
	}

	@Override
	public void onBackPressed() {
		Intent intent = new Intent();
		intent.putExtra("edu_datas", JSON.toJSONString(data));
		setResult(RESULT_OK, intent);
		super.onBackPressed();
		finish();
	}

	private void initListener() {
		search_back_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Both exit paths send the current list back, so the caller sees every add and
				// edit made here.
				Intent intent = new Intent();
				intent.putExtra("edu_datas", JSON.toJSONString(data));
				setResult(RESULT_OK, intent);
				finish();
			}
		});
		add_edu_exp.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Without "pos" and "isEdit", the detail screen treats this as a new entry and
				// appends it to the list.
				Intent intent = new Intent(context,
						MyEducationDetailActivity.class);
				intent.putExtra("edu_datas", JSON.toJSONString(data));
				intent.putExtra("resume_id", getIntent().getIntExtra(
						"resume_id", 0));
				startActivityForResult(intent, REQUSET_EDU_DATA);
			}
		});

	}

	private void initValues() {
		title_text.setText(R.string.my_info_edu_title_text);
		mlistView = (ListView) findViewById(R.id.my_edu_list);
		data = new ArrayList<JEducationExperience>();
		if (!TextUtils.isEmpty(getIntent().getStringExtra("edu_data"))) {
			data.addAll(JSON.parseArray(getIntent().getStringExtra("edu_data"),
					JEducationExperience.class));
		}
		adapter = new EduListAdapter(context, data);
		mlistView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		mlistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int posion, long id) {
				JEducationExperience educationExp = (JEducationExperience) mlistView
						.getItemAtPosition(posion);
				if (educationExp != null) {
					Intent intent = new Intent(context,
							MyEducationDetailActivity.class);

					intent.putExtra("edu_datas", JSON.toJSONString(data));
					intent.putExtra("pos", posion);
					intent.putExtra("isEdit", true);
					intent.putExtra("resume_id", getIntent().getIntExtra(
							"resume_id", 0));
					startActivityForResult(intent, REQUSET_EDU_DATA);
				}
			}
		});
	}

	// 处理时间字符串
	private String getYear(String str) {
		// Example: "2015-09-01" gives "2015"; strings of four characters or fewer come back
		// unchanged.
		if (str.length() > 4) {
			return str.substring(0, 4);
		} else {
			return str;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// This also runs after onActivityResult, so the label's visibility follows the list
		// returned from the detail screen.
		if (data.size() > 0) {
			findViewById(R.id.eduProcess_tv).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.eduProcess_tv).setVisibility(View.GONE);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	private class EduListAdapter extends ArrayAdapter<JEducationExperience> {
		private List<JEducationExperience> dataList;
		private Context ctx;
		private ViewHolder holder;

		public EduListAdapter(Context context, List<JEducationExperience> mList) {
			super(context, R.string.no_data, mList);
			ctx = context;
			dataList = mList;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows are inflated once and their views are cached in a ViewHolder tag; recycled rows
			// reuse that holder.
			if (convertView == null) {
				convertView = LayoutInflater.from(ctx).inflate(
						R.layout.view_edu_list, null);
				holder = new ViewHolder();
				holder.school = (TextView) convertView
						.findViewById(R.id.me_info_college_company);
				holder.schoolTime = (TextView) convertView
						.findViewById(R.id.me_info_time);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			if (dataList != null && position < dataList.size()) {
				JEducationExperience educationExp = dataList.get(position);
				holder.school.setText(educationExp.getName());
				// DATE处理
				if (educationExp.getStart_date() != null) {
					holder.schoolTime
							.setText(dateFormat(educationExp.getStart_date())
									+ "-"
									+ dateFormat(educationExp.getEnd_date()));
				} else {

					holder.schoolTime.setText(getYear(educationExp
							.getStartDateStr())
							+ "-"
							+ getYear(educationExp.getEndDateStr()));
				}

			}
			return convertView;
		}

		private String dateFormat(Date data) {
			// Formats the year only, unlike the "yyyy-MM" format used by the detail screen; a null
			// Date returns null.
			SimpleDateFormat df = new SimpleDateFormat("yyyy");
			if (data != null) {
				return df.format(data);
			} else
				return null;
		}

		private class ViewHolder {
			public TextView school, schoolTime;
		}
	}
}
