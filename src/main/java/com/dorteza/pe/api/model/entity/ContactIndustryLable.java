package com.dorteza.pe.api.model.entity;

import com.dorteza.pe.api.model.IModel;

/**
 * The industry of a contact: the parent name and the chosen sub-label.
 */
public class ContactIndustryLable implements IModel {

	private String name;
	private ContactSubLable subLable;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public ContactSubLable getSubLable() {
		return subLable;
	}

	public void setSubLable(ContactSubLable subLable) {
		this.subLable = subLable;
	}
}
