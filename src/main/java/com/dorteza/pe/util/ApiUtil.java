package com.dorteza.pe.util;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.dorteza.pe.MyApplication;
import com.dorteza.pe.api.model.ModelManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * Where the backend is, the app's service keys, and the request parameter rules: the device
 * parameters sent with each request, URL encoding and the "sig" signature.
 */
public class ApiUtil {

	/** The server address that InputIpAndPort saves: "http://" + ip + ":" + port + service path. */
	public static final String IP_ADDRESS = "ipaddress";

	private static Bundle metaData = new Bundle();
	private static boolean debug;

	/**
	 * Loads the service keys from the manifest's meta-data. Runs before the prefs helper exists, so
	 * it reads no user setting.
	 */
	public static void initialize() {
		try {
			ApplicationInfo ai = MyApplication.getCtx().getPackageManager().getApplicationInfo(
					MyApplication.getCtx().getPackageName(), PackageManager.GET_META_DATA);
			if (ai.metaData != null) {
				metaData = ai.metaData;
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	public static void setDebug(boolean isDebug) {
		debug = isDebug;
	}

	/**
	 * The saved server address; "" while none is saved.
	 */
	public static String getApiHostNew() {
		String address = ModelManager.getUserModel().getString(IP_ADDRESS);
		if (TextUtils.isEmpty(address)) {
			return "";
		}
		return address;
	}

	public static String getApiHostJOB() {
		return getApiHostNew();
	}

	public static String getApiHostPublic() {
		return getApiHostNew();
	}

	/**
	 * The root of the saved address ("http://ip:port/"), where the web pages are.
	 */
	public static String getBaseHost() {
		String host = getApiHostNew();
		int slash = host.indexOf('/', host.indexOf("//") + 2);
		return slash < 0 ? host : host.substring(0, slash + 1);
	}

	public static String getCHAT_APPID() {
		return metaData.getString("CHAT_APPID");
	}

	public static String getCHAT_APPKEY() {
		return metaData.getString("CHAT_APPKEY");
	}

	public static String getCamCarAPIKey() {
		return metaData.getString("CAMCARD_APIKEY");
	}

	public static String getWeiXinAPIKey() {
		return metaData.getString("WEIXIN_APIKEY");
	}

	public static String getWeiBoAPIKey() {
		return metaData.getString("WEIBO_APIKEY");
	}

	public static String getQQAPIKey() {
		return metaData.getString("QQ_APIKEY");
	}

	/**
	 * The device and version parameters that go with every unsigned request.
	 */
	public static HashMap<String, String> getExtraParams() {
		HashMap<String, String> map = new HashMap<String, String>();
		MyApplication app = MyApplication.getInstance();
		map.put("app", app.app);
		map.put("mobile_dorteza", app.mobile_dorteza);
		map.put("system", app.system);
		map.put("ver", app.ver);
		return map;
	}

	/**
	 * The same parameters as a query string to append to a URL: starting with "?" when they are the
	 * first, else with "&". The values are already URL-encoded.
	 */
	public static String getExtraParams(boolean first) {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> en : new TreeMap<String, String>(getExtraParams()).entrySet()) {
			if (en.getValue() != null) {
				sb.append(sb.length() == 0 && first ? "?" : "&").append(en.getKey()).append('=').append(en.getValue());
			}
		}
		return sb.toString();
	}

	/**
	 * "k1=v1&k2=v2..." in key order, each value URL-encoded as UTF-8.
	 */
	public static String obtainParameterListUseUrlEncode(HashMap<String, String> map) {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> en : new TreeMap<String, String>(map).entrySet()) {
			if (sb.length() > 0) {
				sb.append('&');
			}
			sb.append(en.getKey()).append('=').append(encode(en.getValue()));
		}
		return sb.toString();
	}

	/**
	 * The signature of a request: the MD5 of its parameters as "k1=v1&k2=v2..." in key order,
	 * unencoded, with empty values left out.
	 */
	public static String getSignKeyCode(HashMap<String, String> map) {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> en : new TreeMap<String, String>(map).entrySet()) {
			if (TextUtils.isEmpty(en.getValue())) {
				continue;
			}
			if (sb.length() > 0) {
				sb.append('&');
			}
			sb.append(en.getKey()).append('=').append(en.getValue());
		}
		if (debug) {
			Logger.Logd("sign " + sb);
		}
		return MD5.Md5(sb.toString());
	}

	/**
	 * The form of a signed POST: the parameters with their "sig", signed in key order.
	 */
	public static HashMap<String, String> sortEncryptionPost(HashMap<String, String> map) {
		HashMap<String, String> form = new HashMap<String, String>(map);
		form.put("sig", getSignKeyCode(map));
		return form;
	}

	/**
	 * A filter value is sent only when it holds something.
	 */
	public static boolean isAddToParams(String value) {
		return value != null && value.trim().length() > 0;
	}

	private static String encode(String value) {
		try {
			return URLEncoder.encode(value == null ? "" : value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
