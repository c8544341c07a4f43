/*
 * Connects NewsActivity to its layout. inject finds the parent layout and the list view by id,
 * casts them and stores them on the target. It then sends back-button clicks to onBack through a
 * debouncing listener. reset later nulls the two stored fields but does not remove the click
 * listener.
 */
package com.dorteza.pe.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorteza.pe.R;

public class NewsActivity$$ViewInjector<T extends com.dorteza.pe.activity.NewsActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.parent_relative, "field 'parentLayout'");
    target.parentLayout = finder.castView(view, R.id.parent_relative, "field 'parentLayout'");
    view = finder.findRequiredView(source, R.id.news_list, "field 'myListView'");
    target.myListView = finder.castView(view, R.id.news_list, "field 'myListView'");
    // The back button is looked up only to attach its click handler, so no field keeps it and
    // reset has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.search_back_btn, "method 'onBack'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onBack();
        }
      });
  }

  @Override public void reset(T target) {
    target.parentLayout = null;
    target.myListView = null;
  }
}
