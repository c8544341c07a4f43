/*
 * Lets the user pick a place near a coordinate from Baidu nearby POI search results and hands the
 * choice back to the calling activity. The intent supplies lat, lng and a default keyword, and
 * onResume runs the first-page search. Results arrive asynchronously in poiListener, which appends
 * them to mListData and refreshes the adapter. Scrolling to the bottom requests the next page,
 * while typing, refreshing or tapping the footer restarts from page 1. The flag loadingNextPage,
 * the page counter and sLastTotal are shared between the scroll listener and poiListener and must
 * stay in step.
 */
package com.dorteza.pe.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.dorteza.pe.R;
import com.dorteza.pe.api.model.entity.LocaAddr;
import com.dorteza.pe.util.AppUtil;
import com.dorteza.pe.util.DialogBoxUtil;
import com.dorteza.pe.view.LoadingProDialog;
import com.dorteza.pe.view.RefreshListView;
import com.dorteza.pe.view.adapter.LocaAddrListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 地址搜索结果列表
 */
public class LocaAddrListActivity extends BaseActivity {
	private static final String TAG = "LocaAddrListActivity";
	private boolean loadingNextPage = false;
	private RelativeLayout mFooterViewLoading;
	private LocaAddrListAdapter mListItemAdapter;
	/**
	 * The list handed to the adapter in initListView is afterwards only cleared and appended to,
	 * followed by notifyDataSetChanged, so it is never reassigned.
	 */
	private List<LocaAddr> mListData = new ArrayList<LocaAddr>();
	private LoadingProDialog loadProDialog;// 进度条
	/**
	 * One-based page counter. A text change, onResume or refreshData resets it to 1, and scrolling
	 * to the bottom increments it.
	 */
	private int mListPageNumInList = 1;
	private RefreshListView mListView;
	private Activity ctx;
	/**
	 * Read from the intent with a default of 0 when missing. searchOption builds its LatLng from
	 * these, and onCreate always runs before the first search in onResume.
	 */
	private Double lat = null;
	private Double lng = null;
	private String address = null;

