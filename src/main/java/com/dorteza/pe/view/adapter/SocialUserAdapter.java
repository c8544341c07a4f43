/*
 * Builds one row per praise in the inherited datas list, showing the avatar, the praiser's name
 * and the time text. A ViewHolder is stored in each row's tag, so findViewById runs only when a
 * row is first inflated and recycled rows reuse the lookups.
 */
package com.dorteza.pe.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorteza.pe.R;
import com.dorteza.pe.chat.adapter.BaseListAdapter;
import com.dorteza.pe.chat.entity.JNewsPraise;
import com.dorteza.pe.chat.util.PhotoUtils;
import com.dorteza.pe.view.CircleImageView;

/**
 * Rows of the people who praised a news item: avatar, name and when they praised it.
 */
public class SocialUserAdapter extends BaseListAdapter<JNewsPraise> {

	public SocialUserAdapter(Context ctx) {
		super(ctx);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// With a null parent, the layout parameters on the XML root are not applied; the list
			// supplies its own.
			convertView = LayoutInflater.from(ctx).inflate(R.layout.view_social_user_list, null);
			holder = new ViewHolder();
			holder.userImg = (CircleImageView) convertView.findViewById(R.id.friend_cir);
			holder.userName = (TextView) convertView.findViewById(R.id.friend_name);
			holder.praiseTime = (TextView) convertView.findViewById(R.id.message_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Out-of-range positions and null entries skip the binding, so the views keep whatever
		// they already show.
		if (datas != null && position < datas.size()) {
			JNewsPraise praise = datas.get(position);
			if (praise != null) {
				PhotoUtils.displayUserNetwork(holder.userImg, praise.getImage());
				holder.userName.setText(praise.getPraisename());
				holder.praiseTime.setText(praise.getCreatetimestr());
			}
		}
		return convertView;
	}

	/**
	 * Static, so a holder keeps no reference to the adapter.
	 */
	static class ViewHolder {
		CircleImageView userImg;
		TextView userName;
		TextView praiseTime;
	}
}
