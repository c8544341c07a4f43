package com.dorteza.pe.api.model.entity;

/**
 * An image being added: its local file path, and whether it has already passed (been accepted).
 */
public class ImageMsg {

	private String path;
	private boolean status;

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public boolean isStatus() {
		return status;
	}

	public void setStatus(boolean status) {
		this.status = status;
	}
}
