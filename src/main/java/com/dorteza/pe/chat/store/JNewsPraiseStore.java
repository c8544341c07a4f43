package com.dorteza.pe.chat.store;

import com.dorteza.pe.chat.entity.JNewsPraise;

import java.util.List;

/**
 * Reply whose rows is the list of praises of a news item.
 */
public class JNewsPraiseStore extends BaseStore {

	private List<JNewsPraise> rows;

	public List<JNewsPraise> getRows() {
		return rows;
	}

	public void setRows(List<JNewsPraise> rows) {
		this.rows = rows;
	}
}
