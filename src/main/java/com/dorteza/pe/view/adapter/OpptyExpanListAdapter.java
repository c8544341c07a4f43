package com.dorteza.pe.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.dorteza.pe.R;
import com.dorteza.pe.api.model.entity.OpptyCus;
import com.dorteza.pe.api.model.entity.OpptyCusTypes;

import java.util.List;

/**
 * Opportunities grouped by stage: each group is an OpptyCusTypes (the stage with its number of
 * opportunities and their estimated total) and its children are that stage's opportunities,
 * each shown with its name and estimated amount. The list given to the constructor is kept, so
 * the caller's later changes show once the adapter is notified.
 */
public class OpptyExpanListAdapter extends BaseExpandableListAdapter {

	private Context ctx;
	private List<OpptyCusTypes> group;

	private class GroupHolder {
		public TextView tvStage;
		public TextView tvSum;
		public TextView tvStatus;
	}

	private class ChildHolder {
		public TextView tvName;
		public TextView tvMoney;
	}

	public OpptyExpanListAdapter(Context context, List<OpptyCusTypes> datas) {
		this.ctx = context;
		this.group = datas;
	}

	@Override
	public int getGroupCount() {
		return group == null ? 0 : group.size();
	}

	/**
	 * A stage whose opportunity list is missing has no children.
	 */
	@Override
	public int getChildrenCount(int groupPosition) {
		List<OpptyCus> children = group.get(groupPosition).getOpptyCus();
		return children == null ? 0 : children.size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return group.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return group.get(groupPosition).getOpptyCus().get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	/**
	 * The stage row reads "name(count)", the estimated total of the stage, and "-" when expanded
	 * or "+" when collapsed.
	 */
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
			ViewGroup parent) {
		GroupHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(ctx).inflate(R.layout.view_list_oppy_header, parent,
					false);
			holder = new GroupHolder();
			holder.tvStage = (TextView) convertView.findViewById(R.id.opportunity_stage);
			holder.tvSum = (TextView) convertView.findViewById(R.id.opportunity_sum);
			holder.tvStatus = (TextView) convertView.findViewById(R.id.opportunity_status);
			convertView.setTag(holder);
		} else {
			holder = (GroupHolder) convertView.getTag();
		}
		OpptyCusTypes types = group.get(groupPosition);
		String name = types.getName() == null ? "" : types.getName();
		holder.tvStage.setText(name + "(" + getChildrenCount(groupPosition) + ")");
		holder.tvSum.setText("预估金额:" + types.getYupriceTatol());
		holder.tvStatus.setText(isExpanded ? "-" : "+");
		return convertView;
	}

	/**
	 * A missing name shows empty and a missing amount shows 0.0.
	 */
	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
			View convertView, ViewGroup parent) {
		ChildHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(ctx).inflate(R.layout.view_list_oppty, parent, false);
			holder = new ChildHolder();
			holder.tvName = (TextView) convertView.findViewById(R.id.opportunity_name);
			holder.tvMoney = (TextView) convertView.findViewById(R.id.opportunity_money);
			convertView.setTag(holder);
		} else {
			holder = (ChildHolder) convertView.getTag();
		}
		OpptyCus oppty = (OpptyCus) getChild(groupPosition, childPosition);
		holder.tvName.setText(oppty.getChangeName() == null ? "" : oppty.getChangeName());
		holder.tvMoney.setText(String.valueOf(oppty.getYuprice() == null ? 0D : oppty.getYuprice()));
		return convertView;
	}
}
