/* Stand-in for Baidu Map SDK's DrivingRouteResult: the driving routes found and the taxi estimate. */
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.core.TaxiInfo;

import java.util.ArrayList;
import java.util.List;

public class DrivingRouteResult extends SearchResult {
	final List<DrivingRouteLine> routeLines = new ArrayList<DrivingRouteLine>();
	private TaxiInfo taxiInfo;

	public List<DrivingRouteLine> getRouteLines() {
		return routeLines;
	}

	/** The taxi estimate, or null when there is none. */
	public TaxiInfo getTaxiInfo() {
		return taxiInfo;
	}
}
