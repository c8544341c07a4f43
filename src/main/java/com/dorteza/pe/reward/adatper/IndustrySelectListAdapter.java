/*
 * Multi-select list of first-level industries with a limit of 5 choices. The chosen items live in
 * mSelectedData, and each row's selected state is set from that list on every getView. Tapping a
 * row adds or removes its item. getSelectedData returns that same live list, so callers see later
 * taps.
 */
package com.dorteza.pe.reward.adatper;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.dorteza.pe.R;
import com.dorteza.pe.reward.entity.JRewardFirstIndustry;

import java.util.ArrayList;
import java.util.List;

public class IndustrySelectListAdapter extends BaseAdapter {
	Bitmap iconBitmap;
	private List<JRewardFirstIndustry> mIndustryList;
	/**
	 * Membership is tested with contains and remove, so it follows JRewardFirstIndustry's equals.
	 */
	private List<JRewardFirstIndustry> mSelectedData = new ArrayList<JRewardFirstIndustry>();
	private Context mContext;
	private LayoutInflater mInflater;


	private static class ViewHolder {
		private TextView txtIndustry;

	}


	public IndustrySelectListAdapter(Context context, List<JRewardFirstIndustry> datas) {
		mContext = context;
		mIndustryList = datas;
		mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return mIndustryList.size();
	}

	/**
	 * Returns the position, not the industry item.
	 */
	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.lay_reward_industry_item,parent,false);

			holder.txtIndustry = (TextView)convertView.findViewById(R.id.txtIndusty);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder)convertView.getTag();
		}

		// Final so the row's click handler acts on the item bound at this position.
		final JRewardFirstIndustry selected = mIndustryList.get(position);
		
		holder.txtIndustry.setText(mIndustryList.get(position).getName());
		// Recycled views must reflect this item's selection state
		holder.txtIndustry.setSelected(mSelectedData.contains(selected));
		holder.txtIndustry.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The view's selected flag stands in for membership, which holds because getView
				// set it from mSelectedData.
				if(v.isSelected()) {
					v.setSelected(false);
					mSelectedData.remove(selected);
				} else {
					// At most 5 industries can be selected
					if(mSelectedData.size() >= 5) {
						// The row stays unselected, e.g. with five already chosen, a tap on a
						// sixth only shows the toast.
						v.setSelected(false);
						// A duration of 0 is Toast.LENGTH_SHORT.
						Toast.makeText(mContext, "最多只能选5个行业哦！", 0).show();;
					} else {
						mSelectedData.add(selected);
						v.setSelected(true);
					}
				}
				
			}
		});
		
		return convertView;
	}
	
	/**
	 * Returns the adapter's own list, not a copy, so changing it changes what getView marks as
	 * selected.
	 */
	public List<JRewardFirstIndustry> getSelectedData() {
		return mSelectedData;
	}
}
