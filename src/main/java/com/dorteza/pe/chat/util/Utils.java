package com.dorteza.pe.chat.util;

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
}
