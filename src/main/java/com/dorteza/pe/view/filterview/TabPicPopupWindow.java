/*
 * Defines a full-width popup with five share-target tiles whose clicks go to a caller-supplied
 * listener, and a back button that dismisses it. Only the constructor that takes a listener builds
 * the view; the other keeps the activity and sets no content. The window is focusable and is drawn
 * over a translucent black background.
 */
package com.dorteza.pe.view.filterview;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.dorteza.pe.R;

/**
 * 分享方式的窗口
 */
public class TabPicPopupWindow extends PopupWindow {

	private FrameLayout share_weixin,share_weixin_pengyou,share_sms,share_weibo,share_qq;
	private Button cancelButton;
	private View mMenuView;
	private Activity context;

	/**
	 * Sets no content view, width or height, so nothing from the share layout appears in a window
	 * built this way.
	 */
	public TabPicPopupWindow(Activity ctx) {
		super(ctx);
		this.context = ctx;
	}

	/**
	 * Calls no explicit super constructor, so PopupWindow's no-argument constructor runs, and the
	 * context field stays null on this path.
	 */
	public TabPicPopupWindow(Context ctx,OnClickListener itemsOnClick) {
		LayoutInflater inflater = (LayoutInflater) ctx
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// Inflated with no parent, so the window's size comes from the setWidth and setHeight
		// calls below.
		mMenuView = inflater.inflate(R.layout.tab_add_pippopup_window, null);
		this.setContentView(mMenuView);
		share_weixin = (FrameLayout) mMenuView.findViewById(R.id.share_weixin);
		share_weixin_pengyou = (FrameLayout) mMenuView.findViewById(R.id.share_weixin_pengyou);
		share_sms = (FrameLayout) mMenuView.findViewById(R.id.share_sms);
		share_weibo = (FrameLayout) mMenuView.findViewById(R.id.share_weibo);
		share_qq = (FrameLayout) mMenuView.findViewById(R.id.share_qq);
		// 设置弹出窗体的宽
		this.setWidth(LayoutParams.MATCH_PARENT);
		// 设置弹出窗体的高
		this.setHeight(LayoutParams.WRAP_CONTENT);
		// 设置弹出窗体可点击
		this.setFocusable(true);

		// 设置弹出窗体的背景
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		this.setBackgroundDrawable(dw);

		// 设置分享方式单击监听器

		share_weixin.setOnClickListener(itemsOnClick);
		share_weixin_pengyou.setOnClickListener(itemsOnClick);
		share_sms.setOnClickListener(itemsOnClick);
		share_weibo.setOnClickListener(itemsOnClick);
		share_qq.setOnClickListener(itemsOnClick);
		// 取消按钮
		mMenuView.findViewById(R.id.search_back_btn).setOnClickListener(
				new OnClickListener() {
					public void onClick(View v) {
						// 销毁弹出框
						 dismiss();
					}
				});
		
		// mMenuView添加OnTouchListener监听，消费所有触摸事件
		mMenuView.setOnTouchListener(new OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {

				int height = mMenuView.findViewById(R.id.pop_layout).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
					}
				}
				return true;
			}

		});

	}

}
