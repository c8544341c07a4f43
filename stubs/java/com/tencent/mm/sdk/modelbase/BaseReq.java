/* Stand-in for WeChat SDK's BaseReq: a request to WeChat, tagged by its transaction. */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
	public String transaction;

	/** True when the request holds what WeChat needs to carry it out. */
	public abstract boolean checkArgs();
}
