/*
 * Stand-in for Baidu Navigation SDK's BaiduNaviManager. There is no navigation engine behind it:
 * initEngine reports a failed key check, and launchNavigator computes no guidance but hands the
 * route it was given to the navigator screen as a Bundle.
 */
package com.baidu.navisdk;

import android.app.Activity;
import android.os.Bundle;

import com.baidu.lbsapi.auth.LBSAuthManagerListener;

public class BaiduNaviManager {
	/** Auth status reported by initEngine: the key was not accepted. */
	public static final int AUTH_FAILED = -1;

	private static BaiduNaviManager instance;

	public interface NaviEngineInitListener {
		void engineInitSuccess();

		void engineInitFail();
	}

	public interface OnStartNavigationListener {
		void onJumpToNavigator(Bundle configParams);

		void onJumpToDownloader();
	}

	private BaiduNaviManager() {
	}

	public static synchronized BaiduNaviManager getInstance() {
		if (instance == null) {
			instance = new BaiduNaviManager();
		}
		return instance;
	}

	public void initEngine(Activity activity, String sdcardRootPath, NaviEngineInitListener initListener,
			LBSAuthManagerListener authListener) {
		if (authListener != null) {
			authListener.onAuthResult(AUTH_FAILED, "navigation is not available");
		}
		if (initListener != null) {
			initListener.engineInitFail();
		}
	}

	/** Sends the listener to the navigator with the route's settings under the keys below. */
	public void launchNavigator(Activity activity, double startLatitude, double startLongitude,
			String startName, double endLatitude, double endLongitude, String endName,
			int coordinateType, boolean isRealNavigation, int strategy,
			OnStartNavigationListener listener) {
		if (listener == null) {
			return;
		}
		Bundle configParams = new Bundle();
		configParams.putDouble("start_latitude", startLatitude);
		configParams.putDouble("start_longitude", startLongitude);
		configParams.putString("start_name", startName);
		configParams.putDouble("end_latitude", endLatitude);
		configParams.putDouble("end_longitude", endLongitude);
		configParams.putString("end_name", endName);
		configParams.putInt("coordinate_type", coordinateType);
		configParams.putBoolean("real_navigation", isRealNavigation);
		configParams.putInt("strategy", strategy);
		listener.onJumpToNavigator(configParams);
	}
}
