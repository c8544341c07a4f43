package com.dorteza.pe.chat.entity;

import com.dorteza.pe.api.model.IModel;

import java.io.Serializable;

/**
 * Reply of an insert on the job host: the new id and a boolean status.
 */
public class IdEntity implements IModel, Serializable {

	private static final long serialVersionUID = 1L;

	private Long id;
	private boolean status;
	private String errorMsg;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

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
