/*
 * Plain holder of two names, a contact and its role, whose accessors store and return them
 * unchanged.
 */
package com.dorteza.pe.api.model.entity;

import com.dorteza.pe.api.model.IModel;

/**
 * A contact targeted by a follow-up, with its role name.
 */
public class ContactRole implements IModel {

	/**
	 * Only names are kept, with no ids, so the contact cannot be looked up from this object.
	 */
	private String fcontactName;
	private String fconroleName;

	public String getFcontactName() {
		return fcontactName;
	}

	public void setFcontactName(String fcontactName) {
		this.fcontactName = fcontactName;
	}

	public String getFconroleName() {
		return fconroleName;
	}

	public void setFconroleName(String fconroleName) {
		this.fconroleName = fconroleName;
	}
}
