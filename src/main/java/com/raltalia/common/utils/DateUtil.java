/*
 * Converts between java.util.Date, epoch times and date strings in fixed patterns, measures day,
 * hour and minute gaps, and builds labels relative to today. Most helpers build a fresh
 * SimpleDateFormat on each call, while getTime and getDateTime reuse three static formatters
 * created at class load. Text is parsed by getDateF, getDateF1, parseDatetime, parseDatetime2,
 * parseDate and getDateByStr, which give null for unparsable text instead of throwing. Relative
 * labels all rest on getIntervalDaysFromNow, which counts calendar days between a date and now in
 * the default time zone. Weekday labels are kept in the public static field week, which getWeek
 * and getWeek1 share.
 */
package com.raltalia.common.utils;

import android.content.Context;
import android.text.TextUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

/**
 * 所有时间日期处理的公共类
 */

public class DateUtil {
	// 默认的时间格式
	public static String DEFAULT_DATETIME_FORMAT = "yyyy-MM-dd HH:mm:ss";
	public static String DEFAULT_DATETIME_FORMAT_TO = "yyyy-MM-dd HH:mm";
	public static String DEFAULT_DATE_FORMAT = "yyyy-MM-dd";
	public static String DEFAULT_TIME_FORMAT = "HH:mm:ss";
	public static String DEFAULT_SIMPLE_DATETIME_FORMAT = "MM-dd HH:mm";
	public static String DEFAULT_SIMPLE_DATE_FORMAT = "MM-dd";
	public static String DEFAULT_SIMPLE_DATE_FORMAT1 = "MM.dd";
	public static String DEFAULT_SIMPLE_DATE_FORMAT_CN = "MM月dd日";
	public static String DEFAULT_SIMPLE_DATE_FORMAT_CN1 = "M月dd日";
	public static String DEFAULT_SIMPLE_DATE_HOUR_MINUTE_FORMAT_CN = "MM月dd日 HH:mm";
	public static String DEFAULT_SIMPLE_YEAR_FORMAT_CN = "yyyy年MM月";
	public static String DEFAULT_SIMPLE_TIME_FORMAT = "HH:mm";
	public static String DEFAULT_SIMPLE_MONTH_FORMAT = "MM";
	public static String DEFAULT_SIMPLE_DAY_FORMAT = "dd";
	public static String DEFAULT_DATE_FORMAT1 = "yyyy.MM.dd";
	/**
	 * Shared formatters used only by getTime and getDateTime; every caller of those two goes
	 * through these same instances.
	 */
	private static SimpleDateFormat sTimeFormater = new SimpleDateFormat(DEFAULT_SIMPLE_TIME_FORMAT);
	private static SimpleDateFormat sDateTimeFormater = new SimpleDateFormat(DEFAULT_DATETIME_FORMAT);

	/**
	 * Month-day-time form that getDateTime uses for dates in the current year, so the year is left
	 * out.
	 */
	private static SimpleDateFormat sThisYearDateTimeFormater = new SimpleDateFormat(DEFAULT_SIMPLE_DATETIME_FORMAT);

	/**
	 * 获取日期
	 *
	 * @param milliseconds
	 * @return
	 */
	public static Date getDate(long milliseconds) {
		Date date = new Date(milliseconds);
		return date;
	}

	/**
	 * 获取formatDateTime,自动判断时间
	 *
	 * @param milliseconds
	 * @return
	 */
	public static String getRelativeDateTime(long milliseconds) {
		// Wraps the epoch milliseconds in a Date and hands it to the Date overload, so both
		// overloads give the same labels.
		Date date = new Date(milliseconds);
		return getRelativeDateTime(date);
	}

	/**
	 * 将秒级时间戳字符串按指定格式转换
	 *
	 * @param milliseconds 秒级时间戳
	 * @return
	 */
	public static String getDateString1(String milliseconds, String formater) {
		Calendar c = Calendar.getInstance();
		// The input counts seconds, so it is scaled by 1000 before it reaches the calendar; for
		// example "86400" becomes 86400000 ms. Text that is not a number makes Long.parseLong
		// throw NumberFormatException, which propagates to the caller.
		c.setTimeInMillis(Long.parseLong(milliseconds) * 1000);
		Date date = c.getTime();
		String dateStr = TimeUtil.getFormatDateStr(date, formater);
		return dateStr;
	}

	/**
	 * 将秒级时间戳按指定格式转换
	 *
	 * @param milliseconds 秒级时间戳
	 * @return
	 */
	public static String getDateString2(long milliseconds, String formater) {
		Calendar c = Calendar.getInstance();
		// Same seconds-to-milliseconds scaling as getDateString1, but it takes a long, so no
		// parsing step can fail here.
		c.setTimeInMillis(milliseconds*1000);
		Date date = c.getTime();
		String dateStr = TimeUtil.getFormatDateStr(date, formater);
		return dateStr;
	}

	/**
	 * 获取formatDateTime,自动判断时间
	 *
	 * @param date
	 * @return
	 */
	public static String getRelativeDateTime(Date date) {
		// Picks a label from the day gap: 0 gives only HH:mm, 1 adds the 昨天 prefix, 2 adds 前天, and
		// any other gap, negative future gaps included, goes to getDateTime with formatThisYear
		// false, which gives MM-dd HH:mm in the current year and yyyy-MM-dd HH:mm:ss otherwise.
		int intervalDays = getIntervalDaysFromNow(date);
		return intervalDays == 0 ? getTime(date) : intervalDays == 1 ? String
				.format("昨天 %s", getTime(date)) : intervalDays == 2 ? String
				.format("前天 %s", getTime(date)) : getDateTime(date, false);
	}

