/*
 * Mutable holder for one reward type: an id, typename, status and delete flag, plus fstatus and
 * errorMsg. All fields start null, and the setters store values unchanged.
 */
package com.dorteza.pe.reward.entity;

public class JRewardType {
	private Boolean fstatus;
	private String errorMsg;
	private Long id;
	/**
	 * Here the delete flag is a String, unlike the Integer used in JRewardSortType and
	 * JRewardInfo, so compare it as text.
	 */
	private String isdelete;
	private String status;
	private String typename;

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	public void setFstatus(Boolean fstatus) {
		this.fstatus = fstatus;
	}

	public Boolean getFstatus() {
		return fstatus;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getId() {
		return id;
	}

	public void setIsdelete(String isdelete) {
		this.isdelete = isdelete;
	}

	public String getIsdelete() {
		return isdelete;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getStatus() {
		return status;
	}

	public void setTypename(String typename) {
		this.typename = typename;
	}

	public String getTypename() {
		return typename;
	}

}
