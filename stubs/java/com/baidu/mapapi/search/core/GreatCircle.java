/*
 * The search stand-ins' own helper (no SDK class): the great-circle distance between two positions,
 * from which routes and nearby places are answered.
 */
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

public final class GreatCircle {
	private static final double EARTH_RADIUS = 6371000;

	private GreatCircle() {
	}

	/** Metres along the earth's surface from a to b. */
	public static double metres(LatLng a, LatLng b) {
		double p1 = Math.toRadians(a.latitude);
		double p2 = Math.toRadians(b.latitude);
		double h = Math.pow(Math.sin((p2 - p1) / 2), 2)
				+ Math.cos(p1) * Math.cos(p2) * Math.pow(Math.sin(Math.toRadians(b.longitude - a.longitude) / 2), 2);
		return EARTH_RADIUS * 2 * Math.atan2(Math.sqrt(h), Math.sqrt(1 - h));
	}
}
