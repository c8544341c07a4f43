/*
 * Binds the search field, the hint layout, the results list, the back button and the clear button
 * of FindFriendForKeyActivity to its fields. Each view is looked up with findRequiredView and cast
 * onto the target. reset nulls all five fields, which stops the activity from holding them once
 * unbound. No click listeners are attached here; the activity sets its own.
 */
package com.dorteza.pe.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.dorteza.pe.R;

public class FindFriendForKeyActivity$$ViewInjector<T extends FindFriendForKeyActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.search_plate, "field 'search_plate'");
    target.search_plate = finder.castView(view, R.id.search_plate, "field 'search_plate'");
    view = finder.findRequiredView(source, R.id.ll_searchText, "field 'll_searchText'");
    target.ll_searchText = finder.castView(view, R.id.ll_searchText, "field 'll_searchText'");
    view = finder.findRequiredView(source, R.id.follow_target_listview, "field 'myListView'");
    target.myListView = finder.castView(view, R.id.follow_target_listview, "field 'myListView'");
    view = finder.findRequiredView(source, R.id.search_back_btn, "field 'search_back_btn'");
    target.search_back_btn = finder.castView(view, R.id.search_back_btn, "field 'search_back_btn'");
    view = finder.findRequiredView(source, R.id.text_search_button, "field 'text_search_button'");
    target.text_search_button = finder.castView(view, R.id.text_search_button, "field 'text_search_button'");
  }

  /**
   * Clears each field set by inject, in the same order.
   */
  @Override public void reset(T target) {
    target.search_plate = null;
    target.ll_searchText = null;
    target.myListView = null;
    target.search_back_btn = null;
    target.text_search_button = null;
  }
}
