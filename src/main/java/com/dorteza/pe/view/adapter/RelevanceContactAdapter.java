/*
 * Lists contacts with their name, their role name and a delete icon. Tapping the icon passes that
 * contact to onDelete of the listener in mOkBtnLintener, which has to be set before a tap.
 * getCount and getView both read mListData, so after initvalues swaps in another list the rows
 * follow that list rather than the one held by the ArrayAdapter superclass.
 */
package com.dorteza.pe.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorteza.pe.R;
import com.dorteza.pe.api.model.entity.Contact;

import java.util.List;

public class RelevanceContactAdapter extends ArrayAdapter<Contact> {
	private final static String TAG = "ContactListAdapter";

	private List<Contact> mListData;
	private LayoutInflater mInflater = null;
	private Context ctx;
	private ViewHolder holder;
	private static final int VIEWTYPTOP = 0;
	private static final int VIEWTYPFIRST = 1;

	public OnOkBtnLintener mOkBtnLintener;

	/**
	 * 初始化
	 * 
	 * @param ctx
	 * @param objects
	 */
	public RelevanceContactAdapter(Context ctx, List<Contact> objects) {
		super(ctx, R.string.no_data, objects);
		this.ctx = ctx;
		this.mListData = objects;
		mInflater = LayoutInflater.from(ctx);
	}

	/**
	 * Only swaps the list reference without notifying, so the change appears once the adapter is
	 * notified or the list redraws.
	 */
	public void initvalues(List<Contact> newlist) {
		this.mListData = newlist;
	}

	/**
	 * Uses mListData, not the superclass list, so the count matches what getView binds; mListData
	 * therefore has to be non-null here.
	 */
	@Override
	public int getCount() {
		return mListData.size();
	}

	@Override
	public View getView(int position, View v, ViewGroup parent) {
		getItemViewType(position);
		if (v == null) {
			v = mInflater.inflate(R.layout.view_relevance_target, null);
			holder = new ViewHolder();
			holder.tvTarget = (TextView) v.findViewById(R.id.title);
			holder.tvRole = (TextView) v.findViewById(R.id.item_role);
			holder.imDelete = (ImageView) v
					.findViewById(R.id.list_view_item_call);
			v.setTag(holder);
		} else {
			holder = (ViewHolder) v.getTag();
		}

		// The index is in range because getCount reports the size of this same list.
		if (mListData != null) {
			final Contact contact = mListData.get(position);
			holder.tvTarget.setText(contact.getName() );
			
			// The role text is cleared when a contact has no role, so a reused row does not show
			// the previous contact's role.
			if(contact.getRole() != null){
				holder.tvRole.setText(contact.getRole().getName());
			} else {
				holder.tvRole.setText("");
			}
			
			// Replaced on every bind so a reused row deletes the contact it currently shows.
			holder.imDelete.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					mOkBtnLintener.onDelete(contact);
				}
			});
			
           
		}

		return v;
	}

	public void setOkBtnLintener(OnOkBtnLintener listener) {
		this.mOkBtnLintener = listener;
	}

	public interface OnOkBtnLintener {
		void onClick();
		void onDelete(Contact contact);
	}

	

	private class ViewHolder {
		public TextView tvTarget;
		public TextView tvRole;
		public ImageView imDelete;
		public TextView tvRelevance;
	}

}
