/*
 * Keeps a horizontal strip of tab TextViews in step with a ViewPager. setViewPager installs a
 * private listener on the pager and builds the tabs from the adapter. That listener then stores
 * the current page and scroll fraction, scrolls the strip to keep the moving tab in view, redraws,
 * and passes each callback on to the optional delegate. onDraw reads the stored page and fraction
 * to place the indicator, then paints the underline and the dividers. Until setViewPager is
 * called, mTabCount is 0 and nothing is drawn.
 */
package com.dorteza.pe.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A scrollable row of text tabs over a ViewPager, one per page titled by the adapter's
 * getPageTitle. An indicator under the tabs follows the pager as it scrolls, a thin underline runs
 * along the bottom, and dividers separate the tabs. Tapping a tab selects its page.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

	/**
	 * Order matters: the constructor reads textSize at index 0 and textColor at index 1.
	 */
	private static final int[] ATTRS = new int[] { android.R.attr.textSize, android.R.attr.textColor };

	private final PageListener mPageListener = new PageListener();
	private ViewPager.OnPageChangeListener mDelegatePageListener;

	private LinearLayout mTabsContainer;
	private LinearLayout.LayoutParams mDefaultTabLayoutParams;

	private ViewPager mPager;
	private int mTabCount;

	private int mCurrentPosition = 0;
	private float mCurrentPositionOffset = 0f;
	/**
	 * The last X passed to scrollTo, kept so that repeated scrolls to the same place are skipped.
	 */
	private int mLastScrollX = 0;

	private Paint mRectPaint;
	private Paint mDividerPaint;

	private int mIndicatorColor = 0xFF666666;
	private int mUnderlineColor = 0x1A000000;
	private int mDividerColor = 0x1A000000;

	private boolean mTextAllCaps = true;

	/**
	 * These sizes start in dp (the text size in sp) and the constructor turns them into pixels, so
	 * values given later, such as through setTextSize, are pixels.
	 */
	private int mScrollOffset = 52;
	private int mIndicatorHeight = 3;
	private int mIndicatorPadding = 0;
	private int mUnderlineHeight = 1;
	private int mDividerPadding = 12;
	private int mTabPadding = 24;
	private int mDividerWidth = 1;

	private int mTabTextSize = 14;
	private int mTabTextColor = 0xFF666666;

	public PagerSlidingTabStrip(Context context) {
		this(context, null);
	}

	public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		// fillViewport stretches the tabs container to the strip's width when the tabs are
		// narrower. Drawing is enabled because onDraw paints the indicator, the underline and the
		// dividers.
		setFillViewport(true);
		setWillNotDraw(false);
		setHorizontalScrollBarEnabled(false);

		mTabsContainer = new LinearLayout(context);
		mTabsContainer.setOrientation(LinearLayout.HORIZONTAL);
		mTabsContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		addView(mTabsContainer);

		DisplayMetrics dm = getResources().getDisplayMetrics();
		mScrollOffset = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, mScrollOffset, dm);
		mIndicatorHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, mIndicatorHeight, dm);
		mUnderlineHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, mUnderlineHeight, dm);
		mDividerPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, mDividerPadding, dm);
		mTabPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, mTabPadding, dm);
		mDividerWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, mDividerWidth, dm);
		mTabTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, mTabTextSize, dm);

		TypedArray a = context.obtainStyledAttributes(attrs, ATTRS);
		// Values from XML override the defaults, and the text size is read in pixels.
		mTabTextSize = a.getDimensionPixelSize(0, mTabTextSize);
		mTabTextColor = a.getColor(1, mTabTextColor);
		a.recycle();

		mRectPaint = new Paint();
		mRectPaint.setAntiAlias(true);
		mRectPaint.setStyle(Paint.Style.FILL);

		mDividerPaint = new Paint();
		mDividerPaint.setAntiAlias(true);
		mDividerPaint.setStrokeWidth(mDividerWidth);

		mDefaultTabLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
	}

	/**
	 * Builds one tab per page of the pager's adapter, which must already be set, and follows the
	 * pager from then on.
	 */
	public void setViewPager(ViewPager pager) {
		if (pager.getAdapter() == null) {
			throw new IllegalStateException("ViewPager does not have adapter instance.");
		}
		mPager = pager;
		pager.setOnPageChangeListener(mPageListener);
		notifyDataSetChanged();
	}

	/**
	 * The strip itself listens to the pager, so page changes reach other listeners only through
	 * here.
	 */
	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		mDelegatePageListener = listener;
	}

	public void setIndicatorColor(int indicatorColor) {
		mIndicatorColor = indicatorColor;
		invalidate();
	}

	public void setTextColor(int textColor) {
		mTabTextColor = textColor;
		updateTabStyles();
	}

	/**
	 * The size is in pixels.
	 */
	public void setTextSize(int textSizePx) {
		mTabTextSize = textSizePx;
		updateTabStyles();
	}

	private void notifyDataSetChanged() {
		mTabsContainer.removeAllViews();
		// The tabs are rebuilt from scratch, so earlier tabs are dropped and the tab count follows
		// the adapter at the time of the call.
		mTabCount = mPager.getAdapter().getCount();

		for (int i = 0; i < mTabCount; i++) {
			CharSequence title = mPager.getAdapter().getPageTitle(i);
			addTextTab(i, title == null ? "" : title.toString());
		}

		updateTabStyles();

		// Tab positions are only valid after layout, so the selected tab and the first scroll wait
		// for the next global layout. The listener removes itself so that it runs once.
		getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

			@SuppressWarnings("deprecation")
			@Override
			public void onGlobalLayout() {
				getViewTreeObserver().removeGlobalOnLayoutListener(this);
				mCurrentPosition = mPager.getCurrentItem();
				updateSelectedTab(mCurrentPosition);
				scrollToChild(mCurrentPosition, 0);
			}
		});
	}

	private void addTextTab(final int position, String title) {
		TextView tab = new TextView(getContext());
		tab.setText(title);
		tab.setGravity(Gravity.CENTER);
		tab.setSingleLine();
		tab.setFocusable(true);
		tab.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The tap only changes the pager's page; the pager's callbacks then update the
				// strip's selection and scroll.
				mPager.setCurrentItem(position);
			}
		});
		tab.setPadding(mTabPadding, 0, mTabPadding, 0);
		// All tabs share one LayoutParams instance. Its WRAP_CONTENT width makes each tab as wide
		// as its text plus mTabPadding on both sides.
		mTabsContainer.addView(tab, position, mDefaultTabLayoutParams);
	}

	private void updateTabStyles() {
		for (int i = 0; i < mTabCount; i++) {
			View v = mTabsContainer.getChildAt(i);
			if (v instanceof TextView) {
				TextView tab = (TextView) v;
				tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTabTextSize);
				tab.setTextColor(mTabTextColor);
				tab.setAllCaps(mTextAllCaps);
			}
		}
	}

	/**
	 * Marks only the tab at position as selected.
	 */
	private void updateSelectedTab(int position) {
		for (int i = 0; i < mTabCount; i++) {
			mTabsContainer.getChildAt(i).setSelected(i == position);
		}
	}

	/**
	 * Scrolls so the tab at position, moved on by offset pixels, sits mScrollOffset from the left
	 * edge; the first tab at rest stays flush left.
	 */
	private void scrollToChild(int position, int offset) {
		if (mTabCount == 0 || position >= mTabCount) {
			return;
		}
		int newScrollX = mTabsContainer.getChildAt(position).getLeft() + offset;
		// Example: with mScrollOffset at 156 px (52 dp at density 3), tab 2 whose left edge is 400
		// and offset 0 scrolls to 244, while tab 0 with offset 0 scrolls to its own left edge.
		if (position > 0 || offset > 0) {
			newScrollX -= mScrollOffset;
		}
		// Skips a scrollTo on each pager frame that would not move the strip.
		if (newScrollX != mLastScrollX) {
			mLastScrollX = newScrollX;
			scrollTo(newScrollX, 0);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		if (isInEditMode() || mTabCount == 0) {
			return;
		}

		final int height = getHeight();

		// While the pager scrolls, the indicator slides between the current tab and the next one
		// in proportion to the scroll offset.
		View currentTab = mTabsContainer.getChildAt(mCurrentPosition);
		float lineLeft = currentTab.getLeft();
		float lineRight = currentTab.getRight();
		// Example: tab 1 spans 100–200, tab 2 spans 200–320, and the offset is 0.25. Then lineLeft
		// = 0.25×200 + 0.75×100 = 125 and lineRight = 0.25×320 + 0.75×200 = 230.
		if (mCurrentPositionOffset > 0f && mCurrentPosition < mTabCount - 1) {
			View nextTab = mTabsContainer.getChildAt(mCurrentPosition + 1);
			lineLeft = mCurrentPositionOffset * nextTab.getLeft() + (1f - mCurrentPositionOffset) * lineLeft;
			lineRight = mCurrentPositionOffset * nextTab.getRight() + (1f - mCurrentPositionOffset) * lineRight;
		}

		mRectPaint.setColor(mIndicatorColor);
		canvas.drawRect(lineLeft + mIndicatorPadding, height - mIndicatorHeight, lineRight - mIndicatorPadding, height,
				mRectPaint);

		mRectPaint.setColor(mUnderlineColor);
		// The underline spans the whole tabs container, which can be wider than the visible strip.
		canvas.drawRect(0, height - mUnderlineHeight, mTabsContainer.getWidth(), height, mRectPaint);

		mDividerPaint.setColor(mDividerColor);
		// One divider sits at the right edge of each tab except the last.
		for (int i = 0; i < mTabCount - 1; i++) {
			View tab = mTabsContainer.getChildAt(i);
			canvas.drawLine(tab.getRight(), mDividerPadding, tab.getRight(), height - mDividerPadding, mDividerPaint);
		}
	}

	private class PageListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			mCurrentPosition = position;
			mCurrentPositionOffset = positionOffset;

			if (position < mTabCount) {
				// The strip scrolls by the same fraction of the current tab's width as the pager,
				// so it glides along with the indicator.
				scrollToChild(position, (int) (positionOffset * mTabsContainer.getChildAt(position).getWidth()));
			}
			invalidate();

			if (mDelegatePageListener != null) {
				mDelegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
			}
		}

		@Override
		public void onPageScrollStateChanged(int state) {
			// When the pager comes to rest, the strip snaps to that page's tab with no offset.
			if (state == ViewPager.SCROLL_STATE_IDLE) {
				scrollToChild(mPager.getCurrentItem(), 0);
			}

			if (mDelegatePageListener != null) {
				mDelegatePageListener.onPageScrollStateChanged(state);
			}
		}

		@Override
		public void onPageSelected(int position) {
			// Selection state changes here and after the first layout, not on every scroll frame.
			updateSelectedTab(position);

			if (mDelegatePageListener != null) {
				mDelegatePageListener.onPageSelected(position);
			}
		}
	}
}
