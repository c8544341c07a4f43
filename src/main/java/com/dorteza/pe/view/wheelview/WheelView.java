package com.dorteza.pe.view.wheelview;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.GradientDrawable.Orientation;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.GestureDetector.SimpleOnGestureListener;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.dorteza.pe.R;
import com.dorteza.pe.view.wheelview.adapters.WheelViewAdapter;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Vertical spinning wheel showing a few items of a WheelViewAdapter, the current one in the
 * middle under a highlight bar. Dragging or flinging turns it; when it stops it settles on the
 * nearest item. A cyclic wheel wraps from the last item to the first.
 */
public class WheelView extends View {

	private static final int[] SHADOWS_COLORS = new int[] { 0xFF111111, 0x00AAAAAA, 0x00AAAAAA };
	private static final int DEF_VISIBLE_ITEMS = 5;
	/**
	 * Horizontal space between the wheel's edge and its items, in pixels.
	 */
	private static final int PADDING = 10;
	private static final int JUSTIFY_DURATION = 300;
	/**
	 * Milliseconds between two animation steps.
	 */
	private static final int FRAME_DELAY = 10;

	private static final int MSG_SCROLL = 0;
	private static final int MSG_JUSTIFY = 1;

	private int currentItem = 0;
	private int visibleItems = DEF_VISIBLE_ITEMS;
	private int itemHeight = 0;
	private boolean isCyclic = false;

	/**
	 * How far, in pixels, the current item is drawn below the middle while the wheel turns.
	 * Rounding in doScroll keeps it within half an item.
	 */
	private int scrollingOffset;

	private LinearLayout itemsLayout;
	private boolean itemsInvalid = true;

	private Drawable centerDrawable;
	private GradientDrawable topShadow;
	private GradientDrawable bottomShadow;

	private WheelViewAdapter viewAdapter;
	private List<OnWheelChangedListener> changingListeners = new LinkedList<OnWheelChangedListener>();

	private GestureDetector gestureDetector;
	private Scroller scroller;
	private int lastScrollY;

