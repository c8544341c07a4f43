/*
 * Base result holder with a success flag that starts true until a caller sets it false, plus an
 * error message that starts null.
 */
package com.dorteza.pe.chat.entity;

import com.dorteza.pe.api.model.IModel;

public class BaseModel implements IModel {
	
	private boolean fstatus = true;
	
	private String errorMsg;

	public boolean isFstatus() {
		return fstatus;
	}

	public void setFstatus(boolean fstatus) {
		this.fstatus = fstatus;
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}
	
	

}
