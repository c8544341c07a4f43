/*
 * Connects NotifAppActivity to its layout. inject finds the notification list and the title text
 * view by id and stores them on the target. It then sends debounced back-button clicks to onBlcak.
 * reset nulls both fields.
 */
package com.dorteza.pe.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorteza.pe.R;

public class NotifAppActivity$$ViewInjector<T extends com.dorteza.pe.activity.NotifAppActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.notification_list, "field 'myListView'");
    target.myListView = finder.castView(view, R.id.notification_list, "field 'myListView'");
    view = finder.findRequiredView(source, R.id.user_login_textview, "field 'title'");
    target.title = finder.castView(view, R.id.user_login_textview, "field 'title'");
    // The back button is looked up only to attach the click handler and is never stored in a
    // field.
    view = finder.findRequiredView(source, R.id.search_back_btn, "method 'onBlcak'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onBlcak();
        }
      });
  }

  @Override public void reset(T target) {
    target.myListView = null;
    target.title = null;
  }
}
