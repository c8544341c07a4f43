package com.dorteza.pe.view.wheelview;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.dorteza.pe.R;
import com.dorteza.pe.api.model.entity.DateItem;
import com.dorteza.pe.view.wheelview.adapters.NumericWheelAdapter;

import java.util.Calendar;
import java.util.Locale;

/**
 * Date and time picker (year, month, day, hour, minute) for an alarm. It opens on the current
 * minute, with this year and the next ten; OK hands the choice to the listener as
 * "yyyy-MM-dd HH:mm" (and the date alone as yyyy-MM-dd), then closes.
 */
public class WheelDateHmDialog extends Dialog {

	public OnOkBtnLintener mOkBtnLintener;
	private DateWheels dateWheels;
	private WheelView hour;
	private WheelView minute;

	public WheelDateHmDialog(Context context) {
		super(context, R.style.DateDialog);
		// A tap outside the dialog cancels it without calling the listener.
		this.setCanceledOnTouchOutside(true);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wheeltimehm);
		Button okBtn = (Button) findViewById(R.id.confirm);
		Button cancelBtn = (Button) findViewById(R.id.cancel);
		okBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mOkBtnLintener != null) {
					DateItem item = new DateItem();
					String date = dateWheels.getYearMonthDay();
					item.setYearMonthDay(date);
					item.setYearMonthDayHourMintue(date
							+ String.format(Locale.US, " %02d:%02d", hour.getCurrentItem(),
									minute.getCurrentItem()));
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

		Calendar now = Calendar.getInstance();
		int curYear = now.get(Calendar.YEAR);
		dateWheels = new DateWheels(getContext(), (WheelView) findViewById(R.id.follow_date_year),
				(WheelView) findViewById(R.id.follow_date_month),
				(WheelView) findViewById(R.id.follow_date_day), curYear, curYear + 10, now);

		hour = (WheelView) findViewById(R.id.follow_date_hour);
		hour.setViewAdapter(new NumericWheelAdapter(getContext(), 0, 23, "%02d"));
		hour.setCyclic(true);
		hour.setCurrentItem(now.get(Calendar.HOUR_OF_DAY));

		minute = (WheelView) findViewById(R.id.follow_date_minute);
		minute.setViewAdapter(new NumericWheelAdapter(getContext(), 0, 59, "%02d"));
		minute.setCyclic(true);
		minute.setCurrentItem(now.get(Calendar.MINUTE));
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
