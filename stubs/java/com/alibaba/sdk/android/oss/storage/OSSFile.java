/*
 * Stand-in for Aliyun OSS SDK's OSSFile: uploadInBackground copies the local file into the
 * bucket's local folder on a background thread (or only reads it when the bucket has no folder),
 * reporting progress, then success; a missing or unreadable file is reported as a failure.
 */
package com.alibaba.sdk.android.oss.storage;

import com.alibaba.sdk.android.oss.callback.SaveCallback;
import com.alibaba.sdk.android.oss.model.OSSException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class OSSFile {
	private final OSSBucket bucket;
	private final String objectKey;
	private String uploadFilePath;

	public OSSFile(OSSBucket bucket, String objectKey) {
		this.bucket = bucket;
		this.objectKey = objectKey;
	}

	public void setUploadFilePath(String filePath, String contentType) {
		this.uploadFilePath = filePath;
	}

	public void uploadInBackground(final SaveCallback callback) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					upload(callback);
					callback.onSuccess(objectKey);
				} catch (IOException e) {
					callback.onFailure(objectKey, new OSSException("upload failed: " + e.getMessage(), e));
				}
			}
		}).start();
	}

	private void upload(SaveCallback callback) throws IOException {
		if (uploadFilePath == null) {
			throw new IOException("no file to upload");
		}
		File source = new File(uploadFilePath);
		if (!source.isFile()) {
			throw new IOException("no file at " + uploadFilePath);
		}
		int total = (int) source.length();
		File folder = bucket.getFolder();
		File target = folder == null ? null : new File(folder, objectKey);
		if (target != null && !target.getParentFile().isDirectory() && !target.getParentFile().mkdirs()) {
			throw new IOException("cannot create " + target.getParentFile());
		}
		InputStream in = new FileInputStream(source);
		OutputStream out = target == null ? null : new FileOutputStream(target);
		try {
			byte[] buf = new byte[8192];
			int done = 0;
			int n;
			while ((n = in.read(buf)) != -1) {
				if (out != null) {
					out.write(buf, 0, n);
				}
				done += n;
				callback.onProgress(objectKey, done, total);
			}
		} finally {
			in.close();
			if (out != null) {
				out.close();
			}
		}
	}
}
