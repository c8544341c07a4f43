/*
 * Shows a list of rating percentages, one row per entry, each with a name, a count, a percentage
 * text and a progress bar driven by that percentage. The icon background color comes from the
 * rate-me id held by the work search model, so every row gets the same color. getPosition finds
 * entries by id rather than by object identity.
 */
package com.dorteza.pe.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dorteza.pe.R;
import com.dorteza.pe.api.model.ModelManager;
import com.dorteza.pe.api.model.entity.RatePercentage;

import java.util.List;

public class WorkPersonListAdapter extends ArrayAdapter<RatePercentage> {

	private static final String TAG = "RateListAdapter";
	private List<RatePercentage> mListData;
	private Context ctx;
	/**
	 * Replaced in getView with the holder of the row being bound; each call uses it only while
	 * binding that row.
	 */
	private ViewHolder holder = new ViewHolder();

	public WorkPersonListAdapter(Context context, List<RatePercentage> objects) {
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

		private ViewHolder() {
		}

	}

	@Override
	public int getPosition(RatePercentage item) {
		// Compares ids with equals, so a different object with the same id still matches; the
		// first match wins when ids repeat, and -1 is returned when none matches.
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
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Positions beyond the backing list leave the row as it was.
		if (null != mListData && position < mListData.size()) {
			RatePercentage avg = mListData.get(position);
			holder.avgIco.setImageResource(R.drawable.person);

			holder.rateName.setText(avg.getName());
			holder.avgRateCount.setText(avg.getCount() + "");
			holder.rateAvg.setText(avg.getPercentage() + "%");
			// The percentage text is parsed as a float and rounded, so "42.6" gives progress 43.
			holder.avgRateProgress.setProgress(Math.round(Float.valueOf(avg
					.getPercentage())));
			// The rate-me id is parsed as an integer for every row; ids outside 1 to 5 leave the
			// background unchanged, so a recycled row keeps its previous color.
			switch (Integer.valueOf(ModelManager.getSearchWorkModel()
					.getRateMeId())) {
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
