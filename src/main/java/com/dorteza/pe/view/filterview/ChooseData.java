package com.dorteza.pe.view.filterview;

import java.io.Serializable;

/**
 * One choice of a picker: an id and the name shown for it. It travels between screens as a
 * Serializable intent extra.
 */
public class ChooseData implements Serializable {

	private static final long serialVersionUID = 1L;

	private long typeId;
	private String typeName;

	public ChooseData(long typeId, String typeName) {
		this.typeId = typeId;
		this.typeName = typeName;
	}

	public long getTypeId() {
		return typeId;
	}

	public String getTypeName() {
		return typeName;
	}

	@Override
	public String toString() {
		return typeName;
	}
}
