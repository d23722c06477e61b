/*
 * Compares the current time with local midnight at the start of a given date; that moment itself
 * counts as reached.
 */
package com.soltabex.mm;

import java.util.Calendar;

/**
 * 米米工具类
 */
public class SoltaBexUtils {

	/**
	 * 从指定日期（当天零点，本地时间）起返回true
	 * 
	 * @param month
	 *            --- 月份，从1开始
	 */
	public static boolean coolMMDelayShowTime(int year, int month, int day) {
		Calendar showTime = Calendar.getInstance();
		// clear drops the current time of day, which leaves midnight.
		showTime.clear();
		showTime.set(year, month - 1, day);
		return !Calendar.getInstance().before(showTime);
	}

}
