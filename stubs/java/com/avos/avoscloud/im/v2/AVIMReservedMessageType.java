/* Stand-in for LeanCloud's reserved IM message types: the type number of the built-in text message. */
package com.avos.avoscloud.im.v2;

public enum AVIMReservedMessageType {
	TextMessageType(-1);

	private final int type;

	AVIMReservedMessageType(int type) {
		this.type = type;
	}

	public int getType() {
		return type;
	}
}
