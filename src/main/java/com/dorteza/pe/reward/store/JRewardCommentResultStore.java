package com.dorteza.pe.reward.store;

import com.dorteza.pe.chat.store.BaseStore;

/**
 * Reply of posting a reward comment; rows is only tested for presence.
 */
public class JRewardCommentResultStore extends BaseStore {

	private Object rows;

	public Object getRows() {
		return rows;
	}

	public void setRows(Object rows) {
		this.rows = rows;
	}
}
