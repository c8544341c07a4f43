/*
 * Binds each field of the news-row holder to its view by resource id. inject looks up every id
 * under the given source through the ButterKnife finder and casts the found view to the field's
 * declared type. reset nulls the same nine fields, so the holder stops referencing its views.
 */
package com.dorteza.pe.view.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.dorteza.pe.R;

public class NewsListAdapter$ViewHolder$$ViewInjector<T extends NewsListAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  /**
   * Each lookup and its cast use the same id. The quoted field description only appears in the
   * error raised when the layout lacks that id or when the view's type does not match the field.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lib_item_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.lib_item_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.story_comment_count, "field 'commentLayout'");
    target.commentLayout = finder.castView(view, R.id.story_comment_count, "field 'commentLayout'");
    view = finder.findRequiredView(source, R.id.lib_img_container, "field 'tvImg'");
    target.tvImg = finder.castView(view, R.id.lib_img_container, "field 'tvImg'");
    view = finder.findRequiredView(source, R.id.socail_user_img, "field 'userImg'");
    target.userImg = finder.castView(view, R.id.socail_user_img, "field 'userImg'");
    view = finder.findRequiredView(source, R.id.lib_item_area, "field 'tvUserArea'");
    target.tvUserArea = finder.castView(view, R.id.lib_item_area, "field 'tvUserArea'");
    view = finder.findRequiredView(source, R.id.lib_item_user, "field 'tvUserName'");
    target.tvUserName = finder.castView(view, R.id.lib_item_user, "field 'tvUserName'");
    view = finder.findRequiredView(source, R.id.list_view_item_conent, "field 'tvContext'");
    target.tvContext = finder.castView(view, R.id.list_view_item_conent, "field 'tvContext'");
    view = finder.findRequiredView(source, R.id.story_favorite_count, "field 'story_favorite_count'");
    target.story_favorite_count = finder.castView(view, R.id.story_favorite_count, "field 'story_favorite_count'");
    view = finder.findRequiredView(source, R.id.lib_item_sub, "field 'tvUserSub'");
    target.tvUserSub = finder.castView(view, R.id.lib_item_sub, "field 'tvUserSub'");
  }

  /**
   * Clears exactly the fields that inject assigned and leaves the views themselves untouched.
   */
  @Override public void reset(T target) {
    target.tvTime = null;
    target.commentLayout = null;
    target.tvImg = null;
    target.userImg = null;
    target.tvUserArea = null;
    target.tvUserName = null;
    target.tvContext = null;
    target.story_favorite_count = null;
    target.tvUserSub = null;
  }
}
