/* Stand-in for WeChat SDK's WXMediaMessage: a message with a title, a description, a thumbnail and one media object. */
package com.tencent.mm.sdk.modelmsg;

public class WXMediaMessage {
	public String title;
	public String description;
	public byte[] thumbData;
	public IMediaObject mediaObject;

	public WXMediaMessage(IMediaObject mediaObject) {
		this.mediaObject = mediaObject;
	}

	/** What a message carries: a web page, a picture, ... */
	public interface IMediaObject {
		boolean checkArgs();
	}
}
