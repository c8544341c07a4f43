package com.dorteza.pe.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Starts screens, optionally with extras given as a bundle or as parallel arrays of keys and
 * string values.
 */
public class ActivityUtil {

	private static ActivityUtil instance;

	private ActivityUtil() {
	}

	public static synchronized ActivityUtil getInstance() {
		if (instance == null) {
			instance = new ActivityUtil();
		}
		return instance;
	}

	public void startActivity(Context context, Class<?> cls) {
		startActivity(context, cls, (Bundle) null);
	}

	/**
	 * Starts cls with the given extras; null means none.
	 */
	public void startActivity(Context context, Class<?> cls, Bundle extras) {
		Intent intent = new Intent(context, cls);
		if (extras != null) {
			intent.putExtras(extras);
		}
		launch(context, intent);
	}

	/**
	 * Starts cls with keys[i] mapped to values[i]; extra keys without a value are skipped.
	 */
	public void startActivity(Context context, Class<?> cls, String[] keys, String[] values) {
		Intent intent = new Intent(context, cls);
		if (keys != null && values != null) {
			int n = Math.min(keys.length, values.length);
			for (int i = 0; i < n; i++) {
				intent.putExtra(keys[i], values[i]);
			}
		}
		launch(context, intent);
	}

	private void launch(Context context, Intent intent) {
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}
}
