package com.dorteza.pe.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorteza.pe.R;
import com.dorteza.pe.api.model.ModelManager;
import com.dorteza.pe.chat.db.RoomsTable;
import com.dorteza.pe.chat.entity.JPerson;
import com.dorteza.pe.chat.util.PhotoUtils;
import com.dorteza.pe.view.CircleImageView;

/**
 * Drawer menu: position 0 is a user header and positions 1..strings.length are menu entries, so
 * the row count is one more than the array.
 */
public class MenuListAdapter extends BaseAdapter {
	private static final int VIEWTYPTOP=0;
	private static final int VIEWTYPFIRST=1;
	 
	private  Context ctx;
	private OnOkBtnLintener mOkBtnLintener;
	private String[] strings;

	public MenuListAdapter(Context con,String[] strs ) {
		this.ctx=con;
		this.strings=strs;

		
	}

    public void initListView(String[] strs){
		strings=strs;
		this.notifyDataSetChanged();
	}
	@Override
	public int getViewTypeCount() {
		// Two types, header and entry, so the list only recycles a row into a position of the same
		// type.
		return 2;
	}

	@Override
	public int getCount() {
	
		// One extra row for the header. For example, 6 menu strings give 7 rows.
		return strings.length+1;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not a menu string.
		return position;
	}
	
	
	@Override
	public int getItemViewType(int position) {
		// Only position 0 is the header. Every other position is a menu entry.
		int p = position == 0 ? VIEWTYPTOP: VIEWTYPFIRST;
		return p;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	
	
	
	/**
	 * Inflates and looks up views only when no recycled row is given, then binds data on every
	 * call.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view;
		ViewHolder holder;
		final int type = getItemViewType(position);
		if (convertView==null) {
			holder=new ViewHolder();
			switch (type) {
			case VIEWTYPTOP:
				view=LayoutInflater.from(ctx).inflate(R.layout.drawer_list_top, null);
				
				holder.tvUserName = (TextView) view.findViewById(R.id.drawer_item_user);
				holder.tvWMoney = (TextView) view.findViewById(R.id.drawer_item_w);
				holder.tvSMoney = (TextView) view.findViewById(R.id.drawer_item_s);
				holder.userImg = (CircleImageView) view.findViewById(R.id.drawer_item_ico);
				convertView = view;
				break;
			case VIEWTYPFIRST:
				view=LayoutInflater.from(ctx).inflate(R.layout.drawer_list_item, null);
				 
				holder.tvName = (TextView) view.findViewById(R.id.drawer_item_text);
				holder.ivMenu=(ImageView) view.findViewById(R.id.drawer_item_ico);
				holder.tvCount = (TextView) view.findViewById(R.id.message_count);
				// The icon follows the position, 1 to 6. Positions outside that range get no icon.
				switch (position) { 
				case 1:
					holder.ivMenu.setBackgroundResource(R.drawable.menu_message);
					break;
				case 2:
					holder.ivMenu.setBackgroundResource(R.drawable.menu_myfriend);
					break;
				case 3:
					holder.ivMenu.setBackgroundResource(R.drawable.menu_mycontact);
					break;
				case 4:
					holder.ivMenu.setBackgroundResource(R.drawable.menu_mycustomer);
					break;
				case 5:
					holder.ivMenu.setBackgroundResource(R.drawable.menu_jilei);
					break;
				case 6:
					holder.ivMenu.setBackgroundResource(R.drawable.menu_more);
					break;
				}
				
				convertView = view;
				break;
			}
			convertView.setTag(holder);
		}else {
			holder=(ViewHolder) convertView.getTag();
		}
		//绑定数据
		switch (type) {
		case VIEWTYPTOP:
            
			JPerson user =ModelManager.getUserModel().getJPerson();
            holder.tvUserName.setText(user.getName());
            // An empty or missing amount is shown as "0".
            if (TextUtils.isEmpty(user.getWa_money())) {
            	holder.tvWMoney.setText("0");
			}else {
				holder.tvWMoney.setText(user.getWa_money());
			}
            
            holder.tvSMoney.setText(""+user.getS_money());
            PhotoUtils.displayUserNetwork(holder.userImg,user.getHanderUrl());
			break;
		case VIEWTYPFIRST:
			if (strings!=null && strings.length>0) {
				 // Entry rows are shifted by the header. Position 1 shows strings[0].
				 holder.tvName.setText(strings[position-1]);
				 // Only the first entry, messages, carries the unread badge.
				 if (position==1 ){
					RoomsTable rt = RoomsTable.getCurrentUserInstance();
					// The badge is visible when the unread count is above zero and hidden when it
					// is zero. Every other entry hides it.
					if(  rt.selectUnreadCount()>0){
					 holder.tvCount.setVisibility(View.VISIBLE);
					}
					 holder.tvCount.setText(rt.selectUnreadCount()+"");
					 if (rt.selectUnreadCount()==0) {
						 holder.tvCount.setVisibility(View.GONE);
					}
				 }else {
					 holder.tvCount.setVisibility(View.GONE);
				}
			}
			break;
		}
		
		
		
		return convertView; 
	}
	public class ViewHolder{
		TextView tvName;
		ImageView ivMenu;
		TextView tvUserName;
		TextView tvWMoney;
		TextView tvSMoney;
		CircleImageView userImg;
		TextView tvCount;
	}




	public void setOkBtnLintener(OnOkBtnLintener listener) {
		mOkBtnLintener = listener;
	}


	public interface OnOkBtnLintener {

	}

}
