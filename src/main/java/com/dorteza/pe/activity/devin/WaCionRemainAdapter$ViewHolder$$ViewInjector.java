/*
 * Binds the nine view fields of WaCionRemainAdapter.ViewHolder to the views of a history row, and
 * clears them again. inject looks up each id in the source, casts the view to the field's type and
 * assigns it on the target. reset sets the same nine fields to null. The ids and field names here
 * must match the holder's @InjectView annotations.
 */
package com.dorteza.pe.activity.devin;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorteza.pe.R;

public class WaCionRemainAdapter$ViewHolder$$ViewInjector<T extends WaCionRemainAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  /**
   * Each lookup is required, so a missing id fails with the quoted field description instead of
   * leaving the field null.
   */
  @Override public void inject(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.devin_item_wacoin_intime, "field 'txInTime'");
    target.txInTime = (TextView) finder.castView(view, R.id.devin_item_wacoin_intime, "field 'txInTime'");
    // The in and out containers are cast to LinearLayout, so the row layout must declare them with
    // that type or the cast fails.
    view = finder.findRequiredView(source, R.id.devin_item_wacoin_outitem, "field 'itemOut'");
    target.itemOut = (LinearLayout) finder.castView(view, R.id.devin_item_wacoin_outitem, "field 'itemOut'");
    view = finder.findRequiredView(source, R.id.devin_item_wacoin_inprice, "field 'txInPrice'");
    target.txInPrice = (TextView) finder.castView(view, R.id.devin_item_wacoin_inprice, "field 'txInPrice'");
    // The dot is bound as a plain ImageView; the adapter only changes its background.
    view = finder.findRequiredView(source, R.id.devin_item_wacoin_circle, "field 'ivDdian'");
    target.ivDdian = (ImageView) finder.castView(view, R.id.devin_item_wacoin_circle, "field 'ivDdian'");
    view = finder.findRequiredView(source, R.id.devin_item_wacoin_outtime, "field 'txOutTime'");
    target.txOutTime = (TextView) finder.castView(view, R.id.devin_item_wacoin_outtime, "field 'txOutTime'");
    view = finder.findRequiredView(source, R.id.devin_item_wacoin_intitle, "field 'txInTitle'");
    target.txInTitle = (TextView) finder.castView(view, R.id.devin_item_wacoin_intitle, "field 'txInTitle'");
    view = finder.findRequiredView(source, R.id.devin_item_wacoin_outtitle, "field 'txOutTitle'");
    target.txOutTitle = (TextView) finder.castView(view, R.id.devin_item_wacoin_outtitle, "field 'txOutTitle'");
    view = finder.findRequiredView(source, R.id.devin_item_wacoin_outprice, "field 'txOutPrice'");
    target.txOutPrice = (TextView) finder.castView(view, R.id.devin_item_wacoin_outprice, "field 'txOutPrice'");
    view = finder.findRequiredView(source, R.id.devin_item_wacoin_initem, "field 'itemIn'");
    target.itemIn = (LinearLayout) finder.castView(view, R.id.devin_item_wacoin_initem, "field 'itemIn'");
  }

  /**
   * Must null every field that inject assigns, so a field added above needs a line here too.
   */
  @Override public void reset(T target) {
    target.txInTime = null;
    target.itemOut = null;
    target.txInPrice = null;
    target.ivDdian = null;
    target.txOutTime = null;
    target.txInTitle = null;
    target.txOutTitle = null;
    target.txOutPrice = null;
    target.itemIn = null;
  }
}
