/*
 * Shows a list of ContactParLable entries as single text rows, draws one of them as selected, and
 * passes taps to a registered listener. getView reuses row views through a ViewHolder stored as
 * the view tag and fills in the name. It picks the selected or normal background by comparing the
 * row index with pos. setSelectedPosition changes pos and asks the list to redraw, so the
 * highlight moves without touching the data. setOnItemClickListener must be called before a row is
 * tapped, because each click calls the listener directly.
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

public class ContactsSearchAdapter extends
        ArrayAdapter<ContactParLable> {

	private ViewHolder holder = new ViewHolder();
	private Context ctx;

	private List<ContactParLable> mListData;
	/**
	 * Index of the highlighted row; it starts at 0, so the first row shows as selected until
	 * setSelectedPosition is called.
	 */
	private int pos = 0;

	public void setSelectedPosition(int pos){//修改点击后的位置   
		this.pos=pos;   
		notifyDataSetChanged(); //修改数据源后界面自动更新   
	} 
	public ContactsSearchAdapter(Context context,
			List<ContactParLable> objects) {
		super(context, R.string.no_productdata, objects);
		this.ctx = context;
		this.mListData = objects;
	}

	private class ViewHolder {
		public TextView tvName;

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		 final int index=position;   		 
		if (convertView == null) {
			convertView = LayoutInflater.from(ctx).inflate(R.layout.view_contacts_search_list, null);
			holder = new ViewHolder();
			holder.tvName = (TextView) convertView.findViewById(R.id.contacts_search_lable);
			convertView.setTag(holder);
		} else {
			 holder = (ViewHolder) convertView.getTag();	
		}
		
		// A position past the end of the list returns the row view without filling it, instead of
		// throwing.
		if (mListData != null && position < mListData.size() ) {
			final ContactParLable pro = mListData.get(position);
			holder.tvName.setText(pro.getName());
			
			if (position == pos) {   
			    holder.tvName.setBackgroundResource(R.drawable.choose_item_selected);//modify backgroud image when selection   
		    }else{   
			    holder.tvName.setBackgroundResource(R.drawable.choose_item_normal);   
		    }  
			// The listener is set again on every bind, so a reused view reports the item and index
			// it shows now, not the ones it was first created for.
			holder.tvName.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// 设置实现接口
					 mOnItemClickListener.onItemClick(pro,index);
				}

			});
		}

		return convertView;
	}

	// 创建成员变量
	private OnItemClickListener mOnItemClickListener;

	// 自定义接口
	public interface OnItemClickListener {
		void onItemClick(ContactParLable contact,int position);
	}

	public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
		this.mOnItemClickListener = mOnItemClickListener;
	}
}
