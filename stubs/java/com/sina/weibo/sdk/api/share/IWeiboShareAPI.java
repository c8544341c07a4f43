/* Stand-in for Weibo SDK's IWeiboShareAPI: the share client an app gets from WeiboShareSDK. */
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Intent;

public interface IWeiboShareAPI {
	boolean registerApp();

	boolean isWeiboAppInstalled();

	int getWeiboAppSupportAPI();

	boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler);

	boolean sendRequest(Activity activity, SendMultiMessageToWeiboRequest request);
}
