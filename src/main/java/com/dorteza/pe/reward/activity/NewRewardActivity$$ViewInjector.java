/*
 * Binds NewRewardActivity's view fields and click handlers to its inflated layout for ButterKnife.
 * inject looks up each required view in source by id, casts it where the field is narrower than
 * View, and stores it in the target. reset clears the same eleven fields. The layout must already
 * be set when inject runs, because every lookup is required.
 */
package com.dorteza.pe.reward.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorteza.pe.R;

public class NewRewardActivity$$ViewInjector<T extends NewRewardActivity> implements ButterKnife.Injector<T> {

  /**
   * The description strings passed to findRequiredView and castView name the field and method;
   * they only appear in the error raised when a view is missing or has the wrong type.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.txtTitleRight, "field 'txtTitleRight' and method 'onPublish'");
    // The cast target must match the field's declared type, and the field must not be private so
    // this class can assign it.
    target.txtTitleRight = (TextView) finder.castView(view, R.id.txtTitleRight, "field 'txtTitleRight'");
    // Taps on the right title text go to onPublish. DebouncingOnClickListener drops rapid repeat
    // taps, so a quick double tap does not run onPublish twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onPublish();
        }
      });
    view = (View) finder.findRequiredView(source, R.id.viewSecondStepIndicator, "field 'viewSecondStep'");
    // The step indicators are stored as plain View, so no cast is needed.
    target.viewSecondStep = view;
    view = (View) finder.findRequiredView(source, R.id.txtEditRewardInfo, "field 'txtEditRewardInfo'");
    target.txtEditRewardInfo = (TextView) finder.castView(view, R.id.txtEditRewardInfo, "field 'txtEditRewardInfo'");
    view = (View) finder.findRequiredView(source, R.id.txtChooseRewardType, "field 'txtChooseRewardType'");
    target.txtChooseRewardType = (TextView) finder.castView(view, R.id.txtChooseRewardType, "field 'txtChooseRewardType'");
    view = (View) finder.findRequiredView(source, R.id.lay_reward_container, "field 'layStepContainer'");
    target.layStepContainer = (LinearLayout) finder.castView(view, R.id.lay_reward_container, "field 'layStepContainer'");
    view = (View) finder.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onBackClick'");
    target.imgBack = (ImageView) finder.castView(view, R.id.img_back, "field 'imgBack'");
    // The back image is routed to onBackClick, which steps back the same way the hardware back key
    // does.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onBackClick();
        }
      });
    view = (View) finder.findRequiredView(source, R.id.viewThirdStepIndicatorLine, "field 'viewThirdStepLine'");
    target.viewThirdStepLine = view;
    view = (View) finder.findRequiredView(source, R.id.viewThirdStepIndicator, "field 'viewThirdStep'");
    target.viewThirdStep = view;
    view = (View) finder.findRequiredView(source, R.id.txtPublishReward, "field 'txtPublishReward'");
    target.txtPublishReward = (TextView) finder.castView(view, R.id.txtPublishReward, "field 'txtPublishReward'");
    view = (View) finder.findRequiredView(source, R.id.txtTitleCenter, "field 'txtTitleCenter'");
    target.txtTitleCenter = (TextView) finder.castView(view, R.id.txtTitleCenter, "field 'txtTitleCenter'");
    view = (View) finder.findRequiredView(source, R.id.viewFirstStepIndicator, "field 'viewFirstStep'");
    target.viewFirstStep = view;
  }

  /**
   * Sets every field that inject assigned back to null.
   */
  @Override public void reset(T target) {
    target.txtTitleRight = null;
    target.viewSecondStep = null;
    target.txtEditRewardInfo = null;
    target.txtChooseRewardType = null;
    target.layStepContainer = null;
    target.imgBack = null;
    target.viewThirdStepLine = null;
    target.viewThirdStep = null;
    target.txtPublishReward = null;
    target.txtTitleCenter = null;
    target.viewFirstStep = null;
  }
}
