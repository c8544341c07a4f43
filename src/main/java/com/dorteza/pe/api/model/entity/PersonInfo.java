/*
 * Adds a nickname and a sex string to the fields of BaseEntity. sex is free text, and no set of
 * allowed values is checked here.
 */
package com.dorteza.pe.api.model.entity;

import com.dorteza.pe.api.model.IModel;

/**
 * The user's personal information: nickname and sex.
 */
public class PersonInfo extends BaseEntity implements IModel {

	private String nickName;
	private String sex;

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}
}
