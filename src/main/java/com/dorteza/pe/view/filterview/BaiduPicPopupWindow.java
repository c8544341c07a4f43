/*
 * Bottom pop-up offering three route options from baidu_map_route_plan, plus a cancel entry. The
 * caller's click listener is attached to all three option views, so it must tell them apart by
 * view id. Both cancel and a release above the options dismiss the window.
 */
package com.dorteza.pe.view.filterview;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorteza.pe.R;

public class BaiduPicPopupWindow extends PopupWindow {

	private View mMenuView;
	/**
	 * These three views all share the single listener passed to the constructor.
	 */
	private TextView iv_transit,iv_taketaxi,iv_navigation;
	private TextView btn_cancel;
	public BaiduPicPopupWindow(Activity context,
			View.OnClickListener itemsOnClick) {

		super(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.baidu_map_route_plan, null);
		iv_transit = (TextView) mMenuView.findViewById(R.id.list_view_item_rate_click);
		iv_taketaxi = (TextView) mMenuView.findViewById(R.id.list_view_item_comment_click);
		iv_navigation = (TextView) mMenuView.findViewById(R.id.list_view_item_navigation_click);
		btn_cancel = (TextView) mMenuView.findViewById(R.id.btn_cancel);
		iv_transit.setOnClickListener(itemsOnClick);
		iv_taketaxi.setOnClickListener(itemsOnClick);
		iv_navigation.setOnClickListener(itemsOnClick);

		// 取消按钮
		btn_cancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// 销毁弹出框
				dismiss();
			}
		});
		// 设置弹出窗体的View
		this.setContentView(mMenuView);
		// 设置弹出窗体的宽
		this.setWidth(LayoutParams.MATCH_PARENT);
		// 设置弹出窗体的高
		this.setHeight(LayoutParams.WRAP_CONTENT);
		// 设置弹出窗体可点击
		this.setFocusable(true);
		// 设置弹出窗体动画效果
		this.setAnimationStyle(R.style.mypopwindow_anim_style);
		// 实例化一个ColorDrawable颜色为半透明
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(dw);
		// mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
		mMenuView.setOnTouchListener(new View.OnTouchListener() {

			// Dismisses only on ACTION_UP with y above the top of the comment row. If that row's
			// top is at 300 px, a release at y 120 closes the window and one at y 400 does not.
			// Returning true consumes every touch on the content view.
			public boolean onTouch(View v, MotionEvent event) {


				int height = mMenuView.findViewById(R.id.list_view_item_comment_layout).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						dismiss();
					}
				}
				return true;
			}
		});

	}

}
