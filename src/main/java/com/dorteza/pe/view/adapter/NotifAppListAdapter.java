/*
 * Adapts a list of JNews items to rows built from the notification-app item layout. getView
 * inflates a row only when no recycled view is passed in, stores its ViewHolder in the view's tag
 * and reads the holder back on reuse. The holder's three text views come from ButterKnife
 * injection in its constructor.
 */
package com.dorteza.pe.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dorteza.pe.R;
import com.dorteza.pe.chat.adapter.BaseListAdapter;
import com.dorteza.pe.chat.entity.JNews;

public class NotifAppListAdapter  extends BaseListAdapter<JNews>{
    public NotifAppListAdapter(Context context) {
        super(context);
    }




    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView==null){
            convertView=LayoutInflater.from(ctx).inflate(R.layout.view_notification_app_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        if(datas != null && datas.size() >0) {
            JNews info = datas.get(position);
        }
        return  convertView;
    }

    /**
     * Caches the row's content, time and title views so that recycled rows skip the lookups.
     */
    static class ViewHolder {
        @InjectView(R.id.lib_item_conent)
        TextView message_content;
        @InjectView(R.id.lib_item_time)
        TextView itemTime;
        @InjectView(R.id.title_name)
        TextView title_name;
        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
