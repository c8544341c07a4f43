/*
 * Shows JFollower entries as rows with avatar, name, sex, company, industry and group name. Each
 * follower carries its person as a JSON string; getView parses it with fastjson into a PersonStore
 * and shows the JPerson in its rows field. Rows are inflated once and reused through a ButterKnife
 * ViewHolder kept in the view tag, with the data and context coming from BaseListAdapter.
 */
package com.dorteza.pe.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alibaba.fastjson.JSON;
import com.dorteza.pe.R;
import com.dorteza.pe.chat.adapter.BaseListAdapter;
import com.dorteza.pe.chat.entity.JFollower;
import com.dorteza.pe.chat.entity.JPerson;
import com.dorteza.pe.chat.store.PersonStore;
import com.dorteza.pe.chat.util.PhotoUtils;
import com.dorteza.pe.view.CircleImageView;

public class FocusListAdapter extends BaseListAdapter<JFollower> {

	public FocusListAdapter(Context ctx) {
		super(ctx);
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(ctx).inflate(
					R.layout.view_focus_list_item, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		if (datas != null && datas.size() > 0) {
			JFollower info = datas.get(position);
			// A follower with no person string, a parse that yields null, or no person inside
			// leaves the row as it was last shown.
			if (info != null && !TextUtils.isEmpty(info.getPersonStr())) {
				// The JSON is parsed again on every bind, including each time a row scrolls back
				// into view.
				PersonStore friendStroe = JSON.parseObject(info.getPersonStr(),PersonStore.class);
				if (friendStroe != null) {
					JPerson person = friendStroe.getRows();
					if (person != null) {
						PhotoUtils.displayUserNetwork(holder.friend_cir, person.getHanderUrl());
						holder.friend_name.setText(person.getName());
						// Sex 1 shows male, 0 shows female, and any other value shows the
						// female_bao string.
						if (person.getSex() == 1) {
							holder.friend_sex.setText(R.string.male);
						}else if(person.getSex() == 0){
							holder.friend_sex.setText(R.string.female);
						}else{
							holder.friend_sex.setText(R.string.female_bao);
						}
						holder.friend_company.setText(person.getCompany());
						holder.friend_post.setText(person.getIndustry_name());
						// A follower without a group clears the label, so a reused row does not
						// keep an earlier group name.
						if (info.getGroupenum() != null) {
							holder.friend_group.setText(info.getGroupenum().getGroupname());
						}else{
							holder.friend_group.setText("");
						}					
					}
				}			
			}
		}
		return convertView;
	}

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
		@InjectView(R.id.friend_group)
		TextView friend_group;

		public ViewHolder(View view) {
			ButterKnife.inject(this, view);
		}
	}

}
