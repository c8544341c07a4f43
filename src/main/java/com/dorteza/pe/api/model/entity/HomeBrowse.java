package com.dorteza.pe.api.model.entity;

import com.dorteza.pe.api.model.ITransportable;

/**
 * A browse record row: the record id, the browsed customer or contact id, when it was browsed,
 * where it came from (0 a customer, 1 a contact) and that customer's or contact's JSON.
 */
public class HomeBrowse implements ITransportable {

	private int id;
	private String cusId;
	private String time;
	private int befrom;
	private String json;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getCusId() {
		return cusId;
	}

	public void setCusId(String cusId) {
		this.cusId = cusId;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public int getBefrom() {
		return befrom;
	}

	public void setBefrom(int befrom) {
		this.befrom = befrom;
	}

	@Override
	public String getJson() {
		return json;
	}

	@Override
	public void setJson(String json) {
		this.json = json;
	}
}
