/*
 * Binds the four search-form views of RewardSearchOptionActivity into its fields by resource id,
 * using Butter Knife's Injector contract. inject looks up each view and casts it to the field's
 * type, and reset sets the same four fields back to null. The quoted field names appear only in
 * Butter Knife's error messages when a view is missing or of the wrong type.
 */
package com.dorteza.pe.reward.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorteza.pe.R;

public class RewardSearchOptionActivity$$ViewInjector<T extends RewardSearchOptionActivity> implements ButterKnife.Injector<T> {

  /**
   * findRequiredView fails when an id is absent from the source, so all four ids must exist in the
   * inflated layout.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.txtRewardSearchArea, "field 'txtSearchArea'");
    target.txtSearchArea = (TextView) finder.castView(view, R.id.txtRewardSearchArea, "field 'txtSearchArea'");
    view = (View) finder.findRequiredView(source, R.id.txtRewardSearchIndustry, "field 'txtSearchIndustry'");
    target.txtSearchIndustry = (TextView) finder.castView(view, R.id.txtRewardSearchIndustry, "field 'txtSearchIndustry'");
    view = (View) finder.findRequiredView(source, R.id.txtRewardSearchType, "field 'txtSearchType'");
    target.txtSearchType = (TextView) finder.castView(view, R.id.txtRewardSearchType, "field 'txtSearchType'");
    view = (View) finder.findRequiredView(source, R.id.edtRewardSearchKey, "field 'edtSearchKey'");
    target.edtSearchKey = (EditText) finder.castView(view, R.id.edtRewardSearchKey, "field 'edtSearchKey'");
  }

  /**
   * Drops every field set by inject so the target no longer holds these views.
   */
  @Override public void reset(T target) {
    target.txtSearchArea = null;
    target.txtSearchIndustry = null;
    target.txtSearchType = null;
    target.edtSearchKey = null;
  }
}
