/*
 * Converts timezone offsets into signed millisecond ints, from an hhmm integer or from "±HH:MM"
 * text; unmatched text gives 0.
 */
package com.ralnoto.sdk.tools;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TimezoneUtils {

    // 将 hhmm 形式的时区值转换为毫秒偏移量
    public static int getTimeZoneOffsetMillis(int hours)
    {
        // 拆分小时和分钟
        int fullHours = hours / 100;
        // For 530: 5 hours and 30 minutes, giving 19,800,000. For -530 both parts are negative,
        // since Java's remainder keeps the sign, giving -19,800,000.
        int minutes = hours % 100;

        // 转换为毫秒
        int milliseconds = fullHours * 60 * 60 * 1000 + minutes * 60 * 1000;

        return milliseconds;
    }

    public static int getTimezoneOffsetMillis(String timezone) {
        // 正则表达式用来匹配时区偏移
        String regex = "([+-])(\\d{2}):(\\d{2})$";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(timezone);
        // find with the $ anchor accepts the offset as a suffix: "GMT+08:00" gives 28,800,000,
        // while "+8:00" gives 0 because two digits are required.
        if (matcher.find()) {
            String sign = matcher.group(1);
            int hours = Integer.parseInt(matcher.group(2));
            int minutes = Integer.parseInt(matcher.group(3));
            // 计算总毫秒数
            int milliseconds = (hours * 60 + minutes) * 60 * 1000;
            // 处理时区偏移方向
            if ("-".equals(sign)) {
                milliseconds = -milliseconds;
            }
            return milliseconds;
        }
        return 0;
    }

    /*---------------------------------
    * 函数功能：获取时区字符串的偏移量（毫秒）
    * 输入参数：timezoneString, 时区字符串
    * 输出参数：无
    * 返 回 值：时区偏移量（毫秒）
    -----------------------------------*/
    public static int getTimezoneOffsetMillisFromTimezoneString(String timezoneString) {
        // 正则表达式用来匹配时区偏移
        String regex = "([+-])(\\d{2}):(\\d{2})";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(timezoneString);
        // matches needs the whole string to be the offset: "-03:30" gives -12,600,000, while
        // "GMT+08:00" gives 0.
        if (matcher.matches()) {
            String sign = matcher.group(1);
            int hours = Integer.parseInt(matcher.group(2));
            int minutes = Integer.parseInt(matcher.group(3));
            // 计算总毫秒数
            int milliseconds = (hours * 60 + minutes) * 60 * 1000;
            // 处理时区偏移方向
            if ("-".equals(sign)) {
                milliseconds = -milliseconds;
            }
            return milliseconds;
        }
        return 0;
    }
}
