/*
 * Reloads customers around the map centre only when the zoom rises by more than two levels in one
 * change. Before reloading, it stores the new zoom and the visible radius in the model.
 */
package com.dorteza.pe.activity;

import android.os.Message;

import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.MapView;
import com.dorteza.pe.api.model.ModelManager;
import com.dorteza.pe.map.baidu.EnhancedMapView;

class CustomerZoomListener implements EnhancedMapView.OnZoomChangeListener {

private final CustomerMapActivity activity;

CustomerZoomListener(final CustomerMapActivity activity) {
    this.activity = activity;
}

@Override
public void onZoomChange(final MapView mapView, final int newZoom,
        final int oldZoom) {
    // A change from 14 to 17 reloads; 14 to 16, or any zoom out, does not, since the difference is
    // then 2 or less.
    if (activity.isMapReady() && newZoom - oldZoom > 2) {
        Message msg = new Message();
        msg.what = 103;
        activity.mHandler.sendMessage(msg);

        final GeoPoint centerGpt = activity.getMapView().getMapCenter();

        final double lat = centerGpt.getLatitudeE6() / 1E6;
        final double lng = centerGpt.getLongitudeE6() / 1E6;

        // Computed after the zoom, so this is the radius of the smaller visible area.
        final String distance = activity.getDistance();
        ModelManager.getSearchCusModel().setZoom(String.valueOf(newZoom));
        ModelManager.getSearchCusModel().setDistance(distance);

        activity.loadData(lat, lng, distance);
    }
}
}
