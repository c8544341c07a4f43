/*
 * Computes the start and end dates of calendar periods relative to the device clock (today,
 * yesterday, the last 7 or 30 days, this or last week, month, quarter and year) and returns them
 * as yyyy-MM-dd text. Public getters delegate to private helpers that take an offset of 0 for the
 * current period or -1 for the previous one. The quarter getters work from the date passed in
 * rather than from now. All results pass through one shared formatter.
 */
package com.dorteza.pe.view.wheelview;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date bounds for the work-log period pickers, formatted as yyyy-MM-dd. Weeks run from Monday to
 * Sunday; the seven- and thirty-day ranges include today.
 */
public class CalendarUtil {

	private final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

	public String getToday() {
		return format.format(new Date());
	}

	public String getYesterday() {
		return daysFromToday(-1);
	}

	public String getSevenday() {
		// Six days back, not seven, because today counts: on the 10th this gives the 4th, covering
		// the 4th to the 10th.
		return daysFromToday(-6);
	}

	public String getThirtyday() {
		return daysFromToday(-29);
	}

	public String getMondayOfThisWeek() {
		return format.format(mondayOfWeek(0).getTime());
	}

	public String getSundayOfThisWeek() {
		Calendar calendar = mondayOfWeek(0);
		calendar.add(Calendar.DAY_OF_MONTH, 6);
		return format.format(calendar.getTime());
	}

	public String getUpMondayOfThisWeek() {
		return format.format(mondayOfWeek(-1).getTime());
	}

	public String getUpSundayOfThisWeek() {
		Calendar calendar = mondayOfWeek(-1);
		calendar.add(Calendar.DAY_OF_MONTH, 6);
		return format.format(calendar.getTime());
	}

	public String getMonthFirstDay() {
		return monthFirstDay(0);
	}

	public String getMonthLastDay() {
		return monthLastDay(0);
	}

	public String getUpMonthFirstDay() {
		return monthFirstDay(-1);
	}

	public String getUpMonthLastDay() {
		return monthLastDay(-1);
	}

	public String getFirstDayOfQuarter(Date date) {
		return format.format(quarterFirstDay(date, 0).getTime());
	}

	public String getLastDayOfQuarter(Date date) {
		return format.format(quarterLastDay(date, 0).getTime());
	}

	public String getUpFirstDayOfQuarter(Date date) {
		return format.format(quarterFirstDay(date, -1).getTime());
	}

	public String getUpLastDayOfQuarter(Date date) {
		return format.format(quarterLastDay(date, -1).getTime());
	}

	public String getCurrentYearFirst() {
		return yearDay(0, Calendar.JANUARY, 1);
	}

	public String getCurrentYearEnd() {
		return yearDay(0, Calendar.DECEMBER, 31);
	}

	public String getPreviousYearFirst() {
		return yearDay(-1, Calendar.JANUARY, 1);
	}

	public String getPreviousYearEnd() {
		return yearDay(-1, Calendar.DECEMBER, 31);
	}

	private String daysFromToday(int days) {
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.DAY_OF_MONTH, days);
		return format.format(calendar.getTime());
	}

	private Calendar mondayOfWeek(int weeks) {
		Calendar calendar = Calendar.getInstance();
		// DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7, so Monday (2) gives 0 and Sunday (1)
		// gives 6, making Sunday the last day of its week.
		int daysSinceMonday = (calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7;
		calendar.add(Calendar.DAY_OF_MONTH, -daysSinceMonday + 7 * weeks);
		return calendar;
	}

	private String monthFirstDay(int months) {
		Calendar calendar = Calendar.getInstance();
		// The day becomes 1 before the month shifts so a late day is never clamped; March 31 minus
		// one month lands on February 1.
		calendar.set(Calendar.DAY_OF_MONTH, 1);
		calendar.add(Calendar.MONTH, months);
		return format.format(calendar.getTime());
	}

	private String monthLastDay(int months) {
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.DAY_OF_MONTH, 1);
		calendar.add(Calendar.MONTH, months);
		calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
		return format.format(calendar.getTime());
	}

	private Calendar quarterFirstDay(Date date, int quarters) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		// Day 1 must be set before the month; a day of 31 moved into a 30-day month would
		// otherwise roll the date into the next month.
		calendar.set(Calendar.DAY_OF_MONTH, 1);
		// Rounds the month down to its quarter's first: August (7) becomes July (6).
		calendar.set(Calendar.MONTH, calendar.get(Calendar.MONTH) / 3 * 3);
		calendar.add(Calendar.MONTH, 3 * quarters);
		return calendar;
	}

	private Calendar quarterLastDay(Date date, int quarters) {
		Calendar calendar = quarterFirstDay(date, quarters);
		// The quarter's third month and its last day: July 1 becomes September 1, then September
		// 30.
		calendar.add(Calendar.MONTH, 2);
		calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
		return calendar;
	}

	private String yearDay(int years, int month, int day) {
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.YEAR, years);
		// Both months asked for have 31 days, so the current day of month never rolls the date
		// over between these two sets.
		calendar.set(Calendar.MONTH, month);
		calendar.set(Calendar.DAY_OF_MONTH, day);
		return format.format(calendar.getTime());
	}
}
