/*
 * Application subclass that sets up process-wide services and holds shared state for the screens.
 * onCreate stores the singleton and static context first, then initializes API, logging, location,
 * map, push, preference, dialog and database helpers, fills device and build identity fields, and
 * finally starts the chat backend, chat manager and image loader. Activities register through
 * addActivity so that exit, restart and close can finish them before ending the process. Boolean
 * flags with getters and setters, all starting true, let screens tell each other when data needs
 * refreshing.
 */
package com.dorteza.pe;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.avos.avoscloud.AVOSCloud;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.SDKInitializer;
import com.iflytek.Version;
import com.igexin.sdk.PushManager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.dorteza.pe.activity.LoginActivity;
import com.dorteza.pe.activity.MoreActivity;
import com.dorteza.pe.api.ApiManager;
import com.dorteza.pe.chat.util.ChatManager;
import com.dorteza.pe.chat.util.ImageDisplaySize;
import com.dorteza.pe.chat.util.PhotoUtils;
import com.dorteza.pe.provider.DBProvider;
import com.dorteza.pe.util.ApiUtil;
import com.dorteza.pe.util.DialogBoxUtil;
import com.dorteza.pe.util.Logger;
import com.dorteza.pe.util.MD5;
import com.dorteza.pe.util.SharedPreferencesUtil;

import java.io.File;
import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.util.LinkedList;
import java.util.List;

public class MyApplication extends Application {

	private static final String TAG = "MyApplication";

	/**
	 * Set at the start of onCreate; getInstance returns null before that.
	 */
	private static MyApplication instance;

	/**
	 * Static so callers can reach it without the instance; getApiManager refills it if it is null.
	 */
	public static ApiManager mApiManager;

	public String app;
	public String mobile_dorteza;
	public String system;
	public String description;
	public String ver;

	// 推广物料
	public String promotion = "b00";
	public String uMeng;

	public int versionCode;
	public String myIMSI;
	public String device;
	public String macId;
	/**
	 * Filled by addActivity; exit, restart and close walk it to finish each activity.
	 */
	public List<Activity> activityList = new LinkedList<Activity>();

	// 用于控制标签页切换后的数据刷新
	private boolean isSearchListNeedRefresh = true;
	private boolean isSearchListPercentage = true; // 搜索页面是否显示百分比
	private boolean isSearchMapNeedRefresh = true;
	private boolean isSearchListContactRefresh = true;
	private boolean isSearchListWorkRefresh = true;
	private boolean isContactDetailRefresh = true;
	private boolean isUploadContact = true;
	private boolean isUpdateEade = true;
	private boolean isLogin = true;

	public String versionName;
	private String iflytekappKey;
	public SharedPreferencesUtil sharedPreferencesUtil;

	public LocationClient mLocationClient;
	
	/**
	 * Points at the application itself once onCreate runs; initImageLoader and getDisPlayImageSize
	 * read it.
	 */
	private static Context ctx;
	
	/**
	 * Computed once by getDisPlayImageSize and reused afterwards.
	 */
	public String disPlayImageSize;

	@Override
	public void onCreate() {
		super.onCreate();
		// Must come before initOtherVars, which writes its fields through getInstance().
		instance = this;
		setCtx(this);
		
		// ApiUtil is initialized before setDebug and before getCHAT_APPID and getCHAT_APPKEY are
		// read for the chat backend.
		ApiUtil.initialize();
		// Both flags follow BuildConfig.DEBUG, so release builds pass false to ApiUtil and Logger.
		ApiUtil.setDebug(BuildConfig.DEBUG);

		Logger.getIntance();
		Logger.setDebug(BuildConfig.DEBUG);

		mLocationClient = new LocationClient(getApplicationContext());

		SDKInitializer.initialize(this);
		PushManager.getInstance().initialize(this);
		mApiManager = ApiManager.getInstance();
		sharedPreferencesUtil = new SharedPreferencesUtil();
		DialogBoxUtil.initialize();
		DBProvider.initialize();
		// Runs after the helpers above, so the identity fields are filled before the chat and
		// image setup.
		initOtherVars();
		// leancloud sdk
		AVOSCloud.initialize(this,
				ApiUtil.getCHAT_APPID(),
				ApiUtil.getCHAT_APPKEY());
		AVOSCloud.setLastModifyEnabled(true);
		// Runs after AVOSCloud.initialize, so the chat manager starts once the backend has its app
		// id and key.
		initChatManager();
		initImageLoader(getCtx());

	}

