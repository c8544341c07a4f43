/*
 * Stand-in for Aliyun OSS SDK's OSSService: no server is reached; buckets are folders under the
 * app's files folder ("oss/<bucket>") once an application context is set.
 */
package com.alibaba.sdk.android.oss;

import android.content.Context;

import com.alibaba.sdk.android.oss.storage.OSSBucket;
import com.alibaba.sdk.android.oss.storage.OSSFile;

import java.io.File;

public class OSSService {
	private Context applicationContext;

	OSSService() {
	}

	public void setApplicationContext(Context context) {
		applicationContext = context.getApplicationContext();
	}

	public OSSBucket getOssBucket(String bucketName) {
		File root = applicationContext == null ? null : new File(applicationContext.getFilesDir(), "oss");
		return new OSSBucket(root == null ? null : new File(root, bucketName));
	}

	public OSSFile getOssFile(OSSBucket bucket, String objectKey) {
		return new OSSFile(bucket, objectKey);
	}
}
