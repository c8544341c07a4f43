/*
 * Plain holder of a code and a name, whose accessors store and return them unchanged.
 */
package com.dorteza.pe.api.model.entity;

import com.dorteza.pe.api.model.IModel;

/**
 * A sub-label: its code and name.
 */
public class ContactSubLable implements IModel {

	private String code;
	private String name;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
