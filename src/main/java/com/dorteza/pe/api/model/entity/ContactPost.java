/*
 * Plain holder of one profession label's code and name, together with the parent label's name,
 * whose accessors store and return them unchanged.
 */
package com.dorteza.pe.api.model.entity;

import com.dorteza.pe.api.model.IModel;

/**
 * A profession label of a contact.
 */
public class ContactPost implements IModel {

	/**
	 * An Integer, so it is null when the label is not tied to a contact id.
	 */
	private Integer conId;
	private String professionCode;
	private String professionName;
	/**
	 * The parent label's name is stored flat on each label, whereas ContactParLable nests its
	 * sub-labels under the parent.
	 */
	private String parProfessionName;

	public Integer getConId() {
		return conId;
	}

	public void setConId(Integer conId) {
		this.conId = conId;
	}

	public String getProfessionCode() {
		return professionCode;
	}

	public void setProfessionCode(String professionCode) {
		this.professionCode = professionCode;
	}

	public String getProfessionName() {
		return professionName;
	}

	public void setProfessionName(String professionName) {
		this.professionName = professionName;
	}

	public String getParProfessionName() {
		return parProfessionName;
	}

	public void setParProfessionName(String parProfessionName) {
		this.parProfessionName = parProfessionName;
	}
}
