/*
 * Binds a cyclic WheelView, found by R.id.wheelview_left, to an XWheelAdapter over PairItem
 * entries. The constructor builds the adapter, and init must run before any selection call because
 * init assigns the wheel.
 */
package com.dorteza.pe.view.wheelview;

import android.content.Context;
import android.view.View;

import com.dorteza.pe.R;
import com.dorteza.pe.api.model.entity.PairItem;
import com.dorteza.pe.util.Logger;
import com.dorteza.pe.view.wheelview.adapters.XWheelAdapter;

import java.util.List;

public class WheelMain {
	private WheelView mWV;
	private XWheelAdapter<PairItem> mXWheelAdapter;
	private static final String TAG=WheelMain.class.getSimpleName();
	
	public WheelMain(Context ctx,List<PairItem> items) {
		// Reading items.get(0) here requires a non-empty list.
		Logger.Logd("items size=>" + items.size()+";items[0]="+items.get(0));
		mXWheelAdapter = new XWheelAdapter<PairItem>(ctx, items);
	}

	public void init(View view) {
		mWV = (WheelView) view.findViewById(R.id.wheelview_left);
		mWV.setViewAdapter(mXWheelAdapter);
		mWV.setCyclic(true);
	}


	public void setLeftCurrentItem(int item) {
		mWV.setCurrentItem(item);
	}
	
	public void setLeftCurrentItem(String item) {
		// An unknown key gives -1 from getItemPos, and that -1 is passed to the wheel unchanged.
		mWV.setCurrentItem(mXWheelAdapter.getItemPos(item));
	}

	public PairItem getLeftCurrentItem(){
		int curPos = mWV.getCurrentItem();
		Logger.Logd("curPos=>"+curPos+";mXWheelAdapter="+mXWheelAdapter);
		return mXWheelAdapter.getItemAt(curPos);
	}


}
