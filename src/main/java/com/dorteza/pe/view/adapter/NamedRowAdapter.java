package com.dorteza.pe.view.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import com.dorteza.pe.R;

/**
 * Rows of a filter panel, one per item, showing its name. The selected
 * row gets the selected background and the others the normal one; a tap selects the row and
 * reports it to the OnItemClickListener.
 */
public abstract class NamedRowAdapter<T> extends ArrayAdapter<T> {

	private Context mContext;
	private List<T> mListData;
	private int selectedPos = -1;
	private T selectedItem;
	private int normalDrawbleId;
	private int selectedDrawbleId;
	private float textSize;
	private View.OnClickListener onClickListener;
	private OnItemClickListener mOnItemClickListener;

	/**
	 * The list is kept, not copied, so the panel may refill it and call notifyDataSetChanged.
	 */
	public NamedRowAdapter(Context context, List<T> listData, int sId, int nId) {
		super(context, 0, listData);
		init(context, listData, sId, nId);
	}

	private void init(Context context, List<T> listData, int sId, int nId) {
		mContext = context;
		mListData = listData;
		selectedDrawbleId = sId;
		normalDrawbleId = nId;
		onClickListener = new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				selectedPos = (Integer) view.getTag();
				setSelectedPosition(selectedPos);
				if (mOnItemClickListener != null) {
					mOnItemClickListener.onItemClick(view, selectedPos);
				}
			}
		};
	}

	/**
	 * Selects the row and redraws the list.
	 */
	public void setSelectedPosition(int pos) {
		if (mListData != null && pos >= 0 && pos < mListData.size()) {
			selectedPos = pos;
			selectedItem = mListData.get(pos);
			notifyDataSetChanged();
		}
	}

	/**
	 * Selects the row without redrawing, for use before the adapter is attached.
	 */
	public void setSelectedPositionNoNotify(int pos) {
		selectedPos = pos;
		if (mListData != null && pos >= 0 && pos < mListData.size()) {
			selectedItem = mListData.get(pos);
		}
	}

	/**
	 * Text size of the rows in sp.
	 */
	public void setTextSize(float tSize) {
		textSize = tSize;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView view;
		if (convertView == null) {
			view = (TextView) LayoutInflater.from(mContext).inflate(R.layout.choose_item, parent,
					false);
		} else {
			view = (TextView) convertView;
		}
		view.setTag(position);
		T item = null;
		if (mListData != null && position < mListData.size()) {
			item = mListData.get(position);
		}
		String name = item == null ? null : nameOf(item);
		view.setText(name == null ? "" : name);
		if (textSize > 0) {
			view.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
		}
		if (item != null && item.equals(selectedItem) && position == selectedPos) {
			view.setBackgroundResource(selectedDrawbleId);
		} else {
			view.setBackgroundResource(normalDrawbleId);
		}
		view.setOnClickListener(onClickListener);
		return view;
	}

	/** The text of an item's row. */
	protected abstract String nameOf(T item);

	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		mOnItemClickListener = onItemClickListener;
	}

	/**
	 * Told the row and its position after a tap has selected it.
	 */
	public interface OnItemClickListener {
		public void onItemClick(View view, int position);
	}
}
