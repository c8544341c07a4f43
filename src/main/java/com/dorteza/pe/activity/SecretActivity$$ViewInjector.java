/*
 * Binds the three view fields of SecretActivity to the views found in the source by resource id,
 * casting each one to the field's type. The string given with each lookup names the field in the
 * error raised when a required view is missing. reset sets all three fields back to null.
 */
package com.dorteza.pe.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.dorteza.pe.R;

public class SecretActivity$$ViewInjector<T extends SecretActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.secret_parent, "field 'secret_parent'");
    target.secret_parent = finder.castView(view, R.id.secret_parent, "field 'secret_parent'");
    view = finder.findRequiredView(source, R.id.search_back_btn, "field 'search_back_btn'");
    target.search_back_btn = finder.castView(view, R.id.search_back_btn, "field 'search_back_btn'");
    view = finder.findRequiredView(source, R.id.list_view, "field 'listView'");
    target.listView = finder.castView(view, R.id.list_view, "field 'listView'");
  }

  /**
   * Clearing the fields here means the target no longer holds references to views from the layout
   * it was injected from.
   */
  @Override public void reset(T target) {
    target.secret_parent = null;
    target.search_back_btn = null;
    target.listView = null;
  }
}
