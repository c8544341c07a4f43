/*
 * ButterKnife injector for ContactFriendActivity. It looks up four views by resource ID and casts
 * each into the matching package-private field of the target; a required view that is missing
 * fails with the quoted field description. reset nulls the same four fields so the target stops
 * holding the views.
 */
package com.dorteza.pe.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.dorteza.pe.R;

public class ContactFriendActivity$$ViewInjector<T extends ContactFriendActivity> implements ButterKnife.Injector<T> {
  /**
   * Each field is assigned in two steps: find the required view, then cast it to the field's type.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_searchText, "field 'll_searchText'");
    target.ll_searchText = finder.castView(view, R.id.ll_searchText, "field 'll_searchText'");
    view = finder.findRequiredView(source, R.id.search_back_btn, "field 'search_back_btn'");
    target.search_back_btn = finder.castView(view, R.id.search_back_btn, "field 'search_back_btn'");
    view = finder.findRequiredView(source, R.id.search_plate, "field 'search_plate'");
    target.search_plate = finder.castView(view, R.id.search_plate, "field 'search_plate'");
    view = finder.findRequiredView(source, R.id.list_friend, "field 'list_friend'");
    target.list_friend = finder.castView(view, R.id.list_friend, "field 'list_friend'");
  }

  @Override public void reset(T target) {
    target.ll_searchText = null;
    target.search_back_btn = null;
    target.search_plate = null;
    target.list_friend = null;
  }
}
