/*
 * Stand-in for LeanCloud's AVObject: an object id and its fields, kept in memory. save() stores
 * the object in a per-class in-memory table that AVQuery reads; nothing reaches a server.
 */
package com.avos.avoscloud;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class AVObject {
	private static final Map<Class<?>, Map<String, AVObject>> SAVED = new HashMap<Class<?>, Map<String, AVObject>>();

	private final Map<String, Object> fields = new HashMap<String, Object>();
	private String objectId;

	public void put(String key, Object value) {
		fields.put(key, value);
	}

	public Object get(String key) {
		return fields.get(key);
	}

	public String getString(String key) {
		Object value = fields.get(key);
		return value == null ? null : value.toString();
	}

	public void save() throws AVException {
		if (objectId == null) {
			objectId = UUID.randomUUID().toString().replace("-", "");
		}
		synchronized (SAVED) {
			Map<String, AVObject> table = SAVED.get(getClass());
			if (table == null) {
				table = new HashMap<String, AVObject>();
				SAVED.put(getClass(), table);
			}
			table.put(objectId, this);
		}
	}

	static AVObject findSaved(Class<?> clazz, String objectId) {
		synchronized (SAVED) {
			Map<String, AVObject> table = SAVED.get(clazz);
			return table == null ? null : table.get(objectId);
		}
	}
}
