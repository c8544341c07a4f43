/*
 * Binds DiscussActivity's view fields: inject looks up the list and the back button by id and
 * casts each one, and findRequiredView fails, naming the field, if either view is missing. reset
 * sets both fields back to null.
 */
package com.dorteza.pe.activity;

import android.view.View;
import android.widget.ImageButton;

import butterknife.ButterKnife;

import com.dorteza.pe.R;
import com.dorteza.pe.view.RefreshListView;

public class DiscussActivity$$ViewInjector<T extends DiscussActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.contacts_list, "field 'myListView'");
    target.myListView = finder.castView(view, R.id.contacts_list, "field 'myListView'");
    view = finder.findRequiredView(source, R.id.ib_back, "field 'ib_back'");
    target.ib_back = finder.castView(view, R.id.ib_back, "field 'ib_back'");
  }

  @Override public void reset(T target) {
    target.myListView = null;
    target.ib_back = null;
  }
}
