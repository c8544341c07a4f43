/*
 * Shows products in view_prdouct_search rows with name, price and type, reusing each row's cached
 * child views through the view tag.
 */
package com.dorteza.pe.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dorteza.pe.R;
import com.dorteza.pe.api.model.entity.Product;

import java.util.List;

public class SearchProductAdapter extends ArrayAdapter<Product> {
	
	private Context ctx;
	private ViewHolder holder = new ViewHolder();
	private List<Product> mListData;

	public SearchProductAdapter(Context context, List<Product> objects) {
		super(context, R.string.no_productdata, objects);
		this.ctx = context;
		this.mListData = objects;
	}

	/**
	 * 显示每一个列表项
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(ctx).inflate(
					R.layout.view_prdouct_search, null);
			holder = new ViewHolder();
			holder.tvProductName = (TextView) convertView
					.findViewById(R.id.productName);
			holder.tvPrice = (TextView) convertView
					.findViewById(R.id.productPrice);
			holder.tvType = (TextView) convertView
					.findViewById(R.id.productType);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

            // Positions past the end of the list return the row unfilled. A product's price must
            // be non-null because its text comes from toString.
            if (mListData != null && position < mListData.size()) {
			Product pro = mListData.get(position);
			holder.tvProductName.setText(pro.getProductName());
			holder.tvPrice.setText(pro.getPrice().toString());
			holder.tvType.setText(pro.getType());
		}
		return convertView;
	}

	/**
	 * Holds the three text views found when a row is first inflated.
	 */
	private class ViewHolder {

		public TextView tvProductName;
		public TextView tvPrice;
		public TextView tvType;
	}
     
		
}
