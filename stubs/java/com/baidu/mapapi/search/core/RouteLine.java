/* Stand-in for Baidu Map SDK's RouteLine: a planned route as its steps, length in metres and time in seconds. */
package com.baidu.mapapi.search.core;

import java.util.ArrayList;
import java.util.List;

public class RouteLine<T extends RouteStep> {
	private final List<T> steps = new ArrayList<T>();
	private final int distance;
	private final int duration;

	/** A route of the one step. */
	protected RouteLine(T step) {
		steps.add(step);
		distance = step.getDistance();
		duration = step.getDuration();
	}

	public List<T> getAllStep() {
		return steps;
	}

	public int getDistance() {
		return distance;
	}

	public int getDuration() {
		return duration;
	}
}
