package com.dorteza.pe.reward.store;

import com.dorteza.pe.chat.store.BaseStore;

/**
 * Reply of publishing a reward; rows is only tested for presence.
 */
public class JRewardNewResultStore extends BaseStore {

	private Object rows;

	public Object getRows() {
		return rows;
	}

	public void setRows(Object rows) {
		this.rows = rows;
	}
}
