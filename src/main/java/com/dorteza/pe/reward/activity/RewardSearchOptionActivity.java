/*
 * Collects reward search filters: a keyword, an industry and a type picked in SelectActivity, and
 * a city picked in ChooseCityActivity. Picks come back through onActivityResult, which stores them
 * in searchChooseData or city and updates the matching label. The search button posts a
 * RewardSearchEvent with the trimmed keyword, the filter array and the city on the default
 * EventBus, then finishes. Any filter the user never picked stays null in the event.
 */
package com.dorteza.pe.reward.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alibaba.fastjson.JSON;
import com.dorteza.pe.R;
import com.dorteza.pe.activity.BaseActivity;
import com.dorteza.pe.activity.ChooseCityActivity;
import com.dorteza.pe.chat.entity.JHotCity;
import com.dorteza.pe.reward.event.RewardSearchEvent;
import com.dorteza.pe.view.filterview.ChooseData;
import com.dorteza.pe.view.filterview.SelectActivity;

import de.greenrobot.event.EventBus;

public class RewardSearchOptionActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Slot 0 holds the industry (request code 0) and slot 1 the type (request code 1); either may
	 * be null.
	 */
	ChooseData[] searchChooseData = new ChooseData[2];
	/**
	 * Stays null until request code 2 returns a parsed city.
	 */
	JHotCity city = null;

	/**
	 * Set by ButterKnife.inject in onCreate through the injector class, so these fields cannot be
	 * private.
	 */
	@InjectView(R.id.edtRewardSearchKey)
	EditText edtSearchKey;
	@InjectView(R.id.txtRewardSearchType)
	TextView txtSearchType;
	@InjectView(R.id.txtRewardSearchIndustry)
	TextView txtSearchIndustry;
	@InjectView(R.id.txtRewardSearchArea)
	TextView txtSearchArea;
	
	
	public static void startActivity(Context context) {
		Intent intent = new Intent(context, RewardSearchOptionActivity.class);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reward_search);
		// Must follow setContentView so the four ids are already in the view hierarchy.
		ButterKnife.inject(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_back:
			finish();
			break;
		case R.id.txtRewardSearchType:
			SelectActivity.startSelectActivity(this, 1, 16);
			break;
		case R.id.txtRewardSearchIndustry:
			SelectActivity.startSelectActivity(this, 0, 17);
			break;
		case R.id.txtRewardSearchArea:
			Intent intentCity = new Intent(this, ChooseCityActivity.class);
			startActivityForResult(intentCity, 2);

			break;
		case R.id.reward_search_bt:
			// Built from the current field values, so a search with no picks carries an empty or
			// typed keyword and null filters.
			RewardSearchEvent rewardSearchEvent = new RewardSearchEvent(edtSearchKey.getText().toString().trim(), searchChooseData, city);
			EventBus.getDefault().post(rewardSearchEvent);
			finish();
			break;
		default:
			break;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// Industry result; data is read without a null check, so a RESULT_OK reply is expected to
		// carry an Intent.
		case 0:
			if (resultCode == RESULT_OK) {
				ChooseData chooseData = (ChooseData) data
						.getSerializableExtra("data");
				// The slot is overwritten even with null, but the label only changes for a
				// non-null pick, so it can keep showing an older choice.
				searchChooseData[0] = chooseData;
				if (chooseData != null) {
					txtSearchIndustry.setText(chooseData.getTypeName());
				}
			}
			break;
		case 1:
			if (resultCode == RESULT_OK) {
				ChooseData chooseData = (ChooseData) data
						.getSerializableExtra("data");
				// Same handling as the industry case, for slot 1 and the type label.
				searchChooseData[1] = chooseData;
				if (chooseData != null) {
					txtSearchType.setText(chooseData.getTypeName());
				}
			}
			break;
		case 2:
			if (resultCode == RESULT_OK) {
				if (resultCode == RESULT_OK) {
					// The city arrives as a JSON string and is parsed with fastjson; the name is
					// read without a null check on the parsed result.
					String cityJson = data.getStringExtra("city");
					city = JSON.parseObject(cityJson, JHotCity.class);
					txtSearchArea.setText(city.getName());
				}
			}
			break;
		default:
			break;
		}
	}
}
