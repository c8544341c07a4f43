package com.dorteza.pe.chat.store;

import com.dorteza.pe.api.model.IModel;

/**
 * Envelope of a social-backend reply: status ("200" on success) and errorMsg.
 */
public class BaseStore implements IModel {

	private String status;
	private String errorMsg;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}
}