	/**
	 * 获取日期到现在的间隔
	 *
	 * @param date
	 * @return
	 */
	private static int getIntervalDaysFromNow(Date date) {
		// Counts whole calendar days from date to now: positive when date lies in the past, 0 on
		// the same day, negative in the future.
		Calendar sCalendar = Calendar.getInstance();
		sCalendar.setTime(date);

		int sYears = sCalendar.get(Calendar.YEAR);
		int sDays = sCalendar.get(Calendar.DAY_OF_YEAR);

		Calendar eCalendar = Calendar.getInstance();
		eCalendar.setTime(new Date());
		int eYears = eCalendar.get(Calendar.YEAR);
		int eDays = eCalendar.get(Calendar.DAY_OF_YEAR);

		// Starts with 365 per year of difference plus the difference in day of year, then adds one
		// for each leap year from the date's year up to, but not including, the current year.
		// Example: date on day 365 of a non-leap year, now on day 2 of the next year: 1*365 + (2 -
		// 365) = 2, no leap day added, so 2.
		int interval = (eYears - sYears) * 365;
		interval += eDays - sDays;

		// The loop only runs when the date's year is earlier than the current year.
		for (; sYears < eYears; sYears++) {
			if (isLeapYear(sYears)) {
				interval++;
			}
		}
		return interval;
	}

	/**
	 * 判断是否是闰年
	 *
	 * @param year
	 * @return
	 */
	private static boolean isLeapYear(int year) {
		// Gregorian rule: divisible by 400, or divisible by 4 but not by 100; so 2000 is a leap
		// year and 1900 is not.
		return (year % 400 == 0) || ((year % 4 == 0 && (year % 100 != 0)));
	}

	/**
	 * 判断日期是否是今年
	 *
	 * @param date
	 * @return
	 */
	private static boolean isThisYear(Date date) {
		// Date.getYear gives the year minus 1900 in the default zone, so equal values mean the
		// same calendar year.
		return date.getYear() == new Date().getYear();
	}

	/**
	 * 获取time
	 *
	 * @param date
	 * @return
	 */
	private static String getTime(Date date) {
		return sTimeFormater.format(date);
	}

	/**
	 * 获取DateTime
	 *
	 * @param date
	 * @param formatThisYear
	 * @return
	 */
	private static String getDateTime(Date date, boolean formatThisYear) {
		// formatThisYear true forces the full yyyy-MM-dd HH:mm:ss form even for the current year;
		// false leaves the year out only when the date falls in the current year.
		return isThisYear(date) && !formatThisYear ? sThisYearDateTimeFormater
				.format(date) : sDateTimeFormater.format(date);
	}

	/**
	 * Weekday labels indexed by Date.getDay, where 0 is Sunday, so the array needs at least seven
	 * entries.
	 */
	public static String[] week;

	/**
	 * Reads date as yyyy-MM-dd through getDateF and looks up its weekday label; null or empty text
	 * returns an empty string.
	 */
	public static String getWeek(Context context, String date) {
		String s = "";
		if (TextUtils.isEmpty(date)) {
			// do nothing
		} else {
			// Loaded only while the field is null; getWeek1 overwrites the field on every call, so
			// this method returns whichever array was stored last.
			if (week == null) {
				week = StringUtil.getWeek();
			}
			Date d = DateUtil.getDateF(date);
			s = week[d.getDay()];
		}
		return s;
	}

	public static String getWeek1(Context context, String date) {
		String s = "";
		if (TextUtils.isEmpty(date)) {
			// do nothing
		} else {
			// Reloads the shared field on every call, replacing any array that getWeek cached
			// earlier.
			week = StringUtil.getWeek1();
			Date d = DateUtil.getDateF(date);
			s = week[d.getDay()];
		}
		return s;
	}


	/**
	 * Today as yyyy-MM-dd, cut from the first ten characters of the full getDatetime text.
	 */
	public static String getDate() {
		String datetime = DateUtil.getDatetime();
		return subDate(datetime);
	}

	/**
	 * 获取日期 (yyyy-MM-dd)
	 *
	 * @return
	 */
	public static String getDate(String d) {
		String s = "";
		if (TextUtils.isEmpty(d)) {
			// do nothing
		} else {
			// Parsed with the full yyyy-MM-dd HH:mm:ss pattern, so d must carry a time, and the
			// result is reformatted to the date alone.
			Date date = parseDatetime(d);
			SimpleDateFormat sdf = new SimpleDateFormat(DEFAULT_DATE_FORMAT);
			s = sdf.format(date);
		}
		return s;
	}

	/**
	 * 获取日期字符串(MM.dd)
	 *
	 * @return
	 */
	public static String getDateStr(String d) {
		String s = "";
		if (TextUtils.isEmpty(d)) {
			// do nothing
		} else {
			// The input is yyyy-MM-dd text read by getDateF; month 3, day 5 comes out as 03.05.
			Date date = getDateF(d);
			SimpleDateFormat sdf = new SimpleDateFormat(
					DEFAULT_SIMPLE_DATE_FORMAT1);
			s = sdf.format(date);
		}
		return s;
	}

