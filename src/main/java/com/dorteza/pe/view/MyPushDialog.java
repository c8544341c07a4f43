/*
 * Styled dialog with a title, a scrollable message and two buttons from the mydialog layout;
 * onCreate applies the title and message given to the constructor. Because onCreate runs on the
 * first show, view setters belong after show(). show() hides both buttons, and setting a listener,
 * custom or the default dismiss, makes a button visible again. For example, show(), then
 * setOkBtnText, then showDefaultOkBtn leaves only OK showing.
 */
package com.dorteza.pe.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dorteza.pe.R;

public class MyPushDialog extends Dialog {
	private Button dialogOkButton;
	private Button dialogCancelButton;
	private TextView title;
	private TextView message;
	private String stitle;
	private String smessage;

	/**
	 * Leaves title and message null, so both start without text until they are set after show.
	 */
	public MyPushDialog(Context context) {
		super(context, R.style.MyDialog);
		this.setCanceledOnTouchOutside(true);
	}

	public MyPushDialog(Context context, String dialogTitle, String dialogMessage) {
		super(context, R.style.MyDialog);
		this.stitle = dialogTitle;
		this.smessage = dialogMessage;
		this.setCanceledOnTouchOutside(true);
	}

	private void intVaules() {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mydialog);
		dialogOkButton = (Button) findViewById(R.id.dialog_button_ok);
		dialogCancelButton = (Button) findViewById(R.id.dialog_button_cancel);
		title = (TextView) findViewById(R.id.title);
		message = (TextView) findViewById(R.id.message);

		message.setMovementMethod(ScrollingMovementMethod.getInstance());

		title.setText(stitle);
		// Constructor values are applied only here, so later changes need setTitle or setMessage
		// after show.
		message.setText(smessage);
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
		// Scrolls back to the top so a new message is not shown partway down.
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
		// This is an overload for String rather than an override, so it fills the layout's title
		// view, not the window title.
		title.setText(text);
	}

	/**
	 * 隐藏确定按钮和取消按钮
	 */
	@Override
	public void show() {
		super.show();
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
}
