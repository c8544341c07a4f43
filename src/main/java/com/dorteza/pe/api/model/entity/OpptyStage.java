/*
 * Carries only a json string through the ITransportable getter and setter, with no typed fields.
 */
package com.dorteza.pe.api.model.entity;

import com.dorteza.pe.api.model.ITransportable;

/**
 * An opportunity stage row.
 */
public class OpptyStage implements ITransportable {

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
