/*
 * Binds the three text views of a notification-app row holder by resource id. inject looks each
 * one up under the source and casts it to the field type, and reset nulls the same fields.
 */
package com.dorteza.pe.view.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.dorteza.pe.R;

public class NotifAppListAdapter$ViewHolder$$ViewInjector<T extends NotifAppListAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  /**
   * A missing id stops injection, with the quoted field description as the error text.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lib_item_conent, "field 'message_content'");
    target.message_content = finder.castView(view, R.id.lib_item_conent, "field 'message_content'");
    view = finder.findRequiredView(source, R.id.lib_item_time, "field 'itemTime'");
    target.itemTime = finder.castView(view, R.id.lib_item_time, "field 'itemTime'");
    view = finder.findRequiredView(source, R.id.title_name, "field 'title_name'");
    target.title_name = finder.castView(view, R.id.title_name, "field 'title_name'");
  }

  @Override public void reset(T target) {
    target.message_content = null;
    target.itemTime = null;
    target.title_name = null;
  }
}
