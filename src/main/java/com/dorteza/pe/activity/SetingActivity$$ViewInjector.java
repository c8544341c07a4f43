/*
 * Butter Knife injector that attaches click handlers for SetingActivity's eight setting rows and
 * buttons. inject runs when SetingActivity calls ButterKnife.inject(this) after setContentView,
 * with the activity as both target and source. For each id it finds the view and sets a listener
 * that calls the matching method on the target. findRequiredView fails with the given description
 * if the layout lacks that id, so every id here must exist in activity_seting.
 * DebouncingOnClickListener ignores rapid repeat clicks, so a double tap triggers a handler once.
 */
package com.dorteza.pe.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorteza.pe.R;

public class SetingActivity$$ViewInjector<T extends SetingActivity> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for each lookup because only the listener is kept, not the view.
        View view;
        // The description string names the bound method and appears in the error raised when the
        // view is missing.
        view = finder.findRequiredView(source, R.id.relative_feedback, "method 'onClickFeedback'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(
                    android.view.View p0
                ) {
                    target.onClickFeedback();
                }
            }
        );
        // The back button closes the settings screen through onClickBack.
        view = finder.findRequiredView(source, R.id.search_back_btn, "method 'onClickBack'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(
                    android.view.View p0
                ) {
                    target.onClickBack();
                }
            }
        );
        view = finder.findRequiredView(source, R.id.relative_about, "method 'onClickAbout'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(
                    android.view.View p0
                ) {
                    target.onClickAbout();
                }
            }
        );
        // The exit button opens the log-out confirmation through onClickExit.
        view = finder.findRequiredView(source, R.id.system_exit_btn, "method 'onClickExit'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(
                    android.view.View p0
                ) {
                    target.onClickExit();
                }
            }
        );
        view = finder.findRequiredView(source, R.id.relative_privacy, "method 'onClickPrivacy'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(
                    android.view.View p0
                ) {
                    target.onClickPrivacy();
                }
            }
        );
        view = finder.findRequiredView(source, R.id.relative_cache, "method 'onClickCache'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(
                    android.view.View p0
                ) {
                    target.onClickCache();
                }
            }
        );
        view = finder.findRequiredView(source, R.id.relative_recommend, "method 'onClickRecommend'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(
                    android.view.View p0
                ) {
                    target.onClickRecommend();
                }
            }
        );
        // The method name is spelled onClickCheckUpate here to match the activity method.
        view = finder.findRequiredView(source, R.id.relative_checkupdate, "method 'onClickCheckUpate'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(
                    android.view.View p0
                ) {
                    target.onClickCheckUpate();
                }
            }
        );
    }

    /**
     * reset does nothing because no view fields were stored on the target, only listeners.
     */
    @Override public void reset(T target) {
    }
}
