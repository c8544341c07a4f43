/*
 * Once the map is laid out, each pan stores the new map centre in the opportunity model and
 * reloads. The stored distance and page number are left unchanged, so the reload keeps the current
 * page.
 */
package com.dorteza.pe.activity;

import android.os.Message;

import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.MapView;
import com.dorteza.pe.api.model.ModelManager;
import com.dorteza.pe.map.baidu.EnhancedMapView;

class OpptyCustomerPanListener implements EnhancedMapView.OnPanChangeListener {

private final OpptyCustomerMapActivity activity;

OpptyCustomerPanListener(final OpptyCustomerMapActivity activity) {
    this.activity = activity;
}

@Override
public void onPanChange(final MapView mapView, final GeoPoint newCenter,
        final GeoPoint oldCenter) {
    if (activity.isMapReady()) {
        Message msg = new Message();
        // Code 103 matches no case in the handler, so it changes no state; refreshData shows the
        // progress bar.
        msg.what = 103;
        activity.mHandler.sendMessage(msg);

        // use current center point as the center of the results
        final double lat = newCenter.getLatitudeE6() / 1E6;
        final double lng = newCenter.getLongitudeE6() / 1E6;
        
        ModelManager.getOpptyCusModel().setLatAndLng(String.valueOf(lat),
                String.valueOf(lng));// 将刷新的坐标保存
        
        // The page number is not reset here, so on page 3 the reload fetches page 3 around the new
        // centre.
        activity.refreshData();
    }
}
}
