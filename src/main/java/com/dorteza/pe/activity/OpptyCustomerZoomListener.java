/*
 * Reloads opportunity customers only when the zoom rises by more than two levels in one change.
 * Before reloading, it stores the new zoom and the current map centre in the model.
 */
package com.dorteza.pe.activity;

import android.os.Message;

import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.MapView;
import com.dorteza.pe.api.model.ModelManager;
import com.dorteza.pe.map.baidu.EnhancedMapView;

class OpptyCustomerZoomListener implements EnhancedMapView.OnZoomChangeListener {

private final OpptyCustomerMapActivity activity;

OpptyCustomerZoomListener(final OpptyCustomerMapActivity activity) {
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

        // Read after the zoom has been applied, so it is the centre the new view shows.
        final GeoPoint centerGpt = activity.getMapView().getMapCenter();
        
        final double lat = centerGpt.getLatitudeE6() / 1E6;
        final double lng = centerGpt.getLongitudeE6() / 1E6;
        
        // The zoom level is stored as a string, and the centre with it for the reload.
        ModelManager.getOpptyCusModel().setZoom(String.valueOf(newZoom));
        ModelManager.getOpptyCusModel().setLatAndLng(String.valueOf(lat), String.valueOf(lng));
        
        // Neither the distance nor the page number changes, so the reload keeps both.
        activity.refreshData();
    }
}
}
