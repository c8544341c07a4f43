/* Stand-in for LeanCloud's LogUtil: its log helper writes to the Android log. */
package com.avos.avoscloud;

import android.util.Log;

public class LogUtil {
	public static class log {
		public static void e(String tag, String message) {
			Log.e(tag, message);
		}
	}
}
