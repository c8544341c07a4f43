/*
 * Fills each row of a list of reward notifications. getView inflates devin_item_reward once per
 * row view and keeps a ViewHolder in the view's tag. It then reads the row's DevinCollectModel:
 * the operating person gives the name, industry and avatar, the submit info gives the image path,
 * type name and title, and the push type picks the wording. The title is drawn after the type name
 * in its own colour.
 */
package com.dorteza.pe.activity.devin;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dorteza.pe.R;
import com.dorteza.pe.chat.adapter.BaseListAdapter;
import com.dorteza.pe.chat.entity.JPerson;
import com.dorteza.pe.chat.util.PhotoUtils;
import com.dorteza.pe.reward.entity.JRewardInfo;
import com.dorteza.pe.view.CircleImageView;

public class DevinRewardAdapter extends BaseListAdapter<DevinCollectModel> {

	public DevinRewardAdapter(Context ctx) {
		super(ctx);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A null convertView means there is no row to reuse; the holder stored as tag here is read
		// back on every later reuse, so inflation and view lookups run once per row view.
		if (convertView == null) {
			convertView = LayoutInflater.from(ctx).inflate(R.layout.devin_item_reward, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// A row whose submit info is null is returned with its fields cleared.
		if (datas != null) {
			if (datas.get(position).getSubmitinfo() == null || datas.size() == 0) {
				holder.txName.setText("");
				holder.txIndustry.setText("");
				holder.txTime.setText("");
				holder.txExplain.setText("");
				holder.txExplainTx.setText("");
				holder.txModel.setText("");
				holder.ivOtherIcon.setImageDrawable(null);
				holder.ivMyIcon.setImageDrawable(null);
				return convertView;
			}
			// Only the submit info is checked above, so every record that has submit info is
			// expected to carry an operating person as well.
			JPerson person = datas.get(position).getOperpersoninfo();

			JRewardInfo info = datas.get(position).getSubmitinfo();

			holder.txName.setText(person.getName());
			holder.txIndustry.setText(person.getIndustry_name());

			holder.txTime.setText(datas.get(position).getCreatetimestr());

			// 用户头像
			PhotoUtils.displayUserNetwork(holder.ivOtherIcon, person.getHanderUrl());

			// The image path holds comma-separated entries and only the first is shown: for
			// "a.jpg,b.jpg" the row loads a.jpg.
			String[] new_img = info.getImgpath().split(",");
			if (new_img.length > 0) {
				PhotoUtils.displayImageNetwork(holder.ivMyIcon, new_img[0]);
			}
			// Push types 1, 2 and 0 each set a fixed pair of texts for the two explain labels.
			if (datas.get(position).getPushtype() == 1) {
				holder.txExplain.setText("揭榜 了");
				holder.txExplainTx.setText("您的悬赏");
			} else if (datas.get(position).getPushtype() == 2) {
				holder.txExplain.setText("选中了");
				holder.txExplainTx.setText("您的答案");
			} else if (datas.get(position).getPushtype() == 0) {
				holder.txExplain.setText("评论了");
				holder.txExplainTx.setText("您的回复");
			}
			// For type name "T" and title "Job" the text is "#T#Job"; indexOf finds the title at 3
			// and fend is 6, so the span colours only the title.
			String text = "#" + info.getTypename() + "#" + info.getReward_title();
			int fstart = text.indexOf((info.getReward_title()));
			int fend = (fstart + info.getReward_title().length());
			SpannableStringBuilder style = new SpannableStringBuilder(text);
			// SPAN_EXCLUSIVE_INCLUSIVE also colours text later inserted at the span's end, but not
			// text inserted at its start.
			style.setSpan(new ForegroundColorSpan(this.ctx.getResources().getColor(R.color.black_gray_2)), fstart, fend,
			        Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			holder.txModel.setText(style);

		}

		return convertView;
	}

	/**
	 * Holds one row's views so a recycled row skips the lookups; the fields are package-private so
	 * the injector in this package can assign them.
	 */
	public static class ViewHolder {
		@InjectView(R.id.devin_item_reward_myicon)
		ImageView ivMyIcon;
		@InjectView(R.id.devin_item_reward_other_time)
		TextView txTime;
		@InjectView(R.id.devin_item_reward_other_explain)
		TextView txExplain;
		@InjectView(R.id.devin_item_reward_other_explain_tx)
		TextView txExplainTx;
		@InjectView(R.id.devin_item_reward_other_name)
		TextView txName;
		@InjectView(R.id.devin_item_reward_other_icon)
		CircleImageView ivOtherIcon;
		@InjectView(R.id.devin_item_reward_model)
		TextView txModel;
		@InjectView(R.id.devin_item_reward_need)
		TextView txNeed;
		@InjectView(R.id.devin_item_reward_other_industry)
		TextView txIndustry;

		public ViewHolder(View view) {

			ButterKnife.inject(this, view);

		}
	}
}
