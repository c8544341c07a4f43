/*
 * Turns each accept-info entry into a list row showing an avatar loaded from a network URL, a
 * styled "name:comment" line, and either a select button or a state label, chosen by the entry's
 * status. Rows are recycled through a ViewHolder stored as the row's tag. The listener given to
 * setAcceptClickListener is attached to every row's button, and the button's tag is the row's
 * entry, so one shared listener can tell which entry was tapped. getView reads the listener when
 * it binds a row, so rows bound before the listener is set keep the earlier value until they are
 * bound again.
 */
package com.dorteza.pe.reward.adatper;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.dorteza.pe.R;
import com.dorteza.pe.chat.adapter.BaseListAdapter;
import com.dorteza.pe.chat.util.PhotoUtils;
import com.dorteza.pe.reward.entity.JRewardAcceptInfo;
import com.dorteza.pe.view.CircleImageView;

public class RewardAcceptInfoAdapter extends BaseListAdapter<JRewardAcceptInfo> {
    /**
     * Holds only the holder of the row being bound in the current getView call; each call
     * overwrites it.
     */
    private ViewHolder holder;
    private View.OnClickListener mAcceptClickListener;

    public RewardAcceptInfoAdapter(Context ctx) {
        super(ctx);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        JRewardAcceptInfo data = datas.get(position);

        if (convertView == null) {
            convertView = LayoutInflater.from(ctx).inflate(R.layout.lay_reward_accept_list_item, null);
            holder = new ViewHolder();
            holder.txtAcceptInfo = (TextView) convertView.findViewById(R.id.txtAcceptInfo);
            holder.btSelect = (Button) convertView.findViewById(R.id.btRewardSelect);
            holder.txtProcessState = (TextView) convertView.findViewById(R.id.txtAcceptedState);
            holder.laySortTime = convertView.findViewById(R.id.lay_accept_sort);
            holder.txtSortDate = (TextView) convertView.findViewById(R.id.txtSortDate);
            holder.imgAvatar = (CircleImageView) convertView.findViewById(R.id.imgAvatar);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The entry rides on the button's tag because mAcceptClickListener is shared by all rows
        // and receives only the clicked view.
        holder.btSelect.setTag(data);
        holder.btSelect.setOnClickListener(mAcceptClickListener);
        PhotoUtils.displayImageNetwork(holder.imgAvatar, data.getOperhanderurl());
        // Status 1 shows the button and 2 shows the state text. Statuses 3 and 4 hide both the
        // button and txtProcessState. Any other value changes
        // neither view.
        switch (data.getStatus()) {
            case 1:
                holder.btSelect.setVisibility(View.VISIBLE);
                holder.txtProcessState.setVisibility(View.GONE);
                break;
            case 2:
                holder.btSelect.setVisibility(View.GONE);
                holder.txtProcessState.setVisibility(View.VISIBLE);
                break;
            case 3:
            case 4:
                holder.btSelect.setVisibility(View.GONE);
                holder.txtProcessState.setVisibility(View.GONE);
                break;
        }
        // The sort-date block is hidden on every row, so txtSortDate is never filled here.
        holder.laySortTime.setVisibility(View.GONE);
        // With an empty or null name the text is left untouched, so a recycled row keeps whatever
        // text it showed last.
        if (!TextUtils.isEmpty(data.getOpername())){
            holder.txtAcceptInfo.setText(getTwoSizeSpannableString(18,16,data.getOpername()+":", data.getComment()));
        }

        return convertView;
    }

    public View.OnClickListener getAcceptClickListener() {
        return mAcceptClickListener;
    }

    public void setAcceptClickListener(View.OnClickListener acceptClickListener) {
        mAcceptClickListener = acceptClickListener;
    }

    /**
     * Builds oneStr+twoStr with sizes in dp (the true flag). For "ab:" and "hi", the result is
     * "ab:hi": 18dp on [0,2) "ab", 16dp on [3,5) "hi", and the name colour on [0,3) "ab:". The
     * colon at index 2 gets only the colour span. A null twoStr is appended by StringBuilder as
     * the text "null".
     */
    private SpannableString getTwoSizeSpannableString(int one, int two, String oneStr, String twoStr) {

        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(oneStr);
        stringBuilder.append(twoStr);
        SpannableString style = new SpannableString(stringBuilder.toString());
        style.setSpan(new AbsoluteSizeSpan(one, true), 0, oneStr.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        style.setSpan(new AbsoluteSizeSpan(two, true), oneStr.length(), stringBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(new ForegroundColorSpan(ctx.getResources().getColor(R.color.reward_accept_info_person_name)), 0, oneStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return style;
    }

    private static class ViewHolder {
        public TextView txtAcceptInfo;
        public CircleImageView imgAvatar;

        public Button btSelect;
        public TextView txtProcessState;
        public View laySortTime;
        public TextView txtSortDate;
    }
}
