/*
 * Downloads the app's APK from the API host into FileUtil.updateFile, showing progress in a
 * notification, then offers it for installation. onStartCommand first creates the file, then
 * builds the notification, then starts the worker thread. The order matters because the download
 * loop updates that notification's views. The thread downloads the file and compares its package
 * name and signatures with the installed app. It then posts DOWN_OK or DOWN_ERROR to a Handler,
 * which on success shows an install notice, launches the installer and stops the service.
 */
package com.dorteza.pe.serivce;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;
import android.widget.RemoteViews;

import com.dorteza.pe.R;
import com.dorteza.pe.util.ApiUtil;
import com.dorteza.pe.util.FileUtil;
import com.dorteza.pe.util.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;

public class UpdateService extends Service {

	private static final String TAG = "UpdateService";
	private static final int DOWN_ERROR = 0;
	private static final int DOWN_OK = 1;
	private Context cn;
	/**
	 * This name is passed to FileUtil.createFile before each download.
	 */
	private String UPDATE_SAVENAME = "dorteza.apk";

	private NotificationManager mNotificationManager = null;
	private Notification notification = null;
	private PendingIntent contentIntent;
	private String appName = "dorteza";
	private RemoteViews contentView = null;

	@Override
	public IBinder onBind(Intent arg0) {

		return null;
	}

	@SuppressWarnings("null") public void createThread() {

		// Created on the thread that calls createThread, which is the main thread when reached
		// from onStartCommand. handleMessage therefore runs there and can update the notification
		// and start activities.
		final Handler handler = new Handler() {

			public void handleMessage(Message msg) {
				switch (msg.what) {
				// 下载失败
					case DOWN_ERROR:
						notification.setLatestEventInfo(UpdateService.this, appName, "下载失败", null);
						break;
					case DOWN_OK:
						Intent installIntent = new Intent(Intent.ACTION_VIEW);
						installIntent.setDataAndType(Uri.fromFile(FileUtil.updateFile), "application/vnd.android.package-archive");
						// Tapping the notification opens the same install intent, which replaces
						// the empty one set in createNotification.
						contentIntent = PendingIntent.getActivity(UpdateService.this, 0, installIntent, 0);
						notification.setLatestEventInfo(UpdateService.this, appName, "下载成功，点击安装", contentIntent);
						mNotificationManager.notify(0, notification);
						// The flag is required because startActivity is called from a Service
						// rather than an Activity.
						installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(installIntent);
						stopSelf();
						break;
					default:
						break;
				}
			}
		};
		// Each run of the thread sends this message at most once, either after the download or
		// from the catch block.
		final Message message = new Message();

		new Thread(new Runnable() {

			public void run() {
				try {
					Log.e("HQW", "downloadUpdateFile=");
					long downloadSize = downloadUpdateFile(FileUtil.updateFile);

					// downloadUpdateFile catches its own IO errors and returns the count so far. A
					// non-200 response gives 0, in which case no message is sent and the progress
					// notification stays as it is.
					if (downloadSize > 0) {
						// 下载成功
						Log.e("HQW", "downloadSize=" + downloadSize);
						// A downloaded file that fails the package or signature check is deleted
						// and reported as DOWN_ERROR.
						if (matchesInstalledSignature(FileUtil.updateFile)) {
							message.what = DOWN_OK;
						} else {
							FileUtil.updateFile.delete();
							message.what = DOWN_ERROR;
						}
						handler.sendMessage(message);
					}
				} catch (Exception e) {
					e.printStackTrace();
					message.what = DOWN_ERROR;
					handler.sendMessage(message);
				}
			}
		}).start();

	}

