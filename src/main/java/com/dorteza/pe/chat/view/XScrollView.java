/*
 * Touch moves at the top grow the header by changing its layout height, and moves at the bottom
 * grow the footer content's bottom margin, both by the finger distance divided by OFFSET_RADIO. On
 * release, onTouchEvent decides from those sizes whether to start a refresh or a load.
 * resetHeaderHeight or resetFooterHeight then start the one shared Scroller, whose y value
 * computeScroll writes back as a height or a margin according to scrollBack. pullRefreshing and
 * pullLoading mark a running request until stopRefresh or stopLoadMore clears them.
 */
package com.dorteza.pe.chat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Scroller;
import android.widget.TextView;

import com.dorteza.pe.R;

/**
 * A ScrollView around one content view (setView) with pull-to-refresh and load-more. Pulling down
 * at the top past the header's height and releasing calls onRefresh; pulling up at the bottom
 * past a threshold and releasing, tapping the footer, or (with auto load) reaching the bottom calls
 * onLoadMore. stopRefresh and stopLoadMore end the running refresh or load.
 */
public class XScrollView extends ScrollView {

	/**
	 * Told when the user asks for a refresh or for more content.
	 */
	public interface IXScrollViewListener {
		void onRefresh();

		void onLoadMore();
	}

	/**
	 * Drag damping: a finger move of 90 px changes the header height or the footer margin by 50
	 * px.
	 */
	private static final float OFFSET_RADIO = 1.8f;
	/**
	 * Length in milliseconds of the spring-back animations.
	 */
	private static final int SCROLL_DURATION = 400;
	/**
	 * Fallback pull distance for a refresh, used until the header content has been laid out and
	 * measured.
	 */
	private static final int HEADER_HEIGHT_DP = 60;
	/**
	 * A footer margin above this many dp on release starts a load.
	 */
	private static final int PULL_LOAD_MORE_DELTA_DP = 50;

	/**
	 * Values of scrollBack, telling computeScroll whether the Scroller's y is a header height or a
	 * footer margin.
	 */
	private static final int SCROLL_BACK_HEADER = 0;
	private static final int SCROLL_BACK_FOOTER = 1;

	/**
	 * Shared by setHeaderState and setFooterState; READY means that releasing now would start the
	 * request.
	 */
	private static final int STATE_NORMAL = 0;
	private static final int STATE_READY = 1;
	private static final int STATE_LOADING = 2;

	private static final String TEXT_HEADER_NORMAL = "下拉刷新";
	private static final String TEXT_HEADER_READY = "松开刷新数据";
	private static final String TEXT_HEADER_LOADING = "正在加载...";
	private static final String TEXT_FOOTER_NORMAL = "查看更多";
	private static final String TEXT_FOOTER_READY = "松开载入更多";

	private LinearLayout contentLayout;
	private LinearLayout footerLayout;

	private View headerView;
	private View headerContent;
	private ImageView headerArrow;
	private ProgressBar headerProgress;
	private TextView headerHint;
	private int headerHeight;

	private View footerView;
	private View footerContent;
	private ProgressBar footerProgress;
	private TextView footerHint;

	private Scroller scroller;
	private int scrollBack;
	/**
	 * -1 means there is no previous touch point; onTouchEvent then takes the current event's y, so
	 * the first move has a delta of 0.
	 */
	private float lastY = -1;
	private int pullLoadMoreDelta;

	private IXScrollViewListener listener;

	private boolean enablePullRefresh = true;
	/**
	 * True from the refresh request until stopRefresh; while it is set, the header rests at
	 * headerHeight and shows the loading state.
	 */
	private boolean pullRefreshing = false;
	private boolean enablePullLoad = true;
	private boolean enableAutoLoad = false;
	/**
	 * True from startLoadMore until stopLoadMore or until pull load is enabled again; it blocks
	 * further load requests and footer pulls.
	 */
	private boolean pullLoading = false;

	public XScrollView(Context context) {
		super(context);
		init(context);
	}

