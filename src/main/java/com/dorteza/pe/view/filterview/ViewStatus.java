package com.dorteza.pe.view.filterview;

import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.dorteza.pe.R;
import com.dorteza.pe.api.model.entity.PairItem;
import com.dorteza.pe.provider.DBProvider;
import com.dorteza.pe.view.adapter.TextAdapter;

import java.util.List;

/**
 * Single-list customer status filter. Its rows are "状态-不限" (statusId "0") followed by the
 * statuses stored in the local customer_status table. init() must run after setOnSelectListener;
 * otherwise the earlier choice is not restored and taps are not reported.
 */
public class ViewStatus extends RelativeLayout implements ViewBaseAction {

	private static final String ALL_TEXT = "状态-不限";
	private static final String ALL_ID = "0";

	private Context ctx;
	private OnSelectListener mOnSelectListener;
	private String statusId;
	private ListView mListView;
	private TextAdapter adapter;

	/**
	 * Parallel arrays filled by init(): items[i] is shown and itemsVaule[i] is sent as statusId.
	 */
	private String[] items = new String[] { ALL_TEXT };
	private String[] itemsVaule = new String[] { ALL_ID };

	private String showText = ALL_TEXT;

	public ViewStatus(Context context) {
		super(context);
		this.ctx = context;
	}

	public String getShowText() {
		return showText;
	}

	private void loadItems() {
		List<PairItem> statuses = DBProvider.selectCusStatusNo();
		items = new String[statuses.size() + 1];
		itemsVaule = new String[statuses.size() + 1];
		items[0] = ALL_TEXT;
		itemsVaule[0] = ALL_ID;
		for (int i = 0; i < statuses.size(); i++) {
			items[i + 1] = statuses.get(i).getValue();
			itemsVaule[i + 1] = statuses.get(i).getKey();
		}
	}

	public void init() {
		LayoutInflater.from(ctx).inflate(R.layout.view_distance, this, true);
		loadItems();
		ContentValues cv = null;
		if (null != mOnSelectListener) {
			cv = mOnSelectListener.getValues();
			String mode = cv.getAsString("statusId");
			if (!TextUtils.isEmpty(mode)) {
				statusId = mode;
			}
		}
		setBackgroundDrawable(getResources().getDrawable(R.drawable.choosearea_bg));

		mListView = (ListView) findViewById(R.id.listView);
		adapter = new TextAdapter(ctx, items, R.drawable.choose_item_right,
				R.drawable.choose_eara_item_selector);
		adapter.setTextSize(17);
		// The stored choice is selected again and reported back with its label. An id that is no
		// longer in the table leaves the default label.
		if (null != statusId) {
			for (int i = 0; i < itemsVaule.length; i++) {
				if (itemsVaule[i].equals(statusId)) {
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
				if (null != mOnSelectListener) {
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
