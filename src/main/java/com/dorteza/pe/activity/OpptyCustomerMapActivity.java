package com.dorteza.pe.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.GeoPoint;
import com.dorteza.pe.R;
import com.dorteza.pe.api.model.ModelManager;
import com.dorteza.pe.api.model.entity.Customer;
import com.dorteza.pe.map.baidu.BaiduMapBaseActivity;
import com.dorteza.pe.map.baidu.CustomerMapOverlay;
import com.dorteza.pe.map.baidu.EnhancedMapView;
import com.dorteza.pe.serivce.LocationManager;
import com.dorteza.pe.util.GeoUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Host screen for the oppty customer map helpers: the opportunity customers
 * (ModelManager.getOpptyCusModel()) shown ten a page as markers around the map's centre. Panning
 * or zooming in reloads around the new centre.
 */
public class OpptyCustomerMapActivity extends BaiduMapBaseActivity {
	private static final int DATA_LOADING = 101;
	private static final int DATA_LOADED = 102;
	private static final int LOCATE_CENTER = 1;
	private static final int DEFAULT_ZOOM = 14;

	/**
	 * Receives DATA_LOADING and DATA_LOADED from this screen and its load task.
	 */
	Handler mHandler = new OpptyCustomerMapHandler(this);

	private EnhancedMapView mMapView;
	private CustomerMapOverlay mCustomerOverlay;
	private final List<Customer> mCustomerList = new ArrayList<Customer>();
	private TextView mPageText;
	private View mPrevButton;
	private View mNextButton;
	private ProgressBar mLoading;
	private boolean mMapReady;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_customer_map);
		mMapView = (EnhancedMapView) findViewById(R.id.customer_map_view);
		mPageText = (TextView) findViewById(R.id.customer_map_page_tv);
		mPrevButton = findViewById(R.id.customer_map_prev_btn);
		mNextButton = findViewById(R.id.customer_map_next_btn);
		mLoading = (ProgressBar) findViewById(R.id.customer_map_loading);

		mCustomerOverlay = new CustomerMapOverlay(getResources().getDrawable(R.drawable.icon_marka), this,
				mMapView);
		mMapView.setOnPanChangeListener(new OpptyCustomerPanListener(this));
		mMapView.setOnZoomChangeListener(new OpptyCustomerZoomListener(this));
		mPrevButton.setOnClickListener(new OpptyCustomerPrevPageListener(this));
		mNextButton.setOnClickListener(new OpptyCustomerNextPageListener(this));
		mPrevButton.setVisibility(View.INVISIBLE);
		mNextButton.setVisibility(View.INVISIBLE);

		mMapView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			@SuppressWarnings("deprecation")
			public void onGlobalLayout() {
				if (mMapView.getWidth() > 0 && !mMapReady) {
					mMapView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
					mMapReady = true;
					if (!mCustomerList.isEmpty()) {
						sendState(DATA_LOADED);
					}
				}
			}
		});

		mMapView.getController().setZoom(parseZoom(ModelManager.getOpptyCusModel().getZoom()));
		String lat = ModelManager.getOpptyCusModel().getLat();
		String lng = ModelManager.getOpptyCusModel().getLng();
		if (GeoUtil.isValidGeoValue(lat, lng)) {
			mMapView.getController().setCenter(toGeoPoint(Double.valueOf(lat), Double.valueOf(lng)));
			ModelManager.getOpptyCusModel().setListDefaultPageNum();
			refreshData();
		} else {
			sendState(DATA_LOADING);
			startLocation(LOCATE_CENTER, new LocationManager.LocationManagerListener() {
				@Override
				public void onLocationAddress(String address, BDLocation location) {
					mMapView.getController().setCenter(toGeoPoint(location.getLatitude(), location.getLongitude()));
					ModelManager.getOpptyCusModel().setLatAndLng(String.valueOf(location.getLatitude()),
							String.valueOf(location.getLongitude()));
					ModelManager.getOpptyCusModel().setListDefaultPageNum();
					refreshData();
				}
			});
		}
	}

	private static int parseZoom(String zoom) {
		if (!TextUtils.isEmpty(zoom)) {
			try {
				return Integer.parseInt(zoom.trim());
			} catch (NumberFormatException e) {
				return DEFAULT_ZOOM;
			}
		}
		return DEFAULT_ZOOM;
	}

	private static GeoPoint toGeoPoint(double lat, double lng) {
		return new GeoPoint((int) (lat * 1E6), (int) (lng * 1E6));
	}

	private void sendState(int state) {
		Message msg = new Message();
		msg.what = state;
		mHandler.sendMessage(msg);
	}

	/**
	 * Without a fix the search runs with the conditions already in the model.
	 */
	@Override
	protected void onSetNull(int type) {
		if (type == LOCATE_CENTER) {
			refreshData();
		}
	}

	/**
	 * DATA_LOADING shows the progress bar and DATA_LOADED hides it.
	 */
	void setState(int state) {
		mLoading.setVisibility(state == DATA_LOADING ? View.VISIBLE : View.GONE);
	}

	/**
	 * The one list the load task refills in place.
	 */
	List<Customer> getCustomerList() {
		return mCustomerList;
	}

	/**
	 * True once the map has been laid out, so that its projection covers the visible area.
	 */
	boolean isMapReady() {
		return mMapReady;
	}

	EnhancedMapView getMapView() {
		return mMapView;
	}

	CustomerMapOverlay getCustomerOverlay() {
		return mCustomerOverlay;
	}

	TextView getPageText() {
		return mPageText;
	}

	View getPrevButton() {
		return mPrevButton;
	}

	View getNextButton() {
		return mNextButton;
	}

	/**
	 * Ten customers a page: with a total of 25, page 2 has more and page 3 does not.
	 */
	boolean moreDataAvailable() {
		return ModelManager.getOpptyCusModel().getListPageNum() * 10 < ModelManager.getOpptyCusModel()
				.getsLastTotal();
	}

	/**
	 * Loads the model's current page with its current conditions.
	 */
	void refreshData() {
		sendState(DATA_LOADING);
		new OpptyCustomerLoadTask(this).execute();
	}
}
