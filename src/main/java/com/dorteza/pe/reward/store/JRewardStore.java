package com.dorteza.pe.reward.store;

import com.dorteza.pe.chat.store.BaseStore;
import com.dorteza.pe.reward.entity.JRewardInfo;

import java.util.List;

/**
 * Reply whose rows is a list of rewards.
 */
public class JRewardStore extends BaseStore {

	private List<JRewardInfo> rows;

	public List<JRewardInfo> getRows() {
		return rows;
	}

	public void setRows(List<JRewardInfo> rows) {
		this.rows = rows;
	}
}
