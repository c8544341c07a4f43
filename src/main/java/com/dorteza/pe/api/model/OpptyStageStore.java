/*
 * Holds a group of OpptyStage rows. Setting the rows also stores each row's own JSON form on that
 * row.
 */
package com.dorteza.pe.api.model;

import com.alibaba.fastjson.JSON;
import com.dorteza.pe.api.model.entity.OpptyStage;

public class OpptyStageStore extends BaseTable {

    private Group<OpptyStage> rows;

    public Group<OpptyStage> getRows() {
        return rows;
    }

    public void setRows(Group<OpptyStage> rows) {
        this.rows = rows;


        // Each row is serialized before its json field is set. The rows passed in must not be
        // null.
        for (int i = 0, size = rows.size(); i < size; i++) {
            OpptyStage note = rows.get(i);
            note.setJson(JSON.toJSONString(note));
        }
    }
}
