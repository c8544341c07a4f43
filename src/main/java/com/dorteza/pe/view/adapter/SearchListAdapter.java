/*
 * Binds customer search results into rows of view_list_search, showing name, address, distance,
 * status, rating and the first contact with its first phone. getView reuses each row's ViewHolder
 * through the view tag and refills every field for the current customer. It also rebinds the work,
 * route and phone buttons so their click handlers capture that customer. Those buttons forward to
 * an OnOkBtnLintener, which must be registered with setOkBtnLintener before any button is tapped.
 * The phone button also stores a ContactPhone call record through CallPhoneInsertUtil before it
 * notifies the listener.
 */
package com.dorteza.pe.view.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.dorteza.pe.R;
import com.dorteza.pe.api.model.entity.Contact;
import com.dorteza.pe.api.model.entity.ContactPhone;
import com.dorteza.pe.api.model.entity.Customer;
import com.dorteza.pe.util.CallPhoneInsertUtil;
import com.dorteza.pe.util.DialogBoxUtil;
import com.dorteza.pe.util.Logger;
import com.dorteza.pe.view.MyListDialog;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class SearchListAdapter extends ArrayAdapter<Customer> {

	private static final String TAG = "SearchListAdapter";

	private Context ctx;
	/**
	 * Reassigned on every getView call to the holder of the row being bound, so it is not tied to
	 * any one row.
	 */
	private ViewHolder holder;
	private List<Customer> mListData;
	private MyListDialog myListDialog;
	private OnOkBtnLintener okBtnLintener;
	/**
	 * Shared by all rows: each bind and each phone click overwrite it with that customer's first
	 * contact, so it only reflects the last one handled.
	 */
	private Contact contact;

	/**
	 * When true, getView hides the distance icon and the distance text; it is set through setHide.
	 */
	private boolean isNo = false;

	public SearchListAdapter(Context context, List<Customer> objects,
			boolean isNo) {
		super(context, R.string.no_data, objects);
		this.ctx = context;
		this.mListData = objects;
	}

	/**
	 * Only affects rows bound after the call, since the flag is read inside getView.
	 */
	public void setHide(boolean hide) {
		this.isNo = hide;
	}

	/**
	 * 显示每一个列表项
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(ctx).inflate(
					R.layout.view_list_search, null);
			holder = new ViewHolder();
			holder.layoutPhone = (LinearLayout) convertView
					.findViewById(R.id.lib_phone_button);
			holder.layoutWork = (LinearLayout) convertView
					.findViewById(R.id.lib_work_button);
			holder.layoutRoute = (LinearLayout) convertView
					.findViewById(R.id.lib_route_button);
			holder.tvName = (TextView) convertView
					.findViewById(R.id.list_item_name_txt);
			holder.tvPhoneNum = (TextView) convertView
					.findViewById(R.id.list_view_item_phone_num);
			holder.tvContact = (TextView) convertView
					.findViewById(R.id.list_view_item_contact);
			holder.tvAddress = (TextView) convertView
					.findViewById(R.id.list_view_item_addr);
			holder.ivDistanceImg = (ImageView) convertView
					.findViewById(R.id.list_view_item_distance_img);
			holder.tvDistance = (TextView) convertView
					.findViewById(R.id.list_view_item_distance);

			holder.tvStatus = (TextView) convertView
					.findViewById(R.id.list_view_item_status);

			holder.llDistanceAddr = (LinearLayout) convertView
					.findViewById(R.id.list_view_item_distance_addr_layout);

			holder.meRate = (RatingBar) convertView
					.findViewById(R.id.list_view_item_rate_me_img);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

    	// Positions past the end of the list return the inflated or recycled row without refilling
    	// it.
    	if (mListData != null && position < mListData.size()) {
			Log.e("HQW", "isNo========" + isNo);
			if (isNo) {
				holder.ivDistanceImg.setVisibility(View.GONE);
				holder.tvDistance.setVisibility(View.GONE);
			} else {
				holder.ivDistanceImg.setVisibility(View.VISIBLE);
				holder.tvDistance.setVisibility(View.VISIBLE);
			}

			final Customer cus = mListData.get(position);
			holder.tvName.setText(cus.getName());
			holder.tvAddress.setText(cus.getAddress());

			if (cus.getDistance() != null) {
				
				// Distances of 1000 or more are shown in kilometres, rounded half-up to two
				// places: 1234 gives 1.234 and then "1.23千米", while 2500 gives "2.5千米". Smaller
				// values such as 850 show as "850米".
				if (Integer.valueOf(cus.getDistance()) >= 1000) {
					double f1 = new BigDecimal(Double.valueOf(cus.getDistance())  / 1000).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
					holder.tvDistance.setText(f1+"千米");
                 } else {
					holder.tvDistance.setText(cus.getDistance() + "米");
				}
			} else {
				holder.tvDistance.setText("");
			}

			// Cleared first because a recycled row would otherwise keep the previous customer's
			// contact and phone when this customer has no contacts.
			holder.tvContact.setText("");
			holder.tvPhoneNum.setText("");
			holder.tvStatus.setText(cus.getStatusName());
			holder.meRate.setRating(cus.getCusLevel());

			if (cus.getContacts() != null && cus.getContacts().size() > 0) {
				// Only the first contact and its first phone are shown. A role is appended in
				// brackets, so a contact with the role "Sales" shows the name followed by
				// "[Sales]".
				contact = cus.getContacts().get(0);
				String role = "";
				String name = contact.getName();
				if (contact.getRole() != null) {
					role = "[" + contact.getRole().getName() + "]";
				}

				String phone = null;
				if (contact.getPhones() != null
						&& contact.getPhones().size() > 0) {
					phone = contact.getPhones().get(0);
				}
				name = name + role;
				holder.tvContact.setText(name);
				holder.tvPhoneNum.setText(phone);
				holder.layoutPhone.setVisibility(View.VISIBLE);

				Logger.Logd("phone====22222222====" + phone);
			}

			// Listeners are set on every bind so that a recycled row calls back with the customer
			// it now shows, not the one it held before.
			holder.layoutWork.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					okBtnLintener.onWorkClick(cus);
				}
			});

			holder.layoutRoute.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					okBtnLintener.onRouteClick(cus);
				}
			});

			holder.layoutPhone.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Contact, display name and phone are worked out again at click time rather
					// than read from the row's text views.
					if (cus.getContacts() != null
							&& cus.getContacts().size() > 0) {
						contact = cus.getContacts().get(0);
						String role = "";
						String name = contact.getName();
						if (contact.getRole() != null) {
							role = "[" + contact.getRole().getName() + "]";
						}

						String phone = null;
						if (contact.getPhones() != null && contact.getPhones().size() > 0) {
							phone = contact.getPhones().get(0);
						}

						// With no first phone, or no contacts at all, only the make_call_phone
						// dialog is shown and no record is stored.
						if (phone == null) {
							DialogBoxUtil.showDialog(ctx
									.getString(R.string.make_call_phone));
						} else {
							ContactPhone cPhone = new ContactPhone();
							// The call time is stamped as local time in yyyy-MM-dd HH:mm:ss, and
							// the contact and customer ids must be non-null for toString.
							SimpleDateFormat sdf = new SimpleDateFormat(
									"yyyy-MM-dd HH:mm:ss");
							String createDateTime = sdf.format(new Date());
							cPhone.setContactId(contact.getId().toString());
							cPhone.setContactName(name);
							cPhone.setPhone(phone);
							cPhone.setJson(cus.getJson());
							cPhone.setCusid(cus.getId().toString());
							cPhone.setTime(createDateTime);
							// 0 cus 1 contact
							cPhone.setBefrom(0);
							// The record is stored before onPhoneClick fires, so the listener runs
							// only after the insert call returns.
							CallPhoneInsertUtil.CallPhoneInsert(cPhone, ctx);
							okBtnLintener.onPhoneClick();
						}
					} else {
						DialogBoxUtil.showDialog(ctx
								.getString(R.string.make_call_phone));
					}
				}
			});
		}
		return convertView;
	}

	/**
	 * Caches the row's child views so findViewById runs only when a row is first inflated.
	 */
	private class ViewHolder {

		public TextView tvStatus;
		public LinearLayout llDistanceAddr;
		public TextView tvName;
		public TextView tvPhoneNum;
		public TextView tvAddress;
		public TextView tvDistance;

		public LinearLayout layoutPhone;
		public LinearLayout layoutWork;
		public LinearLayout layoutRoute;

		public TextView tvContact;
		public ImageView ivDistanceImg;
		public RatingBar meRate;
	}

	/**
	 * Returns true for null, an empty string or the text "null" in any case; for example "NULL"
	 * gives true and "abc" gives false.
	 */
	public boolean StringToNULL(String par) {
		if (par == null || "null".equalsIgnoreCase(par)
				|| par.equalsIgnoreCase("") || par.equalsIgnoreCase(null))
			return true;
		else
			return false;
	}

	public void setOkBtnLintener(OnOkBtnLintener l) {
		okBtnLintener = l;
	}

	/**
	 * Callbacks for the row buttons: work and route receive the row's customer, while onPhoneClick
	 * carries no data and fires only after a call record is stored.
	 */
	public interface OnOkBtnLintener {

		public void onWorkClick(Customer cus);

		public void onRouteClick(Customer cus);

		public void onPhoneClick();
	}
}
