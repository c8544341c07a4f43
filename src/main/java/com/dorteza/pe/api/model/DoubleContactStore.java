/*
 * Holds the DoubleContact rows returned by ContactModel.getDoubleContacts; dGroup and getRows
 * return the same list.
 */
package com.dorteza.pe.api.model;

import com.dorteza.pe.api.model.entity.DoubleContact;

public class DoubleContactStore extends BaseTable {
    private Group<DoubleContact> rows;

    public Group<DoubleContact> dGroup() {
		return rows;
	}

	public void setRows(Group<DoubleContact> rows) {
		this.rows = rows;
	}

	public Group<DoubleContact> getRows() {
        return rows;
    }

}
