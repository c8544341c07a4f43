package com.dorteza.pe.serivce;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.dorteza.pe.api.model.entity.city.City;
import com.dorteza.pe.provider.DBProvider;

/**
 * 定位的操作类
 */
public class LocationManager {
	private Context mContext;
	private static final String TAG = "LocationManager";

	/**
	 * These are static, so the last city and coordinates are shared by every instance.
	 */
	private static String sCityId;
	private static String sCityName;
	private static Double sLat;
	private static Double sLng;

	private double customerlat;
	private double customerlng;

	private LocationClient mLocationClient;
	private LocationManagerListener mListener;

	private final BDLocationListener mLocationListener = new BDLocationListener() {
		@Override
		public void onReceiveLocation(BDLocation location) {
			onLocated(location);
		}
	};

	/**
	 * Told the result of one doLocation request: the street address and the fix.
	 */
	public interface LocationManagerListener {
		void onLocationAddress(String address, BDLocation location);
	}

	/**
	 * The listener waiting for a fix; null once a fix has been delivered or the request dropped.
	 */
	public LocationManagerListener getLocationManagerListener() {
		return mListener;
	}

	public void setLocationManagerListener(LocationManagerListener listener) {
		mListener = listener;
	}

	/**
	 * 定位的初始化操作
	 * 
	 * */
	public void locationInit() {
		if (mLocationClient != null) {
			return;
		}
		mLocationClient = new LocationClient(mContext.getApplicationContext());
		LocationClientOption option = new LocationClientOption();
		option.setIsNeedAddress(true);
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
		option.setOpenGps(true);
		option.setCoorType("bd09ll");
		mLocationClient.setLocOption(option);
		mLocationClient.registerLocationListener(mLocationListener);
	}

	/**
	 * Asks for one fix. type tags the request for the caller, which keeps it for its own timeout;
	 * every fix is handled the same way here.
	 */
	public void doLocation(Context ctx, int type) {
		mContext = ctx;
		locationInit();
		mLocationClient.start();
	}

	public void stopLocation() {
		if (mLocationClient != null) {
			mLocationClient.unregisterLocationListener(mLocationListener);
			mLocationClient.stop();
			mLocationClient = null;
		}
	}

	/**
	 * Keeps the fix as the shared last position, stops locating and hands the fix to the listener,
	 * which is then cleared: each request is answered once.
	 */
	private void onLocated(BDLocation location) {
		if (location == null) {
			return;
		}
		sLat = location.getLatitude();
		sLng = location.getLongitude();
		if (!TextUtils.isEmpty(location.getCity())) {
			sCityName = location.getCity();
			City city = DBProvider.selectCityByName(sCityName);
			if (!TextUtils.isEmpty(city.getId())) {
				sCityId = city.getId();
			}
		}
		LocationManagerListener listener = mListener;
		mListener = null;
		stopLocation();
		if (listener != null) {
			listener.onLocationAddress(location.getAddrStr(), location);
		}
	}

}
