/* Stand-in for Weibo SDK's SendMultiMessageToWeiboRequest: a request to post a multi-part message, tagged by its transaction. */
package com.sina.weibo.sdk.api.share;

import com.sina.weibo.sdk.api.WeiboMultiMessage;

public class SendMultiMessageToWeiboRequest {
	public String transaction;
	public WeiboMultiMessage multiMessage;
}
