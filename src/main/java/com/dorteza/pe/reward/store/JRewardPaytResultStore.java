package com.dorteza.pe.reward.store;

import com.dorteza.pe.chat.store.BaseStore;

/**
 * Reply of paying a reward; rows is only tested for presence.
 */
public class JRewardPaytResultStore extends BaseStore {

	private Object rows;

	public Object getRows() {
		return rows;
	}

	public void setRows(Object rows) {
		this.rows = rows;
	}
}
