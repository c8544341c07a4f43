/* Stand-in for Baidu Map SDK's initializer: records that the map SDK was set up. */
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
	private static Context context;

	public static void initialize(Context ctx) {
		context = ctx.getApplicationContext();
	}

	public static boolean isInitialized() {
		return context != null;
	}
}
