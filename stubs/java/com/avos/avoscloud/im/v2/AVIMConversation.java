/*
 * Stand-in for LeanCloud's IM conversation. The conversations themselves (members, creator,
 * attributes and every message sent) are held in memory for the whole process, in place of the
 * server; each client sees them through its own AVIMConversation. A message sent is stored and
 * handed at once to the message handlers for every other member whose client is open.
 */
package com.avos.avoscloud.im.v2;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.im.v2.callback.AVIMConversationCallback;
import com.avos.avoscloud.im.v2.callback.AVIMMessagesQueryCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class AVIMConversation {
	private static final Map<String, Stored> STORED = new LinkedHashMap<String, Stored>();

	static class Stored {
		final String conversationId;
		final String name;
		final String creator;
		final List<String> members;
		final Map<String, Object> attributes;
		final List<AVIMMessage> messages = new ArrayList<AVIMMessage>();

		Stored(String conversationId, String name, String creator, List<String> members, Map<String, Object> attributes) {
			this.conversationId = conversationId;
			this.name = name;
			this.creator = creator;
			this.members = members;
			this.attributes = attributes;
		}
	}

	private final AVIMClient client;
	private final Stored stored;

	AVIMConversation(AVIMClient client, Stored stored) {
		this.client = client;
		this.stored = stored;
	}

	static Stored create(String creator, List<String> members, String name, Map<String, Object> attributes) {
		List<String> allMembers = new ArrayList<String>();
		allMembers.add(creator);
		if (members != null) {
			for (String member : members) {
				if (!allMembers.contains(member)) {
					allMembers.add(member);
				}
			}
		}
		Map<String, Object> attrs = attributes == null ? new HashMap<String, Object>() : new HashMap<String, Object>(attributes);
		Stored stored = new Stored(UUID.randomUUID().toString().replace("-", ""), name, creator, allMembers, attrs);
		synchronized (STORED) {
			STORED.put(stored.conversationId, stored);
		}
		return stored;
	}

	static Stored find(String conversationId) {
		synchronized (STORED) {
			return STORED.get(conversationId);
		}
	}

	static List<Stored> all() {
		synchronized (STORED) {
			return new ArrayList<Stored>(STORED.values());
		}
	}

	public String getConversationId() {
		return stored.conversationId;
	}

	public String getCreator() {
		return stored.creator;
	}

	public List<String> getMembers() {
		return Collections.unmodifiableList(stored.members);
	}

	public Object getAttribute(String key) {
		return stored.attributes.get(key);
	}

	/**
	 * Stores the message as sent by this conversation's client and delivers it to the other open members.
	 */
	public void sendMessage(AVIMMessage message, AVIMConversationCallback callback) {
		if (!client.isOpen()) {
			message.setMessageStatus(AVIMMessage.AVIMMessageStatus.AVIMMessageStatusFailed);
			callback.done(new AVException(AVException.OPERATION_FORBIDDEN, "client " + client.getClientId() + " is not open"));
			return;
		}
		message.setFrom(client.getClientId());
		message.setConversationId(stored.conversationId);
		message.setMessageId(UUID.randomUUID().toString().replace("-", ""));
		message.setTimestamp(System.currentTimeMillis());
		message.setMessageStatus(AVIMMessage.AVIMMessageStatus.AVIMMessageStatusSent);
		List<String> members;
		synchronized (stored) {
			stored.messages.add(message);
			members = new ArrayList<String>(stored.members);
		}
		callback.done(null);
		for (String member : members) {
			if (member.equals(client.getClientId())) {
				continue;
			}
			AVIMClient receiver = AVIMClient.findOpen(member);
			if (receiver != null) {
				AVIMMessageManager.deliver(message, receiver.getConversation(stored.conversationId), receiver);
			}
		}
	}

	/**
	 * Reports the newest limit messages, oldest first.
	 */
	public void queryMessages(int limit, AVIMMessagesQueryCallback callback) {
		List<AVIMMessage> result;
		synchronized (stored) {
			int from = Math.max(0, stored.messages.size() - Math.max(0, limit));
			result = new ArrayList<AVIMMessage>(stored.messages.subList(from, stored.messages.size()));
		}
		callback.done(result, null);
	}
}
