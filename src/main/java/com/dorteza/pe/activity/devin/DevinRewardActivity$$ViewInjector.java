/*
 * Binds DevinRewardActivity's list view: inject finds the required view with id devin_reward_list
 * in source and casts it into rewardList, and reset sets that field back to null.
 */
package com.dorteza.pe.activity.devin;

import android.view.View;

import butterknife.ButterKnife;

import com.dorteza.pe.R;

public class DevinRewardActivity$$ViewInjector<T extends com.dorteza.pe.activity.devin.DevinRewardActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.devin_reward_list, "field 'rewardList'");
    target.rewardList = finder.castView(view, R.id.devin_reward_list, "field 'rewardList'");
  }

  @Override public void reset(T target) {
    target.rewardList = null;
  }
}
