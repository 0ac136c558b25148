package com.melrovel.utils;

/**
 * 日期格式化: the server sends dates as yyyyMMdd; anything else is shown as it came.
 */
public class TimeFromt {
	// yyyyMMdd -> yyyy-MM-dd
	public static String formatDate(String date) {
		if (date == null || !date.matches("\\d{8}"))
			return date;
		return date.substring(0, 4) + "-" + date.substring(4, 6) + "-" + date.substring(6, 8);
	}

	// yyyyMMdd -> MM月dd日
	public static String formatMonthDay(String date) {
		if (date == null || !date.matches("\\d{8}"))
			return date;
		return date.substring(4, 6) + "月" + date.substring(6, 8) + "日";
	}
}
