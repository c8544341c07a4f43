/*
 * An ArrayAdapter that shows each AddColumn as a row with its name and a checkbox. Rows are
 * recycled through a ViewHolder kept in the view's tag. getPosition matches items by id rather
 * than by reference. A separate key-to-selected map is kept by setIsSelected and
 * selectContactByKey. The checkbox shown comes from the item's own isSelected(), not from that
 * map.
 */
package com.dorteza.pe.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorteza.pe.R;
import com.dorteza.pe.api.model.entity.AddColumn;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddColumnListAdapter extends ArrayAdapter<AddColumn> {
    private static final String TAG = "AddColumnListAdapter";
    private List<AddColumn> mListData;
    /**
     * Reassigned on every getView call, so it only refers to the row being bound at that moment.
     */
    private ViewHolder holder = new ViewHolder();
    private Map<Integer, Boolean> isSelected;
    private Context ctx;

    public AddColumnListAdapter(Context context, List<AddColumn> objects) {
        // The passed resource id is not used as a row layout, because getView inflates its own
        // layout.
        super(context, R.string.no_data, objects);
        ctx = context;
        mListData = objects;
    }

    @Override
    public AddColumn getItem(int position) {
        return super.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    /**
     * A linear scan that compares ids with equals and returns the first match, or -1. For example,
     * with ids [5, 7, 7] and an item with id 7, it returns 1.
     */
    @Override
    public int getPosition(AddColumn item) {
        int pos = -1;
        for (int i = 0; i < mListData.size(); i++) {
            AddColumn contact = mListData.get(i);
            if (contact.getId().equals(item.getId())) {
                pos = i;
                break;
            }
        }
        return pos;
    }




    /**
     * Requires setIsSelected to have been called first, since the map is created there.
     */
    public void selectContactByKey(Integer key, Boolean selected) {
        isSelected.put(key, selected);
    }

    /**
     * Copies the entries into its own map, dropping the old keys, so later changes to the caller's
     * map do not reach the adapter.
     */
    public void setIsSelected(Map<Integer, Boolean> isSelected) {
        if (this.isSelected == null) {
            this.isSelected = new HashMap<Integer, Boolean>();
        }
        this.isSelected.clear();
        this.isSelected.putAll(isSelected);
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {

            convertView = LayoutInflater.from(ctx).inflate(R.layout.view_list_add_column, null);
            holder = new ViewHolder();

            holder.cvName = (TextView) convertView.findViewById(R.id.target_text);
            holder.checkValue = (CheckBox) convertView.findViewById(R.id.target_checked_img);
            holder.layout = (RelativeLayout) convertView.findViewById(R.id.column_item_layout);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // For a position outside the list, the row is returned with whatever content the recycled
        // view already held.
        if (mListData != null && position < mListData.size()) {
            AddColumn column = mListData.get(position);
            holder.cvName.setText(column.getName());
            holder.checkValue.setChecked(column.isSelected());
        }
        return convertView;
    }

    /**
     * Only converts the flag: true gives GONE and false gives VISIBLE. No view is changed.
     */
    public int setVisbility(boolean hideValue) {
        int hideInt = View.VISIBLE;
        if (hideValue) {
            hideInt = View.GONE;
        }

        return hideInt;
    }


    public class ViewHolder {
        public TextView cvName;
        public CheckBox checkValue;
        public RelativeLayout layout;

        private ViewHolder() {
        }
    }

}
