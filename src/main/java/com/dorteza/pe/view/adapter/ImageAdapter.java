/*
 * Shows images named by an array of keys. Each key is turned into a URL by AliYunUtil and loaded
 * through PhotoUtils. refresh swaps the array and asks the view to redraw, and until it is first
 * called the adapter reports zero items.
 */
package com.dorteza.pe.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.dorteza.pe.R;
import com.dorteza.pe.chat.util.AliYunUtil;
import com.dorteza.pe.chat.util.PhotoUtils;

public class ImageAdapter extends ArrayAdapter {
    private String[] strings;
    //上下文对象
    private Context ctx;

    public ImageAdapter(Context context) {
        super(context, R.string.no_data);
        ctx = context;
    }

    /**
     * 刷新数据
     */
    public void refresh(String[] strings) {
        this.strings = strings;
        this.notifyDataSetChanged();

    }

    @Override
    public int getCount() {
        // A null array counts as empty, so no row is requested before refresh supplies keys.
        return strings == null ? 0 : strings.length;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(ctx).inflate(R.layout.view_img, null);
        }
        // The image view is looked up on every bind, since rows keep no holder.
        ImageView imageView = (ImageView) convertView.findViewById(R.id.imageView);
        if (strings.length > 0) {
            PhotoUtils.displayImageNetwork(imageView, AliYunUtil.getIntance().getUrl(strings[position]));
        }
        return convertView;
    }
}
