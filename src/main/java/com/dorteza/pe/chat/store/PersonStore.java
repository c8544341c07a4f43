package com.dorteza.pe.chat.store;

import com.dorteza.pe.chat.entity.JPerson;

/**
 * Reply whose rows is one person.
 */
public class PersonStore extends BaseStore {

	private JPerson rows;

	public JPerson getRows() {
		return rows;
	}

	public void setRows(JPerson rows) {
		this.rows = rows;
	}
}
