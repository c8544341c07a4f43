/*
 * Binds and clears the seven views of a DevinCollectAdapter row holder. inject pairs each
 * devin_item_collect_* id found in source with one holder field and casts the view to that field's
 * type: TextView, or CircleImageView for ivIcon. reset nulls all seven fields. The source is the
 * row view passed to the ViewHolder constructor, so each newly inflated row is searched once, and
 * its holder is then reused while that row is recycled.
 */
package com.dorteza.pe.activity.devin;

import android.view.View;

import butterknife.ButterKnife;

import com.dorteza.pe.R;

public class DevinCollectAdapter$ViewHolder$$ViewInjector<T extends com.dorteza.pe.activity.devin.DevinCollectAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView fails if the id is absent and names the field in the quoted text, so the
    // row layout must contain every id used here.
    view = finder.findRequiredView(source, R.id.devin_item_collect_price, "field 'txPrice'");
    target.txPrice = finder.castView(view, R.id.devin_item_collect_price, "field 'txPrice'");
    view = finder.findRequiredView(source, R.id.devin_item_collect_model, "field 'txModel'");
    target.txModel = finder.castView(view, R.id.devin_item_collect_model, "field 'txModel'");
    view = finder.findRequiredView(source, R.id.devin_item_collect_from, "field 'txFrom'");
    target.txFrom = finder.castView(view, R.id.devin_item_collect_from, "field 'txFrom'");
    view = finder.findRequiredView(source, R.id.devin_item_collect_icon, "field 'ivIcon'");
    target.ivIcon = finder.castView(view, R.id.devin_item_collect_icon, "field 'ivIcon'");
    view = finder.findRequiredView(source, R.id.devin_item_collect_intro, "field 'txIntro'");
    target.txIntro = finder.castView(view, R.id.devin_item_collect_intro, "field 'txIntro'");
    view = finder.findRequiredView(source, R.id.devin_item_collect_name, "field 'txName'");
    target.txName = finder.castView(view, R.id.devin_item_collect_name, "field 'txName'");
    view = finder.findRequiredView(source, R.id.devin_item_collect_explain, "field 'txExplain'");
    target.txExplain = finder.castView(view, R.id.devin_item_collect_explain, "field 'txExplain'");
  }

  /**
   * After reset, the holder's fields are null and must not be used until inject runs again.
   */
  @Override public void reset(T target) {
    target.txPrice = null;
    target.txModel = null;
    target.txFrom = null;
    target.ivIcon = null;
    target.txIntro = null;
    target.txName = null;
    target.txExplain = null;
  }
}
