/* Stand-in for LeanCloud's (AVOS Cloud) SDK entry point: keeps the app id and key that it is given. */
package com.avos.avoscloud;

import android.content.Context;

public class AVOSCloud {
	static Context applicationContext;
	static String applicationId;
	static String clientKey;
	static boolean lastModifyEnabled;

	public static void initialize(Context context, String appId, String appKey) {
		applicationContext = context.getApplicationContext();
		applicationId = appId;
		clientKey = appKey;
	}

	public static void setLastModifyEnabled(boolean enabled) {
		lastModifyEnabled = enabled;
	}
}
