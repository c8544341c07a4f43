package com.dorteza.pe.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import com.dorteza.pe.chat.util.PathUtils;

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
	private static final int THUMB_SIZE = 240;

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

	/**
	 * The picture at path, no larger than 720 x 1280 (either way round) and upright; null when it
	 * cannot be read.
	 */
	public static Bitmap getSmallBitmap(String path) {
		return decodeUpright(path, MAX_WIDTH, MAX_HEIGHT);
	}

	/**
	 * A thumbnail of the picture at path, at most 240 pixels each way and upright; null when it
	 * cannot be read.
	 */
	public static Bitmap compressBitmap(String path) {
		return decodeUpright(path, THUMB_SIZE, THUMB_SIZE);
	}

	/**
	 * Saves the bitmap as a JPEG named name + ".jpg" in the picture cache. Returns its path, or null
	 * when it cannot be written.
	 */
	public static String saveBitmap(Bitmap bitmap, String name) {
		String path = PathUtils.getCacheImage(name + ".jpg");
		OutputStream out = null;
		try {
			out = new FileOutputStream(path);
			return bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out) ? path : null;
		} catch (IOException e) {
			Logger.Logd("BitmapHelper cannot write " + path + ": " + e);
			return null;
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					Logger.Logd("BitmapHelper cannot close " + path + ": " + e);
				}
			}
		}
	}

	private static Bitmap decodeUpright(String path, int maxShort, int maxLong) {
		if (path == null) {
			return null;
		}
		BitmapFactory.Options bounds = new BitmapFactory.Options();
		bounds.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, bounds);
		if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
			return null;
		}
		int longSide = Math.max(bounds.outWidth, bounds.outHeight);
		int shortSide = Math.min(bounds.outWidth, bounds.outHeight);
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = 1;
		while (longSide / (options.inSampleSize * 2) >= maxLong || shortSide / (options.inSampleSize * 2) >= maxShort) {
			options.inSampleSize *= 2;
		}
		Bitmap bitmap = BitmapFactory.decodeFile(path, options);
		if (bitmap == null) {
			return null;
		}
		int degrees = readRotation(path);
		float scale = Math.min(1f, Math.min((float) maxLong / Math.max(bitmap.getWidth(), bitmap.getHeight()),
				(float) maxShort / Math.min(bitmap.getWidth(), bitmap.getHeight())));
		if (degrees == 0 && scale >= 1f) {
			return bitmap;
		}
		Matrix matrix = new Matrix();
		matrix.postScale(scale, scale);
		matrix.postRotate(degrees);
		Bitmap upright = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
		if (upright != bitmap) {
			bitmap.recycle();
		}
		return upright;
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
