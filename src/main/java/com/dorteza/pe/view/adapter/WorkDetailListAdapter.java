/*
 * Fills a list with one work record's details. Row 0 shows the record's fields, row 1 shows the
 * rating and approval counters, and each later row shows one entry from either the approval list
 * or the rates list. The isfalse flag picks which list feeds the rows from position 2 onward and
 * also drives getCount, so the two always read the same list. Taps are passed to the
 * OnOkBtnLintener given to setOkBtnLintener, which must be set before any row is tapped because
 * the handlers call it without a null check.
 */
package com.dorteza.pe.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorteza.pe.R;
import com.dorteza.pe.api.model.ModelManager;
import com.dorteza.pe.api.model.entity.Approve;
import com.dorteza.pe.api.model.entity.Contact;
import com.dorteza.pe.api.model.entity.Rates;
import com.dorteza.pe.api.model.entity.WorkInfo;
import com.dorteza.pe.util.Logger;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class WorkDetailListAdapter extends BaseAdapter {
	private static final String TAG = "WorkDetailListAdapter";
	/**
	 * View type codes returned by getItemViewType; they must stay between 0 and getViewTypeCount()
	 * - 1, since the list uses them to keep recycled rows of each layout apart.
	 */
	private final static int VIEWTYPTOP = 0;
	private final static int VIEWTYPFIRST = 1;
	private final static int VIEWTYPTWO = 2;

	private LayoutInflater mInflater = null;
	/**
	 * Shared by every getView call: it is set from the new or recycled row at the start of each
	 * call and read only for the rest of that call.
	 */
	private ViewHolder holder;
	private WorkInfo info;
	private List<Approve> list;
	private List<Rates> rlist;
	private Context mContext;
	/**
	 * Static, so the last value written by a header-row bind is seen by every instance of this
	 * adapter.
	 */
	private static String approveNubmer = "";
	private String ratetatol = "";

	private String approvetatol = "";

	private OnOkBtnLintener mOkBtnLintener;

	/**
	 * True means rows from position 2 show approvals from list; false means they show ratings from
	 * rlist.
	 */
	private boolean isfalse = true;

	public WorkDetailListAdapter(Activity context, WorkInfo workInfo,
			List<Approve> objects, List<Rates> rates) {

		this.mContext = context;
		this.mInflater = LayoutInflater.from(this.mContext);
		this.info = workInfo;
		this.list = objects;
		this.rlist = rates;
	}

	@Override
	public int getViewTypeCount() {
		// Three layouts: the header detail, the counters row and the comment or rating item.
		return 3;
	}

	@Override
	public int getCount() {

		// Two fixed rows come before the entries, so 3 approvals with isfalse true give 5 rows;
		// the list counted here is the same one getView indexes with position - 2.
		return isfalse ? (list.size() + 2) : (rlist.size() + 2);

	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself rather than a data object; callers reach entries through
		// list or rlist.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		// Position 0 maps to the header type, 1 to the counters type and anything from 2 to the
		// entry type; for example, position 4 gives type 2 and entry index 2.
		int type = 1;
		if (position == 0) {
			type = 0;
		} else if (position == 1) {
			type = 1;
		} else {
			type = 2;
		}
		return type;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		final int type = getItemViewType(position);
		Logger.Logd("position=" + position);
		// A recycled view always comes from a row of the same type, so its tag already holds the
		// matching holder fields; only newly inflated rows look up their child views.
		if (null == convertView) {
			holder = new ViewHolder();
			switch (type) {
			case VIEWTYPTOP:
				// Inflated with no parent, so the inflater does not apply the layout's root
				// parameters.
				convertView = mInflater.inflate(R.layout.view_wrok_detail_list,
						null);
				holder.d_ivcommentImg = (ImageView) convertView
						.findViewById(R.id.list_view_item_comment_img);
				holder.d_tvName = (TextView) convertView
						.findViewById(R.id.list_item_name_txt);
				holder.d_tvMode = (TextView) convertView
						.findViewById(R.id.list_item_mode_txt);
				holder.d_tvcompany = (TextView) convertView
						.findViewById(R.id.list_view_item_company);
				holder.d_tvcontent = (TextView) convertView
						.findViewById(R.id.list_view_item_conent);
				holder.d_tvnextconent = (TextView) convertView
						.findViewById(R.id.list_view_item_next_conent);
				holder.d_tvroletarget = (TextView) convertView
						.findViewById(R.id.list_view_item_role_target);
				holder.d_tvdate = (TextView) convertView
						.findViewById(R.id.list_view_item_date);
				holder.d_tvRateMe = (TextView) convertView
						.findViewById(R.id.list_view_item_rate_me);
				holder.d_rbRateMe = (RatingBar) convertView
						.findViewById(R.id.list_view_item_rate_me_img);
				holder.d_tvtime = (TextView) convertView
						.findViewById(R.id.list_view_item_follow_date);
				holder.d_tvtimename = (TextView) convertView
						.findViewById(R.id.list_view_item_follow_date_name);
				holder.d_clickCompanyNameLayout = (RelativeLayout) convertView
						.findViewById(R.id.click_company_name);

				break;
			case VIEWTYPFIRST:
				convertView = mInflater.inflate(R.layout.work_rate_comm_mian,
						null);
				holder.rc_trnumber = (TextView) convertView
						.findViewById(R.id.list_view_rate_number);
				holder.rc_tcnumber = (TextView) convertView
						.findViewById(R.id.list_view_comment_number);
				holder.rc_trName = (TextView) convertView
						.findViewById(R.id.list_view_rate);
				holder.rc_tcName = (TextView) convertView
						.findViewById(R.id.list_view_comment);
				holder.rc_rLayout = (LinearLayout) convertView
						.findViewById(R.id.list_view_item_r_layout);
				holder.rc_cLayout = (LinearLayout) convertView
						.findViewById(R.id.list_view_item_c_layout);

				break;
			case VIEWTYPTWO:
				convertView = mInflater.inflate(R.layout.view_wrok_comment_list,
						null);

				holder.c_ivImageName = (ImageView) convertView
						.findViewById(R.id.list_view_item_image);
				holder.c_tvName = (TextView) convertView
						.findViewById(R.id.list_item_name_txt);
				holder.c_tvcomment = (TextView) convertView
						.findViewById(R.id.list_item_mode_txt);
				holder.c_tvTime = (TextView) convertView
						.findViewById(R.id.list_view_item_addr);
				holder.c_commentLayout = (RelativeLayout) convertView
						.findViewById(R.id.list_view_item_image_layout);
				holder.c_replylayout = (LinearLayout) convertView
						.findViewById(R.id.list_view_item_reply_layout);

				holder.c_replyImage = (LinearLayout) convertView
						.findViewById(R.id.list_view_item_reply_image);
				holder.c_replyUser = (TextView) convertView
						.findViewById(R.id.list_view_item_reply);
				holder.c_reply = (TextView) convertView
						.findViewById(R.id.list_view_item_reply_text);

				holder.c_ivcommentImg = (ImageView) convertView
						.findViewById(R.id.list_view_item_comment_img);
				holder.r_tvRate = (RatingBar) convertView
						.findViewById(R.id.list_item_rateBar_txt);

				break;
			default:
				break;
			}

			// The holder is stored on the row so later calls with this view skip the findViewById
			// lookups.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		switch (type) {
		case VIEWTYPTOP:

			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd kk:mm");

			holder.d_tvName.setText(info.getOperator());
			holder.d_tvMode.setText(info.getMode().getName());
			holder.d_tvcompany.setText(info.getName());
			holder.d_tvcontent.setText("内容：" + info.getContent());
			holder.d_tvnextconent.setText("下一步计划：" + info.getPlan());

			holder.d_tvdate.setText("跟进日期：" + info.getFollowdate());

			// Each contact adds "name[role]" with no separator, so two contacts give
			// "A[Manager]B[Sales]"; the line is hidden when the record has no contacts.
			String roletargetString = "";
			ArrayList<Contact> contacts = info.getTarget();
			if (null != contacts && contacts.size() > 0) {
				holder.d_tvroletarget.setVisibility(View.VISIBLE);
				for (int i = 0; i < contacts.size(); i++) {
					Contact ct = contacts.get(i);
					roletargetString += ct.getName() + "["
							+ ct.getRole().getName() + "]";
				}
				holder.d_tvroletarget.setText("对象角色：" + roletargetString);
			} else {
				holder.d_tvroletarget.setVisibility(View.GONE);
			}

			// The rate object's id is used directly as the number of stars.
			holder.d_rbRateMe.setRating(info.getRate().getId());

			holder.d_tvtime.setText(info.getDate());

			approveNubmer = String.valueOf(info.getApprovetatol());
			// Copied to a final local so the click handler sends the id of the record bound at
			// this moment.
			final int cusId = info.getId();
			holder.d_clickCompanyNameLayout
					.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							mOkBtnLintener.onCustomerClick(cusId);
						}
					});

			break;

		case VIEWTYPFIRST:
			if (null != info) {

				ratetatol = String.valueOf(info.getRatetatol());
				approvetatol = String.valueOf(info.getApprovetatol());
				Logger.Logd("HEQWE=" + info.getRatetatol() + ";" + ratetatol);
				// The rating count comes from the work record, while the approval count beside it
				// is read from the approval search model's last total.
				holder.rc_trnumber.setText(String.valueOf(info.getRatetatol()));
				holder.rc_tcnumber
						.setText(String.valueOf(ModelManager
								.getSearchApproveModel().getLastTotal()));
				// 点评人数
				holder.rc_rLayout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						mOkBtnLintener.onRateClick();
					}

				});
				holder.rc_cLayout.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						mOkBtnLintener.onApproveClick();
					}
				});

			}

			break;

		case VIEWTYPTWO:

			// Each branch sets the visibility of the reply parts and the rating bar both ways,
			// because a recycled row may last have shown the other kind of entry.
			if (isfalse) {
				holder.c_replyImage.setVisibility(View.VISIBLE);
				holder.c_replylayout.setVisibility(View.VISIBLE);
				holder.c_tvcomment.setVisibility(View.VISIBLE);
				holder.r_tvRate.setVisibility(View.GONE);

				if (null != list) {
					// Entries start at position 2, so position 2 reads index 0.
					final Approve approve = list.get(position - 2);
					if (null != approve) {
						holder.c_tvName.setText(approve.getUersName());
						// position 2位置开始
						if (approve.getType().equalsIgnoreCase("1")) {

							holder.c_reply.setVisibility(View.VISIBLE);
							holder.c_replyUser.setVisibility(View.VISIBLE);

							holder.c_replyUser.setText("@"
									+ approve.getReplyUser() + ":");

							holder.c_tvcomment.setText(approve.getContent());

						} else {
							holder.c_reply.setVisibility(View.GONE);
							holder.c_replyUser.setVisibility(View.GONE);
							holder.c_tvcomment.setText(approve.getContent());
						}

						holder.c_tvTime.setText(approve.getDate());

						// The approve captured here is passed to the listener's onClick when the
						// reply area is tapped.
						holder.c_replyImage
								.setOnClickListener(new View.OnClickListener() {

									@Override
									public void onClick(View v) {
										mOkBtnLintener.onClick(approve);
									}
								});
					}
				}

			} else {
				holder.c_replyImage.setVisibility(View.GONE);
				holder.c_replylayout.setVisibility(View.GONE);

				holder.c_tvcomment.setVisibility(View.GONE);
				holder.r_tvRate.setVisibility(View.VISIBLE);

				if (null != rlist) {
					// Uses the same offset as the approval branch, so position 2 reads the first
					// rating.
					Rates rate = rlist.get(position - 2);

					if (null != rate) {
						holder.c_tvName.setText(rate.getUersName());
						// The rating's id is shown as the star count.
						holder.r_tvRate.setRating(rate.getRateId());
						holder.c_tvTime.setText(rate.getDate());
					}
				}

			}

			break;

		default:
			break;
		}

		return convertView;
	}

	/**
	 * Returns the larger of the two numbers as text, or an empty string when that larger number is
	 * 0: inputInt(3, 5) gives "5", inputInt(7, 2) gives "7" and inputInt(0, 0) gives "".
	 */
	public String inputInt(int id, int value) {

		String res = "";
		if (id > value) {
			res = id == 0 ? "" : String.valueOf(id);
		} else {
			res = value == 0 ? "" : String.valueOf(value);
		}
		return res;
	}

	/**
	 * Holds the child views of all three row layouts; only the group matching a row's type is
	 * filled in, so the others stay null on that row.
	 */
	private class ViewHolder {
		public ImageView c_ivImageName;
		public TextView c_tvName;
		public TextView c_tvcomment;
		public TextView c_tvTime;
		public RatingBar r_tvRate;
		public ImageView r_ivImageName;
		public TextView r_tvName;
		public TextView r_tvTime;
		public LinearLayout c_replyImage;
		public LinearLayout c_replylayout;
		public TextView c_replyUser;
		public TextView c_reply;
		public RelativeLayout c_commentLayout;
		public LinearLayout r_commentLayout;
		public TextView rc_tcName;
		public TextView rc_trName;
		public TextView d_tvName;
		public TextView d_tvMode;
		public TextView d_tvcompany;
		public TextView d_tvcontent;
		public TextView d_tvnextconent;
		public TextView d_tvroletarget;
		public TextView d_tvdate;
		public TextView d_tvRateMe;
		public RatingBar d_rbRateMe;
		public TextView d_tvtime;
		public TextView rc_trnumber;
		public TextView rc_tcnumber;
		public TextView d_tvtimename;
		public ImageView d_ivcommentImg;
		public ImageView c_ivcommentImg;
		public LinearLayout rc_rLayout, rc_cLayout;
		public RelativeLayout d_clickCompanyNameLayout;

	};

	/**
	 * Only stores the flag; getCount and getView read it on their next call.
	 */
	public void setIsfalse(boolean isfalse) {
		this.isfalse = isfalse;
	}

	public boolean isIsfalse() {
		return isfalse;
	}

	public void setOkBtnLintener(OnOkBtnLintener l) {
		this.mOkBtnLintener = l;
	}

	/**
	 * Callbacks for taps on the record's customer name area, a comment's reply area, and the
	 * rating and approval counters.
	 */
	public interface OnOkBtnLintener {

		void onCustomerClick(int id);

		void onClick(Approve approve);

		void onRateClick();

		void onApproveClick();
	}
}
