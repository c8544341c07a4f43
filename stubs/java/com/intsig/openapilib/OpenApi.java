/*
 * Stand-in for CamCard OpenAPI's OpenApi: finds the card-scanner app through the package manager and
 * starts its capture screen for a result, with the API key and the request's options as extras. The
 * scanner answers the caller's onActivityResult with the card as a vCard in "result_vcf". Without the
 * app it offers a store search page as the download link.
 */
package com.intsig.openapilib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

public class OpenApi {
	public static final String SCANNER_PACKAGE = "com.intsig.camcard";
	private static final String ACTION_CAPTURE = "com.intsig.camcard.action.RECOGNIZE_CARD_BY_CAPTURE";
	private static final String DOWNLOAD_LINK = "https://play.google.com/store/search?q=camcard";

	private final String apiKey;

	private OpenApi(String apiKey) {
		this.apiKey = apiKey;
	}

	public static OpenApi instance(String apiKey) {
		return new OpenApi(apiKey);
	}

	public boolean isCamCardInstalled(Context context) {
		try {
			context.getPackageManager().getPackageInfo(SCANNER_PACKAGE, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	public boolean isExistAppSupportOpenApi(Context context) {
		return isCamCardInstalled(context);
	}

	public String getDownloadLink() {
		return DOWNLOAD_LINK;
	}

	public void recognizeCardByCapture(Activity activity, int requestCode, OpenApiParams params) {
		Intent capture = new Intent(ACTION_CAPTURE).setPackage(SCANNER_PACKAGE);
		capture.putExtra("api_key", apiKey);
		capture.putExtra("recognize_language", params.recognizeLanguage);
		capture.putExtra("return_crop_image", params.returnCropImage);
		capture.putExtra("save_card", params.saveCard);
		activity.startActivityForResult(capture, requestCode);
	}
}
