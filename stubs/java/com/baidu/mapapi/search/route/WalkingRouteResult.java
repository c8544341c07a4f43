/* Stand-in for Baidu Map SDK's WalkingRouteResult: the walking routes found and the taxi estimate. */
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.core.TaxiInfo;

import java.util.ArrayList;
import java.util.List;

public class WalkingRouteResult extends SearchResult {
	final List<WalkingRouteLine> routeLines = new ArrayList<WalkingRouteLine>();
	private TaxiInfo taxiInfo;

	public List<WalkingRouteLine> getRouteLines() {
		return routeLines;
	}

	/** The taxi estimate, or null when there is none. */
	public TaxiInfo getTaxiInfo() {
		return taxiInfo;
	}
}
