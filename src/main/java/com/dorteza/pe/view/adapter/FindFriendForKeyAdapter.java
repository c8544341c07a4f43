/*
 * Lists JPerson entries as rows with avatar, name, company and signature text. getView inflates
 * view_friend_list once for each new row, binds its views through a ButterKnife ViewHolder stored
 * in the view tag, and fills them from the person at that position. The catalog letter view in the
 * layout is hidden on every bind.
 */
package com.dorteza.pe.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dorteza.pe.R;
import com.dorteza.pe.chat.entity.JPerson;
import com.dorteza.pe.chat.util.PhotoUtils;
import com.dorteza.pe.view.CircleImageView;

import java.util.List;

public class FindFriendForKeyAdapter extends ArrayAdapter<JPerson> {

	private Context ctx;
	private List<JPerson> mListData;

	static class ViewHolder {

		@InjectView(R.id.catalog)
		TextView tvLetter;
		@InjectView(R.id.friend_cir)
		CircleImageView userImg;
		@InjectView(R.id.friend_name)
		TextView friend_name;
		@InjectView(R.id.friend_company)
		TextView friend_company;
		@InjectView(R.id.message_content)
		TextView sign_mark;
		

		public ViewHolder(View view) {
			ButterKnife.inject(this, view);
		}

		private ViewHolder() {

		}
	}

	public FindFriendForKeyAdapter(Context context,
			List<JPerson> objects) {
		super(context, R.string.no_data, objects);
		this.ctx = context;
		this.mListData = objects;
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(ctx).inflate(
					R.layout.view_friend_list, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Binding runs whenever the list has items and relies on the position being inside the
		// list.
		if (mListData != null && mListData.size() > 0) {
			JPerson map = mListData.get(position);
			holder.tvLetter.setVisibility(View.GONE);
			holder.friend_name.setText(map.getName());
			holder.friend_company.setText(map.getCompany());
			holder.sign_mark.setText(map.getSig_mark());				
			// The avatar is loaded from the person's header URL through PhotoUtils into the
			// circular image view.
			PhotoUtils.displayUserNetwork(holder.userImg, map.getHanderUrl());
		}

		return convertView;
	}

}
