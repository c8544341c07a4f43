/*
 * Supplies rows for the phone-choice list: each row inflates view_list_phone once, caches its two
 * TextViews in a ViewHolder kept as the view's tag, and fills them with the name and number of the
 * ContactPhone at that position.
 */
package com.dorteza.pe.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dorteza.pe.R;
import com.dorteza.pe.api.model.entity.ContactPhone;
import com.dorteza.pe.util.Logger;

import java.util.List;

public class ContactListAdapter extends ArrayAdapter<ContactPhone>{
    
	static private final String TAG = "ContactListAdapter";
	private List<ContactPhone> mListData;
	private Context ctx;
    private ViewHolder holder; 
    
	public ContactListAdapter(Context context, List<ContactPhone> objects) {
		// The rows come from the getView override below, which inflates its own layout rather than
		// using the resource id passed here.
		super(context, R.string.no_data,objects);
		this.ctx = context;
		this.mListData = objects;
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		   if (convertView == null) {
			   convertView = LayoutInflater.from(ctx).inflate(R.layout.view_list_phone, null);
			   holder = new ViewHolder();
			   
			   holder.phoneName = (TextView) convertView.findViewById(R.id.list_item_phone_name);
			   holder.phone = (TextView) convertView.findViewById(R.id.list_item_phone);
			   
			   convertView.setTag(holder);
		   } else {
			   holder = (ViewHolder) convertView.getTag();
		   }
		   
		   // A null list or an out-of-range position returns the row unfilled, so a recycled row
		   // keeps the text it last showed.
		   if(mListData==null || position>=mListData.size()){
			   return convertView;
		   }
		   ContactPhone cusnext = mListData.get(position);
		   
		   // Both branches write the same two fields; the first row only skips the previous-item
		   // lookup and the log call.
		   if(position>0){
			   ContactPhone prev = mListData.get(position-1);
			   Logger.Logd("cusnext=========="+cusnext);
			   
			   holder.phoneName.setText(cusnext.getContactName());
			   holder.phone.setText(cusnext.getPhone());
			   						
		   }else{
			   holder.phoneName.setText(cusnext.getContactName());
			   holder.phone.setText(cusnext.getPhone());
			   
		   }
		   
			   
		return convertView;
	}
	
   private class ViewHolder {
	   	public TextView phoneName;
	   	public TextView phone;
	}	

}
