/*
 * Once the map is laid out, each pan restarts the customer search from page one. The search is
 * centred on the new map centre, with the radius of the area now visible.
 */
package com.dorteza.pe.activity;

import android.os.Message;

import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.MapView;
import com.dorteza.pe.api.model.ModelManager;
import com.dorteza.pe.map.baidu.EnhancedMapView;

class CustomerPanListener implements EnhancedMapView.OnPanChangeListener {

private final CustomerMapActivity activity;

CustomerPanListener(final CustomerMapActivity activity) {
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

        // Read while the map is ready, so this is the visible radius rather than the stored
        // distance.
        final String distance = activity.getDistance();
        ModelManager.getSearchCusModel().setLatAndLng(String.valueOf(lat),
                String.valueOf(lng));// 将刷新的坐标保存
        ModelManager.getSearchCusModel().setDistance(distance);// 将刷新的距离保存
        activity.loadData(lat, lng, distance);
    }
}
}
