/*
 * A ButterKnife injector for BlackListAdapter.ViewHolder. inject looks up each of the five views
 * by id in the source view and casts it into the matching holder field. findRequiredView fails if
 * an id is missing from the layout. reset sets all five fields back to null.
 */
package com.dorteza.pe.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorteza.pe.R;
import com.dorteza.pe.view.CircleImageView;

public class BlackListAdapter$ViewHolder$$ViewInjector<T extends BlackListAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  /**
   * The description strings name the field and are used only in the error message when a view is
   * missing or of the wrong type.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.friend_company, "field 'friend_company'");
    target.friend_company = finder.castView(view, R.id.friend_company, "field 'friend_company'");
    view = finder.findRequiredView(source, R.id.friend_cir, "field 'friend_cir'");
    target.friend_cir = finder.castView(view, R.id.friend_cir, "field 'friend_cir'");
    view = finder.findRequiredView(source, R.id.iv_delete, "field 'iv_delete'");
    target.iv_delete = finder.castView(view, R.id.iv_delete, "field 'iv_delete'");
    view = finder.findRequiredView(source, R.id.friend_name, "field 'friend_name'");
    target.friend_name = finder.castView(view, R.id.friend_name, "field 'friend_name'");
    view = finder.findRequiredView(source, R.id.message_content, "field 'message_content'");
    target.message_content = finder.castView(view, R.id.message_content, "field 'message_content'");
  }

  @Override public void reset(T target) {
    target.friend_company = null;
    target.friend_cir = null;
    target.iv_delete = null;
    target.friend_name = null;
    target.message_content = null;
  }
}
