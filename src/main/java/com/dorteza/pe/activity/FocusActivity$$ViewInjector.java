package com.dorteza.pe.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorteza.pe.R;

/**
 * Binds the fields and attaches onBack to search_back_btn. DebouncingOnClickListener ignores rapid
 * repeat clicks, so onBack does not run twice for one double tap. Every id must be in the layout,
 * or findRequiredView fails.
 */
public class FocusActivity$$ViewInjector<T extends FocusActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.search_back_btn, "method 'onBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onBack();
      }
    });
    view = finder.findRequiredView(source, R.id.focus_list, "field 'myListView'");
    target.myListView = finder.castView(view, R.id.focus_list, "field 'myListView'");
    view = finder.findRequiredView(source, R.id.user_login_textview, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.user_login_textview, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.parent_relative, "field 'parentLayout'");
    target.parentLayout = finder.castView(view, R.id.parent_relative, "field 'parentLayout'");
  }

  /**
   * Clears only the fields. The click listener on search_back_btn stays attached.
   */
  @Override public void reset(T target) {
    target.myListView = null;
    target.titleView = null;
    target.parentLayout = null;
  }
}
