/* Stand-in for LeanCloud's AVQuery: looks objects up in the in-memory table AVObject.save() fills. */
package com.avos.avoscloud;

public class AVQuery<T extends AVObject> {
	public enum CachePolicy {
		NETWORK_ELSE_CACHE
	}

	private final Class<T> clazz;
	private CachePolicy cachePolicy;

	AVQuery(Class<T> clazz) {
		this.clazz = clazz;
	}

	public void setCachePolicy(CachePolicy cachePolicy) {
		this.cachePolicy = cachePolicy;
	}

	public CachePolicy getCachePolicy() {
		return cachePolicy;
	}

	public T get(String objectId) throws AVException {
		AVObject found = AVObject.findSaved(clazz, objectId);
		if (found == null) {
			throw new AVException(AVException.OBJECT_NOT_FOUND, "No " + clazz.getSimpleName() + " with id " + objectId);
		}
		return clazz.cast(found);
	}
}
