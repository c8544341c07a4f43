package com.dorteza.pe.map.baidu;

import android.os.Handler;

import com.dorteza.pe.activity.BaseActivity;
import com.dorteza.pe.serivce.LocationManager;

import java.util.Timer;

/**
 * Abstract; its handler and timer task classes refer to it as their owner.
 * It runs one location request at a time; the listener hears the address and fix, or (null, null)
 * when none comes within LOCATION_TIMEOUT.
 */
public abstract class LocationActivity extends BaseActivity{

	private static final long LOCATION_TIMEOUT = 20000L;

	LocationManager locationManager = new LocationManager();

	Handler mHandler = new LocationTimeoutHandler(this);

	private Timer timeoutTimer;

	/**
	 * Drops any pending request, then asks for a fix for listener.
	 */
	protected void startLocation(LocationManager.LocationManagerListener listener) {
		removeListener();
		locationManager.setLocationManagerListener(listener);
		timeoutTimer = new Timer();
		timeoutTimer.schedule(new LocationTimeoutTask(this), LOCATION_TIMEOUT);
		locationManager.doLocation(this, 0);
	}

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
