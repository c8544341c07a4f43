/*
 * Pairs a target contact with a role, with all four fields stored as strings, ids as well as
 * names. Callers therefore parse targetId or roleId before any numeric use, and every field reads
 * null until set.
 */
package com.dorteza.pe.api.model.entity;

import com.dorteza.pe.api.model.IModel;

/**
 * The contact a follow-up is aimed at and its role.
 */
public class TargetRole implements IModel {

	private String targetId;
	private String targetName;
	private String roleId;
	private String roleName;

	public String getTargetId() {
		return targetId;
	}

	public void setTargetId(String targetId) {
		this.targetId = targetId;
	}

	public String getTargetName() {
		return targetName;
	}

	public void setTargetName(String targetName) {
		this.targetName = targetName;
	}

	public String getRoleId() {
		return roleId;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public String getRoleName() {
		return roleName;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}
}
