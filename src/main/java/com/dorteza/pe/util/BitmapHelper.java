package com.dorteza.pe.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Prepares pictures for upload: shrinks them, turns them upright and saves them as JPEG.
 */
public class BitmapHelper {

	private static final int MAX_WIDTH = 720;
	private static final int MAX_HEIGHT = 1280;
	private static final int JPEG_QUALITY = 80;

	/**
	 * Writes the picture at srcPath to destPath as a JPEG no larger than 720 x 1280 (either way
	 * round), upright as the camera's orientation tag says. Returns destPath, or null when the
	 * picture cannot be read or written.
	 */
	public static String bitmapToString(String srcPath, String destPath) {
		BitmapFactory.Options bounds = new BitmapFactory.Options();
		bounds.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(srcPath, bounds);
		if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
			return null;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = sampleSize(bounds.outWidth, bounds.outHeight);
		Bitmap bitmap = BitmapFactory.decodeFile(srcPath, options);
		if (bitmap == null) {
			return null;
		}
		int degrees = readRotation(srcPath);
		float scale = Math.min(1f, Math.min((float) MAX_HEIGHT / Math.max(bitmap.getWidth(), bitmap.getHeight()),
				(float) MAX_WIDTH / Math.min(bitmap.getWidth(), bitmap.getHeight())));
		if (degrees != 0 || scale < 1f) {
			Matrix matrix = new Matrix();
			matrix.postScale(scale, scale);
			matrix.postRotate(degrees);
			Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
			if (rotated != bitmap) {
				bitmap.recycle();
				bitmap = rotated;
			}
		}
		File dest = new File(destPath);
		File parent = dest.getParentFile();
		if (parent != null && !parent.exists()) {
			parent.mkdirs();
		}
		OutputStream out = null;
		try {
			out = new FileOutputStream(dest);
			if (!bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out)) {
				return null;
			}
			return destPath;
		} catch (IOException e) {
			Logger.Logd("BitmapHelper cannot write " + destPath + ": " + e);
			return null;
		} finally {
			bitmap.recycle();
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					Logger.Logd("BitmapHelper cannot close " + destPath + ": " + e);
				}
			}
		}
	}

	private static int sampleSize(int width, int height) {
		int longSide = Math.max(width, height);
		int shortSide = Math.min(width, height);
		int sample = 1;
		while (longSide / (sample * 2) >= MAX_HEIGHT || shortSide / (sample * 2) >= MAX_WIDTH) {
			sample *= 2;
		}
		return sample;
	}

	private static int readRotation(String path) {
		try {
			ExifInterface exif = new ExifInterface(path);
			int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				return 90;
			case ExifInterface.ORIENTATION_ROTATE_180:
				return 180;
			case ExifInterface.ORIENTATION_ROTATE_270:
				return 270;
			default:
				return 0;
			}
		} catch (IOException e) {
			return 0;
		}
	}
}
