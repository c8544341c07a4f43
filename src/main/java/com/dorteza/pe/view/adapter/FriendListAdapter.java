/*
 * Shows JFriend entries as rows with avatar, name, company and signature. A letter header appears
 * only on the first row of each group that shares a sort letter. getView recycles rows through
 * ViewHolder, whose fields ButterKnife injects from the inflated layout. It then compares
 * getSectionForPosition with getPositionForSection to decide whether the header is visible. The
 * rows read mListData, while getPositionForSection takes its bound from the ArrayAdapter's
 * getCount.
 */
package com.dorteza.pe.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dorteza.pe.R;
import com.dorteza.pe.chat.entity.JFriend;
import com.dorteza.pe.chat.util.PhotoUtils;
import com.dorteza.pe.view.CircleImageView;

import java.util.List;

public class FriendListAdapter extends ArrayAdapter<JFriend> {
    /**
     * 上下文对象
     */
    private Context ctx;
    /**
     * 数字界条目对象集合
     */
    private List<JFriend> mListData;

    public FriendListAdapter(Context context, List<JFriend> objects) {
        // getView inflates view_friend_list itself, so the resource id handed to ArrayAdapter here
        // is not used to build rows.
        super(context, R.string.no_data, objects);
        this.ctx = context;
        this.mListData = objects;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(ctx).inflate(R.layout.view_friend_list, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (mListData != null && mListData.size() > 0) {
            JFriend info = mListData.get(position);

            // A header shows only when this row is the first index with the same first sort
            // letter: sort letters A, A, B give headers at positions 0 and 2.
            if (info.getSortLetters() != null) {
                int section = getSectionForPosition(position);
                holder.tvLetter.setTextSize(16);
                if (position == getPositionForSection(section)) {
                    holder.tvLetter.setVisibility(View.VISIBLE);
                    holder.tvLetter.setText(info.getSortLetters());
                } else {
                    holder.tvLetter.setVisibility(View.GONE);
                }
            } else {
                // GONE is set explicitly because a recycled row may still show the header from its
                // previous position.
                holder.tvLetter.setVisibility(View.GONE);
            }

            holder.friend_name.setText(info.getFriPerson().getName());
            holder.friend_company.setText(info.getFriPerson().getCompany());
            holder.sign_mark.setText(info.getFriPerson().getSig_mark());

            PhotoUtils.displayUserNetwork(holder.userImg, info.getFriPerson().getHanderUrl());
        }

        return convertView;
    }

    /**
     * Returns the char code of the row's first sort letter, so "B" gives 66; null or empty sort
     * letters throw.
     */
    public int getSectionForPosition(int position) {
        return mListData.get(position).getSortLetters().charAt(0);
    }

    /**
     * Linear scan from position 0 that returns the first row whose upper-cased first sort letter
     * equals section, or -1 when none does. Every row it passes must have non-empty sort letters.
     */
    public int getPositionForSection(int section) {
        for (int i = 0; i < getCount(); i++) {
            String sortStr = mListData.get(i).getSortLetters();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }

        return -1;
    }

    /**
     * Maps a string to its upper-cased first non-blank character when that is A to Z, else "#": "
     * bob" gives "B" and "9x" gives "#". An empty or all-blank string throws.
     */
    private String getAlpha(String str) {
        String sortStr = str.trim().substring(0, 1).toUpperCase();
        if (sortStr.matches("[A-Z]")) {
            return sortStr;
        } else {
            return "#";
        }
    }

    /**
     * Created once per inflated row and stored as its tag, so later binds reuse the injected views
     * instead of looking them up again.
     */
    static class ViewHolder {
        @InjectView(R.id.friend_cir)
        CircleImageView userImg;
        @InjectView(R.id.message_content)
        TextView sign_mark;
        @InjectView(R.id.friend_company)
        TextView friend_company;
        @InjectView(R.id.catalog)
        TextView tvLetter;
        @InjectView(R.id.friend_name)
        TextView friend_name;

        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }

        private ViewHolder() {
        }
    }
}
