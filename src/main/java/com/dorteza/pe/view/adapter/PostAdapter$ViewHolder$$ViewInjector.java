/*
 * Fills the eight view fields of PostAdapter.ViewHolder by resource id under ButterKnife's
 * Injector contract. inject looks up each view in the source and casts it to the field's type, and
 * reset sets the same fields back to null. The quoted field name is the label used in the error
 * raised when a view is missing or of the wrong type.
 */
package com.dorteza.pe.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorteza.pe.R;

public class PostAdapter$ViewHolder$$ViewInjector<T extends PostAdapter.ViewHolder> implements ButterKnife.Injector<T> {

  /**
   * Each view is required: findRequiredView fails when the id is absent from the source, and
   * castView converts the found view to the type of the field it is assigned to.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.post_tv_postName, "field 'post_tv_postName'");
    target.post_tv_postName = finder.castView(view, R.id.post_tv_postName, "field 'post_tv_postName'");
    view = finder.findRequiredView(source, R.id.post_tv_company, "field 'post_tv_company'");
    target.post_tv_company = finder.castView(view, R.id.post_tv_company, "field 'post_tv_company'");
    view = finder.findRequiredView(source, R.id.post_iv_logo, "field 'post_iv_logo'");
    target.post_iv_logo = finder.castView(view, R.id.post_iv_logo, "field 'post_iv_logo'");
    view = finder.findRequiredView(source, R.id.post_tv_exper, "field 'post_tv_exper'");
    target.post_tv_exper = finder.castView(view, R.id.post_tv_exper, "field 'post_tv_exper'");
    view = finder.findRequiredView(source, R.id.post_tv_cityName, "field 'post_tv_cityName'");
    target.post_tv_cityName = finder.castView(view, R.id.post_tv_cityName, "field 'post_tv_cityName'");
    view = finder.findRequiredView(source, R.id.post_tv_salary, "field 'post_tv_salary'");
    target.post_tv_salary = finder.castView(view, R.id.post_tv_salary, "field 'post_tv_salary'");
    view = finder.findRequiredView(source, R.id.post_tv_education, "field 'post_tv_education'");
    target.post_tv_education = finder.castView(view, R.id.post_tv_education, "field 'post_tv_education'");
    view = finder.findRequiredView(source, R.id.post_tv_time, "field 'post_tv_time'");
    target.post_tv_time = finder.castView(view, R.id.post_tv_time, "field 'post_tv_time'");
  }

  /**
   * Clears every field set by inject so the holder no longer keeps references to the row's views.
   */
  @Override public void reset(T target) {
    target.post_tv_postName = null;
    target.post_tv_company = null;
    target.post_iv_logo = null;
    target.post_tv_exper = null;
    target.post_tv_cityName = null;
    target.post_tv_salary = null;
    target.post_tv_education = null;
    target.post_tv_time = null;
  }
}
