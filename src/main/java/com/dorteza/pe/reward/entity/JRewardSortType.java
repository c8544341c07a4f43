/*
 * Mutable holder for one sort option: a name, an ordering number and a delete flag, plus a Boolean
 * fstatus and an errorMsg string. Every field starts null, and the setters store values as given
 * with no checks.
 */
package com.dorteza.pe.reward.entity;

public class JRewardSortType {
	private Boolean fstatus;
	private String errorMsg;
	private Long id;
	private Integer isdelete;
	private String sort_name;
	/**
	 * Boxed, so it can be null. Check it before using it to order items.
	 */
	private Integer sort_no;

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

	public void setIsdelete(Integer isdelete) {
		this.isdelete = isdelete;
	}

	public Integer getIsdelete() {
		return isdelete;
	}

	public void setSort_name(String sort_name) {
		this.sort_name = sort_name;
	}

	public String getSort_name() {
		return sort_name;
	}

	public void setSort_no(Integer sort_no) {
		this.sort_no = sort_no;
	}

	public Integer getSort_no() {
		return sort_no;
	}

}
