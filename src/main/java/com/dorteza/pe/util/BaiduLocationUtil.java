/*
 * Takes one location fix at a time. initLocation builds a client that asks for the address, high
 * accuracy and GPS. The listener copies the first non-null fix into the nearby-customer model and
 * then calls stopLocation. The client and listener are shared state, so a new initLocation first
 * tears down any client still running.
 */
package com.dorteza.pe.util;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.dorteza.pe.api.model.ModelManager;

/**
 * 百度定位工具: takes one location fix and stores it (province, latitude/longitude, address, city)
 * in the nearby-customer model, then stops locating.
 */
public class BaiduLocationUtil {

	private LocationClient mLocClient;

	private final BDLocationListener myListener = new BDLocationListener() {

		@Override
		public void onReceiveLocation(BDLocation location) {
			// A null fix is ignored, and locating goes on until a real one arrives.
			if (location == null) {
				return;
			}
			ModelManager.getNearByCusModel().setProvince(location.getProvince());
			ModelManager.getNearByCusModel().setLatAndLng(
					String.valueOf(location.getLatitude()),
					String.valueOf(location.getLongitude()));
			ModelManager.getNearByCusModel().setAdress(location.getAddrStr());
			ModelManager.getNearByCusModel().setCity(location.getCity());
			// Stopping right after storing keeps later fixes from overwriting what the model now
			// holds.
			stopLocation();
		}
	};

	public void initLocation(Context context) {
		stopLocation();
		// The application context keeps the client from holding on to the calling screen.
		mLocClient = new LocationClient(context.getApplicationContext());
		mLocClient.registerLocationListener(myListener);
		LocationClientOption option = new LocationClientOption();
		option.setIsNeedAddress(true);
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
		option.setOpenGps(true);
		option.setCoorType("bd09ll");
		mLocClient.setLocOption(option);
		mLocClient.start();
	}

	public void stopLocation() {
		if (mLocClient != null) {
			mLocClient.unregisterLocationListener(myListener);
			mLocClient.stop();
			// Clearing the field lets stopLocation run again, from initLocation or the listener,
			// without acting twice.
			mLocClient = null;
		}
	}
}
