package com.dorteza.pe.view.filterview;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.dorteza.pe.R;

import java.util.ArrayList;

/**
 * Row of toggle tabs over a list screen. Each tab owns a filter panel; checking a tab drops its
 * panel down below the row in a popup, and checking it again, tapping the dimmed area or
 * onPressBack() closes it. Panels that implement ViewBaseAction are told when they are shown and
 * hidden.
 */
public class ExpandTabView extends LinearLayout implements PopupWindow.OnDismissListener {

	private ToggleButton selectedButton;
	private ArrayList<String> mTextArray = new ArrayList<String>();
	private ArrayList<RelativeLayout> mViewArray = new ArrayList<RelativeLayout>();
	private ArrayList<ToggleButton> mToggleButton = new ArrayList<ToggleButton>();
	private Context mContext;
	private int displayWidth;
	private int displayHeight;
	private PopupWindow popupWindow;
	private int selectPosition;
	private OnButtonClickListener mOnButtonClickListener;

	public ExpandTabView(Context context) {
		super(context);
		init(context);
	}

	public ExpandTabView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		mContext = context;
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		displayWidth = dm.widthPixels;
		displayHeight = dm.heightPixels;
		if (context instanceof Activity) {
			((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
			displayWidth = dm.widthPixels;
			displayHeight = dm.heightPixels;
		}
		setOrientation(LinearLayout.HORIZONTAL);
	}

	/**
	 * The text of the tab at position, or "" when there is no such tab.
	 */
	public String getTitle(int position) {
		if (position >= 0 && position < mToggleButton.size()
				&& mToggleButton.get(position).getText() != null) {
			return mToggleButton.get(position).getText().toString();
		}
		return "";
	}

	/**
	 * Sets the text of the tab at position; positions without a tab are ignored.
	 */
	public void setTitle(String valueText, int position) {
		if (position >= 0 && position < mToggleButton.size()) {
			ToggleButton button = mToggleButton.get(position);
			button.setText(valueText);
			button.setTextOn(valueText);
			button.setTextOff(valueText);
		}
	}

	/**
	 * Builds one tab per title, in order, each opening the panel at the same index. Calling it
	 * again replaces the earlier tabs.
	 */
	public void setValue(ArrayList<String> textArray, ArrayList<View> viewArray) {
		if (mContext == null) {
			return;
		}
		onPressBack();
		removeAllViews();
		mTextArray = textArray;
		mViewArray.clear();
		mToggleButton.clear();
		selectedButton = null;
		popupWindow = null;

		LayoutInflater inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		int count = Math.min(textArray.size(), viewArray.size());
		for (int i = 0; i < count; i++) {
			final RelativeLayout r = new RelativeLayout(mContext);
			int maxHeight = (int) (displayHeight * 0.7);
			RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT, maxHeight);
			rl.leftMargin = 10;
			rl.rightMargin = 10;
			View panel = viewArray.get(i);
			if (panel.getParent() instanceof ViewGroup) {
				((ViewGroup) panel.getParent()).removeView(panel);
			}
			r.addView(panel, rl);
			mViewArray.add(r);

			ToggleButton tButton = (ToggleButton) inflater.inflate(R.layout.toggle_button, this,
					false);
			addView(tButton);
			if (i < count - 1) {
				View line = new TextView(mContext);
				line.setBackgroundResource(R.drawable.choosebar_line);
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(2,
						LinearLayout.LayoutParams.MATCH_PARENT);
				addView(line, lp);
			}
			mToggleButton.add(tButton);
			tButton.setTag(i);
			String title = mTextArray.get(i);
			tButton.setText(title);
			tButton.setTextOn(title);
			tButton.setTextOff(title);

			// A tap on the dimmed area under the panel closes it.
			r.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					onPressBack();
				}
			});
			r.setBackgroundColor(0xb0000000);

			tButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					ToggleButton tButton = (ToggleButton) view;
					if (selectedButton != null && selectedButton != tButton) {
						selectedButton.setChecked(false);
					}
					selectedButton = tButton;
					selectPosition = (Integer) selectedButton.getTag();
					startAnimation();
					if (mOnButtonClickListener != null && tButton.isChecked()) {
						mOnButtonClickListener.onClick(selectPosition);
					}
				}
			});
		}
	}

	private void startAnimation() {
		if (popupWindow == null) {
			popupWindow = new PopupWindow(mViewArray.get(selectPosition), displayWidth,
					displayHeight);
			popupWindow.setAnimationStyle(R.style.PopupWindowAnimation);
			popupWindow.setFocusable(false);
			popupWindow.setOutsideTouchable(true);
		}

		if (selectedButton.isChecked()) {
			if (!popupWindow.isShowing()) {
				showPopup(selectPosition);
			} else {
				// Another tab's panel is open: close it first, and onDismiss opens this one.
				popupWindow.setOnDismissListener(this);
				View oldView = ((ViewGroup) popupWindow.getContentView()).getChildAt(0);
				popupWindow.dismiss();
				if (oldView instanceof ViewBaseAction) {
					((ViewBaseAction) oldView).hide();
				}
			}
		} else {
			if (popupWindow.isShowing()) {
				popupWindow.dismiss();
				hideView();
			}
		}
	}

	private void showPopup(int position) {
		View tView = mViewArray.get(selectPosition).getChildAt(0);
		if (tView instanceof ViewBaseAction) {
			((ViewBaseAction) tView).show();
		}
		if (popupWindow.getContentView() != mViewArray.get(position)) {
			popupWindow.setContentView(mViewArray.get(position));
		}
		popupWindow.showAsDropDown(this, 0, 0);
	}

	private void hideView() {
		View tView = mViewArray.get(selectPosition).getChildAt(0);
		if (tView instanceof ViewBaseAction) {
			((ViewBaseAction) tView).hide();
		}
	}

	@Override
	public void onDismiss() {
		showPopup(selectPosition);
		popupWindow.setOnDismissListener(null);
	}

	/**
	 * Closes the open panel, if any, and unchecks its tab. Returns true when a panel was open, so
	 * a back press can be consumed.
	 */
	public boolean onPressBack() {
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
			hideView();
			if (selectedButton != null) {
				selectedButton.setChecked(false);
			}
			return true;
		}
		return false;
	}

	public void setOnButtonClickListener(OnButtonClickListener l) {
		mOnButtonClickListener = l;
	}

	/**
	 * Told the index of a tab each time it is checked.
	 */
	public interface OnButtonClickListener {
		public void onClick(int selectPosition);
	}
}
