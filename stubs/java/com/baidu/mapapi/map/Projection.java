/*
 * Stand-in for Baidu Map SDK's Projection: converts between map positions and view pixels with a
 * spherical Mercator projection of 256 * 2^zoom pixels around the map's centre.
 */
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

public class Projection {
	private final double worldSize;
	private final double centerX;
	private final double centerY;
	private final int halfWidth;
	private final int halfHeight;

	/**
	 * Built from zoom and centre alone, with no rotation or tilt, unlike the SDK projection, which
	 * follows the map's rotate and overlook.
	 */
	Projection(MapStatus status, int width, int height) {
		worldSize = 256 * Math.pow(2, status.zoom);
		LatLng target = status.target != null ? status.target : new LatLng(0, 0);
		centerX = worldX(target.longitude);
		centerY = worldY(target.latitude);
		halfWidth = width / 2;
		halfHeight = height / 2;
	}

	public Point toScreenLocation(LatLng latLng) {
		int x = (int) Math.round(worldX(latLng.longitude) - centerX) + halfWidth;
		int y = (int) Math.round(worldY(latLng.latitude) - centerY) + halfHeight;
		return new Point(x, y);
	}

	public LatLng fromScreenLocation(Point point) {
		double x = centerX + point.x - halfWidth;
		double y = centerY + point.y - halfHeight;
		double longitude = x / worldSize * 360 - 180;
		double latitude = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y / worldSize))));
		return new LatLng(latitude, longitude);
	}

	private double worldX(double longitude) {
		return (longitude + 180) / 360 * worldSize;
	}

	private double worldY(double latitude) {
		double sin = Math.sin(Math.toRadians(Math.max(-85, Math.min(85, latitude))));
		return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * worldSize;
	}
}
