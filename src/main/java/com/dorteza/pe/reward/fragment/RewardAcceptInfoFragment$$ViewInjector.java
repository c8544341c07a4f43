/*
 * Binds the views of RewardAcceptInfoFragment from a layout source. inject looks up the list and
 * the no-data view by ID and stores them in the fragment's fields, failing if either is missing.
 * reset sets both fields back to null.
 */
package com.dorteza.pe.reward.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.dorteza.pe.R;

public class RewardAcceptInfoFragment$$ViewInjector<T extends RewardAcceptInfoFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list_reward_accept_info, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.list_reward_accept_info, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.layNoData, "field 'layNoData'");
    target.layNoData = view;
  }

  @Override public void reset(T target) {
    target.mListView = null;
    target.layNoData = null;
  }
}
