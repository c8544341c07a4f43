/*
 * Serializable wrapper around one List of RoutePlan, read and replaced whole through its getter
 * and setter.
 */
package com.dorteza.pe.api.model.entity;

import java.io.Serializable;
import java.util.List;

public class RoutePlans implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The list starts null, and the setter keeps the caller's list rather than a copy.
	 */
	private List<RoutePlan> routeLines;
	
	public List<RoutePlan> getRouteLines() {
		return routeLines;
	}
	public void setRouteLines(List<RoutePlan> routeLines) {
		this.routeLines = routeLines;
	}
	
}
