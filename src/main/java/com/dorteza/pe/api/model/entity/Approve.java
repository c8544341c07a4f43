package com.dorteza.pe.api.model.entity;

import com.dorteza.pe.api.model.ITransportable;

/**
 * An approval; also the response to adding one.
 */
public class Approve extends BaseEntity implements ITransportable {

	private String json;

	@Override
	public String getJson() {
		return json;
	}

	@Override
	public void setJson(String json) {
		this.json = json;
	}
}
