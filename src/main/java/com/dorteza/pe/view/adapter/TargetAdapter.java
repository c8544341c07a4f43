/*
 * Shows a list of contacts, one row each with name, role, a call button and a strong/weak marker.
 * Rows reuse their views through a ViewHolder stored as the row's tag. The call button is visible
 * only when the contact has at least one phone number. Pressing it hands that row's contact to the
 * listener set with setOkBtnLintener.
 */
package com.dorteza.pe.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorteza.pe.R;
import com.dorteza.pe.api.model.entity.Contact;

import java.util.List;

public class TargetAdapter extends ArrayAdapter<Contact> {
	private Context mContext;

	private List<Contact> mListData = null;

	
	public class ViewHolder {
		TextView tvTitle;
		TextView tvRole;
		ImageView callButton;
		ImageView imgStrongWeak;
		RelativeLayout layout;
	}

	public TargetAdapter(Context context, List<Contact> objects) {
		super(context, R.string.no_data, objects);
		mContext = context;
		// The same list object given to the superclass, so ArrayAdapter's count and the lookups in
		// getView read the same data.
		mListData = objects;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();

			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.contact_item_layout, null);
			viewHolder.tvTitle = (TextView) convertView.findViewById(R.id.title);
			viewHolder.tvRole = (TextView) convertView
					.findViewById(R.id.item_role);
			viewHolder.callButton = (ImageView) convertView
					.findViewById(R.id.list_view_item_call);
			viewHolder.layout = (RelativeLayout) convertView
					.findViewById(R.id.list_view_item_conent_layouts);
			// 强弱联系人
			viewHolder.imgStrongWeak = (ImageView) convertView
					.findViewById(R.id.con_detail_sw_img);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		if (mListData != null) {
			// Positions past the end of the list leave the row's views unfilled.
			if (position < mListData.size()) {
				final Contact contact = mListData.get(position);

				// Rows with id 0 show an empty title and role.
				if (contact.getId() != 0) {

					viewHolder.tvTitle.setText(contact.getName());

					if(contact.getRole()!=null)
					viewHolder.tvRole.setText(contact.getRole().getName());
					else
					viewHolder.tvRole.setText("");
				} else {
					viewHolder.tvTitle.setText("");
					viewHolder.tvRole.setText("");
				}

				// getPhones must return a non-null list.
				if (contact.getPhones().size() > 0) {
					viewHolder.callButton.setVisibility(View.VISIBLE);
				} else {
					viewHolder.callButton.setVisibility(View.GONE);
				}

				// Each bind installs a fresh listener that holds this row's contact.
				// mOkBtnLintener must be set before a tap, since it is called without a check.
				viewHolder.callButton.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							
							mOkBtnLintener.onClick(contact);
						}
					});

				// 强弱联系人
				if (contact.getStrongWeak() != null) {
					// Id 1 selects the strong-contact icon and id 2 the weak one. The image is set
					// only for these two ids.
					if (contact.getStrongWeak().getId() == 1) {
						// 强联系人 img
						viewHolder.imgStrongWeak
								.setImageResource(R.drawable.contact_strong_img);
					} else if (contact.getStrongWeak().getId() == 2) {
						// 弱联系人img
						viewHolder.imgStrongWeak
								.setImageResource(R.drawable.contact_weak_img);
					}
				}
			}
		}

		return convertView;
	}

	private OnOkBtnLintener mOkBtnLintener;

	public interface OnOkBtnLintener {
		public void onClick(Contact contact);
	}

	public void setOkBtnLintener(OnOkBtnLintener l) {
		this.mOkBtnLintener = l;
	}
}
