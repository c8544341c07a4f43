/*
 * Binds the views and click handlers of PersonDetailResumeActivity for ButterKnife. inject looks
 * up each view by id in the given source, casts it to the type of the matching field and stores it
 * on the target. It also attaches debounced click listeners that forward to the activity's handler
 * methods. reset later clears every stored field, but leaves the listeners on the views. The
 * activity triggers this through ButterKnife.inject(this) once its layout is set, so every id
 * below must exist in that layout.
 */
package com.dorteza.pe.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorteza.pe.R;

public class PersonDetailResumeActivity$$ViewInjector<T extends com.dorteza.pe.activity.PersonDetailResumeActivity> implements ButterKnife.Injector<T> {
  /**
   * Runs one lookup per binding, one after another. findRequiredView fails with the quoted
   * description if an id is missing from the source, so a missing view stops the binding at that
   * point. The description strings only label the field or method for that error. The local view
   * variable is reused for each binding, so each listener below captures target, not the view.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // right_edit_btn is bound twice over: its view is stored as editBtn, and it is also the click
    // source for onEditBlack. That is why the lookup description names both the field and the
    // method.
    view = finder.findRequiredView(source, R.id.right_edit_btn, "field 'editBtn' and method 'onEditBlack'");
    target.editBtn = finder.castView(view, R.id.right_edit_btn, "field 'editBtn'");
    // The listener is attached to the same view object just cast into editBtn. A click on the edit
    // button therefore calls target.onEditBlack() regardless of any later reassignment of the
    // field.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onEditBlack();
        }
      });
    // These field bindings are independent of one another, so their order does not matter. Each
    // pair looks a view up, then casts it to the declared field type, such as TextView or
    // LinearLayout.
    view = finder.findRequiredView(source, R.id.attitude_ll, "field 'attitude_ll'");
    target.attitude_ll = finder.castView(view, R.id.attitude_ll, "field 'attitude_ll'");
    view = finder.findRequiredView(source, R.id.person_education, "field 'person_education'");
    target.person_education = finder.castView(view, R.id.person_education, "field 'person_education'");
    view = finder.findRequiredView(source, R.id.person_cir, "field 'person_cir'");
    target.person_cir = finder.castView(view, R.id.person_cir, "field 'person_cir'");
    view = finder.findRequiredView(source, R.id.edu_exper, "field 'edu_exper'");
    target.edu_exper = finder.castView(view, R.id.edu_exper, "field 'edu_exper'");
    view = finder.findRequiredView(source, R.id.skill_empty, "field 'skill_empty'");
    target.skill_empty = finder.castView(view, R.id.skill_empty, "field 'skill_empty'");
    view = finder.findRequiredView(source, R.id.person_gender, "field 'person_gender'");
    target.person_gender = finder.castView(view, R.id.person_gender, "field 'person_gender'");
    view = finder.findRequiredView(source, R.id.person_mentality, "field 'person_mentality'");
    target.person_mentality = finder.castView(view, R.id.person_mentality, "field 'person_mentality'");
    view = finder.findRequiredView(source, R.id.person_hope_salary, "field 'person_hope_salary'");
    target.person_hope_salary = finder.castView(view, R.id.person_hope_salary, "field 'person_hope_salary'");
    view = finder.findRequiredView(source, R.id.right_search_btn, "field 'searchBtn'");
    target.searchBtn = finder.castView(view, R.id.right_search_btn, "field 'searchBtn'");
    view = finder.findRequiredView(source, R.id.project_exper_empty, "field 'project_exper_empty'");
    target.project_exper_empty = finder.castView(view, R.id.project_exper_empty, "field 'project_exper_empty'");
    view = finder.findRequiredView(source, R.id.project_exper, "field 'project_exper'");
    target.project_exper = finder.castView(view, R.id.project_exper, "field 'project_exper'");
    view = finder.findRequiredView(source, R.id.rl_bottom, "field 'rl_bottom'");
    target.rl_bottom = finder.castView(view, R.id.rl_bottom, "field 'rl_bottom'");
    // The layout id and the field name differ here: the view with id person_info_layout is stored
    // in perentLayout. Renaming either side means changing both this line and the matching
    // @InjectView in the activity.
    view = finder.findRequiredView(source, R.id.person_info_layout, "field 'perentLayout'");
    target.perentLayout = finder.castView(view, R.id.person_info_layout, "field 'perentLayout'");
    view = finder.findRequiredView(source, R.id.person_industry, "field 'person_industry'");
    target.person_industry = finder.castView(view, R.id.person_industry, "field 'person_industry'");
    view = finder.findRequiredView(source, R.id.person_name, "field 'person_name'");
    target.person_name = finder.castView(view, R.id.person_name, "field 'person_name'");
    view = finder.findRequiredView(source, R.id.person_email, "field 'person_email'");
    target.person_email = finder.castView(view, R.id.person_email, "field 'person_email'");
    // focus_layout_gv is stored as focusLayout. The separate id focus_layout, bound further down,
    // only gets a click listener. They are two different views despite the similar names.
    view = finder.findRequiredView(source, R.id.focus_layout_gv, "field 'focusLayout'");
    target.focusLayout = finder.castView(view, R.id.focus_layout_gv, "field 'focusLayout'");
    view = finder.findRequiredView(source, R.id.person_post, "field 'person_post'");
    target.person_post = finder.castView(view, R.id.person_post, "field 'person_post'");
    view = finder.findRequiredView(source, R.id.person_city, "field 'person_city'");
    target.person_city = finder.castView(view, R.id.person_city, "field 'person_city'");
    view = finder.findRequiredView(source, R.id.attitude_empty, "field 'attitude_empty'");
    target.attitude_empty = finder.castView(view, R.id.attitude_empty, "field 'attitude_empty'");
    view = finder.findRequiredView(source, R.id.person_phone, "field 'person_phone'");
    target.person_phone = finder.castView(view, R.id.person_phone, "field 'person_phone'");
    view = finder.findRequiredView(source, R.id.search_back_btn, "field 'search_back_btn'");
    target.search_back_btn = finder.castView(view, R.id.search_back_btn, "field 'search_back_btn'");
    view = finder.findRequiredView(source, R.id.person_type, "field 'person_type'");
    target.person_type = finder.castView(view, R.id.person_type, "field 'person_type'");
    view = finder.findRequiredView(source, R.id.person_hope_post, "field 'person_hope_post'");
    target.person_hope_post = finder.castView(view, R.id.person_hope_post, "field 'person_hope_post'");
    view = finder.findRequiredView(source, R.id.rl_skill, "field 'rl_skill'");
    target.rl_skill = finder.castView(view, R.id.rl_skill, "field 'rl_skill'");
    view = finder.findRequiredView(source, R.id.job_exper, "field 'job_exper'");
    target.job_exper = finder.castView(view, R.id.job_exper, "field 'job_exper'");
    view = finder.findRequiredView(source, R.id.job_exper_empty, "field 'job_exper_empty'");
    target.job_exper_empty = finder.castView(view, R.id.job_exper_empty, "field 'job_exper_empty'");
    view = finder.findRequiredView(source, R.id.person_focus_tv, "field 'focusTv'");
    target.focusTv = finder.castView(view, R.id.person_focus_tv, "field 'focusTv'");
    view = finder.findRequiredView(source, R.id.person_company_img, "field 'person_company_img'");
    target.person_company_img = finder.castView(view, R.id.person_company_img, "field 'person_company_img'");
    view = finder.findRequiredView(source, R.id.person_company, "field 'person_company'");
    target.person_company = finder.castView(view, R.id.person_company, "field 'person_company'");
    view = finder.findRequiredView(source, R.id.edu_exper_empty, "field 'edu_exper_empty'");
    target.edu_exper_empty = finder.castView(view, R.id.edu_exper_empty, "field 'edu_exper_empty'");
    // focus_layout, news_layout and fans_layout are only looked up to attach listeners and are
    // never stored on the target. For that reason reset has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.focus_layout, "method 'onFocus'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onFocus();
        }
      });
    view = finder.findRequiredView(source, R.id.news_layout, "method 'onNews'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onNews();
        }
      });
    view = finder.findRequiredView(source, R.id.fans_layout, "method 'onFans'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onFans();
        }
      });
  }

  /**
   * Nulls exactly the 32 fields that inject assigned, so the activity no longer holds references
   * to those views. The click listeners set in inject stay attached to the views themselves.
   */
  @Override public void reset(T target) {
    target.editBtn = null;
    target.attitude_ll = null;
    target.person_education = null;
    target.person_cir = null;
    target.edu_exper = null;
    target.skill_empty = null;
    target.person_gender = null;
    target.person_mentality = null;
    target.person_hope_salary = null;
    target.searchBtn = null;
    target.project_exper_empty = null;
    target.project_exper = null;
    target.rl_bottom = null;
    target.perentLayout = null;
    target.person_industry = null;
    target.person_name = null;
    target.person_email = null;
    target.focusLayout = null;
    target.person_post = null;
    target.person_city = null;
    target.attitude_empty = null;
    target.person_phone = null;
    target.search_back_btn = null;
    target.person_type = null;
    target.person_hope_post = null;
    target.rl_skill = null;
    target.job_exper = null;
    target.job_exper_empty = null;
    target.focusTv = null;
    target.person_company_img = null;
    target.person_company = null;
    target.edu_exper_empty = null;
  }
}
