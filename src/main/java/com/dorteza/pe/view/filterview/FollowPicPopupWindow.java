package com.dorteza.pe.view.filterview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dorteza.pe.R;
import com.dorteza.pe.activity.FollowManageActivity;
import com.dorteza.pe.api.model.entity.Contact;
import com.dorteza.pe.api.model.entity.Customer;
import com.dorteza.pe.api.model.entity.Mode;
import com.dorteza.pe.api.model.entity.PairItem;
import com.dorteza.pe.provider.DBProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * 跟进方式的窗口: bottom popup over a customer or contact detail screen listing the follow-up
 * modes (phone, visit, ...) stored locally. Picking one opens FollowManageActivity for that
 * customer (befrom 0) or contact (befrom 1) with the mode filled in; its result, with any "boues"
 * bonus, comes back to the activity under request code {@link #REST_FOLLOW_CON_CUS}.
 */
public class FollowPicPopupWindow extends PopupWindow {

	/**
	 * Request code the detail screens handle for a saved follow-up.
	 */
	public static final int REST_FOLLOW_CON_CUS = 3;

	private View mMenuView;
	private TextView nameView;
	private TextView cancelView;
	private ListView modeListView;
	private List<PairItem> modes;

	public FollowPicPopupWindow(final Activity context, final String json, final int befrom) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.picpopup_bottom_follow_view, null);
		nameView = (TextView) mMenuView.findViewById(R.id.follow_tv_name);
		cancelView = (TextView) mMenuView.findViewById(R.id.follow_tv_cancel);
		modeListView = (ListView) mMenuView.findViewById(R.id.listView);

		nameView.setText(targetName(json, befrom));

		modes = DBProvider.selectFollMode();
		List<String> names = new ArrayList<String>();
		for (PairItem item : modes) {
			names.add(item.getValue());
		}
		modeListView.setAdapter(new ArrayAdapter<String>(context, R.layout.my_text_time_view,
				names));
		modeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				PairItem item = modes.get(position);
				Mode mode = new Mode();
				try {
					mode.setId(Integer.parseInt(item.getKey()));
				} catch (NumberFormatException e) {
					mode.setId(0);
				}
				mode.setName(item.getValue());

				Intent intent = new Intent(context, FollowManageActivity.class);
				intent.putExtra("customer", json);
				intent.putExtra("pk", befrom);
				intent.putExtra("modejons", JSON.toJSONString(mode));
				context.startActivityForResult(intent, REST_FOLLOW_CON_CUS);
				dismiss();
			}
		});

		cancelView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dismiss();
			}
		});

		this.setContentView(mMenuView);
		this.setWidth(LayoutParams.MATCH_PARENT);
		this.setHeight(LayoutParams.WRAP_CONTENT);
		this.setFocusable(true);
		this.setAnimationStyle(R.style.mypopwindow_anim_style);
		// Translucent black, alpha 0xb0 = 176/255, dims the screen behind the popup.
		this.setBackgroundDrawable(new ColorDrawable(0xb0000000));
		// A release above the panel closes the popup.
		mMenuView.setOnTouchListener(new View.OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {
				int height = mMenuView.findViewById(R.id.pop_layout).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP && y < height) {
					dismiss();
				}
				return true;
			}
		});
	}

	/**
	 * The name of the customer (befrom 0) or contact (befrom 1) held in the JSON, or "".
	 */
	private static String targetName(String json, int befrom) {
		if (TextUtils.isEmpty(json)) {
			return "";
		}
		String name = null;
		if (befrom == 1) {
			Contact contact = JSON.parseObject(json, Contact.class);
			name = contact == null ? null : contact.getName();
		} else {
			Customer customer = JSON.parseObject(json, Customer.class);
			name = customer == null ? null : customer.getName();
		}
		return name == null ? "" : name;
	}
}
