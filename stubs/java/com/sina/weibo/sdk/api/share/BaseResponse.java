/* Stand-in for Weibo SDK's BaseResponse: the outcome of a share request, with a WBConstants.ErrorCode code. */
package com.sina.weibo.sdk.api.share;

public class BaseResponse {
	public int errCode;
	public String errMsg;
	public String transaction;
}
