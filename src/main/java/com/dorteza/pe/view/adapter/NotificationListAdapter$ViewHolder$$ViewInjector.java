/*
 * Connects the six fields of the notification row holder to their views by resource id. inject
 * finds each id under the source and casts the view to the field's type, and reset nulls the same
 * fields afterwards.
 */
package com.dorteza.pe.view.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.dorteza.pe.R;

public class NotificationListAdapter$ViewHolder$$ViewInjector<T extends NotificationListAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  /**
   * commImg is cast to ImageView and friend_cir to CircleImageView, so the views with those ids in
   * the layout must be of matching types, or injection fails with the quoted description.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.friend_name, "field 'friend_name'");
    target.friend_name = finder.castView(view, R.id.friend_name, "field 'friend_name'");
    view = finder.findRequiredView(source, R.id.list_view_item_conent, "field 'message_content'");
    target.message_content = finder.castView(view, R.id.list_view_item_conent, "field 'message_content'");
    view = finder.findRequiredView(source, R.id.lib_item_time, "field 'itemTime'");
    target.itemTime = finder.castView(view, R.id.lib_item_time, "field 'itemTime'");
    view = finder.findRequiredView(source, R.id.friend_cir, "field 'friend_cir'");
    target.friend_cir = finder.castView(view, R.id.friend_cir, "field 'friend_cir'");
    view = finder.findRequiredView(source, R.id.comm_img_f, "field 'commImg'");
    target.commImg = finder.castView(view, R.id.comm_img_f, "field 'commImg'");
    view = finder.findRequiredView(source, R.id.comm_content, "field 'commontent'");
    target.commontent = finder.castView(view, R.id.comm_content, "field 'commontent'");
  }

  /**
   * Only the holder's references are dropped; the views stay in their row.
   */
  @Override public void reset(T target) {
    target.friend_name = null;
    target.message_content = null;
    target.itemTime = null;
    target.friend_cir = null;
    target.commImg = null;
    target.commontent = null;
  }
}
