/*
 * A list adapter for blacklisted JFriend entries, built on BaseListAdapter, which supplies ctx and
 * datas. getView inflates a row on first use and binds its views through a ButterKnife ViewHolder
 * kept in the tag. It then fills in the name, company, signature and avatar from the friend's
 * Jperson.
 */
package com.dorteza.pe.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dorteza.pe.R;
import com.dorteza.pe.chat.adapter.BaseListAdapter;
import com.dorteza.pe.chat.entity.JFriend;
import com.dorteza.pe.chat.util.PhotoUtils;
import com.dorteza.pe.view.CircleImageView;

public class BlackListAdapter extends BaseListAdapter<JFriend> {
    public BlackListAdapter(Context ctx) {
        super(ctx);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder = null;
        if (view == null) {
            view = LayoutInflater.from(ctx).inflate(R.layout.view_black_list_item, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // If the list is null or empty, or the friend has no Jperson, the row keeps whatever the
        // recycled view showed before.
        if (datas != null && datas.size() > 0) {
            JFriend info = datas.get(position);
            if (info.getJperson() != null) {
                holder.friend_name.setText(info.getJperson().getName());
                holder.friend_company.setText(info.getJperson().getCompany());
                holder.message_content.setText(info.getJperson().getSig_mark());
                PhotoUtils.displayUserNetwork(holder.friend_cir, info.getJperson().getHanderUrl());
            }
        }
        return view;
    }

    static class ViewHolder {

        @InjectView(R.id.friend_cir)
        CircleImageView friend_cir;

        @InjectView(R.id.friend_name)
        TextView friend_name;
        @InjectView(R.id.friend_company)
        TextView friend_company;
        @InjectView(R.id.message_content)
        TextView message_content;
        @InjectView(R.id.iv_delete)
        ImageView iv_delete;


        /**
         * Delegates to the generated injector, which fills all five fields, including iv_delete,
         * which this adapter does not set.
         */
        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }

        private ViewHolder() {
        }
    }
}
