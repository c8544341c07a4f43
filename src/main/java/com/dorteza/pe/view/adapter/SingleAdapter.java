/*
 * Shows each PairItem's value as a single text line in view_single_list rows, inflating a row once
 * and reusing its cached text view through the view tag.
 */
package com.dorteza.pe.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dorteza.pe.R;
import com.dorteza.pe.api.model.entity.PairItem;

import java.util.List;

public class SingleAdapter extends ArrayAdapter<PairItem> {
	
	private Context ctx;
	private ViewHolder holder = new ViewHolder();
	private List<PairItem> mListData ;
	
	
	
	
	public SingleAdapter(Context context, List<PairItem> objects) {
		super(context, R.string.no_productdata, objects);
		this.ctx = context;
		this.mListData = objects;
		
	}
	
	
	
	
	/**
	 * 显示每一个列表项
	 */
	public View getView(int posi, View convertView, ViewGroup parent) {
		int position = posi;
		if (convertView == null) {
			convertView = LayoutInflater.from(ctx).inflate(R.layout.view_single_list, null);
			holder = new ViewHolder();
			holder.tvName=(TextView) convertView.findViewById(R.id.list_dialog_listview_item);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
        // Positions past the end of the list return the row without changing its text, so a
        // recycled row keeps its previous value.
        if (mListData != null && position < mListData.size()) {
			PairItem pro= mListData.get(position);
			holder.tvName.setText(pro.getValue());
			
		}
		return convertView;
	}
	
	
	/**
	 * Caches the one text view so findViewById runs only at inflation.
	 */
	private class ViewHolder {

	    public TextView tvName;
	}
	
}
