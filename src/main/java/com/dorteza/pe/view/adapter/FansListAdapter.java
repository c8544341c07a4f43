/*
 * Shows fans (JFan) as rows with avatar, name, sex, company and industry, using the datas list and
 * ctx held by BaseListAdapter. getView inflates a row once and caches its views in a
 * ButterKnife-bound ViewHolder kept in the view tag; later calls reuse that holder. Each row reads
 * the nested person record, and an entry without one leaves the row as it was last shown.
 */
package com.dorteza.pe.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dorteza.pe.R;
import com.dorteza.pe.chat.adapter.BaseListAdapter;
import com.dorteza.pe.chat.entity.JFan;
import com.dorteza.pe.chat.util.PhotoUtils;
import com.dorteza.pe.view.CircleImageView;

public class FansListAdapter extends BaseListAdapter<JFan> {

	public FansListAdapter(Context ctx) {
		super(ctx);
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(ctx).inflate(
					R.layout.view_fans_list_item, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		if (datas != null && datas.size() > 0) {
			JFan info = datas.get(position);
			if (info != null && info.getPersons() != null) {
				PhotoUtils.displayUserNetwork(holder.friend_cir, info.getPersons().getHanderUrl());
				holder.friend_name.setText(info.getPersons().getName());
				// Sex 1 shows male, 0 shows female, and any other value shows the female_bao
				// string.
				if (info.getPersons().getSex() == 1) {
					holder.friend_sex.setText(R.string.male);
				}else if(info.getPersons().getSex() == 0){
					holder.friend_sex.setText(R.string.female);
				}else{
					holder.friend_sex.setText(R.string.female_bao);
				}
				holder.friend_company.setText(info.getPersons().getCompany());
				holder.friend_post.setText(info.getPersons().getIndustry_name());
				// The city is cleared on every bind, so a reused row shows no city.
				holder.friend_city.setText("");
			}			
		}
		return convertView;
	}

	/**
	 * The fields are filled from the row view by id when the constructor calls ButterKnife.inject.
	 */
	static class ViewHolder {
		@InjectView(R.id.friend_cir)
		CircleImageView friend_cir;
		@InjectView(R.id.friend_post)
		TextView friend_post;
		@InjectView(R.id.friend_city)
		TextView friend_city;
		@InjectView(R.id.friend_company)
		TextView friend_company;
		@InjectView(R.id.friend_name)
		TextView friend_name;
		@InjectView(R.id.friend_sex)
		TextView friend_sex;

		public ViewHolder(View view) {
			ButterKnife.inject(this, view);
		}
	}

}
