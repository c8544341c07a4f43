/* Stand-in for LeanCloud's IM message handler base: told of each message delivered to an open client. */
package com.avos.avoscloud.im.v2;

public abstract class MessageHandler<T extends AVIMMessage> {
	public abstract void onMessage(T message, AVIMConversation conversation, AVIMClient client);

	public abstract void onMessageReceipt(T message, AVIMConversation conversation, AVIMClient client);
}
