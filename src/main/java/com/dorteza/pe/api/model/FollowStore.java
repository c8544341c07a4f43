/*
 * Holds one page of RecordFollow rows; dGroup and getRows both return the same stored list.
 */
package com.dorteza.pe.api.model;

import com.dorteza.pe.api.model.entity.RecordFollow;

public class FollowStore extends BaseTable {
    private Group<RecordFollow> rows;
    public Group<RecordFollow> dGroup() {
		return rows;
	}
	public void setRows(Group<RecordFollow> rows) {
		this.rows = rows;
	}

	public Group<RecordFollow> getRows() {
        return rows;
    }

    
}
