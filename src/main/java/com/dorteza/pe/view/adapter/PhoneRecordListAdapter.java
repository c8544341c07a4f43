/*
 * Renders phone records as list rows showing a call count, a time and details parsed from each
 * record's JSON: as a Customer when befrom is 0, or as a Contact when befrom is 1. getView reuses
 * row views through a ViewHolder kept in each view's tag and binds the record at the requested
 * position. Tapping a row's call icon copies that record into a new ContactPhone stamped with the
 * current time. It then passes it to the listener given to setOkBtnLintener, which has to be set
 * before any tap.
 */
package com.dorteza.pe.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dorteza.pe.R;
import com.dorteza.pe.api.model.entity.Contact;
import com.dorteza.pe.api.model.entity.ContactPhone;
import com.dorteza.pe.api.model.entity.Customer;
import com.dorteza.pe.api.model.entity.PhoneRecordBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class PhoneRecordListAdapter extends ArrayAdapter<PhoneRecordBean> {
	private final static String TAG = "PhoneRecordListAdapterCus";

	/**
	 * The same list handed to the ArrayAdapter superclass; getView and the click listener read
	 * records from it directly by index.
	 */
	private List<PhoneRecordBean> mListData;
	private Context ctx;
	/**
	 * Shared by every getView call and overwritten each time, so it only refers to the holder of
	 * the row currently being bound.
	 */
	private ViewHolder holder;
	private OnOkBtnLintener okBtnLintener;

	/**
	 * 初始化
	 * 
	 * @param ctx
	 * @param objects
	 */
	public PhoneRecordListAdapter(Context ctx, List<PhoneRecordBean> objects) {
		super(ctx, R.string.no_data, objects);
		this.ctx = ctx;
		this.mListData = objects;
	}

	@Override
	public View getView(int position, View v, ViewGroup parent) {
		// The position is copied into a final local so the click listener can use it later; at tap
		// time it re-reads mListData at this index rather than keeping the bound record.
		final int selectID = position;
		if (v == null) {
			v = LayoutInflater.from(ctx).inflate(
					R.layout.view_phone_record_cus_con, null);
			holder = new ViewHolder();
			holder.tvName = (TextView) v
					.findViewById(R.id.list_item_contact_name);
			holder.tvCount = (TextView) v
					.findViewById(R.id.list_item_contact_count);
			holder.ivStrongWeak = (ImageView) v
					.findViewById(R.id.associated);
			holder.tvRole = (TextView) v.findViewById(R.id.list_item_phone_from);
			holder.tvPhone = (TextView) v.findViewById(R.id.list_view_record_phone);
			holder.tvTime = (TextView) v.findViewById(R.id.list_view_record_time);
			holder.ivCall = (ImageView) v.findViewById(R.id.list_item_detail);
			v.setTag(holder);
		} else {
			holder = (ViewHolder) v.getTag();
		}
		// Rows whose position is past the end of the list, or whose list is null, are returned
		// inflated but unbound.
		if (mListData != null && position < mListData.size()) {
			final PhoneRecordBean record = mListData.get(position);
			holder.tvCount.setText("(" + record.getCount() + ")");
			holder.tvTime.setText(record.getTime());
			// For befrom 0 the role and strong/weak icon are hidden, and the phone line joins
			// contact name and number with two spaces, e.g. "Ann" and "123" give "Ann  123". The
			// name is cleared first so a reused row only shows a name when the parsed Customer has
			// a non-empty one.
			if (record.getBefrom() == 0) {
				Customer cus = JSON.parseObject(record.getJson(),
						Customer.class);
				holder.tvRole.setVisibility(View.GONE);
				holder.ivStrongWeak.setVisibility(View.GONE);
				holder.tvPhone.setText(record.getContactName()+"  "+record.getPhone());
				holder.tvName.setText("");
				if (cus != null && !TextUtils.isEmpty(cus.getName())) {
					holder.tvName.setText(cus.getName().trim());
				}
			}
			
			// For befrom 1 the icon and role text are reset before parsing. A strong/weak id of 1
			// picks the strong image, 2 the weak image, and any other id leaves no image. Role and
			// icon are made visible only when the JSON parses to a Contact, so a reused row keeps
			// its earlier visibility otherwise. Records with any other befrom value only get their
			// count and time updated.
			if (record.getBefrom() == 1) {
				holder.tvPhone.setText(record.getPhone());
				holder.tvName.setText(record.getContactName().trim());
				Contact con = JSON.parseObject(record.getJson(),
						Contact.class);
				holder.ivStrongWeak.setImageDrawable(null);
				holder.tvRole.setText("");
				if (con != null) {
					if (con.getStrongWeak() != null) {
						if (con.getStrongWeak().getId() == 1) {
							holder.ivStrongWeak
									.setImageResource(R.drawable.contact_strong_img);
						} else if (con.getStrongWeak().getId() == 2) {
							holder.ivStrongWeak
									.setImageResource(R.drawable.contact_weak_img);
						}
					}

					if (con.getRole() != null) {
						holder.tvRole
								.setText(con.getRole().getName());
					}

					holder.ivStrongWeak.setVisibility(View.VISIBLE);

					holder.tvRole.setVisibility(View.VISIBLE);
				}
			}

			
			// A new listener replaces the old one on every bind, so a reused row always reports
			// its current position.
			holder.ivCall.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					PhoneRecordBean mRecordBean=mListData.get(selectID);
					// The time given to the listener is the tap moment formatted as year-month-day
					// hour:minute:second in the device's default time zone, not the record's own
					// time.
					SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
					String createDateTime = sdf.format(new Date()); 
					ContactPhone cphone=new ContactPhone();
					cphone.setBefrom(mRecordBean.getBefrom());
					cphone.setContactId(mRecordBean.getContactId());
					cphone.setContactName(mRecordBean.getContactName());
					cphone.setCusid(mRecordBean.getCusid());
					cphone.setJson(mRecordBean.getJson());
					cphone.setRoleId(mRecordBean.getRoleId());
					cphone.setRoleName(mRecordBean.getRoleName());
					cphone.setPhone(mRecordBean.getPhone());
					cphone.setTime(createDateTime);
					
					// Both branches make the same call, so the listener fires only for records
					// whose befrom is 0 or 1.
					if (mRecordBean.getBefrom() == 0) {
						okBtnLintener.onClick(cphone);
					}else if(mRecordBean.getBefrom() == 1){
						okBtnLintener.onClick(cphone);
					}
				}
			});
		}
		return v;
	}

	public void setOkBtnLintener(OnOkBtnLintener listener) {
		this.okBtnLintener = listener;

	}

	public interface OnOkBtnLintener {
		void onClick(ContactPhone cphone);
	}

	private class ViewHolder {
		public TextView tvName;
		public TextView tvCount;
		public TextView tvRole;
		public TextView tvPhone;
		public TextView tvTime;
		public ImageView ivCall;
		public ImageView ivStrongWeak;
	}
}
