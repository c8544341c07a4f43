/*
 * Shows a PickerView of choices for the data type passed as the "type" extra and returns the
 * chosen ChooseData to the caller as the "data" extra of the result. Types 16 and 17 load their
 * choices from the server in a background task, and initPickerViewData fills the picker. Type 19
 * fills it at once with day counts, and any other type leaves it as the layout sets it. The
 * launching intent itself is returned as the result, so it also carries "type" back.
 */
package com.dorteza.pe.view.filterview;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.dorteza.pe.R;
import com.dorteza.pe.reward.api.HttpManager;
import com.dorteza.pe.reward.entity.JRewardFirstIndustry;
import com.dorteza.pe.reward.entity.JRewardType;
import com.dorteza.pe.reward.store.JRewardIndustryStore;
import com.dorteza.pe.reward.store.JRewardTypeStore;
import com.dorteza.pe.view.PickerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SelectActivity extends Activity implements View.OnClickListener {
	
	private PickerView mPickerView;
	private int mMeatadataType;
	private Intent intent;
	private LinearLayout layout;
	
	/**
	 * Launching through this sets the type extra; the result reaches the caller's onActivityResult
	 * under requestCode.
	 */
	public static void startSelectActivity(Activity context,int requestCode,int dataType){
		Intent intent  = new Intent(context,SelectActivity.class);
		intent.putExtra("type", dataType);
		context.startActivityForResult(intent, requestCode);
	}
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select);
		findViewById(R.id.txtMetaDataConfirm).setOnClickListener(this);
		findViewById(R.id.txtMetaDataCancel).setOnClickListener(this);
		mPickerView = (PickerView) findViewById(R.id.pickerView);
		
		intent  = getIntent();
		mMeatadataType= intent.getIntExtra("type", 0);
		layout = (LinearLayout) findViewById(R.id.popup_layout);
		//空事件,不让pop隐藏
		layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
			}
		});
		
		switch (mMeatadataType) {
		
		
			
		case 16:
			// 奖励对象
			new QueryRewardType().execute();
			break;
			
		case 17:
			//奖励行业
			 new QueryRewardIndustry().execute();
			 break;
			 
		case 19:
			// Builds 24 entries for 7 to 30 days, each id equal to its day count; the first is id
			// 7 with label "7天".
			List<ChooseData> datas = new ArrayList<ChooseData>();
			for (int i = 7; i <= 30; i++) {
				datas.add(new ChooseData(i, i + "天"));
			}
			mPickerView.setData(datas);
			 break;
		default:
			break;
		}
		// Each selection overwrites the "data" extra, so only the last one is returned.
		mPickerView.setOnSelectListener(new PickerView.onSelectListener() {
			
			@Override
			public void onSelect(ChooseData data) {
				intent.putExtra("data", data);
			}
		});
	}
	
	/**
	 * Called from the tasks' onPostExecute with the store of the matching type; the cast relies on
	 * mMeatadataType still naming the task that onCreate started.
	 */
	private void initPickerViewData(Object data){
		List<ChooseData> datas = new ArrayList<ChooseData>();
		switch (mMeatadataType) {
		//奖励对象 
		case 16:
			
			JRewardTypeStore rewardTypeStore = (JRewardTypeStore) data;
			for (int i = 0; i < rewardTypeStore.getRows().size(); i++) {
				JRewardType type = rewardTypeStore.getRows().get(i);
				datas.add(new ChooseData(type.getId().longValue(), type.getTypename()));
			}
			mPickerView.setData(datas);
			break;
		//奖励行业
		case 17:
			JRewardIndustryStore industryStore = (JRewardIndustryStore) data;
			for (int i = 0; i < industryStore.getRows().size(); i++) {
				JRewardFirstIndustry type = industryStore.getRows().get(i);
				datas.add(new ChooseData(type.getId().intValue(), type.getName()));
			}
			mPickerView.setData(datas);
			 break;
		default:
			break;
		}
	}
	
	/**
	 * Finishes without setting a result for any touch that no view consumes. The empty click
	 * listener on popup_layout consumes taps on the panel, so only touches outside it close the
	 * screen.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		finish();
		return true;
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.txtMetaDataConfirm:
			// If the user confirms without moving the picker, the picker's default item is
			// returned; if there is none, the result carries no "data".
			if(intent.getSerializableExtra("data") == null){
				ChooseData data = mPickerView.getDefaultSelectedData();
				if(data != null)
					intent.putExtra("data", data);
			}	
			setResult(RESULT_OK, intent);
			finish();
			break;
		case R.id.txtMetaDataCancel:
			setResult(RESULT_CANCELED, intent);
			finish();
			break;
		}
	}

	private class QueryRewardType extends AsyncTask<Void, Void, JRewardTypeStore> {

		
		@Override
		protected JRewardTypeStore doInBackground(Void... params) {
			HashMap<String, String> map = new HashMap<String, String>();
			return  HttpManager.getIntance().queryRewardType(map);
		}

		@Override
		protected void onPostExecute(JRewardTypeStore result) {
			// A null store or null rows shows a toast and leaves the picker without loaded data;
			// the screen stays open.
			if (result != null&&result.getRows()!=null) {
				initPickerViewData(result);
			} else {
				Toast.makeText(getApplicationContext(),
						R.string.message_text, Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	
	
	private class QueryRewardIndustry extends AsyncTask<Void, Void, JRewardIndustryStore> {

		@Override
		protected JRewardIndustryStore doInBackground(Void... params) {
			HashMap<String, String> map = new HashMap<String, String>();
			return  HttpManager.getIntance().queryRewardIndustry(map);
		}

		@Override
		protected void onPostExecute(JRewardIndustryStore result) {
			if (result != null&&result.getRows()!=null) {
				initPickerViewData(result);
			} else {
				Toast.makeText(getApplicationContext(),
						R.string.message_text, Toast.LENGTH_SHORT).show();
			}
		}
	}
}
