package com.dorteza.pe.reward.store;

import com.dorteza.pe.chat.store.BaseStore;
import com.dorteza.pe.reward.entity.JRewardType;

import java.util.List;

/**
 * Reply whose rows is the list of reward types.
 */
public class JRewardTypeStore extends BaseStore {

	private List<JRewardType> rows;

	public List<JRewardType> getRows() {
		return rows;
	}

	public void setRows(List<JRewardType> rows) {
		this.rows = rows;
	}
}
