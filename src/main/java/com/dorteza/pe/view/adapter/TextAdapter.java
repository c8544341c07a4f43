/*
 * Uses each string itself as its row text, leaving selection and tap handling to NamedRowAdapter.
 */
package com.dorteza.pe.view.adapter;

import android.content.Context;

import java.util.Arrays;
import java.util.List;

/**
 * One-line text rows for the filter panels, one per string.
 */
public class TextAdapter extends NamedRowAdapter<String> {

	public TextAdapter(Context context, List<String> listData, int sId, int nId) {
		super(context, listData, sId, nId);
	}

	public TextAdapter(Context context, String[] arrayData, int sId, int nId) {
		// Arrays.asList gives a fixed-size view of the array, so adding to or removing from the
		// list throws.
		this(context, Arrays.asList(arrayData), sId, nId);
	}

	@Override
	protected String nameOf(String item) {
		return item;
	}
}
