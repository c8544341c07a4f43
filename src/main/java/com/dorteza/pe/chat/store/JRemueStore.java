package com.dorteza.pe.chat.store;

import com.dorteza.pe.api.model.IModel;

/**
 * Reply of the resume lookup on the job host, whose status is a boolean.
 */
public class JRemueStore implements IModel {

	private boolean status;
	private String errorMsg;

	public boolean isStatus() {
		return status;
	}

	public void setStatus(boolean status) {
		this.status = status;
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}
}
