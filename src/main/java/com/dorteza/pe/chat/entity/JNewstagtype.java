/*
 * Serializable bean of an id, a name and a type name; both strings are stored independently and
 * returned as given.
 */
package com.dorteza.pe.chat.entity;

import java.io.Serializable;

/**
 * Tag type of news items.
 */
public class JNewstagtype implements Serializable {

	private static final long serialVersionUID = 1L;

	private Integer id;
	private String name;
	private String typename;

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

	public String getTypename() {
		return typename;
	}

	public void setTypename(String typename) {
		this.typename = typename;
	}
}
