package com.dorteza.pe.chat.store;

import com.dorteza.pe.chat.entity.JPerson;

import java.util.List;

/**
 * Reply whose rows is a list of persons.
 */
public class ListPersonStore extends BaseStore {

	private List<JPerson> rows;

	public List<JPerson> getRows() {
		return rows;
	}

	public void setRows(List<JPerson> rows) {
		this.rows = rows;
	}
}
