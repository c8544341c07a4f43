package com.dorteza.pe.chat.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import com.dorteza.pe.R;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Image loading setup and display helpers over Universal Image Loader. Avatars and pictures are
 * stored on the image server under object keys; ALIYUN_IMAGE_URL is that server's address.
 */
public class PhotoUtils {

	public static final String ALIYUN_IMAGE_URL = "http://img.example/";

	private static final int MEMORY_CACHE_SIZE = 4 * 1024 * 1024;

	public static DisplayImageOptions avatarImageOptions = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.default_user_avtar_new)
			.showImageForEmptyUri(R.drawable.default_user_avtar_new)
			.showImageOnFail(R.drawable.default_user_avtar_new)
			.cacheInMemory(true)
			.cacheOnDisk(true)
			.considerExifParams(true)
			.imageScaleType(ImageScaleType.EXACTLY)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.build();

	public static DisplayImageOptions normalImageOptions = new DisplayImageOptions.Builder()
			.resetViewBeforeLoading(true)
			.cacheInMemory(true)
			.cacheOnDisk(true)
			.considerExifParams(true)
			.imageScaleType(ImageScaleType.EXACTLY)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.build();

	public static ImageLoaderConfiguration getImageLoaderConfig(Context context, File cacheDir) {
		return new ImageLoaderConfiguration.Builder(context)
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.threadPoolSize(3)
				.denyCacheImageMultipleSizesInMemory()
				.memoryCache(new LruMemoryCache(MEMORY_CACHE_SIZE))
				.diskCache(new UnlimitedDiskCache(cacheDir))
				.diskCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.build();
	}

	/**
	 * Shows a user's avatar. The key is the avatar's object key on the image server (a full URL is
	 * used as it is); an empty key shows the default avatar.
	 */
	public static void displayUserNetwork(ImageView imageView, String key) {
		if (TextUtils.isEmpty(key) || "null".equalsIgnoreCase(key)) {
			imageView.setImageResource(R.drawable.default_user_avtar_new);
			return;
		}
		String url = isUrl(key) ? key : ALIYUN_IMAGE_URL + key + ImageDisplaySize.DISPLAY_SIZE_81;
		ImageLoader.getInstance().displayImage(url, imageView, avatarImageOptions);
	}

	/**
	 * Shows the picture at the given URL.
	 */
	public static void displayImageNetwork(ImageView imageView, String url) {
		ImageLoader.getInstance().displayImage(url, imageView, normalImageOptions);
	}

	/**
	 * Shows the local picture at path when that file exists, else the picture at url.
	 */
	public static void displayImageCacheElseNetwork(ImageView imageView, String path, String url) {
		if (!TextUtils.isEmpty(path) && new File(path).isFile()) {
			ImageLoader.getInstance().displayImage("file://" + path, imageView, normalImageOptions);
		} else {
			displayImageNetwork(imageView, url);
		}
	}

	/**
	 * The URLs of the pictures whose object keys are listed, comma-separated, in keys; empty entries
	 * are left out.
	 */
	public static List<String> getImageList(String keys) {
		List<String> urls = new ArrayList<String>();
		if (TextUtils.isEmpty(keys)) {
			return urls;
		}
		for (String key : keys.split(",")) {
			String url = AliYunUtil.getIntance().getUrl(key);
			if (url != null) {
				urls.add(url);
			}
		}
		return urls;
	}

	private static boolean isUrl(String key) {
		String lower = key.toLowerCase();
		return lower.startsWith("http://") || lower.startsWith("https://") || lower.startsWith("file://")
				|| lower.startsWith("drawable://") || lower.startsWith("assets://");
	}
}
