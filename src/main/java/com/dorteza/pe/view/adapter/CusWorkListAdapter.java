/*
 * Renders follow-up records (FollowInfo) as list rows with mode, company, content, plan, contact
 * roles, dates and a star rating, plus delete and edit buttons. getView inflates a row once,
 * caches its child views in a ViewHolder kept in the view tag, then binds each field from the
 * record at that position. Optional texts are set to GONE when empty, so a reused row never shows
 * an earlier record's text. Taps on the delete and edit buttons go to the OnOkBtnLintener given to
 * setOkBtnLintener, which must be set before a button is pressed.
 */
package com.dorteza.pe.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.dorteza.pe.R;
import com.dorteza.pe.api.model.entity.ContactRole;
import com.dorteza.pe.api.model.entity.FollowInfo;

import java.text.SimpleDateFormat;
import java.util.List;

public class CusWorkListAdapter extends ArrayAdapter<FollowInfo> {
	@SuppressWarnings("unused")
	private static final String TAG = "CusWorkListAdapter";
	private Context ctx;
	/**
	 * Holder of the row bound most recently; every getView call assigns it again before use.
	 */
	private ViewHolder holder;
	private List<FollowInfo> mListData;

	public CusWorkListAdapter(Context context, List<FollowInfo> objects) {
		super(context, R.string.no_data, objects);
		this.ctx = context;
		this.mListData = objects;
	}

	/**
	 * Caches the row's child views, so findViewById runs only when a row is first inflated.
	 */
	private class ViewHolder {
		public TextView tvMode;// 大类
		public TextView tvcompany;
		public TextView tvcontent;
		public TextView tvnextconent;
		public TextView tvroletarget;
		public TextView tvRateMe;
		public RatingBar rbRateMe;
		public TextView tvtime;
		private TextView tvdate;
		public TextView tvcreatetime;
		public LinearLayout itmedelete;
		public LinearLayout itmeedit;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(ctx).inflate(
					R.layout.view_wrok_list, null);
			holder = new ViewHolder();
			holder.tvMode = (TextView) convertView
					.findViewById(R.id.list_item_mode_txt);
			holder.tvcompany = (TextView) convertView
					.findViewById(R.id.list_view_item_company);
			holder.tvcontent = (TextView) convertView
					.findViewById(R.id.list_view_item_conent);
			holder.tvnextconent = (TextView) convertView
					.findViewById(R.id.list_view_item_next_conent);
			holder.tvroletarget = (TextView) convertView
					.findViewById(R.id.list_view_item_role_target);
			holder.tvRateMe = (TextView) convertView
					.findViewById(R.id.list_view_item_rate_me);
			holder.rbRateMe = (RatingBar) convertView
					.findViewById(R.id.list_view_item_rate_me_img);
			holder.tvtime = (TextView) convertView
					.findViewById(R.id.list_view_item_follow_date);
			holder.tvdate = (TextView) convertView
					.findViewById(R.id.list_view_item_date);

			holder.tvcreatetime = (TextView) convertView
					.findViewById(R.id.list_view_item_create_time);

			holder.itmedelete = (LinearLayout) convertView
					.findViewById(R.id.lib_del_button);
			holder.itmeedit = (LinearLayout) convertView
					.findViewById(R.id.lib_edit_button);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// For a position beyond the list or a null entry, the row is returned as inflated or as it
		// was last bound.
		if (mListData != null && position < mListData.size()) {
			final FollowInfo info = mListData.get(position);
			if (info != null) {
				SimpleDateFormat SDFTime = new SimpleDateFormat(
						"yyyy-MM-dd kk:mm");
				holder.tvMode.setText(info.getMode().getName());
				holder.tvcompany.setText(info.getFbelongName());
				// Each optional field sets its visibility in both branches; without the VISIBLE
				// branch, a row hidden once would stay hidden after reuse.
				if (!TextUtils.isEmpty(info.getContent())) {
					holder.tvcontent.setText("内容：" + info.getContent());
					holder.tvcontent.setVisibility(View.VISIBLE);
				} else {
					holder.tvcontent.setVisibility(View.GONE);
				}
				if (!TextUtils.isEmpty(info.getPlan())) {
					holder.tvnextconent.setText("下一步计划：" + info.getPlan());
					holder.tvnextconent.setVisibility(View.VISIBLE);
				} else {
					holder.tvnextconent.setVisibility(View.GONE);
				}

				// Builds "name【role】" for each contact whose role name is non-empty and joins the
				// parts with "/ ". For example, entries (A, Manager), (B, empty), (C, Buyer) give
				// "A【Manager】/ C【Buyer】", because the entry with an empty role is skipped.
				String role = "";
				if (info.getConrole() != null) {
					for (int i = 0; i < info.getConrole().size(); i++) {
						ContactRole cr = info.getConrole().get(i);
						// 如果联系人的角色不为空
						if (!TextUtils.isEmpty(cr.getFconroleName())) {
							if (i != 0) {
								role += "/ ";
							}
							role += cr.getFcontactName() + "【"
									+ cr.getFconroleName() + "】";
						}
					}
					// If no contact had a role name, the string stays empty and the whole role
					// line is hidden.
					if (!TextUtils.isEmpty(role)) {
						holder.tvroletarget.setText("对象角色:" + role);
						holder.tvroletarget.setVisibility(View.VISIBLE);
					} else {
						holder.tvroletarget.setVisibility(View.GONE);
					}

				} else {
					holder.tvroletarget.setVisibility(View.GONE);
				}

				if (!TextUtils.isEmpty(info.getPlandate())) {
					holder.tvdate.setText("计划日期:" + info.getPlandate());
					holder.tvdate.setVisibility(View.VISIBLE);
				} else {
					holder.tvdate.setVisibility(View.GONE);
				}
				holder.tvtime.setText("跟进日期:" + info.getDate());
				// The rate's id is used directly as the star count; a record without a rate shows
				// zero stars.
				if (info.getRate() != null) {
					holder.rbRateMe.setRating(info.getRate().getId());
				} else {
					holder.rbRateMe.setRating(0);
				}
				holder.tvcreatetime.setText(info.getCreateTime());

				// The listeners are set on every bind, so the buttons of a reused row act on the
				// record that row now displays.
				holder.itmedelete.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// 设置实现接口
						mOkBtnLintener.onClick(info);
					}

				});
				holder.itmeedit.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// 设置实现接口
						mOkBtnLintener.onEditClick(info);;
					}

				});
			}
		}
		return convertView;
	}

	// 创建成员变量
	private OnOkBtnLintener mOkBtnLintener;

	// 自定义接口
	public interface OnOkBtnLintener {
		void onClick(FollowInfo info);
		void onEditClick(FollowInfo info);
	}

	public void setOkBtnLintener(OnOkBtnLintener okBtnLintener) {
		this.mOkBtnLintener = okBtnLintener;
	}

}
