/*
 * Binds RewardListFragment's seven views by ID and stores each one in the matching field. Three of
 * them, the search plate, the clear icon and the sort bar, also get debounced click listeners that
 * call the fragment's onClickSearchPlate, onClearSearchOption and onOpenMenu. reset sets all seven
 * fields back to null.
 */
package com.dorteza.pe.reward.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorteza.pe.R;

public class RewardListFragment$$ViewInjector<T extends RewardListFragment> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description string names both the field and the handler method, so a missing view
        // can be reported by what needed it.
        view = finder.findRequiredView(source, R.id.txtSearchPlate, "field 'mTxtSearchPlate' and method 'onClickSearchPlate'");
        target.mTxtSearchPlate = finder.castView(view, R.id.txtSearchPlate, "field 'mTxtSearchPlate'");
        // target is final so these anonymous listeners can call back into the fragment; the
        // debouncing base drops a repeated click that arrives before the first one has been
        // handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onClickSearchPlate();
            }
        });
        view = finder.findRequiredView(source, R.id.imgClearSearchOption, "field 'mImgClearSearchOpt' and method 'onClearSearchOption'");
        target.mImgClearSearchOpt = finder.castView(view, R.id.imgClearSearchOption, "field 'mImgClearSearchOpt'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onClearSearchOption();
            }
        });
        view = finder.findRequiredView(source, R.id.txtSearchSort, "field 'mSearchSort'");
        target.mSearchSort = finder.castView(view, R.id.txtSearchSort, "field 'mSearchSort'");
        view = finder.findRequiredView(source, R.id.layNoData, "field 'layNoData'");
        // The fragment declares layNoData as a TextView, so a layout that puts another view type
        // under this ID makes the cast fail.
        target.layNoData = finder.castView(view, R.id.layNoData, "field 'layNoData'");
        view = finder.findRequiredView(source, R.id.list_reward, "field 'mList'");
        target.mList = finder.castView(view, R.id.list_reward, "field 'mList'");
        view = finder.findRequiredView(source, R.id.lay_search_sort, "field 'mViewSortOption' and method 'onOpenMenu'");
        target.mViewSortOption = finder.castView(view, R.id.lay_search_sort, "field 'mViewSortOption'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onOpenMenu();
            }
        });
        view = finder.findRequiredView(source, R.id.lay_reward_search, "field 'mLaySearch'");
        target.mLaySearch = finder.castView(view, R.id.lay_reward_search, "field 'mLaySearch'");
    }

    /**
     * Only the fields are cleared here; the click listeners set in inject stay on the views.
     */
    @Override public void reset(T target) {
        target.mTxtSearchPlate = null;
        target.mImgClearSearchOpt = null;
        target.mSearchSort = null;
        target.layNoData = null;
        target.mList = null;
        target.mViewSortOption = null;
        target.mLaySearch = null;
    }
}
