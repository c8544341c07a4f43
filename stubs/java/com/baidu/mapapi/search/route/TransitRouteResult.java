/* Stand-in for Baidu Map SDK's TransitRouteResult: the transit routes found and the taxi estimate. */
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.core.TaxiInfo;

import java.util.ArrayList;
import java.util.List;

public class TransitRouteResult extends SearchResult {
	final List<TransitRouteLine> routeLines = new ArrayList<TransitRouteLine>();
	private TaxiInfo taxiInfo;

	public List<TransitRouteLine> getRouteLines() {
		return routeLines;
	}

	/** The taxi estimate, or null when there is none. */
	public TaxiInfo getTaxiInfo() {
		return taxiInfo;
	}
}
