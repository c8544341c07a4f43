package com.dorteza.pe.chat.store;

import com.dorteza.pe.chat.entity.JFollower;

/**
 * Reply whose rows is one follow relation.
 */
public class FollowerStore extends BaseStore {

	private JFollower rows;

	public JFollower getRows() {
		return rows;
	}

	public void setRows(JFollower rows) {
		this.rows = rows;
	}
}