	private DataSetObserver dataObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			invalidateWheel();
		}

		@Override
		public void onInvalidated() {
			invalidateWheel();
		}
	};

	private final Handler animationHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			scroller.computeScrollOffset();
			int currY = scroller.getCurrY();
			int delta = currY - lastScrollY;
			lastScrollY = currY;
			if (delta != 0) {
				doScroll(delta);
			}
			if (scroller.isFinished() || reachedEnd()) {
				scroller.forceFinished(true);
				if (msg.what == MSG_SCROLL) {
					justify();
				} else {
					finishScrolling();
				}
			} else {
				sendEmptyMessageDelayed(msg.what, FRAME_DELAY);
			}
		}
	};

	public WheelView(Context context) {
		super(context);
		init(context);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public WheelView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		gestureDetector = new GestureDetector(context, new SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				stopAnimation();
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				doScroll((int) -distanceY);
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				lastScrollY = 0;
				scroller.fling(0, 0, 0, (int) velocityY, 0, 0, -0x7FFFFFFF, 0x7FFFFFFF);
				animationHandler.sendEmptyMessage(MSG_SCROLL);
				return true;
			}
		});
		gestureDetector.setIsLongpressEnabled(false);
		scroller = new Scroller(context, new DecelerateInterpolator());
		if (getBackground() == null) {
			setBackgroundResource(R.drawable.wheel_bg);
		}
	}

	/**
	 * Shows the items of the given adapter. A non-cyclic wheel whose current index is past the
	 * new last item moves to that item without telling the listeners.
	 */
	public void setViewAdapter(WheelViewAdapter viewAdapter) {
		if (this.viewAdapter != null) {
			this.viewAdapter.unregisterDataSetObserver(dataObserver);
		}
		this.viewAdapter = viewAdapter;
		if (this.viewAdapter != null) {
			this.viewAdapter.registerDataSetObserver(dataObserver);
			int count = viewAdapter.getItemsCount();
			if (count > 0 && currentItem >= count) {
				currentItem = count - 1;
			}
		}
		invalidateWheel();
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	protected void notifyChangingListeners(int oldValue, int newValue) {
		for (OnWheelChangedListener listener : changingListeners) {
			listener.onChanged(this, oldValue, newValue);
		}
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/**
	 * Moves the wheel to index. A cyclic wheel wraps any index into range; a non-cyclic one
	 * ignores an index outside its items.
	 */
	public void setCurrentItem(int index) {
		if (viewAdapter == null || viewAdapter.getItemsCount() == 0) {
			return;
		}
		int count = viewAdapter.getItemsCount();
		if (index < 0 || index >= count) {
			if (isCyclic) {
				while (index < 0) {
					index += count;
				}
				index %= count;
			} else {
				return;
			}
		}
		if (index != currentItem) {
			scrollingOffset = 0;
			int old = currentItem;
			currentItem = index;
			notifyChangingListeners(old, currentItem);
			invalidateWheel();
		}
	}

	public void setCyclic(boolean isCyclic) {
		this.isCyclic = isCyclic;
		invalidateWheel();
	}

	private void invalidateWheel() {
		itemsInvalid = true;
		requestLayout();
		invalidate();
	}

	private int itemCount() {
		return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
	}

	// ---------------------------------------------------------------- items

	/**
	 * Rebuilds the strip of item views: the visible items plus one more above and below, so a
	 * turning wheel never shows a gap. Views of the previous strip are handed back to the
	 * adapter for reuse, slot by slot.
	 */
	private void rebuildItems() {
		if (itemsLayout == null) {
			itemsLayout = new LinearLayout(getContext());
			itemsLayout.setOrientation(LinearLayout.VERTICAL);
		}
		List<View> old = new ArrayList<View>();
		for (int i = 0; i < itemsLayout.getChildCount(); i++) {
			old.add(itemsLayout.getChildAt(i));
		}
		itemsLayout.removeAllViews();
		if (viewAdapter == null) {
			itemsInvalid = false;
			return;
		}
		int half = visibleItems / 2 + 1;
		int slot = 0;
		for (int i = currentItem - half; i <= currentItem + half; i++, slot++) {
			View cached = slot < old.size() ? old.get(slot) : null;
			View view = itemView(i, cached);
			if (view.getParent() instanceof ViewGroup) {
				((ViewGroup) view.getParent()).removeView(view);
			}
			itemsLayout.addView(view);
		}
		itemsInvalid = false;
	}

	private View itemView(int index, View cached) {
		int count = itemCount();
		View view = null;
		if (count > 0 && (isCyclic || (index >= 0 && index < count))) {
			int real = index;
			while (real < 0) {
				real += count;
			}
			real %= count;
			view = viewAdapter.getItem(real, cached, itemsLayout);
		}
		if (view == null) {
			view = viewAdapter.getEmptyItem(cached, itemsLayout);
		}
		if (view == null) {
			view = new View(getContext());
			view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					itemHeight > 0 ? itemHeight : 1));
		}
		return view;
	}

	private void layoutItems(int width) {
		if (itemsLayout == null) {
			return;
		}
		int itemsWidth = Math.max(width - 2 * PADDING, 0);
		itemsLayout.measure(MeasureSpec.makeMeasureSpec(itemsWidth, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		itemsLayout.layout(0, 0, itemsWidth, itemsLayout.getMeasuredHeight());
		if (itemsLayout.getChildCount() > 0) {
			int h = itemsLayout.getChildAt(itemsLayout.getChildCount() / 2).getMeasuredHeight();
			if (h > 0) {
				itemHeight = h;
			}
		}
	}

	private int getItemHeight() {
		if (itemHeight > 0) {
			return itemHeight;
		}
		return Math.max(1, getHeight() / visibleItems);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (itemsInvalid) {
			rebuildItems();
		}
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);

		int width;
		if (widthMode == MeasureSpec.EXACTLY) {
			width = widthSize;
		} else {
			itemsLayout.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
					MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			width = Math.max(itemsLayout.getMeasuredWidth() + 2 * PADDING, getSuggestedMinimumWidth());
			if (widthMode == MeasureSpec.AT_MOST) {
				width = Math.min(width, widthSize);
			}
		}
		layoutItems(width);

		int height;
		if (heightMode == MeasureSpec.EXACTLY) {
			height = heightSize;
		} else {
			height = Math.max(getItemHeight() * visibleItems, getSuggestedMinimumHeight());
			if (heightMode == MeasureSpec.AT_MOST) {
				height = Math.min(height, heightSize);
			}
		}
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		layoutItems(r - l);
	}

	// ---------------------------------------------------------------- drawing

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (itemCount() > 0) {
			if (itemsInvalid) {
				rebuildItems();
				layoutItems(getWidth());
			}
			drawItems(canvas);
			drawCenterRect(canvas);
		}
		drawShadows(canvas);
	}

	private void drawItems(Canvas canvas) {
		int h = getItemHeight();
		int half = visibleItems / 2 + 1;
		// The current item is slot "half" of the strip; its centre goes to the wheel's middle.
		int top = getHeight() / 2 - half * h - h / 2 + scrollingOffset;
		canvas.save();
		canvas.clipRect(0, 0, getWidth(), getHeight());
		canvas.translate(PADDING, top);
		itemsLayout.draw(canvas);
		canvas.restore();
	}

	private void drawCenterRect(Canvas canvas) {
		if (centerDrawable == null) {
			centerDrawable = getContext().getResources().getDrawable(R.drawable.wheel_val);
		}
		int center = getHeight() / 2;
		int offset = getItemHeight() / 2;
		centerDrawable.setBounds(0, center - offset, getWidth(), center + offset);
		centerDrawable.draw(canvas);
	}

	private void drawShadows(Canvas canvas) {
		if (topShadow == null) {
			topShadow = new GradientDrawable(Orientation.TOP_BOTTOM, SHADOWS_COLORS);
			bottomShadow = new GradientDrawable(Orientation.BOTTOM_TOP, SHADOWS_COLORS);
		}
		int height = (int) (1.5 * getItemHeight());
		topShadow.setBounds(0, 0, getWidth(), height);
		topShadow.draw(canvas);
		bottomShadow.setBounds(0, getHeight() - height, getWidth(), getHeight());
		bottomShadow.draw(canvas);
	}

	// ---------------------------------------------------------------- scrolling

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled() || itemCount() == 0) {
			return true;
		}
		if (event.getAction() == MotionEvent.ACTION_MOVE && getParent() != null) {
			getParent().requestDisallowInterceptTouchEvent(true);
		}
		gestureDetector.onTouchEvent(event);
		int action = event.getAction();
		// A fling leaves the scroller running and settles when it stops; otherwise settle now.
		if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)
				&& scroller.isFinished()) {
			justify();
		}
		return true;
	}

	/**
	 * Moves the items by delta pixels (positive = down, bringing earlier items to the middle).
	 * Whenever the middle passes half an item the current item changes; a non-cyclic wheel stops
	 * half an item past its first and last items.
	 */
	private void doScroll(int delta) {
		int count = itemCount();
		if (count == 0) {
			return;
		}
		int h = getItemHeight();
		scrollingOffset += delta;
		int steps = Math.round((float) scrollingOffset / h);
		if (steps != 0) {
			int pos = currentItem - steps;
			if (isCyclic) {
				while (pos < 0) {
					pos += count;
				}
				pos %= count;
			} else if (pos < 0) {
				steps = currentItem;
				pos = 0;
			} else if (pos > count - 1) {
				steps = currentItem - (count - 1);
				pos = count - 1;
			}
			int offset = scrollingOffset - steps * h;
			if (pos != currentItem) {
				int old = currentItem;
				currentItem = pos;
				itemsInvalid = true;
				notifyChangingListeners(old, currentItem);
			}
			scrollingOffset = offset;
		}
		if (!isCyclic) {
			if (currentItem == 0 && scrollingOffset > h / 2) {
				scrollingOffset = h / 2;
			}
			if (currentItem == count - 1 && scrollingOffset < -h / 2) {
				scrollingOffset = -h / 2;
			}
		}
		invalidate();
	}

	/**
	 * True when a non-cyclic wheel has been pushed against its first or last item.
	 */
	private boolean reachedEnd() {
		if (isCyclic) {
			return false;
		}
		int h = getItemHeight();
		return (currentItem == 0 && scrollingOffset >= h / 2)
				|| (currentItem == itemCount() - 1 && scrollingOffset <= -h / 2);
	}

	/**
	 * Turns the wheel so the current item sits exactly in the middle.
	 */
	private void justify() {
		if (scrollingOffset == 0) {
			finishScrolling();
			return;
		}
		lastScrollY = 0;
		scroller.startScroll(0, 0, 0, -scrollingOffset, JUSTIFY_DURATION);
		animationHandler.sendEmptyMessage(MSG_JUSTIFY);
	}

	private void stopAnimation() {
		animationHandler.removeMessages(MSG_SCROLL);
		animationHandler.removeMessages(MSG_JUSTIFY);
		scroller.forceFinished(true);
	}

	private void finishScrolling() {
		scrollingOffset = 0;
		invalidate();
	}

	@Override
	protected void onDetachedFromWindow() {
		stopAnimation();
		super.onDetachedFromWindow();
	}
}
