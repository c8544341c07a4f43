/*
 * Wheel text adapter over a PairItem list that is kept by reference, so later changes to the list
 * show in the count and the text. It maps positions to items and keys to positions, and each row
 * shows the item's value.
 */
package com.dorteza.pe.view.wheelview.adapters;

import android.content.Context;
import android.util.Log;

import com.dorteza.pe.api.model.entity.PairItem;

import java.util.List;

public class MWheelAdapter<T extends PairItem> extends AbstractWheelTextAdapter {

	private List<T> items;

	public MWheelAdapter(Context context, List<T> items) {
		super(context);
		this.items = items;
	}

	public T getItemAt(int pos) {
		Log.e("WheelMain","getItemAt pos="+pos+":"+items.get(pos).getValue());
		return items.get(pos);
	}

	public int getItemPos(String key) {
		int count=getItemsCount();
		for(int i=0;i<count;i++){
			T item=items.get(i);
			// The first match wins for duplicate keys, and -1 is returned when none match. Keys
			// must be non-null, since equals is called on them.
			if(item.getKey().equals(key)){
				return i;
			}
		}
		return -1;
	}
	
	@Override
	public int getItemsCount() {
		return items.size();

	}

	@Override
	protected CharSequence getItemText(int index) {
		String s=null;
		if (index >= 0 && index < items.size()) {
			T item=items.get(index);
			if(item instanceof PairItem){
				s=(((PairItem)item).getValue());
			}else{
				s= item.getValue();
			}
		}
		return s;
	}

}
