/*
 * Plain holder of one resource label's code and name and its contact id, whose accessors store and
 * return them unchanged.
 */
package com.dorteza.pe.api.model.entity;

import com.dorteza.pe.api.model.IModel;

/**
 * A resource label of a contact.
 */
public class ContactRes implements IModel {

	/**
	 * An Integer, so it stays null until set.
	 */
	private Integer conId;
	private String resourceCode;
	private String resourceName;

	public Integer getConId() {
		return conId;
	}

	public void setConId(Integer conId) {
		this.conId = conId;
	}

	public String getResourceCode() {
		return resourceCode;
	}

	public void setResourceCode(String resourceCode) {
		this.resourceCode = resourceCode;
	}

	public String getResourceName() {
		return resourceName;
	}

	public void setResourceName(String resourceName) {
		this.resourceName = resourceName;
	}
}
