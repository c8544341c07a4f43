/*
 * Holds follow-up rows from a work response, and setting the rows also stores each row's own JSON
 * serialization on that row, so rows must not be null.
 */
package com.dorteza.pe.api.model;

import com.alibaba.fastjson.JSON;
import com.dorteza.pe.api.model.entity.FollowInfo;

public class WorkStore extends BaseTable {

	private Group<FollowInfo> rows;

	public Group<FollowInfo> getRows() {
		return rows;
	}

	public void setRows(Group<FollowInfo> rows) {
		this.rows = rows;
		int s = rows.size();
		for (int i = 0; i < s; i++) {
			FollowInfo info = rows.get(i);
			String json = JSON.toJSONString(info);
			info.setJson(json);
		}
	}
}
