/*
 * Holds a page of sorted contacts. When rows are set, it stores each contact's fastjson
 * serialization on that contact through setJson.
 */
package com.dorteza.pe.api.model;

import com.alibaba.fastjson.JSON;
import com.dorteza.pe.view.contact.SortContact;

public class SorStore extends BaseTable {

	private Group<SortContact> rows;

	public Group<SortContact> getRows() {
		return rows;
	}

	public void setRows(Group<SortContact> rows) {

		this.rows = rows;

		// rows must not be null; the field is assigned before size() is called on it.
		int size = rows.size();

		for (int i = 0; i < size; i++) {

			SortContact contact = rows.get(i);

			String json = JSON.toJSONString(contact);

			contact.setJson(json);
		}

	}

}
