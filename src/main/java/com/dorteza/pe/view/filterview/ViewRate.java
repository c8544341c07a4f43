/*
 * Builds a one-list filter for picking a star rating, pairing each label in items with the code at
 * the same index in itemsVaule. The listener must be set before init, because init reads the
 * previous code under "rateId" from it, preselects the matching row and reports it back through
 * setValues. Each later tap sends a new ContentValues with the tapped code and its label, and
 * getShowText returns the last label chosen.
 */
package com.dorteza.pe.view.filterview;

import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.dorteza.pe.R;
import com.dorteza.pe.view.adapter.TextAdapter;

public class ViewRate extends RelativeLayout implements ViewBaseAction {
	private Context ctx;
	private OnSelectListener mOnSelectListener; 
	private String rateId;
	private ListView mListView;
	private TextAdapter adapter;
	private final String[] items = new String[] { "星级-不限", "1星", "2星",
			"3星", "4星", "5星" };

	/**
	 * Same length and order as items; lookups go by index.
	 */
	private final String[] itemsVaule = new String[] { "0", "1", "2", "3", "4",
			"5" };

	private String showText = "星级-不限";

	public ViewRate(Context context) {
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
		cv.put("rateId", itemsVaule[0]);
		return cv;
	}

	public void init() {
		LayoutInflater inflater = (LayoutInflater) ctx
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.view_distance, this, true);
		ContentValues cv = null;
		if (null != mOnSelectListener) {
			cv = mOnSelectListener.getValues();
			String mode = cv.getAsString("rateId");
			// A missing or empty code leaves rateId null, so nothing is preselected and showText
			// stays at its initial text.
			if (!TextUtils.isEmpty(mode)) {
				rateId = mode;
			}
		}
		setBackgroundDrawable(getResources().getDrawable(
				R.drawable.choosearea_bg));

		mListView = (ListView) findViewById(R.id.listView);
		adapter = new TextAdapter(ctx, items, R.drawable.choose_item_right,
				(R.drawable.choose_eara_item_selector));
		adapter.setTextSize(17);
		Log.e("DEV", "rateId="+rateId);
		// rateId is assigned only inside the listener check above, so on a first init setValues
		// has a listener. For example "2" matches index 2, selecting that row and setting showText
		// to "2星".
		if (null != rateId) {
			for (int i = 0; i < itemsVaule.length; i++) {
				if (itemsVaule[i].equals(rateId)) {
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
				// With no listener a tap changes neither the stored code nor showText.
				if (null != mOnSelectListener) {
					ContentValues cv = new ContentValues();
					cv.put("rateId", itemsVaule[position]);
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
