/*
 * Butter Knife injector for BugFeedbackActivity. inject looks up each annotated view by id in the
 * source, casts it to the field's type and stores it on the target, and also wires clicks on
 * rule_layout to ruleClick. reset clears the same seven fields so the target no longer holds the
 * views.
 */
package com.dorteza.pe.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorteza.pe.R;

public class BugFeedbackActivity$$ViewInjector<T extends BugFeedbackActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description when the id is absent, so every bound view
    // must exist in the layout.
    view = finder.findRequiredView(source, R.id.feedback_name, "field 'feedback_name'");
    target.feedback_name = finder.castView(view, R.id.feedback_name, "field 'feedback_name'");
    view = finder.findRequiredView(source, R.id.feedback_phone, "field 'feedback_phone'");
    target.feedback_phone = finder.castView(view, R.id.feedback_phone, "field 'feedback_phone'");
    view = finder.findRequiredView(source, R.id.send_feedback, "field 'send_feedback'");
    target.send_feedback = finder.castView(view, R.id.send_feedback, "field 'send_feedback'");
    view = finder.findRequiredView(source, R.id.search_back_btn, "field 'search_back_btn'");
    target.search_back_btn = finder.castView(view, R.id.search_back_btn, "field 'search_back_btn'");
    view = finder.findRequiredView(source, R.id.text_size, "field 'text_size'");
    target.text_size = finder.castView(view, R.id.text_size, "field 'text_size'");
    view = finder.findRequiredView(source, R.id.feed_back_text, "field 'feed_back_text'");
    target.feed_back_text = finder.castView(view, R.id.feed_back_text, "field 'feed_back_text'");
    view = finder.findRequiredView(source, R.id.rule_layout, "field 'rule_layout' and method 'ruleClick'");
    target.rule_layout = finder.castView(view, R.id.rule_layout, "field 'rule_layout'");
    // The debouncing listener drops rapid repeat clicks before calling ruleClick on the target.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.ruleClick();
        }
      });
  }

  @Override public void reset(T target) {
    target.feedback_name = null;
    target.feedback_phone = null;
    target.send_feedback = null;
    target.search_back_btn = null;
    target.text_size = null;
    target.feed_back_text = null;
    target.rule_layout = null;
  }
}
