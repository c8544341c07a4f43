/*
 * Plain holder of a related contact's id, name and role, whose accessors store and return them
 * unchanged.
 */
package com.dorteza.pe.api.model.entity;

import com.dorteza.pe.api.model.IModel;

/**
 * A contact related to another contact, with its role.
 */
public class ContactStrong implements IModel {

	private Integer id;
	private String name;
	/**
	 * The related contact's own role, separate from the role of the contact that lists it.
	 */
	private Role role;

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

	public Role getRole() {
		return role;
	}

	public void setRole(Role role) {
		this.role = role;
	}
}
