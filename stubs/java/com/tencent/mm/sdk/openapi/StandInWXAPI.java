/*
 * Stand-in for the WeChat SDK's client: nothing is sent. It finds WeChat through the package
 * manager and answers each request at once to the handler last given to handleIntent: ERR_OK for a
 * request that holds a message, ERR_SENT_FAILED for one that does not or after unregisterApp.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

public class StandInWXAPI implements IWXAPI {
	public static final String WECHAT_PACKAGE = "com.tencent.mm";

	private final Context context;
	private boolean registered;
	private IWXAPIEventHandler handler;

	StandInWXAPI(Context context, String appId) {
		this.context = context;
		this.registered = true;
	}

	@Override
	public boolean registerApp(String appId) {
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
}
