/*
 * Builds a one-list filter for picking a follow-up mode, pairing each label in items with the code
 * at the same index in itemsVaule. The listener must be set before init, since init reads the
 * previous code under "modeId" from it, preselects the matching row and reports it back through
 * setValues. Later taps send a new ContentValues with the tapped code and its label, and
 * getShowText returns the last label chosen.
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

public class ViewStage extends RelativeLayout implements ViewBaseAction {
	private Context ctx;
	private OnSelectListener mOnSelectListener; 
	private String modeId;
	private ListView mListView;
	private TextAdapter adapter;
	private final String[] items = new String[] { "不限", "电话", "拜访",  "促成",  "演示", "关单", "其他" };
	/**
	 * Codes are not in index order, so for example the last label has code "4"; lookups must match
	 * the code value, as init does, not use it as an index.
	 */
	private final String[] itemsVaule = new String[] { "0", "2", "3",  "5",  "6", "7", "4" };
	private String showText = "不限";

	public ViewStage(Context context) {
		super(context);
		this.ctx = context;
	}

	public String getShowText() {
		return showText;
	}

	/**
	 * Gives the code of index 0, the unrestricted row.
	 */
	public ContentValues getDefaultValue() {
		ContentValues cv = new ContentValues();
		cv.put("modeId", itemsVaule[0]);
		return cv;
	}

	public void init() {
		LayoutInflater inflater = (LayoutInflater) ctx
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.view_distance, this, true);
		ContentValues cv = null;
		if (null != mOnSelectListener) {
			cv = mOnSelectListener.getValues();
			String mode = cv.getAsString("modeId");
			// A missing or empty code leaves modeId null, so nothing is preselected.
			if (!TextUtils.isEmpty(mode)) {
				modeId = mode;
			}
		}
		setBackgroundDrawable(getResources().getDrawable(
				R.drawable.choosearea_bg));

		mListView = (ListView) findViewById(R.id.listView);
		adapter = new TextAdapter(ctx, items, R.drawable.choose_item_right,
				(R.drawable.choose_eara_item_selector));
		adapter.setTextSize(17);

		// modeId is assigned only inside the listener check above, so on a first init setValues
		// has a listener. For example "6" matches index 4, selecting "演示".
		if (null != modeId) {
			for (int i = 0; i < itemsVaule.length; i++) {
				if (itemsVaule[i].equals(modeId)) {
					adapter.setSelectedPositionNoNotify(i);
					showText = items[i];
					mOnSelectListener.setValues(cv, showText);
					break;
				}
			}
		}

		mListView.setAdapter(adapter);
		adapter.setOnItemClickListener(new TextAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(View view, int position) {
				// With no listener a tap changes neither the code nor showText.
				if (null != mOnSelectListener){
					ContentValues cv = new ContentValues();
					cv.put("modeId", itemsVaule[position]);
					showText = items[position];
					mOnSelectListener.setValues(cv, items[position]);
				}
			}
		});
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
		ContentValues getValues();

		void setValues(ContentValues cv, String showString);
	}
}
