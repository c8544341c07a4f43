package com.dorteza.pe.chat.store;

import com.dorteza.pe.chat.entity.JPerbaseright;

import java.util.List;

/**
 * Reply whose rows is a list of person base rights.
 */
public class JPerbaserightStore extends BaseStore {

	private List<JPerbaseright> rows;

	public List<JPerbaseright> getRows() {
		return rows;
	}

	public void setRows(List<JPerbaseright> rows) {
		this.rows = rows;
	}
}
