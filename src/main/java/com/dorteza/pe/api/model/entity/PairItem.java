package com.dorteza.pe.api.model.entity;

import com.dorteza.pe.api.model.ITransportable;

/**
 * A key and value pair from a lookup table or list response.
 */
public class PairItem implements ITransportable {

	private String key;
	private String value;
	private String json;

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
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
