package com.dorteza.pe.map.baidu;

import android.os.Handler;

import com.dorteza.pe.activity.BaseActivity;
import com.dorteza.pe.serivce.LocationManager;

import java.util.Timer;

/**
 * Abstract; its handler and timer task classes refer to it as their owner.
 * Base of the map screens. It runs one location request at a time: the listener hears the fix, or
 * onSetNull is called with the request's type when none comes within LOCATION_TIMEOUT.
 */
public abstract class BaiduMapBaseActivity extends BaseActivity {

	private static final long LOCATION_TIMEOUT = 20000L;

	LocationManager locationManager = new LocationManager();

	/**
	 * Handles the location timeout; package-private, so the map screens keep their own mHandler.
	 */
	Handler mHandler = new BaiduMapBaseTimeoutHandler(this);

	private Timer timeoutTimer;

	/**
	 * Drops any pending request, then asks for a fix for listener.
	 */
	protected void startLocation(int type, LocationManager.LocationManagerListener listener) {
		removeListener();
		locationManager.setLocationManagerListener(listener);
		timeoutTimer = new Timer();
		timeoutTimer.schedule(new BaiduMapBaseTimeoutTask(this, type), LOCATION_TIMEOUT);
		locationManager.doLocation(this, type);
	}

	/**
	 * Called on the main thread when the request tagged type got no fix in time.
	 */
	protected abstract void onSetNull(int type);

	/**
	 * Drops the pending request: neither its fix nor its timeout is reported after this.
	 */
	protected void removeListener() {
		locationManager.setLocationManagerListener(null);
		locationManager.stopLocation();
		if (timeoutTimer != null) {
			timeoutTimer.cancel();
			timeoutTimer = null;
		}
	}

	@Override
	protected void onDestroy() {
		removeListener();
		super.onDestroy();
	}
}
