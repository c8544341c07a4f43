/*
 * Shows a person's resume: profile fields, job expectations, and lists of jobs, education,
 * projects, attitudes and skills. onCreate inflates the layout and binds views, shows a loading
 * dialog and loads the string arrays used to turn numeric codes into labels. Every onResume starts
 * the queryInfo task, which fetches the person by the "uid" intent extra off the main thread. Its
 * result then replaces mData and initView rebuilds all sections from scratch. The click handlers
 * read mData's id, so they only navigate once a load has returned a person with a non-null id.
 */
package com.dorteza.pe.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.dorteza.pe.R;
import com.dorteza.pe.chat.api.model.SocialModelManager;
import com.dorteza.pe.chat.entity.JPerson;
import com.dorteza.pe.chat.entity.JResumeAttitude;
import com.dorteza.pe.chat.entity.JResumeSkill;
import com.dorteza.pe.chat.util.PhotoUtils;
import com.dorteza.pe.util.Logger;
import com.dorteza.pe.view.CircleImageView;
import com.dorteza.pe.view.LoadingProDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

@SuppressLint("ResourceAsColor")
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class  PersonDetailResumeActivity extends BaseActivity {

	@InjectView(R.id.person_name)
	TextView person_name;
	@InjectView(R.id.person_cir)
	CircleImageView person_cir;
	@InjectView(R.id.person_gender)
	TextView person_gender;
	@InjectView(R.id.person_company)
	TextView person_company;
	@InjectView(R.id.person_post)
	TextView person_post;
	@InjectView(R.id.person_city)
	TextView person_city;
	@InjectView(R.id.person_education)
	TextView person_education;
	@InjectView(R.id.person_industry)
	TextView person_industry;
	@InjectView(R.id.person_phone)
	TextView person_phone;
	@InjectView(R.id.person_hope_salary)
	TextView person_hope_salary;
	@InjectView(R.id.person_hope_post)
	TextView person_hope_post;
	@InjectView(R.id.person_email)
	TextView person_email;
	@InjectView(R.id.person_type)
	TextView person_type;
	@InjectView(R.id.person_mentality)
	TextView person_mentality;
	@InjectView(R.id.rl_skill)
	LinearLayout rl_skill;
	@InjectView(R.id.job_exper)
	LinearLayout job_exper;
	@InjectView(R.id.rl_bottom)
	RelativeLayout rl_bottom;
	@InjectView(R.id.search_back_btn)
	ImageButton search_back_btn;
	@InjectView(R.id.person_info_layout)
	RelativeLayout perentLayout;
	@InjectView(R.id.focus_layout_gv)
	LinearLayout focusLayout;
	@InjectView(R.id.person_focus_tv)
	TextView focusTv;
	@InjectView(R.id.right_search_btn)
	ImageButton searchBtn;
	@InjectView(R.id.right_edit_btn)
	TextView editBtn;
	@InjectView(R.id.person_company_img)
	ImageView person_company_img;
	
	@InjectView(R.id.skill_empty)
	TextView skill_empty;
	@InjectView(R.id.edu_exper_empty)
	TextView edu_exper_empty;
	@InjectView(R.id.job_exper_empty)
	TextView job_exper_empty;
	@InjectView(R.id.attitude_empty)
	TextView attitude_empty;
	@InjectView(R.id.project_exper_empty)
	TextView project_exper_empty;
	
	@InjectView(R.id.edu_exper)
	LinearLayout edu_exper;
	@InjectView(R.id.attitude_ll)
	LinearLayout attitude_ll;
	@InjectView(R.id.project_exper)
	LinearLayout project_exper;
	
	/**
	 * Starts as an empty JPerson rather than null, so click handlers can call getId() before the
	 * first load finishes without a null check on mData.
	 */
	private JPerson mData = new JPerson();
	private LoadingProDialog loadingProDialog;
	/**
	 * Filled in onCreate and indexed by 1-based codes from the loaded data, so code n maps to
	 * entry n-1. onResume, and therefore initView, only runs after onCreate, so the arrays are
	 * always loaded before they are read.
	 */
	private String[] skill_type = null;
	private String[] expectSalaryStrings = null;
	private String[] job_type = null;

	/**
	 * The order matters here. setContentView must come before ButterKnife.inject so the ids can be
	 * found, and inject must come before initListener, which uses search_back_btn. The loading
	 * dialog is shown only here, but the query task dismisses it after every load.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_person_detail_info);
		ButterKnife.inject(this);
		loadingProDialog = new LoadingProDialog(ctx);
		loadingProDialog.show();
		initListener();
		Resources res = getResources();
		skill_type = res.getStringArray(R.array.skill_type);
        expectSalaryStrings = res.getStringArray(R.array.expect_salary);
        job_type = res.getStringArray(R.array.job_type);
        
        // The edit button is shown only when no "uid" extra is passed. The same extra is the key
        // sent by queryInfo.
        if(getIntent().getStringExtra("uid")!=null){
        	editBtn.setVisibility(View.GONE);
        }else{
        	editBtn.setVisibility(View.VISIBLE);
        }
	}

	/**
	 * Each call starts a new, independent queryInfo task. Several calls in a row can therefore
	 * have several loads in flight, and whichever returns last decides what is shown.
	 */
	public void refreshData() {
		new queryInfo().execute();
	}

	@OnClick(R.id.focus_layout)
	public void onFocus() {
		Intent intent = new Intent(ctx, FocusActivity.class);
		if(mData.getId()!=null){
			intent.putExtra("personid", mData.getId()+"");
			intent.putExtra("type", "0");
			startActivity(intent);
		}
		
	}

	@OnClick(R.id.fans_layout)
	public void onFans() {
		Intent intent = new Intent(ctx, FansActivity.class);
		if(mData.getId()!=null){
			intent.putExtra("personid", mData.getId()+"");
			startActivity(intent);
		}
		
	}

	@OnClick(R.id.news_layout)
	public void onNews() {
		Intent intent = new Intent(ctx, NewsActivity.class);
		if(mData.getId()!=null){
			intent.putExtra("personid", mData.getId()+"");
			startActivity(intent);
		}
	}
	
	@OnClick(R.id.right_edit_btn)
	public void onEditBlack(){
        Intent intent = new Intent(ctx, MeManageActivity.class);
        startActivity(intent);
	}

	/**
	 * Reloads on every resume, including the first one right after onCreate. This is what fills
	 * the screen initially and refreshes it after returning from another activity.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		refreshData();
	}

	private void initListener() {

		search_back_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * Rebuilds every section from mData. Each list container is cleared before rows are added, so
	 * repeated refreshes replace rows instead of appending duplicates.
	 */
	private void initView() {
		if (mData != null) {
			PhotoUtils.displayUserNetwork(person_cir, mData.getHanderUrl());
			person_name.setText(mData.getName());
			// Only sex codes 0 and 1 set a label. Any other value leaves whatever text the view
			// already had.
			if (mData.getSex() == 0) {
				person_gender.setText("女");
			} else if (mData.getSex() == 1) {
				person_gender.setText("男");
			}
			person_company.setText(mData.getCompany());
			person_post.setText(mData.getPost());
			person_city.setText(mData.getJob_address());
			person_education.setText(mData.getEducationName());
			person_industry.setText(mData.getIndustry_name());
			person_phone.setText(mData.getMobile());
			if (!TextUtils.isEmpty(mData.getEmail())) {
				person_email.setText(mData.getEmail());
			} else {
				// With no email, a hint is shown instead of text. Any previously set email text is
				// left in place, though, and that text hides the hint.
				person_email.setHint(R.string.customer_follow_no_label);
			}

			// Only the first job expectation is shown. emolumentId is 1-based: for example,
			// emolumentId 3 shows expectSalaryStrings[2].
			if(mData.getJobExpects()!=null && mData.getJobExpects().size()>0){
				person_hope_post.setText(mData.getJobExpects().get(0).getName());
				person_hope_salary.setText(expectSalaryStrings[mData.getJobExpects().get(0).getEmolumentId()-1]);
			}
			
			person_mentality.setText(mData.getJobMentalityMark());
			
			if(mData.getJobExpects()!=null && mData.getJobExpects().size()>0){
				// Type 0 or below is skipped, so the previous text stays. Type 2 shows
				// job_type[1].
				if(mData.getJobExpects().get(0).getType()>0){
					person_type.setText(job_type[mData.getJobExpects().get(0).getType()-1]);
				}
			}

			if (mData.getJobExperiences() != null
					&& mData.getJobExperiences().size() > 0) {
				job_exper_empty.setVisibility(View.GONE);
				int len = mData.getJobExperiences().size();
				job_exper.removeAllViews();
				for (int i = 0; i < len; i++) {
					// Each row is inflated with a null parent and then added to the container.
					// Each of the job, education and project sections inflates one row per list
					// entry.
					RelativeLayout infater = (RelativeLayout) LayoutInflater
							.from(ctx).inflate(R.layout.view_person_job_exper,
									null);
					((TextView) infater
							.findViewById(R.id.person_job_company))
							.setText(mData.getJobExperiences().get(i).getName());
					((TextView) infater.findViewById(R.id.person_job_time))
							.setText(getYear(mData.getJobExperiences().get(i)
									.getStartdateStr())
									+ "-"
									+ getYear(mData.getJobExperiences().get(i)
											.getEnddateStr()));
					((TextView) infater.findViewById(R.id.person_job_post))
							.setText(mData.getJobExperiences().get(i).getPost());
					job_exper.addView(infater);
				}
			}else{
				job_exper_empty.setVisibility(View.VISIBLE);
			}
			
			if (mData.getEdus() != null
					&& mData.getEdus().size() > 0) {
				edu_exper_empty.setVisibility(View.GONE);
				int len = mData.getEdus().size();
				edu_exper.removeAllViews();
				for (int i = 0; i < len; i++) {
					RelativeLayout infater = (RelativeLayout) LayoutInflater
							.from(ctx).inflate(R.layout.view_person_edu_exper,
									null);
					((TextView) infater
							.findViewById(R.id.person_edu_school))
							.setText(mData.getEdus().get(i).getName());
					((TextView) infater.findViewById(R.id.person_edu_high))
							.setText(mData.getEdus().get(i)
									.getEducationname());
					((TextView) infater.findViewById(R.id.person_edu_time))
							.setText(DateFormat(mData.getEdus().get(i)
									.getStart_date())
									+ "-"
									+ DateFormat(mData.getEdus().get(i)
											.getEnd_date()));
					((TextView) infater.findViewById(R.id.person_edu_major))
							.setText(mData.getEdus().get(i).getMajor());
					edu_exper.addView(infater);
				}
			}else{
				edu_exper_empty.setVisibility(View.VISIBLE);
			}
			if (mData.getProjects() != null
					&& mData.getProjects().size() > 0) {
				project_exper_empty.setVisibility(View.GONE);
				int len = mData.getProjects().size();
				project_exper.removeAllViews();
				for (int i = 0; i < len; i++) {
					// Project rows reuse the education row layout: the school slot holds the
					// project name, the degree slot the role, the time slot the years and the
					// major slot the note.
					RelativeLayout infater = (RelativeLayout) LayoutInflater
							.from(ctx).inflate(R.layout.view_person_edu_exper,
									null);
					((TextView) infater
							.findViewById(R.id.person_edu_school))
							.setText(mData.getProjects().get(i).getName());
					((TextView) infater.findViewById(R.id.person_edu_high))
							.setText(mData.getProjects().get(i)
									.getRole());
					((TextView) infater.findViewById(R.id.person_edu_time))
							.setText(getYear(mData.getProjects().get(i).getStartdateStr())
								+ "-" + getYear(mData.getProjects().get(i).getEnddateStr()));
					((TextView) infater.findViewById(R.id.person_edu_major))
							.setText(mData.getProjects().get(i).getNote());
					((TextView) infater.findViewById(R.id.person_edu_high))
					.setText(mData.getProjects().get(i).getRole());
					project_exper.addView(infater);
				}
			}else{
				project_exper_empty.setVisibility(View.VISIBLE);
			}
			
			if (mData.getJResumeAttitude() != null
					&& mData.getJResumeAttitude().size() > 0) {
				// Rows are built only if at least one attitude has a positive type. Otherwise the
				// container gets a single empty-item view instead of rows.
				if(initAttitude(mData.getJResumeAttitude())){
					attitude_empty.setVisibility(View.GONE);
					
					int len =mData.getJResumeAttitude().size();
					attitude_ll.removeAllViews();
					Logger.Log("getJResumeAttitude ========" +len);
					
					if (len > 0) {
						for (int i = 0; i < len; i++) {
							// Entries with a null attitude or a type of 0 or below are skipped.
							// The type doubles as the rating, so type 4 shows 4 on the RatingBar.
							if(mData.getJResumeAttitude().get(i).getAttitude()!=null&&mData.getJResumeAttitude().get(i).getType()>0){
								if(mData.getJResumeAttitude().get(i).getType()>0){
									RelativeLayout infater = (RelativeLayout) LayoutInflater.from(ctx).inflate(R.layout.view_attitude,
											null);
									((TextView) infater.findViewById(R.id.tv_attitude)).setText(mData.getJResumeAttitude().get(i).getAttitude().getName());
									((RatingBar) infater.findViewById(R.id.rb_rate)).setRating(mData.getJResumeAttitude().get(i).getType());
									
									attitude_ll.addView(infater);
								}
							}
						}
					}
					
				}else{
					attitude_ll.removeAllViews();
					TextView infater = (TextView) LayoutInflater.from(ctx).inflate(R.layout.item_empty, null);
					attitude_ll.addView(infater);
				}
			}else{
				attitude_ll.removeAllViews();
				TextView infater = (TextView) LayoutInflater.from(ctx).inflate(R.layout.item_empty, null);
				attitude_ll.addView(infater);
			}

			if (mData.getResumeskills() != null
					&& mData.getResumeskills().size() > 0) {
				// As with attitudes, at least one skill must have a positive type. Otherwise only
				// skill_empty is shown, and old rows in rl_skill are not cleared in that branch.
				if(initSkill(mData.getResumeskills())){
					
					skill_empty.setVisibility(View.GONE);
					int len = mData.getResumeskills().size();
					rl_skill.removeAllViews();
					if (len > 0) {
						for (int i = 0; i < len; i++) {
							if(mData.getResumeskills().get(i)!=null && mData.getResumeskills().get(i).getType()>0){
								RelativeLayout infater = (RelativeLayout) LayoutInflater.from(ctx).inflate(R.layout.view_skill,
										null);
								((TextView) infater.findViewById(R.id.tv_message_1)).setText(mData.getResumeskills().get(i).getSkillname());
								((TextView) infater.findViewById(R.id.skill_type_1)).setText(skill_type[
								                mData.getResumeskills().get(i).getType() -1]);
								rl_skill.addView(infater);
							}
							
						}
					}
					
				}else{
					skill_empty.setVisibility(View.VISIBLE);
				}
				
				
			}else{
				skill_empty.setVisibility(View.VISIBLE);
			}

		}

	}
	
	/**
	 * Returns true as soon as any skill has a type above 0. An empty list, or one where every type
	 * is 0 or below, returns false.
	 */
	public boolean  initSkill(List<JResumeSkill> skills){
		for(JResumeSkill skill : skills){
			if(skill.getType()>0){
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Uses the same rule as initSkill, applied to attitude types: true on the first positive type,
	 * otherwise false.
	 */
	public boolean  initAttitude(List<JResumeAttitude> attitudes){
		for(JResumeAttitude attitude : attitudes){
			if(attitude.getType()>0){
				return true;
			}
		}
		return false;
	}

	/**
	 * Keeps the first four characters when the string is longer than that: "2014-09" becomes
	 * "2014". A string of four characters or fewer is returned unchanged.
	 */
	private String getYear(String date) {
		return date.length() > 4 ? date.substring(0, 4) : date;
	}

	/**
	 * Formats only the year of the date, such as 2010. A null date yields null.
	 */
	private String DateFormat(Date date) {
		SimpleDateFormat df = new SimpleDateFormat("yyyy");// 设置日期格式
		return date != null ? df.format(date) : null;
	}

	/**
	 * Sends a map with the single key "uid" taken from the intent. When the extra is absent, the
	 * value put is null.
	 */
	private class queryInfo extends AsyncTask<Void, Void, JPerson> {
		@Override
		protected JPerson doInBackground(Void... params) {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("uid", getIntent().getStringExtra("uid"));
			return SocialModelManager.getIntance().queryInfo(map);
		}

		@Override
		protected void onPostExecute(JPerson result) {
			loadingProDialog.dismiss();
			// Only a result with a non-null id replaces mData and redraws the screen. A null
			// result or one with no id leaves the previous data on screen, but the dialog is still
			// dismissed.
			if (result != null && result.getId() != null) {
				if (mData != null) {
					mData = null;
				}
				mData = result;
				initView();
			}
		}
	}

	/**
	 * Sends the current mData id under the key "fidy" to removeFocus. When that call returns true,
	 * the profile is reloaded through refreshData.
	 */
	class RemoveDataTask extends AsyncTask<Void, Void, Boolean> {

		@Override
		protected Boolean doInBackground(Void... params) {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("fidy", mData.getId() + "");
			return SocialModelManager.getIntance().removeFocus(map);
		}

		@Override
		protected void onPostExecute(Boolean result) {
			if (result)
				refreshData();
		}
	}

}
