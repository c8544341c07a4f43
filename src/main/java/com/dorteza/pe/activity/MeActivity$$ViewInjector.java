/*
 * Binds MeActivity's layout to its fields and click handlers through ButterKnife's Finder. inject
 * looks up each view id with findRequiredView, casts nine of them into the target's view fields,
 * and gives twelve views a DebouncingOnClickListener that calls one of the target's onClick
 * methods. search_btn and me_img are both stored in a field and made clickable. reset later clears
 * the nine field references, while the listeners stay attached to their views.
 */
package com.dorteza.pe.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorteza.pe.R;
import com.dorteza.pe.view.CircleImageView;

public class MeActivity$$ViewInjector<T extends com.dorteza.pe.activity.MeActivity> implements ButterKnife.Injector<T> {
  /**
   * source is the object passed to ButterKnife.inject, here the activity itself, and finder
   * searches it for each id; findRequiredView fails on an absent id, naming the field or method
   * from the description string, so the bindings after a missing view are not made.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.me_attention_by, "field 'me_attention_by'");
    target.me_attention_by = finder.castView(view, R.id.me_attention_by, "field 'me_attention_by'");
    view = finder.findRequiredView(source, R.id.me_name, "field 'me_name'");
    target.me_name = finder.castView(view, R.id.me_name, "field 'me_name'");
    view = finder.findRequiredView(source, R.id.me_follow, "field 'me_follow'");
    target.me_follow = finder.castView(view, R.id.me_follow, "field 'me_follow'");
    // The description names both the field and the method because this one view fills search_btn
    // and also receives a listener.
    view = finder.findRequiredView(source, R.id.search_btn, "field 'search_btn' and method 'onClickSeting'");
    target.search_btn = finder.castView(view, R.id.search_btn, "field 'search_btn'");
    // DebouncingOnClickListener drops clicks that follow one another in rapid succession, so a
    // quick double tap does not run the handler twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          // target is final so the anonymous listener can capture it; the clicked view p0 is
          // ignored and the handler takes no arguments.
          target.onClickSeting();
        }
      });
    view = finder.findRequiredView(source, R.id.me_sub, "field 'me_sub'");
    target.me_sub = finder.castView(view, R.id.me_sub, "field 'me_sub'");
    view = finder.findRequiredView(source, R.id.me_introduce, "field 'me_introduce'");
    target.me_introduce = finder.castView(view, R.id.me_introduce, "field 'me_introduce'");
    view = finder.findRequiredView(source, R.id.me_attention_to, "field 'me_attention_to'");
    target.me_attention_to = finder.castView(view, R.id.me_attention_to, "field 'me_attention_to'");
    view = finder.findRequiredView(source, R.id.me_money_count, "field 'me_money_count'");
    target.me_money_count = finder.castView(view, R.id.me_money_count, "field 'me_money_count'");
    view = finder.findRequiredView(source, R.id.me_img, "field 'me_img' and method 'onClickUserImg'");
    target.me_img = finder.castView(view, R.id.me_img, "field 'me_img'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickUserImg();
        }
      });
    // From here on, the views have no matching field: they are only looked up and given listeners,
    // with no castView call.
    view = finder.findRequiredView(source, R.id.relative_record, "method 'onClickRecord'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickRecord();
        }
      });
    view = finder.findRequiredView(source, R.id.relative_money, "method 'onClickMoney'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickMoney();
        }
      });
    view = finder.findRequiredView(source, R.id.relative_collect, "method 'onClickCollect'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickCollect();
        }
      });
    view = finder.findRequiredView(source, R.id.relative_resume, "method 'onClickResume'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickResume();
        }
      });
    view = finder.findRequiredView(source, R.id.relative_follow, "method 'onClickFollow'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickFollow();
        }
      });
    view = finder.findRequiredView(source, R.id.relative_black, "method 'onClickBlack'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickBlack();
        }
      });
    view = finder.findRequiredView(source, R.id.relative_friends, "method 'onClickFriends'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickFriends();
        }
      });
    view = finder.findRequiredView(source, R.id.relative_attention_to, "method 'onClickAttentionTo'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickAttentionTo();
        }
      });
    view = finder.findRequiredView(source, R.id.relative_attention_by, "method 'onClickAttentionBy'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickAttentionBy();
        }
      });
    view = finder.findRequiredView(source, R.id.linear_userinfo, "method 'onClickUserInfo'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickUserInfo();
        }
      });
  }

  /**
   * Only field references are nulled; the listeners set in inject remain on their views and still
   * hold the captured target.
   */
  @Override public void reset(T target) {
    target.me_attention_by = null;
    target.me_name = null;
    target.me_follow = null;
    target.search_btn = null;
    target.me_sub = null;
    target.me_introduce = null;
    target.me_attention_to = null;
    target.me_money_count = null;
    target.me_img = null;
  }
}
