package com.dorteza.pe.reward.store;

import com.dorteza.pe.chat.store.BaseStore;
import com.dorteza.pe.reward.entity.JRewardSortType;

import java.util.List;

/**
 * Reply whose rows is the list of reward sort types.
 */
public class JRewardSortTypeStore extends BaseStore {

	private List<JRewardSortType> rows;

	public List<JRewardSortType> getRows() {
		return rows;
	}

	public void setRows(List<JRewardSortType> rows) {
		this.rows = rows;
	}
}
