/*
 * Binds FriendListActivity's eight view fields to their layout views and clears them again. inject
 * looks up each id in source through the ButterKnife finder, which fails with the quoted field
 * description when a required view is absent. It then casts each view to its field's type. reset
 * sets the same eight fields back to null so the activity keeps no views after release.
 */
package com.dorteza.pe.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorteza.pe.R;
import com.dorteza.pe.view.contact.SideBar;

public class FriendListActivity$$ViewInjector<T extends FriendListActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.ll_searchText, "field 'll_searchText'");
    target.ll_searchText = (LinearLayout) finder.castView(view, R.id.ll_searchText, "field 'll_searchText'");
    view = (View) finder.findRequiredView(source, R.id.dialog, "field 'dialog'");
    target.dialog = (TextView) finder.castView(view, R.id.dialog, "field 'dialog'");
    view = (View) finder.findRequiredView(source, R.id.add_friend, "field 'add_friend'");
    target.add_friend = (ImageButton) finder.castView(view, R.id.add_friend, "field 'add_friend'");
    view = (View) finder.findRequiredView(source, R.id.search_plate, "field 'search_plate'");
    target.search_plate = (EditText) finder.castView(view, R.id.search_plate, "field 'search_plate'");
    // The sidrbar id feeds the sideBar field; the description names the field rather than the id,
    // so a failure points at the Java member.
    view = (View) finder.findRequiredView(source, R.id.sidrbar, "field 'sideBar'");
    target.sideBar = (SideBar) finder.castView(view, R.id.sidrbar, "field 'sideBar'");
    // myListView binds to follow_target_listview, which FollowTargetActivity also uses, each
    // within its own layout.
    view = (View) finder.findRequiredView(source, R.id.follow_target_listview, "field 'myListView'");
    target.myListView = (ListView) finder.castView(view, R.id.follow_target_listview, "field 'myListView'");
    view = (View) finder.findRequiredView(source, R.id.search_back_btn, "field 'search_back_btn'");
    target.search_back_btn = (ImageButton) finder.castView(view, R.id.search_back_btn, "field 'search_back_btn'");
    view = (View) finder.findRequiredView(source, R.id.text_search_button, "field 'text_search_button'");
    target.text_search_button = (ImageButton) finder.castView(view, R.id.text_search_button, "field 'text_search_button'");
  }

  @Override public void reset(T target) {
    // Must list the same fields as inject, so that none keeps a view after reset.
    target.ll_searchText = null;
    target.dialog = null;
    target.add_friend = null;
    target.search_plate = null;
    target.sideBar = null;
    target.myListView = null;
    target.search_back_btn = null;
    target.text_search_button = null;
  }
}
