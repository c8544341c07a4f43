/*
 * Stand-in for LeanCloud's IM client: one client per client id, held in memory. open and close
 * report success to their callback at once and track whether the client is open. Conversations it
 * creates or looks up are the in-memory ones of AVIMConversation.
 */
package com.avos.avoscloud.im.v2;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.im.v2.callback.AVIMClientCallback;
import com.avos.avoscloud.im.v2.callback.AVIMConversationCreatedCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AVIMClient {
	private static final Map<String, AVIMClient> CLIENTS = new HashMap<String, AVIMClient>();

	private final String clientId;
	private boolean open;
	private final Map<String, AVIMConversation> conversations = new HashMap<String, AVIMConversation>();

	private AVIMClient(String clientId) {
		this.clientId = clientId;
	}

	public static synchronized AVIMClient getInstance(String clientId) {
		AVIMClient client = CLIENTS.get(clientId);
		if (client == null) {
			client = new AVIMClient(clientId);
			CLIENTS.put(clientId, client);
		}
		return client;
	}

	public String getClientId() {
		return clientId;
	}

	public boolean isOpen() {
		return open;
	}

	public void open(AVIMClientCallback callback) {
		open = true;
		callback.done(this, null);
	}

	public void close(AVIMClientCallback callback) {
		open = false;
		callback.done(this, null);
	}

	static synchronized AVIMClient findOpen(String clientId) {
		AVIMClient client = CLIENTS.get(clientId);
		return client != null && client.open ? client : null;
	}

	/**
	 * Creates a conversation of this client with the given members; this client is its creator and a member.
	 */
	public void createConversation(List<String> members, String name, Map<String, Object> attributes,
			AVIMConversationCreatedCallback callback) {
		if (!open) {
			callback.done(null, new AVException(AVException.OPERATION_FORBIDDEN, "client " + clientId + " is not open"));
			return;
		}
		AVIMConversation.Stored stored = AVIMConversation.create(clientId, members, name, attributes);
		callback.done(getConversation(stored.conversationId), null);
	}

	/**
	 * This client's view of a stored conversation, or null when no conversation has that id.
	 */
	public AVIMConversation getConversation(String conversationId) {
		synchronized (conversations) {
			AVIMConversation conversation = conversations.get(conversationId);
			if (conversation == null) {
				AVIMConversation.Stored stored = AVIMConversation.find(conversationId);
				if (stored == null) {
					return null;
				}
				conversation = new AVIMConversation(this, stored);
				conversations.put(conversationId, conversation);
			}
			return conversation;
		}
	}

	public AVIMConversationQuery getQuery() {
		return new AVIMConversationQuery(this);
	}
}
