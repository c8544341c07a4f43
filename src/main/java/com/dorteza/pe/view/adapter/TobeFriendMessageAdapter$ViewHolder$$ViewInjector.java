/*
 * Binds the five views of TobeFriendMessageAdapter.ViewHolder from a row view by resource id;
 * ButterKnife runs it when the holder's constructor calls ButterKnife.inject. findRequiredView
 * fails with the given field description if the layout lacks an id. castView casts the found view
 * to the field's type.
 */
package com.dorteza.pe.view.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.dorteza.pe.R;

public class TobeFriendMessageAdapter$ViewHolder$$ViewInjector<T extends TobeFriendMessageAdapter.ViewHolder>
    implements ButterKnife.Injector<T> {

  @Override
  public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.message_name, "field 'message_name'");
    target.message_name = finder.castView(view, R.id.message_name, "field 'message_name'");
    view = finder.findRequiredView(source, R.id.message_cir, "field 'userImg'");
    target.userImg = finder.castView(view, R.id.message_cir, "field 'userImg'");
    view = finder.findRequiredView(source, R.id.ll_agree, "field 'll_agree'");
    target.ll_agree = finder.castView(view, R.id.ll_agree, "field 'll_agree'");
    view = finder.findRequiredView(source, R.id.ll_agree_add, "field 'agreeTv'");
    target.agreeTv = finder.castView(view, R.id.ll_agree_add, "field 'agreeTv'");
    view = finder.findRequiredView(source, R.id.message_content, "field 'message_content'");
    target.message_content = finder.castView(view, R.id.message_content, "field 'message_content'");
  }

  @Override
  public void reset(T target) {
    target.message_name = null;
    target.userImg = null;
    target.ll_agree = null;
    target.agreeTv = null;
    target.message_content = null;
  }
}
