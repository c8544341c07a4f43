package com.dorteza.pe.reward.store;

import com.dorteza.pe.chat.store.BaseStore;
import com.dorteza.pe.reward.entity.JRewardInfo;

/**
 * Reply whose rows is one reward in detail.
 */
public class JRewardDetailStore extends BaseStore {

	private JRewardInfo rows;

	public JRewardInfo getRows() {
		return rows;
	}

	public void setRows(JRewardInfo rows) {
		this.rows = rows;
	}
}
