/*
 * Builds a one-list filter for picking a customer status, pairing each label in items with the
 * code at the same index in itemsVaule. Callers set an OnSelectListener before calling init. init
 * inflates the list, reads the previous code under "statusId" from the listener, preselects that
 * row and reports it back through setValues. Each later tap sends a new ContentValues holding the
 * tapped code, together with its label.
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

public class ViewOrder extends RelativeLayout implements ViewBaseAction {
	private Context ctx;
	private OnSelectListener mOnSelectListener; 
	private String statusId;
	private ListView mListView;
	private TextAdapter adapter;
	private final String[] items = new String[] { "不限", "了解沟通", "见面拜访",
			"明确意向", "完成报价", "商务承诺", "签约关单", "保障跟进","停滞客户","丢单客户" };

	/**
	 * Codes pair with items by index, so both arrays must keep the same length and order.
	 */
	private final String[] itemsVaule = new String[] { "0", "1", "2", "3", "4",
			"5", "6", "7","8","9"};

	private String showText = "状态-不限";

	public ViewOrder(Context context) {
		super(context);
		this.ctx = context;
	}

	public String getShowText() {
		return showText;
	}

	/**
	 * Gives the code of index 0, the "不限" row, under the same key that init and taps use.
	 */
	public ContentValues getDefaultValue() {
		ContentValues cv = new ContentValues();
		cv.put("statusId", itemsVaule[0]);
		return cv;
	}

	public void init() {
		LayoutInflater inflater = (LayoutInflater) ctx
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.view_distance, this, true);
		ContentValues cv = null;
		if (null != mOnSelectListener) {
			cv = mOnSelectListener.getValues();
			String mode = cv.getAsString("statusId");
			// A missing or empty code leaves statusId null, so no row is preselected and showText
			// keeps its initial text.
			if (!TextUtils.isEmpty(mode)) {
				statusId = mode;
			}
		}
		setBackgroundDrawable(getResources().getDrawable(
				R.drawable.choosearea_bg));

		mListView = (ListView) findViewById(R.id.listView);
		adapter = new TextAdapter(ctx, items, R.drawable.choose_item_right,
				(R.drawable.choose_eara_item_selector));
		adapter.setTextSize(17);
		
		  // statusId is assigned only inside the listener check above, so on a first init a
		  // listener is present for setValues here. A code with no match leaves selection and
		  // label unchanged; "3", for example, selects index 3 and sets showText to items[3].
		  if (null != statusId) { for (int i = 0; i <
		  itemsVaule.length; i++) { if (itemsVaule[i].equals(statusId)) {
		  adapter.setSelectedPositionNoNotify(i); showText = items[i];
		  mOnSelectListener.setValues(cv, showText); break; } } }
		 
		mListView.setAdapter(adapter);
		adapter.setOnItemClickListener(new TextAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(View view, int position) {
				if (null != mOnSelectListener){
					ContentValues cv = new ContentValues();
					cv.put("statusId", itemsVaule[position]);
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
