/*
 * Binds the nine view fields of DevinRewardAdapter.ViewHolder to views in a reward row, and clears
 * them again. inject looks up each id in the source with the finder, casts the found view to the
 * field's declared type and stores it on the target. reset nulls the same fields so the holder
 * stops holding the views. The ids and field names here must match the @InjectView annotations on
 * the holder.
 */
package com.dorteza.pe.activity.devin;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorteza.pe.R;
import com.dorteza.pe.view.CircleImageView;

/**
 * The type parameter lets this injector fill any subclass of the holder, since it only touches
 * fields declared on the holder.
 */
public class DevinRewardAdapter$ViewHolder$$ViewInjector<T extends DevinRewardAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  /**
   * Every lookup is required, so ButterKnife fails with the quoted field description in its
   * message when an id is missing from the row layout, instead of leaving the field null.
   */
  @Override public void inject(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.devin_item_reward_myicon, "field 'ivMyIcon'");
    target.ivMyIcon = (ImageView) finder.castView(view, R.id.devin_item_reward_myicon, "field 'ivMyIcon'");
    view = finder.findRequiredView(source, R.id.devin_item_reward_other_time, "field 'txTime'");
    target.txTime = (TextView) finder.castView(view, R.id.devin_item_reward_other_time, "field 'txTime'");
    view = finder.findRequiredView(source, R.id.devin_item_reward_other_explain, "field 'txExplain'");
    target.txExplain = (TextView) finder.castView(view, R.id.devin_item_reward_other_explain, "field 'txExplain'");
    view = finder.findRequiredView(source, R.id.devin_item_reward_other_explain_tx, "field 'txExplainTx'");
    target.txExplainTx = (TextView) finder.castView(view, R.id.devin_item_reward_other_explain_tx, "field 'txExplainTx'");
    view = finder.findRequiredView(source, R.id.devin_item_reward_other_name, "field 'txName'");
    target.txName = (TextView) finder.castView(view, R.id.devin_item_reward_other_name, "field 'txName'");
    view = finder.findRequiredView(source, R.id.devin_item_reward_other_icon, "field 'ivOtherIcon'");
    target.ivOtherIcon = (CircleImageView) finder.castView(view, R.id.devin_item_reward_other_icon, "field 'ivOtherIcon'");
    view = finder.findRequiredView(source, R.id.devin_item_reward_model, "field 'txModel'");
    target.txModel = (TextView) finder.castView(view, R.id.devin_item_reward_model, "field 'txModel'");
    view = finder.findRequiredView(source, R.id.devin_item_reward_need, "field 'txNeed'");
    target.txNeed = (TextView) finder.castView(view, R.id.devin_item_reward_need, "field 'txNeed'");
    view = finder.findRequiredView(source, R.id.devin_item_reward_other_industry, "field 'txIndustry'");
    target.txIndustry = (TextView) finder.castView(view, R.id.devin_item_reward_other_industry, "field 'txIndustry'");
  }

  /**
   * Sets each field assigned in inject back to null, so a field added there needs a matching line
   * here.
   */
  @Override public void reset(T target) {
    target.ivMyIcon = null;
    target.txTime = null;
    target.txExplain = null;
    target.txExplainTx = null;
    target.txName = null;
    target.ivOtherIcon = null;
    target.txModel = null;
    target.txNeed = null;
    target.txIndustry = null;
  }
}
