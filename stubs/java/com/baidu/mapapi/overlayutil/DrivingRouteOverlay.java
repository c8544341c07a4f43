/*
 * Stand-in for Baidu Map SDK's overlayutil DrivingRouteOverlay: shows a driving route line on a BaiduMap.
 * The stand-in's route lines carry no geometry, so it adds no overlays.
 */
package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.search.route.DrivingRouteLine;

import java.util.ArrayList;
import java.util.List;

public class DrivingRouteOverlay extends OverlayManager {
	private DrivingRouteLine routeLine;

	public DrivingRouteOverlay(BaiduMap baiduMap) {
		super(baiduMap);
	}

	public void setData(DrivingRouteLine line) {
		routeLine = line;
	}

	@Override
	public List<OverlayOptions> getOverlayOptions() {
		return new ArrayList<OverlayOptions>();
	}

	/** Icon for the start marker; null means the default icon. */
	public BitmapDescriptor getStartMarker() {
		return null;
	}

	/** Icon for the end marker; null means the default icon. */
	public BitmapDescriptor getTerminalMarker() {
		return null;
	}
}
