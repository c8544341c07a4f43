package com.dorteza.pe.reward.store;

import com.dorteza.pe.chat.store.BaseStore;
import com.dorteza.pe.reward.entity.JRewardAcceptInfo;

import java.util.List;

/**
 * Reply whose rows is a list of reward acceptances.
 */
public class JRewardAcceptInfoStore extends BaseStore {

	private List<JRewardAcceptInfo> rows;

	public List<JRewardAcceptInfo> getRows() {
		return rows;
	}

	public void setRows(List<JRewardAcceptInfo> rows) {
		this.rows = rows;
	}
}
