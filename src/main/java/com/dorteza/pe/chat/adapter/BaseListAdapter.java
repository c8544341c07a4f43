package com.dorteza.pe.chat.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter over a list of items; subclasses only build the row views from ctx and datas.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

	protected Context ctx;
	public List<T> datas = new ArrayList<T>();

	public BaseListAdapter(Context ctx) {
		this.ctx = ctx;
	}

	public BaseListAdapter(Context ctx, List<T> datas) {
		this.ctx = ctx;
		if (datas != null) {
			this.datas = datas;
		}
	}

	/**
	 * Replaces the items with a copy of the given list and redraws.
	 */
	public void setDatas(List<T> datas) {
		this.datas = new ArrayList<T>();
		if (datas != null) {
			this.datas.addAll(datas);
		}
		notifyDataSetChanged();
	}

	public List<T> getDatas() {
		return datas;
	}

	/**
	 * Appends the items and redraws.
	 */
	public void addAll(List<T> subDatas) {
		if (subDatas != null) {
			datas.addAll(subDatas);
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return datas == null ? 0 : datas.size();
	}

	@Override
	public T getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
