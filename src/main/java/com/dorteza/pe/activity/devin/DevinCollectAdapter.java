/*
 * Draws each DevinCollectModel as a list row for the BaseListView screens. getView inflates
 * devin_item_collect only for a new row, stores a ViewHolder in the row's tag, and reuses that
 * holder for recycled rows. It then fills the holder from the entry's JRewardInfo or blanks it.
 * The row data lives in datas and the context in ctx, both taken from BaseListAdapter. The two
 * margin and size helpers cast the view's params to LinearLayout.LayoutParams, so they assume the
 * view sits in a LinearLayout.
 */
package com.dorteza.pe.activity.devin;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dorteza.pe.R;
import com.dorteza.pe.chat.adapter.BaseListAdapter;
import com.dorteza.pe.chat.util.PhotoUtils;
import com.dorteza.pe.view.CircleImageView;

public class DevinCollectAdapter extends BaseListAdapter<DevinCollectModel>{

	public DevinCollectAdapter(Context ctx) {
		super(ctx);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			// With a null parent, the layout's root params are not fitted to the list. The holder
			// binds its views once and is kept as the tag.
			convertView = LayoutInflater.from(ctx).inflate(R.layout.devin_item_collect, null);
			holder = new ViewHolder(convertView); 
			convertView.setTag(holder);
		} else {
			// A recycled row carries the ViewHolder set when this adapter first inflated it.
			holder = (ViewHolder) convertView.getTag();
		}

		// Rows without submitinfo are shown with their fields cleared.
		if (datas!=null && datas.get(position).getSubmitinfo()!= null && datas.size() > 0) {
			DevinCollectModel info = datas.get(position);
			holder.txName.setText(info.getSubmitinfo().getPersonname());
			// The type name is wrapped in hashes, so Design becomes #Design#.
			holder.txModel.setText("#"+info.getSubmitinfo().getTypename()+"#");
			holder.txExplain.setText(info.getSubmitinfo().getReward_title());
			// Concatenating with an empty string turns the money value into text before it is set.
			holder.txPrice.setText(info.getSubmitinfo().getReward_wa_money()+"");
			// Joins city name, industry type and end stamp, so city A, type B and stamp 5 give "A
			// B 剩余5天".
			holder.txIntro.setText(info.getSubmitinfo().getRewardcityname()+" "+info.getSubmitinfo().getIndustrytypeStr()+" 剩余"+info.getSubmitinfo().getReward_endstamp()+"天");
			holder.txFrom.setText("| "+info.getSubmitinfo().getRewardindustryname());
			holder.txFrom.setVisibility(View.GONE);
			PhotoUtils.displayUserNetwork(holder.ivIcon, info.getSubmitinfo().getPersonhanderurl());
		} else {
			holder.txName.setText("");
			holder.txModel.setText("");
			holder.txExplain.setText("");
			holder.txPrice.setText("");
			holder.txIntro.setText("");
			holder.txFrom.setText("");
			// Clearing the drawable stops a recycled row from showing the previous entry's avatar.
			holder.ivIcon.setImageDrawable(null);
		}

		return convertView;
	}


	private void setImageSize(View iv) {
		LinearLayout.LayoutParams itemparams = (LinearLayout.LayoutParams) iv
				.getLayoutParams();
		iv.setLayoutParams(itemparams);
	}

	/**
	 * Replaces only the left and right margins, in pixels, and sets the params again so the view
	 * is laid out anew.
	 */
	private void setMagin(View view, int left, int right) {
		LinearLayout.LayoutParams itemparams = (LinearLayout.LayoutParams) view
				.getLayoutParams();
		itemparams.leftMargin = left;
		itemparams.rightMargin = right;
		view.setLayoutParams(itemparams);
	}

	 /**
	  * Holds one row's views so getView can fill them without searching the row again.
	  * ButterKnife.inject in the constructor sets the fields from the given row view.
	  */
	 public static class ViewHolder {
        @InjectView(R.id.devin_item_collect_price)
         TextView txPrice;
        @InjectView(R.id.devin_item_collect_model)
         TextView txModel;
        @InjectView(R.id.devin_item_collect_from)
         TextView txFrom;
	    @InjectView(R.id.devin_item_collect_icon)
		 CircleImageView ivIcon;
        @InjectView(R.id.devin_item_collect_intro)
         TextView txIntro;
	    @InjectView(R.id.devin_item_collect_name)
		 TextView txName;
	    @InjectView(R.id.devin_item_collect_explain)
		 TextView txExplain;
	    	    
	    public ViewHolder(View view) {
			ButterKnife.inject(this, view);
		}
	}
}
