package com.dorteza.pe.activity.devin;

import com.dorteza.pe.chat.store.BaseStore;

import java.util.List;

/**
 * Reply whose rows is a list of reward collect records.
 */
public class DevinCollectBaseModel extends BaseStore {

	private List<DevinCollectModel> rows;

	public List<DevinCollectModel> getRows() {
		return rows;
	}

	public void setRows(List<DevinCollectModel> rows) {
		this.rows = rows;
	}
}
