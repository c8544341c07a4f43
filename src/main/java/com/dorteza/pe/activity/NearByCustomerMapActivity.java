/*
 * Shows the current page of up to ten nearby customers both as lettered markers on a Baidu map and
 * as swipeable cards in a ViewPager, while tracking the device's own position. onCreate binds the
 * views, sets up the map and the location client, attaches listeners and starts a background load.
 * When the load finishes, mCus is refilled, initData rebuilds the cards, and a DATA_LOADED message
 * through mHandler hides the spinner and redraws the markers with the first one selected. Markers
 * and cards stay in step: a marker's stored index flips the pager, and a page change redraws and
 * recentres the markers. The page number and the total live in the shared NearByCusModel, which
 * the previous and next buttons change before reloading.
 */
package com.dorteza.pe.activity;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.LocationClientOption.LocationMode;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.dorteza.pe.MyApplication;
import com.dorteza.pe.R;
import com.dorteza.pe.api.model.ModelManager;
import com.dorteza.pe.api.model.entity.Contact;
import com.dorteza.pe.api.model.entity.ContactPhone;
import com.dorteza.pe.api.model.entity.Customer;
import com.dorteza.pe.util.CallPhoneInsertUtil;
import com.dorteza.pe.util.DialogBoxUtil;
import com.dorteza.pe.view.MyDialog;
import com.dorteza.pe.view.adapter.PageActivityMapAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 地图页签
 */
public class NearByCustomerMapActivity extends BaseActivity {
	// 地图显示
	private MapView mMapView = null;
	/**
	 * 地图控件类
	 */
	private BaiduMap mBaiduMap;
	private ImageButton maplocad;// 定位按钮
	// 定位
	private LocationClient mLocClient;
	/**
	 * Receives every location fix from mLocClient. It is registered in initMap.
	 */
	public MyLocationListenner myListener = new MyLocationListenner();
	private BitmapDescriptor bd;
	private BitmapDescriptor mlocMarker;
	private TextView mLocationTitle;// 位置
	private View popView;
	private InfoWindow mInfoWindow;
	private final int MAP_SCROLL = 103;
	private ImageButton inBtn;// 地图放大
	private ImageButton outBtn;// 地图缩小
	/** 地图缩放级别 **/
	private float maxZoomLevel;
	private float minZoomLevel;
	private MapStatus mapStatus;
	private ProgressBar mPbLoading;
	/**
	 * Holds only the most recently added marker; each marker's index travels in its own extra-info
	 * bundle.
	 */
	private Marker mMarker;

	private Context mContext;
	private ImageView blackView;
	private ImageView nextView;
	private String cus_json;
	private TextView map_page;//显示页码

	/** 保存客户对象的集合变量 **/
	private List<Customer> mCus;

	/**
	 * Request code used when opening the customer detail screen, and matched again in
	 * onChildActivityResult.
	 */
	static final int MAP_REFRESH = 104;// 地图刷新

	/**
	 * One page per customer in mCus, in the same order as the markers.
	 */
	private ViewPager flipper;// 滑动
	private ArrayList<View> listViews;// 存放listview容器
	private MyDialog exitLoginDialog;// 定位设置提示对话框

