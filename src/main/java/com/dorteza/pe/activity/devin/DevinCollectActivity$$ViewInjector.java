/*
 * Binds DevinCollectActivity's list view: inject finds the required view with id
 * devin_collect_list in source and casts it into collectList, and reset sets that field back to
 * null.
 */
package com.dorteza.pe.activity.devin;

import android.view.View;

import butterknife.ButterKnife;

import com.dorteza.pe.R;

public class DevinCollectActivity$$ViewInjector<T extends com.dorteza.pe.activity.devin.DevinCollectActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.devin_collect_list, "field 'collectList'");
    target.collectList = finder.castView(view, R.id.devin_collect_list, "field 'collectList'");
  }

  @Override public void reset(T target) {
    target.collectList = null;
  }
}
