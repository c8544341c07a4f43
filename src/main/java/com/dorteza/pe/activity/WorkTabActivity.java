/*
 * Shows one work item in tabs and lets the user rate it or open its approval screen. The caller's
 * "detailJson" string is parsed once into a WorkInfo, and the raw string is passed on to the
 * detail-list and approve activities. The radio group works as a set of action buttons rather than
 * tab switches: one opens a rating dialog, the other starts the approve activity. A confirmed
 * rating is sent to the API on a background task together with IDs from the parsed WorkInfo.
 */
package com.dorteza.pe.activity;

import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.RadioGroup;
import android.widget.TabHost;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dorteza.pe.MyApplication;
import com.dorteza.pe.R;
import com.dorteza.pe.api.model.entity.Rates;
import com.dorteza.pe.api.model.entity.WorkInfo;
import com.dorteza.pe.util.DialogBoxUtil;
import com.dorteza.pe.util.Logger;
import com.dorteza.pe.view.MyRateDialog;

import java.util.HashMap;

public class WorkTabActivity extends TabActivity implements RadioGroup.OnCheckedChangeListener {

	private static final String TAG = "WorkTabActivity";
	private TabHost tabhost;
	private Context ctx;
	private Intent iRefresh, iRate, iComment;
	private RadioGroup mainTab;
	/**
	 * The raw JSON is kept so the child activities receive the same text that was parsed here.
	 */
	private String jsonString;
	/**
	 * Parsed in onCreate and read by AddLoadTast for the follow and operator IDs.
	 */
	private WorkInfo info = null;
	private MyRateDialog mWorkRate;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ctx = this;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.wrok_tab_comment);
		mainTab = (RadioGroup) findViewById(R.id.main_tab);
		mainTab.setOnCheckedChangeListener(this);
		tabhost = getTabHost();
		// 接收数据
		jsonString = getIntent().getStringExtra("detailJson");
		info = JSON.parseObject(jsonString, WorkInfo.class);
		// 更新
		iRefresh = new Intent(this, WorkDetailListActivity.class);
		iRefresh.putExtra("detailJson", jsonString);
		// The first tab has no label or icon.
		tabhost.addTab(tabhost.newTabSpec("iRefresh").setIndicator(null, null).setContent(iRefresh));
		// 评级
		iRate = new Intent();
		tabhost.addTab(tabhost
				.newTabSpec("iRate")
				.setIndicator(getResources().getString(R.string.work_rate),
						getResources().getDrawable(R.drawable.comment_icon_favorite))
				.setContent(iRate));
		// 评论
		iComment = new Intent(this, WorkApproveActivity.class);
		iComment.putExtra("detailJson", jsonString);
		iComment.putExtra("type", "approve");
		tabhost.addTab(tabhost
				.newTabSpec("iComment")
				.setIndicator(getResources().getString(R.string.work_comment),
						getResources().getDrawable(R.drawable.comment_icon_comment))
				.setContent(iComment));
		// 修改所有Tab字
		for (int i = 0; i < tabhost.getChildCount(); i++) {
			TextView tv = (TextView) tabhost.getChildAt(i).findViewById(android.R.id.title);
			tv.setTextSize(18);
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.radio_button1:
			// Opens the rating dialog with 2.0 as its initial value.
			showDownLoadApkDialog(2.0F);
			// Clearing the check lets the same button fire again on its next tap; the -1 id this
			// sends to the listener falls to the default case.
			group.clearCheck();
			break;
		case R.id.radio_button2:
			ctx.startActivity(iComment);
			group.clearCheck();
			break;
		default:
			break;
		}
	}

	/**
	 * 评级确定提示信息
	 */
	public void showDownLoadApkDialog(float des) {
		// A new dialog is built on each call.
		mWorkRate = new MyRateDialog(ctx);
		mWorkRate.show();
		mWorkRate.setCanceledOnTouchOutside(false);
		mWorkRate.setTitle(ctx.getString(R.string.work_rate_higher));
		mWorkRate.setMessage(des);
		mWorkRate.setOkBtnText(ctx.getString(R.string.work_rate_ok));
		mWorkRate.setCancelBtnText(ctx.getString(R.string.work_rate_cancel));
		mWorkRate.setCancelBtnOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mWorkRate.dismiss();
			}
		});
		mWorkRate.setOkBtnOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Logger.Logd("" + mWorkRate.getRbarMessage());
				// 提交评级
				new AddLoadTast().execute(mWorkRate.getRbarMessage() + "");
				mWorkRate.dismiss();
			}
		});
	}

	private class AddLoadTast extends AsyncTask<String, Void, Rates> {

		@Override
		protected Rates doInBackground(String... params) {
			HashMap<String, String> data = new HashMap<String, String>();
			data.put("rateId", params[0]);
			// The follow ID must be non-null here, because toString is called on it.
			data.put("followId", info.getFollowId().toString());
			data.put("operatorId", info.getOperatorId() + "");
			return MyApplication.getApiManager().addRate(data);
		}

		@Override
		protected void onPostExecute(Rates result) {
			// Success is shown only when a result came back and its isStatus() is false; a null
			// result or a true status shows the failure message.
			if (result != null && !result.isStatus()) {
				DialogBoxUtil.showDialog(getString(R.string.work_send_cusses));
			} else {
				DialogBoxUtil.showDialog(getString(R.string.work_send_fail));
			}
		}
	}
}
