/*
 * Stand-in for Baidu Map SDK's overlayutil TransitRouteOverlay: shows a transit route line on a BaiduMap.
 * The stand-in's route lines carry no geometry, so it adds no overlays.
 */
package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.search.route.TransitRouteLine;

import java.util.ArrayList;
import java.util.List;

public class TransitRouteOverlay extends OverlayManager {
	private TransitRouteLine routeLine;

	public TransitRouteOverlay(BaiduMap baiduMap) {
		super(baiduMap);
	}

	public void setData(TransitRouteLine line) {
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