	/**
	 * init is called before setupWithCurrentUser on the same shared ChatManager.
	 */
	private void initChatManager() {
		ChatManager chatManager = ChatManager.getInstance();
		chatManager.init();
		chatManager.setupWithCurrentUser();
	}

	/**
	 * Falls back to ApiManager.getInstance() when the static field is still null.
	 */
	public static ApiManager getApiManager() {
		if (mApiManager == null) {
			mApiManager = ApiManager.getInstance();
		}
		return mApiManager;
	}

	/**
	 * Logs each call through Logger before returning the stored instance.
	 */
	public static MyApplication getInstance() {
		Logger.Logd("getInstance");
		return instance;
	}

	public void addActivity(Activity act) {
		activityList.add(act);
	}

	/**
	 * Finishes every non-null tracked activity, then ends the process with status 0.
	 */
	public void exit() {
		for (Activity act : activityList) {
			if (act != null) {
				act.finish();
			}
		}
		System.exit(0);
	}
	
	/**
	 * Images are cached in the "dorteza/Cache" folder of the app's own cache directory;
	 * ImageLoader must be initialized this way before images are loaded.
	 */
	public static void initImageLoader(Context context) {
	    File cacheDir = StorageUtils.getOwnCacheDirectory(context,
	            "dorteza/Cache");

	    ImageLoaderConfiguration config = PhotoUtils.getImageLoaderConfig(context, cacheDir);
	    ImageLoader.getInstance().init(config);
	}

	// 切换账户登陆，重启程序
	public void restart() {
		for (Activity act : activityList) {
			if (act.getClass().getName() != LoginActivity.class
					.getName()
					&& act.getClass().getName() != MoreActivity.class
							.getName()) {
				act.finish();
			}

		}
		isLogin = true;
		System.exit(0);
	}

	public void close() {
		for (Activity act : activityList) {
			act.finish();
		}
		System.exit(0);
		isLogin = false;
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
	}

