/*
 * Shows picked images as thumbnails with a close button, or a fixed placeholder with no close
 * button for entries whose status is true. Row views are reused through a ViewHolder kept as the
 * row tag. refresh replaces the list that getView and getCount read, then triggers a redraw.
 */
package com.dorteza.pe.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.dorteza.pe.R;
import com.dorteza.pe.api.model.entity.ImageMsg;
import com.dorteza.pe.util.BitmapHelper;

import java.util.List;

public class ImageViewAdapter extends ArrayAdapter<ImageMsg> {
    private Context ctx;
    private List<ImageMsg> iMsgs;
    /**
     * Reassigned at the start of every getView call; it only holds the holder of the row being
     * bound.
     */
    private ViewHolder holder;

    public ImageViewAdapter(Context context, List<ImageMsg> iMsgs) {
        // getCount and getView read iMsgs, so the row count follows whatever list refresh last
        // supplied.
        super(context, R.string.no_data, iMsgs);

        this.ctx = context;
        this.iMsgs = iMsgs;
    }

    /**
     * 刷新数据
     */
    public void refresh(List<ImageMsg> iMsgs) {
        this.iMsgs = iMsgs;
        this.notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(ctx).inflate(R.layout.view_add_img, null);
            holder = new ViewHolder();
            holder.imageView = (ImageView) convertView.findViewById(R.id.imageView);
            holder.colseImg = (ImageView) convertView.findViewById(R.id.closeImage);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Guards the lookup when the list is empty, though getCount then reports no rows anyway.
        if (iMsgs.size() > 0) {
            // Both branches set the close button's visibility, since a recycled row keeps the
            // visibility it had.
            if (iMsgs.get(position).isStatus()) {
                holder.imageView.setImageResource(R.drawable.add_image_passed);
                holder.colseImg.setVisibility(View.GONE);
            } else {
                holder.colseImg.setVisibility(View.VISIBLE);
                // Decodes a compressed bitmap from the entry's file path on every bind,
                // synchronously inside getView.
                holder.imageView.setImageBitmap(BitmapHelper.compressBitmap(iMsgs.get(position).getPath()));
            }
        }

        return convertView;
    }

    @Override
    public int getCount() {
        // iMsgs must not be null, which the constructor and refresh leave to their callers.
        return iMsgs.size();
    }

    private class ViewHolder {
        public ImageView imageView;
        public ImageView colseImg;
    }
}
