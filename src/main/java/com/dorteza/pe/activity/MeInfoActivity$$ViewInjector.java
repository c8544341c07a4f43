/*
 * Binds the profile screen's views into the fields of a MeInfoActivity and wires its clickable
 * rows to that activity's handler methods. inject looks up each view by id in source, casts it
 * into the matching field, and sets a listener on each clickable view that calls one no-argument
 * method on target. reset clears every field that inject filled, so the target must not touch
 * those views between reset and the next inject.
 */
package com.dorteza.pe.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorteza.pe.R;

/**
 * Implements ButterKnife's Injector contract for MeInfoActivity and its subclasses;
 * ButterKnife.inject(this) in the activity is what runs it.
 */
public class MeInfoActivity$$ViewInjector<T extends MeInfoActivity> implements ButterKnife.Injector<T> {
    /**
     * findRequiredView throws if source has no view with the given id, and the quoted text names
     * the field or method in that error; castView casts the found view to the type of the field it
     * is assigned to.
     */
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup, so each listener below is set on the view found
        // just before it.
        View view;
        view = finder.findRequiredView(source, R.id.me_info_user_name, "field 'user_name'");
        target.user_name = finder.castView(view, R.id.me_info_user_name, "field 'user_name'");
        view = finder.findRequiredView(source, R.id.me_info_user_mobile, "field 'user_mobile'");
        target.user_mobile = finder.castView(view, R.id.me_info_user_mobile, "field 'user_mobile'");
        view = finder.findRequiredView(source, R.id.me_info_user_email, "field 'user_email'");
        target.user_email = finder.castView(view, R.id.me_info_user_email, "field 'user_email'");
        view = finder.findRequiredView(source, R.id.me_info_company, "field 'user_company'");
        target.user_company = finder.castView(view, R.id.me_info_company, "field 'user_company'");
        // parentRelative is bound to the id activity_login_main; MeInfoActivity uses it as the
        // anchor for its bottom popup.
        view = finder.findRequiredView(source, R.id.activity_login_main, "field 'parentRelative'");
        target.parentRelative = finder.castView(view, R.id.activity_login_main, "field 'parentRelative'");
        view = finder.findRequiredView(source, R.id.me_info_birthday, "field 'user_birthday'");
        target.user_birthday = finder.castView(view, R.id.me_info_birthday, "field 'user_birthday'");
        view = finder.findRequiredView(source, R.id.me_info_user_shuoshuo, "field 'user_shuoshuo'");
        target.user_shuoshuo = finder.castView(view, R.id.me_info_user_shuoshuo, "field 'user_shuoshuo'");
        view = finder.findRequiredView(source, R.id.me_info_city, "field 'user_city'");
        target.user_city = finder.castView(view, R.id.me_info_city, "field 'user_city'");
        view = finder.findRequiredView(source, R.id.me_info_sex, "field 'user_sex'");
        target.user_sex = finder.castView(view, R.id.me_info_sex, "field 'user_sex'");
        // This view fills a field and also gets a click listener, so the single lookup names both
        // in its error text while the cast names the field alone.
        view = finder.findRequiredView(source, R.id.me_info_user_cir, "field 'user_img' and method 'onClickImage'");
        target.user_img = finder.castView(view, R.id.me_info_user_cir, "field 'user_img'");
        // DebouncingOnClickListener is ButterKnife's listener that drops a click arriving before
        // the previous click has been handled, which stops a double tap from running the handler
        // twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View view) {
                target.onClickImage();
            }
        });
        view = finder.findRequiredView(source, R.id.me_info_profession, "field 'user_profession'");
        target.user_profession = finder.castView(view, R.id.me_info_profession, "field 'user_profession'");
        view = finder.findRequiredView(source, R.id.me_info_industry, "field 'user_industry'");
        target.user_industry = finder.castView(view, R.id.me_info_industry, "field 'user_industry'");
        // From here on, views are looked up only to take a click listener and are not stored in
        // any field, so reset has nothing to clear for them.
        view = finder.findRequiredView(source, R.id.layout_mobile, "method 'onClickLayoutMobile'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View view) {
                target.onClickLayoutMobile();
            }
        });
        view = finder.findRequiredView(source, R.id.relative_image, "method 'onClickRelativeImage'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View view) {
                target.onClickRelativeImage();
            }
        });
        view = finder.findRequiredView(source, R.id.layout_city, "method 'onClickLayoutCity'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View view) {
                target.onClickLayoutCity();
            }
        });
        view = finder.findRequiredView(source, R.id.layout_birthday, "method 'onClickLayoutBirthday'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View view) {
                target.onClickLayoutBirthday();
            }
        });
        // The method name is kept exactly as MeInfoActivity spells it; renaming either side breaks
        // this call.
        view = finder.findRequiredView(source, R.id.layout_industry, "method 'onClickLayoutIndusty'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View view) {
                target.onClickLayoutIndusty();
            }
        });
        view = finder.findRequiredView(source, R.id.search_back_btn, "method 'onClickBack'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View view) {
                target.onClickBack();
            }
        });
        view = finder.findRequiredView(source, R.id.layout_company, "method 'onClickLayoutCompany'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View view) {
                target.onClickLayoutCompany();
            }
        });
        // The method name is kept as MeInfoActivity spells it; a rename must change both files
        // together.
        view = finder.findRequiredView(source, R.id.layout_shuoshuo, "method 'onClickLayoutShuosho'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View view) {
                target.onClickLayoutShuosho();
            }
        });
        view = finder.findRequiredView(source, R.id.layout_profession, "method 'onClickLayoutProfession'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View view) {
                target.onClickLayoutProfession();
            }
        });
        view = finder.findRequiredView(source, R.id.layout_sex, "method 'onClickLayoutSex'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View view) {
                target.onClickLayoutSex();
            }
        });
        view = finder.findRequiredView(source, R.id.layout_email, "method 'onClickLayoutEmail'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View view) {
                target.onClickLayoutEmail();
            }
        });
        view = finder.findRequiredView(source, R.id.layout_info_user_name, "method 'onClickLayoutName'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View view) {
                target.onClickLayoutName();
            }
        });
    }

    /**
     * Only the twelve view fields are set to null; the click listeners stay on the views, which
     * still hold references to target through them.
     */
    @Override public void reset(T target) {
        target.user_name = null;
        target.user_mobile = null;
        target.user_email = null;
        target.user_company = null;
        target.parentRelative = null;
        target.user_birthday = null;
        target.user_shuoshuo = null;
        target.user_city = null;
        target.user_sex = null;
        target.user_img = null;
        target.user_profession = null;
        target.user_industry = null;
    }
}