	PoiSearch mPoiSearch = null;
	private EditText seachEidt = null;
	PoiNearbySearchOption mPoiNearbySearchOption = null;
	/**
	 * Replaced in onCreate by the "address" extra, which is null if the caller did not supply it.
	 */
	private String keyword = "街道";
	/**
	 * Fallback keyword taken from the intent and restored whenever the search box becomes empty.
	 */
	private String monalString = "";
	private ImageButton voicesearchBtn;// 语音搜索按钮
	private ImageButton textSearchBtn;// 文字搜索按钮
	private TextView cancel_search;//退出搜索按钮
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ctx = this;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_loca_addr);
		initfindById();
		initListView();
		lat = getIntent().getDoubleExtra("lat", 0);
		lng = getIntent().getDoubleExtra("lng", 0);
		keyword = getIntent().getStringExtra("address");
		monalString = getIntent().getStringExtra("address");
		// 初始化搜索模块，注册事件监听
		mPoiSearch = PoiSearch.newInstance();
		// poiListener is a field initializer, so it already exists when registered here. No search
		// starts in onCreate; onResume triggers the first one.
		mPoiSearch.setOnGetPoiSearchResultListener(poiListener);
		seachEidt.setHint(R.string.loca_addr_hit);
		voicesearchBtn.setVisibility(View.GONE);
}
	public void initfindById(){
		seachEidt = (EditText) findViewById(R.id.search_plate);
		voicesearchBtn = (ImageButton) findViewById(R.id.voice_search_button);
		textSearchBtn = (ImageButton) findViewById(R.id.text_search_button);
		cancel_search=(TextView) findViewById(R.id.cancel_search);
		textSearchBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// setText("") fires onTextChanged, which already resets keyword to monalString,
				// clears the list and searches. The check below therefore searches again only if
				// keyword still differs.
				textSearchBtn.setVisibility(View.GONE);
				seachEidt.setText("");
				if (!TextUtils.equals(keyword, monalString)) {
					keyword=monalString;
					mListData.clear();
					searchOption();
				}
				
			}
		});
		seachEidt.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Every keystroke starts a fresh first-page search. An empty box falls back to
				// monalString instead of searching with an empty keyword.
				keyword=s.toString();
				mListPageNumInList = 1;
				if(!TextUtils.isEmpty(s)){
					mListData.clear();
					searchOption();
					textSearchBtn.setVisibility(View.VISIBLE);
				} else{
					keyword=monalString;
					mListData.clear();
					searchOption();
					textSearchBtn.setVisibility(View.GONE);
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		findViewById(R.id.search_back_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.search_plate_layout).setVisibility(View.VISIBLE);
		cancel_search.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
				
			}
		});
	}

	/**
	 * 附近搜索
	 * 
	 */
	public void searchOption() {
		// Builds a new option each call from the current keyword, coordinates and page. The result
		// is appended in poiListener, so callers starting at page 1 clear mListData first, while
		// next-page loads keep it.
		LatLng latLng = new LatLng(lat, lng);
		mPoiNearbySearchOption = new PoiNearbySearchOption();
		mPoiNearbySearchOption.keyword(keyword);// 搜索的关键字
		mPoiNearbySearchOption.pageCapacity(10);// 每页的数量10
		mPoiNearbySearchOption.location(latLng); // 周边搜索中心点
		mPoiNearbySearchOption.pageNum(mListPageNumInList);// 分页编号
		mPoiSearch.searchNearby(mPoiNearbySearchOption);// 开始搜索
	}

	/**
	 * 初始化组件
	 */
	private void initListView() {
		mListView = (RefreshListView) findViewById(R.id.list);
		mListData = new ArrayList<LocaAddr>();
		mListItemAdapter = new LocaAddrListAdapter(this, mListData);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v, int pos, long id) {

				// Ignores clicks whose position is beyond the list's current count.
				if (mListView == null || mListView.getCount() < pos) {
					return;
				}

				// The position is shifted by one, so position 1 maps to mListData index 0. The
				// typed-text entry gets no coordinates set in this class.
				LocaAddr locaAddr = mListData.get(pos - 1);
				Intent intentl = new Intent();
				intentl.putExtra("name", locaAddr.getName());
				intentl.putExtra("address", locaAddr.getAddress());
				intentl.putExtra("lat", locaAddr.getLat());
				intentl.putExtra("lng", locaAddr.getLng());
				setResult(RESULT_OK, intentl);
				finish();
			}
		});
		// 初始化底部按钮
		mFooterViewLoading = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.view_list_view_loading, null);
		mListView.addFooterView(mFooterViewLoading);
		showFooterView(FooterView.HIDE_ALL);
		// Tapping the footer reloads from page 1 rather than fetching the next page.
		// showFooterView makes it unclickable while LOADING.
		mFooterViewLoading.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View vs) {
				refreshData();
			}
		});
		// 添加滑动监听
		mListView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScroll(final AbsListView view, int firstVisibleItem, int lvisibleItemCount, int totalItemCount) {
				mListView.onScroll(view, firstVisibleItem, lvisibleItemCount, totalItemCount);
			}

			public void onScrollStateChanged(final AbsListView view, int scrollState) {
				switch (scrollState) {
				case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
					// 判断滚动到底部
					int count = mListView.getCount();
					// Fires only when the last row is visible and no page is pending. If the
					// NO_DATA branch runs, loadingNextPage stays true, so later bottom scrolls do
					// nothing until another result arrives.
					if (view.getLastVisiblePosition() == (count - 1) && !loadingNextPage) {
						loadingNextPage = true;
						mListView.setSelection(count - 1);
						mListPageNumInList++;
						showFooterView(FooterView.LOADING);

						// The 10 here must match pageCapacity in searchOption. With 25 results in
						// total, page 3 is fetched (25 > 20), but page 4 is not (25 > 30 is
						// false), so the footer shows no more data.
						if (sLastTotal > (mListPageNumInList - 1) * 10) {
							searchOption();
						} else {
							showFooterView(FooterView.NO_DATA);
						}
					}
					break;
				}
			}
		});
		mListView.setAdapter(mListItemAdapter);
		mListView.setonRefreshListener(new RefreshListView.OnRefreshListener() {
			public void onRefresh() {
				refreshData();
			}
		});
	}

	/**
	 * Total hits reported by the most recent result. The scroll listener compares it with the page
	 * counter to decide whether another page exists.
	 */
	private int sLastTotal;// 检索结果总数
	// 搜索列表的结果
	OnGetPoiSearchResultListener poiListener = new OnGetPoiSearchResultListener() {

		public void onGetPoiResult(PoiResult result) {
			// 获取POI检索结果
			sLastTotal = result.getTotalPoiNum();

			// Clearing the flag here re-enables next-page loading once any result, including a
			// first page, has arrived.
			showFooterView(FooterView.HIDE_ALL);
			loadingNextPage = false;
			Log.e("HQW", "===>" + result.getTotalPoiNum());
			List<PoiInfo> infos = result.getAllPoi();
			// 第一页时把输入的文字作为可选地址放在最前
			if (!TextUtils.isEmpty(seachEidt.getText()) && mListPageNumInList == 1) {
				LocaAddr la = new LocaAddr();
				la.setId(0);
				la.setName(seachEidt.getText().toString());
				la.setAddress("使用此地址发布");
				mListData.add(la);
			}
			if (null != infos) {
				for (int i = 0; i < infos.size(); i++) {
					LocaAddr la = new LocaAddr();
					PoiInfo pi = infos.get(i);
					la.setName(pi.name);
					la.setAddress(pi.address);
					la.setLat(pi.location.latitude);
					la.setLng(pi.location.longitude);
					la.setId(i + 1);
					mListData.add(la);
				}
			}
			mListItemAdapter.notifyDataSetChanged();
			mListView.onRefreshComplete();
		}

		public void onGetPoiDetailResult(PoiDetailResult result) {
		}
	};

	@Override
	protected void onResume() {
		super.onResume();
		mListView.setEnabled(true);
		// Runs on every resume, starting again from the first page with an empty list.
		mListData.clear();
		mListPageNumInList = 1;
		searchOption();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the search instance created in onCreate.
		mPoiSearch.destroy();
	}

	public void refreshData() {
		showFooterView(FooterView.HIDE_ALL);
		// Without a network a dialog is shown, but the reset and search below still run.
		if (!AppUtil.isNetworkAvailable(this)) {
			DialogBoxUtil.showDialog(getString(R.string.data_load_no_network));
		}
		mListView.onRefreshing();
		mListView.setSelection(0);
		mListData.clear();
		mListPageNumInList = 1;
		searchOption();
	}

	private enum FooterView {
		/**
		 * Footer states handled by showFooterView.
		 */
		MORE, LOADING, NO_CONNECTION, HIDE_ALL, NO_DATA
	}

	/**
	 * Makes the footer visible first, then each state sets its text, spinner and clickability.
	 * HIDE_ALL hides it again at the end.
	 */
	private void showFooterView(FooterView footerView) {
		mListView.setFooterDividersEnabled(false);// 不显示分隔
		mFooterViewLoading.setVisibility(View.VISIBLE);
		if (footerView == FooterView.MORE) {
			mFooterViewLoading.setClickable(true);
			mFooterViewLoading.findViewById(R.id.customer_loading).setVisibility(View.VISIBLE);
			((TextView) mFooterViewLoading.findViewById(R.id.customer_loading)).setText(getResources().getString(R.string.more_data));
			mFooterViewLoading.findViewById(R.id.customer_footer_loading).setVisibility(View.GONE);
		} else if (footerView == FooterView.LOADING) {
			mFooterViewLoading.setClickable(false);
			mFooterViewLoading.findViewById(R.id.customer_loading).setVisibility(View.VISIBLE);
			mFooterViewLoading.findViewById(R.id.customer_footer_loading).setVisibility(View.VISIBLE);
			((TextView) mFooterViewLoading.findViewById(R.id.customer_loading)).setText(getResources().getString(R.string.data_loading));
		} else if (footerView == FooterView.NO_CONNECTION) {
			mFooterViewLoading.setClickable(true);
			mFooterViewLoading.findViewById(R.id.customer_loading).setVisibility(View.VISIBLE);
			mFooterViewLoading.findViewById(R.id.customer_footer_loading).setVisibility(View.GONE);
			((TextView) mFooterViewLoading.findViewById(R.id.customer_loading)).setText(getResources().getString(R.string.no_network));
		} else if (footerView == FooterView.NO_DATA) {
			mFooterViewLoading.setClickable(true);
			mFooterViewLoading.findViewById(R.id.customer_loading).setVisibility(View.VISIBLE);
			mFooterViewLoading.findViewById(R.id.customer_footer_loading).setVisibility(View.GONE);
			((TextView) mFooterViewLoading.findViewById(R.id.customer_loading)).setText(getResources().getString(R.string.no_data_more));
		} else if (footerView == FooterView.HIDE_ALL) {
			mFooterViewLoading.setClickable(true);
			mFooterViewLoading.findViewById(R.id.customer_footer_loading).setVisibility(View.GONE);
			mFooterViewLoading.findViewById(R.id.customer_loading).setVisibility(View.GONE);
			mFooterViewLoading.setVisibility(View.GONE);
		}
	}
}
