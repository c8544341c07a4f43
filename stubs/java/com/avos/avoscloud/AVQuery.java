/*
 * Stand-in for LeanCloud's AVQuery: looks objects up in the in-memory table AVObject.save() fills;
 * with no network there is no cache, so the cache policy is not kept.
 */
package com.avos.avoscloud;

public class AVQuery<T extends AVObject> {
	public enum CachePolicy {
		NETWORK_ELSE_CACHE
	}

	private final Class<T> clazz;

	AVQuery(Class<T> clazz) {
		this.clazz = clazz;
	}

	public void setCachePolicy(CachePolicy cachePolicy) {
	}

	public T get(String objectId) throws AVException {
		AVObject found = AVObject.findSaved(clazz, objectId);
		if (found == null) {
			throw new AVException(AVException.OBJECT_NOT_FOUND, "No " + clazz.getSimpleName() + " with id " + objectId);
		}
		return clazz.cast(found);
	}
}
