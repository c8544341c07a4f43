/*
 * Formats and parses dates with SimpleDateFormat in the default locale and time zone, and turns
 * time spans into short Chinese relative labels. For spans under a day, millisecs2DateString uses
 * PrettyTime instead.
 */
package com.dorteza.pe.util;

import android.content.Context;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.ocpsoft.prettytime.PrettyTime;

public class DateUtil {
	public static PrettyTime prettyTime = new PrettyTime();

	public static String formatTime(Long timeInMillis) {
		return formatTime(timeInMillis, "yyyy-MM-dd HH:mm:ss.SSS");
	}

	public static String formatTime(Long timeInMillis, String format) {
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(timeInMillis);
		return formatTime(cal.getTime(), format);
	}

	public static String formatTime(Date date, String format) {
		SimpleDateFormat sdf = new SimpleDateFormat(format);
		String str = sdf.format(date);
		return str;
	}

	/**
	 * 获取时间差
	 * 
	 * @param ctx
	 * @param timeInLong
	 * @param currentTimeInLong
	 * @return
	 */
	public static String getDiffTime(Context ctx, Long timeInLong, Long currentTimeInLong) {
		// The absolute difference makes the argument order irrelevant; e.g. 90,000 ms gives 90 s,
		// past 60, so "1分钟前"; 7,200,000 ms gives "2小时前".
		Long diffSeconds = Math.abs(timeInLong - currentTimeInLong) / 1000;
		if (diffSeconds < 60) {
			return diffSeconds + "秒前";
		}
		if (diffSeconds < 60 * 60) {
			return diffSeconds / 60 + "分钟前";
		}
		if (diffSeconds < 60 * 60 * 24) {
			return (diffSeconds / 3600) + "小时前";
		}
		return (diffSeconds / (60 * 60 * 24)) + "天前";
	}

	public static Calendar string2Calendar(String dateString) {
		return string2Calendar(dateString, null);
	}

	public static boolean haveTimeGap(long lastTime,long time){
		// Three minutes is 180,000 ms; times exactly three minutes apart return false.
		int gap = 3 * 60 * 1000;
		if(time-lastTime>gap){
			return true;
		}
		return false;
	}
	
	public static Calendar string2Calendar(String dateString, String format) {
		dateString = dateString.trim();
		Calendar cal = null;
		try {
			SimpleDateFormat sdf = null;
			if (format != null) {
				sdf = new SimpleDateFormat(format);
			} else {
				// Without a format, strings longer than 14 characters are read as date and time,
				// and shorter ones, such as a 10-character yyyy-MM-dd string, as date only.
				if (dateString.length() > 14) {
					sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				} else {
					sdf = new SimpleDateFormat("yyyy-MM-dd");
				}
			}
			Date date = sdf.parse(dateString);
			cal = Calendar.getInstance();
			cal.setTime(date);
		} catch (ParseException e) {
		}
		// Null if parsing fails.
		return cal;
	}
	
	//将时间转换为字符串
	public static String getDate(Date date){
		SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm");
		return format.format(date);
	}
	
	/**
	 * 将Date类型转换为yyyy-MM-dd的字符串
	 */
	public static String formatDate(Date date){
		String s;
		if (date!=null) {
			DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
			s = df.format(date);
		}else {
			s = "";
		}
		return s;
	}
	
	/**
	 * 将字符串规范为yyyy-MM-dd格式
	 */
	public static String formatString(String date){
		String s;
		if (date!=null) {
			DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
			Date date2;
			try {
				date2 = df.parse(date);
				// Parsing and then reformatting normalizes the text, e.g. a single-digit month
				// comes out with two digits; unparseable input gives an empty string.
				s = df.format(date2);
			} catch (ParseException e) {
				e.printStackTrace();
				s = "";
			}
		}else {
			s = "";
		}
		return s;
	}
	
	
	//将字符串转换为时间型
	public static Date getDate(String date){
		SimpleDateFormat dateFormat= new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			return dateFormat.parse(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// Null when the string is not in yyyy-MM-dd HH:mm:ss.
		return null;
	}

	public static String millisecs2DateString(long millisecs) {
		// Times less than 24 hours before now, or in the future, use PrettyTime's relative text;
		// older ones use MM-dd HH:mm.
		return System.currentTimeMillis() - millisecs < 24*60*60*1000 ?   prettyTime.format(new Date(millisecs)) : getDate(new Date(millisecs));
	}
}
