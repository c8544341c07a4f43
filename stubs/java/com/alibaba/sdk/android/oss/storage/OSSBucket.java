/* Stand-in for Aliyun OSS SDK's OSSBucket: the local folder holding the bucket's objects. */
package com.alibaba.sdk.android.oss.storage;

import java.io.File;

public class OSSBucket {
	private final File folder;

	public OSSBucket(File folder) {
		this.folder = folder;
	}

	File getFolder() {
		return folder;
	}
}
