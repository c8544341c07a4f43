package com.dorteza.pe.chat.entity;

import java.io.Serializable;

/**
 * One choice of the job search form (salary, experience or industry) with its checked state.
 */
public class ItemType implements Serializable {

	private static final long serialVersionUID = 1L;

	private Integer id;
	private String name;
	private boolean checked;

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

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}
}
