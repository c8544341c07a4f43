package com.dorteza.pe.activity.devin;

import com.dorteza.pe.chat.store.BaseStore;

import java.util.List;

/**
 * Reply whose rows is a list of wallet records.
 */
public class DevinWaCoinBaseModel extends BaseStore {

	private List<DevinWaCoinModel> rows;

	public List<DevinWaCoinModel> getRows() {
		return rows;
	}

	public void setRows(List<DevinWaCoinModel> rows) {
		this.rows = rows;
	}
}
