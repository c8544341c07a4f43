package com.dorteza.pe.view.wheelview;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.dorteza.pe.R;
import com.dorteza.pe.view.wheelview.adapters.NumericWheelAdapter;

import java.util.Calendar;
import java.util.Locale;

/**
 * Year and month picker for the start and end of a school or job period. It opens on the current
 * month, with the years from fifty back to ten ahead; OK hands the choice to the listener as
 * "yyyy-MM", then closes. It shares the date layout and hides its day wheel.
 */
public class WheelDateMonthDialog extends Dialog {

	private static final int YEARS_BACK = 50;
	private static final int YEARS_AHEAD = 10;

	public OnOkBtnLintener mOkBtnLintener;
	private WheelView year;
	private WheelView month;
	private int minYear;

	public WheelDateMonthDialog(Context context) {
		super(context, R.style.DateDialog);
		// A tap outside the dialog cancels it without calling the listener.
		this.setCanceledOnTouchOutside(true);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wheeltime);
		Button okBtn = (Button) findViewById(R.id.confirm);
		Button cancelBtn = (Button) findViewById(R.id.cancel);
		okBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mOkBtnLintener != null) {
					mOkBtnLintener.onBack(String.format(Locale.US, "%04d-%02d",
							minYear + year.getCurrentItem(), month.getCurrentItem() + 1));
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

		Calendar now = Calendar.getInstance();
		int curYear = now.get(Calendar.YEAR);
		minYear = curYear - YEARS_BACK;

		year = (WheelView) findViewById(R.id.follow_date_year);
		year.setViewAdapter(new NumericWheelAdapter(getContext(), minYear, curYear + YEARS_AHEAD));
		year.setCurrentItem(curYear - minYear);

		month = (WheelView) findViewById(R.id.follow_date_month);
		month.setViewAdapter(new NumericWheelAdapter(getContext(), 1, 12, "%02d"));
		month.setCyclic(true);
		month.setCurrentItem(now.get(Calendar.MONTH));

		View day = findViewById(R.id.follow_date_day);
		if (day != null) {
			day.setVisibility(View.GONE);
		}
	}

	/**
	 * 确定按钮回调
	 */
	public interface OnOkBtnLintener {
		void onBack(String strDate);
	}

	public void setOkBtnLintener(OnOkBtnLintener lintener) {
		mOkBtnLintener = lintener;
	}
}
