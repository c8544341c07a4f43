package com.dorteza.pe.reward.store;

import com.dorteza.pe.chat.store.BaseStore;
import com.dorteza.pe.reward.entity.JRewardAcceptInfo;

/**
 * Reply whose rows is the acceptance just made.
 */
public class JRewardAcceptResultStore extends BaseStore {

	private JRewardAcceptInfo rows;

	public JRewardAcceptInfo getRows() {
		return rows;
	}

	public void setRows(JRewardAcceptInfo rows) {
		this.rows = rows;
	}
}
