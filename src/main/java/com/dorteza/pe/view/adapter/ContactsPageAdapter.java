/*
 * Hands a ViewPager a fixed list of prebuilt views. Opening a page attaches that list entry to the
 * pager, and closing it detaches the view again. The view object itself serves as the page key.
 */
package com.dorteza.pe.view.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * ViewPager adapter for the tabbed contact lists; its pages are the given views, in list order.
 */
public class ContactsPageAdapter extends PagerAdapter {

	/**
	 * Pages come from this list by position, and a null list means no pages.
	 */
	private List<View> mListViews;

	public ContactsPageAdapter(List<View> mListViews) {
		this.mListViews = mListViews;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View page = mListViews.get(position);
		// A view still attached to another parent is detached first, because addView throws for a
		// child that already has a parent.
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
}
