/*
 * Serializable bean recording one action between two parties, fidx and fidy, with a request
 * message, a creation time and its string form, an action mark, ispush and status values, and
 * fidy's name, image and signature. It has no logic. createtime defaults to the construction time
 * and ispush and status default to 0, while every other field stays null until set. createtimeStr
 * is a separate field, and nothing here keeps it in step with createtime.
 */
package com.dorteza.pe.chat.entity;

import java.io.Serializable;
import java.util.Date;

public class JFriendaction implements Serializable {

	/**
	 * Fixed version ID for Java serialization; deserializing data written under a different value
	 * fails with InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;
	private Integer id;

	private String personname;

	private Integer fidx;

	private Integer fidy;

	/**
	 * The underscore in this name carries over into the accessors getReq_msg and setReq_msg.
	 */
	private String req_msg;

	private Date createtime = new Date();

	private String createtimeStr;

	private String actionmark;

	private Integer ispush = 0;

	private Integer status = 0;

	private String fidyimage;

	private String fidysign;

	private String fidyname;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Integer getFidx() {
		return fidx;
	}

	public void setFidx(Integer fidx) {
		this.fidx = fidx;
	}

	public Integer getFidy() {
		return fidy;
	}

	public void setFidy(Integer fidy) {
		this.fidy = fidy;
	}

	public String getReq_msg() {
		return req_msg;
	}

	public void setReq_msg(String req_msg) {
		this.req_msg = req_msg;
	}

	public Date getCreatetime() {
		return createtime;
	}

	public void setCreatetime(Date createtime) {
		this.createtime = createtime;
	}

	public String getActionmark() {
		return actionmark;
	}

	public void setActionmark(String actionmark) {
		this.actionmark = actionmark;
	}

	public Integer getIspush() {
		return ispush;
	}

	public void setIspush(Integer ispush) {
		this.ispush = ispush;
	}

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public String getPersonname() {
		return personname;
	}

	public void setPersonname(String personname) {
		this.personname = personname;
	}

	public String getFidyname() {
		return fidyname;
	}

	public void setFidyname(String fidyname) {
		this.fidyname = fidyname;
	}

	public String getCreatetimeStr() {
		return createtimeStr;
	}

	public void setCreatetimeStr(String createtimeStr) {
		this.createtimeStr = createtimeStr;
	}

	public String getFidyimage() {
		return fidyimage;
	}

	public void setFidyimage(String fidyimage) {
		this.fidyimage = fidyimage;
	}

	public String getFidysign() {
		return fidysign;
	}

	public void setFidysign(String fidysign) {
		this.fidysign = fidysign;
	}
	
}
