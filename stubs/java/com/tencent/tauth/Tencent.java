/*
 * Stand-in for QQ SDK's Tencent: nothing is sent to QQ. shareToQQ answers its listener at once:
 * onComplete with {"ret":0} when the share has a target URL and a title or summary, onError otherwise.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {
	public static final int ERROR_PARAM = -6;

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent();
	}

	public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
		if (TextUtils.isEmpty(params.getString("targetUrl"))) {
			listener.onError(new UiError(ERROR_PARAM, "targetUrl is required", null));
			return;
		}
		if (TextUtils.isEmpty(params.getString("title")) && TextUtils.isEmpty(params.getString("summary"))) {
			listener.onError(new UiError(ERROR_PARAM, "title or summary is required", null));
			return;
		}
		JSONObject response = new JSONObject();
		try {
			response.put("ret", 0);
		} catch (JSONException e) {
			listener.onError(new UiError(ERROR_PARAM, e.getMessage(), null));
			return;
		}
		listener.onComplete(response);
	}
}
