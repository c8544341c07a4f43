package com.dorteza.pe.serivce;

import android.content.Context;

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

	/**
	 * 定位的初始化操作
	 * 
	 * */
	public void locationInit() {

	}

	public void doLocation(Context ctx, int type) {

	}

}
