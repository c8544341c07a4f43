/*
 * Stand-in for Baidu Map SDK's RoutePlanSearch. There is no road or transit network behind it: a
 * search whose start and end nodes both have a position is answered, on the main thread, with one
 * route line of one step straight from the start to the end. Its length is the great-circle distance
 * and its time that length at a plain speed per mode (driving 30 km/h, transit 18 km/h, walking
 * 4.8 km/h); there is no taxi estimate. A search with a node that has no position is answered
 * RESULT_NOT_FOUND. A search returns false only after destroy().
 */
package com.baidu.mapapi.search.route;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.GreatCircle;
import com.baidu.mapapi.search.core.SearchResult;

public class RoutePlanSearch {
	/** Metres a minute of each mode. */
	private static final int DRIVING_SPEED = 500;
	private static final int TRANSIT_SPEED = 300;
	private static final int WALKING_SPEED = 80;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private OnGetRoutePlanResultListener listener;
	private boolean destroyed;

	private RoutePlanSearch() {
	}

	public static RoutePlanSearch newInstance() {
		return new RoutePlanSearch();
	}

	public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
		this.listener = listener;
	}

	public boolean drivingSearch(DrivingRoutePlanOption option) {
		final DrivingRouteResult result = new DrivingRouteResult();
		int metres = metres(option.from, option.to);
		if (metres >= 0) {
			result.routeLines.add(new DrivingRouteLine(new DrivingRouteLine.DrivingStep(
					instructions("驾车", metres), metres, metres * 60 / DRIVING_SPEED)));
			result.error = SearchResult.ERRORNO.NO_ERROR;
		}
		return answer(new Runnable() {
			@Override
			public void run() {
				listener.onGetDrivingRouteResult(result);
			}
		});
	}

	public boolean transitSearch(TransitRoutePlanOption option) {
		final TransitRouteResult result = new TransitRouteResult();
		int metres = metres(option.from, option.to);
		if (metres >= 0) {
			result.routeLines.add(new TransitRouteLine(new TransitRouteLine.TransitStep(
					instructions("乘车", metres), metres, metres * 60 / TRANSIT_SPEED)));
			result.error = SearchResult.ERRORNO.NO_ERROR;
		}
		return answer(new Runnable() {
			@Override
			public void run() {
				listener.onGetTransitRouteResult(result);
			}
		});
	}

	public boolean walkingSearch(WalkingRoutePlanOption option) {
		final WalkingRouteResult result = new WalkingRouteResult();
		int metres = metres(option.from, option.to);
		if (metres >= 0) {
			result.routeLines.add(new WalkingRouteLine(new WalkingRouteLine.WalkingStep(
					instructions("步行", metres), metres, metres * 60 / WALKING_SPEED)));
			result.error = SearchResult.ERRORNO.NO_ERROR;
		}
		return answer(new Runnable() {
			@Override
			public void run() {
				listener.onGetWalkingRouteResult(result);
			}
		});
	}

	/** Whole metres from one node's position to the other's, or -1 when either has none. */
	private static int metres(PlanNode from, PlanNode to) {
		if (from == null || to == null || from.location == null || to.location == null) {
			return -1;
		}
		return (int) Math.round(GreatCircle.metres(from.location, to.location));
	}

	/** "从起点步行850米到达终点", or from 1000 m on in kilometres: "从起点驾车2.3公里到达终点". */
	private static String instructions(String mode, int metres) {
		String length = metres < 1000 ? metres + "米" : Math.round(metres / 100.0) / 10.0 + "公里";
		return "从起点" + mode + length + "到达终点";
	}

	/** Posts the answer to the listener; false, with no answer, after destroy(). */
	private boolean answer(final Runnable delivery) {
		if (destroyed) {
			return false;
		}
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (!destroyed && listener != null) {
					delivery.run();
				}
			}
		});
		return true;
	}

	public void destroy() {
		destroyed = true;
		listener = null;
		handler.removeCallbacksAndMessages(null);
	}
}
