/*
 * Stand-in for CamCard OpenAPI's OpenApi: the card-scanner app is never there, so it reports the
 * app as not installed and offers a store search page as the download link. A capture request is
 * kept, not sent.
 */
package com.intsig.openapilib;

import android.app.Activity;
import android.content.Context;

public class OpenApi {
	private static final String DOWNLOAD_LINK = "https://play.google.com/store/search?q=camcard";

	private final String apiKey;
	private int lastRequestCode = -1;
	private OpenApiParams lastParams;

	private OpenApi(String apiKey) {
		this.apiKey = apiKey;
	}

	public static OpenApi instance(String apiKey) {
		return new OpenApi(apiKey);
	}

	public boolean isCamCardInstalled(Context context) {
		return false;
	}

	public boolean isExistAppSupportOpenApi(Context context) {
		return false;
	}

	public String getDownloadLink() {
		return DOWNLOAD_LINK;
	}

	public void recognizeCardByCapture(Activity activity, int requestCode, OpenApiParams params) {
		lastRequestCode = requestCode;
		lastParams = params;
	}

	public String getApiKey() {
		return apiKey;
	}

	public int getLastRequestCode() {
		return lastRequestCode;
	}

	public OpenApiParams getLastParams() {
		return lastParams;
	}
}
