package com.dorteza.pe.chat.store;

import com.dorteza.pe.chat.entity.JFollower;

import java.util.List;

/**
 * Reply whose rows is a list of follow relations.
 */
public class JFollowerStore extends BaseStore {

	private List<JFollower> rows;

	public List<JFollower> getRows() {
		return rows;
	}

	public void setRows(List<JFollower> rows) {
		this.rows = rows;
	}
}
