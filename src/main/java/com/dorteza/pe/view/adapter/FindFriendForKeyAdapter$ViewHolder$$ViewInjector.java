/*
 * Fills the five view fields of FindFriendForKeyAdapter.ViewHolder from a row by resource id, and
 * clears them on reset. Each view is fetched as required through the ButterKnife Finder and cast
 * to the field's type. The sign_mark field is bound to the message_content view and tvLetter to
 * the catalog view, so those field names differ from their ids.
 */
package com.dorteza.pe.view.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.dorteza.pe.R;

public class FindFriendForKeyAdapter$ViewHolder$$ViewInjector<T extends FindFriendForKeyAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.message_content, "field 'sign_mark'");
    target.sign_mark = finder.castView(view, R.id.message_content, "field 'sign_mark'");
    view = finder.findRequiredView(source, R.id.catalog, "field 'tvLetter'");
    target.tvLetter = finder.castView(view, R.id.catalog, "field 'tvLetter'");
    view = finder.findRequiredView(source, R.id.friend_cir, "field 'userImg'");
    target.userImg = finder.castView(view, R.id.friend_cir, "field 'userImg'");
    view = finder.findRequiredView(source, R.id.friend_name, "field 'friend_name'");
    target.friend_name = finder.castView(view, R.id.friend_name, "field 'friend_name'");
    view = finder.findRequiredView(source, R.id.friend_company, "field 'friend_company'");
    target.friend_company = finder.castView(view, R.id.friend_company, "field 'friend_company'");
  }

  /**
   * Sets all five bound fields to null.
   */
  @Override public void reset(T target) {
    target.sign_mark = null;
    target.tvLetter = null;
    target.userImg = null;
    target.friend_name = null;
    target.friend_company = null;
  }
}
