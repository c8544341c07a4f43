/*
 * Holds one page of Contact rows; setRows writes each contact's fastjson serialization into that
 * contact via setJson, so the rows carry their own JSON. A null list would throw.
 */
package com.dorteza.pe.api.model;

import com.alibaba.fastjson.JSON;
import com.dorteza.pe.api.model.entity.Contact;

public class ContactStore extends BaseTable {
    private Group<Contact> rows;

    public Group<Contact> getRows() {
        return rows;
    }

    public void setRows(Group<Contact> rows) {
        this.rows = rows;
        int size = rows.size();
        for (int i = 0; i < size; i++) {
            Contact contact = rows.get(i);
            contact.setJson(JSON.toJSONString(contact));
        }
    }
}
