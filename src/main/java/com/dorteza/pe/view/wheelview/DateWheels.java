package com.dorteza.pe.view.wheelview;

import android.content.Context;

import com.dorteza.pe.view.wheelview.adapters.NumericWheelAdapter;

import java.util.Calendar;
import java.util.Locale;

/**
 * Binds a year, a month and a day wheel into one date picker. The day wheel always holds the days
 * of the month shown, so turning to February 2015 limits it to 28 days. The date is read as
 * yyyy-MM-dd text.
 */
class DateWheels {

	private final Context context;
	private final WheelView year;
	private final WheelView month;
	private final WheelView day;
	private final int minYear;

	/**
	 * @param minYear first year of the year wheel
	 * @param maxYear last year of the year wheel
	 * @param initial the date shown first; it must lie within the years given
	 */
	DateWheels(Context context, WheelView year, WheelView month, WheelView day, int minYear,
			int maxYear, Calendar initial) {
		this.context = context;
		this.year = year;
		this.month = month;
		this.day = day;
		this.minYear = minYear;

		year.setViewAdapter(new NumericWheelAdapter(context, minYear, maxYear));
		month.setViewAdapter(new NumericWheelAdapter(context, 1, 12, "%02d"));
		month.setCyclic(true);
		day.setCyclic(true);

		year.setCurrentItem(initial.get(Calendar.YEAR) - minYear);
		month.setCurrentItem(initial.get(Calendar.MONTH));
		updateDays();
		day.setCurrentItem(initial.get(Calendar.DAY_OF_MONTH) - 1);

		OnWheelChangedListener listener = new OnWheelChangedListener() {
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				updateDays();
			}
		};
		year.addChangingListener(listener);
		month.addChangingListener(listener);
	}

	/**
	 * Refills the day wheel for the year and month shown, keeping the day when the month has it
	 * and otherwise moving to the month's last day.
	 */
	private void updateDays() {
		Calendar calendar = Calendar.getInstance();
		calendar.clear();
		calendar.set(minYear + year.getCurrentItem(), month.getCurrentItem(), 1);
		int maxDays = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
		int curDay = Math.min(maxDays, day.getCurrentItem() + 1);
		day.setViewAdapter(new NumericWheelAdapter(context, 1, maxDays, "%02d"));
		day.setCurrentItem(curDay - 1);
	}

	/**
	 * The date shown, such as "2015-03-08".
	 */
	String getYearMonthDay() {
		return String.format(Locale.US, "%04d-%02d-%02d", minYear + year.getCurrentItem(),
				month.getCurrentItem() + 1, day.getCurrentItem() + 1);
	}
}
