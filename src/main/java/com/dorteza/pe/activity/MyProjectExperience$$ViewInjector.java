/*
 * Binds the three views MyProjectExperience uses, by id, and clears them in reset. Each lookup
 * fails with the quoted field description if its id is absent. The add_pro field is bound to the
 * add_edu_exp id and im_back to search_back_btn.
 */
package com.dorteza.pe.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.dorteza.pe.R;

public class MyProjectExperience$$ViewInjector<T extends com.dorteza.pe.activity.MyProjectExperience> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.add_edu_exp, "field 'add_pro'");
        target.add_pro = finder.castView(view, R.id.add_edu_exp, "field 'add_pro'");
        view = finder.findRequiredView(source, R.id.search_back_btn, "field 'im_back'");
        target.im_back = finder.castView(view, R.id.search_back_btn, "field 'im_back'");
        view = finder.findRequiredView(source, R.id.title_text, "field 'title_text'");
        target.title_text = finder.castView(view, R.id.title_text, "field 'title_text'");
    }

    @Override public void reset(T target) {
        target.add_pro = null;
        target.im_back = null;
        target.title_text = null;
    }
}
