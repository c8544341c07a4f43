/* Stand-in for LeanCloud's IM handler of typed messages; both events do nothing unless overridden. */
package com.avos.avoscloud.im.v2;

public class AVIMTypedMessageHandler<T extends AVIMTypedMessage> extends MessageHandler<T> {
	@Override
	public void onMessage(T message, AVIMConversation conversation, AVIMClient client) {
	}

	@Override
	public void onMessageReceipt(T message, AVIMConversation conversation, AVIMClient client) {
	}
}
