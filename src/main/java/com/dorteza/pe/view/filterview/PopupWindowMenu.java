/*
 * Wraps a PopupWindow holding a ListView of ItemType names and highlights the row tapped last.
 * Item taps and dismissals are forwarded to an OnItemClickListener. setOnItemClickListener must be
 * called before the list is tapped or the window dismissed, because both paths call the listener
 * without a check. Selection lives in isSelected, which the click handler writes, the adapter
 * reads and refresh clears.
 */
package com.dorteza.pe.view.filterview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorteza.pe.R;
import com.dorteza.pe.chat.entity.ItemType;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PopupWindowMenu {

	private ListView listView;
	private Context mContext;
	private View mPopupWindowView;
	private PopupWindow popupWindow;
	private List<ItemType> items = null;
	private OnItemClickListener mOnItemClickListener;
	private PopupAdapterView adapterView;
	@SuppressLint("UseSparseArrays")
	public PopupWindowMenu(Context context, List<ItemType> items, int width,
			int height) {
		initPopupWindow(context, items, width, height);
		// isSelected is created after initPopupWindow; it is read only in click handling and in
		// getView, which run once the list is shown.
		isSelected = new HashMap<Integer, Boolean>();
	}

	private void initPopupWindow(Context context, List<ItemType> items,
			int width, int height) {

		mPopupWindowView = LayoutInflater.from(context).inflate(
				R.layout.send_group_list, null);

		listView = (ListView) mPopupWindowView.findViewById(R.id.lvGroup);
		adapterView = new PopupAdapterView(context, items);
		listView.setAdapter(adapterView);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The listener is told first; then the selection is reset to this position alone
				// and the list redrawn. Tapping row 2 after row 0 leaves only row 2 highlighted.
				mOnItemClickListener.onItemClick(view, position, popupWindow);
				isSelected.clear();
				isSelected.put(position, true);
				adapterView.notifyDataSetChanged();
			}
		});

		popupWindow = new PopupWindow(mPopupWindowView, width, height);
		popupWindow.setFocusable(true);
		// Focusable and outside-touchable with a background drawable, so a touch outside or the
		// back key dismisses the window, which then reports onDismiss.
		popupWindow.setOutsideTouchable(true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.update();
		
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			
			@Override
			public void onDismiss() {
				mOnItemClickListener.onDismiss(popupWindow);
				
			}
		});

	}
	
	 public void refresh(){
		 isSelected.clear();
	  adapterView.notifyDataSetChanged();
	 }

	public class PopupAdapterView extends ArrayAdapter {
		private ViewHolder holder;
		private List<ItemType> itemsStrings = null;
		private Context ctx;

		public PopupAdapterView(Context context, List<ItemType> items) {
			super(context, R.string.no_data, items);
			itemsStrings = items;
			ctx = context;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(ctx).inflate(
						R.layout.menu_text_view, null);
				holder = new ViewHolder();
				holder.cvName = (TextView) convertView
						.findViewById(R.id.list_dialog_listview_item);
				holder.layout = (LinearLayout) convertView
						.findViewById(R.id.layout_text);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			if (itemsStrings != null) {
				String name = itemsStrings.get(position).getName();
				holder.cvName.setText(name);
				// A position missing from the map counts as not selected, so rows never tapped,
				// and all rows after refresh, show white text on a transparent background.
				if (isSelected.get(position)!= null && isSelected.get(position)) {
					holder.cvName.setTextColor(convertView.getResources()
							.getColor(R.color.sandybrown));
					holder.layout
							.setBackgroundResource(R.drawable.grouplist_item_bg_sel);
				} else {
					holder.cvName.setTextColor(Color.WHITE);
					holder.layout
							.setBackgroundResource(R.drawable.transparent);
				}
			}

			return convertView;
		}
		
		
	}

	public class ViewHolder {
		public TextView cvName;
		public LinearLayout layout;

		/**
		 * The private constructor still lets the enclosing class create holders, as getView does.
		 */
		private ViewHolder() {}
	}

	public void setOnItemClickListener(OnItemClickListener l) {
		mOnItemClickListener = l;
		// Registering calls onClick at once, which gives the caller the PopupWindow before any
		// item is chosen.
		mOnItemClickListener.onClick(popupWindow);
	}
	
	/**
	 * Maps row position to true for the highlighted row. It holds at most one entry, because every
	 * put follows a clear.
	 */
	private  Map<Integer, Boolean> isSelected ;

	public interface OnItemClickListener {
		void onClick(PopupWindow window);
		void onItemClick(View view, int position, PopupWindow window);
		
		 void onDismiss(PopupWindow window);
	}
}
