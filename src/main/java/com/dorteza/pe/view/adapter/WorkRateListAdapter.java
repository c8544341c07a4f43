/*
 * Shows a list of rating percentages, one row per entry, each with a name, a count, a percentage
 * text and a progress bar. When an entry carries ratio data, the row also shows a
 * period-over-period ratio and a year-over-year ratio. Each ratio gets an up or down icon and
 * green or red text from its own increase flag. The icon background color follows the entry's own
 * id from 1 to 5, and getPosition finds entries by id.
 */
package com.dorteza.pe.view.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dorteza.pe.R;
import com.dorteza.pe.api.model.entity.RatePercentage;

import java.util.List;

public class WorkRateListAdapter extends ArrayAdapter<RatePercentage> {

	private static final String TAG = "RateListAdapter";
	private List<RatePercentage> mListData;
	private Context ctx;
	/**
	 * Replaced in getView with the holder of the row being bound; each call uses it only while
	 * binding that row.
	 */
	private ViewHolder holder = new ViewHolder();

	public WorkRateListAdapter(Context context, List<RatePercentage> objects) {
		super(context, R.string.no_data, objects);
		this.ctx = context;
		this.mListData = objects;
	}

	@Override
	public RatePercentage getItem(int position) {
		return super.getItem(position);
	}

	@Override
	public long getItemId(int position) {
		return super.getItemId(position);
	}

	public class ViewHolder {
		/**
		 * 评分
		 */
		public TextView rateName;
		public ImageView avgIco;
		public TextView avgRateCount;
		public TextView rateAvg;
		public ProgressBar avgRateProgress;

		/**
		 * 环比与同比
		 */
		public TextView loopRatio, commonRatio;
		public ImageView loopRatioimg, commonRatioimg;

		private ViewHolder() {
		}

	}

	@Override
	public int getPosition(RatePercentage item) {
		// Compares ids with equals, so the first entry with the same id is returned even if it is
		// a different object; returns -1 when no id matches.
		for (int i = 0; i < mListData.size(); i++) {
			RatePercentage contact = mListData.get(i);
			if (contact.getId().equals(item.getId())) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (null == convertView) {
			convertView = LayoutInflater.from(ctx).inflate(
					R.layout.view_list_work_rate_chart, null);
			holder = new ViewHolder();
			holder.rateName = (TextView) convertView
					.findViewById(R.id.avg_rate_name);
			holder.avgIco = (ImageView) convertView.findViewById(R.id.avg_ico);
			holder.avgRateCount = (TextView) convertView
					.findViewById(R.id.avg_rate_count);
			holder.avgRateProgress = (ProgressBar) convertView
					.findViewById(R.id.avg_rate_progress);
			holder.rateAvg = (TextView) convertView
					.findViewById(R.id.avg_rate_avg);
			holder.loopRatio = (TextView) convertView
					.findViewById(R.id.link_relative_ratio_value);
			holder.loopRatioimg = (ImageView) convertView
					.findViewById(R.id.link_relative_ratio_img);

			holder.commonRatio = (TextView) convertView
					.findViewById(R.id.year_on_year_growth_value);
			holder.commonRatioimg = (ImageView) convertView
					.findViewById(R.id.year_on_year_growth_img);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Positions beyond the backing list leave the recycled row unchanged.
		if (null != mListData && position < mListData.size()) {
			RatePercentage avg = mListData.get(position);

			holder.rateName.setText(avg.getName());
			holder.avgRateCount.setText(avg.getCount() + "");
			holder.rateAvg.setText(avg.getPercentage() + "%");
			// The percentage text is parsed as a float and rounded, so "42.6" gives progress 43;
			// Float.valueOf throws NumberFormatException for text that is not a number.
			holder.avgRateProgress.setProgress(Math.round(Float.valueOf(avg
					.getPercentage())));
			Log.e("HQW", "--------EE---------getLoopComm");

			// With no ratio data, the ratio texts and icons are cleared, so a recycled row does not
			// keep the previous row's values.
			if (null != avg.getLoopmm()) {
				Log.e("HQW", "-----------------getLoopComm");
				holder.loopRatio.setText(avg.getLoopmm().getLoopRatio() + "%");
				holder.commonRatio
						.setText(avg.getLoopmm().getCommonRatio() + "%");

				// Each increase flag is checked on its own: true gives the improve icon and green
				// text, false gives the decline icon and red text. A rise against the last period
				// with a fall against last year therefore shows one green ratio and one red.
				if (avg.getLoopmm().isLoopIncrease()) {

					holder.loopRatioimg.setImageResource(R.drawable.improve);
					holder.loopRatio.setTextColor(ctx.getResources().getColor(
							R.color.green));
				} else {
					holder.loopRatioimg.setImageResource(R.drawable.decline);
					holder.loopRatio.setTextColor(ctx.getResources().getColor(
							R.color.pure_red));
				}
				if (avg.getLoopmm().isCommonIncrease()) {

					holder.commonRatio.setTextColor(ctx.getResources().getColor(
							R.color.green));
					holder.commonRatioimg
							.setImageResource(R.drawable.improve);
				} else {
					holder.commonRatioimg
							.setImageResource(R.drawable.decline);
					holder.commonRatio.setTextColor(ctx.getResources().getColor(
							R.color.pure_red));
				}

			} else {
				holder.loopRatio.setText("");
				holder.commonRatio.setText("");
				holder.loopRatioimg.setImageDrawable(null);
				holder.commonRatioimg.setImageDrawable(null);
			}

			// The entry's own id picks the star color, so rows for different levels get different
			// colors; any other id leaves the background as it was, which on a recycled row is the
			// previous row's color.
			switch (avg.getId()) {
			case 1:
				holder.avgIco.setBackgroundResource(R.color.star_1);
				break;
			case 2:
				holder.avgIco.setBackgroundResource(R.color.star_2);
				break;
			case 3:
				holder.avgIco.setBackgroundResource(R.color.star_3);
				break;
			case 4:
				holder.avgIco.setBackgroundResource(R.color.star_4);
				break;
			case 5:
				holder.avgIco.setBackgroundResource(R.color.star_5);
				break;
			default:
				break;
			}
		}

		return convertView;
	}

}
