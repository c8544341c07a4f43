/*
 * Serializable bean of an id, a parent id and a name, with no logic of its own.
 */
package com.dorteza.pe.chat.entity;

import java.io.Serializable;

/**
 * City row of the city database, under its parent pid.
 */
public class JCity implements Serializable {

	private static final long serialVersionUID = 1L;

	private Integer id;
	/**
	 * The parent row's id. As a boxed Integer it is null when no parent value was set.
	 */
	private Integer pid;
	private String name;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Integer getPid() {
		return pid;
	}

	public void setPid(Integer pid) {
		this.pid = pid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
