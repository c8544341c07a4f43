/*
 * Holds a customer's id and name, a Customer object, and the JSON text that setJson stores and
 * getJson returns for ITransportable. Each method only reads or writes its one field.
 */
package com.dorteza.pe.api.model.entity;

import com.dorteza.pe.api.model.ITransportable;

public class FavoriateCusAll extends BaseEntity implements ITransportable{
	private String cusId;
	private String cusName;
	private Customer customers;
	private String json;
	public Customer getCustomers() {
		return customers;
	}

	public void setCustomers(Customer customers) {
		this.customers = customers;
	}

	public String getCusId() {
		return cusId;
	}

	public void setCusId(String cusId) {
		this.cusId = cusId;
	}

	@Override
	public void setJson(String json) {
		this.json = json;
	}
	@Override
	public String getJson() {
		return json;
	}

	public String getCusName() {
		return cusName;
	}

	public void setCusName(String cusName) {
		this.cusName = cusName;
	}
}
