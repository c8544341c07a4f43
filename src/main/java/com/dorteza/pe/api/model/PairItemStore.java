/*
 * Holds a group of PairItem rows. Setting the rows also stores each row's JSON form on that row.
 */
package com.dorteza.pe.api.model;

import com.alibaba.fastjson.JSON;
import com.dorteza.pe.api.model.entity.PairItem;

public class PairItemStore extends BaseTable {

    private Group<PairItem> rows;

    public Group<PairItem> getRows() {
        return rows;
    }

    public void setRows(Group<PairItem> rows) {
        this.rows = rows;


        // The loop calls size() on rows, so null input cannot be passed here.
        for (int i = 0, size = rows.size(); i < size; i++) {
            PairItem note = rows.get(i);
            note.setJson(JSON.toJSONString(note));
        }
    }
}
