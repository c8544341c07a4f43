package com.dorteza.pe.chat.store;

import com.dorteza.pe.chat.entity.JobSerchModel;

/**
 * Reply whose rows holds the option lists of the job search form.
 */
public class JobSerchStore extends BaseStore {

	private JobSerchModel rows;

	public JobSerchModel getRows() {
		return rows;
	}

	public void setRows(JobSerchModel rows) {
		this.rows = rows;
	}
}
