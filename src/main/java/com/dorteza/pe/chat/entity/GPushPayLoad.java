/*
 * Plain payload bean of five Integer fields, all null until set: a type, the two friend IDs of a
 * request, a business ID and isfriend.
 */
package com.dorteza.pe.chat.entity;

public class GPushPayLoad {

	private Integer type;

	/**
	 * 请求好友ID
	 */
	private Integer xid;

	/**
	 * 被请求好友ID
	 */
	private Integer yid;

	/**
	 * 业务ID
	 */
	private Integer bzid;

	/**
	 * This is a boxed Integer like the others, so a reader must check for null before unboxing it.
	 */
	private Integer isfriend;

	public Integer getType() {
		return type;
	}

	public void setType(Integer type) {
		this.type = type;
	}

	public Integer getXid() {
		return xid;
	}

	public void setXid(Integer xid) {
		this.xid = xid;
	}

	public Integer getYid() {
		return yid;
	}

	public void setYid(Integer yid) {
		this.yid = yid;
	}

	public Integer getBzid() {
		return bzid;
	}

	public void setBzid(Integer bzid) {
		this.bzid = bzid;
	}

	public Integer getIsfriend() {
		return isfriend;
	}

	public void setIsfriend(Integer isfriend) {
		this.isfriend = isfriend;
	}
}
