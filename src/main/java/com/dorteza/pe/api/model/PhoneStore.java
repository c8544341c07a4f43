/*
 * Holds a group of ContactPhone rows. Unlike the other stores, setRows keeps the group without
 * serializing any row.
 */
package com.dorteza.pe.api.model;

import com.dorteza.pe.api.model.entity.ContactPhone;

public class PhoneStore extends BaseTable {

    private Group<ContactPhone> rows;

    public Group<ContactPhone> getRows() {
        return rows;
    }

    public void setRows(Group<ContactPhone> rows) {
        this.rows = rows;



    }
}
