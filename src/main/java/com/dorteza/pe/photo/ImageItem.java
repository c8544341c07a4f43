package com.dorteza.pe.photo;

import android.graphics.Bitmap;

import com.dorteza.pe.util.BitmapHelper;

/**
 * A picture chosen for a post: an album picture (its file path, read into a bitmap when first
 * asked for) or a camera shot (its bitmap), and the key it is uploaded under.
 */
public class ImageItem {

	private String imagePath;
	private Bitmap bitmap;
	private String key;

	public String getImagePath() {
		return imagePath;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	/**
	 * The bitmap set on this item, else the picture at its path shrunk for upload; null when there
	 * is neither.
	 */
	public Bitmap getBitmap() {
		if (bitmap == null && imagePath != null) {
			bitmap = BitmapHelper.getSmallBitmap(imagePath);
		}
		return bitmap;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}
}
