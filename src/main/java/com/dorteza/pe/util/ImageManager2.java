/*
 * Pictures are looked up in three places. First an LRU memory cache limited to an eighth of the
 * heap, then a disk file named by the MD5 of the URL, and last an HTTP download on a pool of three
 * threads. displayImage records the URL each view last asked for. The background load posts its
 * result to the main thread, which shows it only if the view still wants that URL, so a reused
 * view never shows a stale picture. stop cancels pending work and forgets the recorded URLs.
 */
package com.dorteza.pe.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Loads pictures from URLs into image views: from memory, else from the disk cache in the app's
 * cache folder, else downloaded on a background thread. A view shows its default picture until
 * its own URL arrives.
 */
public class ImageManager2 {

	private static final String CACHE_DIR = "image_manager";
	private static final int TIMEOUT_MS = 15000;
	private static final int MAX_DECODE_SIDE = 1024;

	private static ImageManager2 instance;

	private final Context context;
	private final LruCache<String, Bitmap> memoryCache;
	private final ExecutorService executor = Executors.newFixedThreadPool(3);
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	/**
	 * Weak keys let views that are no longer used be collected; an entry never keeps its view
	 * alive.
	 */
	private final Map<ImageView, String> viewUrls = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());
	private final List<Future<?>> tasks = new ArrayList<Future<?>>();

	private ImageManager2(Context context) {
		this.context = context.getApplicationContext();
		// An eighth of the heap limit in bytes, capped because LruCache takes an int; for example,
		// a 256 MB heap gives a 32 MB cache.
		int cacheSize = (int) Math.min(Runtime.getRuntime().maxMemory() / 8, Integer.MAX_VALUE);
		memoryCache = new LruCache<String, Bitmap>(cacheSize) {
			@Override
			protected int sizeOf(String key, Bitmap value) {
				// Counts each entry in bytes to match the byte-based limit; without this, every
				// bitmap would count as 1.
				return value.getRowBytes() * value.getHeight();
			}
		};
	}

	public static synchronized ImageManager2 from(Context context) {
		if (instance == null) {
			instance = new ImageManager2(context);
		}
		return instance;
	}

	/**
	 * Shows the picture at url in the view; defaultResId is shown meanwhile and when it cannot be
	 * loaded.
	 */
	public void displayImage(final ImageView view, final String url, final int defaultResId) {
		if (view == null) {
			return;
		}
		// Dropping the view's URL also makes any load still in flight for it discard its result,
		// since that result will no longer match.
		if (TextUtils.isEmpty(url)) {
			viewUrls.remove(view);
			view.setImageResource(defaultResId);
			return;
		}
		viewUrls.put(view, url);
		Bitmap cached = memoryCache.get(url);
		if (cached != null) {
			view.setImageBitmap(cached);
			return;
		}
		// The default is shown while loading, so a reused view does not keep showing its previous
		// picture.
		view.setImageResource(defaultResId);
		Future<?> future = executor.submit(new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap = load(url);
				if (bitmap != null) {
					// Failed loads are not cached, so a later call for the same URL tries again.
					memoryCache.put(url, bitmap);
				}
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						// Meanwhile the view may have been given another URL, or been cleared by
						// stop; in either case the result is dropped.
						if (!url.equals(viewUrls.get(view))) {
							return;
						}
						viewUrls.remove(view);
						if (bitmap != null) {
							view.setImageBitmap(bitmap);
						} else {
							view.setImageResource(defaultResId);
						}
					}
				});
			}
		});
		// Finished futures are pruned on each call, so the list keeps only loads that stop can
		// still cancel.
		synchronized (tasks) {
			for (Iterator<Future<?>> it = tasks.iterator(); it.hasNext();) {
				if (it.next().isDone()) {
					it.remove();
				}
			}
			tasks.add(future);
		}
	}

	/**
	 * Cancels the loads still pending, as when the screen goes away; views keep what they show.
	 */
	public void stop() {
		synchronized (tasks) {
			for (Future<?> future : tasks) {
				future.cancel(true);
			}
			tasks.clear();
		}
		// With the URLs cleared, results already queued on the main thread no longer match and are
		// dropped.
		viewUrls.clear();
	}

	private Bitmap load(String url) {
		File file = new File(cacheDir(), MD5.Md5(url));
		// An empty file counts as missing and is downloaded again.
		if (!file.exists() || file.length() == 0) {
			if (!download(url, file)) {
				return null;
			}
		}
		return decode(file);
	}

	private File cacheDir() {
		File dir = new File(context.getCacheDir(), CACHE_DIR);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return dir;
	}

	private boolean download(String url, File target) {
		// The thread id in the temp name keeps two threads fetching the same URL from writing into
		// one file.
		File temp = new File(target.getPath() + "." + Thread.currentThread().getId() + ".tmp");
		HttpURLConnection conn = null;
		InputStream in = null;
		OutputStream out = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(TIMEOUT_MS);
			conn.setReadTimeout(TIMEOUT_MS);
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return false;
			}
			in = conn.getInputStream();
			out = new FileOutputStream(temp);
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) != -1) {
				// cancel(true) from stop interrupts this worker; the partial temp file is then
				// deleted in finally.
				if (Thread.currentThread().isInterrupted()) {
					return false;
				}
				out.write(buf, 0, n);
			}
			out.close();
			out = null;
			// Only a complete file is renamed into place, so decode never reads a half-written
			// entry; a failed rename counts as a failed load.
			return temp.renameTo(target);
		} catch (IOException e) {
			Logger.Logd("ImageManager2 download failed: " + url + " " + e);
			return false;
		} finally {
			closeQuietly(in);
			closeQuietly(out);
			if (conn != null) {
				conn.disconnect();
			}
			// After a successful rename the temp file is gone, so this removes only what failed or
			// interrupted downloads left behind.
			if (temp.exists()) {
				temp.delete();
			}
		}
	}

	private Bitmap decode(File file) {
		BitmapFactory.Options bounds = new BitmapFactory.Options();
		bounds.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(file.getPath(), bounds);
		// A file that cannot be decoded is deleted, so the next request downloads it again instead
		// of failing every time.
		if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
			file.delete();
			return null;
		}
		int sample = 1;
		// Doubles the sample until the longer side divided by it is at most 1024; for example,
		// 3000 px gives 1500 at sample 2 (still too big) and 750 at sample 4.
		while (Math.max(bounds.outWidth, bounds.outHeight) / sample > MAX_DECODE_SIDE) {
			sample *= 2;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = sample;
		return BitmapFactory.decodeFile(file.getPath(), options);
	}

	private static void closeQuietly(Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException e) {
				// nothing left to do with a stream that fails to close
			}
		}
	}
}
