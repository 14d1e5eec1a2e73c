/*
 * Converts between epoch timestamps, date strings and Calendar values across three zones: the
 * device default zone, fixed GMT+8, and UTC (named "Etc/GMT", "GMT+0" or "GMT0"). Some methods
 * take seconds and multiply by 1000, while others take milliseconds. Most methods build a new
 * SimpleDateFormat on each call. One group shares three static formatters that the static block
 * sets up, two pinned to UTC and one left in the default zone. Several methods move a timestamp by
 * a zone offset so that a wall-clock reading from one zone is read again in another. Parse
 * failures are swallowed and replaced by a per-method fallback: 0, the current time, null or the
 * input string.
 */
package com.ralnoto.sdk.tools;

import android.text.TextUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DatetimeUtils {
	public final static String		DATETIME_FORMAT1 = "yyyy年MM月dd日HH时mm分ss秒";
	/**
	 * Pattern backing the shared utcSecondsFormat below.
	 */
	public final static String		DATETIME_FORMAT2 = "yyyy-MM-dd HH:mm:ss";

	/**
	 * Takes milliseconds and gives the calendar day as seen in GMT+8, whatever the device zone; an
	 * input of 0 lands at 08:00 of the epoch day there.
	 */
	public static String getRecDateFormat(long currentTimeMillis) {
		Date date = new Date(currentTimeMillis);
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
		format.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
		return format.format(date);
	}

	/**
	 * 将时间戳按东八区格式化后，再按本地时区解析成毫秒值
	 * */
	public static long formatUCloudRecTime(long uCloudTimeStamp){
		// Wall-clock text in GMT+8; the parser below has no zone set, so the text is read in the
		// device zone. With a UTC device, input 0 becomes "08:00:00" text and returns 28800000.
		String recDateFormat = getRecDateFormat2(uCloudTimeStamp);
		long milliSec = 0;
		if (!TextUtils.isEmpty(recDateFormat)){
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
			try {
				Date date = simpleDateFormat.parse(recDateFormat);
				milliSec = date.getTime();
			} catch (Exception e) {
			}
		}
		// Stays 0 when the text is empty or parsing throws.
		return milliSec;

	}

	/**Date 转字符串*/
	public static String getRecDateFormat2(long currentTimeMillis) {
		Date date = new Date(currentTimeMillis);
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
		format.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
		return format.format(date);
	}

	/**
	 * 将形如'yyyy-MM-dd HH:mm:ss'格式的字符串按当前时区转成毫秒值，解析失败时返回当前时间
	 * @param str
	 * @return
	 */
	public static long getStringToTimestamp(String str) {

		// No zone is set, so the text is read in the device default zone.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// Fallback: if parsing fails, the time of this call is returned instead of an error value.
		Date date = new Date();
		try {
			date = format.parse(str);

		} catch (ParseException e) {
		}
		return date.getTime();
	}



	/**
	 * Takes seconds, not milliseconds, hence the *1000 below; the output is in the device zone.
	 */
	public static String getOrderDate(long date){
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date curDate = new Date(date*1000);
		Calendar calendar = Calendar.getInstance();
		// Passing through Calendar keeps the same instant, so the output equals formatting curDate
		// directly.
		calendar.setTime(curDate);//把当前时间赋给日历
		String str=formatter.format(calendar.getTime());
		return str;
	}

	/**
	 * Same seconds-based conversion as getOrderDate, but with slashes as separators.
	 */
	public static String getPlanEffectDate(long date){
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
		Date curDate = new Date(date*1000);
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(curDate);//把当前时间赋给日历
		String str=formatter.format(calendar.getTime());
		return str;
	}

	/**
	 * Seconds to a device-zone day string; getIntervalDayNew uses it for logging.
	 */
	public static String getUcloudDate(long date){
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		Date curDate = new Date(date*1000);
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(curDate);//把当前时间赋给日历
		String str=formatter.format(calendar.getTime());
		return str;
	}

	/**
	 * Unlike getOrderDate, this overload takes milliseconds.
	 */
	public static String getAlarmDate(long date){
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date curDate = new Date(date);
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(curDate);//把当前时间赋给日历
		String str=formatter.format(calendar.getTime());
		return str;
	}

	/**
	 * Compact day key in the device zone, no separators.
	 */
	public static String getAlarmDate(Date date){
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
		String str=formatter.format(date);
		return str;
	}

	public static String formatAlarmDate(long date){
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date curDate = new Date(date);
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(curDate);//把当前时间赋给日历
		String str=formatter.format(calendar.getTime());
		return str;
	}

	/**
	 * Reformats compact "yyyyMMddHHmmss" text into dashed form in the device zone. On a parse
	 * failure it hands back the input unchanged.
	 */
	public static String formatAlarmDate(String date){
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
		SimpleDateFormat formatter1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date curDate = null;
		try {
			curDate = formatter.parse(date);
			String str=formatter1.format(curDate);
			return str;
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date;
	}


	/**
	 * 将GMT+8的yyyy-MM-dd HH:mm:ss类型的字符串转换成当前时区的yyyy-MM-dd HH:mm:ss类型的字符串
	 * @param date
	 * @return
	 */
	public static String changeAlarmDate(String date){
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// Input is read as GMT+8; getOrderDate then writes it out in the device zone. With a UTC
		// device, "08:00:00" becomes "00:00:00" of the same day.
		formatter.setTimeZone(TimeZone.getTimeZone("GMT+8"));
		Date curDate = null;
		try {
			curDate = formatter.parse(date);
		} catch (ParseException e) {
			e.printStackTrace();
			return date;
		}
		// Converted to seconds because getOrderDate multiplies by 1000; the pattern has no
		// milliseconds, so nothing is lost.
		long l = curDate.getTime() / 1000;
		return getOrderDate(l);
	}

	/**
	 * 将GMT+8的yyyy-MM-dd HH:mm:ss类型的字符串转换成当前时区的yyyy-MM-dd HH:mm:ss类型的字符串
	 * @param date
	 * @return
	 */
	public static String changeServerDate(String date){
		// Same body as changeAlarmDate: GMT+8 text in, device-zone text out, input returned on
		// failure.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		formatter.setTimeZone(TimeZone.getTimeZone("GMT+8"));
		Date curDate = null;
		try {
			curDate = formatter.parse(date);
		} catch (ParseException e) {
			e.printStackTrace();
			return date;
		}
		long l = curDate.getTime() / 1000;
		return getOrderDate(l);
	}

	/**
	 * 将GMT+8的yyyy-MM-dd HH:mm:ss类型的字符串转换成秒值
	 * @param date
	 * @return
	 */
	public static long changeServerDate_2(String date){
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		formatter.setTimeZone(TimeZone.getTimeZone("GMT+8"));
		Date curDate = null;
		try {
			curDate = formatter.parse(date);
		} catch (ParseException e) {
			e.printStackTrace();
			return 0;
		}
		return curDate.getTime() / 1000;
	}

	/**
	 * 将yyyy-MM-dd HH:mm:ss类型的字符串按GMT+0解析成毫秒值，解析失败返回0
	 * @param date
	 * @return
	 */
	public static long changeServerTimestamp(String date){
		// Text is read as UTC and the result is in milliseconds.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		formatter.setTimeZone(TimeZone.getTimeZone("GMT+0"));
		Date curDate = null;
		try {
			curDate = formatter.parse(date);
			return curDate.getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return 0;
	}

	public static String changeDate(String date){
		// Parses in the device zone and getOrderDate formats in the same zone, so valid text comes
		// back normalized. Because getStringToDate falls back to the current time, unparsable text
		// yields the current time.
		long ts = getStringToDate(date, "yyyy-MM-dd HH:mm:ss");
		LogUtils.i("timeZoneTest", "ts: " + ts);
		return getOrderDate(ts / 1000);
	}

	/**
	 * 将东八区的时间字符串转换成当前时区的时间字符串
	 * @param strDate
	 */
	public static String changeTimeZone(String strDate) {
		// Both parsing and formatting use the device zone; only the raw-offset shift between them
		// changes the text.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			Date gmt8Date = format.parse(strDate);
			TimeZone time1 = TimeZone.getTimeZone("GMT+8");
			TimeZone time2 = TimeZone.getDefault();
			if (gmt8Date != null) {
				// Raw offsets leave out daylight saving. For a UTC device this is 28800000, so the
				// output reads 8 hours earlier than the input.
				int rawOffset = time1.getRawOffset() - time2.getRawOffset();
				long currentTimeMillis1 = gmt8Date.getTime() - rawOffset;
				Date date = new Date(currentTimeMillis1);
				return format.format(date);
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// Reached only when parsing throws.
		return null;
	}

	/**
	 *将当前时区转换成零时区
	 * @param timeMillis
	 */
	public static long changeTimeZone(long timeMillis) {
		TimeZone time1 = TimeZone.getTimeZone("Etc/GMT");
		TimeZone time2 = TimeZone.getDefault();
		// Etc/GMT has a raw offset of 0, so this adds the device raw offset: a GMT+8 device gets
		// timeMillis + 28800000.
		return timeMillis - (time1.getRawOffset() - time2.getRawOffset());
	}

	public static int getYearByTimeStamp(long timeStamp) {
		// Relies on timeStampToDate's fixed "yyyy-MM-dd HH:mm:ss" layout; a year that is not four
		// digits would shift these slices.
		return Integer.parseInt(timeStampToDate(timeStamp).substring(0, 4)); //0至4位为年
	}

	public static int getMonthByTimeStamp(long timeStamp) {
		return Integer.parseInt(timeStampToDate(timeStamp).substring(5, 7)); //5,6位为月
	}

	public static int getDayByTimeStamp(long timeStamp) {
		return Integer.parseInt(timeStampToDate(timeStamp).substring(8, 10)); //8,9位为日
	}

	// 根据一个unix时间戳，转成Date类型的字符串
	public static String timeStampToDate(long timeStamp) {
		String date = "";
		Date d = new Date(timeStamp);
		SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		date = sf.format(d);
		return date;
	}

	// 根据一个unix时间戳，转成Date类型的字符串
	public static String timeToDateStr(long timeStamp) {
		String date = "";
		Date d = new Date(timeStamp);
		SimpleDateFormat sf = new SimpleDateFormat("yyyyMMddHHmmss");
		date = sf.format(d);
		return date;
	}



	// 根据一个unix时间戳，转成Date类型的字符串
	public static String getDateByTimestamp(long timeStamp) {
		String date = null;
		Date d = new Date(timeStamp);
		SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
		date = sf.format(d);
		return date;
	}

	/**
	 * 获取当天开始的时间戳
	 * */
	public static long getTodayStartTimestamp(long timestamp){
		// Clears the time fields in the device zone, which gives local midnight of the timestamp's
		// day.
		Calendar instance = Calendar.getInstance();
		instance.setTime(new Date(timestamp));
		instance.set(Calendar.HOUR_OF_DAY,0);
		instance.set(Calendar.MINUTE,0);
		instance.set(Calendar.SECOND,0);
		instance.set(Calendar.MILLISECOND,0);
		return instance.getTimeInMillis();
	}

	/**
	 * 获取到当天的零点的时间戳（设备的时区 - 不统一）
	 * */
	public static long getDayStartTimeZone(long timeStamp){
		// Same computation as getTodayStartTimestamp.
		Calendar instance = Calendar.getInstance();
		instance.setTime(new Date(timeStamp));
		instance.set(Calendar.HOUR_OF_DAY,0);
		instance.set(Calendar.MINUTE,0);
		instance.set(Calendar.SECOND,0);
		instance.set(Calendar.MILLISECOND,0);
		return instance.getTimeInMillis();
	}

	/**
	 * 按0时区格式化后再解析，得到精确到秒的时间戳
	 * */
	public static long getZeroTimeZoneTS(long timeStamp){
		// Formats and then parses in the same zone, so the only effect is dropping milliseconds:
		// 1234 becomes 1000.
		SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		format1.setTimeZone(TimeZone.getTimeZone("GMT+0"));
		Date date1 = new Date(timeStamp);
		Date parse = null;
		try {
			parse = format1.parse(format1.format(date1));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// parse stays null if the parse above threw.
		return parse.getTime();
	}

	/**
	 *  根据datetime（零时区）生成对应的时间戳
	 * @param year
	 * @param month
	 * @param day
	 * @param hour
	 * @param minute
	 * @param second
	 * @return
	 */
	public static long timestampFromDatetime(short year, short month, short day, short hour, short minute, short second){
		StringBuilder sb = new StringBuilder();
		// Parts are joined without zero padding, for example "h:m:s" as "3:4:5". The shared
		// formatter's lenient parse still accepts them, in UTC; month is the 1-based calendar
		// month.
		String date_s = sb.append(year).append("-").append(month)
				.append("-").append(day).append(" ").append(hour).append(":").append(minute).append(":").append(second).toString();
		long timestamp_t = 0;
		try {
			Date date = utcSecondsFormat.parse(date_s);
			timestamp_t = date.getTime();
		} catch (Exception e) {
		}
		// Stays 0 when parsing fails.
		return timestamp_t;
	}

	public static String timestampToDate(long timestamp){
		Date date = new Date(timestamp);
		// Formats in UTC through the shared formatter, so milliseconds are dropped.
		return utcSecondsFormat.format(date);
	}

	public static long date2Timestamp(String dateStr, String pattern){
		// Device zone and Chinese locale; 0 on failure, with the trace printed.
		DateFormat df = new SimpleDateFormat(pattern, Locale.CHINA);
		long timestamp = 0;
		try {
			timestamp = df.parse(dateStr).getTime();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return timestamp;
	}

	/**
	 * Same result as timestampToDate(long).
	 */
	public static String stampToDate(long timeStamp){
		Date date = new Date(timeStamp);
		return utcSecondsFormat.format(date);
	}

	public static long dateToTimestampLong(String date){
		long timestamp = 0;
		try {
			// UTC parse; 0 on failure.
			Date d = utcSecondsFormat.parse(date);
			timestamp = d.getTime();
		} catch (Exception e) {}
		return timestamp;
	}

	public static String dateToTimestamp(String date){
		String timestamp = null;
		try {
			Date d = utcSecondsFormat.parse(date);
			// Milliseconds returned as a decimal string, or null when parsing fails.
			timestamp = String.valueOf(d.getTime());
		} catch (Exception e) {}
		return timestamp;
	}


	/**
	 * Shared formatter pinned to UTC by the static block; every method that uses it reads and
	 * writes the same instance and its internal calendar.
	 */
	public static final SimpleDateFormat  utcSecondsFormat = new SimpleDateFormat(DATETIME_FORMAT2);
	public static final SimpleDateFormat utcMillisFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
	/**
	 * No zone is set, so it uses whatever default zone was current when the class was initialized.
	 */
	public static final SimpleDateFormat localMillisFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");

	static {
		// These static fields come before this block in the source and are initialized first, so
		// setting their zones here is valid.
		utcSecondsFormat.setTimeZone(TimeZone.getTimeZone("Etc/GMT"));

		utcMillisFormat.setTimeZone(TimeZone.getTimeZone("Etc/GMT"));
	}

	public static Calendar dateFromtimestamp(long timestamp){
		// Values of 1000 ms or less return null instead of a calendar.
		if(timestamp <= 1000){
			return null;
		}
		Date date = new Date(timestamp);
		// Formatting moves the formatter's own calendar to this instant, and that shared calendar
		// object is what gets returned. Any later use of utcSecondsFormat moves it again.
		utcSecondsFormat.format(date);
		return utcSecondsFormat.getCalendar();
	}

	public static Calendar dateFromTimestampMs(long timestamp){
		if(timestamp <= 1000){
			return null;
		}
		Date date = new Date(timestamp);
		utcMillisFormat.format(date);
		// Same shared-calendar return, from the UTC millisecond formatter.
		return utcMillisFormat.getCalendar();
	}


	public static Calendar dateFromtimestampWithZone(long timestamp){
		if(timestamp <= 1000){
			return null;
		}
		Date date = new Date(timestamp);
		// Same as dateFromTimestampMsWithZone: the shared calendar of the default-zone formatter.
		localMillisFormat.format(date);
		return localMillisFormat.getCalendar();
	}


	public static Calendar dateFromTimestampMsWithZone(long timestamp){
		if(timestamp <= 1000){
			return null;
		}
		Date date = new Date(timestamp);
		localMillisFormat.format(date);
		return localMillisFormat.getCalendar();
	}


	public static long timestampOfCuurentZoneFromTimestamp(long timestamp){
		Date date = new Date(timestamp);
		// The UTC wall-clock text is read back as local time, moving the instant by the local
		// offset. On a GMT+8 device, 0 gives -28800000.
		String s = utcMillisFormat.format(date);

		try {
			Date d =  localMillisFormat.parse(s);
			return d.getTime();
		} catch (Exception e) {

		}
		return 0;
	}

	public static String timestampToDateAsCurrentZone(long timestamp){
		Date date = new Date(timestamp);
		// Formats in UTC through utcMillisFormat, with milliseconds.
		return utcMillisFormat.format(date);
	}

	/**
	 * 获取当前默认时区的偏移（小时分钟），如 -1200、0000、0800
	 * **/
	public static String getCustomTimeZone(){
		TimeZone tz = TimeZone.getDefault();
		int rawOffset = tz.getRawOffset();
		// Integer division truncates toward zero, so for negative offsets both hour and min come
		// out negative: -3:30 gives hour -3, min -30, tt -330.
		int hour = rawOffset / (1000 * 60 * 60);
		int min = (rawOffset - (1000 * 60 * 60 * hour)) / (1000 * 60);
		final int tt = hour * 100 + min;
		String value = String.valueOf(tt);

		// Pads to four digits after the sign: -330 becomes "-0330", -30 becomes "-0030", and -1200
		// stays as it is.
		if(tt < 0){
			if(value.length() < 4){
				value = value.replace("-","-00");
			}else {
				if(value.length() < 5){
					value = value.replace("-","-0");
				}
			}
		}else{
			if(tt == 0){
				value = "0000";
			}else{
				// Positive values: 30 becomes "0030", 530 becomes "0530", 800 becomes "0800", and
				// 1400 stays. Raw offset only, so daylight saving is not counted.
				if(value.length() < 3){
					value = "00".concat(value);
				}else {
					if(value.length() < 4){
						value = "0".concat(value);
					}
				}
			}
		}

		return value;
	}

	/**
	 * 获取当前默认时区的偏移（小时 * 100 + 分钟）
	 * **/
	public static int getCustomTimeZone2(){
		TimeZone tz = TimeZone.getDefault();
		int rawOffset = tz.getRawOffset();
		int hour = rawOffset / (1000 * 60 * 60);
		int min = (rawOffset - (1000 * 60 * 60 * hour)) / (1000 * 60);
		// The same hour*100+min value as getCustomTimeZone, as an int, so -3:30 gives -330.
		return hour * 100 + min;
	}

	public static String getDateByCurrentTiem(long timestamp){
		// Device-zone day with manual zero padding; isTodayDate compares these strings.
		Calendar instance = Calendar.getInstance();
		instance.setTime(new Date(timestamp));
		String  date = instance.get(Calendar.YEAR) + "-";
		int i = instance.get(Calendar.MONTH) + 1;
		date += String.valueOf(i < 10 ? "0" + i : i) + "-";

		i = instance.get(Calendar.DAY_OF_MONTH);
		date += String.valueOf(i < 10 ? "0" + i : i);

		return date;
	}

	/**
	 * 返回时间格式的时间
	 * */
	public static String getDateByCurrentTime(long timestamp){
		Calendar instance = Calendar.getInstance();
		// Same output shape as getDateByCurrentTiem, but the fields are read in UTC.
		instance.setTimeZone(TimeZone.getTimeZone("Etc/GMT"));
		instance.setTime(new Date(timestamp));

		String  date = instance.get(Calendar.YEAR) + "-";
		int i = instance.get(Calendar.MONTH) + 1;
		date += String.valueOf(i < 10 ? "0" + i : i) + "-";

		i = instance.get(Calendar.DAY_OF_MONTH);
		date += String.valueOf(i < 10 ? "0" + i : i);

		return date;
	}

	/**
	 * 获取当前时间的字符串 yyyy-MM-dd HH:mm:ss
	 * */
	public static String getStrTimeWhenLANLogin(){
		// Current time in the device zone, each field padded to two digits.
		Calendar cal = Calendar.getInstance();
		int year = cal.get(Calendar.YEAR);
		int month = cal.get(Calendar.MONTH) + 1;
		int day = cal.get(Calendar.DAY_OF_MONTH);
		int hour = cal.get(Calendar.HOUR_OF_DAY);
		int minute = cal.get(Calendar.MINUTE);
		int second = cal.get(Calendar.SECOND);
		return new StringBuilder().append(year).append("-")
				.append(month < 10 ? "0" + month : String.valueOf(month)).append("-")
				.append(day < 10 ? "0" + day : String.valueOf(day)).append(" ")
				.append(hour < 10 ? "0" + hour : String.valueOf(hour)).append(":")
				.append(minute < 10 ? "0" + minute : String.valueOf(minute)).append(":")
				.append(second < 10 ? "0" + second : String.valueOf(second)).toString();
	}


	/**
	 * 获取当前的时间戳  但是去掉小时  分钟  秒 基准为 13位的时间戳
	 * @return
	 */
	public static long getCurrentDayBeginTime() {

		// Local midnight of the current day in the device zone.
		Calendar cal = Calendar.getInstance();
		cal.set(Calendar.HOUR_OF_DAY, 0);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND,0);
		Date date = cal.getTime();
		long time = date.getTime();
		return time;
	}


	/**
	 * 获取当前一天的结束时间  基准为 13位的时间戳
	 * @return
	 */
	public static long getCurrentDayEndTime() {

		Calendar cal = Calendar.getInstance();
		// Last millisecond of the current local day, 23:59:59.999.
		cal.set(Calendar.HOUR_OF_DAY, 23);
		cal.set(Calendar.MINUTE, 59);
		cal.set(Calendar.SECOND, 59);
		cal.set(Calendar.MILLISECOND,999);
		Date date = cal.getTime();
		long time = date.getTime();
		return  time;
	}

	/**
	 * 计算时间间隔
	 * */
	public static int getIntervalDay(long starTime, long endTime){
		LogUtils.i("TEST_log","run: getInervalDay -> startTime: " + starTime
				+ ", endTime: " + endTime);
		// Picks the unit by digit count: 10 digits means seconds, 13 means milliseconds. Both
		// 1000000000 and 1000172800 have 10 digits, so the result is 172800/86400 = 2.
		if(String.valueOf(starTime).length() == 10 && String.valueOf(endTime).length() == 10){//时间戳为10位
			long l = Math.abs(endTime - starTime) / 86400L;
			return (int)l;
		}else {
			if (String.valueOf(starTime).length() == 13 && String.valueOf(endTime).length() == 13) {//时间戳为13位
				long l = Math.abs(endTime - starTime) / 86400000L;
				return (int) l;
			} else {
				// Mixed case: the non-13-digit side is treated as seconds and scaled by 1000,
				// whatever its length.
				if (String.valueOf(starTime).length() == 13 && String.valueOf(endTime).length() != 13) {//starTime为13 endTime为10位
					long l = Math.abs(endTime * 1000 - starTime) / 86400000L;
					return (int) l;
				} else {
					if (String.valueOf(starTime).length() != 13 && String.valueOf(endTime).length() == 13) {//startTime为10 endTime为13位
						long l = Math.abs(endTime - starTime * 1000) / 86400000L;
						return (int) l;
					}
				}
			}
		}
		// Reached when neither value has 13 digits and they are not both 10 digits, for example
		// when a value is 0.
		return 0;
	}

	/**
	 * 计算时间间隔
	 * */
	public static int getIntervalDayNew(long starTime, long endTime){
		LogUtils.i("TEST_log","run: getInervalDay -> startTime: "
				+ starTime + " - " + getUcloudDate(starTime) + ", endTime: " + endTime + " - "
				+ getUcloudDate(endTime) + ", (endTime - startTime) = " + (endTime - starTime));
		// Treats both values as seconds and rounds up, keeping the sign: a gap of 86401 gives 2,
		// and any negative gap smaller than one day gives 0.
		return (int)(Math.ceil(((double) endTime - starTime) / (double) (86400)));
	}

	/**
	 * 按默认时区与零时区的偏移修正时间戳
	 * */
	public static long formatTimestampTimeZone(long uCloudTimeStamp){
		TimeZone tz1 = TimeZone.getTimeZone("GMT+0");
		TimeZone tz2 = TimeZone.getDefault();
		// GMT+0 has a raw offset of 0, so this adds the device raw offset, which matches
		// changeTimeZone(long).
		int offsets = tz1.getRawOffset() - tz2.getRawOffset();
		Date date2 = new Date(uCloudTimeStamp - offsets);
		return date2.getTime();
	}

	/**
	 * 按给定格式将日期字符串转为毫秒时间戳，解析失败时返回当前时间
	 * @param pattern yyyy，MM,dd,HH,mm,ss
	 */
	public static long getStringToDate(String dateString, String pattern) {
		DateFormat dateFormat = new SimpleDateFormat(pattern);
		// Fallback: on a parse failure the time of this call is returned.
		Date date = new Date();
		try {
			date = dateFormat.parse(dateString);
		} catch (ParseException e) {
		}
		return date.getTime();
	}

	/**
	 * 年月格式化
	 */
	public static String getYearDateFormat(long currentTimeMillis) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM");
		// The long is boxed and DateFormat treats a Number as epoch milliseconds; the output uses
		// the device zone.
		return format.format(currentTimeMillis);
	}

	/**
	 * 判断是否是当日
	 */
	public static boolean isTodayDate(long date) {
		boolean flg = false;
		// Non-positive input is never counted as today.
		if (date > 0) {
			String dateStr = getDateByCurrentTiem(System.currentTimeMillis());
			flg = getDateByCurrentTiem(date).equals(dateStr);
		}
		return flg;
	}

	/***
	 * 按照自定义时间格式,格式化长整型格式时间戳
	 * yyyy MM dd HH mm ss::2013 08 12 12 15 20
	 * yyyy/MM/dd HH:mm::2013/08/12 12:15
	 * yyyy-MM-dd::2013-08-12
	 *
	 */
	public static String formatTimestampToDate(String pattern, long timeStamp) {
		SimpleDateFormat sdf = new SimpleDateFormat(pattern);
		return sdf.format(new Date(timeStamp));
	}

	public static long getCheckTimeStamp(long timeStamp){
		SimpleDateFormat sdf_1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

		Date date1 = new Date(timeStamp);

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

		// The first formatter keeps the device zone and this one is UTC, so the round trip shifts
		// by the local offset and drops milliseconds. On a GMT+8 device, 28800000 gives 0.
		sdf.setTimeZone(TimeZone.getTimeZone("GMT0"));

		String sd2 = sdf.format(date1);

		Date date_2 = null;
		try {
			date_2 = sdf_1.parse(sd2);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		LogUtils.i("getCheckTimeStampTest", "当前时区拿到的时间戳：" + timeStamp
				+ "转换后的零时区时间戳：" + date_2.getTime());

		return date_2.getTime();
	}

	public static String formatAlarmDateWithZone(long timestamp){
		SimpleDateFormat sdf_0 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

		// UTC text is parsed and then formatted again with the same default-zone formatter; for
		// ordinary local times the final string equals this UTC text.
		sdf_0.setTimeZone(TimeZone.getTimeZone("GMT0"));
		String dateText = sdf_0.format(new Date(timestamp));

		Date date = null;
		try {
			date = sdf.parse(dateText);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		Date date1 = new Date(date.getTime());
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date1);//把当前时间赋给日历
		String str=sdf.format(calendar.getTime());
		return str;
	}

	/**
	 * 返回毫秒数
	 * @param dateStr
	 * @param pattern
	 * @return
	 */
	public static long formatRecSegmentTime(String pattern, String dateStr){
		// Empty text returns 0, and so does a parse failure; parsing uses the device zone and
		// locale.
		if (TextUtils.isEmpty(dateStr)) {
			return 0;
		}
		long timestamp = 0;
		try {
			timestamp = new SimpleDateFormat(pattern, Locale.getDefault()).parse(dateStr).getTime();
		} catch (Exception e) {
		}
		return timestamp;
	}


	public static String formatTimestamp(long timestamp) {
		return formatTimestamp(timestamp, TimeZone.getDefault());
	}

	/**
	 * 获取格式化后的文字，包括日期对应的时区
	 */
	public static String formatTimestamp(long timestamp, TimeZone tz) {
		// Non-positive timestamps produce an empty string.
		if (timestamp <= 0) {
			return "";
		}
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
		sdf.setTimeZone(tz);
		String date = sdf.format(new Date(timestamp));
		// getOffset includes daylight saving at that instant, unlike the raw offsets used
		// elsewhere in this class.
		int offset = tz.getOffset(timestamp);
		int totalMinutes = Math.abs(offset / (1000 * 60));
		String symbol = offset >= 0 ? "+" : "-";
		int hour = totalMinutes / 60;
		int minute = totalMinutes % 60;
		String token;
		// Whole hours print without minutes: an offset of 0 gives "UTC+0", and 19800000 gives
		// "UTC+5:30".
		if (minute == 0) {
			token = symbol + hour;
		} else {
			token = String.format(Locale.US, "%s%d:%02d", symbol, hour, minute);
		}
		return date + "(UTC" + token + ")";
	}

	/**
	 *  时间戳到期延期几天后的日期
	 */
	public static long getDueDateTimestamp(long timestamp, int daysAfterTimestamp) {
		// The 24L makes the product long, so large day counts do not overflow int; 3 days adds
		// 259200000.
		long result = timestamp + daysAfterTimestamp * 24L * 60 * 60 * 1000;
		return result;
	};

	/***
	 * 将一天的时分秒的时间转时间戳
	 */
	public static long strTimetoTimeTamp(int hour_t, int minute_t, int secode_t){
		long time = 0;
		// Result is seconds since midnight, so (1, 2, 3) gives 3723.
		long hour = hour_t * 3600;
		long minute = minute_t * 60;
		long secode = secode_t;
		time = hour+minute+secode;
		return time;
	};

	/**
	 * java将日期转化为时间戳（零时区）
	 * @param date		日期 yyyyMMdd
	 * @param time		时间 HHmmss
	 */
	public static long dateToTimestamp(int date, int time){
		long timestamp = 0;
		try {
			DateFormat sdf = new SimpleDateFormat("yyyyMMdd HHmmss", Locale.getDefault());
			sdf.setTimeZone(TimeZone.getTimeZone("Etc/GMT"));
			String timeStr = String.valueOf(time);
			// Left-pads time to six HHmmss digits: 930 becomes "000930", which is 00:09:30. Any
			// length above six leaves the result at 0.
			if (timeStr.length() == 1) {
				timestamp = sdf.parse(date + " 00000" + time).getTime();
			} else if (timeStr.length() == 2) {
				timestamp = sdf.parse(date + " 0000"  + time).getTime();
			} else if (timeStr.length() == 3) {
				timestamp = sdf.parse(date + " 000"   + time).getTime();
			} else if (timeStr.length() == 4) {
				timestamp = sdf.parse(date + " 00"    + time).getTime();
			} else if (timeStr.length() == 5) {
				timestamp = sdf.parse(date + " 0"     + time).getTime();
			} else if (timeStr.length() == 6) {
				timestamp = sdf.parse(date + " "      + time).getTime();
			}
		} catch (Exception e) {}
		return timestamp;
	}

	/**
	 * 按指定格式将零时区的日期字符串转化为时间戳
	 * @param pattern	日期格式
	 * @param dateStr	日期字符串
	 */
	public static long dateToTimestamp(String pattern, String dateStr){
		if (TextUtils.isEmpty(pattern) || TextUtils.isEmpty(dateStr)) {
			return 0;
		}
		long timestamp = 0;
		try {
			DateFormat sdf = new SimpleDateFormat(pattern, Locale.getDefault());
			// Text is read as UTC; empty input or a parse failure gives 0.
			sdf.setTimeZone(TimeZone.getTimeZone("Etc/GMT"));
			timestamp = sdf.parse(dateStr).getTime();
		} catch (Exception e) {
		}
		return timestamp;
	}

	/**
	 * 按指定格式将当前时区的日期字符串转化为时间戳
	 * @param pattern	日期格式
	 * @param dateStr	日期字符串
	 */
	public static long dateToTimestampZone(String pattern, String dateStr){
		if (TextUtils.isEmpty(pattern) || TextUtils.isEmpty(dateStr)) {
			return 0;
		}
		long timestamp = 0;
		try {
			// Same as the UTC overload above, but the text is read in the device zone.
			DateFormat sdf = new SimpleDateFormat(pattern, Locale.getDefault());
			timestamp = sdf.parse(dateStr).getTime();
		} catch (Exception e) {
		}
		return timestamp;
	}

	/***
	 * 按照指定格式，格式化long数值时间戳
	 * pattern : yyyy-MM-dd HH:mm
	 * timestamp : 445969764000
	 *
	 */
	public static String timestampToDateZone(String pattern, long timestamp) {
		// Device zone with English names; negative timestamps give an empty string, while 0 is
		// still formatted.
		if (TextUtils.isEmpty(pattern) || timestamp < 0) {
			return "";
		}
		Date date = new Date(timestamp);
		SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.ENGLISH);
		return sdf.format(date);
	}

	/***
	 * 按照指定格式，格式化long型时间戳
	 * pattern : yyyy-MM-dd HH:mm:ss
	 * timestamp : 445969764000
	 */
	public static String timestampToDate(String reg, long timestamp) {
		if (TextUtils.isEmpty(reg) || timestamp < 0) {
			return "";
		}
		Date date = new Date(timestamp);
		SimpleDateFormat format = new SimpleDateFormat(reg, Locale.ENGLISH);
		// Same as timestampToDateZone, but the wall clock is taken in UTC.
		format.setTimeZone(TimeZone.getTimeZone("Etc/GMT"));
		return format.format(date);
	}
}
