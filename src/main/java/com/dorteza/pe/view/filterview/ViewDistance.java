/*
 * A filter panel that lists either distances or provinces, marks the one currently in effect, and
 * reports each pick to an OnSelectListener. A pick is sent as ContentValues holding zoom and
 * distance, together with the label to display. init builds everything, so the listener must be
 * set before init to be queried and told of the starting selection. In distance mode, three
 * parallel arrays give each row's label, its value in kilometres and its zoom; in province mode
 * the labels and zooms come from DBProvider.
 */
package com.dorteza.pe.view.filterview;

import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.dorteza.pe.R;
import com.dorteza.pe.api.model.ModelManager;
import com.dorteza.pe.provider.DBProvider;
import com.dorteza.pe.view.adapter.TextAdapter;

/**
 * 侧滑筛选-距离-列表
 */
public class ViewDistance extends RelativeLayout implements ViewBaseAction {
	private Context ctx;
	private ListView mListView;

	/**
	 * These arrays are parallel by index: row 1 is label 1000米, value 1 and zoom 17. A row added
	 * to one array must be added to all three.
	 */
	private String[] ditems = { "500米以下", "1000米", "1500米", "2000米", "2500米",
			"3000米", "20000米" };// 距离
	private String[] itemsVaule = { "0.5", "1", "1.5", "2", "2.5", "3", "20" };
	private String[] dzoomVaule = { "18", "17", "16", "15", "14", "13", "12" };

	private String[] items = null;
	private String[] zoomVaule = null;

	private TextAdapter adapter;
	private String mDistance;
	private String showText = "1000米";
	private boolean dis = false;// true：专区 false 距离

	private OnSelectListener mOnSelectListener;

	public String getShowText() {
		return showText;
	}

	public interface OnSelectListener {
		public void setValues(ContentValues cv, String text);

		public ContentValues getValues();
	}

	public void setOnSelectListener(OnSelectListener onSelectListener) {
		mOnSelectListener = onSelectListener;
	}

	/**
	 * Takes zoom from index 3 and distance from index 1, so in distance mode it yields zoom 15
	 * with distance 1. It needs init first, because zoomVaule is null before then.
	 */
	public ContentValues getDefaultValue() {
		ContentValues cv = new ContentValues();
		cv.put("zoom", zoomVaule[3]);
		cv.put("distance", itemsVaule[1]);
		return cv;
	}

	public ViewDistance(Context context) {
		super(context);
		ctx = context;
	}

	public ViewDistance(Context context, AttributeSet attrs) {
		super(context, attrs);
		ctx = context;
	}

	public ViewDistance(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		ctx = context;
	}

	public void init(boolean diss) {
		this.dis = diss;
		LayoutInflater.from(ctx).inflate(R.layout.view_distance, this, true);
		ContentValues cv = null;
		if (mOnSelectListener != null) {
			// getValues must not return null here, since its result is read at once. The same
			// object is handed back through setValues when the starting row is found.
			cv = mOnSelectListener.getValues();
			String distance = cv.getAsString("distance");
			if (!TextUtils.isEmpty(distance)) {
				mDistance = distance;
			}
		}

		if (dis) {// 专区
			items = DBProvider.selectProvince();
			zoomVaule = DBProvider.selectProvinceZoom();

			// The province is chosen in this order: the stored key, else the province name minus
			// its last character (四川省 gives 四川), else 四川.
			if (ModelManager.getNearByCusModel().getProvinceKey()!= null) {
				mDistance = ModelManager.getNearByCusModel().getProvinceKey();
			}else if(ModelManager.getNearByCusModel().getProvince()!= null){
				// 去掉省份名称的最后一个字
				mDistance =  ModelManager.getNearByCusModel().getProvince().substring(0,ModelManager.getNearByCusModel().getProvince().length() -1);
			}else{
				mDistance = "四川";
			}
			
		} else {

			if (ModelManager.getNearByCusModel().getDistance()!= null) {
				mDistance = ModelManager.getNearByCusModel().getDistance();
			}else{
				mDistance = "1";
			}
			
			items = ditems;
			zoomVaule = dzoomVaule;
		}

		setBackgroundDrawable(getResources()
				.getDrawable(R.drawable.choosearea_bg));
		mListView = (ListView) this.findViewById(R.id.listView);
		adapter = new TextAdapter(ctx, items, R.drawable.choose_item_right,
				R.drawable.choose_eara_item_selector);
		adapter.setTextSize(17);
		// In province mode the label itself is matched; in distance mode the stored value is
		// matched against itemsVaule, so 1 selects row 1 and shows 1000米. With no match nothing is
		// selected, showText keeps its value and the listener is not told.
		if (mDistance != null) {
			for (int i = 0; i < items.length; i++) {

				if (dis) {
					if (items[i].equals(mDistance)) {
						adapter.setSelectedPositionNoNotify(i);
						showText = items[i];
						Log.e("HQW", "3"+showText);
						if (mOnSelectListener != null) {
							mOnSelectListener.setValues(cv, showText);
						}
						break;
					}
				} else {
					if (itemsVaule[i].equals(mDistance)) {
						adapter.setSelectedPositionNoNotify(i);
						showText = items[i];
						if (mOnSelectListener != null) {
							mOnSelectListener.setValues(cv, showText);
						}
						break;
					}
				}

			}
		}
		mListView.setAdapter(adapter);
		// A click builds fresh values, and in province mode the label is stored as the distance.
		// For example, row 2 in distance mode sends zoom 16, distance 1.5 and text 1500米. Without
		// a listener the click changes nothing, not even showText.
		adapter.setOnItemClickListener(new TextAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(View view, int position) {
				if (mOnSelectListener != null) {
					ContentValues cv = new ContentValues();
					cv.put("zoom", zoomVaule[position]);
					if (dis) {
						cv.put("distance", items[position]);
					} else {
						cv.put("distance", itemsVaule[position]);
					}
					showText = items[position];
					mOnSelectListener.setValues(cv, items[position]);
				}

			}

		});

	}

	@Override
	public void show() {

	}

	@Override
	public void hide() {

	}

}
