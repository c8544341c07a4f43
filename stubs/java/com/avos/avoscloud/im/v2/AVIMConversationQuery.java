/*
 * Stand-in for LeanCloud's IM conversation query: matches the conversations held in memory by
 * members ("m"), creator ("c"), name ("name") or an attribute ("attr.<key>").
 */
package com.avos.avoscloud.im.v2;

import com.avos.avoscloud.im.v2.callback.AVIMConversationQueryCallback;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Filters the conversations held in memory for the whole process, in the order they were created,
 * and calls back on the calling thread before returning, with at most 10 matches. The SDK's
 * findInBackground instead asks the server and answers later.
 */
public class AVIMConversationQuery {
	private final AVIMClient client;
	private final Map<String, Object> equalTo = new HashMap<String, Object>();
	private final Map<String, Collection<?>> containsAll = new HashMap<String, Collection<?>>();
	private static final int LIMIT = 10;

	AVIMConversationQuery(AVIMClient client) {
		this.client = client;
	}

	public AVIMConversationQuery whereEqualTo(String key, Object value) {
		equalTo.put(key, value);
		return this;
	}

	public AVIMConversationQuery whereContainsAll(String key, Collection<?> values) {
		containsAll.put(key, new ArrayList<Object>(values));
		return this;
	}

	public void findInBackground(AVIMConversationQueryCallback callback) {
		List<AVIMConversation> found = new ArrayList<AVIMConversation>();
		for (AVIMConversation.Stored stored : AVIMConversation.all()) {
			if (found.size() >= LIMIT) {
				break;
			}
			if (matches(stored)) {
				found.add(client.getConversation(stored.conversationId));
			}
		}
		callback.done(found, null);
	}

	private boolean matches(AVIMConversation.Stored stored) {
		for (Map.Entry<String, Object> entry : equalTo.entrySet()) {
			Object value = valueOf(stored, entry.getKey());
			if (value == null ? entry.getValue() != null : !value.equals(entry.getValue())) {
				return false;
			}
		}
		for (Map.Entry<String, Collection<?>> entry : containsAll.entrySet()) {
			Object value = valueOf(stored, entry.getKey());
			if (!(value instanceof Collection) || !((Collection<?>) value).containsAll(entry.getValue())) {
				return false;
			}
		}
		return true;
	}

	private static Object valueOf(AVIMConversation.Stored stored, String key) {
		if ("m".equals(key)) {
			return stored.members;
		}
		if ("c".equals(key)) {
			return stored.creator;
		}
		if ("name".equals(key)) {
			return stored.name;
		}
		if (key.startsWith("attr.")) {
			return stored.attributes.get(key.substring("attr.".length()));
		}
		return null;
	}
}
