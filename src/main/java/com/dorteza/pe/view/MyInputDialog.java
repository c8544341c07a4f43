/*
 * Styled dialog with a title, an editable text field and two buttons, used to collect input from
 * the user. onCreate reads the title, initial text and hint from fields, and it runs on the first
 * show. So setHint must come before show, while setters that touch views must come after it.
 * show() hides both buttons, attaching a listener makes a button visible again, and getMessage
 * reads what the user typed.
 */
package com.dorteza.pe.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dorteza.pe.R;

// 对话框样式自定义
public class MyInputDialog extends Dialog {
	/**
	 * Public so callers can reach the EditText directly. It stays null until the dialog is first
	 * shown.
	 */
	public EditText message;
	private Button dialogOkButton;
	private Button dialogCancelButton;
	private TextView title;
	private String stitle;
	private String smessage;
	private String sHint;
	
	public MyInputDialog(Context context) {
		super(context, R.style.MyDialog);
		this.setCanceledOnTouchOutside(true);
	}
	public MyInputDialog(Context context, String dialogTitle,
			String dialogMessage) {
		super(context, R.style.MyDialog);
		this.stitle = dialogTitle;
		this.smessage = dialogMessage;
		this.setCanceledOnTouchOutside(true);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myinputdialog);
		dialogOkButton = (Button) findViewById(R.id.dialog_button_ok);
		dialogCancelButton = (Button) findViewById(R.id.dialog_button_cancel);
		title = (TextView) findViewById(R.id.title);
		message = (EditText) findViewById(R.id.message);
		// 使输入框文字可以滚动
		message.setMovementMethod(ScrollingMovementMethod.getInstance());
		title.setText(stitle);
		// A hint set after this point changes only sHint and getHint, not the field on screen.
		message.setHint(sHint);
		message.setText(smessage);
	}
	
	public String getMessage(){
		// Returns the field's current text, including the user's edits, as a String.
		return message.getText().toString();
	}
	
	public void setInputType(int inputType){
		// Takes an android.text.InputType flag combination. Call it after show, because the field
		// is null before then.
		message.setInputType(inputType);
	}
	/**
	 * 设置取消按钮的点击事件
	 */
	public void setCancelBtnOnClickListener(
			android.view.View.OnClickListener lintener) {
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
		// Scrolls back to the start so long earlier text does not leave the field scrolled.
		message.scrollTo(0, 0);
	}

	/**
	 * 设置确定按钮的点击事件
	 */
	public void setOkBtnOnClickListener(
			android.view.View.OnClickListener lintener) {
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
	public String getHint() {
		return sHint;
	}
	public void setHint(String hint){
		this.sHint = hint;
	}
}
