/*
 * Lists reward types as one button per row for the user to pick from. Each button carries its
 * JRewardType as its tag and shares the single click listener set through setItemClickListener, so
 * that listener reads the tag to learn which type was chosen.
 */
package com.dorteza.pe.reward.adatper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.dorteza.pe.R;
import com.dorteza.pe.reward.entity.JRewardType;

import java.util.List;

public class ChooseRewardTypeListAdapter extends BaseAdapter {
	private List<JRewardType> mRewardTypes;
	private Context mContext;
	private LayoutInflater mInflater;
	private View.OnClickListener mItemClickListener;

	private static class ViewHolder {
		private Button mBtRewardType;

	}

	/**
	 * Keeps the caller's list itself; later changes to it show only after notifyDataSetChanged.
	 */
	public ChooseRewardTypeListAdapter(Context context, List<JRewardType> data) {
		mContext = context;
		mRewardTypes = data;
		mInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}

	@Override
	public int getCount() {
		return mRewardTypes.size();
	}

	@Override
	public Object getItem(int position) {
		return mRewardTypes.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(
					R.layout.lay_reward_publish_type_select_item, parent, false);
			holder.mBtRewardType = (Button) convertView
					.findViewById(R.id.btRewardType);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The tag is how the shared listener identifies the row, since the listener has no
		// position.
		holder.mBtRewardType.setTag(mRewardTypes.get(position));
		// Bound on every getView, so a listener set later reaches rows only as they are redrawn; a
		// null listener leaves the buttons without a handler.
		holder.mBtRewardType.setOnClickListener(mItemClickListener);
		holder.mBtRewardType.setText(mRewardTypes.get(position).getTypename());
		return convertView;
	}
	
	public View.OnClickListener getItemClickListener() {
		return mItemClickListener;
	}

	public void setItemClickListener(
			View.OnClickListener mClickListener) {
		this.mItemClickListener = mClickListener;
	}

}
