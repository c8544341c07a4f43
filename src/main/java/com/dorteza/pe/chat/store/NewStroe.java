package com.dorteza.pe.chat.store;

import com.dorteza.pe.chat.entity.JNews;

/**
 * Reply whose rows is one news item.
 */
public class NewStroe extends BaseStore {

	private JNews rows;

	public JNews getRows() {
		return rows;
	}

	public void setRows(JNews rows) {
		this.rows = rows;
	}
}
