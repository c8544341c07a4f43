/*
 * Binds the five views of a friend-list row to the matching fields of
 * FriendListAdapter.ViewHolder, and clears them again. inject looks up each id in source through
 * the ButterKnife finder, then casts the view to the field's type. The quoted text names the field
 * in the finder's error message when a required view is absent. reset nulls the same fields, so
 * the holder stops referring to the row's views.
 */
package com.dorteza.pe.view.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorteza.pe.R;
import com.dorteza.pe.view.CircleImageView;

public class FriendListAdapter$ViewHolder$$ViewInjector<T extends FriendListAdapter.ViewHolder> implements ButterKnife.Injector<T> {
   public FriendListAdapter$ViewHolder$$ViewInjector() {
   }

   /**
    * Ids do not match field names one to one: R.id.message_content fills sign_mark, R.id.catalog
    * fills tvLetter and R.id.friend_cir fills userImg.
    */
   public void inject(ButterKnife.Finder finder, T target, Object source) {
      View view = (View)finder.findRequiredView(source, R.id.friend_cir, "field 'userImg'");
      target.userImg = (CircleImageView)finder.castView(view, R.id.friend_cir, "field 'userImg'");
      view = (View)finder.findRequiredView(source, R.id.message_content, "field 'sign_mark'");
      target.sign_mark = (TextView)finder.castView(view, R.id.message_content, "field 'sign_mark'");
      view = (View)finder.findRequiredView(source, R.id.friend_company, "field 'friend_company'");
      target.friend_company = (TextView)finder.castView(view, R.id.friend_company, "field 'friend_company'");
      view = (View)finder.findRequiredView(source, R.id.catalog, "field 'tvLetter'");
      target.tvLetter = (TextView)finder.castView(view, R.id.catalog, "field 'tvLetter'");
      view = (View)finder.findRequiredView(source, R.id.friend_name, "field 'friend_name'");
      target.friend_name = (TextView)finder.castView(view, R.id.friend_name, "field 'friend_name'");
   }

   /**
    * Clears exactly the five fields that inject sets.
    */
   public void reset(T target) {
      target.userImg = null;
      target.sign_mark = null;
      target.friend_company = null;
      target.tvLetter = null;
      target.friend_name = null;
   }
}
