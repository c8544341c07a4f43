/*
 * Pairs a TargetRole and a FollowInfo with a cusid string, as an IModel built on BaseEntity.
 */
package com.dorteza.pe.api.model.entity;

import com.dorteza.pe.api.model.IModel;

public class RecordFollow extends BaseEntity implements IModel{
	
	//目标角色信息
	private TargetRole tars;
	
	/**
	 * cusid is held as text, not a number, and is null until set.
	 */
	private String cusid;
	private FollowInfo info;
	
	public TargetRole getTars() {
		return tars;
	}
	public void setTars(TargetRole tars) {
		this.tars = tars;
	}
	public String getCusid() {
		return cusid;
	}
	public void setCusid(String cusid) {
		this.cusid = cusid;
	}
	public FollowInfo getInfo() {
		return info;
	}
	public void setInfo(FollowInfo info) {
		this.info = info;
	}

}
