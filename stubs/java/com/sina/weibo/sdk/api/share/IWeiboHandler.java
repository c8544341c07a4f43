/* Stand-in for Weibo SDK's IWeiboHandler: what a caller implements to be told the outcome of its share requests. */
package com.sina.weibo.sdk.api.share;

public interface IWeiboHandler {

	interface Response {
		void onResponse(BaseResponse baseResp);
	}
}
