/*
 * Lists rating percentages per person for the search held in the shared ModelManager search model.
 * The title is built from the model's department, operator, scope, mode and rating fields. The
 * list loads in an AsyncTask on every onResume, and a spinner shows while it loads. Tapping a row
 * stores that person's id in the model and opens WorkPersonListActivity, which reads the same
 * model.
 */
package com.dorteza.pe.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorteza.pe.R;
import com.dorteza.pe.api.model.ModelManager;
import com.dorteza.pe.api.model.entity.RatePercentage;
import com.dorteza.pe.view.adapter.WorkPersonListAdapter;

import java.util.ArrayList;
import java.util.List;

public class WorkPersonAvgActivity extends BaseActivity {

	private Activity ctx;
	private ImageButton blackBtn;
	private TextView titleTextView;
	
	private WorkPersonListAdapter rateListAdapter;
	/**
	 * The adapter is built on this exact list instance, so later clear and addAll calls followed
	 * by notifyDataSetChanged refresh the view.
	 */
	private List<RatePercentage> rListData = new ArrayList<RatePercentage>();
	
	private RelativeLayout progressLayout;
	private ListView avgListView;
	private String tilteString = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_work_person_chart);
		ctx = this;
		initfindById();
		initRateListView();
		initListener();
		initValues();
	}

	private void initfindById() {
		avgListView = (ListView) findViewById(R.id.work_person_list);
		blackBtn = (ImageButton) findViewById(R.id.follow_content_back_button);
		progressLayout = (RelativeLayout) findViewById(R.id.progressing);
		titleTextView = (TextView)findViewById(R.id.title);
		// The spinner is visible from the start; onPostExecute hides it.
		progressLayout.setVisibility(View.VISIBLE);
	}

	private void initRateListView() {

		rListData = new ArrayList<RatePercentage>();
		rateListAdapter = new WorkPersonListAdapter(this, rListData);
		avgListView.setAdapter(rateListAdapter);
		avgListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				RatePercentage ratePercentage = rListData.get(position);
				
				// Passes the selection through the shared model rather than as an Intent extra.
				ModelManager.getSearchWorkModel().setPersonId(ratePercentage.getId().toString());
				
				Intent intent = new Intent(WorkPersonAvgActivity.this, WorkPersonListActivity.class);
				startActivity(intent);
			}
		});

	}
	
	private void initValues() {
		String modeName = ModelManager.getSearchWorkModel().getModeName();
		String deptName = ModelManager.getSearchWorkModel().getDeptIdName();
		String personId = ModelManager.getSearchWorkModel().getOperator();
		String personName = ModelManager.getSearchWorkModel().getOperatorName();
		int dataScope  = ModelManager.getSearchWorkModel().getDataScope();
		String[] mlistMenu  =  getResources().getStringArray(R.array.work_cus_menu_array);
		
		// The department part is skipped when deptName is null or "不限". A nonzero dataScope picks
		// an entry from work_cus_menu_array; otherwise operator id "0" shows the department name
		// and any other id shows the operator's name.
		if(deptName!=null && !deptName.equalsIgnoreCase("不限")){
			if(dataScope!=0){
		    	tilteString+=mlistMenu[dataScope]+"+";
		     }else{
		    	if(personId.equalsIgnoreCase("0")){
	    			tilteString+=deptName+"+";
	    		}else{
	    			tilteString+=personName+"+";
	    		}
		     }
		}
		
		// Example: department "Sales" with scope 0 and operator "0", mode null and rating 5 gives
		// "Sales+所有方式+5星".
		if(modeName!=null && !modeName.equalsIgnoreCase("不限")){
			tilteString+=modeName+"+";
		}else{
			tilteString+="所有方式"+"+";
		}
		
		if(tilteString!=""){
			tilteString+=ModelManager.getSearchWorkModel().getRateMeId()+"星";
		}else{
			tilteString+=ModelManager.getSearchWorkModel().getRateMeId()+"星";
		}
		
		titleTextView.setText(tilteString);
	}

	private void initListener() {

		blackBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}

	private void refreshDataPersonAvg() {
		DataLoadPersonTask dataLoadPersonTask = new DataLoadPersonTask();
		dataLoadPersonTask.execute();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Reloads on every resume, so the list also refreshes when returning from
		// WorkPersonListActivity.
		refreshDataPersonAvg();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	private class DataLoadPersonTask extends
			AsyncTask<Void, Void, List<RatePercentage>> {

		@Override
		protected void onPreExecute() {
			progressLayout.setVisibility(View.VISIBLE);
		}

		@Override
		protected List<RatePercentage> doInBackground(Void... params) {
			// Passes an empty argument array; the filters come from the state stored in the search
			// model.
			return ModelManager.getSearchWorkModel().searchWorkInPersonPercentageList(new String[]{});
		}

		@Override
		protected void onPostExecute(List<RatePercentage> result) {

			// If the activity is finishing, or if the result is null, this returns early and
			// leaves the spinner showing.
			if (ctx == null || ctx.isFinishing() || result == null) {
				return;
			}
			// An empty result leaves the rows already shown in place; only the spinner is hidden.
			if (result.size() != 0) {
				rListData.clear();
				rListData.addAll(result);
				rateListAdapter.notifyDataSetChanged();
			}
			progressLayout.setVisibility(View.GONE);

		}
	}
}
