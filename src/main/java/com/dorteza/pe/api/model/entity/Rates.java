package com.dorteza.pe.api.model.entity;

import com.dorteza.pe.api.model.ITransportable;

/**
 * A rating of a work record: who rated, how many stars (rateId) and when. Also the response to
 * adding one.
 */
public class Rates extends BaseEntity implements ITransportable {

	private String uersName;
	private int rateId;
	private String date;
	private String json;

	public String getUersName() {
		return uersName;
	}

	public void setUersName(String uersName) {
		this.uersName = uersName;
	}

	public int getRateId() {
		return rateId;
	}

	public void setRateId(int rateId) {
		this.rateId = rateId;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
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
