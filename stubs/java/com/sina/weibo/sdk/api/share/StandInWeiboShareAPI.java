/*
 * Stand-in for the Weibo SDK's share client: nothing is posted. It finds the Weibo app through the
 * package manager and answers each request at once to the requesting activity (or the handler given
 * to handleWeiboResponse): ERR_OK for a message with text or a picture, ERR_FAIL for an empty one or
 * before registerApp.
 */
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.constant.WBConstants;

public class StandInWeiboShareAPI implements IWeiboShareAPI {
	public static final String WEIBO_PACKAGE = "com.sina.weibo";
	/** The API level reported for an installed client: one that takes multi-part messages. */
	public static final int MULTI_MESSAGE_API = 10353;

	private final Context context;
	private boolean registered;
	private IWeiboHandler.Response handler;

	StandInWeiboShareAPI(Context context, String appKey) {
		this.context = context;
	}

	@Override
	public boolean registerApp() {
		registered = true;
		return true;
	}

	@Override
	public boolean isWeiboAppInstalled() {
		try {
			context.getPackageManager().getPackageInfo(WEIBO_PACKAGE, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	@Override
	public int getWeiboAppSupportAPI() {
		return isWeiboAppInstalled() ? MULTI_MESSAGE_API : -1;
	}

	/**
	 * Keeps the handler that later answers go to. No Weibo client writes into the intent, so there is
	 * never an answer in it: returns false.
	 */
	@Override
	public boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler) {
		this.handler = handler;
		return false;
	}

	@Override
	public boolean sendRequest(Activity activity, SendMultiMessageToWeiboRequest request) {
		BaseResponse response = new BaseResponse();
		response.transaction = request.transaction;
		if (!registered) {
			response.errCode = WBConstants.ErrorCode.ERR_FAIL;
			response.errMsg = "app not registered";
		} else if (!hasContent(request.multiMessage)) {
			response.errCode = WBConstants.ErrorCode.ERR_FAIL;
			response.errMsg = "empty message";
		} else {
			response.errCode = WBConstants.ErrorCode.ERR_OK;
		}
		IWeiboHandler.Response target = activity instanceof IWeiboHandler.Response
				? (IWeiboHandler.Response) activity : handler;
		if (target != null) {
			target.onResponse(response);
		}
		return response.errCode == WBConstants.ErrorCode.ERR_OK;
	}

	private static boolean hasContent(WeiboMultiMessage message) {
		if (message == null) {
			return false;
		}
		if (message.imageObject != null && message.imageObject.imageData != null) {
			return true;
		}
		return message.mediaObject instanceof TextObject && ((TextObject) message.mediaObject).text != null
				&& ((TextObject) message.mediaObject).text.length() > 0;
	}
}
