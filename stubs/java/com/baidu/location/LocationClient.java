/*
 * Stand-in for Baidu Location SDK's LocationClient: reports to its listeners, on the main thread, the
 * position set with setMockLocation. While no position is set it reports nothing.
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
	private static final List<LocationClient> startedClients = new ArrayList<LocationClient>();
	private static BDLocation mockLocation;

	private final Context context;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private LocationClientOption option = new LocationClientOption();
	private boolean started;

	private final Runnable scan = new Runnable() {
		@Override
		public void run() {
			report();
			int span = option.getScanSpan();
			if (isStarted() && span >= 1000) {
				handler.postDelayed(this, span);
			}
		}
	};

	public LocationClient(Context context) {
		this.context = context;
	}

	/**
	 * Sets the position every client reports from now on; null means no fix. Started clients report
	 * the new position at once.
	 */
	public static void setMockLocation(BDLocation location) {
		List<LocationClient> clients;
		synchronized (startedClients) {
			mockLocation = location == null ? null : new BDLocation(location);
			clients = new ArrayList<LocationClient>(startedClients);
		}
		for (LocationClient client : clients) {
			client.postReport();
		}
	}

	private static BDLocation currentLocation() {
		synchronized (startedClients) {
			return mockLocation == null ? null : new BDLocation(mockLocation);
		}
	}

	public void registerLocationListener(BDLocationListener listener) {
		synchronized (listeners) {
			if (listener != null && !listeners.contains(listener)) {
				listeners.add(listener);
			}
		}
	}

	public void unregisterLocationListener(BDLocationListener listener) {
		synchronized (listeners) {
			listeners.remove(listener);
		}
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option == null ? new LocationClientOption() : option;
	}

	/** Starts locating; on a client already started, reports the position once more. */
	public void start() {
		synchronized (startedClients) {
			if (started) {
				postReport();
				return;
			}
			started = true;
			startedClients.add(this);
		}
		handler.post(scan);
	}

	public void stop() {
		synchronized (startedClients) {
			started = false;
			startedClients.remove(this);
		}
		handler.removeCallbacks(scan);
	}

	private boolean isStarted() {
		synchronized (startedClients) {
			return started;
		}
	}

	/** Asks for a fix now; returns 0 when one is on its way, 1 when the client is not started. */
	public int requestLocation() {
		if (!isStarted()) {
			return 1;
		}
		postReport();
		return 0;
	}

	private void postReport() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				report();
			}
		});
	}

	private void report() {
		BDLocation location = currentLocation();
		if (location == null || !isStarted()) {
			return;
		}
		List<BDLocationListener> targets;
		synchronized (listeners) {
			targets = new ArrayList<BDLocationListener>(listeners);
		}
		for (BDLocationListener listener : targets) {
			listener.onReceiveLocation(new BDLocation(location));
		}
	}
}
