/*
 * Builds its own header and footer in code and loads items through a DataFactory on an AsyncTask.
 * startLoad bumps a generation number, snapshots the shown items and marks loading; onPostExecute
 * drops results of an older generation, so a refresh started over a pending load wins. onLoaded
 * replaces or appends items, sets hasMore from whether a full page came back, and updateFooter
 * shows loading, more or end. Dragging at the top grows the header, and releasing past
 * refreshHeight calls onRefresh. init must come first; before it startLoad returns at once.
 */
package com.dorteza.pe.chat.view;

import android.content.Context;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dorteza.pe.chat.adapter.BaseListAdapter;
import com.dorteza.pe.util.DialogBoxUtil;
import com.dorteza.pe.util.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * A paged list: its items come page by page from a DataFactory, loaded on a background thread.
 * Pulling down at the top reloads the first page (pull refresh), and reaching the footer loads the
 * next page (pull load). Tapping a row hands its item to the ItemListener.
 */
public class BaseListView<T> extends ListView implements AbsListView.OnScrollListener,
		AdapterView.OnItemClickListener {

	/**
	 * Supplies one page of items. skip is the zero-based index of the page wanted (the number of
	 * pages loaded before it), limit the page size, and currentDatas the items shown so far.
	 */
	public interface DataFactory<T> {
		/**
		 * Runs on a background thread, so it may block; a thrown exception is reported as a load
		 * failure, and returning null counts as an empty page.
		 */
		List<T> getDatas(int skip, int limit, List<T> currentDatas) throws Exception;
	}

	public interface ItemListener<T> {
		void onItemSelected(T item);
	}

	/**
	 * A page with fewer than PAGE_SIZE items is taken as the last one.
	 */
	private static final int PAGE_SIZE = 10;
	/**
	 * Finger travel is divided by this, so a 90 px drag grows the header by 50 px.
	 */
	private static final float PULL_RESISTANCE = 1.8f;
	/**
	 * Header height at which a release starts a refresh, and the height held while refreshing.
	 */
	private static final int HEADER_REFRESH_DP = 56;
	private static final int FOOTER_HEIGHT_DP = 48;

	/**
	 * Labels for the header and footer states and for the failure and empty messages.
	 */
	private static final String TEXT_PULL = "下拉刷新";
	private static final String TEXT_RELEASE = "松开刷新";
	private static final String TEXT_REFRESHING = "正在刷新...";
	private static final String TEXT_LOAD_MORE = "点击加载更多";
	private static final String TEXT_LOADING = "正在加载...";
	private static final String TEXT_NO_MORE = "没有更多数据了";
	private static final String TEXT_EMPTY = "暂无数据";
	private static final String TEXT_FAILED = "加载失败，请检查网络";

	private DataFactory<T> dataFactory;
	private BaseListAdapter<T> adapter;
	private ItemListener<T> itemListener;

	/**
	 * Number of pages the adapter holds; the next load asks for skip = loadedPages, and each
	 * refresh resets it to 1.
	 */
	private int loadedPages;
	private boolean hasMore;
	private boolean loading;
	/**
	 * Raised by every startLoad; a finishing task whose number no longer matches is ignored.
	 */
	private int loadGeneration;

	private boolean toastIfEmpty = true;
	private String noDataMoreText;
	private boolean pullRefreshEnable = true;
	private boolean pullLoadEnable = true;
	/**
	 * pullLoadEnable allows further pages at all; pullLoad only decides whether reaching the end
	 * loads without a tap.
	 */
	private boolean pullLoad = true;

	private LinearLayout headerView;
	private LinearLayout headerContent;
	private ProgressBar headerProgress;
	private TextView headerText;
	private int headerHeight;
	private int refreshHeight;
	private boolean headerRefreshing;
	/**
	 * -1 means no drag is being tracked.
	 */
	private float lastY = -1;

	private LinearLayout footerView;
	private LinearLayout footerContent;
	private ProgressBar footerProgress;
	private TextView footerText;

	public BaseListView(Context context) {
		super(context);
		setup(context);
	}

	public BaseListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setup(context);
	}

	public BaseListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setup(context);
	}

	private void setup(Context context) {
		refreshHeight = dp(HEADER_REFRESH_DP);

		headerView = new LinearLayout(context);
		headerView.setOrientation(LinearLayout.VERTICAL);
		headerContent = new LinearLayout(context);
		headerContent.setOrientation(LinearLayout.HORIZONTAL);
		headerContent.setGravity(Gravity.CENTER);
		headerProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		headerProgress.setVisibility(View.GONE);
		headerText = new TextView(context);
		headerText.setPadding(dp(8), 0, dp(8), 0);
		headerContent.addView(headerProgress);
		headerContent.addView(headerText);
		// Height 0 keeps the header invisible until a drag or a refresh sets it through
		// setHeaderHeight.
		headerView.addView(headerContent, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, 0));

		footerView = new LinearLayout(context);
		footerView.setOrientation(LinearLayout.VERTICAL);
		footerContent = new LinearLayout(context);
		footerContent.setOrientation(LinearLayout.HORIZONTAL);
		footerContent.setGravity(Gravity.CENTER);
		footerContent.setMinimumHeight(dp(FOOTER_HEIGHT_DP));
		footerProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		footerProgress.setVisibility(View.GONE);
		footerText = new TextView(context);
		footerText.setPadding(dp(8), 0, dp(8), 0);
		footerContent.addView(footerProgress);
		footerContent.addView(footerText);
		footerView.addView(footerContent, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		// Taps while loading or at the end do nothing, since updateFooter makes the footer
		// unclickable then and loadMore rechecks.
		footerContent.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loadMore();
			}
		});

		setOnScrollListener(this);
		setOnItemClickListener(this);
	}

	/**
	 * Binds the list to its data source and adapter. Nothing is loaded until refreshWithoutAnim or
	 * onRefresh is called.
	 */
	public void init(DataFactory<T> dataFactory, BaseListAdapter<T> adapter) {
		this.dataFactory = dataFactory;
		this.adapter = adapter;
		// The guards stop a second init from adding the header or footer twice; both go in before
		// setAdapter, which older Android versions require.
		if (getHeaderViewsCount() == 0) {
			addHeaderView(headerView, null, false);
		}
		if (getFooterViewsCount() == 0) {
			addFooterView(footerView, null, false);
		}
		setAdapter(adapter);
		updateFooter();
	}

	public void setItemListener(ItemListener<T> itemListener) {
		this.itemListener = itemListener;
	}

	/**
	 * Whether a reload that finds no items says so in a toast.
	 */
	public void setToastIfEmpty(boolean toastIfEmpty) {
		this.toastIfEmpty = toastIfEmpty;
	}

	/**
	 * The message shown when loading a further page finds no more items; it also labels the
	 * footer then.
	 */
	public void setNoDataMoreShowDialog(String text) {
		noDataMoreText = text;
	}

	/**
	 * Whether pulling down at the top reloads the list.
	 */
	public void setPullRefreshEnable(boolean enable) {
		pullRefreshEnable = enable;
		// During a refresh the header stays open; onLoaded collapses it.
		if (!enable && !headerRefreshing) {
			setHeaderHeight(0);
		}
	}

	/**
	 * Whether pages after the first can be loaded; when off, the footer is hidden.
	 */
	public void setPullLoadEnable(boolean enable) {
		pullLoadEnable = enable;
		updateFooter();
	}

	/**
	 * Whether scrolling to the end loads the next page by itself; when off, the footer has to be
	 * tapped.
	 */
	public void setPullLoad(boolean pullLoad) {
		this.pullLoad = pullLoad;
	}

	/**
	 * Reloads the first page without showing the refresh header.
	 */
	public void refreshWithoutAnim() {
		startLoad(true, false);
	}

	/**
	 * Reloads the first page, showing the refresh header while it loads.
	 */
	public void onRefresh() {
		startLoad(true, true);
	}

	private void loadMore() {
		if (!pullLoadEnable || !hasMore || loading || adapter == null) {
			return;
		}
		startLoad(false, false);
	}

	private void startLoad(final boolean refresh, boolean showHeader) {
		if (dataFactory == null || adapter == null) {
			return;
		}
		// A refresh may start while a page is loading and supersedes it; a further-page load may
		// not.
		if (!refresh && loading) {
			return;
		}
		final int generation = ++loadGeneration;
		// Example: with two pages loaded, skip is 2 and current is a copy of the 20 shown items,
		// so the background thread reads no adapter list.
		final int skip = refresh ? 0 : loadedPages;
		final int limit = PAGE_SIZE;
		final List<T> current = refresh ? new ArrayList<T>() : new ArrayList<T>(adapter.getDatas());
		loading = true;
		if (showHeader) {
			headerRefreshing = true;
			setHeaderHeight(refreshHeight);
			showHeaderState(TEXT_REFRESHING, true);
			// Scrolls to the top so the opened header is visible.
			setSelection(0);
		}
		updateFooter();

		new AsyncTask<Void, Void, List<T>>() {
			private Exception error;

			@Override
			protected List<T> doInBackground(Void... params) {
				try {
					return dataFactory.getDatas(skip, limit, current);
				} catch (Exception e) {
					error = e;
					return null;
				}
			}

			@Override
			protected void onPostExecute(List<T> result) {
				// A stale task's result and error are dropped, and loading stays as the newer task
				// set it.
				if (generation != loadGeneration) {
					return;
				}
				onLoaded(refresh, result, error);
			}
		}.execute();
	}

	private void onLoaded(boolean refresh, List<T> result, Exception error) {
		loading = false;
		if (headerRefreshing) {
			headerRefreshing = false;
			setHeaderHeight(0);
		}
		if (error != null) {
			Logger.Logd("BaseListView load failed: " + error);
			// On failure the items, loadedPages and hasMore keep their earlier values, so a retry
			// asks for the same page.
			DialogBoxUtil.showDialog(TEXT_FAILED);
			updateFooter();
			return;
		}
		if (result == null) {
			result = new ArrayList<T>();
		}
		if (refresh) {
			adapter.setDatas(result);
			loadedPages = 1;
			if (result.isEmpty() && toastIfEmpty) {
				DialogBoxUtil.showDialog(TEXT_EMPTY);
			}
		} else {
			adapter.addAll(result);
			loadedPages++;
		}
		// Example: 10 items of 10 keep hasMore true and one more request follows; 7 items end
		// paging, so a full last page costs one extra empty load.
		hasMore = result.size() >= PAGE_SIZE;
		if (!refresh && !hasMore && noDataMoreText != null) {
			DialogBoxUtil.showDialog(noDataMoreText);
		}
		updateFooter();
	}

	private void updateFooter() {
		// Hidden when paging is off or the list is empty, so an empty list never offers to load
		// more.
		if (!pullLoadEnable || adapter == null || adapter.getCount() == 0) {
			footerContent.setVisibility(View.GONE);
			return;
		}
		footerContent.setVisibility(View.VISIBLE);
		if (loading) {
			footerProgress.setVisibility(View.VISIBLE);
			footerText.setText(TEXT_LOADING);
			footerContent.setClickable(false);
		} else if (hasMore) {
			footerProgress.setVisibility(View.GONE);
			footerText.setText(TEXT_LOAD_MORE);
			footerContent.setClickable(true);
		} else {
			footerProgress.setVisibility(View.GONE);
			footerText.setText(noDataMoreText != null ? noDataMoreText : TEXT_NO_MORE);
			footerContent.setClickable(false);
		}
	}

	private void setHeaderHeight(int height) {
		// Clamped so an upward drag can shrink the header to zero but not below.
		headerHeight = Math.max(0, height);
		ViewGroup.LayoutParams lp = headerContent.getLayoutParams();
		lp.height = headerHeight;
		headerContent.setLayoutParams(lp);
	}

	private void showHeaderState(String text, boolean progress) {
		headerText.setText(text);
		headerProgress.setVisibility(progress ? View.VISIBLE : View.GONE);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// With pull refresh off, during a refresh, or before init, the list scrolls normally.
		if (!pullRefreshEnable || headerRefreshing || adapter == null) {
			return super.onTouchEvent(ev);
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			if (lastY < 0) {
				lastY = ev.getRawY();
			}
			float dy = ev.getRawY() - lastY;
			lastY = ev.getRawY();
			// Acts only at the top when pulling down or while the header is open, where a negative
			// dy shrinks it; returning true keeps the list from scrolling with the drag.
			if (getFirstVisiblePosition() == 0 && (headerHeight > 0 || dy > 0) && !loading) {
				setHeaderHeight(headerHeight + (int) (dy / PULL_RESISTANCE));
				showHeaderState(headerHeight >= refreshHeight ? TEXT_RELEASE : TEXT_PULL, false);
				setSelection(0);
				return true;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			lastY = -1;
			if (headerHeight > 0) {
				// CANCEL never refreshes; it only collapses the header.
				if (headerHeight >= refreshHeight && ev.getAction() == MotionEvent.ACTION_UP) {
					onRefresh();
				} else {
					setHeaderHeight(0);
				}
				return true;
			}
			break;
		default:
			break;
		}
		return super.onTouchEvent(ev);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Fires when scrolling stops with the last row, the footer, in view; getCount includes the
		// header and footer.
		if (scrollState == OnScrollListener.SCROLL_STATE_IDLE && pullLoad
				&& getLastVisiblePosition() >= getCount() - 1) {
			loadMore();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (itemListener == null || adapter == null) {
			return;
		}
		// Positions count the header, so position 1 is item 0; a footer tap falls outside the
		// adapter range and is ignored.
		int index = position - getHeaderViewsCount();
		if (index >= 0 && index < adapter.getCount()) {
			itemListener.onItemSelected(adapter.getItem(index));
		}
	}

	private int dp(int value) {
		// Converts dp to pixels for this display, truncating; e.g. 48 dp at density 2 gives 96 px.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
				getResources().getDisplayMetrics());
	}
}
