/*
 * Wires a RegisterActivity's views into its fields and attaches its protocol-button click handler;
 * inject must run after the content view is set, and reset clears the same eight fields again.
 * Each view is looked up by id in the source and then cast to the field's declared type. If a view
 * is missing or has the wrong type, the quoted description goes into the error message.
 */
package com.dorteza.pe.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorteza.pe.R;

public class RegisterActivity$$ViewInjector<T extends com.dorteza.pe.activity.RegisterActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.value, "field 'verify'");
    target.verify = finder.castView(view, R.id.value, "field 'verify'");
    view = finder.findRequiredView(source, R.id.et_referral, "field 'et_referral'");
    target.et_referral = finder.castView(view, R.id.et_referral, "field 'et_referral'");
    view = finder.findRequiredView(source, R.id.tv_industry, "field 'tv_industry'");
    target.tv_industry = finder.castView(view, R.id.tv_industry, "field 'tv_industry'");
    view = finder.findRequiredView(source, R.id.et_realname, "field 'et_realname'");
    target.et_realname = finder.castView(view, R.id.et_realname, "field 'et_realname'");
    view = finder.findRequiredView(source, R.id.search_back_btn, "field 'blackButton'");
    target.blackButton = finder.castView(view, R.id.search_back_btn, "field 'blackButton'");
    view = finder.findRequiredView(source, R.id.registerButton, "field 'registerBtn'");
    target.registerBtn = finder.castView(view, R.id.registerButton, "field 'registerBtn'");
    view = finder.findRequiredView(source, R.id.input_button, "field 'restBtn'");
    target.restBtn = finder.castView(view, R.id.input_button, "field 'restBtn'");
    view = finder.findRequiredView(source, R.id.passwordEditText, "field 'mPassword'");
    target.mPassword = finder.castView(view, R.id.passwordEditText, "field 'mPassword'");
    // The protocol button is not kept in a field; only its listener is attached, and reset leaves
    // this listener in place.
    view = finder.findRequiredView(source, R.id.register_protocol_Button, "method 'onClickProtocol'");
    // The debouncing listener drops clicks that follow another too quickly, so one tap opens the
    // protocol screen once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClickProtocol();
        }
      });
  }

  /**
   * Clears exactly the eight fields that inject assigned; calling it before inject just writes
   * nulls.
   */
  @Override public void reset(T target) {
    target.verify = null;
    target.et_referral = null;
    target.tv_industry = null;
    target.et_realname = null;
    target.blackButton = null;
    target.registerBtn = null;
    target.restBtn = null;
    target.mPassword = null;
  }
}
