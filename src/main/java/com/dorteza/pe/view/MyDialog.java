/*
 * Styled confirm dialog with a title, a scrollable message and up to two buttons, built from the
 * layout held in layoutDlg. The views exist only after onCreate runs on the first show, so setters
 * that touch them must come after show(). show() hides both buttons, and giving a button a
 * listener, custom or the default dismiss, makes it visible again. For example, show(), then
 * setOkBtnText, then showDefaultOkBtn leaves only OK showing. A back press runs the normal
 * handling and then notifies the optional OnOkBtnLintener.
 */
package com.dorteza.pe.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dorteza.pe.R;

public class MyDialog extends Dialog {
	public Button dialogOkButton;
	public Button dialogCancelButton;
	private TextView title;
	private TextView message;
	private String stitle;
	private String smessage;
	private SpannableString spannableMsg;
	private OnOkBtnLintener mOkBtnLintener;
	// 设置对话框界面
	private int layoutDlg = R.layout.mydialog;

	public MyDialog(Context context) {
		super(context, R.style.MyDialog);
		this.setLayoutDlg(layoutDlg);
		this.setCanceledOnTouchOutside(true);
	}

	public MyDialog(Context context, SpannableString spannableString) {
		super(context, R.style.MyDialog);
		this.stitle = "";
		this.spannableMsg = spannableString;
		this.setLayoutDlg(layoutDlg);
		this.setCanceledOnTouchOutside(true);
	}

	public MyDialog(Context context, String dialogTitle, String dialogMessage) {
		super(context, R.style.MyDialog);
		this.stitle = dialogTitle;
		this.smessage = dialogMessage;
		this.setLayoutDlg(layoutDlg);
		this.setCanceledOnTouchOutside(true);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A layout set with setLayoutDlg takes effect only if it is set before this runs. That
		// layout must contain every id looked up below.
		setContentView(layoutDlg);
		dialogOkButton = (Button) findViewById(R.id.dialog_button_ok);
		dialogCancelButton = (Button) findViewById(R.id.dialog_button_cancel);
		title = (TextView) findViewById(R.id.title);
		message = (TextView) findViewById(R.id.message);
		// 使消息文字可以滚动
		message.setMovementMethod(ScrollingMovementMethod.getInstance());

		title.setText(stitle);
		// A plain string message wins over a spannable one. The spannable constructor leaves
		// smessage null, so its spannable text is used.
		if (smessage != null) {
			message.setText(smessage);
		} else if (spannableMsg != null) {
			message.setText(spannableMsg);
		}
	}

	/**
	 * 隐藏确定按钮和取消按钮之间的横线
	 */
	public void hideLine() {
		findViewById(R.id.dialog_line).setVisibility(View.GONE);
	}

	/**
	 * 隐藏取消按钮
	 */
	public void setCancelBtnHide() {
		dialogCancelButton.setVisibility(View.GONE);
		hideLine();
	}

	/**
	 * 设置取消按钮的点击事件
	 */
	public void setCancelBtnOnClickListener(android.view.View.OnClickListener lintener) {
		dialogCancelButton.setVisibility(View.VISIBLE);
		dialogCancelButton.setOnClickListener(lintener);
	}

	/**
	 * 设置取消按钮上面的内容
	 */
	public void setCancelBtnText(String text) {
		dialogCancelButton.setText(text);
	}

	/**
	 * 设置内容信息
	 */
	public void setMessage(String msg) {
		message.setText(msg);
		// Scrolls back to the top so the new text is not shown partway down after a long earlier
		// message.
		message.scrollTo(0, 0);
	}

	/**
	 * 设置确定按钮的点击事件
	 */
	public void setOkBtnOnClickListener(android.view.View.OnClickListener lintener) {
		dialogOkButton.setVisibility(View.VISIBLE);
		dialogOkButton.setOnClickListener(lintener);
	}

	/**
	 * 设置确定按钮上面的内容
	 */
	public void setOkBtnText(String text) {
		dialogOkButton.setText(text);
	}

	/**
	 * 设置标题
	 */
	public void setTitle(String text) {
		// This is an overload for String, not an override, so it writes into the layout's title
		// view rather than the window title.
		title.setText(text);
	}

	/**
	 * 隐藏确定按钮和取消按钮
	 */
	@Override
	public void show() {
		super.show();
		// Runs after super.show() because the buttons are found only once onCreate has run during
		// the first show.
		dialogOkButton.setVisibility(View.GONE);
		dialogCancelButton.setVisibility(View.GONE);
	}

	/**
	 * 显示默认的取消按钮的点击事件（不操作，关闭对话框）
	 */
	public void showDefaultCancelBtn() {
		dialogCancelButton.setVisibility(View.VISIBLE);
		dialogCancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}

	/**
	 * 显示默认的确认按钮的点击事件（不操作，关闭对话框）
	 */
	public void showDefaultOkBtn() {
		dialogOkButton.setVisibility(View.VISIBLE);
		dialogOkButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}

	public int getLayoutDlg() {
		return layoutDlg;
	}

	public void setLayoutDlg(int layoutDlg) {
		this.layoutDlg = layoutDlg;
	}

	public void setmOkBtnLintener(OnOkBtnLintener mOkBtnLintener) {
		this.mOkBtnLintener = mOkBtnLintener;
	}

	public interface OnOkBtnLintener {
		public void onBackPressed();
	}

	/**
	 * 返回键监听
	 */
	@Override
	public void onBackPressed() {
		// Default back handling runs first, and only then is the callback notified.
		super.onBackPressed();
		if (null != mOkBtnLintener) {
			mOkBtnLintener.onBackPressed();
		}
	}
}
