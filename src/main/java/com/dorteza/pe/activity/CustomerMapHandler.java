/*
 * Handles the customer map's state messages on the main thread. Code 101 shows the progress bar.
 * Code 102 hides it and, when customers are loaded and the map is laid out, hands them to the
 * overlay bounded by two corners of the view. Any other code, such as 103, does nothing.
 */
package com.dorteza.pe.activity;

import android.os.Handler;
import android.os.Message;

import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.Projection;

class CustomerMapHandler extends Handler {

private final CustomerMapActivity activity;

CustomerMapHandler(final CustomerMapActivity activity) {
    super();
    this.activity = activity;
}

@Override
public void handleMessage(final Message msg) {
    super.handleMessage(msg);

    switch (msg.what) {
    case 101:
        activity.setState(101);
        break;
    case 102:
        activity.setState(102);
        // place the loaded customers on the visible map area
        if (activity.getCustomerList() != null
                && activity.getCustomerList().size() > 0) {
            // Before layout the projection covers no visible area; the activity's layout listener
            // resends 102 once the map has a width, so the markers are drawn then.
            if (activity.isMapReady()) {
                Projection projection = activity.getMapView().getProjection();
                // Pixel (0,0) is the view's top-left corner and (width, height) its bottom-right.
                GeoPoint bottomLeft = projection.fromPixels(0, 0);
                GeoPoint topRight = projection.fromPixels(activity
                        .getMapView().getWidth(), activity.getMapView()
                        .getHeight());
                activity.getCustomerOverlay().buildingList2MapPoint(
                        activity.getCustomerList(), bottomLeft, topRight);
            }
        }
        break;
    default:
        break;
    }
}
}
