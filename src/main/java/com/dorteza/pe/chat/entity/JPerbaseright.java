/*
 * Serializable bean of an id, a name, a role id, a group id and a default as text, with plain
 * accessors and no logic.
 */
package com.dorteza.pe.chat.entity;

import java.io.Serializable;

/**
 * Base right of a person: the role it applies to and the group picked for it.
 */
public class JPerbaseright implements Serializable {

	private static final long serialVersionUID = 1L;

	private Integer id;
	private String name;
	/**
	 * roleid and groupid are plain boxed numbers; no link to a role or group object is resolved or
	 * checked in this class.
	 */
	private Integer roleid;
	private Integer groupid;
	/**
	 * Kept as text and not interpreted here.
	 */
	private String defaultStr;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Integer getRoleid() {
		return roleid;
	}

	public void setRoleid(Integer roleid) {
		this.roleid = roleid;
	}

	public Integer getGroupid() {
		return groupid;
	}

	public void setGroupid(Integer groupid) {
		this.groupid = groupid;
	}

	public String getDefaultStr() {
		return defaultStr;
	}

	public void setDefaultStr(String defaultStr) {
		this.defaultStr = defaultStr;
	}
}
