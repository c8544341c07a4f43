/*
 * Binds MeInfoEditActivity's three view fields and its two click handlers to views looked up in
 * the source. inject finds each id as a required view, then either casts it and assigns it to the
 * target field or wraps a target method in a click listener. reset nulls only the three fields.
 */
package com.dorteza.pe.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorteza.pe.R;

public class MeInfoEditActivity$$ViewInjector<T extends com.dorteza.pe.activity.MeInfoEditActivity>
implements ButterKnife.Injector<T> {

  @Override public void inject(final ButterKnife.Finder finder,
      final T target, Object source) {
    View view;
    // findRequiredView fails if the id is absent, and the quoted text names the field or method in
    // that failure message.
    view = (View) finder.findRequiredView(source, R.id.me_info_edit,
        "field 'editName'");
    target.editName = finder.castView(view, R.id.me_info_edit, "field 'editName'");

    view = (View) finder.findRequiredView(source, R.id.title_text,
            "field 'title_text'");
    target.title_text = finder.castView(view, R.id.title_text, "field 'title_text'");

    view = (View) finder.findRequiredView(source, R.id.me_info_hit,
            "field 'hit'");
    target.hit = finder.castView(view, R.id.me_info_hit, "field 'hit'");

    view = (View) finder.findRequiredView(source, R.id.search_back_btn,
            "method 'onClickBlack'");
    // DebouncingOnClickListener drops rapid repeat clicks before it calls doClick, so the handler
    // does not run twice for one burst of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClickBlack();
      }
    });


    view = (View) finder.findRequiredView(source, R.id.title_bar_right_btn,
            "method 'OnClickSave'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.OnClickSave();
      }
    });
  }

  @Override public void reset(T target) {
    target.editName = null;
    target.title_text = null;
    target.hit = null;
  }
}
