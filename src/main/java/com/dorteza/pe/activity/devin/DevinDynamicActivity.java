/*
 * Shows a plain ListView under a title bar and attaches a DevinRewardAdapter to it.
 */
package com.dorteza.pe.activity.devin;

import android.os.Bundle;
import android.widget.ListView;

import com.dorteza.pe.R;
import com.dorteza.pe.activity.BaseActivity;

public class DevinDynamicActivity extends BaseActivity{
	private ListView dncList;
	private DevinRewardAdapter dycAdapter;
	
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acrivity_devin_dynamic);
		new DevinTopBarView(activity,"动态");
		// The adapter is created before initview, which hands it to the list.
		dycAdapter=new DevinRewardAdapter(activity);
		initview();
	}

	
	private void initview() {
		dncList= (ListView) findViewById(R.id.devin_dynamic_list);
		dncList.setAdapter(dycAdapter);
	}
}
