package com.dorteza.pe.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.dorteza.pe.chat.entity.JNews;
import com.dorteza.pe.reward.adatper.RewardListAdapter;
import com.dorteza.pe.reward.entity.JRewardInfo;

import java.util.Collections;

/**
 * Social feed that mixes posts and rewards. A post (type 0) is shown as in NewsListAdapter, with the
 * same praise, comment and avatar callbacks; a reward (type 1) is shown as a row of the reward list
 * from its submitList.
 */
public class SocailAdapter extends NewsListAdapter {

	private static final int TYPE_NEWS = 0;
	private static final int TYPE_REWARD = 1;

	private final RewardListAdapter rewardRows;

	public SocailAdapter(Context ctx) {
		super(ctx);
		rewardRows = new RewardListAdapter(ctx);
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		JNews news = datas.get(position);
		return news != null && news.getType() == 1 && news.getSubmitList() != null ? TYPE_REWARD : TYPE_NEWS;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (getItemViewType(position) == TYPE_REWARD) {
			rewardRows.datas = Collections.<JRewardInfo> singletonList(datas.get(position).getSubmitList());
			return rewardRows.getView(0, convertView, parent);
		}
		return super.getView(position, convertView, parent);
	}
}
