package com.dorteza.pe.reward.fragment;

import android.os.Bundle;

import de.greenrobot.event.EventBus;

/**
 * A reward fragment that is subscribed to the default EventBus from onCreate until onDestroy, so
 * its onEvent handlers also get events posted while another screen covers it.
 */
public class EventBaseFragment extends BaseFragment {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EventBus.getDefault().register(this);
	}

	@Override
	public void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}
}
