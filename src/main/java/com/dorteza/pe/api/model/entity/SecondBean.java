package com.dorteza.pe.api.model.entity;

import com.dorteza.pe.api.model.IModel;

/**
 * An item of a second-level filter list, belonging to the main item deptId.
 */
public class SecondBean implements IModel {

	private Integer id;
	private int deptId;
	private String name;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public int getDeptId() {
		return deptId;
	}

	public void setDeptId(int deptId) {
		this.deptId = deptId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
