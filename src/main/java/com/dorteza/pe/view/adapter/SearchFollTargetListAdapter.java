/*
 * Binds Contact objects into follow-target rows with a name and a checkbox, whose state comes from
 * a map of list positions to selected flags. setIsSelected must be called before getView or
 * selectContactByKey, since the map starts null, and it needs an entry for every shown position.
 * getPosition finds a contact by id rather than by object identity.
 */
package com.dorteza.pe.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dorteza.pe.R;
import com.dorteza.pe.api.model.entity.Contact;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 
 * @function 跟进目标列表查询适配器
 *
 */
public class SearchFollTargetListAdapter extends ArrayAdapter<Contact> {
	private static final String TAG = "SearchFollCusListAdapter";
	// 定义变量
	private Context ctx;
	private List<Contact> mListData;
	private ViewHolder holder = new ViewHolder();
	private Map<Integer, Boolean> isSelected;

	public SearchFollTargetListAdapter(Context context, List<Contact> objects) {
		super(context, R.string.no_data, objects);
		ctx = context;
		mListData = objects;
	}
	
	
	@Override
	public Contact getItem(int position) {
		
		return super.getItem(position);
	}


	/*
	 * (non-Javadoc)
	 * @see android.widget.ArrayAdapter#getItemId(int)
	 */
	@Override
	public long getItemId(int position) {
		return super.getItemId(position);
	}


	/*
	 * (non-Javadoc)
	 * @see android.widget.ArrayAdapter#getPosition(java.lang.Object)
	 */
	@Override
	public int getPosition(Contact item) {
		// Linear search by id: returns the first matching index, or -1 when no contact has the
		// item's id.
		int pos = -1;
		for (int i = 0 ; i< mListData.size();i++) {
			Contact con= mListData.get(i);
			if (con.getId().equals(item.getId())){
				pos = i;
				break;
			}
		}
		return pos ;
	}


	/**
	 * Updates one position's flag in place; keys are list positions, not contact ids.
	 */
	public void selectContactByKey(Integer pos ,Boolean flag){
		isSelected.put(pos, flag) ;
	}
	
	public void setIsSelected(Map<Integer, Boolean> isSelected) {
		// The map is created on first use, then filled with a copy of the given entries, so later
		// changes to the caller's map are not seen here.
		if (this.isSelected == null)
			this.isSelected = new HashMap<Integer, Boolean>();
		this.isSelected.clear( ) ;
		this.isSelected.putAll(isSelected);
	}
	
	/*
	 * (non-Javadoc)
	 * @see android.widget.ArrayAdapter#getView(int, android.view.View, android.view.ViewGroup)
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		if(convertView == null){
			
			convertView = LayoutInflater.from(ctx).inflate(
					R.layout.view_list_follow_target, null);
			holder = new ViewHolder();
			holder.cvName  = (TextView) convertView
					.findViewById(R.id.target_text);
			holder.checkValue = (CheckBox) convertView
					.findViewById(R.id.target_checked_img);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		if (mListData != null && position < mListData.size()) {
			Contact contact = mListData.get(position);
			holder.cvName.setText(contact.getName());
			// The checkbox reflects the stored flag for this position, so the map must hold a
			// non-null value for it.
			holder.checkValue.setChecked(isSelected.get(position));
		}
		return convertView;
	}

	public class ViewHolder {
		public TextView cvName;
		public CheckBox checkValue;

		private ViewHolder() {}
	}

	
}
