/*
 * Binds comment entries to list rows showing the commenter's name, the comment text and a date
 * string, reusing row views through a tagged ViewHolder. When the commenter's name differs from
 * the addressee's, the comment is prefixed with a styled "@name" mention built by
 * getSpanaleString.
 */
package com.dorteza.pe.reward.adatper;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorteza.pe.R;
import com.dorteza.pe.chat.adapter.BaseListAdapter;
import com.dorteza.pe.reward.entity.JRewardComment;

public class RewardCommentListAdapter extends BaseListAdapter<JRewardComment> {
    private Context mContext;
    private LayoutInflater mInflater;
    Bitmap iconBitmap;

    public RewardCommentListAdapter(Context context) {
        super(context);
        mContext = context;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        JRewardComment data = datas.get(position);
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            // Passing parent with false applies the parent's layout params to the row without
            // attaching it; the ListView attaches it itself.
            convertView = mInflater.inflate(R.layout.lay_reward_comment_item, parent, false);
            holder.mTxtPersonName = (TextView) convertView.findViewById(R.id.txtPersonName);
            holder.mTxtComment = (TextView) convertView.findViewById(R.id.txtComment);
            holder.mTextCommentDate = (TextView) convertView.findViewById(R.id.txtCommentDate);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.mTxtPersonName.setText(data.getOpername());
        // TextUtils.equals counts two nulls as equal, so a comment with neither name gets no
        // prefix. For opername "a" and to_name "b" the text becomes "@b  " followed by the
        // comment.
        if (!TextUtils.equals(data.getOpername(), data.getTo_name())) {
            holder.mTxtComment.setText(getSpanaleString("@" + data.getTo_name() + "  ", data.getComment()));
        } else {
            holder.mTxtComment.setText(data.getComment());
        }
        holder.mTextCommentDate.setText(data.getCommenttimestr());
        return convertView;
    }

    private SpannableString getSpanaleString(String key, String value) {
        SpannableString style = new SpannableString(key + value);
        style.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.reward_comment_reply)), 0, key.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(new AbsoluteSizeSpan(15, true), 0, key.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return style;
    }

    private static class ViewHolder {
        private TextView mTxtPersonName;
        private TextView mTxtComment;
        private TextView mTextCommentDate;
    }

}
