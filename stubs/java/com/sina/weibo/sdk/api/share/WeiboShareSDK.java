/* Stand-in for Weibo SDK's WeiboShareSDK: hands out the local share client (StandInWeiboShareAPI). */
package com.sina.weibo.sdk.api.share;

import android.content.Context;

public class WeiboShareSDK {

	public static IWeiboShareAPI createWeiboAPI(Context context, String appKey) {
		return new StandInWeiboShareAPI(context, appKey);
	}
}
