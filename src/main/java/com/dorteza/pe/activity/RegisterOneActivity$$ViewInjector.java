/*
 * Binds RegisterOneActivity's five views by id to its fields, casting each view to the field's
 * type; a missing or mistyped view fails with the quoted description in the message. inject must
 * run after the layout is set, and reset nulls the same five fields.
 */
package com.dorteza.pe.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.dorteza.pe.R;

public class RegisterOneActivity$$ViewInjector<T extends com.dorteza.pe.activity.RegisterOneActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_check, "field 'check_code'");
    target.check_code = finder.castView(view, R.id.et_check, "field 'check_code'");
    view = finder.findRequiredView(source, R.id.iv_check_code, "field 'iv_check_code'");
    target.iv_check_code = finder.castView(view, R.id.iv_check_code, "field 'iv_check_code'");
    view = finder.findRequiredView(source, R.id.tv_next, "field 'tv_next'");
    target.tv_next = finder.castView(view, R.id.tv_next, "field 'tv_next'");
    view = finder.findRequiredView(source, R.id.search_back_btn, "field 'search_back_btn'");
    target.search_back_btn = finder.castView(view, R.id.search_back_btn, "field 'search_back_btn'");
    // The phone field is the input that both the account check and the SMS request read from.
    view = finder.findRequiredView(source, R.id.et_email_phone, "field 'et_email_phone'");
    target.et_email_phone = finder.castView(view, R.id.et_email_phone, "field 'et_email_phone'");
  }

  @Override public void reset(T target) {
    target.check_code = null;
    target.iv_check_code = null;
    target.tv_next = null;
    target.search_back_btn = null;
    target.et_email_phone = null;
  }
}
