/*
 * Holds a group of Product rows. Setting the rows also stores each row's own JSON form on that
 * row.
 */
package com.dorteza.pe.api.model;

import com.alibaba.fastjson.JSON;
import com.dorteza.pe.api.model.entity.Product;

public class ProductStore extends BaseTable {

    private Group<Product> rows;

    public Group<Product> getRows() {
        return rows;
    }

    public void setRows(Group<Product> rows) {
        this.rows = rows;


        // The rows passed in must not be null, because the loop calls size() on them.
        for (int i = 0, size = rows.size(); i < size; i++) {
            Product note = rows.get(i);
            note.setJson(JSON.toJSONString(note));
        }
    }
}
