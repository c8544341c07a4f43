/*
 * Binds the views of MoreActivity for ButterKnife. inject looks up each of five required views in
 * source by resource id, casts it to its field's type and assigns it to target. reset sets those
 * same five fields back to null. The quoted field names go into the error message when a view is
 * missing.
 */
package com.dorteza.pe.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorteza.pe.R;

public class MoreActivity$$ViewInjector<T extends MoreActivity> implements ButterKnife.Injector<T> {
  /**
   * findRequiredView fails with that description if the id is absent from source, so a layout
   * missing any of these views stops injection.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.more_me_recommend_friend, "field 'recommendToFriend'");
    target.recommendToFriend = finder.castView(view, R.id.more_me_recommend_friend, "field 'recommendToFriend'");
    view = finder.findRequiredView(source, R.id.activity_more_tvnotification, "field 'tvnotification'");
    target.tvnotification = finder.castView(view, R.id.activity_more_tvnotification, "field 'tvnotification'");
    view = finder.findRequiredView(source, R.id.search_back_btn, "field 'search_back_btn'");
    target.search_back_btn = finder.castView(view, R.id.search_back_btn, "field 'search_back_btn'");
    view = finder.findRequiredView(source, R.id.activity_more_tv_secret, "field 'secret'");
    target.secret = finder.castView(view, R.id.activity_more_tv_secret, "field 'secret'");
    view = finder.findRequiredView(source, R.id.activity_more_black_list, "field 'black_list'");
    target.black_list = finder.castView(view, R.id.activity_more_black_list, "field 'black_list'");
  }

  /**
   * Nulls exactly the fields inject assigned, dropping the view references.
   */
  @Override public void reset(T target) {
    target.recommendToFriend = null;
    target.tvnotification = null;
    target.search_back_btn = null;
    target.secret = null;
    target.black_list = null;
  }
}
