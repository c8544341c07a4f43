package com.dorteza.pe.reward.fragment;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;

/**
 * Base of the reward screens' support fragments: keeps the host activity as ctx from attach
 * onwards, and lets a wizard step say whether its input allows the wizard to go on.
 */
public class BaseFragment extends Fragment {

	protected Context ctx;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		ctx = activity;
	}

	/**
	 * Steps with nothing to check accept at once.
	 */
	public boolean checkData() {
		return true;
	}
}
