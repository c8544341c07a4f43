/*
 * Holds the status and error text that a reply carries. Both are plain fields with no checks, so a
 * value that was never set stays null.
 */
package com.dorteza.pe.chat.entity;

import com.dorteza.pe.api.model.IModel;

import java.io.Serializable;

/**
 * Envelope fields of a reply: status ("200" on success) and errorMsg.
 */
public class BaseEntity implements IModel, Serializable {

	/**
	 * A fixed serial version lets stored copies still load after compatible changes to the fields.
	 */
	private static final long serialVersionUID = 1L;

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
