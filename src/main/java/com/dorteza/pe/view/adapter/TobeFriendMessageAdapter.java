/*
 * Lists friend actions with the other person's name, signature and avatar, plus an agree button.
 * Views are bound by ButterKnife inside ViewHolder and cached as the row's tag. Status 0 shows the
 * agree label and keeps the button clickable; any other status shows the other label and disables
 * it. Tapping agree sends the action's fidy id to the listener and disables that button; tapping
 * the avatar sends the whole action.
 */
package com.dorteza.pe.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dorteza.pe.R;
import com.dorteza.pe.chat.adapter.BaseListAdapter;
import com.dorteza.pe.chat.entity.JFriendaction;
import com.dorteza.pe.chat.util.PhotoUtils;
import com.dorteza.pe.view.CircleImageView;

public class TobeFriendMessageAdapter extends BaseListAdapter<JFriendaction> {

	static class ViewHolder {

		@InjectView(R.id.message_name)
		TextView message_name;

		@InjectView(R.id.message_cir)
		CircleImageView userImg;

		@InjectView(R.id.ll_agree)
		LinearLayout ll_agree;

		@InjectView(R.id.ll_agree_add)
		TextView agreeTv;

		@InjectView(R.id.message_content)
		TextView message_content;

		public ViewHolder(View view) {
			ButterKnife.inject(this, view);
		}
	}

	public TobeFriendMessageAdapter(Context ctx) {
		super(ctx);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		if (convertView == null) {

			convertView = LayoutInflater.from(ctx).inflate(
					R.layout.view_tobefriend_list, null);

			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {

			holder = (ViewHolder) convertView.getTag();

		}

		// datas and ctx come from BaseListAdapter; with no data, the row is returned unfilled.
		if (datas != null && datas.size() > 0) {

			final JFriendaction info = datas.get(position);

			holder.message_name.setText(info.getFidyname());
			holder.message_content.setText(info.getFidysign());
			PhotoUtils.displayUserNetwork(holder.userImg, info.getFidyimage());
			holder.ll_agree.setClickable(true);

			holder.ll_agree.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// 目标对象同意添加好友
						mOkBtnLintener.agreeFriendReq(info.getFidy());
						// Only disables this row's view; the next bind resets clickability from
						// the action's status.
						v.setClickable(false);
					}
				});
            holder.userImg.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						mOkBtnLintener.onUserImage(info);
					}
				});
			// Must run after setOnClickListener, because attaching a click listener makes the view
			// clickable again and would undo the disabling below.
			if (info.getStatus() == 0) {
				holder.agreeTv.setText(ctx
						.getString(R.string.add_friends_agree));
				holder.ll_agree.setFocusable(true);
				holder.ll_agree.setClickable(true);
			} else {
				holder.agreeTv.setText(ctx
						.getString(R.string.add_friends_no_agree));
				holder.ll_agree.setFocusable(false);
				holder.ll_agree.setClickable(false);
			}
		}

		return convertView;
	}

	/**
	 * One holder field is shared across calls and is only valid during the current getView call.
	 */
	private ViewHolder holder;

	private OnOkBtnLintener mOkBtnLintener;

	public interface OnOkBtnLintener {
		public void agreeFriendReq(int idi);
		public void onUserImage(JFriendaction f);
	}

	public void setOkBtnLintener(OnOkBtnLintener l) {
		this.mOkBtnLintener = l;
	}

}
