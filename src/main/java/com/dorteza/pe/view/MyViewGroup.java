/*
 * Places children in wrapping rows. onMeasure walks the visible children to find the widest row
 * and the sum of the row heights. onLayout repeats the same walk with the final width to position
 * each child. Both passes put VIEW_MARGIN between neighbours and between rows and count each
 * child's margins in its footprint. The LayoutParams overrides give children MarginLayoutParams as
 * they are added, and the margin helpers read those.
 */
package com.dorteza.pe.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Flow layout for label views: children are placed left to right and wrap onto a new row when
 * the next one does not fit. Each child keeps its own margins when it has MarginLayoutParams.
 */
public class MyViewGroup extends ViewGroup {

	/**
	 * Gap in pixels between two children on a row and between two rows.
	 */
	private static final int VIEW_MARGIN = 10;

	public MyViewGroup(Context context) {
		super(context);
	}

	public MyViewGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyViewGroup(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);

		// With no width limit, every child fits on one row.
		int maxRowWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
				: widthSize - getPaddingLeft() - getPaddingRight();

		int rowWidth = 0;
		int rowHeight = 0;
		int usedWidth = 0;
		int totalHeight = 0;
		boolean rowStarted = false;

		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			// widthUsed and heightUsed are 0, so each child is offered the full inner space no
			// matter what earlier children took.
			measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
			int childWidth = child.getMeasuredWidth() + horizontalMargins(child);
			int childHeight = child.getMeasuredHeight() + verticalMargins(child);

			// A child wraps only when its row already holds one, so a child wider than maxRowWidth
			// still gets a row to itself. Example: with maxRowWidth 300, a row at 250 and a child
			// of 60, 250 + 10 + 60 = 320 > 300, so the child opens a new row.
			if (rowStarted && rowWidth + VIEW_MARGIN + childWidth > maxRowWidth) {
				usedWidth = Math.max(usedWidth, rowWidth);
				totalHeight += rowHeight + VIEW_MARGIN;
				rowWidth = childWidth;
				rowHeight = childHeight;
			} else {
				rowWidth += (rowStarted ? VIEW_MARGIN : 0) + childWidth;
				rowHeight = Math.max(rowHeight, childHeight);
			}
			rowStarted = true;
		}
		// The last row is added without a trailing gap. With no visible children, only the padding
		// is left in the measured size.
		if (rowStarted) {
			usedWidth = Math.max(usedWidth, rowWidth);
			totalHeight += rowHeight;
		}

		// Under AT_MOST the content width is capped at the offered size; under UNSPECIFIED it is
		// used as is.
		int measuredWidth = widthMode == MeasureSpec.EXACTLY ? widthSize
				: usedWidth + getPaddingLeft() + getPaddingRight();
		if (widthMode == MeasureSpec.AT_MOST) {
			measuredWidth = Math.min(measuredWidth, widthSize);
		}
		int wantedHeight = totalHeight + getPaddingTop() + getPaddingBottom();
		int measuredHeight;
		if (heightMode == MeasureSpec.EXACTLY) {
			measuredHeight = heightSize;
		} else if (heightMode == MeasureSpec.AT_MOST) {
			measuredHeight = Math.min(wantedHeight, heightSize);
		} else {
			measuredHeight = wantedHeight;
		}
		setMeasuredDimension(measuredWidth, measuredHeight);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int maxRight = r - l - getPaddingRight();
		int x = getPaddingLeft();
		int y = getPaddingTop();
		int rowHeight = 0;
		boolean rowStarted = false;

		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			int width = child.getMeasuredWidth();
			int height = child.getMeasuredHeight();
			int childWidth = width + horizontalMargins(child);
			int childHeight = height + verticalMargins(child);

			// This matches onMeasure's wrap test when the final width equals the measured one.
			// Here x already holds the left padding, the row so far and the gap after the previous
			// child.
			if (rowStarted && x + childWidth > maxRight) {
				x = getPaddingLeft();
				y += rowHeight + VIEW_MARGIN;
				rowHeight = 0;
			}
			int left = x;
			int top = y;
			LayoutParams lp = child.getLayoutParams();
			if (lp instanceof MarginLayoutParams) {
				left += ((MarginLayoutParams) lp).leftMargin;
				top += ((MarginLayoutParams) lp).topMargin;
			}
			// The child gets exactly its measured size. Left and top margins shift it inside its
			// footprint, while right and bottom margins only widen the step to the next child and
			// the row height.
			child.layout(left, top, left + width, top + height);
			x += childWidth + VIEW_MARGIN;
			rowHeight = Math.max(rowHeight, childHeight);
			rowStarted = true;
		}
	}

	private int horizontalMargins(View child) {
		LayoutParams lp = child.getLayoutParams();
		if (lp instanceof MarginLayoutParams) {
			return ((MarginLayoutParams) lp).leftMargin + ((MarginLayoutParams) lp).rightMargin;
		}
		return 0;
	}

	private int verticalMargins(View child) {
		LayoutParams lp = child.getLayoutParams();
		if (lp instanceof MarginLayoutParams) {
			return ((MarginLayoutParams) lp).topMargin + ((MarginLayoutParams) lp).bottomMargin;
		}
		return 0;
	}

	@Override
	public LayoutParams generateLayoutParams(AttributeSet attrs) {
		return new MarginLayoutParams(getContext(), attrs);
	}

	@Override
	protected LayoutParams generateDefaultLayoutParams() {
		return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	}

	@Override
	protected LayoutParams generateLayoutParams(LayoutParams p) {
		// Params from another container type are wrapped, so their width and height carry over
		// with zero margins.
		if (p instanceof MarginLayoutParams) {
			return new MarginLayoutParams((MarginLayoutParams) p);
		}
		return new MarginLayoutParams(p);
	}

	@Override
	protected boolean checkLayoutParams(LayoutParams p) {
		return p instanceof MarginLayoutParams;
	}
}
