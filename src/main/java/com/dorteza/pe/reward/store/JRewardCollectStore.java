/*
 * Carries one backend reply: the fields inherited from BaseStore plus a single JRewardCollect in
 * rows.
 */
package com.dorteza.pe.reward.store;

import com.dorteza.pe.chat.store.BaseStore;
import com.dorteza.pe.reward.entity.JRewardCollect;

/**
 * Reply whose rows is one collect record.
 */
public class JRewardCollectStore extends BaseStore {

	private JRewardCollect rows;

	public JRewardCollect getRows() {
		return rows;
	}

	public void setRows(JRewardCollect rows) {
		this.rows = rows;
	}
}
