/*
 * Backs a grid of CheckBox options built from the list passed to refreshData. Item 0 gets a white
 * background and no checked state, while every other item shows its isChecked flag. A tap on any
 * option forwards its ItemType to the registered listener; the adapter never changes the items'
 * checked flags itself, so the listener must update them and refresh.
 */
package com.dorteza.pe.view.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.dorteza.pe.R;
import com.dorteza.pe.chat.entity.ItemType;
import com.dorteza.pe.util.Logger;

import java.util.List;

public class PostSearchAdapter extends BaseAdapter {
	private Context ctx;
	private List<ItemType> items;
	private OnOkBtnLintener okBtnLintener;
	
	public PostSearchAdapter(Context context) {
		this.ctx = context;
	}

	/**
	 * Replaces the list reference and notifies so the grid re-asks getCount and getView; until
	 * this is first called the grid is empty.
	 */
	public void refreshData(List<ItemType> items) {
		this.items = items;
		notifyDataSetChanged();
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(ctx).inflate(
					R.layout.view_post_search_girdview_list, null);
		}

		// The CheckBox is looked up on every call because the adapter keeps no holder.
		CheckBox tv_content = (CheckBox) convertView
				.findViewById(R.id.tv_content);
		if (items != null && items.size() > 0) {
			final ItemType type=items.get(position);
			// The first item gets a white background, and its checked state is not set from the
			// data.
			if(position==0){
				tv_content.setBackgroundResource(R.color.white);
				tv_content.setTextColor(ctx.getResources().getColor(R.color.social_gray));
				tv_content.setText(items.get(position).getName());
				
			}else{
				Logger.Log("PostSearchAdapter ==="+items.get(position).isChecked());
				tv_content.setTextColor(ctx.getResources().getColor(R.color.social_gray));
				tv_content.setText(items.get(position).getName());
				tv_content.setChecked(items.get(position).isChecked());
			}
		 
			// The captured type is the item at this position, so the listener receives the option
			// drawn in this cell.
			tv_content.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					okBtnLintener.onClick(type);
				}
			});
			
		}
		return convertView;
	}

	@Override
	public int getCount() {
		// Returns 0 while no list has been given, so getView is not called before refreshData.
		return items != null ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return items != null ? items.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	public void setOkBtnLintener(OnOkBtnLintener listener) {
		this.okBtnLintener = listener;

	}

	public interface OnOkBtnLintener {
		void onClick(ItemType type);
	}
}
