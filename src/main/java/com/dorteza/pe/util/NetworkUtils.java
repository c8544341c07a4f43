/*
 * Reports whether the device has a connected active network, as an int state or as a boolean built
 * on it.
 */
package com.dorteza.pe.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The device's connection state.
 */
public class NetworkUtils {

	public static final int NETWORN_NONE = 0;

	/**
	 * Returns NETWORN_NONE (0) without a connection, 1 with one.
	 */
	public static int getNetworkState(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing ConnectivityManager, no active network, or a network that is not connected all
		// give NETWORN_NONE.
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info == null || !info.isConnected() ? NETWORN_NONE : 1;
	}

	public static boolean isNetworkAvailable(Context context) {
		return getNetworkState(context) != NETWORN_NONE;
	}
}
