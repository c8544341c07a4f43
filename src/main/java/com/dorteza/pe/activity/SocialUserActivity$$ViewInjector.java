/*
 * Binds the two views of the user-list screen to its target: inject looks each id up in the source
 * through the finder, which requires the view to exist and casts it to the field's type, and reset
 * sets both fields back to null.
 */
package com.dorteza.pe.activity;

import android.view.View;
import android.widget.ImageButton;

import butterknife.ButterKnife;

import com.dorteza.pe.R;
import com.dorteza.pe.chat.view.BaseListView;

public class SocialUserActivity$$ViewInjector<T extends com.dorteza.pe.activity.SocialUserActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.search_back_btn, "field 'search_back_btn'");
    target.search_back_btn = (ImageButton) finder.castView(view, R.id.search_back_btn, "field 'search_back_btn'");
    view = finder.findRequiredView(source, R.id.user_list, "field 'listView'");
    target.listView = (BaseListView) finder.castView(view, R.id.user_list, "field 'listView'");
  }

  @Override public void reset(T target) {
    target.search_back_btn = null;
    target.listView = null;
  }
}
