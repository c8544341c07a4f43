/*
 * Plain data holder: each accessor stores or returns its field unchanged, status and errorMsg come
 * from BaseEntity, and json fulfils the ITransportable contract.
 */
package com.dorteza.pe.api.model.entity;

import com.dorteza.pe.api.model.ITransportable;

/**
 * A comment on a work record; type "1" marks a reply to replyUser. Also the response to adding
 * one.
 */
public class Approve extends BaseEntity implements ITransportable {

	private Integer userId;
	/**
	 * Spelled uersName; the accessor names keep the same spelling, so renaming the field means
	 * renaming both.
	 */
	private String uersName;
	private String type;
	private String replyUser;
	private String content;
	private String date;
	/**
	 * Backs getJson and setJson from ITransportable; no method of this class fills it.
	 */
	private String json;

	public Integer getUserId() {
		return userId;
	}

	public void setUserId(Integer userId) {
		this.userId = userId;
	}

	public String getUersName() {
		return uersName;
	}

	public void setUersName(String uersName) {
		this.uersName = uersName;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getReplyUser() {
		return replyUser;
	}

	public void setReplyUser(String replyUser) {
		this.replyUser = replyUser;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	@Override
	public String getJson() {
		return json;
	}

	@Override
	public void setJson(String json) {
		this.json = json;
	}
}
