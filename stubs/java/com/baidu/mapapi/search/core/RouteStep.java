/* Stand-in for Baidu Map SDK's RouteStep: one leg of a route, with its length in metres and time in seconds. */
package com.baidu.mapapi.search.core;

public class RouteStep {
	private final int distance;
	private final int duration;

	protected RouteStep(int distance, int duration) {
		this.distance = distance;
		this.duration = duration;
	}

	public int getDistance() {
		return distance;
	}

	public int getDuration() {
		return duration;
	}
}
