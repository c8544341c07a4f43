/*
 * Map view that turns drags and zoom changes into delayed pan and zoom callbacks. onTouchEvent and
 * computeScroll detect a change and restart a Timer, whose task posts PANCHANGE or ZOOMCHANGE to
 * mHandler after 300 ms. Each new change cancels the pending task, so a burst of changes is
 * reported once. The handler runs on the thread that built the view; it calls the listener with
 * the current and previous value, then records the current value as the previous one.
 */
package com.dorteza.pe.map.baidu;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.MapView;

import java.util.Timer;
import java.util.TimerTask;

public class EnhancedMapView extends MapView {

    public static final int PANCHANGE = 1000;

    public static final int ZOOMCHANGE = 1001;

    private int startX;
    private int startY;

    private long events_timeout = 300;
    private OnPanChangeListener pan_change_listener;
    private GeoPoint last_center_pos;
    private boolean hasMove = false;
    private Timer pan_event_delay_timer = new Timer();
    private OnZoomChangeListener zoom_change_listener;
    /**
     * Until the first ZOOMCHANGE is handled, any zoom level other than 17 counts as a change.
     */
    private int last_zoom = 17;
    private Timer zoom_event_delay_timer = new Timer();

    /**
     * A release more than 100 px from the press, in a straight line, counts as a pan; a move of
     * (60, 80) is exactly 100 and does not.
     */
    private int moveDistance = 100;

    public EnhancedMapView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public EnhancedMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EnhancedMapView(Context context) {
        super(context);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                hasMove = false;
                startX = (int) ev.getX();
                startY = (int) ev.getY();
                // Set only on the first touch; after that the handler keeps it, so each pan is
                // measured from the centre recorded at the previous pan.
                if (last_center_pos == null) {
                    last_center_pos = getMapCenter();
                }
                break;
            case MotionEvent.ACTION_UP:
                int endX = (int) ev.getX();
                int endY = (int) ev.getY();
                Double distance = Math.sqrt((endX - startX) * (endX - startX)
                        + (endY - startY) * (endY - startY));
                if (distance > moveDistance) {
                    hasMove = true;
                    // A cancelled Timer cannot schedule again, so each change cancels the pending
                    // pan and starts a new Timer.
                    pan_event_delay_timer.cancel();
                    pan_event_delay_timer = new Timer();
                    pan_event_delay_timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            Message message = new Message();
                            message.what = PANCHANGE;
                            mHandler.sendMessage(message);
                        }
                    }, events_timeout);
                }
                break;
            default:
                break;
        }
        // Events still reach MapView, so the map drags itself as usual.
        return super.onTouchEvent(ev);
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        // computeScroll runs on redraw passes; while the level differs from last_zoom, each pass
        // restarts the 300 ms wait, so the event fires once passes stop for that long.
        if (this.getZoomLevel() != last_zoom) {
            zoom_event_delay_timer.cancel();
            zoom_event_delay_timer = new Timer();
            zoom_event_delay_timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    Message message = new Message();
                    message.what = ZOOMCHANGE;
                    mHandler.sendMessage(message);
                }
            }, events_timeout);
        }
    }

    /**
     * Built on the thread that creates the view, so listeners run there and not on a Timer thread.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case PANCHANGE:
                    if (pan_change_listener != null && last_center_pos != null) {
                        pan_change_listener.onPanChange(EnhancedMapView.this,
                                getMapCenter(), last_center_pos);
                    }
                    // Recorded even when no listener is set, so the next pan is compared with this
                    // centre.
                    last_center_pos = getMapCenter();
                    break;
                case ZOOMCHANGE:
                    if (zoom_change_listener != null) {
                        zoom_change_listener.onZoomChange(EnhancedMapView.this,
                                getZoomLevel(), last_zoom);
                    }
                    // Once recorded, computeScroll stops restarting the zoom timer until the level
                    // changes again.
                    last_zoom = getZoomLevel();
                    break;
            }
        }
    };

    public void setOnPanChangeListener(OnPanChangeListener listener) {
        pan_change_listener = listener;
    }

    public interface OnPanChangeListener {
        public void onPanChange(MapView view, GeoPoint new_center,
                                GeoPoint last_center);
    }

    public void setOnZoomChangeListener(OnZoomChangeListener listener) {
        zoom_change_listener = listener;
    }

    public interface OnZoomChangeListener {
        public void onZoomChange(MapView view, int new_zoom, int last_zoom);
    }

}
