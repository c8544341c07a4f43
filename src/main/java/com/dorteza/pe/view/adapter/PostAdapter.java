/*
 * Lists job posts from BaseListAdapter's datas, inflating rows with BaseListAdapter's ctx. Each
 * row shows the post name, bracketed city, entry time, salary, company, experience and education,
 * plus a company logo. The logo's URL is built by AliYunUtil from the post's company url.
 * ViewHolder fields are filled by ButterKnife.inject when a row is first inflated, and the holder
 * is then reused through the view tag.
 */
package com.dorteza.pe.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dorteza.pe.R;
import com.dorteza.pe.chat.adapter.BaseListAdapter;
import com.dorteza.pe.chat.entity.JPost;
import com.dorteza.pe.chat.util.AliYunUtil;
import com.dorteza.pe.chat.util.PhotoUtils;

/**
 * 职位列表
 */
public class PostAdapter extends BaseListAdapter<JPost> {

	 
	public PostAdapter(Context ctx) {
		super(ctx);
	 
	}

	@Override
	public View getView(final int position, View convertView,
			final ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(ctx).inflate(
					R.layout.activity_post_list, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Only non-emptiness is checked, so position has to be within datas for get to succeed.
		if (datas != null && datas.size() > 0) {
			JPost post = datas.get(position);
			holder.post_tv_postName.setText(post.getName());
			// The city is wrapped in full-width brackets, e.g. "Shanghai" becomes "【Shanghai】".
			holder.post_tv_cityName.setText("【"+post.getCityname()+"】");
			holder.post_tv_time.setText(post.getEntertimeStr());
			holder.post_tv_salary.setText(post.getEmolumentname());
			holder.post_tv_company.setText(post.getComppanyname());
			holder.post_tv_exper.setText(post.getJobyearname());
			holder.post_tv_education.setText(post.getEducationname());
			PhotoUtils.displayImageNetwork(holder.post_iv_logo, AliYunUtil.getIntance().getUrl(post.getComppanyurl()));
		}
		return convertView;
	}

	/**
	 * Fields are package-visible so the ButterKnife injector in the same package can assign them
	 * directly.
	 */
	static class ViewHolder {
		
		//职位名称
		@InjectView(R.id.post_tv_postName)
		TextView post_tv_postName;
		//公司
		@InjectView(R.id.post_tv_company)
		TextView post_tv_company;
		//头像
		@InjectView(R.id.post_iv_logo)
		ImageView post_iv_logo;
		
		//工作
		@InjectView(R.id.post_tv_exper)
		TextView post_tv_exper;
		//城市
		@InjectView(R.id.post_tv_cityName)
		TextView post_tv_cityName;
		
		@InjectView(R.id.post_tv_salary)
		TextView post_tv_salary;
		
		//教育
		@InjectView(R.id.post_tv_education)
		TextView post_tv_education;
		
		@InjectView(R.id.post_tv_time)
		TextView post_tv_time;
		

		 

		public ViewHolder(View view) {
            ButterKnife.inject(this, view);  
		}
	}
}
