package com.dorteza.pe.chat.store;

import com.dorteza.pe.chat.entity.JNewsPraise;

/**
 * Reply whose rows is one praise of a news item.
 */
public class PraiseStroe extends BaseStore {

	private JNewsPraise rows;

	public JNewsPraise getRows() {
		return rows;
	}

	public void setRows(JNewsPraise rows) {
		this.rows = rows;
	}
}
