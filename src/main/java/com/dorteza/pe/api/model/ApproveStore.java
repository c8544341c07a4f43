/*
 * Holds one page of Approve rows; setRows also writes each row's fastjson serialization back into
 * that row through setJson, and a null list would throw.
 */
package com.dorteza.pe.api.model;

import com.alibaba.fastjson.JSON;
import com.dorteza.pe.api.model.entity.Approve;

public class ApproveStore extends BaseTable {
    private Group<Approve> rows;

    public Group<Approve> getRows() {
        return rows;
    }

    public void setRows(Group<Approve> rows) {
        this.rows = rows;
        int size = rows.size();
        for (int i = 0; i < size; i++) {
        	Approve info = rows.get(i);
            info.setJson(JSON.toJSONString(info));
        }
    }
}
