/*
 * Holds a group of OpptyCusTypes rows. Setting the rows also stores each row's own JSON form on
 * that row.
 */
package com.dorteza.pe.api.model;

import com.alibaba.fastjson.JSON;
import com.dorteza.pe.api.model.entity.OpptyCusTypes;

public class OpptyStore extends BaseTable {

    private Group<OpptyCusTypes> rows;

    public Group<OpptyCusTypes> getRows() {
        return rows;
    }

    public void setRows(Group<OpptyCusTypes> rows) {
        this.rows = rows;


        // Each row is serialized and the text is stored back on it. The rows passed in must not be
        // null.
        for (int i = 0, size = rows.size(); i < size; i++) {
            OpptyCusTypes note = rows.get(i);
            note.setJson(JSON.toJSONString(note));
        }
    }
}
