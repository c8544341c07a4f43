/*
 * Plain holder for one page of HomeBrowse rows, stored and returned unchanged.
 */
package com.dorteza.pe.api.model;

import com.dorteza.pe.api.model.entity.HomeBrowse;

public class BrowseStore extends BaseTable {
    private Group<HomeBrowse> rows;

    public Group<HomeBrowse> getRows() {
        return rows;
    }

    public void setRows(Group<HomeBrowse> rows) {
        this.rows = rows;
    }
}
