package com.dorteza.pe.view.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;

import com.dorteza.pe.R;

/**
 * One-line text rows for the filter panels. The selected row gets the selected background and
 * the others the normal one; a tap selects the row and reports it to the OnItemClickListener.
 */
public class TextAdapter extends ArrayAdapter<String> {

	private Context mContext;
	private List<String> mListData;
	private int selectedPos = -1;
	private String selectedText = "";
	private int normalDrawbleId;
	private int selectedDrawbleId;
	private float textSize;
	private View.OnClickListener onClickListener;
	private OnItemClickListener mOnItemClickListener;

	/**
	 * The list is kept, not copied, so the panel may refill it and call notifyDataSetChanged.
	 */
	public TextAdapter(Context context, List<String> listData, int sId, int nId) {
		super(context, 0, listData);
		init(context, listData, sId, nId);
	}

	public TextAdapter(Context context, String[] arrayData, int sId, int nId) {
		this(context, Arrays.asList(arrayData), sId, nId);
	}

	private void init(Context context, List<String> listData, int sId, int nId) {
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
			selectedText = mListData.get(pos);
			notifyDataSetChanged();
		}
	}

	/**
	 * Selects the row without redrawing, for use before the adapter is attached.
	 */
	public void setSelectedPositionNoNotify(int pos) {
		selectedPos = pos;
		if (mListData != null && pos >= 0 && pos < mListData.size()) {
			selectedText = mListData.get(pos);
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
		String mString = "";
		if (mListData != null && position < mListData.size()) {
			mString = mListData.get(position);
		}
		view.setText(mString);
		if (textSize > 0) {
			view.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
		}
		if (selectedText != null && selectedText.equals(mString) && position == selectedPos) {
			view.setBackgroundResource(selectedDrawbleId);
		} else {
			view.setBackgroundResource(normalDrawbleId);
		}
		view.setOnClickListener(onClickListener);
		return view;
	}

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
