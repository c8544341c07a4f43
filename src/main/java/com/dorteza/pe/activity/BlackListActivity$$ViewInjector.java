/*
 * Binds BlackListActivity for ButterKnife. inject finds the black_list view, casts it into
 * myListView and wires the back button to onBack through a debouncing listener; reset clears
 * myListView.
 */
package com.dorteza.pe.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorteza.pe.R;
import com.dorteza.pe.chat.view.BaseListView;

public class BlackListActivity$$ViewInjector<T extends com.dorteza.pe.activity.BlackListActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description if source lacks the view.
    view = (View) finder.findRequiredView(source, R.id.black_list, "field 'myListView'");
    target.myListView = (BaseListView) finder.castView(view, R.id.black_list, "field 'myListView'");
    view = (View) finder.findRequiredView(source, R.id.search_back_btn, "method 'onBack'");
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
    target.myListView = null;
  }
}
