/*
 * Serializable bean of an id and a group name; it has no logic beyond getters and setters.
 */
package com.dorteza.pe.chat.entity;

import java.io.Serializable;

/**
 * Group privacy option.
 */
public class JGroupenum implements Serializable {

	private static final long serialVersionUID = 1L;

	private Integer id;
	private String groupname;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getGroupname() {
		return groupname;
	}

	public void setGroupname(String groupname) {
		this.groupname = groupname;
	}
}
