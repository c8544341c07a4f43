package com.dorteza.pe.api.model.entity;

import com.dorteza.pe.api.model.IModel;
import java.util.List;

/**
 * The optional columns offered on the contact form.
 */
public class Columns implements IModel {

	private List<AddColumn> rows;

	public List<AddColumn> getRows() {
		return rows;
	}

	public void setRows(List<AddColumn> rows) {
		this.rows = rows;
	}
}
