package com.dorteza.pe.view.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * ViewPager adapter for the customer cards under the map. The cards can be replaced with
 * initData, and every page is then rebuilt from the new list.
 */
public class PageActivityMapAdapter extends PagerAdapter {

	private List<View> mListViews;

	public PageActivityMapAdapter(List<View> mListViews) {
		this.mListViews = mListViews;
	}

	/**
	 * Shows the given cards instead of the current ones.
	 */
	public void initData(List<View> listViews) {
		this.mListViews = listViews;
		notifyDataSetChanged();
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View page = mListViews.get(position);
		if (page.getParent() instanceof ViewGroup) {
			((ViewGroup) page.getParent()).removeView(page);
		}
		container.addView(page, 0);
		return page;
	}

	@Override
	public int getCount() {
		return mListViews == null ? 0 : mListViews.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	/**
	 * Pages are views that may have been replaced, so none is kept across a data change.
	 */
	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}
}
