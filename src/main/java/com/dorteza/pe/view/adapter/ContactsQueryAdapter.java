/*
 * Shows each ContactParLable in a search result list as a single name row, reusing recycled rows
 * through a ViewHolder stored in the view tag. A click listener can be registered, but getView
 * does not attach it to any row.
 */
package com.dorteza.pe.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dorteza.pe.R;
import com.dorteza.pe.api.model.entity.ContactParLable;

import java.util.List;

public class ContactsQueryAdapter extends ArrayAdapter<ContactParLable> {
	private List<ContactParLable> mListData;
	/**
	 * Overwritten on every getView call, either by a new holder or by the recycled row's tag.
	 */
	private ViewHolder holder = new ViewHolder();
	private Context ctx;
	private int pos = 0;
	private OnClickListener mOnClickListener;

	public ContactsQueryAdapter(Context context,
			List<ContactParLable> objects) {
		super(context, R.string.no_productdata, objects);
		this.ctx = context;
		this.mListData = objects;

	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(ctx).inflate(
					R.layout.view_contacts_search_query, null);
			holder = new ViewHolder();

			holder.tvName = (TextView) convertView.findViewById(R.id.contacts_search_query_name);
			
			convertView.setTag(holder);
			
		} else {
			holder = (ViewHolder) convertView.getTag();
			
		}
		
		// A null list or an out-of-range position returns the row without setting its text.
		if(mListData == null || position>=mListData.size()){
			return convertView;
		}

		final ContactParLable contactLable = mListData.get(position);
		
		holder.tvName.setText(contactLable.getName());
		
		
		return convertView;
	}

	

	private class ViewHolder {
		public TextView tvName;
	}

	/**
	 * Only stores the listener; nothing in this class calls it.
	 */
	public void setOnClickListener(OnClickListener l) {
		mOnClickListener = l;
	}

	/**
	 * Carries the tapped ContactParLable to whoever registered through setOnClickListener.
	 */
	public static interface OnClickListener {
		public void onClick(ContactParLable order);
	}

}