	/**
	 * Returns false when the archive cannot be parsed, has no signatures, or names another
	 * package. Otherwise it compares the archive's signature array with the installed app's array
	 * using Arrays.equals, which checks element by element in order.
	 */
	private boolean matchesInstalledSignature(File apk) {
		PackageManager pm = getPackageManager();
		PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
		if (archive == null || archive.signatures == null || archive.signatures.length == 0
				|| !getPackageName().equals(archive.packageName)) {
			return false;
		}
		try {
			PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
			return installed.signatures != null && Arrays.equals(installed.signatures, archive.signatures);
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	public long downloadUpdateFile(File file) {
		long downloadCount = 0;
		int updateCount = 0;
		// The notification's progress moves in steps of this many percent.
		long down_step = 5;

		// HTTP请求获取服务器端文件方法.
		StringBuilder sb = new StringBuilder(String.valueOf(ApiUtil.getApiHostNew())).append("login/download");

		String fullUrl = sb.toString();
		try {
			HttpURLConnection httpCon = (HttpURLConnection) new URL(fullUrl).openConnection();
			httpCon.setConnectTimeout(10000);
			// Asking for "identity" encoding keeps the body uncompressed, so the bytes read match
			// the Content-Length used for the percentage.
			httpCon.setRequestProperty("Accept-Encoding", "identity");
			httpCon.connect();
			if (httpCon.getResponseCode() == 200) {

				// 当前下载资源总大小
				long length = httpCon.getContentLength();

				InputStream is = httpCon.getInputStream();
				FileOutputStream fos = new FileOutputStream(file);
				byte[] buffer = new byte[10240];
				while (true) {
					int len = is.read(buffer);
					downloadCount = downloadCount + len;

					// 当前下载量比上次下载量高出5%以上时
					if ((updateCount == 0) || (((100 * downloadCount) / length - down_step) >= updateCount)) {
						updateCount += down_step;
						Log.e("HQW", "updateCount=" + updateCount);
						// The progress bar and the percentage text are both driven by updateCount,
						// so they always show the same value.
						contentView.setTextViewText(R.id.notificationPercent, updateCount + "%");
						contentView.setProgressBar(R.id.notificationProgress, 100, updateCount, false);
						notification.defaults = Notification.FLAG_AUTO_CANCEL;
						mNotificationManager.notify(0, notification);
					}
					if (len == -1) {
						fos.close();
						is.close();
						return downloadCount;
					}
					// Only the len bytes filled by this read are written, since the last read can
					// leave the buffer partly full.
					fos.write(buffer, 0, len);
				}
			}

		} catch (MalformedURLException e) {

			e.printStackTrace();
		} catch (IOException e) {

			e.printStackTrace();
		}
		// This return is reached after a non-200 response or a caught exception.
		return downloadCount;
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
	}

	@SuppressWarnings("static-access") @Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		FileUtil.createFile(UPDATE_SAVENAME);
		createNotification();
		// The notification must be created before the thread starts, because the download loop
		// writes to contentView and notification.
		createThread();
		return super.onStartCommand(intent, flags, startId);
	}

	@SuppressWarnings("deprecation") public void createNotification() {

		Logger.Logd("createNotification");
		mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		notification = new Notification();
		notification.tickerText = appName;
		notification.defaults |= Notification.DEFAULT_SOUND;
		notification.icon = R.drawable.ic_launcher_shareloc;
		contentView = new RemoteViews(getPackageName(), R.layout.notification_view_sample);
		contentView.setImageViewResource(R.id.notificationImage, R.drawable.ic_launcher_shareloc);
		contentView.setTextViewText(R.id.notificationTitle, "正在下载" + appName + "应用");
		contentView.setTextViewText(R.id.notificationPercent, "0%");
		contentView.setProgressBar(R.id.notificationProgress, 100, 0, false);
		notification.contentView = contentView;
		// Starts with an empty Intent, which the DOWN_OK handler replaces with the install intent.
		contentIntent = PendingIntent.getActivity(this, 0, new Intent(), Intent.FLAG_ACTIVITY_NEW_TASK);
		notification.contentIntent = contentIntent;
		// Notification id 0 is shared by the progress updates and the final install notice, so
		// each one replaces the one before.
		mNotificationManager.notify(0, notification);

	}

}
