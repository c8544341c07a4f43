/* Stand-in for Baidu Map SDK's PoiResult: one page of places found by a POI search and the total count. */
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class PoiResult extends SearchResult {
	List<PoiInfo> pois;
	int totalPoiNum;

	/** The places of this page, or null when nothing was found. */
	public List<PoiInfo> getAllPoi() {
		return pois;
	}

	public int getTotalPoiNum() {
		return totalPoiNum;
	}
}
