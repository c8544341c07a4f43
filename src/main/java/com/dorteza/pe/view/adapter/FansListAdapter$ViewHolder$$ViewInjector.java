/*
 * Binds the six views of a fans list row into the fields of FansListAdapter.ViewHolder by resource
 * id, and clears them again. inject looks up each id in the source through the ButterKnife Finder,
 * which requires the view to exist and casts it to the field's type. The quoted field name is used
 * in the error message. reset sets every bound field back to null.
 */
package com.dorteza.pe.view.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.dorteza.pe.R;

public class FansListAdapter$ViewHolder$$ViewInjector<T extends FansListAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  /**
   * Runs when the ViewHolder constructor calls ButterKnife.inject, so the row layout must contain
   * every id listed here or binding fails.
   */
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.friend_cir, "field 'friend_cir'");
    target.friend_cir = finder.castView(view, R.id.friend_cir, "field 'friend_cir'");
    view = finder.findRequiredView(source, R.id.friend_post, "field 'friend_post'");
    target.friend_post = finder.castView(view, R.id.friend_post, "field 'friend_post'");
    view = finder.findRequiredView(source, R.id.friend_city, "field 'friend_city'");
    target.friend_city = finder.castView(view, R.id.friend_city, "field 'friend_city'");
    view = finder.findRequiredView(source, R.id.friend_company, "field 'friend_company'");
    target.friend_company = finder.castView(view, R.id.friend_company, "field 'friend_company'");
    view = finder.findRequiredView(source, R.id.friend_name, "field 'friend_name'");
    target.friend_name = finder.castView(view, R.id.friend_name, "field 'friend_name'");
    view = finder.findRequiredView(source, R.id.friend_sex, "field 'friend_sex'");
    target.friend_sex = finder.castView(view, R.id.friend_sex, "field 'friend_sex'");
  }

  /**
   * Drops the references to the bound views, so the holder no longer keeps them alive.
   */
  @Override public void reset(T target) {
    target.friend_cir = null;
    target.friend_post = null;
    target.friend_city = null;
    target.friend_company = null;
    target.friend_name = null;
    target.friend_sex = null;
  }
}
