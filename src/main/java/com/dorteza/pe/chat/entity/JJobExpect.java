/*
 * Serializable bean for one job expectation: an id, a post name, a salary range id and a job type.
 */
package com.dorteza.pe.chat.entity;

import java.io.Serializable;

/**
 * Job expectation on a resume: post name, salary range id and job type.
 */
public class JJobExpect implements Serializable {

	private static final long serialVersionUID = 1L;

	private Long id;
	private String name;
	/**
	 * emolumentId and type are primitive ints, so they read 0 when never set, and a 0 there cannot
	 * be told apart from an unset value, unlike the boxed id.
	 */
	private int emolumentId;
	private int type;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getEmolumentId() {
		return emolumentId;
	}

	public void setEmolumentId(int emolumentId) {
		this.emolumentId = emolumentId;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
}
