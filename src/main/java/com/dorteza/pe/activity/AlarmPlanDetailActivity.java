/*
 * Shows one reminder plan whose id arrives in the "pid" extra. Each onResume starts DataLoadTask,
 * which fetches the unfinished plan by that id in the background. On a null result it shows a
 * network-unavailable dialog; otherwise it replaces alater and fills the text views. initfindById
 * must run in onCreate before any load finishes, because initValue writes to the views it binds.
 */
package com.dorteza.pe.activity;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dorteza.pe.R;
import com.dorteza.pe.api.model.ModelManager;
import com.dorteza.pe.api.model.entity.PlanAlater;
import com.dorteza.pe.util.DialogBoxUtil;

/***
 * 提醒计划查看
 */
public class AlarmPlanDetailActivity extends BaseActivity {
	private TextView warm_plan_customer;// 计划追踪客户名称
	private TextView warm_plan_follow_mode;// 跟进类型
	private TextView warm_plan_follow_content;// 跟进内容
	private TextView warm_plan_time;// 提醒时间
	private TextView warm_plan_mode;// 提醒方式
	private Context ctx;
	/**
	 * Starts as an empty object so the field is never null before the first load completes.
	 */
	private PlanAlater alater = new PlanAlater();
	private TextView title_text;// 标题
	String pidString = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_warn_plan);
		ctx = this;
		initfindById();
		pidString = getIntent().getStringExtra("pid");

	}

	private void initfindById() {
		warm_plan_customer = (TextView) findViewById(R.id.warm_plan_customer);
		warm_plan_follow_mode = (TextView) findViewById(R.id.warm_plan_follow_mode);
		warm_plan_time = (TextView) findViewById(R.id.warm_plan_time);
		warm_plan_mode = (TextView) findViewById(R.id.warm_plan_mode);
		warm_plan_follow_content = (TextView) findViewById(R.id.warm_plan_follow_content);
		title_text = (TextView) findViewById(R.id.title_text);
		findViewById(R.id.search_back_btn).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void initValue() {
		warm_plan_customer.setText(alater.getName());
		// The follow mode can be missing, in which case its view keeps its layout text.
		if (alater.getMode() != null) {
			warm_plan_follow_mode.setText(alater.getMode().getName());
		}
		warm_plan_time.setText(alater.getAlarmTime());
		warm_plan_follow_content.setText(alater.getContent());
		warm_plan_mode.setText(alater.getAlarmType());
		title_text.setText(getString(R.string.plan_title_text));
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads on every resume, so returning to this screen shows the latest data for the same
		// pid.
		new DataLoadTask().execute(pidString);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

	private class DataLoadTask extends AsyncTask<String, Void, PlanAlater> {

		@Override
		protected PlanAlater doInBackground(String... params) {
			// The whole varargs array is passed through; only the pid from onResume is in it.
			return ModelManager.getSearchPlanModel().selPlanAlterNoFinishById(params);

		}

		@Override
		protected void onPostExecute(PlanAlater list) {
			// Guards against a missing context before any dialog or view update.
			if (ctx != null) {
				if (list == null) {
					DialogBoxUtil.showDialog(ctx.getString(R.string.net_cannot_use));
				} else {
					Log.e("HQW", "alater====" + JSON.toJSONString(list));
					// Stores the loaded plan before initValue so the views read from the new
					// object.
					alater = list;
					initValue();
				}
			}
		}
	}

}
