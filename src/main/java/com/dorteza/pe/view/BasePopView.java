/*
 * Builds a focusable popup from a layout resource and shows it below an anchor view, which stays
 * disabled while the popup is up. The constructor inflates and configures the window, then calls
 * initLocal for subclass setup. A key event on the content, a tap on the close button or a direct
 * dismiss all end in the dismiss listener, which re-enables the anchor.
 */
package com.dorteza.pe.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.PopupWindow;

import com.dorteza.pe.R;

public class BasePopView {

	private final PopupWindow popWin;
	private final Context ctx;
	private View anchorView = null;
	private ImageButton closeButton;

	public BasePopView(Context _ctx, int layout) {
		ctx = _ctx;
		popWin = new PopupWindow(_ctx);
		init(_ctx, layout);
		initLocal();
	}

	public PopupWindow getPopWin() {
		return popWin;
	}

	/**
	 * Hook run from the constructor after the window is configured, so it runs before a subclass's
	 * own field initializers.
	 */
	protected void initLocal() {

	}

	public Context getCtx() {
		return ctx;
	}

	private void init(Context ctx, int layout) {

		View view = View.inflate(ctx, layout, null);

		popWin.setContentView(view);
		popWin.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
		popWin.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
		popWin.setBackgroundDrawable(new BitmapDrawable());
		popWin.setOutsideTouchable(false);
		popWin.getContentView().setFocusableInTouchMode(true);
		popWin.setFocusable(true);
		popWin.setTouchable(true);
		popWin.setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);

		popWin.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

		popWin.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				// Undoes the disable applied in show.
				anchorView.setEnabled(true);
			}

		});

		popWin.getContentView().setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				boolean result = false;
				// Any key event, not only Back, dismisses the popup and is consumed.
				if (popWin.isShowing()) {
					popWin.dismiss();
					result = true;
				}
				return result;
			}
		});

		popWin.getContentView().setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Touches that reach the content view itself are consumed while the popup is
				// showing.
				return popWin.isShowing();
			}

		});

		// for close
		closeButton = (ImageButton) view.findViewById(R.id.PopDialog_CloseButton);
		// The inflated layout must contain an ImageButton with id PopDialog_CloseButton, or the
		// cast or this call fails.
		closeButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				BasePopView.this.getPopWin().dismiss();
			}
		});
	}

	public void show(View byView, int x, int y) {
		anchorView = byView;
		// A disabled anchor ignores clicks until the dismiss listener re-enables it.
		anchorView.setEnabled(false);
		popWin.showAsDropDown(byView, x, y);
	}

}
