/*
 * Binds reward entries to list rows showing a type-tagged title, city, the first industry,
 * counters, a status line and an optional result label. Rows are recycled through a ViewHolder
 * kept in the row's tag. Fields that a given entry does not set, such as an empty industry or an
 * unmatched status value, keep what the recycled row showed before.
 */
package com.dorteza.pe.reward.adatper;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorteza.pe.R;
import com.dorteza.pe.chat.adapter.BaseListAdapter;
import com.dorteza.pe.reward.entity.JRewardInfo;

public class RewardListAdapter extends BaseListAdapter<JRewardInfo> {

    private Context ctx;

    /**
     * Refers only to the holder of the row being bound in the current getView call.
     */
    private ViewHolder holder ;
    
    private static final String TAG = "RewardListAdapter";

    public RewardListAdapter(Context ctx) {
        super(ctx);
        this.ctx = ctx;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        JRewardInfo data = datas.get(position);

        if (convertView == null) {
            convertView = LayoutInflater.from(ctx).inflate(R.layout.lay_reward_info_list_item, null);
            holder = new ViewHolder();
            holder.txtTitle = (TextView) convertView.findViewById(R.id.txtRewardTitle);
            holder.txtIndustry = (TextView) convertView.findViewById(R.id.txtCategary);
            holder.txtRewardStatus = (TextView) convertView.findViewById(R.id.txtRewardStatus);
            holder.txtAcceptCount = (TextView) convertView.findViewById(R.id.txtAcceptCount);
            holder.txtCommentCount = (TextView) convertView.findViewById(R.id.txtCommentCount);
            holder.txtFavoriteCount = (TextView) convertView.findViewById(R.id.txtFavoriteCount);
            holder.txtProcessState = (TextView) convertView.findViewById(R.id.txtProcessState);
            holder.txtRewardAccount = (TextView) convertView.findViewById(R.id.txtCurrencyCount);
            holder.txtCity = (TextView) convertView.findViewById(R.id.txtCity);
            convertView.setTag(holder);
        }else {
        	holder = (ViewHolder) convertView.getTag();
		}

        // The type name is wrapped in '#' and coloured. For typename "ab" the prefix "#ab#" has
        // length 4, so the colour covers [0,4) and the title that follows keeps the default
        // colour.
        String typeString = "#" + data.getTypename() + "#";
        String reward_title = data.getReward_title();
        SpannableString style = new SpannableString(typeString + reward_title);
        style.setSpan(new ForegroundColorSpan(ctx.getResources().getColor(R.color.light_opaque_orange)), 0, typeString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        holder.txtTitle.setText(style);

        holder.txtCity.setText(data.getRewardcityname());
        String industry = data.getRewardindustryname();
        if (!TextUtils.isEmpty(industry)) {
            // A comma counts only at index 1 or later. For "a,b" the view shows "a" plus "等...". A
            // string starting with a comma is shown whole.
            if (industry.indexOf(",") > 0) {
                String[] split = industry.split(",");
                holder.txtIndustry.setText(split[0] + "等...");
            } else {
                holder.txtIndustry.setText(data.getRewardindustryname());
            }
        }
        // The counts are turned into strings because TextView.setText(int) would look the number
        // up as a string resource id.
        holder.txtAcceptCount.setText("" + data.getProcesscount());
        holder.txtCommentCount.setText("" + data.getCommentcount());
        holder.txtRewardAccount.setText(data.getReward_wa_money() + "");
        holder.txtFavoriteCount.setText("" + data.getHousecount());
        // Status 1 and 3 show the days remaining from getReward_endstamp, 2 shows "ended" and 4
        // shows "expired", the last two in the warning red. Any other value leaves the text and
        // colour from the row's previous use.
        switch (data.getReward_status()) {
            case 1:
            case 3:
                holder.txtRewardStatus.setText("剩余" + data.getReward_endstamp() + "天");
                holder.txtRewardStatus.setTextColor(ctx.getResources().getColor(R.color.reward_sub_title));
                break;
            case 2:
                holder.txtRewardStatus.setText("已结束");
                holder.txtRewardStatus.setTextColor(ctx.getResources().getColor(R.color.red_warning_status));
                break;
            case 4:
                holder.txtRewardStatus.setText("已过期");
                holder.txtRewardStatus.setTextColor(ctx.getResources().getColor(R.color.red_warning_status));
                break;
        }
        // Only relation_option 2 shows the "listed" label. INVISIBLE hides it but keeps its space,
        // so the row layout does not shift between rows.
        switch (data.getRelation_option()) {
            case 2:
                holder.txtProcessState.setText("已中榜");
                holder.txtProcessState.setVisibility(View.VISIBLE);
                break;
            default:
                holder.txtProcessState.setVisibility(View.INVISIBLE);
                break;
        }

        return convertView;
    }




    private static class ViewHolder {
        public TextView txtTitle;
        public TextView txtIndustry;
        public TextView txtAcceptCount;
        public TextView txtCommentCount;
        public TextView txtFavoriteCount;
        public TextView txtRewardStatus;

        public TextView txtProcessState;
        public TextView txtRewardAccount;
        public TextView txtCity;
    }
}
