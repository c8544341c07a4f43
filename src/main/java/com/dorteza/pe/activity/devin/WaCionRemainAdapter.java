/*
 * Draws each record of the coin history list. getView reuses the row view and the holder kept in
 * its tag. It shows the in half or the out half of the row depending on the record's type and
 * colours the dot to match. Both halves get the same amount and mark, with the take time on the in
 * side and the pay time on the out side.
 */
package com.dorteza.pe.activity.devin;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dorteza.pe.R;
import com.dorteza.pe.chat.adapter.BaseListAdapter;

public class WaCionRemainAdapter extends BaseListAdapter<DevinWaCoinModel> {

	public WaCionRemainAdapter(Context ctx) {
		super(ctx);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(ctx).inflate(R.layout.devin_item_wacoin_history, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();

		}
		if (datas != null) {
			DevinWaCoinModel info = datas.get(position);
			// Type 1 shows the out half with a blue dot; any other value, 0 included, shows the in
			// half with an orange dot. INVISIBLE rather than GONE keeps the hidden half's space,
			// so both halves stay in place.
			if (info.getType() == 1) {
				holder.itemIn.setVisibility(View.INVISIBLE);
				holder.itemOut.setVisibility(View.VISIBLE);

				holder.ivDdian.setBackgroundResource(R.drawable.devin_wacion_circle_blue);
			} else {
				holder.itemIn.setVisibility(View.VISIBLE);
				holder.itemOut.setVisibility(View.INVISIBLE);
				holder.ivDdian.setBackgroundResource(R.drawable.devin_wacion_circle_orange);
			}
			
			// Both halves are filled on every call, so a recycled row shows this record's text
			// whichever half type makes visible.
			holder.txInTime.setText(info.getTake_timestr());
			holder.txInPrice.setText(info.getRecord_wa_money());
			holder.txInTitle.setText(info.getMark());

			holder.txOutTime.setText(info.getPay_timestr());
			holder.txOutPrice.setText(info.getRecord_wa_money());
			holder.txOutTitle.setText(info.getMark());

		}

		return convertView;
	}

	public static class ViewHolder {
		@InjectView(R.id.devin_item_wacoin_initem)
		LinearLayout itemIn;
		@InjectView(R.id.devin_item_wacoin_outitem)
		LinearLayout itemOut;
		@InjectView(R.id.devin_item_wacoin_intime)
		TextView txInTime;
		@InjectView(R.id.devin_item_wacoin_inprice)
		TextView txInPrice;
		@InjectView(R.id.devin_item_wacoin_intitle)
		TextView txInTitle;
		@InjectView(R.id.devin_item_wacoin_circle)
		ImageView ivDdian;
		@InjectView(R.id.devin_item_wacoin_outtime)
		TextView txOutTime;
		@InjectView(R.id.devin_item_wacoin_outprice)
		TextView txOutPrice;
		@InjectView(R.id.devin_item_wacoin_outtitle)
		TextView txOutTitle;

		public ViewHolder(View view) {
			ButterKnife.inject(this, view);

		}
	}

}
