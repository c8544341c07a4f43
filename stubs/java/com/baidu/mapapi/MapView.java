/*
 * Stand-in for the older Baidu Map SDK's MapView (package com.baidu.mapapi): a plain ViewGroup with
 * no map tiles. It keeps a centre and a zoom level, places each child view given a map point at that
 * point's pixel (spherical Mercator, 256 * 2^zoom pixels around the world), pans on drag and carries
 * built-in zoom controls.
 */
package com.baidu.mapapi;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ZoomControls;

/**
 * Draws only a flat background colour, where the SDK's MapView shows map tiles. It starts centred
 * on 39.915 N, 116.404 E at zoom 12 and keeps the zoom level within 3 to 19. moveTo and zoomTo,
 * reached through MapController and the zoom buttons, change the centre or the zoom and request a
 * new layout. onLayout then puts the zoom controls at the bottom-right corner, and places each
 * other child at its point's projection from the centre, shifted by x and y and aligned by
 * gravity. Latitudes are clamped to ±85 before projecting. Dragging with one finger pans the map
 * by the finger's pixel movement, and there is no pinch zoom.
 */
public class MapView extends ViewGroup {
	private static final int MIN_ZOOM = 3;
	private static final int MAX_ZOOM = 19;

	private final MapController controller = new MapController(this);
	private final ZoomControls zoomControls;
	private GeoPoint center = new GeoPoint(39915000, 116404000);
	private int zoomLevel = 12;
	private float lastX;
	private float lastY;

	private final Projection projection = new Projection() {
		@Override
		public Point toPixels(GeoPoint in, Point out) {
			if (out == null) {
				out = new Point();
			}
			out.x = (int) Math.round(worldX(in) - worldX(center)) + getWidth() / 2;
			out.y = (int) Math.round(worldY(in) - worldY(center)) + getHeight() / 2;
			return out;
		}

		@Override
		public GeoPoint fromPixels(int x, int y) {
			return toGeoPoint(worldX(center) + x - getWidth() / 2, worldY(center) + y - getHeight() / 2);
		}
	};

	public MapView(Context context) {
		this(context, null);
	}

	public MapView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MapView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setBackgroundColor(Color.rgb(0xf3, 0xef, 0xe6));
		zoomControls = new ZoomControls(context);
		zoomControls.setOnZoomInClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				zoomTo(zoomLevel + 1);
			}
		});
		zoomControls.setOnZoomOutClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				zoomTo(zoomLevel - 1);
			}
		});
		addView(zoomControls, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, null, 0, 0,
				LayoutParams.BOTTOM_RIGHT));
	}

	public MapController getController() {
		return controller;
	}

	/** The projection follows the map as it moves and zooms, so it can be kept. */
	public Projection getProjection() {
		return projection;
	}

	public View getZoomControls() {
		return zoomControls;
	}

	public int getZoomLevel() {
		return zoomLevel;
	}

	public GeoPoint getMapCenter() {
		return center;
	}

	void moveTo(GeoPoint point) {
		if (point != null) {
			center = point;
			onMapChanged();
		}
	}

	int zoomTo(int level) {
		int zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, level));
		if (zoom != zoomLevel) {
			zoomLevel = zoom;
			zoomControls.setIsZoomInEnabled(zoom < MAX_ZOOM);
			zoomControls.setIsZoomOutEnabled(zoom > MIN_ZOOM);
			onMapChanged();
		}
		return zoomLevel;
	}

	private void onMapChanged() {
		requestLayout();
		invalidate();
	}

	private double worldSize() {
		return 256 * Math.pow(2, zoomLevel);
	}

	private double worldX(GeoPoint point) {
		return (point.getLongitudeE6() / 1E6 + 180) / 360 * worldSize();
	}

	private double worldY(GeoPoint point) {
		double latitude = Math.max(-85, Math.min(85, point.getLatitudeE6() / 1E6));
		double sin = Math.sin(Math.toRadians(latitude));
		return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * worldSize();
	}

	private GeoPoint toGeoPoint(double x, double y) {
		double size = worldSize();
		double longitude = x / size * 360 - 180;
		double latitude = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y / size))));
		return new GeoPoint((int) Math.round(latitude * 1E6), (int) Math.round(longitude * 1E6));
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
		measureChildren(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		Point pixel = new Point();
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			LayoutParams lp = (LayoutParams) child.getLayoutParams();
			int x = lp.x;
			int y = lp.y;
			if (child == zoomControls) {
				x += getWidth();
				y += getHeight();
			} else if (lp.point != null) {
				projection.toPixels(lp.point, pixel);
				x += pixel.x;
				y += pixel.y;
			}
			int w = child.getMeasuredWidth();
			int h = child.getMeasuredHeight();
			switch (lp.alignment & Gravity.HORIZONTAL_GRAVITY_MASK) {
			case Gravity.CENTER_HORIZONTAL:
				x -= w / 2;
				break;
			case Gravity.RIGHT:
				x -= w;
				break;
			default:
				break;
			}
			switch (lp.alignment & Gravity.VERTICAL_GRAVITY_MASK) {
			case Gravity.CENTER_VERTICAL:
				y -= h / 2;
				break;
			case Gravity.BOTTOM:
				y -= h;
				break;
			default:
				break;
			}
			child.layout(x, y, x + w, y + h);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			lastX = event.getX();
			lastY = event.getY();
			return true;
		case MotionEvent.ACTION_MOVE:
			float dx = event.getX() - lastX;
			float dy = event.getY() - lastY;
			lastX = event.getX();
			lastY = event.getY();
			moveTo(toGeoPoint(worldX(center) - dx, worldY(center) - dy));
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			return true;
		default:
			return super.onTouchEvent(event);
		}
	}

	@Override
	protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
		return p instanceof LayoutParams;
	}

	@Override
	protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
		return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, null, 0, 0,
				LayoutParams.TOP_LEFT);
	}

	@Override
	protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
		return new LayoutParams(p.width, p.height, null, 0, 0, LayoutParams.TOP_LEFT);
	}

	/**
	 * Where a child view sits: at point's pixel (or at the view's top-left corner when point is
	 * null) moved by x and y, with the child's alignment side (a Gravity value) on that spot.
	 */
	public static class LayoutParams extends ViewGroup.LayoutParams {
		public static final int BOTTOM_CENTER = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
		static final int TOP_LEFT = Gravity.TOP | Gravity.LEFT;
		static final int BOTTOM_RIGHT = Gravity.BOTTOM | Gravity.RIGHT;

		public GeoPoint point;
		public int x;
		public int y;
		public int alignment;

		public LayoutParams(int width, int height, GeoPoint point, int x, int y, int alignment) {
			super(width, height);
			this.point = point;
			this.x = x;
			this.y = y;
			this.alignment = alignment;
		}
	}
}
