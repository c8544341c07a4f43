/*
 * Binds SortContact rows into the contact_item_image layout and turns a tap on a row's call icon
 * into a ContactPhone handed to an outside listener. getView inflates a row once, caches its child
 * views in a ViewHolder kept as the row's tag, and on every bind resets each text and visibility
 * from the contact at that position. The listener is registered through setOkBtnLintener and must
 * be set before any call icon is tapped, because the click handler calls it directly.
 */
package com.dorteza.pe.view.contact;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dorteza.pe.R;
import com.dorteza.pe.api.model.entity.Contact;
import com.dorteza.pe.api.model.entity.ContactPhone;
import com.dorteza.pe.api.model.entity.Role;

import java.util.List;

/**
 * 联系人适配器
 * 
 */
public class SortAdapter extends ArrayAdapter<SortContact> {
	/**
	 * mContext is used only to inflate rows; list is the list passed to the constructor, read
	 * directly by position in getView.
	 */
	private Context mContext;
	private List<SortContact> list = null;

	public class ViewHolder {
		TextView tvTitle;
		TextView tvRole;
		TextView tvPost;
		TextView tvPhone;
		TextView tvAdress;
		TextView tvBeform;
		ImageView callButton;
		LinearLayout postLayout;
	}

	public SortAdapter(Context mContext, List<SortContact> data) {
		super(mContext, R.string.no_data, data);
		this.mContext = mContext;
		this.list = data;
	}

	/**
	 * Shared across calls: each getView overwrites it with the holder of the row being bound, so
	 * it only has meaning within one call.
	 */
	private ViewHolder viewHolder;

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		if (view == null) {
			viewHolder = new ViewHolder();
			view = LayoutInflater.from(mContext).inflate(
					R.layout.contact_item_image, null);
			viewHolder.tvTitle = (TextView) view.findViewById(R.id.title);
			viewHolder.tvRole = (TextView) view.findViewById(R.id.item_role);
			viewHolder.tvPost = (TextView) view.findViewById(R.id.item_post);
			viewHolder.tvBeform = (TextView) view.findViewById(R.id.item_befrom);
			viewHolder.callButton = (ImageView) view
					.findViewById(R.id.list_view_item_call);
			viewHolder.tvPhone = (TextView) view
					.findViewById(R.id.list_view_item_phone_num);
			viewHolder.postLayout = (LinearLayout) view
					.findViewById(R.id.list_view_post_layout);
			viewHolder.tvAdress = (TextView) view
					.findViewById(R.id.list_view_item_addr);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}
		// Rows are recycled, so every branch below sets both text and visibility; without the else
		// branches a row would keep values from the contact it showed before.
		if (list != null && position < list.size()) {

			final SortContact mContent = list.get(position);
			System.out.println("=======================qq");
			viewHolder.tvRole.setText(mContent.getRole());

			// Only the first phone is shown. With no phones the number is cleared and the call
			// icon is GONE, so the click handler below, which reads entry 0, can only run when a
			// phone exists.
			if(mContent.getPhones().size() > 0){
				viewHolder.tvPhone.setText((CharSequence) mContent.getPhones().get(0));// 号码
				viewHolder.callButton.setVisibility(View.VISIBLE);
			}else{
				viewHolder.tvPhone.setText("");
				viewHolder.callButton.setVisibility(View.GONE);
			}
			if(!TextUtils.isEmpty(mContent.getAddress())){//有地址值
				viewHolder.tvAdress.setVisibility(View.VISIBLE);
				viewHolder.tvAdress.setText(mContent.getAddress());
			}else{
				viewHolder.tvAdress.setVisibility(View.GONE);
			}
			
			if (!TextUtils.isEmpty(mContent.getPost())) {
				viewHolder.tvPost.setText("职位:" + mContent.getPost());
				viewHolder.tvPost.setVisibility(View.VISIBLE);
			} else {
				viewHolder.tvPost.setVisibility(View.GONE);
			}
			// The post row is hidden only when the post is empty and there is no phone; a contact
			// with a phone but no post keeps the row visible with just the number and call icon.
			if (TextUtils.isEmpty(mContent.getPost())
					&& mContent.getPhones().size() <= 0) {
				viewHolder.postLayout.setVisibility(View.GONE);
			}else{
				viewHolder.postLayout.setVisibility(View.VISIBLE);
			}
			viewHolder.tvTitle.setText(this.list.get(position).getName());
			if (!TextUtils.isEmpty(mContent.getBefrom())) {
				viewHolder.tvBeform.setVisibility(View.VISIBLE);
				viewHolder.tvBeform.setText("来自(" + mContent.getBefrom() + ")");
			} else {
				viewHolder.tvBeform.setVisibility(View.GONE);
			}
			// The listener is replaced on every bind, so a recycled button acts on the contact now
			// shown rather than the one from its earlier position; mContent is captured per bind.
			viewHolder.callButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Builds two forms of the same contact: a ContactPhone with the first number
					// and ids, and a Contact whose fastjson text is attached to that ContactPhone
					// as its JSON payload.
					ContactPhone contactPhone=new ContactPhone();
					Contact contact=new Contact();
					Role role = new Role();
					String phone = mContent.getPhones().get(0);
					contactPhone.setPhone(phone);
					contactPhone.setContactId(mContent.getId().toString());
					contactPhone.setContactName(mContent.getName());
					contactPhone.setRoleId(mContent.getRoleId());
					contactPhone.setRoleName(mContent.getRole());
					contactPhone.setCusid(mContent.getId()+"");
					contactPhone.setBefrom(1);
					contact.setName(mContent.getName());
					contact.setId(mContent.getId());
					// Role takes the role id through Integer.valueOf, while ContactPhone receives
					// it unchanged.
					role.setId(Integer.valueOf(mContent.getRoleId()));
					role.setName(mContent.getRole());
					contact.setRole(role);
					contact.setPhones(mContent.getPhones());
					contact.setCusName(mContent.getBefrom());
					contactPhone.setJson(JSON.toJSONString(contact));
					mOkBtnLintener.onClick(contactPhone);
				}
			});
		}
		return view;
	}

	/**
	 * Receives each ContactPhone built when a call icon is tapped; a later setOkBtnLintener call
	 * replaces it.
	 */
	private OnOkBtnLintener mOkBtnLintener;

	public interface OnOkBtnLintener {
		public void onClick(ContactPhone contact);
	}

	public void setOkBtnLintener(OnOkBtnLintener l) {
		this.mOkBtnLintener = l;
	}

}
