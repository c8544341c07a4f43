package com.dorteza.pe.view.contact;

import com.dorteza.pe.api.model.ITransportable;

/**
 * A contact row of a sorted contact list.
 */
public class SortContact implements ITransportable {

	private String json;

	@Override
	public String getJson() {
		return json;
	}

	@Override
	public void setJson(String json) {
		this.json = json;
	}
}
