/*
 * Stand-in for LeanCloud's IM message: its content, sender, conversation, id, time and status.
 * AVIMConversation.sendMessage fills in everything but the content.
 */
package com.avos.avoscloud.im.v2;

/**
 * Holds a message's fields with plain getters and setters that check nothing. The status starts as
 * None until sendMessage sets it to Sent or Failed.
 */
public class AVIMMessage {
	public enum AVIMMessageStatus {
		AVIMMessageStatusNone, AVIMMessageStatusSending, AVIMMessageStatusSent, AVIMMessageStatusFailed
	}

	private String content;
	private String from;
	private String conversationId;
	private String messageId;
	private long timestamp;
	private AVIMMessageStatus messageStatus = AVIMMessageStatus.AVIMMessageStatusNone;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getFrom() {
		return from;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public String getConversationId() {
		return conversationId;
	}

	public void setConversationId(String conversationId) {
		this.conversationId = conversationId;
	}

	public String getMessageId() {
		return messageId;
	}

	public void setMessageId(String messageId) {
		this.messageId = messageId;
	}

	public long getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	public AVIMMessageStatus getMessageStatus() {
		return messageStatus;
	}

	public void setMessageStatus(AVIMMessageStatus messageStatus) {
		this.messageStatus = messageStatus;
	}
}
