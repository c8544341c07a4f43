package com.dorteza.pe.api.model;

/**
 * Base of the list stores: status true means the request failed; total is the row count on the
 * server.
 */
public class BaseTable implements IModel {
	protected boolean status;
	protected int total;
	protected String errorMsg;

	public boolean isStatus() {
		return status;
	}

	public void setStatus(boolean status) {
		this.status = status;
	}

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}
}
