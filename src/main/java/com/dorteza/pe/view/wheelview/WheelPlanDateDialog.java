package com.dorteza.pe.view.wheelview;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.dorteza.pe.R;
import com.dorteza.pe.api.model.entity.DateItem;

import java.util.Calendar;

/**
 * Year, month and day picker for the date of the next planned follow-up. It opens on today, with
 * this year and the next ten; OK hands the date (yyyy-MM-dd) to the listener, then closes.
 */
public class WheelPlanDateDialog extends Dialog {

	public OnOkBtnLintener mOkBtnLintener;
	private DateWheels dateWheels;

	public WheelPlanDateDialog(Context context) {
		super(context, R.style.DateDialog);
		// A tap outside the dialog cancels it without calling the listener.
		this.setCanceledOnTouchOutside(true);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wheelplantime);
		Button okBtn = (Button) findViewById(R.id.confirm);
		Button cancelBtn = (Button) findViewById(R.id.cancel);
		okBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mOkBtnLintener != null) {
					DateItem item = new DateItem();
					item.setYearMonthDay(dateWheels.getYearMonthDay());
					mOkBtnLintener.onBack(item);
				}
				dismiss();
			}
		});
		cancelBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		Calendar today = Calendar.getInstance();
		int curYear = today.get(Calendar.YEAR);
		dateWheels = new DateWheels(getContext(), (WheelView) findViewById(R.id.follow_plantime_year),
				(WheelView) findViewById(R.id.follow_plantime_month), (WheelView) findViewById(R.id.follow_plantime_day),
				curYear, curYear + 10, today);
	}

	/**
	 * 确定按钮回调
	 */
	public interface OnOkBtnLintener {
		void onBack(DateItem item);
	}

	public void setOkBtnLintener(OnOkBtnLintener lintener) {
		mOkBtnLintener = lintener;
	}
}
