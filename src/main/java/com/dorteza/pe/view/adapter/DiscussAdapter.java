/*
 * Adapter for Discuss items that inflates view_discuss_list rows and reuses them through a
 * ViewHolder kept as the view tag. The holder binds its views with ButterKnife in its constructor,
 * and getView looks up the item for the position whenever the list is non-empty.
 */
package com.dorteza.pe.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import butterknife.ButterKnife;

import com.dorteza.pe.R;
import com.dorteza.pe.api.model.entity.Discuss;

import java.util.List;

public class DiscussAdapter extends ArrayAdapter<Discuss> {

	private Context ctx;
	private List<Discuss> mListData;

	/**
	 * Passing the row view to the constructor runs ButterKnife injection on it; the no-argument
	 * constructor binds nothing.
	 */
	static class ViewHolder {

		public ViewHolder(View view) {
			ButterKnife.inject(this, view);
		}

		private ViewHolder() {

		}
	}

	public DiscussAdapter(Context context,
			List<Discuss> objects) {
		super(context, R.string.no_data, objects);
		this.ctx = context;
		this.mListData = objects;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(ctx).inflate(
					R.layout.view_discuss_list, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		if (mListData != null && mListData.size() > 0) {
			Discuss status = mListData.get(position);
		}

		return convertView;
	}

}
