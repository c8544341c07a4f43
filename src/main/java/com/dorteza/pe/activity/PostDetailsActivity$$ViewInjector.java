/*
 * Wires PostDetailsActivity's views for ButterKnife. inject binds textView to R.id.title_text and
 * sends clicks on the back button to onBlack through a debouncing listener, while reset clears
 * only textView.
 */
package com.dorteza.pe.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorteza.pe.R;

public class PostDetailsActivity$$ViewInjector<T extends com.dorteza.pe.activity.PostDetailsActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_text, "field 'textView'");
    target.textView = finder.castView(view, R.id.title_text, "field 'textView'");
    // The back button is a required view, so a layout without search_back_btn makes inject fail.
    view = finder.findRequiredView(source, R.id.search_back_btn, "method 'onBlack'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onBlack();
        }
      });
  }

  @Override public void reset(T target) {
    target.textView = null;
  }
}
