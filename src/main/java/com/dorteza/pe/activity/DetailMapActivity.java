/*
 * Shows a customer's position on a map, locates the device, and plans a driving, transit or
 * walking route from the device to the customer, with a hand-off to turn-by-turn navigation for
 * driving and walking. onCreate reads the customer from a JSON intent extra, builds the widgets,
 * starts the navigation engine, then location, then the map. Each location fix stores the start
 * node, city and address, marks the customer as the end point and clicks the driving button, so a
 * search can start only after a fix has set cityName. Search results arrive through the route-plan
 * callbacks, which fill the summary bar, the shared plan objects rp or ps and a route overlay.
 * ROUTE_PLAN records the current mode so that tapping the summary bar opens the matching detail
 * screen.
 */
package com.dorteza.pe.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.Rect;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.alibaba.fastjson.JSON;
import com.baidu.lbsapi.auth.LBSAuthManagerListener;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.overlayutil.DrivingRouteOverlay;
import com.baidu.mapapi.overlayutil.OverlayManager;
import com.baidu.mapapi.overlayutil.TransitRouteOverlay;
import com.baidu.mapapi.overlayutil.WalkingRouteOverlay;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.core.TaxiInfo;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteLine;
import com.baidu.mapapi.search.route.TransitRoutePlanOption;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteLine;
import com.baidu.mapapi.search.route.WalkingRoutePlanOption;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.baidu.navisdk.BaiduNaviManager;
import com.baidu.navisdk.model.RoutePlanModel;
import com.dorteza.pe.R;
import com.dorteza.pe.api.model.ModelManager;
import com.dorteza.pe.api.model.entity.Customer;
import com.dorteza.pe.api.model.entity.RouteLine;
import com.dorteza.pe.api.model.entity.RoutePlan;
import com.dorteza.pe.api.model.entity.RoutePlans;
import com.dorteza.pe.util.DialogBoxUtil;
import com.dorteza.pe.view.LoadingProDialog;
import com.dorteza.pe.view.MapTypePopView;
import com.dorteza.pe.view.MyDialog;
import com.dorteza.pe.view.MyToastView;
import com.dorteza.pe.view.RoutTypePopView;
import com.dorteza.pe.view.TrafficTipPopView;

import java.util.ArrayList;
import java.util.List;

/**
 * 电子地图界面
 * 
 */
