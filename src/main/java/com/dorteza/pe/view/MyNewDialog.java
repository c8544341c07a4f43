/*
 * Styled dialog with a close button plus a help image and a help text, each made clickable through
 * its own setter. No click handler is attached by default, so each of these views does nothing
 * until the caller supplies a listener.
 */
package com.dorteza.pe.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dorteza.pe.R;

public class MyNewDialog extends Dialog {

	private ImageButton cancel,detailImg;
	private TextView detailTv;
	
	public MyNewDialog(Context context) {
		super(context, R.style.MyDialog);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_new_dialog);
		cancel = (ImageButton) findViewById(R.id.cancel_btn);
		detailImg = (ImageButton) findViewById(R.id.detial_help_ib);
		detailTv = (TextView) findViewById(R.id.detial_help_tv);
	}

	@Override
	public void show() {
		super.show();
	}

	
	/**
	 * Call after show(). The three views are null until onCreate runs on the first show.
	 */
	public void setCancelOnClickListener(
			android.view.View.OnClickListener lintener) {
		cancel.setOnClickListener(lintener);
	}


	public void setImgBtnOnClickListener(
			android.view.View.OnClickListener lintener) {
		detailImg.setOnClickListener(lintener);
	}
	
	public void setTvBtnOnClickListener(
			android.view.View.OnClickListener lintener) {
		detailTv.setOnClickListener(lintener);
	}
	
}
