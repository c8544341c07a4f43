package com.dorteza.pe.api.model.entity;

import com.dorteza.pe.api.model.IModel;

/**
 * A pair of ids in a batch result: key is the id sent, value the id given by the server.
 */
public class Results implements IModel {

	private Integer key;
	private Integer value;

	public Integer getKey() {
		return key;
	}

	public void setKey(Integer key) {
		this.key = key;
	}

	public Integer getValue() {
		return value;
	}

	public void setValue(Integer value) {
		this.value = value;
	}
}
