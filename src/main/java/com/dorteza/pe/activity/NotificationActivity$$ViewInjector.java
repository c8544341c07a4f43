/*
 * Connects NotificationActivity to its layout. inject finds the notification list by id, stores it
 * in myListView and sends debounced back-button clicks to onBlcak; reset clears only myListView.
 */
package com.dorteza.pe.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorteza.pe.R;

public class NotificationActivity$$ViewInjector<T extends com.dorteza.pe.activity.NotificationActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.notification_list, "field 'myListView'");
    target.myListView = finder.castView(view, R.id.notification_list, "field 'myListView'");
    // Looked up only for its click listener, so no field or reset step exists for it.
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
  }
}
