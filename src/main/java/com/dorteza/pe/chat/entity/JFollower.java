/*
 * Serializable bean extending BaseModel that holds two user ids, the person as a raw string, and a
 * JGroupenum; the accessors store and return the values unchanged.
 */
package com.dorteza.pe.chat.entity;

import java.io.Serializable;

/**
 * Follow relation from ownerId to userId; personStr is the followed person's reply as JSON text.
 */
public class JFollower extends BaseModel implements Serializable {

	private static final long serialVersionUID = 1L;

	private Integer ownerId;
	private Integer userId;
	/**
	 * Kept as plain text; nothing in this class parses it, so callers decode it themselves.
	 */
	private String personStr;
	/**
	 * Serialized along with the follower; a null value simply stays null.
	 */
	private JGroupenum groupenum;

	public Integer getOwnerId() {
		return ownerId;
	}

	public void setOwnerId(Integer ownerId) {
		this.ownerId = ownerId;
	}

	public Integer getUserId() {
		return userId;
	}

	public void setUserId(Integer userId) {
		this.userId = userId;
	}

	public String getPersonStr() {
		return personStr;
	}

	public void setPersonStr(String personStr) {
		this.personStr = personStr;
	}

	public JGroupenum getGroupenum() {
		return groupenum;
	}

	public void setGroupenum(JGroupenum groupenum) {
		this.groupenum = groupenum;
	}
}
