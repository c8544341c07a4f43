/* Stand-in for Aliyun OSS SDK's OSSException: why an upload of an object key failed. */
package com.alibaba.sdk.android.oss.model;

public class OSSException extends Exception {
	private static final long serialVersionUID = 1L;
	private final String objectKey;

	public OSSException(String objectKey, String message, Throwable cause) {
		super(message, cause);
		this.objectKey = objectKey;
	}

	public String getObjectKey() {
		return objectKey;
	}
}
