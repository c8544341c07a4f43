package com.dorteza.pe.view.wheelview.adapters;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Wheel adapter whose items are single centred lines of text. Subclasses give the text of each
 * index; configureTextView may be overridden to style the lines further.
 */
public abstract class AbstractWheelTextAdapter extends AbstractWheelAdapter {

	public static final int DEFAULT_TEXT_COLOR = 0xFF585858;
	/**
	 * Text size in sp.
	 */
	public static final int DEFAULT_TEXT_SIZE = 18;
	/**
	 * Space above and below each line, in dp.
	 */
	private static final int ITEM_PADDING_DP = 6;

	protected Context context;
	private int textColor = DEFAULT_TEXT_COLOR;
	private int textSize = DEFAULT_TEXT_SIZE;

	protected AbstractWheelTextAdapter(Context context) {
		this.context = context;
	}

	/**
	 * Text size of the items in sp.
	 */
	public void setTextSize(int textSize) {
		this.textSize = textSize;
	}

	/**
	 * The text shown at index, or null for none.
	 */
	protected abstract CharSequence getItemText(int index);

	@Override
	public View getItem(int index, View convertView, ViewGroup parent) {
		if (index < 0 || index >= getItemsCount()) {
			return null;
		}
		TextView view = textViewFor(convertView);
		CharSequence text = getItemText(index);
		view.setText(text == null ? "" : text);
		configureTextView(view);
		return view;
	}

	/**
	 * A blank line of the same height as the items, shown above the first and below the last
	 * item of a non-cyclic wheel.
	 */
	@Override
	public View getEmptyItem(View convertView, ViewGroup parent) {
		TextView view = textViewFor(convertView);
		view.setText("");
		configureTextView(view);
		return view;
	}

	private TextView textViewFor(View convertView) {
		if (convertView instanceof TextView) {
			return (TextView) convertView;
		}
		TextView view = new TextView(context);
		view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		return view;
	}

	/**
	 * Colour, size, centring and padding of an item line.
	 */
	protected void configureTextView(TextView view) {
		view.setTextColor(textColor);
		view.setGravity(Gravity.CENTER);
		view.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
		view.setSingleLine(true);
		int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, ITEM_PADDING_DP,
				context.getResources().getDisplayMetrics());
		view.setPadding(0, padding, 0, padding);
	}
}