	public XScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public XScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		scroller = new Scroller(context, new DecelerateInterpolator());
		// Pixel values depend on screen density; at density 2.0, for example, the header threshold
		// is 120 px and the load threshold is 100 px.
		headerHeight = dp(HEADER_HEIGHT_DP);
		pullLoadMoreDelta = dp(PULL_LOAD_MORE_DELTA_DP);
		setFillViewport(true);
		setOverScrollMode(OVER_SCROLL_NEVER);

		LayoutInflater inflater = LayoutInflater.from(context);
		LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.vw_xscrollview_layout, this, false);
		LinearLayout headerLayout = (LinearLayout) layout.findViewById(R.id.header_layout);
		contentLayout = (LinearLayout) layout.findViewById(R.id.content_layout);
		footerLayout = (LinearLayout) layout.findViewById(R.id.footer_layout);

		headerView = inflater.inflate(R.layout.xlistview_header, headerLayout, false);
		headerContent = headerView.findViewById(R.id.xlistview_header_content);
		headerArrow = (ImageView) headerView.findViewById(R.id.xlistview_header_arrow);
		headerProgress = (ProgressBar) headerView.findViewById(R.id.xlistview_header_progressbar);
		headerHint = (TextView) headerView.findViewById(R.id.xlistview_header_hint_textview);
		headerArrow.setImageResource(android.R.drawable.arrow_down_float);
		// Height 0 hides the header; its layout height is the pulled distance that
		// getHeaderVisibleHeight reads.
		headerLayout.addView(headerView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
		setHeaderState(STATE_NORMAL);

		footerView = inflater.inflate(R.layout.xlistview_footer, footerLayout, false);
		footerContent = footerView.findViewById(R.id.xlistview_footer_content);
		footerProgress = (ProgressBar) footerView.findViewById(R.id.xlistview_footer_progressbar);
		footerHint = (TextView) footerView.findViewById(R.id.xlistview_footer_hint_textview);
		footerLayout.addView(footerView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		// A tap goes through startLoadMore, so it is ignored while a load runs or while pull load
		// is off.
		footerView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		setFooterState(STATE_NORMAL);

		addView(layout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		// Replaces the dp fallback with the measured header content height once that height is
		// non-zero, then unregisters so later layouts leave it unchanged.
		headerContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			@SuppressWarnings("deprecation")
			public void onGlobalLayout() {
				if (headerContent.getHeight() > 0) {
					headerHeight = headerContent.getHeight();
					headerContent.getViewTreeObserver().removeGlobalOnLayoutListener(this);
				}
			}
		});
		// Makes the footer visible and puts it in its normal state.
		setPullLoadEnable(enablePullLoad);
	}

	/**
	 * Shows the given view as the scrolled content, in place of any earlier one.
	 */
	public void setView(View content) {
		// Only the content slot is cleared; the header and footer stay in their own layouts.
		contentLayout.removeAllViews();
		contentLayout.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	public void setIXScrollViewListener(IXScrollViewListener listener) {
		this.listener = listener;
	}

	public void setPullRefreshEnable(boolean enable) {
		enablePullRefresh = enable;
		// Only the header content is hidden; onTouchEvent checks the flag to stop header pulls.
		headerContent.setVisibility(enable ? View.VISIBLE : View.INVISIBLE);
	}

	/**
	 * Shows or hides the footer; while disabled no load-more is asked for.
	 */
	public void setPullLoadEnable(boolean enable) {
		enablePullLoad = enable;
		if (enable) {
			// pullLoading is cleared before setFooterState, because that method ignores
			// non-loading states while a load runs.
			pullLoading = false;
			footerView.setVisibility(View.VISIBLE);
			setFooterState(STATE_NORMAL);
		} else {
			footerView.setVisibility(View.GONE);
			// Drops any leftover pull margin together with the hidden footer.
			setFooterBottomMargin(0);
		}
	}

	/**
	 * With auto load, reaching the bottom asks for more without pulling.
	 */
	public void setAutoLoadEnable(boolean enable) {
		enableAutoLoad = enable;
	}

	public void stopRefresh() {
		if (pullRefreshing) {
			pullRefreshing = false;
			setHeaderState(STATE_NORMAL);
			// pullRefreshing is cleared first so that resetHeaderHeight animates the header to 0
			// instead of holding it at headerHeight.
			resetHeaderHeight();
		}
	}

	public void stopLoadMore() {
		if (pullLoading) {
			// Must come before setFooterState, which would otherwise ignore the normal state.
			pullLoading = false;
			setFooterState(STATE_NORMAL);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (lastY == -1) {
			lastY = ev.getRawY();
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			float deltaY = ev.getRawY() - lastY;
			lastY = ev.getRawY();
			// Header pulling takes over at the top when the header is already open or the finger
			// moves down; returning true skips the ScrollView's own scrolling, so the content
			// stays put.
			if (isTop() && enablePullRefresh && (getHeaderVisibleHeight() > 0 || deltaY > 0)) {
				updateHeaderHeight(deltaY / OFFSET_RADIO);
				return true;
			}
			// The footer branch falls through to super, so the ScrollView also sees the move; it
			// needs an upward move or an already open margin.
			if (isBottom() && enablePullLoad && !pullLoading && (getFooterBottomMargin() > 0 || deltaY < 0)) {
				updateFooterHeight(-deltaY / OFFSET_RADIO);
			}
			break;
		// Up, cancel and every other action end the gesture.
		default:
			lastY = -1;
			if (getHeaderVisibleHeight() > 0) {
				// A refresh starts only when the header was pulled beyond headerHeight, for
				// example 130 px against 120 px; shorter pulls only spring back.
				if (enablePullRefresh && !pullRefreshing && getHeaderVisibleHeight() > headerHeight) {
					pullRefreshing = true;
					setHeaderState(STATE_LOADING);
					if (listener != null) {
						listener.onRefresh();
					}
				}
				resetHeaderHeight();
			}
			if (getFooterBottomMargin() > 0) {
				// Unlike the refresh path, startLoadMore itself checks for a load in progress.
				if (enablePullLoad && getFooterBottomMargin() > pullLoadMoreDelta) {
					startLoadMore();
				}
				resetFooterHeight();
			}
			break;
		}
		return super.onTouchEvent(ev);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// t > oldt means scrolling toward the bottom; repeated calls at the bottom are stopped by
		// the pullLoading check in startLoadMore.
		if (enableAutoLoad && t > oldt && isBottom()) {
			startLoadMore();
		}
	}

	@Override
	public void computeScroll() {
		// The Scroller animates a height or a margin rather than a scroll position; postInvalidate
		// makes the view redraw, so computeScroll runs again until the animation ends.
		if (scroller.computeScrollOffset()) {
			if (scrollBack == SCROLL_BACK_HEADER) {
				setHeaderVisibleHeight(scroller.getCurrY());
			} else {
				setFooterBottomMargin(scroller.getCurrY());
			}
			postInvalidate();
		}
		// ScrollView's own fling scrolling still runs here.
		super.computeScroll();
	}

	private void startLoadMore() {
		if (!enablePullLoad || pullLoading) {
			return;
		}
		pullLoading = true;
		setFooterState(STATE_LOADING);
		if (listener != null) {
			listener.onLoadMore();
		}
	}

	private boolean isTop() {
		return getScrollY() <= 0;
	}

	private boolean isBottom() {
		View child = getChildAt(0);
		// The only child is the layout added in init; with a child 2000 px tall and a view 800 px
		// tall, the bottom is reached at scrollY 1200.
		return child != null && getScrollY() + getHeight() >= child.getHeight();
	}

	private void updateHeaderHeight(float delta) {
		// The int cast truncates, so a move under 1.8 px adds nothing; setHeaderVisibleHeight
		// clamps the result at 0.
		setHeaderVisibleHeight((int) delta + getHeaderVisibleHeight());
		if (enablePullRefresh && !pullRefreshing) {
			// While refreshing, the state is left alone so the loading hint stays.
			setHeaderState(getHeaderVisibleHeight() > headerHeight ? STATE_READY : STATE_NORMAL);
		}
		// Keeps the content pinned at the top while the header grows above it.
		scrollTo(0, 0);
	}

	private void resetHeaderHeight() {
		int height = getHeaderVisibleHeight();
		if (height == 0) {
			return;
		}
		// While refreshing, a header at or below headerHeight stays where it is.
		if (pullRefreshing && height <= headerHeight) {
			return;
		}
		// For example, refreshing with height 200 and headerHeight 120 animates by -80 to 120;
		// otherwise the header animates to 0.
		int finalHeight = pullRefreshing ? headerHeight : 0;
		scrollBack = SCROLL_BACK_HEADER;
		scroller.startScroll(0, height, 0, finalHeight - height, SCROLL_DURATION);
		invalidate();
	}

	private int getHeaderVisibleHeight() {
		// This is the requested layout height, not the measured one; it is 0 when the header is
		// closed.
		return headerView.getLayoutParams().height;
	}

	private void setHeaderVisibleHeight(int height) {
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) headerView.getLayoutParams();
		lp.height = Math.max(0, height);
		headerView.setLayoutParams(lp);
	}

	private void setHeaderState(int state) {
		headerArrow.setVisibility(state == STATE_LOADING ? View.INVISIBLE : View.VISIBLE);
		headerProgress.setVisibility(state == STATE_LOADING ? View.VISIBLE : View.INVISIBLE);
		// The arrow flips while a release would refresh; during loading the arrow is hidden and
		// the progress bar is shown.
		headerArrow.setRotation(state == STATE_READY ? 180f : 0f);
		switch (state) {
		case STATE_READY:
			headerHint.setText(TEXT_HEADER_READY);
			break;
		case STATE_LOADING:
			headerHint.setText(TEXT_HEADER_LOADING);
			break;
		default:
			headerHint.setText(TEXT_HEADER_NORMAL);
			break;
		}
	}

	private void updateFooterHeight(float delta) {
		// The caller passes the upward distance divided by 1.8, so delta is positive when the
		// finger moves up; past pullLoadMoreDelta, for example 110 px against 100 px, the footer
		// shows the ready hint.
		int margin = getFooterBottomMargin() + (int) delta;
		setFooterBottomMargin(margin);
		setFooterState(margin > pullLoadMoreDelta ? STATE_READY : STATE_NORMAL);
		// Keeps the view scrolled to the bottom as the footer grows.
		fullScroll(View.FOCUS_DOWN);
	}

	private void resetFooterHeight() {
		int margin = getFooterBottomMargin();
		if (margin > 0) {
			scrollBack = SCROLL_BACK_FOOTER;
			// Animates the margin from its current value down to 0.
			scroller.startScroll(0, margin, 0, -margin, SCROLL_DURATION);
			invalidate();
		}
	}

	private int getFooterBottomMargin() {
		return ((LinearLayout.LayoutParams) footerContent.getLayoutParams()).bottomMargin;
	}

	private void setFooterBottomMargin(int margin) {
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) footerContent.getLayoutParams();
		lp.bottomMargin = Math.max(0, margin);
		footerContent.setLayoutParams(lp);
	}

	private void setFooterState(int state) {
		// While a load runs, only the loading state may be shown, so pulls cannot overwrite it.
		if (pullLoading && state != STATE_LOADING) {
			return;
		}
		footerProgress.setVisibility(state == STATE_LOADING ? View.VISIBLE : View.GONE);
		footerHint.setVisibility(state == STATE_LOADING ? View.GONE : View.VISIBLE);
		footerHint.setText(state == STATE_READY ? TEXT_FOOTER_READY : TEXT_FOOTER_NORMAL);
	}

	private int dp(int value) {
		// Converts dp to px; the cast drops the fraction.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
				getResources().getDisplayMetrics());
	}
}