	/**
	 * 获取日期字符串(MM月dd日 HH:mm)
	 *
	 * @return
	 */
	public static String getDateStr1(String d) {
		String s = "";
		if (TextUtils.isEmpty(d)) {
			// do nothing
		} else {
			// The input must be yyyy-MM-dd HH:mm text, because getDateF1 parses with the minutes
			// pattern.
			Date date = getDateF1(d);
			SimpleDateFormat sdf = new SimpleDateFormat(
					DEFAULT_SIMPLE_DATE_HOUR_MINUTE_FORMAT_CN);
			s = sdf.format(date);
		}
		return s;
	}

	/**
	 * 获取日期字符串(MM月dd日)
	 *
	 * @return
	 */
	public static String getDateMonthAndDayStr(String d) {
		String s = "";
		if (TextUtils.isEmpty(d)) {
			// do nothing
		} else {
			// Same yyyy-MM-dd input as getDateStr, written in the zero-padded Chinese month-day
			// form.
			Date date = getDateF(d);
			SimpleDateFormat sdf = new SimpleDateFormat(
					DEFAULT_SIMPLE_DATE_FORMAT_CN);
			s = sdf.format(date);
		}
		return s;
	}

	/**
	 * 获取日期字符串(MM月dd日)
	 *
	 * @return
	 */
	public static String getMonthAndDayStr(Date date) {
		String s = "";
		if (date == null) {
			// do nothing
		} else {
			// A null date gives an empty string instead of reaching the formatter.
			SimpleDateFormat sdf = new SimpleDateFormat(
					DEFAULT_SIMPLE_DATE_FORMAT_CN);
			s = sdf.format(date);
		}
		return s;
	}

	/**
	 * 获取日期字符串(M月dd日)
	 *
	 * @return
	 */
	public static String getMonthAndDayStr1(Date date) {
		String s = "";
		if (date == null) {
			// do nothing
		} else {
			// A single M drops the leading zero of the month: month 3, day 5 gives 3月05日, while
			// getMonthAndDayStr gives 03月05日.
			SimpleDateFormat sdf = new SimpleDateFormat(
					DEFAULT_SIMPLE_DATE_FORMAT_CN1);
			s = sdf.format(date);
		}
		return s;
	}

	/**
	 * 获取日期字符串(yyyy.MM.dd)
	 *
	 * @return
	 */
	public static String getYearMonthDayDotStr(Date date) {
		String s = "";
		if (date == null) {
			// do nothing
		} else {
			// Dotted full date, the same form isSameDay and getStringOfCheckinAndCheckout use for
			// comparison and display.
			SimpleDateFormat sdf = new SimpleDateFormat(
					DEFAULT_DATE_FORMAT1);
			s = sdf.format(date);
		}
		return s;
	}


