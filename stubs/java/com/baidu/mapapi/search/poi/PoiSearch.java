/*
 * Stand-in for Baidu Map SDK's PoiSearch. There is no place database behind it: a nearby search is
 * answered, on the main thread, from the places set with setMockPlaces, those within the option's
 * radius of its centre, nearest first, a page at a time. With none there it answers RESULT_NOT_FOUND.
 * The keyword narrows nothing.
 */
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.GreatCircle;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PoiSearch {
	private static final List<PoiInfo> mockPlaces = new ArrayList<PoiInfo>();

	private final Handler handler = new Handler(Looper.getMainLooper());
	private OnGetPoiSearchResultListener listener;
	private boolean destroyed;

	private PoiSearch() {
	}

	public static PoiSearch newInstance() {
		return new PoiSearch();
	}

	/** Sets the places that searches find from now on, each with its name, address and position; none clears them. */
	public static void setMockPlaces(PoiInfo... places) {
		synchronized (mockPlaces) {
			mockPlaces.clear();
			mockPlaces.addAll(Arrays.asList(places));
		}
	}

	public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
		this.listener = listener;
	}

	/** Returns false, without an answer, only after destroy(). */
	public boolean searchNearby(final PoiNearbySearchOption option) {
		if (destroyed) {
			return false;
		}
		final PoiResult result = new PoiResult();
		if (option.location != null) {
			List<PoiInfo> near = new ArrayList<PoiInfo>();
			synchronized (mockPlaces) {
				for (PoiInfo place : mockPlaces) {
					if (GreatCircle.metres(option.location, place.location) <= option.radius) {
						near.add(place);
					}
				}
			}
			Collections.sort(near, new Comparator<PoiInfo>() {
				@Override
				public int compare(PoiInfo a, PoiInfo b) {
					return Double.compare(GreatCircle.metres(option.location, a.location),
							GreatCircle.metres(option.location, b.location));
				}
			});
			int from = Math.min(Math.max(option.pageNum - 1, 0) * option.pageCapacity, near.size());
			List<PoiInfo> page = near.subList(from, Math.min(from + option.pageCapacity, near.size()));
			if (!page.isEmpty()) {
				result.pois = new ArrayList<PoiInfo>(page);
				result.totalPoiNum = near.size();
				result.error = SearchResult.ERRORNO.NO_ERROR;
			}
		}
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (!destroyed && listener != null) {
					listener.onGetPoiResult(result);
				}
			}
		});
		return true;
	}

	public void destroy() {
		destroyed = true;
		listener = null;
		handler.removeCallbacksAndMessages(null);
	}
}
