package com.dorteza.pe.chat.util;

import android.text.TextUtils;

import com.alibaba.sdk.android.oss.OSSService;
import com.alibaba.sdk.android.oss.OSSServiceProvider;
import com.alibaba.sdk.android.oss.callback.SaveCallback;
import com.alibaba.sdk.android.oss.storage.OSSBucket;
import com.alibaba.sdk.android.oss.storage.OSSFile;
import com.dorteza.pe.MyApplication;

/**
 * The image server (Aliyun OSS): uploads pictures and avatars under object keys and turns keys
 * into URLs.
 */
public class AliYunUtil {

	private static final String BUCKET = "dorteza";
	private static final String IMAGE_CONTENT_TYPE = "image/jpeg";

	/**
	 * Told the progress and the end of one upload.
	 */
	public interface SendCallback extends SaveCallback {
	}

	private static AliYunUtil instance;

	private final OSSService ossService;
	private final OSSBucket bucket;

	private AliYunUtil() {
		ossService = OSSServiceProvider.getService();
		ossService.setApplicationContext(MyApplication.getInstance());
		bucket = ossService.getOssBucket(BUCKET);
	}

	public static synchronized AliYunUtil getIntance() {
		if (instance == null) {
			instance = new AliYunUtil();
		}
		return instance;
	}

	/**
	 * Uploads the picture at path under key on a background thread; the callback may be called on
	 * that thread.
	 */
	public void uploadImage(String path, String key, SendCallback callback) {
		OSSFile file = ossService.getOssFile(bucket, key);
		file.setUploadFilePath(path, IMAGE_CONTENT_TYPE);
		file.uploadInBackground(callback);
	}

	/**
	 * The URL of the object stored under key; null for an empty key. A key that is already a URL is
	 * returned unchanged.
	 */
	public String getUrl(String key) {
		if (key == null) {
			return null;
		}
		String trimmed = key.trim();
		while (trimmed.startsWith("/")) {
			trimmed = trimmed.substring(1);
		}
		if (TextUtils.isEmpty(trimmed)) {
			return null;
		}
		String lower = trimmed.toLowerCase();
		if (lower.startsWith("http://") || lower.startsWith("https://")) {
			return trimmed;
		}
		return PhotoUtils.ALIYUN_IMAGE_URL + trimmed;
	}
}
