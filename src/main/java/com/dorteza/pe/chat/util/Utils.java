package com.dorteza.pe.chat.util;

import android.util.Log;

import java.util.UUID;

/**
 * Small helpers of the chat code.
 */
public class Utils {

	/**
	 * A new random id of 32 hex digits, used to name files.
	 */
	public static String uuid() {
		return UUID.randomUUID().toString().replace("-", "");
	}

	/**
	 * True when e is null, i.e. the call succeeded; otherwise logs e and returns false.
	 */
	public static boolean filterException(Exception e) {
		if (e == null) {
			return true;
		}
		Log.w("chat", "chat call failed", e);
		return false;
	}
}