	/**
	 * Views are bound first because initMap and initListener use them, and initMap runs before
	 * initListener because the listeners use mBaiduMap and mLocClient.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_map);
		mContext = this;
		mCus=new ArrayList<Customer>();

		initfindById();
		initMap();
		initListener();
		// loadData can run before initPageView because AsyncTask posts onPostExecute to the main
		// thread, so initData cannot run before onCreate returns and flipper and the adapter
		// exist.
		loadData();
		initPageView();

	}
	public  void getXY(){
		ViewPager mListMapBtn = (ViewPager) findViewById(R.id.viewPager_work);
		List<int[]> location = new ArrayList<int[]>();
		int[] location1 = new int[2];
		mListMapBtn.getLocationOnScreen(location1);
		location.add(location1);

		getParent().getIntent().getBooleanExtra("single", false);

	}
	boolean isGuai=true;
	boolean isGuaito=true;
	/**
	 * The timer ticks every 500 ms. The first tick only sets isGuaito to false, and the second
	 * sends message 0 and stops the timer, so the handler runs about half a second later.
	 */
	public void getToXY(){
		final Timer timer=new Timer();
		timer.schedule(new TimerTask() {

			@Override
			public void run() {
				if(!isGuaito){
					Message msg = new Message();
					msg.what = 0;
					handler.sendMessage(msg);
					cancel();
					timer.purge();
					timer.cancel();
				}
				isGuaito=false;
			}
		}, 0, 500);

	}
	/**
	 * isGuai is only ever set to false, so case 0 calls getXY at most once in the activity's
	 * lifetime.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 0:
					if(isGuai==true){
						getXY();
						isGuai=false;
						isGuaito=true;
					}
					break;
				default:
					break;
			}
		}
	};

	public void initPageView() {
		listViews = new ArrayList<View>();
		flipper = (ViewPager) findViewById(R.id.viewPager_work);
		// The adapter receives the same listViews list that initData later fills.
		pageActivityAdapter = new PageActivityMapAdapter(listViews);// 自定义的适配器
		flipper.setAdapter(pageActivityAdapter);

		flipper.setCurrentItem(0);// 设置第一屏为当前屏
		flipper.setOnPageChangeListener(new MyOnPageChangeListener());

	}

	/**
	 * 初始化listViews
	 */
	public void initData() {
		// An empty result hides the pager, and the loop below then does nothing.
		if (mCus.size() == 0) {
			flipper.setVisibility(View.GONE);
		}else {
			flipper.setVisibility(View.VISIBLE);
			// Views are rebuilt unless both the old and new lists hold ten. For example, four old
			// views and ten customers rebuild ten; ten and ten reuse the existing views; ten views
			// and seven customers fall to the next branch and rebuild seven.
			if((mCus.size() == 10 && listViews.size()  > 0 && listViews.size() < 10) || listViews.size() == 0){
				listViews.clear(); // 在加载数据前，首先清空已有数据
				for (int i = 0; i < mCus.size(); i++) {
					View convertView = LayoutInflater.from(this).inflate( R.layout.view_list_search_map, null);
					listViews.add(convertView);
				}
			}else if (mCus.size() > 0 &&  mCus.size() < 10) {
				listViews.clear();
				for (int i = 0; i < mCus.size(); i++) {
					View convertView = LayoutInflater.from(this).inflate( R.layout.view_list_search_map, null);
					listViews.add(convertView);
				}
			}
		}
		// Each card is bound to mCus at the same index, so listViews must hold at least
		// mCus.size() views.
		for (int i = 0; i < mCus.size(); i++) {
			final Customer cus = mCus.get(i);
			TextView item_name = (TextView) listViews.get(i).findViewById(R.id.list_item_name_txt);
			TextView item_contact = (TextView) listViews.get(i).findViewById(R.id.list_view_item_contact);
			TextView item_phone_num = (TextView) listViews.get(i).findViewById(R.id.list_view_item_phone_num);
			TextView item_status = (TextView) listViews.get(i).findViewById(R.id.list_view_item_status);
			RatingBar rate_me_img = (RatingBar) listViews.get(i).findViewById(R.id.list_view_item_rate_me_img);
			RelativeLayout item_conent_layouts = (RelativeLayout) listViews
					.get(i).findViewById(
							R.id.list_view_item_conent_layouts);
			Button route_button = (Button) listViews.get(i).findViewById(
					R.id.lib_route_button);
			Button work_button = (Button) listViews.get(i).findViewById(
					R.id.lib_work_button);
			Button phone_button = (Button) listViews.get(i).findViewById(
					R.id.lib_phone_button);

			// The label is numbered from 1, while marker and page indexes start at 0.
			item_name.setText((i + 1) + ". " + mCus.get(i).getName());
			rate_me_img.setRating(mCus.get(i).getCusLevel());
			item_status.setText(mCus.get(i).getStatusName());
			// Contact and phone are cleared first because reused views may still show the previous
			// page's text.
			item_contact.setText("");
			item_phone_num.setText("");

			// Only the first contact and its first phone are shown. A role is appended in
			// brackets, for example "Name[Role]".
			if (mCus.get(i).getContacts() != null) {
				if (mCus.get(i).getContacts() != null && mCus.get(i).getContacts().size() > 0) {
					Contact contact = mCus.get(i).getContacts().get(0);
					String role = "";
					String name = contact.getName();
					if (contact.getRole() != null) {
						role = "[" + contact.getRole().getName() + "]";
					}
					String phone = null;
					if(contact.getPhones() != null && contact.getPhones().size() > 0 ){
						phone = contact.getPhones().get(0);
					}
					String displayName = name + role;
					item_contact.setText(displayName);
					if (phone != null)
						item_phone_num.setText(phone);
				}
			}

			// cus is captured per iteration, so each card's listeners act on their own customer.
			item_conent_layouts.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					Intent intent = new Intent(mContext,
							CustomerDetailActivity.class);
					intent.putExtra("detailJson", cus.getJson());
					intent.putExtra("cus_id", "" + cus.getId());
					intent.putExtra("cus_name", cus.getName());
					intent.putExtra("dis", "true");
					// Started through the parent activity, so the result comes back through
					// onChildActivityResult rather than this activity's own result callback.
					getParent().startActivityForResult(intent, MAP_REFRESH);
				}

			});
			route_button.setOnClickListener(new OnClickListener() {

				public void onClick(View v) {
					Intent intent = new Intent(mContext,
							DetailMapActivity.class);
					intent.putExtra("customer", cus.getJson());
					startActivity(intent);
				}
			});
			work_button.setOnClickListener(new OnClickListener() {

				public void onClick(View v) {
					// The customer id and the from-value "0" are written into the shared
					// search-work model, not into the intent.
					ModelManager.getSearchWorkModel().setCusId(cus.getId() + "");
					ModelManager.getSearchWorkModel().setBefrom("0");
					Intent intent = new Intent(mContext,
							OpptyWorkListActivity.class);
					startActivity(intent);
				}
			});
			phone_button.setOnClickListener(new OnClickListener() {

				public void onClick(View v) {

					if (cus.getContacts() != null && cus.getContacts().size() > 0) {
						Contact contact = cus.getContacts().get(0);
						String role = "";
						String name = contact.getName();
						if (contact.getRole() != null) {
							role = "[" + contact.getRole().getName() + "]";
						}
						String phone = null;
						if(contact.getPhones() != null && contact.getPhones().size() > 0 ){
							phone = contact.getPhones().get(0);
						}
						String displayName = name + role;
						// A missing contact or phone shows the same prompt dialog and makes no
						// call record.
						if (phone == null) {
							DialogBoxUtil.showDialog(mContext.getString(R.string.make_call_phone));
						} else {
							ContactPhone cPhone=new ContactPhone();
                            // The record is stamped with the current local time in yyyy-MM-dd
                            // HH:mm:ss format before being handed to CallPhoneInsertUtil.
                            SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            String createDateTime=sdf.format(new Date());
							cPhone.setContactId(contact.getId().toString());
							cPhone.setContactName(name);
							cPhone.setPhone(phone);
							cPhone.setJson(cus.getJson());
							cPhone.setCusid(cus.getId().toString());
                            cPhone.setTime(createDateTime);
                            cPhone.setBefrom(0);
							CallPhoneInsertUtil.CallPhoneInsert(cPhone, mContext);
						}
					} else {
						DialogBoxUtil.showDialog(mContext.getString(R.string.make_call_phone));
					}

				}
			});

		}
		pageActivityAdapter.initData(listViews);
		flipper.setCurrentItem(0);

		// On page 1 the previous button is shown as selected and made unclickable; on any later
		// page it is re-enabled.
		int page = ModelManager.getNearByCusModel().getMapListPageNum();//当前页码
		if(page == 1){
			map_page.setText("第1页");
			blackView.setSelected(true);
			blackView.setClickable(false);
		}else {
			map_page.setText("第" + page +"页");
			blackView.setSelected(false);
			blackView.setClickable(true);
		}
		// The next button is disabled when moreDataAvailable finds no records beyond the current
		// page.
		if(moreDataAvailable()){
			nextView.setSelected(false);
			nextView.setClickable(true);
		}else{
			nextView.setSelected(true);
			nextView.setClickable(false);
		}

	}
	/**
	 * 通过FindById 初始化控件
	 */
	public void initfindById() {
		maplocad = (ImageButton) findViewById(R.id.layout_search_map_btn_location);
		blackView = (ImageView) findViewById(R.id.map_black_btn);
		nextView = (ImageView) findViewById(R.id.map_next_btn);

		mPbLoading = (ProgressBar) findViewById(R.id.layout_search_map_pb_loading);
		mLocationTitle = (TextView) findViewById(R.id.layout_search_map_tv_location);

		inBtn = (ImageButton) findViewById(R.id.btn_zoom_in);

		outBtn = (ImageButton) findViewById(R.id.btn_zoom_out);

		map_page=(TextView)findViewById(R.id.map_page_count);
	}

	/**
	 * 设置比例尺按钮是否可用
	 */
	private void controlZoomShow() {
		// Compares the live zoom with the limits read in initMap. A button at its limit gets the
		// "down" background and is disabled.
		float currZoom = mBaiduMap.getMapStatus().zoom;
		if (currZoom >= maxZoomLevel) {
			inBtn.setBackgroundResource(R.drawable.main_topbtn_down);
			inBtn.setEnabled(false);
		} else {
			inBtn.setEnabled(true);
		}
		if (currZoom <= minZoomLevel) {
			outBtn.setBackgroundResource(R.drawable.main_bottombtn_down);
			outBtn.setEnabled(false);
		} else {
			outBtn.setEnabled(true);
		}
	}

	/**
	 * 定位点击监听
	 */
	public void initListener() {
		// Both zoom buttons step one level from the map's current zoom.
		inBtn.setOnClickListener(new OnClickListener() {
		@Override
		public void onClick(View v) {
			// 放大地图
			mapStatus = mBaiduMap.getMapStatus();
			mBaiduMap.setMapStatus(MapStatusUpdateFactory
					.zoomTo(mapStatus.zoom + 1));
		}
	});
		outBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// 缩小地图
				mapStatus = mBaiduMap.getMapStatus();
				mBaiduMap.setMapStatus(MapStatusUpdateFactory
						.zoomTo(mapStatus.zoom - 1));

			}
		});
				// 定位按钮
		maplocad.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {

				Log.e("DEV", "setOnClickListener------------");

				// Shows the spinner before asking for a fresh fix; the answer arrives in
				// MyLocationListenner, which sends DATA_LOADED.
				Message msg = new Message();
				msg.what = 100;
				mHandler.sendMessage(msg);
				mLocClient.requestLocation();
			}
		});// 地图定位

		blackView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				if(ModelManager.getNearByCusModel().getMapListPageNum() == 1){
					blackView.setVisibility(View.VISIBLE);
				}else{
					blackView.setVisibility(View.VISIBLE);
				}

				// The page number is only decreased above 1, so it never drops below 1.
				if(ModelManager.getNearByCusModel().getMapListPageNum() > 1){
					ModelManager.getNearByCusModel().MaplistPageNumIncreaseRemove();
				}

				refreshData();
			}
		});

		nextView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
					// Increments without checking. initData disables this button when
					// moreDataAvailable is false.
					ModelManager.getNearByCusModel().MaplistPageNumIncrease();
					refreshData();
			}
		});
		mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
			// 获取marker中的信息
			@Override
			public boolean onMarkerClick(Marker marker) {
				// Reads the index stored by initOverlay and flips the pager to it, which in turn
				// triggers onPageSelected and a redraw.
				int page = marker.getExtraInfo().getInt("page_view");
				flipper.setCurrentItem(page);
				return false;
			}
		});

	}

	/** 初始化地图 */
	public void initMap() {
		mMapView = (MapView) findViewById(R.id.bmapView);


		mBaiduMap = mMapView.getMap();
		// 设置地图默认的缩放比例
		MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(14.0f);
		// The map starts at zoom 14.
		mBaiduMap.setMapStatus(msu);
		// 开启定位图层
		mBaiduMap.setMyLocationEnabled(true);

        // Centres on the model's saved position when a latitude is stored; the longitude is read
        // with it.
        if(ModelManager.getNearByCusModel().getLat()  != null){
            LatLng ll = new LatLng( Double.valueOf(ModelManager.getNearByCusModel().getLat()),   Double.valueOf(ModelManager.getNearByCusModel().getLng()) );
            MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
            mBaiduMap.animateMapStatus(u);
        }

		LocationManager locManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);

		locManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
		// Only the network provider's state is used; when it is off, the settings dialog is shown
		// after the client starts.
		boolean isEnableNTW = locManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

		mLocClient = new LocationClient(getApplicationContext());
		mLocClient.registerLocationListener(myListener);

		LocationClientOption option = new LocationClientOption();

		// Asks for an address with each fix, so the listener can show getAddrStr, in high-accuracy
		// mode with bd09ll coordinates.
		option.setIsNeedAddress(true);
		option.setLocationMode(LocationMode.Hight_Accuracy);
		option.setCoorType("bd09ll");
		mLocClient.setLocOption(option);

		// Shows the spinner until the first fix or the data load sends DATA_LOADED.
		Message msg = new Message();
		msg.what = LOCATIONING;
		mHandler.sendMessage(msg);

		mLocClient.start();

		if (!isEnableNTW) {
			showExitLoginDialog(ctx.getString(R.string.location_permission));
		}

		// Stored for controlZoomShow.
		maxZoomLevel = mBaiduMap.getMaxZoomLevel();
		minZoomLevel = mBaiduMap.getMinZoomLevel();
		// 隐藏百度的缩放控件

		mMapView.showZoomControls(false);

	}

	/**
	 * 在地图上添加定位点图标
	 */

	public void initOverlay(int selected) {
		// add marker overlay
		mBaiduMap.clear(); // 清楚上一次的Overlay
		// Both icon arrays hold ten entries indexed by customer position, so mCus must hold at
		// most ten customers.
		int[] imgIdArrayselected = { R.drawable.icon_focus_marka,
				R.drawable.icon_focus_markb, R.drawable.icon_focus_markc,
				R.drawable.icon_focus_markd, R.drawable.icon_focus_marke,
				R.drawable.icon_focus_markf, R.drawable.icon_focus_markg,
				R.drawable.icon_focus_markh, R.drawable.icon_focus_marki,
				R.drawable.icon_focus_markj };
		int[] imgIdArray = { R.drawable.icon_marka, R.drawable.icon_markb,
				R.drawable.icon_markc, R.drawable.icon_markd,
				R.drawable.icon_marke, R.drawable.icon_markf,
				R.drawable.icon_markg, R.drawable.icon_markh,
				R.drawable.icon_marki, R.drawable.icon_markj };
		for (int i = 0; i < mCus.size(); i++) {
			Customer customer = mCus.get(i);
			LatLng latLng = new LatLng(customer.getLat(), customer.getLng());
			BitmapDescriptor bdA = null;
			// The selected customer gets the focus icon and the map animates to it; every other
			// customer gets the plain icon.
			if (selected == i) {
				bdA = BitmapDescriptorFactory.fromResource(imgIdArrayselected[i]);
				// 定位到选中的客户
				MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(latLng);
				mBaiduMap.animateMapStatus(u);
			} else {
				bdA = BitmapDescriptorFactory.fromResource(imgIdArray[i]);
			}
			// 构建MarkerOption，用于在地图上添加Marker

			OverlayOptions ooA = new MarkerOptions()
					.position(latLng).icon(bdA).zIndex(9);
			// The marker's index is stored so the marker click listener can flip the pager to the
			// matching card.
			Bundle bundle = new Bundle();
			bundle.putInt("page_view", i);
			mMarker = (Marker) (mBaiduMap.addOverlay(ooA));
			mMarker.setExtraInfo(bundle);

		}
	}

	/********************************************* Handler ****************************************************/

	private PageActivityMapAdapter pageActivityAdapter = null;

	private final int LOCATIONING = 100;
	private final int DATA_LOADING = 101;
	private final int DATA_LOADED = 102;

	/**
	 * Runs on the main thread, where the load task and the location listener post their states.
	 */
	Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case LOCATIONING:
					setLoadProgress(LOCATIONING);
					break;
				case DATA_LOADING:
					setLoadProgress(DATA_LOADING);
					break;
				case DATA_LOADED:
					setLoadProgress(DATA_LOADED);
					// mMapView is null after onDestroy, so late messages then only change the
					// spinner.
					if(mCus != null && mMapView != null){
						clearOverlay();
						initOverlay(0);
					}
					break;
				default:
					break;
			}
		}
	};

	/**
	 * LOCATIONING and DATA_LOADING both show the spinner; only DATA_LOADED hides it.
	 */
	private void setLoadProgress(int status) {

		switch (status) {
			case LOCATIONING:
				mPbLoading.setVisibility(View.VISIBLE);
				break;
			case DATA_LOADING:
				mPbLoading.setVisibility(View.VISIBLE);
				break;
			case DATA_LOADED:
				mPbLoading.setVisibility(View.GONE);

				break;
			default:
				break;
		}

	}

	/**
	 * 监听函数，又新位置的时候，格式化成字符串，输出到屏幕中
	 */
	public class MyLocationListenner implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			// Fixes that arrive after onDestroy has cleared mMapView are ignored.
			if (location == null || mMapView == null)
				return;

			mLocationTitle.setText(location.getAddrStr());

			LatLng point = new LatLng(location.getLatitude(), location.getLongitude());

			// The location layer is given a fixed direction of 100 with the fix's coordinates.
			MyLocationData locData = new MyLocationData.Builder().direction(100).latitude(location.getLatitude()).longitude(location.getLongitude()).build();
			mBaiduMap.setMyLocationData(locData);

			// Every fix also redraws the markers with customer 0 selected and recentres the map on
			// it.
			Message msg = new Message();
			msg.what = DATA_LOADED;
			mHandler.sendMessage(msg);

		}

		public void onReceivePoi(BDLocation poiLocation) {
		}
	}

	// 滑动事件
	public class MyOnPageChangeListener implements OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int position) {


			// Swiping to a card redraws all markers with that card's customer highlighted and
			// centred.
			initOverlay(position);
		}

	}



	/**
	 * 是否还有下一页数据
	 */
	public boolean moreDataAvailable(){
		// Ten customers per page: on page 2 with a total of 25, 20 < 25 gives true; on page 3, 30
		// < 25 gives false.
		int i = ModelManager.getNearByCusModel().getMapListPageNum();
		int j = ModelManager.getNearByCusModel().getMapLastTotal();
		if(i*10 < j){
			return true;
		}else{
			return false;
		}

	}


	public void refreshData() {
		loadData();
	}


	/********************************************* Data Load ****************************************************/
	/**
	 * 加载数据
	 */
	private void loadData() {
		// The search runs off the main thread; the model's page number decides which page is
		// fetched.
		AsyncTask<Void, Void, List<Customer>> async = new AsyncTask<Void, Void, List<Customer>>() {
			@Override
			protected List<Customer> doInBackground(Void... params) {
				return ModelManager.getNearByCusModel().searchCusInMap();
			}

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				Message msg = new Message();
				msg.what = DATA_LOADING;
				mHandler.sendMessage(msg);
			}

			@Override
			protected void onPostExecute(List<Customer> cs) {
				// A null result keeps the previous list and cards unchanged.
				if(mCus != null && cs != null){
					mCus.clear();
					// 返回数据，在界面重新绑定数据
					mCus.addAll(cs);
					initData();
					Log.e("DEV","loadData------------------------");
					if(mCus.size()>0){
						// Starts the delayed timer only when customers were found.
						getToXY();
					}

				}
				// Sent on every outcome, including a null result, so the spinner is always hidden.
				Message msg = new Message();
				msg.what = DATA_LOADED;
				mHandler.sendMessage(msg);
			}
		};
		async.execute();
	}

	/**
	 * Called with results forwarded from the parent activity.
	 */
	void onChildActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
			case MAP_REFRESH:
				if (resultCode == RESULT_OK) {
					String jsonString = data.getStringExtra("customerData");//无关联机会地图页签返回客户详情
					// The returned JSON is parsed with fastjson into a Customer before the list
					// reloads.
					Customer mCustomer = JSON.parseObject(jsonString, Customer.class);// 转型
					mCus.add(mCustomer);// 将新的客户存入list里
					loadData();
				}
				break;

			default:
				break;
		}

	}

	/**
	 * The dialog is built on the parent activity and cannot be dismissed by touching outside it.
	 */
	public void showExitLoginDialog(String des) {

			if (getParent().getIntent().getBooleanExtra("single", false) == false) {
				exitLoginDialog = new MyDialog(getParent());
			} else {
				exitLoginDialog = new MyDialog(getParent());
			}

		exitLoginDialog.show();
		exitLoginDialog.setCanceledOnTouchOutside(false);
		exitLoginDialog.setTitle(mContext.getString(R.string.add_double_contacts));
		exitLoginDialog.setMessage(des);
		// 设置按钮的文本信息
		exitLoginDialog.setOkBtnText(mContext.getString(R.string.setting));
		exitLoginDialog.setCancelBtnText(mContext.getString(R.string.check_cancel));

		// 设置取消按钮点击事件
		exitLoginDialog.setCancelBtnOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				exitLoginDialog.dismiss();
			}
		});
		// 设置点击确定按钮事件
		exitLoginDialog.setOkBtnOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// OK opens the system location settings screen, then closes the dialog.
				Intent mIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
				startActivity(mIntent);
				exitLoginDialog.dismiss();
			}

		});

	}


	public void clearOverlay() {
		if (mBaiduMap != null) {
			mBaiduMap.clear();
		}
	}

	/**
	 * onPause.
	 */
	@Override
	protected void onPause() {
		// The map view is given the same pause, resume and destroy calls as the activity.
		mMapView.onPause();
		super.onPause();
	}

	/**
	 * onResume.
	 */
	@Override
	protected void onResume() {
		// The application-wide flag is cleared after reloading, so a flagged refresh happens once.
		if (MyApplication.getInstance().isSearchMapNeedRefresh()) {
			refreshData();
			MyApplication.getInstance().setSearchMapNeedRefresh(false);
		}
		mMapView.onResume();
		super.onResume();
	}

	/**
	 * onDestroy.
	 */
	@Override
	protected void onDestroy() {
		// 退出时销毁定位
		mLocClient.stop();
		// 关闭定位图层
		mBaiduMap.setMyLocationEnabled(false);
		mMapView.onDestroy();
		// Clearing the field makes the location listener and the DATA_LOADED handler skip map work
		// from here on.
		mMapView = null;
		super.onDestroy();
	}

}
