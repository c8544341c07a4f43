/*
 * Lists Contact search results, showing each contact's name, role name and customer name in a row
 * inflated from view_list_con_search. The row views are looked up once and cached in a ViewHolder
 * kept as the row's tag.
 */
package com.dorteza.pe.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dorteza.pe.R;
import com.dorteza.pe.api.model.entity.Contact;

import java.util.List;

/**
 * 客户联系人列表Adapter
 */
public class SearchContactListAdapter extends ArrayAdapter<Contact> {
    private static final String TAG = "SearchContactListAdapter";
    private List<Contact> mListData;
    private Context ctx;
    private ViewHolder holder  = new ViewHolder();

    public SearchContactListAdapter(Context context, List<Contact> objects) {
        super(context, R.string.no_data, objects);
        ctx = context;
        this.mListData = objects;
    }

    /*
     * @see android.widget.ArrayAdapter#getView(int, android.view.View,
     * android.view.ViewGroup)
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated and its views looked up once; recycled rows get their holder back
        // from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(ctx).inflate(R.layout.view_list_con_search, null);
            holder = new ViewHolder();
            holder.tvName = (TextView) convertView.findViewById(R.id.list_item_name_txt);
            holder.tvRole= (TextView) convertView.findViewById(R.id.item_role);
            holder.tvBeform= (TextView) convertView.findViewById(R.id.item_befrom);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (mListData != null) {
            // A position past the list end returns the view unchanged.
            if (position < mListData.size()) {
                Contact cus = mListData.get(position);
                holder.tvName.setText(cus.getName());
                // The role and customer fields are set to an empty string when missing rather than
                // skipped, so a recycled row does not keep the previous contact's text.
                if(cus.getRole()!=null){
                    holder.tvRole.setText(cus.getRole().getName());
                }else {
                    holder.tvRole.setText("");
                }
                if(!TextUtils.isEmpty( cus.getCusName())){
                    holder.tvBeform.setText(cus.getCusName());
                }else {
                    holder.tvBeform.setText("");
                }
            }
        }
        return convertView;
    }

    private class ViewHolder {
        public TextView tvName;
        public TextView tvAddr;
        public TextView tvRole;
        public TextView tvBeform;
    }
}
