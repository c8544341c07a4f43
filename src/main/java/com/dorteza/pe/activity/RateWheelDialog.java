/*
 * Dialog around a WheelRateMain wheel built from the given PairItem list; confirm reports the
 * wheel's current left item to the registered listener and dismisses, while cancel only dismisses.
 * Views are looked up only in onCreate, which runs when the dialog is first shown, so
 * setTitleTextView must be called after show. The listener must be set before confirm is tapped.
 */
package com.dorteza.pe.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dorteza.pe.R;
import com.dorteza.pe.api.model.entity.PairItem;
import com.dorteza.pe.view.wheelview.WheelRateMain;

import java.util.List;

public class RateWheelDialog extends Dialog {

	public RateWheelDialog(Context context,List<PairItem> list) {
		super(context, R.style.MyDialog);
		setCanceledOnTouchOutside(true);
		wheelMain = new WheelRateMain(context,list);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.wheelratedialog);
		wheelviewLayout = this.findViewById(R.id.rate_wheelview_layout);
		wheelMain.init(wheelviewLayout);
		titleTextView = (TextView) findViewById(R.id.rate_title_text);
		Button okBtn = (Button) findViewById(R.id.confirm);
		Button cancelBtn = (Button) findViewById(R.id.cancel);
		okBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mOkBtnLintener.onBack(wheelMain.getLeftCurrentItem());
				dismiss();
			}
		});
		cancelBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}

	private View wheelviewLayout;

	public OnOkBtnLintener mOkBtnLintener;

	private WheelRateMain wheelMain;

	private TextView titleTextView;

	/**
	 * Takes a 1-based position: location 3 selects wheel index 2, while 0 or less leaves the wheel
	 * unchanged.
	 */
	public void setLeftCurrentItem(int location) {
		if (location > 0) {
			wheelMain.setLeftCurrentItem(location - 1);
		}
	}
	public void setLeftCurrentItem(String valueId) {
		wheelMain.setLeftCurrentItem(valueId);
	}
	public void setOkBtnLintener(OnOkBtnLintener onOkBtnLintener) {
		this.mOkBtnLintener = onOkBtnLintener;
	}

	public interface OnOkBtnLintener {
		public void onBack(PairItem item);
	}

	public void setTitleTextView(String str) {
		if (str != null) {
			titleTextView.setText(str);
		}
	}
}
