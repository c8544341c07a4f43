/* Stand-in for Baidu Map SDK's initializer: the map stand-ins need no set-up, so it does nothing. */
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
	public static void initialize(Context ctx) {
	}
}
