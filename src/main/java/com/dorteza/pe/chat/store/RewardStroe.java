package com.dorteza.pe.chat.store;

import com.dorteza.pe.reward.entity.JRewardInfo;

/**
 * Reply whose rows is one reward.
 */
public class RewardStroe extends BaseStore {

	private JRewardInfo rows;

	public JRewardInfo getRows() {
		return rows;
	}

	public void setRows(JRewardInfo rows) {
		this.rows = rows;
	}
}
