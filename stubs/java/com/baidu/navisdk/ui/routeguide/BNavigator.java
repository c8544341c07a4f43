/*
 * Stand-in for Baidu Navigation SDK's BNavigator: the turn-by-turn guidance screen's controller. It
 * gives a plain empty view and, having no navigation engine, computes and draws no guidance; guidance
 * stays on from startNav until back is pressed.
 */
package com.baidu.navisdk.ui.routeguide;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

public class BNavigator {
	private static BNavigator instance;

	private OnNavigationListener listener;
	private boolean navigating;

	public interface OnNavigationListener {
		void onNaviGuideEnd();
	}

	private BNavigator() {
	}

	public static synchronized BNavigator getInstance() {
		if (instance == null) {
			instance = new BNavigator();
		}
		return instance;
	}

	/** Takes the route settings from BaiduNaviManager and returns the view that shows guidance. */
	public View init(Activity activity, Bundle configParams) {
		return new FrameLayout(activity);
	}

	public void setListener(OnNavigationListener listener) {
		this.listener = listener;
	}

	public void startNav() {
		navigating = true;
	}

	/** Ends guidance, once: the listener hears of it. */
	public void onBackPressed() {
		if (!navigating) {
			return;
		}
		navigating = false;
		if (listener != null) {
			listener.onNaviGuideEnd();
		}
	}

	public void destroy() {
		navigating = false;
		listener = null;
	}
}
