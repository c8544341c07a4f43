/* Stand-in for Baidu Map SDK's MapStatusUpdate: a change of zoom and/or centre to apply to a BaiduMap. */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MapStatusUpdate {
	private final Float zoom;
	private final LatLng target;

	MapStatusUpdate(Float zoom, LatLng target) {
		this.zoom = zoom;
		this.target = target;
	}

	MapStatus applyTo(MapStatus status) {
		return new MapStatus(zoom != null ? zoom.floatValue() : status.zoom,
				target != null ? target : status.target);
	}
}
