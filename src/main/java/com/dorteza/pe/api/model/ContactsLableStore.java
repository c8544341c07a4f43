/*
 * Plain holder for one page of ContactParLable rows, as read by ContactModel's label lookups.
 */
package com.dorteza.pe.api.model;

import com.dorteza.pe.api.model.entity.ContactParLable;

public class ContactsLableStore extends BaseTable {
    private Group<ContactParLable> rows;

    public Group<ContactParLable> getRows() {
        return rows;
    }

    public void setRows(Group<ContactParLable> rows) {
        this.rows = rows;
    }
}
