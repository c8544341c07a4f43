package com.dorteza.pe.api.model.entity;

import com.dorteza.pe.api.model.ITransportable;

/**
 * One favoriate row: the customer id, its JSON, the time it was saved and where it came from.
 */
public class FavoriateCus implements ITransportable {

	private int id;
	private String cusId;
	private String time;
	private Integer befrom;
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

	public Integer getBefrom() {
		return befrom;
	}

	public void setBefrom(Integer befrom) {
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
