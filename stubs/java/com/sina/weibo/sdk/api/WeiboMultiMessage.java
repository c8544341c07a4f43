/* Stand-in for Weibo SDK's WeiboMultiMessage: a Weibo message made of a picture and a media (text) object. */
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {
	public ImageObject imageObject;
	public BaseMediaObject mediaObject;
}
