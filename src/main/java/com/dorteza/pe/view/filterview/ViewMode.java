/*
 * Shows a single list of contact modes and reports the chosen one as a ContentValues entry under
 * the key "modeId", along with its label. The constructor builds nothing. The owner must call
 * setOnSelectListener and then init, because init both inflates the layout and asks the listener
 * for an earlier modeId to restore.
 */
package com.dorteza.pe.view.filterview;

import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.dorteza.pe.R;
import com.dorteza.pe.view.adapter.TextAdapter;

/**
 * 方式筛选
 * 不限 打电话、发邮件、拜访、产品演示、商务宴请、会议、商务促单、其他活动、关单。
 */
public class ViewMode extends RelativeLayout implements ViewBaseAction {

	/**
	 * 数据项
	 */
	private final String items[] = new String[] { "不限",
			"打电话", "发邮件", "拜访", "产品演示", "商务宴请", "会议", "商务促单", "其他活动", "关单" };
	/**
	 * Parallel to items by index: row i shows items[i] and sends itemsVaule[i], so both arrays
	 * must keep the same length and order.
	 */
	private final String itemsVaule[] = new String[] {"0",
			"1", "2", "3", "4","5", "6", "7", "8", "9" };

	/**
	 * 当前选中的方式
	 */
	private String modeId;
	private String showText = "方式-不限";
	private Context ctx;
	private OnSelectListener mOnSelectListener;
	private ListView mListView;
	private TextAdapter adapter;

	public ViewMode(Context context) {
		super(context);
		ctx = context;
	}

	public String getShowText() {
		return showText;
	}

	/**
	 * Returns the first value, "0", which pairs with the first label in items.
	 */
	public ContentValues getDefaultValue() {
		ContentValues cv = new ContentValues();
		cv.put("modeId", itemsVaule[0]);
		return cv;
	}

	public void init() {
		LayoutInflater inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.view_distance, this, true);
		ContentValues cv = null;
		// With no listener, modeId stays null and no row is preselected; TextUtils.isEmpty also
		// skips a missing or empty stored value.
		if (mOnSelectListener != null) {
			cv = mOnSelectListener.getValues();
			String mode = cv.getAsString("modeId");
			if (!TextUtils.isEmpty(mode)) {
				modeId = mode;
			}
		}
		setBackgroundDrawable(getResources().getDrawable(R.drawable.choosearea_bg));
		mListView = (ListView) findViewById(R.id.listView);
		adapter = new TextAdapter(ctx, items, R.drawable.choose_item_right,
				R.drawable.choose_eara_item_selector);
		adapter.setTextSize(17);

		if (modeId != null) {
			for (int i = 0; i < itemsVaule.length; i++) {
				if (itemsVaule[i].equals(modeId)) {
					adapter.setSelectedPositionNoNotify(i);
					showText = items[i];
					// Echoes the stored values back to the listener together with the matching
					// label; for example, a stored "3" selects row 3 and sends items[3].
					mOnSelectListener.setValues(cv, showText);
					break;
				}
			}
		}
		mListView.setAdapter(adapter);
		adapter.setOnItemClickListener(new TextAdapter.OnItemClickListener() {
			public void onItemClick(View view, int position) {
				// With no listener, a click does nothing at all, and showText is not updated
				// either.
				if (mOnSelectListener != null) {
					ContentValues cv = new ContentValues();
					cv.put("modeId", itemsVaule[position]);
					showText = items[position];
					mOnSelectListener.setValues(cv, items[position]);
				}
			}
		});
	}

	public void setOnSelectListener(OnSelectListener onSelectListener) {
		mOnSelectListener = onSelectListener;
	}

	public interface OnSelectListener {
		ContentValues getValues();

		void setValues(ContentValues cv, String showText);
	}

	public void show() {

	}

	public void hide() {

	}

}