public class DetailMapActivity extends BaseActivity implements
		BaiduMap.OnMapClickListener, OnGetRoutePlanResultListener {

	/**
	 * The activity itself, kept so anonymous listeners can build dialogs, popups and intents.
	 */
	private Context ctx;

	private MyLocationListenner listenner;

	private RelativeLayout metro_route;

	/**
	 * metros shows the time and distance of the first returned route; route_taxi shows the taxi
	 * fare or a plain details label.
	 */
	private TextView metros, route_taxi, routeScheme;

	private LocationClient mLocClient;

	private RadioButton busBtn, WalkBtn, carBtn;

	RoutTypePopView mRoutTypePopView;

	private LoadingProDialog loadProDialog;

	private Button naviBtn;

	MapView mMapView = null;

	BaiduMap mBaiduMap = null;

	/**
	 * cityName and address come from the latest location fix. Every route search checks cityName
	 * first, so nothing is searched before a fix.
	 */
	private String cityName, cost, distance, time, address, end;

	/**
	 * Customer marker added by initCusMap. initOverlay reads its position, so that method must run
	 * after initCusMap.
	 */
	private Marker mMarker;

	private InfoWindow mInfoWindow;

	private View customerLocationView;

	private Customer customer;

	private MyDialog exitLoginDialog;

	private MyToastView myToastView;

	private ImageButton backBtn;

	/** 标记是否有默认图标 */
	boolean useDefaultIcon = false;

	/** 寻路结果搜索 RoutePlanSearch */
	RoutePlanSearch mSearch = null;

	/** 此视图中的所有按钮 */
	private View mapAreaLayout = null;

	/** 地图类型按钮 */
	private ImageButton mapTypeButton = null;

	/** 路线规划按钮 */
	private ImageButton routeTypeButton = null;

	/** 路况提示按钮 */
	private ImageButton trafficTipsButton = null;

	/** 实时交通按钮 */
	private ToggleButton mapTrafficBtn = null;

	/** 线路Overlay */
	OverlayManager routeOverlay = null;

	/** 弹出视图：地图类型视图 */
	MapTypePopView mMapTypePopView;

	/** 弹出视图：路况提示视图 */
	TrafficTipPopView mTrafficTipPopView;

	/** 路线起点和终点 */
	private LatLng stLatLng, enLatLng;
	/**
	 * stNode is set from each location fix and enNode from the customer's coordinates. Every
	 * search passes both.
	 */
	private PlanNode stNode, enNode;

	/**
	 * Holds every transit plan from the last transit search. It is sent as JSON to
	 * RoutePlanActivity.
	 */
	private RoutePlans ps = new RoutePlans();
	/**
	 * Holds the first route of the last driving or walking search. It is sent as JSON to
	 * DetailRouteActivity, and each new driving or walking result overwrites it.
	 */
	private RoutePlan rp = new RoutePlan();

	/**
	 * Current mode: 1 transit, 2 driving, 3 walking, 0 before any search. It is static, so the
	 * value is shared by every instance of this activity.
	 */
	static int ROUTE_PLAN = 0;

	/**
	 * Request code handled by onActivityResult.
	 */
	static final int RESULT_ENABLE = 1;

	private RoutePlanModel mRoutePlanModel = null;

	/**
	 * initWidget must come before location starts, because the location listener writes to metros
	 * and calls carBtn.performClick().
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_detail_map);
		ctx = this;
		loadProDialog = new LoadingProDialog(ctx);
		listenner = new MyLocationListenner();
		customer = JSON.parseObject(getIntent().getStringExtra("customer"),
				Customer.class);

		initWidget();
		initNavigator();
		initLocation();
		initMap();
	}

	/**
	 * Starts the location client only when the network provider is enabled. Otherwise it shows a
	 * dialog that leads to the system location settings, and with no fix no route is ever
	 * searched. The client asks for a street address and high accuracy.
	 */
	public void initLocation() {
		/**
		 * 判断GPS是否正常启动
		 */
		LocationManager locManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		locManager.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER);
		boolean isEnableNTW = locManager
				.isProviderEnabled(android.location.LocationManager.NETWORK_PROVIDER);

		// 定位初始化
		mLocClient = new LocationClient(getApplicationContext());
		mLocClient.registerLocationListener(listenner);
		LocationClientOption option = new LocationClientOption();
		option.setIsNeedAddress(true);
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 可选，默认高精度，设置定位模式，高精度，低功耗，仅设备
		// bd09ll is the map SDK's own latitude/longitude system, so fixes can be drawn and
		// searched without conversion.
		option.setCoorType("bd09ll");// 可选，默认gcj02，设置返回的定位结果坐标系
		mLocClient.setLocOption(option);

		if (isEnableNTW) {
			mLocClient.start();
		} else {
			showExitLoginDialog(ctx.getString(R.string.location_permission));
		}
	}

	/**
	 * For RESULT_ENABLE with RESULT_OK, reads a RoutePlan from the "routeplan" JSON extra. It
	 * shows its duration divided by 60 as minutes and its distance divided by 1000 as kilometres.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case RESULT_ENABLE:
			if (resultCode == RESULT_OK) {
				RoutePlan rpan = JSON.parseObject(
						data.getStringExtra("routeplan"), RoutePlan.class);
				metros.setText(rpan.getDuration() / 60 + "分钟     "
						+ rpan.getDistance() / 1000 + "公里");
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Turning on the my-location layer lets setMyLocationData draw the device. The search object
	 * must exist before any button click, and it is destroyed in onDestroy.
	 */
	public void initMap() {
		// 地图初始化
		mMapView = (MapView) findViewById(R.id.bmapView);
		mBaiduMap = mMapView.getMap();
		// 开启定位图层
		mBaiduMap.setMyLocationEnabled(true);
		mBaiduMap.setOnMapClickListener(this);
		mMapView.showZoomControls(false);

		// 初始化搜索模块，注册事件监听
		mSearch = RoutePlanSearch.newInstance();
		mSearch.setOnGetRoutePlanResultListener(this);
	}

	/**
	 * Returns the external storage root while storage is mounted, else null. The navigation engine
	 * uses it as its working directory.
	 */
	private String getSdcardDir() {
		if (Environment.getExternalStorageState().equalsIgnoreCase(
				Environment.MEDIA_MOUNTED)) {
			return Environment.getExternalStorageDirectory().toString();
		}
		return null;
	}

	/**
	 * Initializes the navigation engine once per activity. In the auth callback, a nonzero status
	 * means the key check failed.
	 */
	private void initNavigator() {
		BaiduNaviManager.getInstance().initEngine(this, getSdcardDir(), null,
				new LBSAuthManagerListener() {

					@Override
					public void onAuthResult(int status, String msg) {
						String str = "";
						if (0 != status) {
							str = "key校验失败, " + msg;
						}
					}
				});
	}

	/**
	 * Needs stLatLng from a fix and enLatLng from initCusMap. The navigation click handler checks
	 * enLatLng and cityName first. The device address and the customer's name label the two ends.
	 * When the SDK asks to jump, the supplied config bundle is forwarded to BNavigatorActivity.
	 */
	private void launchNavigator() {
		BaiduNaviManager.getInstance().launchNavigator(DetailMapActivity.this,
				stLatLng.latitude, stLatLng.longitude, address, enLatLng.latitude, enLatLng.longitude,
				customer.getName(), 2,
				true, 1,
				new BaiduNaviManager.OnStartNavigationListener() {

					@Override
					public void onJumpToNavigator(Bundle configParams) {
						Intent intent = new Intent(ctx, BNavigatorActivity.class);
						intent.putExtras(configParams);
						startActivity(intent);
					}

					@Override
					public void onJumpToDownloader() {
						
					}
				});

	}

	/**
	 * Runs on every fix after the map has been centred on the device, so the view ends on the
	 * customer at zoom level 14. It sets enLatLng and enNode only when a customer was parsed.
	 * Without a customer, later searches get a null end node.
	 */
	public void initCusMap() {
		if (customer != null) {
			MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(14.0f);
			LatLng latLng = new LatLng(customer.getLat(), customer.getLng());
			enLatLng = latLng;
			BitmapDescriptor bdA = BitmapDescriptorFactory
					.fromResource(R.drawable.map_end_point);
			OverlayOptions ooA = new MarkerOptions().position(latLng).icon(bdA)
					.zIndex(9);
			// zIndex 9 keeps the customer marker above lower overlays.
			mMarker = (Marker) (mBaiduMap.addOverlay(ooA));
			mBaiduMap.setMapStatus(msu);
			MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(latLng);
			mBaiduMap.animateMapStatus(u);
			enNode = PlanNode.withLocation(latLng);
		}
	}

	/**
	 * Restarts the toast with the address-fetching message for 1000 ms, dismissing any toast still
	 * showing first.
	 */
	private void initMyToastView() {
		if (myToastView != null) {
			if (myToastView.isShown()) {
				myToastView.dismiss();
			}
			myToastView.setText(R.string.addrgeting_get_result);
			myToastView.show(1000);
		}
	}

	/**
	 * Places an info window just above the customer marker. It converts the marker to screen
	 * pixels, moves up 55 and left 5, then converts back to map coordinates. For example, a marker
	 * at (300, 800) gets its window anchored at (295, 745).
	 */
	public void initOverlay() {
		customerLocationView = View.inflate(this,
				R.layout.view_activity_map_keywork_pop2, null);
		// 更新infoWindow的位置信息
		LatLng ll = mMarker.getPosition();
		Point p = mBaiduMap.getProjection().toScreenLocation(ll);
		p.y -= 55;
		p.x -= 5;
		LatLng llInfo = mBaiduMap.getProjection().fromScreenLocation(p);
		mInfoWindow = new InfoWindow(customerLocationView, llInfo, 0);
		// 显示InfoWindow
		mBaiduMap.showInfoWindow(mInfoWindow);
	}

	/**
	 * Same driving search as the driving button, but leaves the navigation button's visibility
	 * unchanged.
	 */
	public void initRoute() {
		ROUTE_PLAN = 2;
		clearOverlay();
		if (cityName != null) {
			loadProDialog.show();
			mSearch.drivingSearch((new DrivingRoutePlanOption()).from(stNode)
					.to(enNode));
		}
	}

	/**
	 * Removes every overlay, including the customer marker and any old route, so routes never
	 * stack. The new route overlay draws its own end marker.
	 */
	public void clearOverlay() {
		mBaiduMap.clear();
	}

	private void initWidget() {
		myToastView = new MyToastView(this);
		// bingView attaches the toast to the activity's root layout.
		myToastView.bingView((RelativeLayout) findViewById(R.id.layout_detail_map));
		backBtn = (ImageButton) findViewById(R.id.map_back_button);
		backBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		metros = (TextView) findViewById(R.id.metros);
		busBtn = (RadioButton) findViewById(R.id.list_view_item_rate_click);
		carBtn = (RadioButton) findViewById(R.id.list_view_item_comment_click);
		WalkBtn = (RadioButton) findViewById(R.id.list_view_item_walk_click);
		route_taxi = (TextView) findViewById(R.id.route_taxi);
		naviBtn = (Button) findViewById(R.id.route_navigation);
		busBtn.setOnClickListener(itemsOnClick);
		carBtn.setOnClickListener(itemsOnClick);
		WalkBtn.setOnClickListener(itemsOnClick);
		naviBtn.setOnClickListener(itemsOnClick);

		routeScheme = (TextView) findViewById(R.id.look_route_scheme);
		metro_route = (RelativeLayout) findViewById(R.id.metro_route);
		// Opens the detail screen for the current mode. Mode 1 sends all transit plans. Modes 2
		// and 3 send rp with the device address and customer name. Mode 0 does nothing.
		metro_route.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (ROUTE_PLAN == 1) {
					Intent intent = new Intent(ctx, RoutePlanActivity.class);
					String transitRoute = JSON.toJSONString(ps);
					intent.putExtra("transitRoute", transitRoute);
					startActivity(intent);
				} else if (ROUTE_PLAN == 2 || ROUTE_PLAN == 3) {
					Intent intent = new Intent(ctx, DetailRouteActivity.class);
					String divRoute = JSON.toJSONString(rp);
					intent.putExtra("divRoute", divRoute);
					intent.putExtra("address", address);
					intent.putExtra("cusName", customer.getName());
					startActivity(intent);
				}
			}
		});
		// 初始化地图的所有按钮
		if (mapAreaLayout == null) {
			mapAreaLayout = initAreaButtons();
		}
		if (mapAreaLayout != null) {
			mapTrafficBtn = (ToggleButton) mapAreaLayout
					.findViewById(R.id.trafficToggle);
			if (mapTrafficBtn != null) {
				mapTrafficBtn
						.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

							@Override
							public void onCheckedChanged(CompoundButton buttonView,
									boolean isChecked) {
								// The toggle drives the map's live traffic layer directly.
								mBaiduMap.setTrafficEnabled(isChecked);
							}
						});
			}
		}
		// 初始化地图的所有按钮
		initMapTypeButton();
	}

	/**
	 * 地图控制按钮
	 */
	private void initMapTypeButton() {
		// 初始化地图的所有按钮
		if (mapAreaLayout == null) {
			mapAreaLayout = initAreaButtons();
		}
		// Assumes mapAreaLayout is non-null here. A null result from initAreaButtons would fail on
		// this lookup.
		routeTypeButton = (ImageButton) mapAreaLayout
				.findViewById(R.id.routsetButton);
		routeTypeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each click builds a fresh popup and shows it offset upward by the button's
				// height.
				mRoutTypePopView = new RoutTypePopView(ctx);
				mRoutTypePopView
						.setOnSelectedRouteTypeListener(new RoutTypePopView.OnSelectedRouteTypeListener() {
							@Override
							public void check(int id) {
							}
						});
				Rect popRect = new Rect();
				v.getGlobalVisibleRect(popRect);
				mRoutTypePopView.show(v, 0, -v.getHeight());
			}
		});
		mapTypeButton = (ImageButton) mapAreaLayout
				.findViewById(R.id.layerButton);
		mapTypeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mMapTypePopView = new MapTypePopView(ctx);
				mMapTypePopView
						.setOnSelectedMapTypeListener(new MapTypePopView.OnSelectedMapTypeListener() {
							@Override
							public void check(int id) {
								// The chosen map type is passed to onCheck.
								onCheck(id);
							}
						});
				Rect popRect = new Rect();
				v.getGlobalVisibleRect(popRect);
				mMapTypePopView.show(v, 0, -v.getHeight());
			}
		});

		trafficTipsButton = (ImageButton) mapAreaLayout
				.findViewById(R.id.helpInfoButton);
		trafficTipsButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Shows the traffic legend popup with the same upward offset as the other popups.
				mTrafficTipPopView = new TrafficTipPopView(ctx);
				Rect popRect = new Rect();
				v.getGlobalVisibleRect(popRect);
				mTrafficTipPopView.show(v, 0, -v.getHeight());
			}
		});
	}

	/**
	 * 切换地图类型
	 */
	private void onCheck(int id) {
		// Id 2 selects the normal map; any other id selects satellite.
		if (id == 2) {
			mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
		} else {
			mBaiduMap.setMapType(BaiduMap.MAP_TYPE_SATELLITE);
		}
	}

	/**
	 * Inflates the button stub only if it is still in the layout and not yet visible. Once
	 * inflated, the stub leaves the hierarchy, so a later call finds null and returns null.
	 */
	private View initAreaButtons() {
		View areaButtons = null;
		ViewStub vs = (ViewStub) findViewById(R.id.maparea_buttons_stub);
		if (vs != null && vs.getVisibility() != View.VISIBLE) {
			areaButtons = vs.inflate().findViewById(R.id.main_map_map_area_icon_layout);
		}
		return areaButtons;
	}

	/**
	 * onPause中暂停地图
	 */
	@Override
	protected void onPause() {
		// The map view must follow the activity lifecycle, so pause and resume are forwarded to
		// it.
		mMapView.onPause();
		super.onPause();
	}

	/**
	 * 重新显示
	 */
	@Override
	protected void onResume() {
		mMapView.onResume();
		super.onResume();
	}

	/**
	 * onDestroy中反初始化地图相关的类
	 */
	@Override
	protected void onDestroy() {
		// 关闭定位图层
		mBaiduMap.setMyLocationEnabled(false);
		// Nulling mMapView makes the location listener stop drawing for late fixes. Instead, such
		// a fix shows the no-location dialog.
		mMapView.onDestroy();
		mSearch.destroy();
		mMapView = null;
		mLocClient.stop();
		super.onDestroy();
	}

	/** 地图监听点击事件 */
	@Override
	public void onMapClick(LatLng point) {
	}

	@Override
	public boolean onMapPoiClick(MapPoi poi) {
		// Returning false leaves POI taps unhandled.
		return false;
	}

	/**
	 * 
	 * 寻找驾车路线
	 */
	@Override
	public void onGetDrivingRouteResult(DrivingRouteResult result) {
		// 隐藏Dialog进度条
		loadProDialog.dismiss();
		// Always dismisses the progress dialog first. On a null result or any error code it hides
		// the summary bar and returns.
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
			Toast.makeText(this, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
			metro_route.setVisibility(View.GONE);
			return;
		}
		if (result.error == SearchResult.ERRORNO.NO_ERROR) {
			metro_route.setVisibility(View.VISIBLE);

			TaxiInfo taxit = result.getTaxiInfo();
			if (taxit != null && taxit.getTotalPrice() > 0) {
				route_taxi.setText("打车约" + taxit.getTotalPrice() + "元");
				route_taxi.setVisibility(View.VISIBLE);
			} else {
				route_taxi.setText("详细》");
			}
			// Only the first route line is used: for the step list, the summary and the overlay.
			List<DrivingRouteLine> drivingRouteLines = result.getRouteLines();
			List<DrivingRouteLine.DrivingStep> drivingSteps = drivingRouteLines.get(0)
					.getAllStep();
			List<RouteLine> lines = new ArrayList<RouteLine>();
			for (int i = 0; i < drivingSteps.size(); i++) {
				DrivingRouteLine.DrivingStep drivingStep = drivingSteps.get(i);
				RouteLine line = new RouteLine();
				line.setValue(drivingStep.getInstructions());
				line.setDistance(drivingStep.getDistance());
				line.setDuration(drivingStep.getDuration());
				// Step ids are 1-based, in route order.
				line.setId(i + 1);
				lines.add(line);
			}
			rp.setRouteLines(lines);
			rp.setDistance(drivingRouteLines.get(0).getDistance());
			rp.setDuration(drivingRouteLines.get(0).getDuration());
			// Minutes use integer division. Distances of 1000 m or more become kilometres with
			// decimals. For example, 2710 s and 12345 m show "45分钟 12.345公里"; 800 m shows "800米".
			if (result.getRouteLines().get(0).getDistance() >= 1000) {
				metros.setText(result.getRouteLines().get(0).getDuration() / 60
						+ "分钟     "
						+ Double.valueOf(
								result.getRouteLines().get(0).getDistance())
								.doubleValue() / 1000 + "公里 ");
			} else {
				metros.setText(result.getRouteLines().get(0).getDuration() / 60
						+ "分钟   " + result.getRouteLines().get(0).getDistance()
						+ "米 ");
			}

			MyDrivingRouteOverlay overlay = new MyDrivingRouteOverlay(
					mBaiduMap);
			routeOverlay = overlay;
			// The new overlay also becomes the marker click listener, so its markers handle taps.
			mBaiduMap.setOnMarkerClickListener(overlay);
			overlay.setData(result.getRouteLines().get(0));
			overlay.addToMap();
			overlay.zoomToSpan();
		}

	}

	/**
	 * 寻找公交路线
	 */
	@Override
	public void onGetTransitRouteResult(TransitRouteResult result) {
		// 隐藏Dialog进度条
		loadProDialog.dismiss();
		// Same failure handling as the driving callback.
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
			Toast.makeText(this, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
			metro_route.setVisibility(View.GONE);
			return;
		}
		if (result.error == SearchResult.ERRORNO.NO_ERROR) {
			metro_route.setVisibility(View.VISIBLE);
			TaxiInfo taxit = result.getTaxiInfo();
			if (taxit != null && taxit.getTotalPrice() > 0) {
				route_taxi.setText("打车约" + taxit.getTotalPrice() + "元   详细》");
				route_taxi.setVisibility(View.VISIBLE);
			} else {
				route_taxi.setText("详细》");
			}

			// Builds one RoutePlan per returned transit line, not only the first, so
			// RoutePlanActivity can list every alternative.
			List<RoutePlan> routePlans = new ArrayList<RoutePlan>();
			List<TransitRouteLine> transitRouteLines = result.getRouteLines();
			for (int i = 0; i < transitRouteLines.size(); i++) {
				RoutePlan routePlan = new RoutePlan();
				TransitRouteLine transitRouteLine = transitRouteLines.get(i);
				List<TransitRouteLine.TransitStep> transitSteps = transitRouteLine.getAllStep();
				List<RouteLine> lines = new ArrayList<RouteLine>();
				for (int j = 0; j < transitSteps.size(); j++) {
					TransitRouteLine.TransitStep transitStep = transitSteps.get(j);
					// Each plan's steps are bracketed by a start entry with the device address and
					// an end entry with the customer's name, both with id 0. For example, three
					// steps give ids 0, 1, 2, 3, 0.
					if (j == 0) {
						RouteLine line = new RouteLine();
						line.setValue(address);
						line.setId(0);
						lines.add(line);
					}
					RouteLine line = new RouteLine();
					line.setId(j + 1);
					line.setValue(transitStep.getInstructions());
					line.setDistance(transitStep.getDistance());
					line.setDuration(transitStep.getDuration());
					lines.add(line);
					if (transitSteps.size() - 1 == j) {
						RouteLine line1 = new RouteLine();
						line1.setValue(customer.getName());
						line1.setId(0);
						lines.add(line1);
					}
				}
				routePlan.setValue("方案");
				routePlan.setDistance(transitRouteLine.getDistance());
				routePlan.setDuration(transitRouteLine.getDuration());
				routePlan.setRouteLines(lines);
				routePlan.setId(i + 1);
				routePlans.add(routePlan);
			}
			ps.setRouteLines(routePlans);
			// The summary and overlay still show only the first transit line.
			if (result.getRouteLines().get(0).getDistance() >= 1000) {
				metros.setText(result.getRouteLines().get(0).getDuration() / 60
						+ "分钟     "
						+ Double.valueOf(
								result.getRouteLines().get(0).getDistance())
								.doubleValue() / 1000 + "公里");
			} else {
				metros.setText(result.getRouteLines().get(0).getDuration() / 60
						+ "分钟     " + result.getRouteLines().get(0).getDistance()
						+ "米");
			}
			TransitRouteOverlay overlay = new MyTransitRouteOverlay(mBaiduMap);
			mBaiduMap.setOnMarkerClickListener(overlay);
			routeOverlay = overlay;
			overlay.setData(result.getRouteLines().get(0));
			overlay.addToMap();
			overlay.zoomToSpan();
		}
	}

	/**
	 * 寻找步行路线
	 */
	@Override
	public void onGetWalkingRouteResult(WalkingRouteResult result) {
		// 隐藏Dialog进度条
		loadProDialog.dismiss();
		// Same failure handling as the driving callback.
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
			Toast.makeText(this, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
			metro_route.setVisibility(View.GONE);
			return;
		}
		if (result.error == SearchResult.ERRORNO.NO_ERROR) {
			metro_route.setVisibility(View.VISIBLE);
			WalkingRouteLine walkingRouteLine = result.getRouteLines().get(0);

			TaxiInfo taxit = result.getTaxiInfo();
			if (taxit != null && taxit.getTotalPrice() > 0) {
				route_taxi.setText("打车约" + taxit.getTotalPrice() + "元");
				route_taxi.setVisibility(View.VISIBLE);
			} else {
				route_taxi.setText("详细》");
			}

			// Steps are converted exactly as driving steps are, with 1-based ids. rp takes its
			// totals from the first walking line.
			List<WalkingRouteLine.WalkingStep> walkingSteps = walkingRouteLine.getAllStep();
			List<RouteLine> lines = new ArrayList<RouteLine>();
			for (int i = 0; i < walkingSteps.size(); i++) {
				WalkingRouteLine.WalkingStep drivingStep = walkingSteps.get(i);
				RouteLine line = new RouteLine();
				line.setValue(drivingStep.getInstructions());
				line.setDistance(drivingStep.getDistance());
				line.setDuration(drivingStep.getDuration());
				line.setId(i + 1);
				lines.add(line);
			}
			rp.setRouteLines(lines);
			rp.setDistance(result.getRouteLines().get(0).getDistance());
			rp.setDuration(result.getRouteLines().get(0).getDuration());
			// Same minute and metre/kilometre formatting as the driving summary.
			if (walkingRouteLine.getDistance() >= 1000) {
				metros.setText(result.getRouteLines().get(0).getDuration() / 60
						+ "分钟     "
						+ Double.valueOf(walkingRouteLine.getDistance())
								.doubleValue() / 1000 + "公里");
			} else {
				metros.setText(result.getRouteLines().get(0).getDuration() / 60
						+ "分钟    " + walkingRouteLine.getDistance() + "米");
			}
			WalkingRouteOverlay overlay = new MyWalkingRouteOverlay(mBaiduMap);
			mBaiduMap.setOnMarkerClickListener(overlay);
			routeOverlay = overlay;
			overlay.setData(walkingRouteLine);
			overlay.addToMap();
			overlay.zoomToSpan();
		}
	}

	/**
	 * 自定义 DrivingRouteOverlay
	 * 
	 */
	private class MyDrivingRouteOverlay extends DrivingRouteOverlay {

		/**
		 * Replaces the default start and end icons with the app's own, matching the customer
		 * marker.
		 */
		public MyDrivingRouteOverlay(BaiduMap baiduMap) {
			super(baiduMap);
		}

		@Override
		public BitmapDescriptor getStartMarker() {
			return BitmapDescriptorFactory
					.fromResource(R.drawable.map_start_point);
		}

		@Override
		public BitmapDescriptor getTerminalMarker() {
			return BitmapDescriptorFactory
					.fromResource(R.drawable.map_end_point);
		}
	}

	/**
	 * 定位SDK监听函数
	 */
	public class MyLocationListenner implements BDLocationListener {

		/**
		 * Runs for each fix. It stores the start node, city and address, draws the device with a
		 * fixed direction of 100, centres on it, re-marks the customer and starts a driving
		 * search.
		 */
		@Override
		public void onReceiveLocation(BDLocation location) {
			// map view 销毁后不再处理新接收的位置
			if (location == null || mMapView == null) {
				// A null fix, or a fix after onDestroy, shows the no-location dialog and changes
				// nothing.
				DialogBoxUtil.showDialog(ctx.getString(R.string.no_location_service));
				return;
			} else {
				LatLng ll = new LatLng(location.getLatitude(),
						location.getLongitude());
				stNode = PlanNode.withLocation(ll);
				stLatLng = ll;
				cityName = location.getCity();
				address = location.getAddrStr();
				MyLocationData locData = (new MyLocationData.Builder())
						.direction(100)
						.latitude(location.getLatitude())
						.longitude(location.getLongitude())
						.build();
				mBaiduMap.setMyLocationData(locData);
				MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
				mBaiduMap.animateMapStatus(u);
				initCusMap();
				// Simulates a tap on the driving button. That clears the map, including the marker
				// just added, and searches; the driving overlay then draws its own end marker.
				carBtn.performClick();
			}
		}
	}

	/**
	 * 点击事件
	 */
	private View.OnClickListener itemsOnClick = new View.OnClickListener() {

		// Each mode sets ROUTE_PLAN before searching, so the summary bar opens the right screen.
		// Nothing is searched until a fix has set cityName.
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.list_view_item_rate_click:
				ROUTE_PLAN = 1;
				clearOverlay();
				if (cityName != null) {
					loadProDialog.show();
					// Navigation is offered only for driving and walking, so transit hides the
					// button.
					naviBtn.setVisibility(View.GONE);
					// Transit search is the only one that needs the city name.
					mSearch.transitSearch((new TransitRoutePlanOption())
							.from(stNode).city(cityName).to(enNode));
					new TransitRoutePlanOption();
				}
				break;
			case R.id.list_view_item_comment_click:
				ROUTE_PLAN = 2;
				clearOverlay();
				if (cityName != null) {
					loadProDialog.show();
					naviBtn.setVisibility(View.VISIBLE);
					mSearch.drivingSearch((new DrivingRoutePlanOption()).from(
							stNode).to(enNode));
				}
				break;
			case R.id.list_view_item_walk_click:
				ROUTE_PLAN = 3;
				clearOverlay();
				if (cityName != null) {
					loadProDialog.show();
					naviBtn.setVisibility(View.VISIBLE);
					mSearch.walkingSearch((new WalkingRoutePlanOption()).from(
							stNode).to(enNode));
				}
				break;
			case R.id.route_navigation:
				// Navigation needs a fix, which implies stLatLng, and a customer end point.
				if (cityName != null && enLatLng != null) {
					launchNavigator();
				}
				break;
			default:
				break;
			}
		}
	};

	/**
	 * 自定义 MyTransitRouteOverlay
	 * 
	 */
	private class MyTransitRouteOverlay extends TransitRouteOverlay {

		/**
		 * Gives transit routes the same start and end icons as the other modes.
		 */
		public MyTransitRouteOverlay(BaiduMap baiduMap) {
			super(baiduMap);
		}

		@Override
		public BitmapDescriptor getStartMarker() {
			return BitmapDescriptorFactory
					.fromResource(R.drawable.map_start_point);
		}

		@Override
		public BitmapDescriptor getTerminalMarker() {
			return BitmapDescriptorFactory
					.fromResource(R.drawable.map_end_point);
		}
	}

	/**
	 * 自定义 MyWalkingRouteOverlay
	 * 
	 */
	private class MyWalkingRouteOverlay extends WalkingRouteOverlay {

		/**
		 * Gives walking routes the same start and end icons as the other modes.
		 */
		public MyWalkingRouteOverlay(BaiduMap baiduMap) {
			super(baiduMap);
		}

		@Override
		public BitmapDescriptor getStartMarker() {
			return BitmapDescriptorFactory
					.fromResource(R.drawable.map_start_point);
		}

		@Override
		public BitmapDescriptor getTerminalMarker() {
			return BitmapDescriptorFactory
					.fromResource(R.drawable.map_end_point);
		}
	}

	/**
	 * Shows a dialog that cannot be dismissed by touching outside. Its confirm button opens the
	 * system location settings and its cancel button just closes it. A new dialog replaces the
	 * field on every call.
	 */
	public void showExitLoginDialog(String des) {
		exitLoginDialog = new MyDialog(ctx);
		exitLoginDialog.show();
		exitLoginDialog.setCanceledOnTouchOutside(false);
		exitLoginDialog.setTitle(ctx.getString(
				R.string.add_double_contacts));
		exitLoginDialog.setMessage(des);
		exitLoginDialog.setOkBtnText(ctx.getString(
				R.string.setting));
		exitLoginDialog.setCancelBtnText(ctx.getString(
				R.string.check_cancel));
		exitLoginDialog.setCancelBtnOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				exitLoginDialog.dismiss();
			}
		});
		exitLoginDialog.setOkBtnOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent mIntent = new Intent(
						Settings.ACTION_LOCATION_SOURCE_SETTINGS);
				DetailMapActivity.this.startActivity(mIntent);
				exitLoginDialog.dismiss();
			}
		});
	}

}
