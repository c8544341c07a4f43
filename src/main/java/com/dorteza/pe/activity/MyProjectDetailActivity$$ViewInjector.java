/*
 * Binds the views of MyProjectDetailActivity's layout to its fields by resource id, and unbinds
 * them again in reset. inject looks up each id in source through the finder, casts the view to the
 * field's type and assigns it. Two of the views, the title bar's right button and the save row,
 * also get a click listener that calls saveOnClick. reset nulls the same nine fields that inject
 * filled.
 */
package com.dorteza.pe.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorteza.pe.R;

public class MyProjectDetailActivity$$ViewInjector<T extends com.dorteza.pe.activity.MyProjectDetailActivity> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails instead of returning null when the id is missing, so every field
        // is non-null once inject returns. The quoted text names the field and method in that
        // failure message.
        view = finder.findRequiredView(source, R.id.my_pro_post, "field 'my_pro_post'");
        target.my_pro_post = finder.castView(view, R.id.my_pro_post, "field 'my_pro_post'");
        view = finder.findRequiredView(source, R.id.title_text, "field 'title_text'");
        target.title_text = finder.castView(view, R.id.title_text, "field 'title_text'");
        view = finder.findRequiredView(source, R.id.title_bar_right_btn, "field 'rightBtn' and method 'saveOnClick'");
        target.rightBtn = finder.castView(view, R.id.title_bar_right_btn, "field 'rightBtn'");
        // This listener and the one set on the save row both call the same saveOnClick, so either
        // control saves. DebouncingOnClickListener suppresses rapid repeat clicks, so a double tap
        // does not save twice.
        view.setOnClickListener(
          new DebouncingOnClickListener() {
            @Override public void doClick(
              android.view.View view
            ) {
              target.saveOnClick();
            }
          });
        view = finder.findRequiredView(source, R.id.edu_note, "field 'edu_note'");
        target.edu_note = finder.castView(view, R.id.edu_note, "field 'edu_note'");
        view = finder.findRequiredView(source, R.id.voice_input, "field 'voice'");
        target.voice = finder.castView(view, R.id.voice_input, "field 'voice'");
        view = finder.findRequiredView(source, R.id.my_pro_start_time, "field 'my_pro_start_time'");
        target.my_pro_start_time = finder.castView(view, R.id.my_pro_start_time, "field 'my_pro_start_time'");
        view = finder.findRequiredView(source, R.id.search_back_btn, "field 'search_back_btn'");
        target.search_back_btn = finder.castView(view, R.id.search_back_btn, "field 'search_back_btn'");
        view = finder.findRequiredView(source, R.id.save, "field 'save' and method 'saveOnClick'");
        target.save = finder.castView(view, R.id.save, "field 'save'");
        view.setOnClickListener(
          new DebouncingOnClickListener() {
            @Override public void doClick(
              android.view.View view
            ) {
              target.saveOnClick();
            }
          });
        view = finder.findRequiredView(source, R.id.my_pro_name, "field 'my_pro_name'");
        target.my_pro_name = finder.castView(view, R.id.my_pro_name, "field 'my_pro_name'");
    }

    /**
     * Only the field references are cleared; the click listeners stay attached to the views
     * themselves.
     */
    @Override public void reset(T target) {
        target.my_pro_post = null;
        target.title_text = null;
        target.rightBtn = null;
        target.edu_note = null;
        target.voice = null;
        target.my_pro_start_time = null;
        target.search_back_btn = null;
        target.save = null;
        target.my_pro_name = null;
    }
}
