package com.dorteza.pe.activity;

import android.view.View;
import android.widget.ImageButton;

import butterknife.ButterKnife;

import com.dorteza.pe.R;
import com.dorteza.pe.chat.view.BaseListView;

/**
 * Binds AddFriendActivity's view fields for ButterKnife: inject finds the required contacts_list
 * and search_back_btn views in the source, casts them and stores them in myListView and
 * search_back_btn, while reset sets both fields back to null. The quoted field descriptions are
 * used in ButterKnife's error message when a required view is missing or has the wrong type.
 */
public class AddFriendActivity$$ViewInjector<T extends AddFriendActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.contacts_list, "field 'myListView'");
    target.myListView = (BaseListView) finder.castView(view, R.id.contacts_list, "field 'myListView'");
    view = (View) finder.findRequiredView(source, R.id.search_back_btn, "field 'search_back_btn'");
    target.search_back_btn = (ImageButton) finder.castView(view, R.id.search_back_btn, "field 'search_back_btn'");
  }

  @Override public void reset(T target) {
    target.myListView = null;
    target.search_back_btn = null;
  }
}
