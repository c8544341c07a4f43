/*
 * Holds a label name and the list of ContactSubLable entries under it; the accessors store and
 * return both unchanged.
 */
package com.dorteza.pe.api.model.entity;

import com.dorteza.pe.api.model.IModel;
import java.util.List;

/**
 * A parent label (profession, industry or resource) with its sub-labels.
 */
public class ContactParLable implements IModel {

	private String name;
	/**
	 * A list here, whereas ContactIndustryLable keeps only one sub-label under the same field
	 * name.
	 */
	private List<ContactSubLable> subLable;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<ContactSubLable> getSubLable() {
		return subLable;
	}

	public void setSubLable(List<ContactSubLable> subLable) {
		this.subLable = subLable;
	}
}
