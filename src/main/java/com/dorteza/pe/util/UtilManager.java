/*
 * Lazily creates, on first request, one shared instance of itself and one LoadDataCache, and
 * returns those same objects on every later call.
 */
package com.dorteza.pe.util;

public class UtilManager {
	private static UtilManager instance;
	private static LoadDataCache cache;

	public static UtilManager getInstance() {
		if (instance == null) {
			instance = new UtilManager();
		}
		return instance;
	}
	public static LoadDataCache getLoadCacheInstance()
	{
		if(cache == null)
		{
			cache = new LoadDataCache();
		}
		return cache;
	}

}
