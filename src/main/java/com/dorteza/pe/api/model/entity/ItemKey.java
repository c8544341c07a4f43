package com.dorteza.pe.api.model.entity;

/**
 * The object key of an image upload and whether the upload succeeded; a new key counts as
 * succeeded until it is marked otherwise.
 */
public class ItemKey {

	private String key;
	private boolean status = true;

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public boolean isStatus() {
		return status;
	}

	public void setStatus(boolean status) {
		this.status = status;
	}
}
