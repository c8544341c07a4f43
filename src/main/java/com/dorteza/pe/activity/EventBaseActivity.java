package com.dorteza.pe.activity;

import android.os.Bundle;

import de.greenrobot.event.EventBus;

/**
 * A screen that receives EventBus events through its onEvent* methods while it exists.
 */
public class EventBaseActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EventBus.getDefault().register(this);
	}

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}
}
