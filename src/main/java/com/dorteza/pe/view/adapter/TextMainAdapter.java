package com.dorteza.pe.view.adapter;

import android.content.Context;

import java.util.List;

import com.dorteza.pe.api.model.entity.MainBean;

/**
 * Rows of the first-level list of a two-level filter panel, one per MainBean, showing its name.
 */
public class TextMainAdapter extends NamedRowAdapter<MainBean> {

	public TextMainAdapter(Context context, List<MainBean> listData, int sId, int nId) {
		super(context, listData, sId, nId);
	}

	@Override
	protected String nameOf(MainBean item) {
		return item.getName();
	}
}
