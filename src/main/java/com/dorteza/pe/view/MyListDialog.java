/*
 * Styled dialog with a title, a list and a close image. After showing it, the caller fills
 * listView with an adapter and handles taps through setListOnItemClickListener. This order is
 * needed because the views are looked up in onCreate.
 */
package com.dorteza.pe.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorteza.pe.R;

public class MyListDialog extends Dialog {
	Context context;
	public ListView listView;
	public TextView title;
	private ImageView dialogCancelButton;
	private String stitle;
	
	public MyListDialog(Context context,String title) {
		super(context, R.style.MyDialog);
		this.context=context;
		this.stitle = title;
		this.setCanceledOnTouchOutside(true);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.single_choose_list);
		title = (TextView) findViewById(R.id.title);
		title.setText(stitle);
		dialogCancelButton = (ImageView)findViewById(R.id.ivCancel);
		listView = (ListView) findViewById(R.id.itemList);
		// This is the default close behaviour. setCancelBtnOnClickListener replaces it, so a
		// custom listener must call dismiss itself if it should close the dialog.
		dialogCancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}

	/**
	 * 设置取消按钮的点击事件
	 */
	public void setCancelBtnOnClickListener(
			android.view.View.OnClickListener lintener) {
		dialogCancelButton.setOnClickListener(lintener);
	}

	/**
	 * 设置listView的点击事件
	 */
	public void setListOnItemClickListener(
			AdapterView.OnItemClickListener lintener) {
		// Needs show() first, since listView is null until onCreate runs.
		listView.setOnItemClickListener(lintener);
	}
}
