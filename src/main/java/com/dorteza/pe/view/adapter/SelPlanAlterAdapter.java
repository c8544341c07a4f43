/*
 * Each row is inflated once and its cached views are reused through the view tag. The isfalse flag
 * is fixed at construction, so every row gets the same cancel-button image. Two listener
 * interfaces, each taking a Customer, can be registered through setOkBtnLintener and
 * setFollowOkBtnLintener, and they are kept in fields.
 */
package com.dorteza.pe.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorteza.pe.R;
import com.dorteza.pe.api.model.entity.Customer;
import com.dorteza.pe.api.model.entity.PlanAlater;
import com.dorteza.pe.view.MyListDialog;

import java.util.List;

/**
 * Inflates view_planalert rows showing each plan's name, mode and content. Only the cancel image
 * depends on the isfalse flag.
 */
public class SelPlanAlterAdapter extends ArrayAdapter<PlanAlater> {

	private static final String TAG = "SelPlanAlterAdapter";

	private Context ctx;
	private ViewHolder holder = new ViewHolder();
	private List<PlanAlater> mListData;

	private MyListDialog myListDialog;
	private OnOkBtnLintener mOkBtnLintener;
	private OnFollowOkBtnListener mfollowOkBtnLintener;
	private ContactListAdapter contactListAdapter = null;

	/**
	 * Passed once through the constructor; when true, each row's cancel image becomes save_follow.
	 */
	private boolean isfalse = false;

	public SelPlanAlterAdapter(Context context, List<PlanAlater> objects,
			boolean isfalse) {
		super(context, R.string.no_productdata, objects);
		this.ctx = context;
		this.mListData = objects;
		this.isfalse = isfalse;
	}

	/**
	 * 显示每一个列表项
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(ctx).inflate(
					R.layout.view_planalert, null);
			holder = new ViewHolder();
			holder.tvName = (TextView) convertView.findViewById(R.id.customerNameId);
			holder.tvModeName = (TextView) convertView.findViewById(R.id.modeId);
			holder.tvContent = (TextView) convertView.findViewById(R.id.contentId);
			// Role, target, phone text and phone image are looked up and cached here, but getView
			// does not set their content.
			holder.canleButton = (ImageView) convertView.findViewById(R.id.cancelId);
			holder.tvRoleName = (TextView) convertView.findViewById(R.id.roleNameId);
			holder.tvTagetName = (TextView) convertView.findViewById(R.id.targetNameId);
			holder.tvPhoneNum = (TextView) convertView.findViewById(R.id.phoneNumId);
			holder.ivPhoneImg = (ImageView) convertView.findViewById(R.id.phoneId);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The image is only replaced, never restored, which matches every row because the flag
		// cannot change after construction.
		if (isfalse) {
			holder.canleButton.setImageResource(R.drawable.save_follow);
		}
		// Unlike the other list adapters there is no bounds check here, so position must be a
		// valid index into the list.
		PlanAlater plan = mListData.get(position);
		holder.tvName.setText(plan.getName());
		// A plan without a mode shows an empty mode text.
		holder.tvModeName.setText(plan.getMode() == null ? "" : plan.getMode().getName());
		holder.tvContent.setText(plan.getContent());

		return convertView;
	}

	/**
	 * Callback type stored by setOkBtnLintener; it receives a Customer.
	 */
	public interface OnOkBtnLintener {

		public void OnClickFinish(Customer empInfo);
	}

	public void setOkBtnLintener(OnOkBtnLintener l) {
		mOkBtnLintener = l;
	}

	public void setFollowOkBtnLintener(OnFollowOkBtnListener l) {
		mfollowOkBtnLintener = l;
	}

	
	/**
	 * A separate callback type for adding a follow-up, stored by setFollowOkBtnLintener.
	 */
	public interface OnFollowOkBtnListener {

		public void OnClickAddFollow(Customer empInfo);

	}

	private class ViewHolder {

		public TextView tvName;
		public TextView tvModeName;
		public TextView tvContent;
		public TextView tvRoleName;
		public TextView tvTagetName;
		public TextView tvPhoneNum;
		public ImageView canleButton;
		public ImageView ivPhoneImg;
		
	}
}