	/**
	 * Looks up Build's getString(String) by reflection and asks it for "ro.build.description"; any
	 * exception is printed and "unknown" is returned.
	 */
	private String getBuildDescription() {
		String description = "unknown";
		try {
			Class<?> clsBuild = Class.forName("android.os.Build");
			Class<?>[] parameterTypes = { Class.forName("java.lang.String") };
			Method method = clsBuild.getDeclaredMethod("getString",
					parameterTypes);
			if (!method.isAccessible())
				method.setAccessible(true);
			Object ret = method.invoke(new Build(), "ro.build.description");
			description = (String) ret;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return description;
	}

	/**
	 * URL-encodes the fields so they can go into request query strings; for example, a model of
	 * "Pixel 5" gives mobile_dorteza "Android-Pixel+5".
	 */
	private void initOtherVars() {

		getInstance().app = "xwasowa";

		getInstance().mobile_dorteza = "Android-"
				+ URLEncoder.encode(android.os.Build.MODEL);

		getInstance().system = URLEncoder
				.encode(android.os.Build.VERSION.RELEASE);

		getInstance().description = URLEncoder.encode(getBuildDescription());

		PackageManager pm = getPackageManager();
		// If NameNotFoundException is thrown here, the fields after the failing call (version,
		// IMSI, device id, MAC hash) are left unset.
		try {
			ApplicationInfo ai = pm.getApplicationInfo(getPackageName(),
					PackageManager.GET_META_DATA);
			if (ai != null) {
				promotion = (String) ai.metaData.get("UMENG_CHANNEL");
				uMeng = (String) ai.metaData.get("UMENG_APPKEY");
			}
			PackageInfo pi = pm.getPackageInfo(getPackageName(), 0);
			getInstance().ver = URLEncoder.encode(pi.versionName);
			getInstance().versionCode = pi.versionCode;

			TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
			getInstance().myIMSI = telephonyManager.getSubscriberId();
			getInstance().device = telephonyManager.getDeviceId();
			// Hashes the Wi-Fi MAC with MD5; getLocalMacAddress returns "" when no Wi-Fi service
			// or connection info exists.
			getInstance().macId = MD5.Md5(getLocalMacAddress());

		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		String pkName = getInstance().getPackageName();

		// A separate try, so the iFlytek key and versionName are still read even if the block
		// above failed.
		try {
			ApplicationInfo appInfo = getInstance().getPackageManager()
					.getApplicationInfo(pkName, PackageManager.GET_META_DATA);
			iflytekappKey = appInfo.metaData.getString("IFLYTEK_APPKEY");
			Log.e("VoiceManager", "ver=" + Version.getVersion());
			PackageInfo pinfo = getInstance().getPackageManager()
					.getPackageInfo(pkName, 0);
			versionName = pinfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Returns "" if the WifiManager or its connection info is missing, and otherwise whatever
	 * getMacAddress reports.
	 */
	public String getLocalMacAddress() {
		String result = "";
		WifiManager wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
		if (wifiManager == null) {
			return result;
		}
		WifiInfo wifiInfo = wifiManager.getConnectionInfo();
		if (wifiInfo == null) {
			return result;
		}
		result = wifiInfo.getMacAddress();
		return result;
	}

	/**
	 * Read and written by screens to decide whether the search list shows percentages.
	 */
	public boolean isSearchListPercentage() {
		return isSearchListPercentage;
	}

	public void setSearchListPercentage(boolean isSearchListPercentage) {
		this.isSearchListPercentage = isSearchListPercentage;
	}

	public boolean isSearchListNeedRefresh() {
		return isSearchListNeedRefresh;
	}

	public void setSearchListNeedRefresh(boolean isSearchListNeedRefresh) {
		this.isSearchListNeedRefresh = isSearchListNeedRefresh;
	}

	public boolean isSearchListContactRefresh() {
		return isSearchListContactRefresh;
	}

	public void setSearchListContactRefresh(boolean isSearchListContactRefresh) {
		this.isSearchListContactRefresh = isSearchListContactRefresh;
	}

	public boolean isSearchMapNeedRefresh() {
		return isSearchMapNeedRefresh;
	}

	public void setSearchMapNeedRefresh(boolean isSearchMapNeedRefresh) {
		this.isSearchMapNeedRefresh = isSearchMapNeedRefresh;
	}

	public boolean isSearchListWorkRefresh() {
		return isSearchListWorkRefresh;
	}

	public void setSearchListWorkRefresh(boolean isSearchListWorkRefresh) {
		this.isSearchListWorkRefresh = isSearchListWorkRefresh;
	}

	public boolean isContactDetailRefresh() {
		return isContactDetailRefresh;
	}

	public void setContactDetailRefresh(boolean isContactDetailRefresh) {
		this.isContactDetailRefresh = isContactDetailRefresh;
	}

	public boolean isUploadContact() {
		return isUploadContact;
	}

	public void setUploadContact(boolean isUploadContact) {
		this.isUploadContact = isUploadContact;
	}

	public static void appClose() {
		ActivityManager am = (ActivityManager) getInstance().getSystemService(
				Context.ACTIVITY_SERVICE);
		am.restartPackage("com.highbest.xwasowa");
	}

	public String getIflytekappKey() {
		return iflytekappKey;
	}

	/**
	 * Null until onCreate calls setCtx.
	 */
	public static Context getCtx() {
		return ctx;
	}

	public static void setCtx(Context ctx) {
		MyApplication.ctx = ctx;
	}

	public boolean isUpdateEade() {
		return isUpdateEade;
	}

	public void setUpdateEade(boolean isUpdateEade) {
		this.isUpdateEade = isUpdateEade;
	}

	public boolean isLogin() {
		return isLogin;
	}

	public void setLogin(boolean isLogin) {
		this.isLogin = isLogin;
	}

	/**
	 * Needs ctx, so it works only after onCreate; the shrink size is computed on the first call
	 * and cached.
	 */
	public String getDisPlayImageSize() {
		if(disPlayImageSize == null){
			disPlayImageSize = ImageDisplaySize.getShrinkImageSize(ctx);
		}
		return disPlayImageSize;
	}

	
}
