/*
 * Binds Customer objects into search-result rows that show name and address, reusing recycled rows
 * through a ViewHolder kept in each view's tag.
 */
package com.dorteza.pe.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dorteza.pe.R;
import com.dorteza.pe.api.model.entity.Customer;

import java.util.List;

/**
 * 
 * @function 客户列表查询适配器
 *
 */

public class SearchFollCusListAdapter extends ArrayAdapter<Customer> {
	private static final String TAG = "SearchFollCusListAdapter";
	// 定义变量
	private Context ctx;
	private List<Customer> mListData;
	private ViewHolder holder = new ViewHolder();

	public SearchFollCusListAdapter(Context context, List<Customer> objects) {
		super(context, R.string.no_data, objects);
		ctx = context;
		mListData = objects;
	}

	/*
	 * (non-Javadoc)
	 * @see android.widget.ArrayAdapter#getView(int, android.view.View, android.view.ViewGroup)
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// The first use of a row inflates the layout and caches both text views; later uses read
		// the cached holder back from the tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(ctx).inflate(
					R.layout.view_list_cus_search, null);
			holder = new ViewHolder();
			holder.tvName = (TextView) convertView
					.findViewById(R.id.list_item_name_txt);
			holder.tvAddress = (TextView) convertView
					.findViewById(R.id.list_view_item_addr);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Positions outside the list, or a null list, return the row without rebinding.
		if (mListData != null && position < mListData.size()) {
			Customer cus = mListData.get(position);
			holder.tvName.setText(cus.getName());
			holder.tvAddress.setText(cus.getAddress());
		}
		return convertView;
	}

	/**
	 * Holds the two text views of one row.
	 */
	private class ViewHolder {
		public TextView tvName; // 客户名称
		public TextView tvAddress; // 客户地址

	}

}
