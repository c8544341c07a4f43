package com.dorteza.pe.chat.store;

import com.dorteza.pe.chat.entity.JNews;

import java.util.List;

/**
 * Reply whose rows is a list of news items.
 */
public class JNewStore extends BaseStore {

	private List<JNews> rows;

	public List<JNews> getRows() {
		return rows;
	}

	public void setRows(List<JNews> rows) {
		this.rows = rows;
	}
}
