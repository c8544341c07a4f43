/*
 * Holds one page of MainBean rows; setRows stores each bean's fastjson serialization into that
 * bean through setJson, and a null list would throw.
 */
package com.dorteza.pe.api.model;

import com.alibaba.fastjson.JSON;
import com.dorteza.pe.api.model.entity.MainBean;

public class DeptStore extends BaseTable {
    private Group<MainBean> rows;

    public Group<MainBean> getRows() {
        return rows;
    }

    public void setRows(Group<MainBean> rows) {
        this.rows = rows;
        int size = rows.size();
        for (int i = 0; i < size; i++) {
        	MainBean info = rows.get(i);
            info.setJson(JSON.toJSONString(info));
        }
    }
}
