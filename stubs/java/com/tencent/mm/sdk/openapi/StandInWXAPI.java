/*
 * Stand-in for the WeChat SDK's client: nothing is sent. It finds WeChat through the package
 * manager, keeps every request it is given, and answers each at once to the handler last given to
 * handleIntent: ERR_OK for a request that holds a message, ERR_SENT_FAILED for one that does not or
 * after unregisterApp.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class StandInWXAPI implements IWXAPI {
	public static final String WECHAT_PACKAGE = "com.tencent.mm";

	private final Context context;
	private String appId;
	private boolean registered;
	private IWXAPIEventHandler handler;
	private final List<BaseReq> sent = new ArrayList<BaseReq>();

	StandInWXAPI(Context context, String appId) {
		this.context = context;
		this.appId = appId;
		this.registered = true;
	}

	@Override
	public boolean registerApp(String appId) {
		this.appId = appId;
		registered = true;
		return true;
	}

	@Override
	public void unregisterApp() {
		registered = false;
		handler = null;
	}

	/**
	 * Keeps the handler that later answers go to. No WeChat writes into the intent, so there is never
	 * an answer in it: returns false.
	 */
	@Override
	public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
		this.handler = handler;
		return false;
	}

	@Override
	public boolean isWXAppInstalled() {
		try {
			context.getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	@Override
	public boolean isWXAppSupportAPI() {
		return isWXAppInstalled();
	}

	@Override
	public boolean sendReq(BaseReq req) {
		synchronized (sent) {
			sent.add(req);
		}
		SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
		resp.transaction = req.transaction;
		if (!registered) {
			resp.errCode = BaseResp.ErrCode.ERR_SENT_FAILED;
			resp.errStr = "app unregistered";
		} else if (!req.checkArgs()) {
			resp.errCode = BaseResp.ErrCode.ERR_SENT_FAILED;
			resp.errStr = "nothing to send";
		} else {
			resp.errCode = BaseResp.ErrCode.ERR_OK;
		}
		if (handler != null) {
			handler.onResp(resp);
		}
		return resp.errCode == BaseResp.ErrCode.ERR_OK;
	}

	public String getAppId() {
		return appId;
	}

	/** The requests given to sendReq, oldest first. */
	public List<BaseReq> getSentRequests() {
		synchronized (sent) {
			return Collections.unmodifiableList(new ArrayList<BaseReq>(sent));
		}
	}
}
