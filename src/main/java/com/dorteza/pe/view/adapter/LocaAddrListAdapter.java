/*
 * Lists locations as rows showing name, address and an icon, where id 0 selects a different icon
 * from every other id. Rows reuse their views through a ViewHolder stored as the tag and are bound
 * from the list given to the constructor.
 */
package com.dorteza.pe.view.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorteza.pe.R;
import com.dorteza.pe.api.model.entity.LocaAddr;

import java.util.List;

public class LocaAddrListAdapter extends ArrayAdapter<LocaAddr> {

    private static final String TAG = "SearchListAdapter";
    private List<LocaAddr> mListData;
    /**
     * Reassigned at the start of every getView call; it only holds the holder of the row being
     * bound.
     */
    private ViewHolder holder;
    //上下文对象
    private Context ctx;

    public LocaAddrListAdapter(Context context, List<LocaAddr> objects) {
        super(context, R.string.no_data, objects);
        ctx = context;
        mListData = objects;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(ctx).inflate(R.layout.view_loca_addr_list, null);
            holder = new ViewHolder();
            holder.tvName = (TextView) convertView.findViewById(R.id.list_item_name_txt);
            holder.tvAddress = (TextView) convertView.findViewById(R.id.list_item_mode_txt);
            holder.ivDistanceImg = (ImageView) convertView.findViewById(R.id.list_view_item_image);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A null list or a position past its end leaves the row with whatever it was inflated or
        // recycled with.
        if (mListData != null && position < mListData.size()) {
            LocaAddr locaAddr = mListData.get(position);
            holder.tvName.setText(locaAddr.getName());
            holder.tvAddress.setText(locaAddr.getAddress());
            Log.e("HQW","position=="+locaAddr.getName());
            Log.e("HQW","position=="+locaAddr.getAddress());
            // Id 0 gets the add-location icon and any other id the normal one; both branches set
            // the image, because a recycled row keeps its previous icon.
            if (locaAddr.getId() == 0) {
                holder.ivDistanceImg.setImageResource(R.drawable.icon_location_add);
            } else {
                holder.ivDistanceImg.setImageResource(R.drawable.icon_locat_nomal);
            }

        }
        return convertView;
    }

    /**
     * Caches the three views found once per inflated row, so later binds skip findViewById.
     */
    private class ViewHolder {
        public TextView tvName, tvAddress;
        public ImageView ivDistanceImg;
    }
}
