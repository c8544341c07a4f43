/*
 * Feeds an expandable list in which each group is a RoutePlan and its children are that plan's
 * RouteLine entries, read directly from the list passed to the constructor. Group rows show a
 * label, the duration in minutes and the distance in metres or kilometres, with a + or - marker
 * for the collapsed or expanded state. Child rows show each line's value and mark the first and
 * last lines with start and end map icons. Both row kinds reuse recycled views through a
 * ViewHolder kept in the view's tag, and both write into the single holder field.
 */
package com.dorteza.pe.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorteza.pe.R;
import com.dorteza.pe.api.model.entity.RouteLine;
import com.dorteza.pe.api.model.entity.RoutePlan;

import java.util.List;

/**
 * 路线计划：详情记录列表适配器
 */
public class RoutePlanAdapter extends BaseExpandableListAdapter {

    private Context ctx;
    private LayoutInflater mChildInflater;
    private LayoutInflater mGroupInflater;

    /**
     * Held by reference and public, so changes callers make to this list are read on the next
     * bind; group and child positions index into it directly.
     */
    public  List<RoutePlan> group ;



    /*多布局*/
    private static final int VIEWTYPFIRST = 1;
    private static final int VIEWTYPTWO = 2;
    private static final int VIEWTYPTOP = 0;


    /**
     * Reassigned at the start of each getChildView or getGroupView call to the holder of the row
     * being bound; child rows fill only tvMoney and tvMoneyImg, group rows only tvStage, tvSum and
     * ivStatus.
     */
    private ViewHolder holder;

    private class ViewHolder {
        public TextView tvMoney;
        public TextView tvStage;
        public TextView tvCompany;
        public TextView ivStatus;
        public TextView tvSum;

        public Button btnValue;
        public ImageView tvMoneyImg;


    }


    public RoutePlanAdapter(Context context, List<RoutePlan> datas){
        this.ctx=context;
        this.mChildInflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mGroupInflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.group = datas;
    }




    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Children are the group's RouteLine list, so childPosition must be below
        // getChildrenCount(groupPosition).
        return group.get(groupPosition).getRouteLines().get(childPosition);
    }
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // The RouteLine id serves as the child id, which hasStableIds depends on.
        return  group.get(groupPosition).getRouteLines().get(childPosition).getId();
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, final boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(ctx).inflate(R.layout.view_list_route,null);

            holder.tvMoney = (TextView) convertView.findViewById(R.id.opportunity_money);
            holder.tvMoneyImg = (ImageView) convertView.findViewById(R.id.opportunity_money_img);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (group != null) {
            final RouteLine cus = group.get(groupPosition).getRouteLines().get(childPosition);

            // Position decides the icon: child 0 gets the start marker, a later last child gets
            // the end marker, and the others get none. With a single child, position 0 is tested
            // first, so that child shows the start marker.
            if(childPosition==0 ){
                holder.tvMoneyImg.setVisibility(View.VISIBLE);
                holder.tvMoneyImg.setImageResource(R.drawable.map_start_point);
                holder.tvMoney.setTextColor(convertView.getResources().getColor(
                        R.color.opaque_black_gray));
                holder.tvMoney.setText(cus.getValue());

            }else if(isLastChild){
                holder.tvMoneyImg.setVisibility(View.VISIBLE);
                holder.tvMoneyImg.setImageResource(R.drawable.map_end_point);
                holder.tvMoney.setTextColor(convertView.getResources().getColor(
                        R.color.opaque_black_gray));
                holder.tvMoney.setText(cus.getValue());

            }else {
                // Hiding the icon here matters because a recycled row may still show a start or
                // end marker from an earlier bind.
                holder.tvMoneyImg.setVisibility(View.GONE);
                holder.tvMoney.setTextColor(convertView.getResources().getColor(
                        R.color.opaque_black_gray));

                // Middle lines are numbered by id: id 3 shows "3. " followed by the line's value.
                holder.tvMoney.setText(cus.getId()+". "+cus.getValue());
            }
        }



        return convertView;
    }



    /**
     * Returns the same count as getChildrenCount.
     */
    public int getgetChildrenCounts(int groupPosition) {
        return group.get(groupPosition).getRouteLines().size();
    }
    @Override
    public int getChildrenCount(int groupPosition) {
        return group.get(groupPosition).getRouteLines().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return group.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return group.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return group.get(groupPosition).getId();
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(ctx).inflate(R.layout.view_list_plan, parent, false);
            holder = new ViewHolder();
            holder.tvStage = (TextView) convertView.findViewById(R.id.opportunity_stage);

            holder.tvSum = (TextView) convertView.findViewById(R.id.opportunity_sum);

            holder.ivStatus = (TextView) convertView.findViewById(R.id.opportunity_status);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (group != null) {
            RoutePlan rpan=group.get(groupPosition);
            if(rpan!=null){
                // The group label is the plan's value with its id appended directly, with no
                // separator.
                holder.tvStage.setText(rpan.getValue()+rpan.getId());
                // Distances of 1000 and above are shown in kilometres, so 2500 becomes 2.5
                // followed by 公里; below that the number is shown as is with 米. The duration is
                // divided by 60 for the minutes figure, so 600 gives 10.
                if(rpan.getDistance()>=1000){
                    holder.tvSum.setText(rpan.getDuration()/60+"分钟     "+(Double.valueOf(rpan.getDistance())/1000.0)+"公里");
                }else{
                    holder.tvSum.setText(rpan.getDuration()/60+"分钟     "+rpan.getDistance()+"米");
                }

                holder.ivStatus.setText("+");
            }

        }
        // The marker is decided here from isExpanded and overrides the + set above, so it follows
        // the expand state even when the plan is null.
        if (isExpanded){
            holder.ivStatus.setText("-");

        }else
        {
            holder.ivStatus.setText("+");
        }
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        // True because the ids come from the RoutePlan and RouteLine getId values rather than from
        // positions.
        return true;
    }


}
