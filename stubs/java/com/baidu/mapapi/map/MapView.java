/*
 * Stand-in for Baidu Map SDK's MapView: a plain FrameLayout with no map tiles. It draws the markers
 * and location point its BaiduMap keeps, hosts the info window's view and turns taps into marker or
 * map clicks.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MapView extends FrameLayout {
	private final BaiduMap map;
	private final Paint locationPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private View infoView;
	private boolean zoomControlsShown = true;
	private boolean paused;
	private float downX;
	private float downY;

	public MapView(Context context) {
		this(context, null);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		map = new BaiduMap(this);
		locationPaint.setColor(Color.rgb(0x3d, 0x8b, 0xf2));
		setWillNotDraw(false);
		setClickable(true);
	}

	public BaiduMap getMap() {
		return map;
	}

	/**
	 * The flag is only stored: this stub draws no zoom buttons, while the SDK's MapView shows them
	 * unless they are hidden here.
	 */
	public void showZoomControls(boolean show) {
		zoomControlsShown = show;
	}

	public void onPause() {
		paused = true;
	}

	public void onResume() {
		paused = false;
		refresh();
	}

	public void onDestroy() {
		map.clear();
		removeAllViews();
		infoView = null;
	}

	void refresh() {
		InfoWindow window = map.getInfoWindow();
		View shown = window != null ? window.view : null;
		if (shown != infoView) {
			if (infoView != null) {
				removeView(infoView);
			}
			infoView = shown;
			if (infoView != null) {
				addView(infoView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
			}
		}
		requestLayout();
		invalidate();
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		InfoWindow window = map.getInfoWindow();
		if (window != null && infoView != null && window.position != null) {
			Point p = map.getProjection().toScreenLocation(window.position);
			int w = infoView.getMeasuredWidth();
			int h = infoView.getMeasuredHeight();
			int l = p.x - w / 2;
			int t = p.y + window.yOffset - h;
			infoView.layout(l, t, l + w, t + h);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (paused) {
			return;
		}
		// A flat colour, one shade per map type, stands where the SDK's MapView draws map tiles,
		// so nothing but markers and the location dot appears on it.
		canvas.drawColor(map.getMapType() == BaiduMap.MAP_TYPE_SATELLITE ? Color.rgb(0x4a, 0x5a, 0x3c)
				: Color.rgb(0xf3, 0xef, 0xe6));
		Projection projection = map.getProjection();
		List<Marker> markers = new ArrayList<Marker>();
		for (Overlay overlay : map.getOverlays()) {
			if (overlay instanceof Marker) {
				markers.add((Marker) overlay);
			}
		}
		Collections.sort(markers, new Comparator<Marker>() {
			@Override
			public int compare(Marker a, Marker b) {
				return a.zIndex < b.zIndex ? -1 : (a.zIndex == b.zIndex ? 0 : 1);
			}
		});
		for (Marker marker : markers) {
			Drawable icon = loadIcon(marker.icon);
			if (icon == null) {
				continue;
			}
			Point p = projection.toScreenLocation(marker.getPosition());
			int w = icon.getIntrinsicWidth();
			int h = icon.getIntrinsicHeight();
			icon.setBounds(p.x - w / 2, p.y - h, p.x - w / 2 + w, p.y);
			icon.draw(canvas);
		}
		MyLocationData data = map.getShownLocationData();
		if (data != null) {
			Point p = projection.toScreenLocation(new LatLng(data.latitude, data.longitude));
			canvas.drawCircle(p.x, p.y, 12 * getResources().getDisplayMetrics().density, locationPaint);
		}
	}

	@SuppressWarnings("deprecation")
	private Drawable loadIcon(BitmapDescriptor descriptor) {
		if (descriptor == null) {
			return null;
		}
		try {
			return getResources().getDrawable(descriptor.resourceId);
		} catch (Resources.NotFoundException e) {
			return null;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only taps are read: drags and pinches neither pan nor zoom, unlike the SDK's map, which
		// moves with such gestures.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getX();
			downY = event.getY();
			return true;
		case MotionEvent.ACTION_UP:
			int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
			if (Math.abs(event.getX() - downX) <= slop && Math.abs(event.getY() - downY) <= slop) {
				map.onTap((int) event.getX(), (int) event.getY());
			}
			return true;
		default:
			return super.onTouchEvent(event);
		}
	}
}
