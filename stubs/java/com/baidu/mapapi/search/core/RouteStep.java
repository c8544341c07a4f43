/* Stand-in for Baidu Map SDK's RouteStep: one leg of a route, with its length in metres and time in seconds. */
package com.baidu.mapapi.search.core;

public class RouteStep {
	private int distance;
	private int duration;

	public int getDistance() {
		return distance;
	}

	public int getDuration() {
		return duration;
	}
}
