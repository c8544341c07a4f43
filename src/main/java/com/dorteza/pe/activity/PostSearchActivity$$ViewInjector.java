/*
 * Binds each of the eight view fields of PostSearchActivity to the view with its layout id,
 * searching inside source, and reset sets the same eight fields back to null. The fields are
 * usable only after ButterKnife.inject runs inject. findRequiredView throws an exception naming
 * the field when an id is absent, and castView converts the found View to the field's declared
 * type.
 */
package com.dorteza.pe.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorteza.pe.R;
import com.dorteza.pe.view.MyGridView;

public class PostSearchActivity$$ViewInjector<T extends com.dorteza.pe.activity.PostSearchActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.gv_industry, "field 'gv_industry'");
    target.gv_industry = finder.castView(view, R.id.gv_industry, "field 'gv_industry'");
    view = finder.findRequiredView(source, R.id.post_search_search, "field 'searchBtn'");
    target.searchBtn = finder.castView(view, R.id.post_search_search, "field 'searchBtn'");
    view = finder.findRequiredView(source, R.id.post_search_city, "field 'post_search_city'");
    target.post_search_city = finder.castView(view, R.id.post_search_city, "field 'post_search_city'");
    // The view with id post_search_empty is stored in the field cancelBtn, so the error text names
    // cancelBtn rather than the id.
    view = finder.findRequiredView(source, R.id.post_search_empty, "field 'cancelBtn'");
    target.cancelBtn = finder.castView(view, R.id.post_search_empty, "field 'cancelBtn'");
    view = finder.findRequiredView(source, R.id.post_search_cancel, "field 'post_search_cancel'");
    target.post_search_cancel = finder.castView(view, R.id.post_search_cancel, "field 'post_search_cancel'");
    view = finder.findRequiredView(source, R.id.post_search_et, "field 'post_search_et'");
    target.post_search_et = finder.castView(view, R.id.post_search_et, "field 'post_search_et'");
    view = finder.findRequiredView(source, R.id.gv_salary, "field 'gv_salary'");
    target.gv_salary = finder.castView(view, R.id.gv_salary, "field 'gv_salary'");
    view = finder.findRequiredView(source, R.id.gv_exper, "field 'gv_exper'");
    target.gv_exper = finder.castView(view, R.id.gv_exper, "field 'gv_exper'");
  }

  /**
   * Runs on unbinding; clearing the fields drops the target's references to its views.
   */
  @Override public void reset(T target) {
    target.gv_industry = null;
    target.searchBtn = null;
    target.post_search_city = null;
    target.cancelBtn = null;
    target.post_search_cancel = null;
    target.post_search_et = null;
    target.gv_salary = null;
    target.gv_exper = null;
  }
}
