package com.dorteza.pe.chat.store;

import com.dorteza.pe.chat.entity.JHotCity;

import java.util.List;

/**
 * Reply whose rows is the list of hot cities.
 */
public class HotCityStore extends BaseStore {

	private List<JHotCity> rows;

	public List<JHotCity> getRows() {
		return rows;
	}

	public void setRows(List<JHotCity> rows) {
		this.rows = rows;
	}
}