	/**
	 * 字符串转date 格式yyyy-MM-dd
	 *
	 * @param d
	 * @return
	 */
	public static Date getDateF(String d) {
		Date date;
		// Null or empty text returns null without parsing; text that cannot be parsed is logged
		// and also gives null. DateFormat.parse(String) reads from the start and ignores trailing
		// characters, so a full datetime text parses to midnight of its day.
		if (TextUtils.isEmpty(d)) {
			date = null;
		} else {
			SimpleDateFormat sdff = new SimpleDateFormat(DEFAULT_DATE_FORMAT);
			date = null;
			try {
				date = sdff.parse(d);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return date;
	}

	/**
	 * 字符串转date 格式yyyy-MM-dd HH:mm
	 *
	 * @param d
	 * @return
	 */
	public static Date getDateF1(String d) {
		Date date;
		if (TextUtils.isEmpty(d)) {
			date = null;
		} else {
			// Needs hours and minutes: a date-only text fails to parse here and yields null.
			SimpleDateFormat sdff = new SimpleDateFormat(DEFAULT_DATETIME_FORMAT_TO);
			date = null;
			try {
				date = sdff.parse(d);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return date;
	}

	/**
	 * date转字符串 格式yyyy-MM-dd
	 *
	 * @param date
	 * @return
	 */
	public static String getStringOfDate(Date date) {
		String s = "";
		if (date == null) {
			// do nothing
		} else {
			SimpleDateFormat sdf = new SimpleDateFormat(DEFAULT_DATE_FORMAT);
			s = sdf.format(date);
		}
		return s;
	}
	
	public static String getDateString(String dateString, String formart) {
		// Parses dateString with the given pattern and writes it back with the same pattern, which
		// normalises it; lenient parsing turns month 13 of a year into January of the next. When
		// parsing fails, the input text is returned unchanged.
		SimpleDateFormat sdff = new SimpleDateFormat(formart);
		Date date = null;
		try {
			date = sdff.parse(dateString);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return date == null ? dateString : sdff.format(date);
	}
	
	

	/**
	 * 获取日期时间
	 *
	 * @return
	 */
	public static String getDatetime() {
		// Current moment in the full yyyy-MM-dd HH:mm:ss form; getDate, isToday and
		// getCommonFormatDate build on this text.
		SimpleDateFormat sdf = new SimpleDateFormat(DEFAULT_DATETIME_FORMAT);
		return sdf.format(new Date());
	}

	/**
	 * 获取精简的日期时间
	 *
	 * @param d
	 * @return
	 */
	public static String getSimpleDatetime(String d) {
		String s = "";
		if (TextUtils.isEmpty(d)) {
			// do nothing
		} else {
			// Full yyyy-MM-dd HH:mm:ss input, shortened to MM-dd HH:mm without the year and
			// seconds.
			Date date = parseDatetime(d);
			SimpleDateFormat sdf = new SimpleDateFormat(
					DEFAULT_SIMPLE_DATETIME_FORMAT);
			s = sdf.format(date);
		}
		return s;
	}

	/**
	 * 获取精简的日期
	 *
	 * @param datetime
	 * @return
	 */
	public static String getSimpleDate(String datetime) {
		String s = "";
		if (TextUtils.isEmpty(datetime)) {
			// do nothing
		} else {
			// Full datetime input read by parseDatetime, written as MM-dd.
			SimpleDateFormat sdf = new SimpleDateFormat(DEFAULT_SIMPLE_DATE_FORMAT);
			s = sdf.format(parseDatetime(datetime));
		}
		return s;
	}

	/**
	 * 获取精简的日期
	 *
	 * @param datetime
	 * @return
	 */
	public static String getSimpleDate1(String datetime) {
		String s = "";
		if (TextUtils.isEmpty(datetime)) {
			// do nothing
		} else {
			// Full datetime input, written as MM.dd.
			SimpleDateFormat sdf = new SimpleDateFormat(DEFAULT_SIMPLE_DATE_FORMAT1);
			s = sdf.format(parseDatetime(datetime));
		}
		return s;
	}

	/**
	 * 获取精简的日期
	 *
	 * @param datetime
	 * @return
	 */
	public static String getSimpleDateCN(String datetime) {
		String s = "";
		if (TextUtils.isEmpty(datetime)) {
			// do nothing
		} else {
			// Full datetime input, written as the zero-padded MM月dd日.
			SimpleDateFormat sdf = new SimpleDateFormat(DEFAULT_SIMPLE_DATE_FORMAT_CN);
			s = sdf.format(parseDatetime(datetime));
		}
		return s;
	}

	/**
	 * 获取精简的时间
	 *
	 * @param datetime
	 * @return
	 */
	public static String getSimpleTime(String datetime) {
		String s = "";
		if (TextUtils.isEmpty(datetime)) {
			// do nothing
		} else {
			// Full datetime input, reduced to HH:mm.
			SimpleDateFormat sdf = new SimpleDateFormat(DEFAULT_SIMPLE_TIME_FORMAT);
			s = sdf.format(parseDatetime(datetime));
		}
		return s;
	}

	/**
	 * 获取日期(毫秒级别)
	 *
	 * @param ms
	 * @return
	 */
	public static String getDatetime(long ms) {
		// Epoch milliseconds written in the full yyyy-MM-dd HH:mm:ss form.
		SimpleDateFormat sdf = new SimpleDateFormat(DEFAULT_DATETIME_FORMAT);
		return sdf.format(new Date(ms));
	}

	/**
	 * 判断一个时间是否是今天
	 *
	 * @param time 以yyyy-MM-dd开头的时间字符串
	 * @return
	 */
	public static boolean isToday(String time) {
		boolean result = false;
		try {
			// Compares the first ten characters of now's full text with those of time; a null time
			// or one shorter than ten characters throws inside the try and gives false.
			String cTime = getDatetime().substring(0, 10);
			result = cTime.equals(time.substring(0, 10));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 判断是否是同一天
	 *
	 * @param d1
	 * @param d2
	 * @return
	 */
	public static boolean isSameDay(Date d1, Date d2) {
		boolean result = false;
		if (d1 == null || d2 == null) {
			// do nothing
		} else {
			long t1 = d1.getTime();
			long t2 = d2.getTime();
			// Two instants more than 24 hours apart cannot share a day, so formatting is skipped;
			// closer instants are compared by their yyyy.MM.dd text in the default zone. Example:
			// 23:00 and 01:00 the next day are 2 hours apart but give different texts, so the
			// result is false.
			if (Math.abs(t1 - t2) > 1000 * 60 * 60 * 24) {
				result = false;
			} else {

				SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
				String strDate1 = sdf.format(d1);
				String strDate2 = sdf.format(d2);
				result = strDate1.equalsIgnoreCase(strDate2);
			}
		}

		return result;
	}

	/**
	 * 比较两个日期,相同返回0，否则返回相应大小的值
	 *
	 * @param d1
	 * @param d2
	 * @return
	 */
	public static int compareDate(Date d1, Date d2) {
		int result = 0;
		// The same calendar day gives 0 whatever the clock times; otherwise the sign follows the
		// instants.
		if (isSameDay(d1, d2)) {
			result = 0;
		} else {
			long t1 = d1.getTime();
			long t2 = d2.getTime();
			result = t1 > t2 ? 1 : -1;
		}
		return result;
	}

	/**
	 * 字符串转date DEFAULT_DATETIME_FORMAT
	 *
	 * @param d
	 * @return
	 */
	public static Date parseDatetime(String d) {
		Date date = null;
		try {
			SimpleDateFormat sdf = new SimpleDateFormat(DEFAULT_DATETIME_FORMAT);
			// Parse failures are logged and give null instead of an exception.
			date = sdf.parse(d);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date;
	}

	/**
	 * 字符串转date DEFAULT_DATE_FORMAT
	 *
	 * @param d
	 * @return
	 */
	/**
	 * 服务时间(毫秒)格式化为 yyyy-MM-dd HH:mm
	 */
	public static String parseDate(long ms) {
		SimpleDateFormat sdf = new SimpleDateFormat(DEFAULT_DATETIME_FORMAT_TO);
		return sdf.format(new Date(ms));
	}

	public static Date parseDate(String d) {
		Date date = null;
		try {
			// Only yyyy-MM-dd is read, and trailing text is ignored, so getCommonFormatDate can
			// pass a full datetime and get midnight of that day.
			SimpleDateFormat sdf = new SimpleDateFormat(DEFAULT_DATE_FORMAT);
			date = sdf.parse(d);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date;
	}

	/**
	 * 获取入住时间和退房时间的格式化字符串(yyyy.MM.dd - yyyy.MM.dd)
	 *
	 * @param checkin
	 * @param checkout
	 * @return
	 */
	public static String getStringOfCheckinAndCheckout(Date checkin,
													   Date checkout) {
		// Fixes showYear to true, giving yyyy.MM.dd - yyyy.MM.dd with spaces around the dash.
		return getStringOfCheckinAndCheckout(checkin, checkout, true);
	}
	
	
	/**
	 * 获取入住时间和退房时间的格式化字符串(MM月dd日 ~ MM月dd日)
	 * 
	 * @param checkin
	 * @param checkout
	 * @return
	 */
	public static String getStringOfCheckinAndCheckout1(Date checkin,
			Date checkout, boolean showYear) {
		SimpleDateFormat sdf = null;
		if (showYear) {
			// With the year the two dates are joined by a spaced tilde; without it the tilde has
			// no spaces.
			sdf = new SimpleDateFormat("yyyy年MM月dd日");
		} else {
			sdf = new SimpleDateFormat("MM月dd日");
		}
		String strCheckin = sdf.format(checkin);
		String strCheckout = sdf.format(checkout);
		return showYear ? (strCheckin + " ~ " + strCheckout) : (strCheckin
				+ "~" + strCheckout);
	}

	/**
	 * 获取入住时间和退房时间的格式化字符串(yyyy.MM.dd - yyyy.MM.dd)
	 *
	 * @param checkin
	 * @param checkout
	 * @return
	 */
	public static String getStringOfCheckinAndCheckout(Date checkin,
													   Date checkout, boolean showYear) {
		SimpleDateFormat sdf = null;
		if (showYear) {
			// With the year the dates are joined by a spaced dash; the shorter MM.dd form uses a
			// bare dash.
			sdf = new SimpleDateFormat("yyyy.MM.dd");
		} else {
			sdf = new SimpleDateFormat("MM.dd");
		}
		String strCheckin = sdf.format(checkin);
		String strCheckout = sdf.format(checkout);
		return showYear ? (strCheckin + " - " + strCheckout) : (strCheckin
				+ "-" + strCheckout);
	}

	/**
	 * 获取间隔几日时间
	 *
	 * @param smdate
	 * @param bdate
	 * @return
	 * @throws ParseException
	 */
	public static int daysBetween(Date smdate, Date bdate)
			throws ParseException {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		// Round-trips both dates through yyyy-MM-dd text to drop the time of day, then divides the
		// millisecond gap by 86400000. Example: 18:00 on day N and 09:00 on day N+2 both become
		// midnight, giving 2, where the raw 39 hours would give 1. The result is negative when
		// bdate is earlier.
		Date date = sdf.parse(sdf.format(smdate));
		Date date1 = sdf.parse(sdf.format(bdate));
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		long time1 = cal.getTimeInMillis();
		cal.setTime(date1);
		long time2 = cal.getTimeInMillis();
		long between_days = (time2 - time1) / (1000 * 3600 * 24);

		return Integer.parseInt(String.valueOf(between_days));

	}

	/**
	 * 间隔天数
	 *
	 * @param smdate
	 * @param bdate
	 * @return
	 * @throws ParseException
	 */
	public static int daysBetween(String smdate, String bdate)
			throws ParseException {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		// Both texts must be yyyy-MM-dd; a ParseException from either one propagates to the
		// caller.
		Calendar cal = Calendar.getInstance();
		cal.setTime(sdf.parse(smdate));
		long time1 = cal.getTimeInMillis();
		cal.setTime(sdf.parse(bdate));
		long time2 = cal.getTimeInMillis();
		long between_days = (time2 - time1) / (1000 * 3600 * 24);

		return Integer.parseInt(String.valueOf(between_days));
	}

	/**
	 * 获取几日后的时间
	 *
	 * @param date
	 * @param day
	 * @return
	 */
	public static Date dateAfterDays(Date date, int day) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		// Calendar.add carries over month and year ends, and a negative day count moves backwards.
		cal.add(Calendar.DATE, day);
		return cal.getTime();
	}

	/**
	 * date1比date2晚的天数，不晚于date2时返回0
	 *
	 * @param date1
	 * @param date2
	 * @return
	 * @throws ParseException
	 */
	public static int diffDate(Date date1, Date date2) throws ParseException {
		int between = 0;
		if (date1 == null || date2 == null) {
			// do nothing
		} else {
			long tmpL = date1.getTime() - date2.getTime();
			// Only a later date1 counts; the quotient is truncated, so a 47-hour gap gives 1 day.
			if (tmpL > 0) {
				between = (int) (tmpL / 1000 / 60 / 60 / 24);
			}
		}
		return between;
	}

	/**
	 * date1比date2晚的小时数，不晚于date2时返回0
	 *
	 * @param date1
	 * @param date2
	 * @return
	 * @throws ParseException
	 */
	public static int diffHour(Date date1, Date date2) throws ParseException {
		int between = 0;
		if (date1 == null || date2 == null) {
			// do nothing
		} else {
			long tmpL = date1.getTime() - date2.getTime();
			// Truncating division: 119 minutes later gives 1 hour.
			if (tmpL > 0) {
				between = (int) (tmpL / 1000 / 60 / 60);
			}
		}
		return between;
	}

	/**
	 * date1比date2晚的分钟数，不晚于date2时返回0
	 *
	 * @param date1
	 * @param date2
	 * @return
	 * @throws ParseException
	 */
	public static int diffMinute(Date date1, Date date2) throws ParseException {
		int between = 0;
		if (date1 == null || date2 == null) {
			// do nothing
		} else {
			long tmpL = date1.getTime() - date2.getTime();
			// Truncating division: 59999 ms later gives 0 minutes.
			if (tmpL > 0) {
				between = (int) (tmpL / 1000 / 60);
			}
		}
		return between;
	}

	// 返回前10位(yyyy-MM-dd)
	public static String subDate(String date) {
		if (!TextUtils.isEmpty(date)) {
			// Non-empty text shorter than ten characters makes substring throw
			// StringIndexOutOfBoundsException; null or empty text is returned as it came.
			return date.substring(0, 10);
		}
		return date;
	}

	/**
	 * 过期
	 *
	 * @param datetime
	 * @return
	 */
	public static boolean isExpire(String datetime) {
		boolean result = false;
		try {
			// Unparsable text makes parseDatetime return null, and the dereference below then
			// lands in the catch, giving false; the exact boundary instant already counts as
			// expired because of >=.
			Date date = parseDatetime(datetime);
			Date today = new Date();
			result = today.getTime() >= date.getTime();
		} catch (Exception e) {
			result = false;
		}
		return result;
	}

	public static String getCommonFormatDate(Context c, String time) {
		try {
			// Both values become midnight through parseDate, so diffDate gives the whole days by
			// which today is later than time: a same-day or future time gives 0 and takes the
			// HH:mm branch, and a gap of two or more days gives MM-dd. Any exception leaves time
			// holding the text it came in with, and that text is returned.
			Date d = parseDate(time);
			// parseDate reads only the leading yyyy-MM-dd of the full current datetime text.
			Date t = parseDate(DateUtil.getDatetime());
			int diffDate = DateUtil.diffDate(t, d);
			if (diffDate <= 0) {
				time = DateUtil.getSimpleTime(time);
			} else if (diffDate <= 1) {
				time = null;
			} else {
				time = DateUtil.getSimpleDate(time);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return time;
	}

	/**
	 * 获取时间戳
	 *
	 * @return
	 */
	public static String getTimeStamp() {
		Calendar calendar = Calendar.getInstance();
		int year = calendar.get(Calendar.YEAR);
		// Calendar.MONTH starts at 0, hence the +1. No field is zero-padded: 09:05:03 on day 7 of
		// month 3 gives Y-3-7 9:5:3 for year Y.
		int month = calendar.get(Calendar.MONTH) + 1;
		int day = calendar.get(Calendar.DATE);
		int hour = calendar.get(Calendar.HOUR_OF_DAY);
		int minute = calendar.get(Calendar.MINUTE);
		int second = calendar.get(Calendar.SECOND);
		return year + "-" + month + "-" + day + " " + hour + ":" + minute + ":"
				+ second;
	}


	public static Date getDateByStr(String dateStr) {
		Date date = null;
		// Same outcome as getDateF: null for null or empty text, and null after logging when
		// parsing fails.
		if(TextUtils.isEmpty(dateStr)){
			date = null;
		}else{
			try {
				DateFormat df = new SimpleDateFormat(DEFAULT_DATE_FORMAT);
				date = df.parse(dateStr);
			}catch (Exception e) {
				e.printStackTrace();
			}
		}
		return date;
	}
	
	public static Date getDateByStr(String dateStr, String format) {
        Date date = null;
        try {
        	// Any exception, including a bad pattern or null text, is logged and gives null.
        	DateFormat df = new SimpleDateFormat(format);
            date = df.parse(dateStr);
        }catch (Exception e) {
        	e.printStackTrace();
        }
        return date;
    }

	public static int countDays(Date date1, Date date2) {
		// Counts calendar days between the two dates whatever their order, so the result is never
		// negative.
		GregorianCalendar gc1 = new GregorianCalendar();
		GregorianCalendar gc2 = new GregorianCalendar();
		gc1.setTime(date1);
		gc2.setTime(date2);
		return getDays(gc1, gc2);
	}

	static int getDays(GregorianCalendar g1, GregorianCalendar g2) {
		int elapsed = 0;
		GregorianCalendar gc1, gc2;

		// Works on clones so the callers' calendars stay unchanged, and orders them so gc1 is the
		// earlier one.
		if (g2.after(g1)) {
			gc2 = (GregorianCalendar) g2.clone();
			gc1 = (GregorianCalendar) g1.clone();
		} else {
			gc2 = (GregorianCalendar) g1.clone();
			gc1 = (GregorianCalendar) g2.clone();
		}

		// Both calendars are cut to midnight so the loop counts day boundaries, not 24-hour spans.
		gc1.clear(Calendar.MILLISECOND);
		gc1.clear(Calendar.SECOND);
		gc1.clear(Calendar.MINUTE);
		gc1.set(Calendar.HOUR_OF_DAY, 0);
		gc2.clear(Calendar.MILLISECOND);
		gc2.clear(Calendar.SECOND);
		gc2.clear(Calendar.MINUTE);
		gc2.set(Calendar.HOUR_OF_DAY, 0);

		// Steps the earlier day forward one day at a time, so the cost grows with the gap; 23:00
		// on one day and 01:00 the next give 1.
		while (gc1.before(gc2)) {
			gc1.add(Calendar.DATE, 1);
			elapsed++;
		}
		return elapsed;
	}

	/**
	 * 取日期的范围
	 *
	 * @param dateFirst  起始日期
	 * @param dateSecond 截止日期
	 * @return 范围内日期的集合
	 */
	public static ArrayList<String> getRangeDate(String dateFirst,
												 String dateSecond) {
		// Half-open range: the first date is included and the second excluded; days 1 and 4 of a
		// month give the texts for days 1, 2 and 3. Equal dates, or a start after the end, give an
		// empty list, and a parse failure is logged and returns the list while it is still empty.
		SimpleDateFormat dateFormat = new SimpleDateFormat(DEFAULT_DATE_FORMAT);
		ArrayList<String>  dateList = new ArrayList<String>();
		try {

			Date dateOne = dateFormat.parse(dateFirst);
			Date dateTwo = dateFormat.parse(dateSecond);

			Calendar calendar = Calendar.getInstance();
			calendar.setTime(dateOne);

			while (calendar.getTime().before(dateTwo))
			{

				dateList.add(dateFormat.format(calendar.getTime()));

				calendar.add(Calendar.DATE, 1);
			}

		}
		catch (Exception exception)
		{
			exception.printStackTrace();
		}
		return dateList;
	}


	/**
	 * 获取明天的日期(yyyy.MM.dd)
	 * @return
	 */
	public static String getTomorrow() {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(new Date());
		// Tomorrow at the current clock time; DAY_OF_MONTH carries over month and year ends.
		calendar.add(Calendar.DAY_OF_MONTH, 1);
		return TimeUtil.getFormatDateStr(calendar.getTime(), "yyyy.MM.dd");
	}

	/**
	 * 获取明天的日期
	 * @return
	 */
	public static Date getTomorrowDate() {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(new Date());
		calendar.add(Calendar.DAY_OF_MONTH, 1);
		return calendar.getTime();
	}

	/**
	 *
	 * @param date 日期
	 * @param days 增加的天数
	 * @return  返回指定日期加上增加的天数(负数为减去) 的日期 yyyy-MM-dd
	 */
	public static String getTodayAddedDaysDate(Date date,int days) {
		Calendar calendar = new GregorianCalendar();
		calendar.setTime(date);
		calendar.add(Calendar.DATE, days);  //整数往后推,负数往前移动
		Date time = calendar.getTime();
		// Writes the shifted date as full text and passes it to getDate(String), which parses it
		// back and keeps only yyyy-MM-dd.
		return  getDate(getDatetime(time.getTime()));
	}


	/**
	 * 获取日
	 */
	public static String getDay(String date) {
		String s = "";
		if (TextUtils.isEmpty(date)) {
			// do nothing
		} else {
			Date date1 = DateUtil.getDateF(date);
			// Input is yyyy-MM-dd read by getDateF; the output is the two-digit day of month.
			SimpleDateFormat sdf = new SimpleDateFormat(DEFAULT_SIMPLE_DAY_FORMAT);
			s = sdf.format(date1);
		}
		return s;
	}

	/**
	 * 获取本月有多少天
	 *
	 * @return
	 */
	public static int getCurrentMonthDays() {
		Calendar cal = Calendar.getInstance(Locale.CHINA);
		// getActualMaximum gives 28 to 31 for the current month, for example 29 for February of a
		// leap year.
		int day = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
		return day;
	}

	/**
	 * 获取今天日期
	 * @return
	 */
	public static String getCurrentDay() {
		Date date = new Date();
		// Today as MM.dd, the same form getNextDay and getFormatCheckDay produce.
		SimpleDateFormat sdf = new SimpleDateFormat(DEFAULT_SIMPLE_DATE_FORMAT1);
		return sdf.format(date);
	}

	/**
	 * 获取明天日期
	 * @return
	 */
	public static String getNextDay() {
		Date date = DateUtil.getTomorrowDate();
		// Tomorrow at the current clock time, written as MM.dd.
		SimpleDateFormat sdf = new SimpleDateFormat(DEFAULT_SIMPLE_DATE_FORMAT1);
		return sdf.format(date);
	}

	/**
	 * 日期显示格式
	 * @param date
	 */
	public static String getFormatCheckDay(Date date) {
		SimpleDateFormat sdf = new SimpleDateFormat(DEFAULT_SIMPLE_DATE_FORMAT1);
		return sdf.format(date);
	}

	/**
	 * 日期显示格式
	 * @param date,formatStr
	 */
	public static String getFormatDate(Date date,String formatStr) {
		// The pattern comes from the caller, so this gives any layout SimpleDateFormat supports.
		SimpleDateFormat sdf = new SimpleDateFormat(formatStr);
		return sdf.format(date);
	}

	/**
	 * 判断日期是否在指定月份
	 *
	 * @param month
	 */
	public static boolean isSameMonth(int month,Date date) {
		SimpleDateFormat sdf = new SimpleDateFormat(DEFAULT_SIMPLE_MONTH_FORMAT);
		// The month is written as two digits and parsed back, so month is 1-based: 3 matches every
		// date in March.
		String monthStr = sdf.format(date);
		return  !TextUtils.isEmpty(monthStr) && month == Integer.parseInt(monthStr);
	}

	/**
	 * 获取相对今天的描述：明天、今天，否则返回星期
	 *
	 * @param context
	 * @param date
	 * @return
	 */
	public static String getRelativeDateStart(Context context, Date date) {
		int intervalDays = getIntervalDaysFromNow(date);

		// A negative gap means the future: -1 gives 明天 and 0 gives 今天; any other gap, past dates
		// included, falls back to getWeek1's weekday label. String.format with no arguments
		// returns the literal unchanged.
		return intervalDays == -1 ? String
				.format("明天") : intervalDays == 0 ? String
				.format("今天") : getWeek1(context,DateUtil.getStringOfDate(date));
	}

	/**
	 * 获取相对今天的描述：后天、明天，否则返回星期
	 *
	 * @param context
	 * @param date
	 * @return
	 */
	public static String getRelativeDateEnd(Context context, Date date) {
		int intervalDays = getIntervalDaysFromNow(date);

		// -2 gives 后天 and -1 gives 明天; every other gap, today included, gets getWeek's weekday
		// label.
		return intervalDays == -2 ? String
				.format("后天") : intervalDays == -1 ? String
				.format("明天") : getWeek(context,DateUtil.getStringOfDate(date));
	}

	/* The tenant and landlord screens' date helpers (they once had a DateUtil of their own). */

	private static String format(Date date, String pattern) {
		// A null date gives an empty string; the Chinese locale is fixed whatever the device
		// default is.
		return date == null ? "" : new SimpleDateFormat(pattern, Locale.CHINA).format(date);
	}

	/** Calendar field of a "yyyy-MM-dd[ HH:mm]" text, or -1 when it is no such date. */
	private static int field(String date, int field) {
		Date d = null;
		if (date != null) {
			// Text longer than ten characters is read as yyyy-MM-dd HH:mm, and shorter text as
			// yyyy-MM-dd; text with seconds still parses, because the trailing :ss is ignored.
			d = date.length() > 10 ? parseDatetime2(date) : getDateF(date);
		}
		if (d == null) {
			return -1;
		}
		Calendar c = Calendar.getInstance();
		c.setTime(d);
		// Fields come from the default-zone calendar, so MONTH is 0-based here.
		return c.get(field);
	}

	/** Today as "yyyy-MM-dd". */
	public static String getCurrentDate() {
		return format(new Date(), DEFAULT_DATE_FORMAT);
	}

	/** "yyyy-MM-dd HH:mm:ss". */
	public static String getDateHMS(Date date) {
		return format(date, DEFAULT_DATETIME_FORMAT);
	}

	/** "yyyy-MM-dd HH:mm:ss" too, for the contract dates. */
	public static String getStringOfDateAll(Date date) {
		return format(date, DEFAULT_DATETIME_FORMAT);
	}

	/** The month of the date as the calendar titles show it, "yyyy年MM月". */
	public static String getStringOfDateCal(Date date) {
		return format(date, DEFAULT_SIMPLE_YEAR_FORMAT_CN);
	}

	/** "MM月dd日". */
	public static String getStringOfDate2(Date date) {
		return format(date, DEFAULT_SIMPLE_DATE_FORMAT_CN);
	}

	/** A time in milliseconds as "yyyy-MM-dd HH:mm". */
	public static String getTimeFormLong(long time) {
		return format(new Date(time), DEFAULT_DATETIME_FORMAT_TO);
	}

	/** Parses "yyyy-MM-dd HH:mm"; null when the text is no such time. */
	public static Date parseDatetime2(String d) {
		try {
			// A null d makes parse throw NullPointerException, which is caught and handled like a
			// parse failure.
			return new SimpleDateFormat(DEFAULT_DATETIME_FORMAT_TO, Locale.CHINA).parse(d);
		} catch (ParseException e) {
			return null;
		} catch (NullPointerException e) {
			return null;
		}
	}

	public static int getYear(String date) {
		// Gives -1 for null or unparsable text.
		return field(date, Calendar.YEAR);
	}

	/** The month, 1 to 12. */
	public static int getMonth(String date) {
		int month = field(date, Calendar.MONTH);
		// Keeps the -1 marker as it is and shifts only real months from 0-11 to 1-12.
		return month < 0 ? month : month + 1;
	}

	public static int getDayTo(String date) {
		// Day of month 1 to 31, or -1 for text that is not a date.
		return field(date, Calendar.DAY_OF_MONTH);
	}

	public static int getHourTo(String date) {
		// A date-only text parses to midnight, so it gives hour 0, not -1.
		return field(date, Calendar.HOUR_OF_DAY);
	}

	public static int getMinuteTo(String date) {
		// A date-only text gives minute 0.
		return field(date, Calendar.MINUTE);
	}

	/** Compares the instants (compareDate compares days): 1, -1 or 0 when equal. */
	public static int compareDate1(Date d1, Date d2) {
		long t1 = d1.getTime();
		long t2 = d2.getTime();
		return t1 > t2 ? 1 : t1 < t2 ? -1 : 0;
	}

	/**
	 * True when the hour of now lies in [startHour, endHour); a window past midnight (23 to 7)
	 * wraps round.
	 */
	public static boolean isInTime(int startHour, int endHour) {
		int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
		// Example for a window from 23 to 7 at hour 2: 2 >= 23 is false but 2 < 7 is true, so the
		// result is true. Equal start and end hours give an empty window in the first branch.
		if (startHour <= endHour) {
			return hour >= startHour && hour < endHour;
		}
		return hour >= startHour || hour < endHour;
	}
}
