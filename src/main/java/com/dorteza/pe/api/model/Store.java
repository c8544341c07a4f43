/*
 * Wraps a page of customers from a response, and setting the rows also stores each customer's own
 * JSON serialization on that customer, so rows must not be null.
 */
package com.dorteza.pe.api.model;

import com.alibaba.fastjson.JSON;
import com.dorteza.pe.api.model.entity.Customer;

public class Store extends BaseTable {

	private Group<Customer> rows;

	public Group<Customer> getRows() {
		return rows;
	}

	public void setRows(Group<Customer> rows) {
		this.rows = rows;
		int s = rows.size();
		for (int i = 0; i < s; i++) {
			Customer info = rows.get(i);
			String json = JSON.toJSONString(info);
			info.setJson(json);
		}
	}
}
