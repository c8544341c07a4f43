/*
 * Lets the user pick industries from a grid that is loaded over the network, then returns the
 * picks to the caller. onCreate binds the adapter to mDatas, and QueryRewardIndustry fetches the
 * industry list in the background and appends it to that same list. onClick ends the screen either
 * cancelled or with the selected entries, as JSON under "data" in the result intent.
 */
package com.dorteza.pe.reward.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.dorteza.pe.R;
import com.dorteza.pe.activity.BaseActivity;
import com.dorteza.pe.reward.adatper.IndustrySelectListAdapter;
import com.dorteza.pe.reward.api.HttpManager;
import com.dorteza.pe.reward.entity.JRewardFirstIndustry;
import com.dorteza.pe.reward.store.JRewardIndustryStore;
import com.dorteza.pe.view.filterview.ChooseData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class IndustrySelectActivity extends BaseActivity {
	private List<JRewardFirstIndustry> mDatas = new ArrayList<JRewardFirstIndustry>();
	private IndustrySelectListAdapter mAdater;

	Intent intent;

	/**
	 * The second argument is passed as the request code of startActivityForResult, so the caller's
	 * onActivityResult receives it as requestCode.
	 */
	public static void startActivity(Activity context, int resultCode) {
		Intent intent = new Intent(context, IndustrySelectActivity.class);
		context.startActivityForResult(intent, resultCode);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lay_reward_industry_select);

		GridView grdIndustry = (GridView) findViewById(R.id.grdIndustry);
		intent = getIntent();

		// The adapter keeps the mDatas list itself, so rows added to that list later show up once
		// notifyDataSetChanged is called.
		mAdater = new IndustrySelectListAdapter(getApplicationContext(), mDatas);
		grdIndustry.setAdapter(mAdater);

		// Loading starts right away, so the grid is empty until the query returns.
		new QueryRewardIndustry().execute();
	}

	private class QueryRewardIndustry extends
			AsyncTask<Void, Void, JRewardIndustryStore> {

		@Override
		protected JRewardIndustryStore doInBackground(Void... params) {
			HashMap<String, String> map = new HashMap<String, String>();
			return HttpManager.getIntance().queryRewardIndustry(map);
		}

		@Override
		protected void onPostExecute(JRewardIndustryStore result) {
			// A null store and null rows both count as failure: only a toast is shown and the grid
			// stays empty.
			if (result != null && result.getRows() != null) {
				mDatas.addAll(result.getRows());
				mAdater.notifyDataSetChanged();
			} else {
				Toast.makeText(getApplicationContext(), R.string.message_text,
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_back:
			setResult(RESULT_CANCELED, intent);
			finish();
			break;
		case R.id.txtTitleRight:
			ChooseData[] chooseDatas = null;
			Bundle bundle = new Bundle();
			// With no selection, chooseDatas stays null and the JSON written is "null". With two
			// picks it is a pretty-printed array of two id/name pairs.
			if (mAdater.getSelectedData().size() > 0) {
				chooseDatas = new ChooseData[mAdater.getSelectedData().size()];
				for (int i = 0; i < mAdater.getSelectedData().size(); i++) {
					JRewardFirstIndustry entity = mAdater.getSelectedData().get(
							i);
					chooseDatas[i] = new ChooseData(entity.getId(),
							entity.getName());
				}
			}
			bundle.putString("data", JSON.toJSONString(chooseDatas, true));

			// The result reuses the launching intent, so any extras the caller put in it come back
			// alongside "data".
			intent.putExtras(bundle);
			setResult(RESULT_OK, intent);
			finish();
			break;
		}
	}

}
