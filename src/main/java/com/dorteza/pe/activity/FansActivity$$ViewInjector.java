/*
 * Binds FansActivity's list layout and fans list view from the layout into its fields, and wires
 * the back button to onBack through a debouncing click listener. reset clears only the two fields.
 */
package com.dorteza.pe.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorteza.pe.R;

public class FansActivity$$ViewInjector<T extends FansActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.parent_relative, "field 'parentLayout'");
    target.parentLayout = finder.castView(view, R.id.parent_relative, "field 'parentLayout'");
    view = finder.findRequiredView(source, R.id.focus_list, "field 'myListView'");
    target.myListView = finder.castView(view, R.id.focus_list, "field 'myListView'");
    view = finder.findRequiredView(source, R.id.search_back_btn, "method 'onBack'");
    // The debouncing listener passes the click on to target.onBack, which closes the activity.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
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
