package com.dorteza.pe.chat.store;

import com.dorteza.pe.chat.entity.JGroupenum;

import java.util.List;

/**
 * Reply whose rows is the list of group privacy options.
 */
public class JGroupenumStore extends BaseStore {

	private List<JGroupenum> rows;

	public List<JGroupenum> getRows() {
		return rows;
	}

	public void setRows(List<JGroupenum> rows) {
		this.rows = rows;
	}
}
