/*
 * Lists contacts grouped under letter headers, with a checkbox on each row showing its selection
 * state. getSectionForPosition gives the character code of a row's first sort letter, and
 * getPositionForSection finds the first row with that letter. getView uses the two together so the
 * header appears only on the first row of each group. Selection is kept in a position-keyed map
 * that setIsSelected must create before selectContactByKey is used. updateListView swaps the
 * backing list, which getCount, getItem and getView all read.
 */
package com.dorteza.pe.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.dorteza.pe.R;
import com.dorteza.pe.api.model.entity.Contact;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchLoaclContactListAdapter extends ArrayAdapter<Contact>
		implements SectionIndexer {

	private static final String TAG = "SearchFollCusListAdapter";
	private Context ctx;
	private ViewHolder holder = new ViewHolder();
	private List<Contact> mListData;
	/**
	 * Maps each position to its checked state. It stays null until setIsSelected runs, and while
	 * it is null getView leaves the checkboxes untouched.
	 */
	private Map<Integer, Boolean> isSelected;

	public SearchLoaclContactListAdapter(Context context, List<Contact> objects) {
		super(context, R.string.no_data, objects);
		this.ctx = context;
		this.mListData = objects;
	}

	/**
	 * 当ListView数据发生变化时,调用此方法来更新ListView
	 * 
	 * @param list
	 */
	public void updateListView(List<Contact> list) {
		// Replaces only this adapter's list reference; the row count and rows follow it because
		// getCount and getItem are overridden.
		this.mListData = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return this.mListData.size();
	}
	public List<Contact> getListData() {
		return mListData;
	}

	@Override
	public Contact getItem(int position) {
		return mListData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return super.getItemId(position);
	}

	@Override
	public int getPosition(Contact item) {
		// Matches by id rather than by object equality and returns the first match, or -1 when no
		// contact shares the id.
		int pos = -1;

		for (int i = 0; i < mListData.size(); i++) {
			Contact customer = mListData.get(i);
			if (customer.getId().equals(item.getId())) {
				pos = i;
				break;
			}
		}
		return pos;
	}
	
	/**
	 * 更新已选择的联系人
	 * @param pos
	 * @param flag
	 */
	public void selectContactByKey(Integer pos, Boolean flag) {
		isSelected.put(pos, flag);
	}
	
	/**
	 * 设置 已 选择的联联系人
	 * @param map
	 */
	public void setIsSelected(Map<Integer, Boolean> map){
		// Entries are copied into the adapter's own map, so later changes to the passed map do not
		// affect it.
		if (isSelected == null ) {
			isSelected = new HashMap<Integer, Boolean>();
		}
		isSelected.clear();
		isSelected.putAll(map);
		
	}

	/**
	 * 获取ListView中的每一项
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(ctx).inflate(
					R.layout.local_contact_item, null);
			holder = new ViewHolder();
			holder.cvName = (TextView) convertView
					.findViewById(R.id.target_text);
			holder.checkValue = (CheckBox) convertView
					.findViewById(R.id.target_checked_img);
			holder.tvLetter = (TextView) convertView.findViewById(R.id.catalog);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

    if (mListData != null && position < mListData.size()) {
			Contact contact = mListData.get(position);
			// 获取当前项的滚动的列表中的初始位置
			int section = getSectionForPosition(position);
			// 如果listview中的当前位置在section中的位置相同，则设置可见
			if (position == getPositionForSection(section)) {
				holder.tvLetter.setVisibility(View.VISIBLE);
				holder.tvLetter.setText(contact.getSortLetters());
			} else {
				holder.tvLetter.setVisibility(View.GONE);
			}
			holder.cvName.setText(contact.getName());
			if (isSelected != null) {
				// Once the map is set it needs an entry for every shown position, since a missing
				// key unboxes to null.
				holder.checkValue.setChecked(isSelected.get(position) );
			}
		}

		return convertView;
	}

	public class ViewHolder {

		public TextView tvLetter;
		public CheckBox checkValue;
		public TextView cvName;

		private ViewHolder() {
		}
	}

	/**
	 * 提取英文的首字母，非英文字母用#代替。
	 * 
	 * @param str
	 * @return
	 */
	private String getAlpha(String str) {
		// Needs a string that is non-empty after trimming; for example " bob" gives "B" and "3x"
		// gives "#".
		String sortStr = str.trim().substring(0, 1).toUpperCase();
		if (sortStr.matches("[A-Z]")) {
			return sortStr;
		} else {
			return "#";
		}
	}

	@Override
	public Object[] getSections() {
		return null;
	}

	/**
	 * 根据ListView的当前位置获取分类的首字母的char ascii值
	 */
	@Override
	public int getSectionForPosition(int position) {
		// Uses the first sort letter as stored, without upper-casing it.
		return mListData.get(position).getSortLetters().charAt(0);
	}

	@Override
	public int getPositionForSection(int section) {
		// Compares the upper-cased first letter of each row and returns the first matching row, or
		// -1 when none matches.
		for (int i = 0; i < getCount(); i++) {
			String sortStr = mListData.get(i).getSortLetters();
			char firstChar = sortStr.toUpperCase().charAt(0);
			if (firstChar == section) {
				return i;
			}
		}

		return -1;
	}
}
