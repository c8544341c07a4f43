/*
 * Stand-in for Baidu Map SDK's BaiduMap: the map controller of a MapView. It keeps the overlays and
 * markers added, the map status, type and layers set, the location data and the info window shown.
 */
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
	public static final int MAP_TYPE_NORMAL = 1;
	public static final int MAP_TYPE_SATELLITE = 2;

	private static final float MAX_ZOOM = 21f;
	private static final float MIN_ZOOM = 3f;
	/** Distance in pixels within which a tap hits a marker. */
	private static final int TAP_SLOP = 40;

	public interface OnMapClickListener {
		void onMapClick(LatLng point);

		boolean onMapPoiClick(MapPoi poi);
	}

	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	private final MapView mapView;
	private final List<Overlay> overlays = new ArrayList<Overlay>();
	private MapStatus mapStatus = new MapStatus(12f, null);
	private int mapType = MAP_TYPE_NORMAL;
	private boolean trafficEnabled;
	private boolean myLocationEnabled;
	private MyLocationData myLocationData;
	private InfoWindow infoWindow;
	private OnMapClickListener mapClickListener;
	private OnMarkerClickListener markerClickListener;

	BaiduMap(MapView mapView) {
		this.mapView = mapView;
	}

	public Overlay addOverlay(OverlayOptions options) {
		Overlay overlay = options.createOverlay();
		overlays.add(overlay);
		mapView.refresh();
		return overlay;
	}

	public void clear() {
		overlays.clear();
		infoWindow = null;
		mapView.refresh();
	}

	List<Overlay> getOverlays() {
		return overlays;
	}

	InfoWindow getInfoWindow() {
		return infoWindow;
	}

	public void setMapStatus(MapStatusUpdate update) {
		MapStatus status = update.applyTo(mapStatus);
		mapStatus = new MapStatus(Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, status.zoom)), status.target);
		mapView.refresh();
	}

	/** The stand-in does not animate: the new status applies at once. */
	public void animateMapStatus(MapStatusUpdate update) {
		setMapStatus(update);
	}

	public MapStatus getMapStatus() {
		return mapStatus;
	}

	public float getMaxZoomLevel() {
		return MAX_ZOOM;
	}

	public float getMinZoomLevel() {
		return MIN_ZOOM;
	}

	public Projection getProjection() {
		return new Projection(mapStatus, mapView.getWidth(), mapView.getHeight());
	}

	public void setMapType(int mapType) {
		this.mapType = mapType;
		mapView.refresh();
	}

	int getMapType() {
		return mapType;
	}

	public void setTrafficEnabled(boolean enabled) {
		trafficEnabled = enabled;
	}

	public void setMyLocationEnabled(boolean enabled) {
		myLocationEnabled = enabled;
	}

	public void setMyLocationData(MyLocationData data) {
		myLocationData = data;
		mapView.refresh();
	}

	MyLocationData getShownLocationData() {
		return myLocationEnabled ? myLocationData : null;
	}

	public void showInfoWindow(InfoWindow window) {
		infoWindow = window;
		mapView.refresh();
	}

	public void setOnMapClickListener(OnMapClickListener listener) {
		mapClickListener = listener;
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
		markerClickListener = listener;
	}

	/** Hands a tap at view pixel (x, y) to the topmost marker near it, or else to the map click listener. */
	void onTap(int x, int y) {
		Projection projection = getProjection();
		Marker hit = null;
		for (Overlay overlay : overlays) {
			if (!(overlay instanceof Marker)) {
				continue;
			}
			Marker marker = (Marker) overlay;
			Point p = projection.toScreenLocation(marker.getPosition());
			if (Math.abs(p.x - x) <= TAP_SLOP && Math.abs(p.y - y) <= TAP_SLOP
					&& (hit == null || marker.zIndex >= hit.zIndex)) {
				hit = marker;
			}
		}
		if (hit != null && markerClickListener != null && markerClickListener.onMarkerClick(hit)) {
			return;
		}
		if (hit == null && mapClickListener != null) {
			mapClickListener.onMapClick(projection.fromScreenLocation(new Point(x, y)));
		}
	}
}
