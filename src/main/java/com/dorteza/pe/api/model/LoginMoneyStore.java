/*
 * Plain holder for one page of LoginMoney rows, stored and returned unchanged.
 */
package com.dorteza.pe.api.model;

import com.dorteza.pe.api.model.entity.LoginMoney;

public class LoginMoneyStore extends BaseTable {
    private Group<LoginMoney> rows;
    public Group<LoginMoney> getRows() {
        return rows;
    }
    public void setRows(Group<LoginMoney> rows) {
        this.rows = rows;
    }
}
