/* Stand-in for the older Baidu Map SDK's Projection: converts between map positions and view pixels. */
package com.baidu.mapapi;

import android.graphics.Point;

public interface Projection {

	/** Pixel of in on the map view, written into out (a new Point when out is null) and returned. */
	Point toPixels(GeoPoint in, Point out);

	GeoPoint fromPixels(int x, int y);
}
