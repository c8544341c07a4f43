package com.dorteza.pe.chat.store;

import com.dorteza.pe.chat.entity.JFan;

import java.util.List;

/**
 * Reply whose rows is a list of fans.
 */
public class JFansStore extends BaseStore {

	private List<JFan> rows;

	public List<JFan> getRows() {
		return rows;
	}

	public void setRows(List<JFan> rows) {
		this.rows = rows;
	}
}
