/*
 * Binds the view fields of PersonDetailInfoActivity to views found by resource id in the given
 * source, and routes clicks on some of those views to the activity's handler methods. inject finds
 * each view with findRequiredView and casts it to the field's declared type with castView. For
 * click bindings it attaches a DebouncingOnClickListener that calls the matching no-argument
 * method on the target. reset clears the same twenty fields that inject assigns. The activity
 * calls inject right after setContentView, because every lookup here is required and needs the
 * inflated layout.
 */
package com.dorteza.pe.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorteza.pe.R;
import com.dorteza.pe.view.CircleImageView;

public class PersonDetailInfoActivity$$ViewInjector<T extends com.dorteza.pe.activity.PersonDetailInfoActivity> implements ButterKnife.Injector<T> {
  /**
   * Each required view is looked up once. The local `view` is reused so that one lookup can serve
   * both the field assignment and the click listener for the same id.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string is what ButterKnife puts in its exception if the id is missing or the
    // cast fails, so a layout change that drops a view fails fast with the field's name.
    view = finder.findRequiredView(source, R.id.person_name, "field 'person_name'");
    target.person_name = (TextView) finder.castView(view, R.id.person_name, "field 'person_name'");
    view = finder.findRequiredView(source, R.id.person_signature, "field 'person_signature'");
    target.person_signature = (TextView) finder.castView(view, R.id.person_signature, "field 'person_signature'");
    view = finder.findRequiredView(source, R.id.rl_bottom, "field 'rl_bottom'");
    target.rl_bottom = (LinearLayout) finder.castView(view, R.id.rl_bottom, "field 'rl_bottom'");
    view = finder.findRequiredView(source, R.id.add_friend, "field 'add_friend'");
    target.add_friend = (TextView) finder.castView(view, R.id.add_friend, "field 'add_friend'");
    view = finder.findRequiredView(source, R.id.person_gender, "field 'person_gender'");
    target.person_gender = (TextView) finder.castView(view, R.id.person_gender, "field 'person_gender'");
    view = finder.findRequiredView(source, R.id.person_fans, "field 'person_fans'");
    target.person_fans = (TextView) finder.castView(view, R.id.person_fans, "field 'person_fans'");
    view = finder.findRequiredView(source, R.id.person_phone, "field 'person_phone'");
    target.person_phone = (TextView) finder.castView(view, R.id.person_phone, "field 'person_phone'");
    // right_search_btn is both a field and a click target, so the description names both, and the
    // listener is attached to the same view the field holds.
    view = finder.findRequiredView(source, R.id.right_search_btn, "field 'right_search_btn' and method 'onBlack'");
    target.right_search_btn = (Button) finder.castView(view, R.id.right_search_btn, "field 'right_search_btn'");
    // The debouncing listener lets a rapid double tap fire the handler once, so an action such as
    // onBlack does not start two blacklist tasks.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onBlack();
        }
      });
    view = finder.findRequiredView(source, R.id.person_city_industy, "field 'person_city_industy'");
    target.person_city_industy = (TextView) finder.castView(view, R.id.person_city_industy, "field 'person_city_industy'");
    // imClientStateView is declared as a plain View, so it is assigned without castView.
    view = finder.findRequiredView(source, R.id.im_client_state_view, "field 'imClientStateView'");
    target.imClientStateView = view;
    view = finder.findRequiredView(source, R.id.person_email, "field 'person_email'");
    target.person_email = (TextView) finder.castView(view, R.id.person_email, "field 'person_email'");
    view = finder.findRequiredView(source, R.id.person_resmue_lable, "field 'person_resmue_lable'");
    target.person_resmue_lable = (TextView) finder.castView(view, R.id.person_resmue_lable, "field 'person_resmue_lable'");
    view = finder.findRequiredView(source, R.id.person_focus_tv, "field 'focusTv'");
    target.focusTv = (TextView) finder.castView(view, R.id.person_focus_tv, "field 'focusTv'");
    view = finder.findRequiredView(source, R.id.send_message, "field 'send_message'");
    target.send_message = (TextView) finder.castView(view, R.id.send_message, "field 'send_message'");
    view = finder.findRequiredView(source, R.id.person_trends, "field 'person_trends'");
    target.person_trends = (TextView) finder.castView(view, R.id.person_trends, "field 'person_trends'");
    // The id is focus_layout_gv, not focus_layout. focus_layout is a separate view bound further
    // down to onFocus.
    view = finder.findRequiredView(source, R.id.focus_layout_gv, "field 'focusLayout' and method 'onFocusLayout'");
    target.focusLayout = (LinearLayout) finder.castView(view, R.id.focus_layout_gv, "field 'focusLayout'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onFocusLayout();
        }
      });
    view = finder.findRequiredView(source, R.id.search_back_btn, "field 'search_back_btn'");
    target.search_back_btn = (ImageButton) finder.castView(view, R.id.search_back_btn, "field 'search_back_btn'");
    view = finder.findRequiredView(source, R.id.person_company_post, "field 'person_company_post'");
    target.person_company_post = (TextView) finder.castView(view, R.id.person_company_post, "field 'person_company_post'");
    view = finder.findRequiredView(source, R.id.person_attention, "field 'person_attention'");
    target.person_attention = (TextView) finder.castView(view, R.id.person_attention, "field 'person_attention'");
    view = finder.findRequiredView(source, R.id.person_cir, "field 'person_cir'");
    target.person_cir = (CircleImageView) finder.castView(view, R.id.person_cir, "field 'person_cir'");
    // Views bound only to a method, with no field, skip castView and have nothing to clear in
    // reset.
    view = finder.findRequiredView(source, R.id.relative_resume, "method 'onResumeLayout'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onResumeLayout();
        }
      });
    view = finder.findRequiredView(source, R.id.right_edit_btn, "method 'onEditBlack'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onEditBlack();
        }
      });
    view = finder.findRequiredView(source, R.id.news_layout, "method 'onNews'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onNews();
        }
      });
    view = finder.findRequiredView(source, R.id.focus_layout, "method 'onFocus'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onFocus();
        }
      });
    view = finder.findRequiredView(source, R.id.fans_layout, "method 'onFans'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onFans();
        }
      });
  }

  /**
   * Only the field references are nulled. The click listeners set in inject stay on the views, and
   * they still hold the target.
   */
  @Override public void reset(T target) {
    target.person_name = null;
    target.person_signature = null;
    target.rl_bottom = null;
    target.add_friend = null;
    target.person_gender = null;
    target.person_fans = null;
    target.person_phone = null;
    target.right_search_btn = null;
    target.person_city_industy = null;
    target.imClientStateView = null;
    target.person_email = null;
    target.person_resmue_lable = null;
    target.focusTv = null;
    target.send_message = null;
    target.person_trends = null;
    target.focusLayout = null;
    target.search_back_btn = null;
    target.person_company_post = null;
    target.person_attention = null;
    target.person_cir = null;
  }
}
