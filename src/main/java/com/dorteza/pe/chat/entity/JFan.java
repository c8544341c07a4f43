/*
 * Serializable bean linking two user ids and carrying one JPerson in the persons field. Because
 * that field is not transient, serializing a JFan with a non-null persons also serializes the
 * JPerson, so JPerson has to be Serializable.
 */
package com.dorteza.pe.chat.entity;

import java.io.Serializable;

/**
 * Fan relation from ownerId to userId, with the fan's person record.
 */
public class JFan implements Serializable {

	private static final long serialVersionUID = 1L;

	private Integer ownerId;
	private Integer userId;
	private JPerson persons;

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

	public JPerson getPersons() {
		return persons;
	}

	public void setPersons(JPerson persons) {
		this.persons = persons;
	}
}
