/* Stand-in for LeanCloud's typed IM message: a message that carries a numeric message type. */
package com.avos.avoscloud.im.v2;

public abstract class AVIMTypedMessage extends AVIMMessage {
	private final int messageType;

	protected AVIMTypedMessage(int messageType) {
		this.messageType = messageType;
	}

	public int getMessageType() {
		return messageType;
	}
}
