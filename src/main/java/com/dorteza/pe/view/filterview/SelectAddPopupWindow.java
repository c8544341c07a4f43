/*
 * Builds a full-width popup of three add options over a translucent dark background. Taps on the
 * options go to the listener the caller supplies, which tells them apart by view id, and the
 * cancel button dismisses the popup.
 */
package com.dorteza.pe.view.filterview;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.PopupWindow;

import com.dorteza.pe.R;

/**
 * 新增选项的窗口
 */
public class SelectAddPopupWindow extends PopupWindow {

	private View mMenuView;
	private FrameLayout add_news, add_reward, add_sigin;
	private ImageButton btn_cancel;
	private Context mContext;

	@SuppressWarnings("deprecation")
	public SelectAddPopupWindow(Activity context, OnClickListener itemsOnClick) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated with no parent, so the root's layout size attributes are not applied; width and
		// height are set on the window below instead.
		mMenuView = inflater.inflate(R.layout.select_add_popup_window, null);
		
		add_news = (FrameLayout) mMenuView.findViewById(R.id.home_add_news);
		add_reward = (FrameLayout) mMenuView.findViewById(R.id.home_add_reward);
		add_sigin = (FrameLayout) mMenuView.findViewById(R.id.home_add_sigin);
		btn_cancel = (ImageButton) mMenuView.findViewById(R.id.btn_cancel);
		add_news.setOnClickListener(itemsOnClick);
		add_reward.setOnClickListener(itemsOnClick);
		add_sigin.setOnClickListener(itemsOnClick);
		// 取消按钮
		btn_cancel.setOnClickListener(new OnClickListener() {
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

		// 设置弹出窗体的背景
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		// Alpha 0xb0 is 176 of 255, so the background is about 69 percent opaque black.
		this.setBackgroundDrawable(dw);

		this.setFocusable(true);

	}

}
