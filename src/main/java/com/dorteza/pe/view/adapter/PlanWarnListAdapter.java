/*
 * Shows plan alerts as rows with name, alarm time, alarm type, mode name and content, each with
 * finish, delete and edit buttons whose taps go to one listener. The isfalse flag, fixed in the
 * constructor, hides the finish and edit buttons and their two separator lines while leaving
 * delete shown. Row views are reused through a ViewHolder stored in the view tag, and the listener
 * has to be set before any button is tapped.
 */
package com.dorteza.pe.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorteza.pe.R;
import com.dorteza.pe.api.model.entity.PlanAlater;

import java.util.List;

public class PlanWarnListAdapter extends ArrayAdapter<PlanAlater> {
	private final static String TAG = "CusWorkListAdapter";

	private List<PlanAlater> mListData;
	private Context ctx;
	private ViewHolder holder;
	/**
	 * When true, each row shows only the delete button.
	 */
	private boolean isfalse;
	private OnOkBtnLintener mOkBtnLintener;

	public PlanWarnListAdapter(Context ctx, List<PlanAlater> objects,
			boolean isfalse) {
		super(ctx, R.string.no_data, objects);
		this.ctx = ctx;
		this.mListData = objects;
		this.isfalse = isfalse;
	}

	@Override
	public View getView(int position, View v, ViewGroup parent) {
		// A new row inflates the layout once and caches its views in a ViewHolder; a reused row
		// takes the holder back from its tag.
		if (v == null) {
			v = LayoutInflater.from(ctx).inflate(R.layout.view_plan_warn_list,
					null);
			holder = new ViewHolder();
			holder.tvName = (TextView) v.findViewById(R.id.list_item_name_txt);
			holder.tvtime = (TextView) v
					.findViewById(R.id.list_view_item_create_time);
			holder.tvtimename = (TextView) v
					.findViewById(R.id.list_item_mode_txt);
			holder.tvMode = (TextView) v.findViewById(R.id.list_view_item_mode);
			holder.tvcontent = (TextView) v
					.findViewById(R.id.list_view_item_conent);
			holder.finishLayout = (LinearLayout) v
					.findViewById(R.id.lib_finish_button);
			holder.dellayout = (LinearLayout) v.findViewById(R.id.lib_del_button);
			holder.editlayout = (LinearLayout) v.findViewById(R.id.lib_edit_button);
			holder.editlayout = (LinearLayout) v.findViewById(R.id.lib_edit_button);
			holder.relate = (LinearLayout) v.findViewById(R.id.bottom_finish);
			holder.line = v.findViewById(R.id.del_line);
			holder.delineView = v.findViewById(R.id.edit_line);
			v.setTag(holder);
		} else {
			holder = (ViewHolder) v.getTag();
		}
		// getMode() is dereferenced without a check, so every bound alert needs a non-null mode.
		if (mListData != null && position < mListData.size()) {
			final PlanAlater info = mListData.get(position);
			holder.tvName.setText(info.getName());
			holder.tvtime.setText(info.getAlarmTime());
			holder.tvtimename.setText(info.getAlarmType());
			holder.tvMode.setText(info.getMode().getName());
			holder.tvcontent.setText(info.getContent());

			// Both branches set all four views, so a reused row never keeps the visibility of its
			// previous use; the delete button is never hidden here.
			if (isfalse) {
				holder.finishLayout.setVisibility(View.GONE);
				holder.editlayout.setVisibility(View.GONE);
				holder.line.setVisibility(View.GONE);
				holder.delineView.setVisibility(View.GONE);
			} else {
				holder.line.setVisibility(View.VISIBLE);
				holder.finishLayout.setVisibility(View.VISIBLE);
				holder.editlayout.setVisibility(View.VISIBLE);
				holder.delineView.setVisibility(View.VISIBLE);
			}

			// Each listener captures the final info for this position and is replaced on every
			// bind, so a reused row reports the alert it currently shows.
			holder.finishLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					mOkBtnLintener.onClick(info);
				}
			});

			holder.dellayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					mOkBtnLintener.onDelClick(info);
				}
			});
			
			holder.editlayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					mOkBtnLintener.onEditClick(info);
				}
			});
		}
		return v;
	}

	public void setOkBtnLintener(OnOkBtnLintener listener) {
		this.mOkBtnLintener = listener;

	}

	/**
	 * One callback per row button: finish, delete and edit, each receiving the alert of the tapped
	 * row.
	 */
	public interface OnOkBtnLintener {
		void onClick(PlanAlater info);

		void onDelClick(PlanAlater info);
		
		void onEditClick(PlanAlater info);
	}

	private class ViewHolder {
		public TextView tvName;
		public ImageView plan_line;
		public TextView tvtime;
		public TextView tvtimename;
		public TextView tvMode;
		public TextView tvcontent;
		public LinearLayout dellayout;
		public LinearLayout finishLayout;
		public LinearLayout relate;
		public LinearLayout editlayout;
		public View line;
		public View delineView;
	}

}
