package com.dorteza.pe.view.adapter;

import android.content.Context;

import java.util.List;

import com.dorteza.pe.api.model.entity.SecondBean;

/**
 * Rows of the second-level list of a two-level filter panel, one per SecondBean, showing its name.
 */
public class TextSecondAdapter extends NamedRowAdapter<SecondBean> {

	public TextSecondAdapter(Context context, List<SecondBean> listData, int sId, int nId) {
		super(context, listData, sId, nId);
	}

	@Override
	protected String nameOf(SecondBean item) {
		return item.getName();
	}
}
