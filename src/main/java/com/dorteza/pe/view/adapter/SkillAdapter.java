/*
 * Lists skills by name and shows a chosen type label beside each one. Selections live in the
 * public types map, keyed by skill id, where each value maps type codes to labels. initDataCheck
 * fills that map from resume skills without refreshing the list, while checkData replaces one
 * skill's entry and refreshes it. Tapping a row's type label hands the skill and its position to
 * the registered OnOkBtnLintener, which must be set before rows are tapped.
 */
package com.dorteza.pe.view.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorteza.pe.R;
import com.dorteza.pe.chat.entity.JResumeSkill;
import com.dorteza.pe.chat.entity.JSkill;
import com.dorteza.pe.util.Logger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SkillAdapter extends BaseAdapter {
	private ViewHolder holder;
	private Context ctx;
	private OnOkBtnLintener mOkBtnLintener;
	
	/**
	 * Maps skill id to a map of type code to label; because it is concurrent, entries can be
	 * removed while its key set is being iterated.
	 */
	@SuppressLint("UseSparseArrays")
	public ConcurrentHashMap<Integer, Map<Integer,String>> types = new ConcurrentHashMap<Integer, Map<Integer,String>>();

	private List<JSkill> item;
	public SkillAdapter(Context context, List<JSkill> item) {
		this.item = item;
		ctx = context;
	}

	@Override
	public int getCount() {
		return item.size();
	}

	/**
	 * Drops any existing entry for the skill, stores the new map and redraws, so the list shows
	 * the new label at once.
	 */
	public void checkData(Integer skillId, Map<Integer,String> type) {
		for (Integer key : types.keySet()) {
			if(key.equals(skillId)){				
				types.remove(key);
			}
		}
		types.put(skillId, type);
		notifyDataSetChanged();
	}

	/**
	 * Does the same replacement as checkData but without notifyDataSetChanged, for filling many
	 * entries before the first draw.
	 */
	public void intcheckData(Integer skillId, Map<Integer,String> type) {
		for (Integer key : types.keySet()) {
			if(key.equals(skillId)){				
				types.remove(key);
			}
		}
		types.put(skillId, type);
	}
	
	@SuppressLint("UseSparseArrays")
	public void initDataCheck(List<JResumeSkill> skills,String[] strings) {
		for (JResumeSkill jResumeSkill : skills) {
			Map<Integer, String> type = new HashMap<Integer, String>();
			// Types of zero or less are skipped. A type t takes the label strings[t - 1], so type
			// 2 uses strings[1], and strings needs at least t entries.
			if (jResumeSkill.getType() > 0) {
				type.put(jResumeSkill.getType(),strings[jResumeSkill.getType()-1]);
			}else{
				continue;
			}
			intcheckData(jResumeSkill.getSkill_id(), type);
		}
	}
	
	@Override
	public Object getItem(int position) {
		return item != null ? item.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	@SuppressLint("NewApi")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(ctx).inflate(R.layout.view_skill_layout, null);
			holder = new ViewHolder();
			holder.tv_message = (TextView) convertView.findViewById(R.id.tv_message);
			holder.skill_type = (TextView) convertView.findViewById(R.id.skill_type);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}


            if (item.size() > 0) {
			final JSkill jSkill = item.get(position);
			holder.tv_message.setText(jSkill.getName());
			Map<Integer, String> map = types.get(jSkill.getId());
			// Cleared first so a recycled row does not keep another skill's label; when a map has
			// several entries, the last one iterated wins.
			holder.skill_type.setText("");
			if (map!=null && map.size() > 0) {
				for (Map.Entry<Integer, String> entry : map.entrySet()) {
					holder.skill_type.setText(entry.getValue());
					Logger.Log("map ==========="+entry.getValue());
				}
			}
			
			holder.skill_type.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// position is final so the handler reports the row it was bound for.
					mOkBtnLintener.onClick(jSkill,position);
				}
			});
		}

		return convertView;
	}

	public void setOkBtnLintener(OnOkBtnLintener l) {
		mOkBtnLintener = l;
	}

	public interface OnOkBtnLintener {

		public void onClick(JSkill position,int index );
	}
	private class ViewHolder {
		public TextView tv_message;
		public TextView skill_type;
	}
}
