/*
 * Holds a group of Rates rows. Setting the rows also stores each row's own JSON form on that row.
 */
package com.dorteza.pe.api.model;

import com.alibaba.fastjson.JSON;
import com.dorteza.pe.api.model.entity.Rates;

public class RateStore extends BaseTable {

    private Group<Rates> rows;

    public Group<Rates> getRows() {
        return rows;
    }

    public void setRows(Group<Rates> rows) {
        this.rows = rows;


        // The loop calls size() on rows, so the rows passed in must not be null.
        for (int i = 0, size = rows.size(); i < size; i++) {
            Rates note = rows.get(i);
            note.setJson(JSON.toJSONString(note));
        }
    }
}
