/*
 * Shows a small badge TextView inside a FrameLayout, holding either a message count or free text.
 * makeTextView builds the badge once from a style through doMakeTextView and attaches it. Until
 * then, setMessageCount and setMessageText change nothing on screen. The badge starts hidden. It
 * appears only for a nonzero count or non-empty text, and a zero count or empty text hides it
 * again.
 */
package com.dorteza.pe.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dorteza.pe.R;
import com.dorteza.pe.util.Logger;

public class HomeMessageView extends FrameLayout {
	private TextView mTxt;
	private static final String TAG = "HomeMessageView";

	/**
	 * Holds the last nonzero count passed to setMessageCount; setMessageText resets it to 0.
	 */
	private int mMsgCount = 0;

	public HomeMessageView(Context context) {
		super(context);
	}

	public HomeMessageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public HomeMessageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public TextView doMakeTextView(int defStyle) {
		// A defStyle of 0 selects R.style.HomeMessageView. The attribute set is null, so every
		// value comes from that style alone.
		int styleId = defStyle == 0 ? R.style.HomeMessageView : defStyle;
		final TypedArray typeArray = getContext().obtainStyledAttributes(null,
				R.styleable.HomeMessageView, 0, styleId);

		TextView txtView;

		txtView = new TextView(getContext());
		txtView.setBackgroundDrawable(typeArray
				.getDrawable(2));

		int tempVal = typeArray.getResourceId(
				3, 0);
		if (tempVal > 0) {
			txtView.setTextAppearance(getContext(), tempVal);
		}
		txtView.setGravity(Gravity.CENTER);
		txtView.setVisibility(View.GONE);
		// Indices 0 and 1 of the styleable give the badge width and height. If the style omits
		// them, each ends up 20 px. Gravity falls back to -1 and each margin to 0.
		final LayoutParams lp = new LayoutParams(
				typeArray.getDimensionPixelSize(
						0,
						LayoutParams.WRAP_CONTENT),
				typeArray.getDimensionPixelSize(
						1,
						LayoutParams.WRAP_CONTENT));
		lp.width = typeArray.getDimensionPixelSize(
				0, 20);
		lp.height = typeArray.getDimensionPixelSize(
				1, 20);
		lp.gravity = typeArray.getInt(
				4, -1);
		lp.leftMargin = typeArray.getDimensionPixelSize(
				5, 0);
		lp.topMargin = typeArray.getDimensionPixelSize(
				6, 0);
		lp.rightMargin = typeArray.getDimensionPixelSize(
				7, 0);
		lp.bottomMargin = typeArray.getDimensionPixelSize(
				8, 0);

		txtView.setLayoutParams(lp);
		// Recycled only after the last read, since a recycled TypedArray must not be used again.
		typeArray.recycle();

		return txtView;
	}

	public void makeTextView(int defStyle) {
		// Later calls reuse the same TextView, so defStyle only takes effect on the first call.
		if (mTxt == null) {
			mTxt = doMakeTextView(defStyle);
			mTxt.setFocusable(false);
		}
		// Re-attaches the badge if it has been removed, without ever adding it twice.
		if (mTxt.getParent() == null) {
			addView(mTxt);
		}
	}

	public void setMessageCount(int resId) {
		
		
		Logger.Logd("setMessageCount 1="+(mTxt == null ? "null" : String.valueOf(mTxt.getVisibility()))+";count="+resId);
		// Before makeTextView has run, this only logs. A count of 0 hides the badge but leaves
		// mMsgCount unchanged: passing 5 shows "5", and a later 0 hides it while mMsgCount stays
		// 5.
		if (mTxt == null) {
			Logger.Logd("setMessageCount 2");
		} else if (resId == 0) {
			Logger.Logd("setMessageCount 22 count="+resId);
			mTxt.setVisibility(View.GONE);
		} else {
			mMsgCount = resId;
			Logger.Logd("setMessageCount 3");
			mTxt.setText(String.valueOf(mMsgCount));
			mTxt.setVisibility(View.VISIBLE);
		}
	}

	public void setMessageText(String text) {
		if (mTxt != null) {
			// TextUtils.isEmpty treats null as empty, so both null and "" hide the badge.
			if (mTxt != null && TextUtils.isEmpty(text)) {
				mTxt.setVisibility(View.GONE);
			} else {
				mMsgCount = 0; // 设置为0后再次setMessageCount会显示出来
				mTxt.setText(text);
				mTxt.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public void setOnClickListener(OnClickListener l) {

		super.setOnClickListener(l);
	}

}
