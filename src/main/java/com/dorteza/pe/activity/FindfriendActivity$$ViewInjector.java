package com.dorteza.pe.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.dorteza.pe.R;

public class FindfriendActivity$$ViewInjector<T extends FindfriendActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_contact, "field 'rl_contact'");
    target.rl_contact = finder.castView(view, R.id.rl_contact, "field 'rl_contact'");
    view = finder.findRequiredView(source, R.id.search_back_btn, "field 'search_back_btn'");
    target.search_back_btn = finder.castView(view, R.id.search_back_btn, "field 'search_back_btn'");
    view = finder.findRequiredView(source, R.id.rl_font, "field 'rl_font'");
    target.rl_font = finder.castView(view, R.id.rl_font, "field 'rl_font'");
  }

  /**
   * Nulls the bound fields. Listeners already set on the views are left in place.
   */
  @Override public void reset(T target) {
    target.rl_contact = null;
    target.search_back_btn = null;
    target.rl_font = null;
  }
}
