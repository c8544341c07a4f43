package com.dorteza.pe.util;

import android.content.Context;
import android.text.TextUtils;

import com.dorteza.pe.api.model.ModelManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Small helpers shared by screens and data classes.
 */
public class AppUtil {

	/**
	 * Reads the whole stream as text in the given charset (UTF-8 when null) and closes it.
	 */
	public static String inputStream2String(InputStream in, String charset) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) != -1) {
				out.write(buf, 0, n);
			}
		} finally {
			in.close();
		}
		return out.toString(charset == null ? "UTF-8" : charset);
	}

	public static boolean isNetworkAvailable(Context context) {
		return NetworkUtils.isNetworkAvailable(context);
	}

	/**
	 * True when a logged-in user's id is stored.
	 */
	public static boolean isLogin() {
		String userId = ModelManager.getUserModel().getUserState("userid");
		return !TextUtils.isEmpty(userId);
	}

	public static int dip2px(Context context, float dpValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	public static int px2dip(Context context, float pxValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (pxValue / scale + 0.5f);
	}

	public static int sp2px(Context context, float spValue) {
		float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
		return (int) (spValue * fontScale + 0.5f);
	}
}
