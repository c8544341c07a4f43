package com.dorteza.pe.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;

/**
 * Base of the framework (android.app) fragments: keeps the host activity at hand, both as a
 * Context and as an Activity, from attach onwards.
 */
public class BaseFragment extends Fragment {

	protected Context ctx;
	protected Activity activity;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;
		this.ctx = activity;
	}
}
