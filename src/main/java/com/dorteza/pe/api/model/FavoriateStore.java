/*
 * Plain holder for one page of FavoriateCus rows, stored and returned unchanged.
 */
package com.dorteza.pe.api.model;

import com.dorteza.pe.api.model.entity.FavoriateCus;

public class FavoriateStore extends BaseTable {
    private Group<FavoriateCus> rows;
    public Group<FavoriateCus> getRows() {
        return rows;
    }
    public void setRows(Group<FavoriateCus> rows) {
        this.rows = rows;
    }
}
