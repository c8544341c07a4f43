/*
 * Shows a two-level region picker: the first list holds provinces and stand-alone cities read from
 * DBProvider, and the second holds the entries under the tapped row. initData runs before the
 * adapters are built. It fills mainDataList and children, and it sets the default positions and
 * label from the customer search model's city name. Tapping a first-level row swaps the second
 * list; tapping a second-level row stores its text as the label and passes it to setValue.
 * updateShowText reselects both lists by area and block names after construction.
 */
package com.dorteza.pe.view.filterview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.dorteza.pe.R;
import com.dorteza.pe.api.model.ModelManager;
import com.dorteza.pe.api.model.entity.city.City;
import com.dorteza.pe.provider.DBProvider;
import com.dorteza.pe.util.Logger;
import com.dorteza.pe.view.adapter.TextAdapter;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class ViewRegion extends LinearLayout implements ViewBaseAction {

	private static final String TAG = "ViewRegion";
	private OnSelectListener mOnSelectListener;
	private TextAdapter mainListViewAdapter; // 父列表适配器
	private TextAdapter secondListViewAdapter; // 子列表适配器
	private ListView mainListView;// 父列表
	private ListView secondListView;// 子列表

	private ArrayList<String> mainDataList = new ArrayList<String>();
	private LinkedList<String> secondDataList = new LinkedList<String>();


	/**
	 * Each index of mainDataList gets a list here in initData, so for i below children.size()
	 * children.get(i) is non-null.
	 */
	private SparseArray<LinkedList<String>> children = new SparseArray<LinkedList<String>>();
	private int mainPosition = 0;
	private int secondPosition = 0;
	private String showString = "不限";

	public ViewRegion(Context context) {
		super(context);
		init(context);
	}

	public ViewRegion(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public void updateShowText(String showArea, String showBlock) {
		Logger.Logd("dddddddddddddddddddddddddd");
		// Both names are required; if either is null the selection stays as it is.
		if (null == showArea || null == showBlock) {
			return;
		}
		// The area must match exactly; with no match the second list keeps its current entries and
		// mainPosition is unchanged.
		for (int i = 0; i < mainDataList.size(); i++) {
			if (mainDataList.get(i).equals(showArea)) {
				mainListViewAdapter.setSelectedPosition(i);
				secondDataList.clear();
				if (i < children.size()) {
					secondDataList.addAll(children.get(i));
				}
				mainPosition = i;
				break;
			}
		}
		// "不限" is removed from each entry before comparing with the trimmed block name, so an
		// entry "X不限" matches a block "X"; the first match wins.
		for (int j = 0; j < secondDataList.size(); j++) {
			if (secondDataList.get(j).replace("不限", "")
					.equals(showBlock.trim())) {
				secondListViewAdapter.setSelectedPosition(j);
				secondPosition = j;
				break;
			}
		}
		setDefaultSelect();
	}

	private void init(Context context) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.view_region, this, true);
		mainListView = (ListView) findViewById(R.id.listView);
		secondListView = (ListView) findViewById(R.id.listView2);
		setBackgroundDrawable(getResources().getDrawable(
				R.drawable.choosearea_bg));
		// Runs before the adapters are created so the positions it sets are the ones passed to
		// setSelectedPositionNoNotify below.
		initData();
		// 父列表适配器与关联
		mainListViewAdapter = new TextAdapter(context, mainDataList,
				R.drawable.choose_item_selected,
				(R.drawable.choose_eara_item_selector));
		mainListViewAdapter.setTextSize(17);
		mainListViewAdapter.setSelectedPositionNoNotify(mainPosition);
		mainListView.setAdapter(mainListViewAdapter);
		// 设置事件监听
		mainListViewAdapter
				.setOnItemClickListener(new TextAdapter.OnItemClickListener() {
					@Override
					public void onItemClick(View view, int position) {
						// Swaps the second list to the tapped row's entries; the label and
						// listener change only on a second-level tap.
						if (position < children.size()) {
							secondDataList.clear();
							secondDataList.addAll(children.get(position));
							secondListViewAdapter.notifyDataSetChanged();
						}
					}
				});
		// 子列表初始化与关联
		if (mainPosition < children.size()) {
			secondDataList.addAll(children.get(mainPosition));
		}

		secondListViewAdapter = new TextAdapter(context, secondDataList,
				R.drawable.choose_item_right,
				R.drawable.choose_plate_item_selector);
		secondListViewAdapter.setTextSize(15);
		secondListViewAdapter.setSelectedPositionNoNotify(secondPosition);
		secondListView.setAdapter(secondListViewAdapter);
		secondListViewAdapter
				.setOnItemClickListener(new TextAdapter.OnItemClickListener() {
					@Override
					public void onItemClick(View view, int position) {
						showString = secondDataList.get(position);
						if (mOnSelectListener != null) {
							mOnSelectListener.setValue(showString);
						}
					}
				});
		// 子listview的默认选择
		if (secondPosition < secondDataList.size()) {
			// The default label comes from the preselected child entry.
			showString = secondDataList.get(secondPosition);
		}
		// Strips "不限" so the label shows only the place text.
		if(showString.contains("不限")){
			showString = showString.replace("不限", "");
		}
		setDefaultSelect();
	}

	private void initData(){
		List<City> pros = DBProvider.selectProvCities();
		
		 // Province city lists are searched only while is is false, so the first matching province
		 // keeps its positions; stand-alone city entries are compared on every pass.
		 boolean is = false;
		 City city;
		 for(int i = 0, proscount = pros.size();i<proscount;i++){
			 city = pros.get(i);
			 mainDataList.add(city.getN());
			 // A type 2 entry becomes its own one-item child list.
			 if(city.getType() == 2){ // 单个城市
				 if(city.getN().equals(ModelManager.getSearchCusModel().getCityName())){
					 showString = city.getN();
					 secondPosition = i;
					 mainPosition = i;
					 is = true;
				 }
				 LinkedList<String> tItem = new LinkedList<String>();
				 tItem.add(city.getN());
				 children.put(i, tItem);
			 }else { // 省份
				 LinkedList<String> tItem = new LinkedList<String>();
				 // A province's cities are loaded into its child list whether or not they contain
				 // the stored city name.
				 List<String> citystr = DBProvider.selectCityStrOfProvince(city.getId());
				 if(! is){
					 for(int ii = 0;ii<citystr.size();ii++){
						 String citys = citystr.get(ii);
						 if(citys.equals(ModelManager.getSearchCusModel().getCityName())){
							 mainPosition = i;
							 showString = citys;
							 secondPosition = ii;
							 is = true;
						 }
					 }
				 }
				 tItem.addAll(citystr);
				 children.put(i, tItem);
			 }
		 }
	}

	public void setDefaultSelect() {
		mainListView.setSelection(mainPosition);
		secondListView.setSelection(secondPosition);
	}

	public String getShowText() {
		return showString;
	}

	public void setOnSelectListener(OnSelectListener onSelectListener) {
		this.mOnSelectListener = onSelectListener;
	}

	@Override
	public void show() {
	}

	@Override
	public void hide() {
	}

	public interface OnSelectListener {
		void setValue(String showString);
	}


}
