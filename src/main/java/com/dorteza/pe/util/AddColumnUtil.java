package com.dorteza.pe.util;

import com.dorteza.pe.api.model.entity.AddColumn;
import com.dorteza.pe.api.model.entity.Columns;

import java.util.ArrayList;
import java.util.List;

/**
 * The optional columns a contact or customer form can add, each with the id the form's setLayout
 * switches on.
 */
public class AddColumnUtil {

	private static final String[] CUSTOMER_COLUMNS = { "网址", "行业", "行业子类", "邮编", "传真" };

	private static final String[] CONTACT_COLUMNS = { "部门", "电话", "购买类型", "客户关系度", "邮箱", "生日",
			"人际关系度", "邮编", "MSN", "性别", "学历", "毕业院校" };

	/**
	 * Every optional contact column, ids 0 to 11 in form order, none selected.
	 */
	public Columns getAddContact() {
		return build(CONTACT_COLUMNS);
	}

	/**
	 * Every optional customer column, ids 0 to 4 in form order, none selected.
	 */
	public Columns getAddCus() {
		return build(CUSTOMER_COLUMNS);
	}

	private static Columns build(String[] names) {
		List<AddColumn> rows = new ArrayList<AddColumn>();
		for (int i = 0; i < names.length; i++) {
			AddColumn column = new AddColumn();
			column.setId(i);
			column.setName(names[i]);
			column.setSelected(false);
			rows.add(column);
		}
		Columns columns = new Columns();
		columns.setRows(rows);
		return columns;
	}
}
