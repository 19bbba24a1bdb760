/*
 * Formats, parses and shifts dates for display, using Calendar, SimpleDateFormat and Android's
 * DateFormat. Long timestamps below 10000000000 are read as seconds and others as milliseconds, so
 * LongTimeToString and friendlyFormatTime accept either unit. String-parsing helpers fall back to
 * the current time when parsing fails instead of throwing. The "first day of" helpers read the
 * current clock and default time zone on each call, and they hand the adjusted Date to formatDate
 * to produce text.
 */
package com.prisalia.utils;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateFormat;

import com.prisalia.R;

import java.sql.Time;
import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期处理 辅助类
 */
@SuppressWarnings("unused")
public class DateUtil {
    /**
     * Indexed by DAY_OF_WEEK minus one: Calendar.SUNDAY is 1, so index 0 holds Sunday's label and
     * index 6 holds Saturday's.
     */
    private static final String[] WEEK = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
    private static final int WEEKDAYS = 7;
    public static final String dtLong = "yyyyMMddHHmmss";
    public static final String dtShort = "yyyyMMdd";
    public static final String dtShortWithMinus = "yyyy-MM-dd";
    public static final String dtTime = "HH:mm:ss";
    /**
     * Cached by getMinDate after its first successful parse; stays null until then.
     */
    static Date minDate;
    public final static String simple = "yyyy-MM-dd HH:mm:ss";

    /**
     * Shared by the parsing methods below; they use the default locale and time zone, unlike the
     * per-call formatters, which pin Locale.CHINA.
     */
    public final static SimpleDateFormat nLongStringTimeDf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    public final static SimpleDateFormat nShortStringTimeDf = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * For example, a Wednesday gives DAY_OF_WEEK 4, which selects WEEK[3]; if the range check
     * fails, null is returned.
     */
    public static String DateToWeek(Date date) {
        String week = null;
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        int wd = c.get(Calendar.DAY_OF_WEEK);
        if (wd >= 1 && wd <= 7) {
            week = WEEK[wd - 1];
        }
        return week;
    }

    public static String LongTimeToLongString(long times){
        return LongTimeToString("yyyy-MM-dd HH:mm:ss",times);
    }

    public static String LongTimeToShortString(long times){
        return LongTimeToString("yyyy-MM-dd",times);
    }

    public static String LongTimeToString(String formatType, long times) {
        // The threshold tells seconds from milliseconds: 1600000000 is below it and becomes
        // 1600000000000 ms, while 1600000000000 is already above it and is used unchanged.
        if(times < 10000000000L){
            times =  times * 1000L;
        }
        return android.text.format.DateFormat.format(formatType, times).toString();
    }

    /**
     * 日期增减
     *
     * @param calendarType 域，参照Calendar类型，如Calendar.DATE
     * @param date         基准日期
     * @param offset       偏移量，前为负，后为正
     * @return
     */
    public static Date add(int calendarType, Date date, int offset) {
        // Calendar.add carries into larger fields and clamps to month length: adding one MONTH to
        // a January 31 gives the last day of February.
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.add(calendarType, offset);
        return c.getTime();
    }

    /**
     * 日期增减
     * <p>按天增减，解析失败时以当前日期为基准</p>
     *
     * @param strDate yyyy-mm-dd
     * @param offset  偏移量，前为负，后为正
     * @return
     */
    public static Date addDay(String strDate, int offset) {
        Date date;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        // On ParseException the current date is used as the base; DateFormat.parse(String) only
        // needs a leading match, and the default lenient mode rolls out-of-range fields forward.
        try {
            date = sdf.parse(strDate);
        } catch (ParseException e) {
            date = new Date();
        }
        return addDay(date, offset);
    }

    /**
     * 日期增减，按天
     *
     * @param date   基准日期
     * @param offset 偏移量，前为负，后为正
     * @return
     */
    private static Date addDay(Date date, int offset) {
        return add(Calendar.DATE, date, offset);
    }

    /**
     * 秒增减
     *
     * @param strDate 基准日期 yyyy-mm-dd hh:mi:ss
     * @param offset  偏移量，前为负，后为正
     * @return
     */
    public static Date addSecond(String strDate, int offset) {
        Date date;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        try {
            date = sdf.parse(strDate);
        } catch (ParseException e) {
            date = new Date();
        }
        return addSecond(date, offset);
    }

    /**
     * 秒增减
     *
     * @param date   基准日期
     * @param offset 偏移量，前为负，后为正
     * @return
     */
    private static Date addSecond(Date date, int offset) {
        return add(Calendar.SECOND, date, offset);
    }

    /**
     * long->string
     *
     * @param date 日期
     * @return
     */
    public static String dateToLong(Timestamp date) {
        // A null input yields the dash placeholder rather than an exception; the same applies to
        // dateToShort and dateToTime.
        if (date == null) {
            return "——";
        }
        final String simpleFormat = "yyyy-MM-dd HH:mm:ss";
        // A new formatter is built on each call; the pattern stops at seconds, so a Timestamp's
        // fractional part is not printed.
        SimpleDateFormat formatter = new SimpleDateFormat(simpleFormat,
                Locale.CHINA);
        return formatter.format(date);
    }

    /**
     * short->string
     *
     * @param date 日期
     * @return
     */
    public static String dateToShort(Date date) {
        if (date == null) {
            return "——";
        }
        final String simpleFormat = "yyyy-MM-dd";
        SimpleDateFormat formatter = new SimpleDateFormat(simpleFormat,
                Locale.CHINA);
        return formatter.format(date);
    }

    /**
     * 时间转string
     *
     * @param date 时间
     * @return
     */
    public static String dateToTime(Time date) {
        if (date == null) {
            return "——";
        }
        final String simpleFormat = "HH:mm:ss";
        SimpleDateFormat formatter = new SimpleDateFormat(simpleFormat,
                Locale.CHINA);
        return formatter.format(date);
    }

    /**
     * Date转String
     *
     * @param date
     * @param strFormat
     * @return
     */
    public static String formatDate(Date date, String strFormat) {
        // Returns an empty string for a null date or an empty pattern, unlike the dateTo* methods,
        // which return the dash.
        if (date == null || TextUtils.isEmpty(strFormat)) {
            return "";
        } else {
            SimpleDateFormat formatter = new SimpleDateFormat(strFormat,
                    Locale.CHINA);
            return formatter.format(date);
        }
    }

    /**
     * 根据String转成新时间格式
     *
     * @param time_format
     * @param time        日期
     * @return
     */
    public static String formatLongStringTime(String time_format, String time) {
        Date date = new Date();
        try {
            // If parsing fails, the stack trace is printed and date keeps the current time, so the
            // current moment is formatted.
            date = nLongStringTimeDf.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // getTime() is in milliseconds and is above the seconds threshold, so LongTimeToString
        // uses it unchanged.
        return LongTimeToString(time_format, date.getTime());
    }


    /**
     *    将"yyyy-MM-dd"格式的日期转为秒
     */
    public static String formatShortStringTimeToSecTime(String time) {
        Date date = new Date();
        try {
            date = nShortStringTimeDf.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
       // Integer division truncates the milliseconds: 1700000000123 becomes "1700000000". On a
       // parse failure this is the current time in seconds.
       return  date.getTime()/1000 +"";
    }




    /**
     * 按秒数显示为几秒、几分钟、几小时，超过一天显示为日期
     *
     * @param seconds 数值,单位秒
     * @return
     */
    public static String friendly2FormatTime(long seconds) {
        final long minute = 60;
        final long oneHour = 3600;
        final long oneDay = 3600 * 24;

        // Zero seconds takes its own branch with a different suffix string; 1 to 59 seconds pass
        // the count with the seconds suffix.
        if (seconds < minute) {
            if (seconds == 0)
                return StringUtil.buildString(seconds, "1秒");
            else
                return StringUtil.buildString(seconds, "秒");
        }
        if (seconds < oneHour) {
            // Integer division truncates: 150 seconds gives 2 with the minute suffix, and 7199
            // seconds gives 1 with the hour suffix in the next branch.
            return StringUtil.buildString(seconds / minute, "分钟");
        }
        if (seconds < oneDay) {
            return StringUtil.buildString(seconds / oneHour, "小时");
        }
        //天

        return LongTimeToString("yyyy-MM-dd HH:mm:ss",seconds);


    }

    /**
     * On a parse failure the current time is used, which makes friendlyFormatTime return the
     * resource from its under-60-seconds branch.
     */
    public static String friendlyFormatLongStringTime(String time, Context mContext) {
        Date date = new Date();
        try {
            date = nLongStringTimeDf.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return friendlyFormatTime(date.getTime(), mContext);
    }

    public static String friendlyFormatTime(long unix_time, Context mContext) {
        if(unix_time < 10000000000L){
            unix_time =  unix_time * 1000L;
        }
        Date t = new Date(unix_time);
        Calendar end_cal = Calendar.getInstance();
        end_cal.setTime(t);
        Date now = new Date(System.currentTimeMillis());
        // Deltas come from the millisecond difference and are truncated by integer division; a
        // time in the future gives a negative delta, which falls into the first branch.
        long delta_unix_second = (now.getTime() - unix_time) / 1000;
        long delta_unix_minute = (now.getTime() - unix_time) / (60 * 1000);
        long delta_unix_hour = delta_unix_second / 3600;
        long delta_unix_day = delta_unix_second / 86400;

        Calendar now_cal = Calendar.getInstance();
        now_cal.setTime(now);
        Calendar pre_month_cal = Calendar.getInstance();
        pre_month_cal.setTime(now_cal.getTime());
        pre_month_cal.add(Calendar.MONTH, -1);
        // The lengths of the current and the previous month set the boundary for the day-count
        // branch and its one-month check.
        int max_days_in_month = now_cal.getActualMaximum(Calendar.DATE);
        int max_days_in_pre_month = pre_month_cal.getActualMaximum(Calendar.DATE);
        String result = "";
        if (delta_unix_second < 60) {
            result = StringUtil.buildString(mContext.getString(R.string.prisalia_friendly_date_just));
        } else if (delta_unix_second < 3600) {
            result = StringUtil.buildString(delta_unix_minute, mContext.getString(R.string.prisalia_friendly_date_minute));
        } else if (delta_unix_second < 86400) {
            result = StringUtil.buildString(delta_unix_hour, mContext.getString(R.string.prisalia_friendly_date_hour));
        } else if (delta_unix_second < max_days_in_month * 86400) {
            // Example: today is day 1 of a 31-day month that follows a 28-day month, and the delta
            // is 30 days; 28 + 1 = 29 < 30, so the one-month resource is chosen instead of a day
            // count.
            if (max_days_in_pre_month + now_cal.get(Calendar.DATE) < delta_unix_day) {
                result = mContext.getString(R.string.prisalia_friendly_date_mouth_one);
            } else {
                result = StringUtil.buildString(delta_unix_day, mContext.getString(R.string.prisalia_friendly_date_day));
            }
        } else {
            // Months become 1-based. For an earlier year, end_month is shifted down by 12 for each
            // year of difference, so the subtraction gives the total month count: now March (3),
            // end November two years back: 11 - 12 - 12 = -13, and 3 - (-13) = 16.
            int now_month = now_cal.get(Calendar.MONTH) + 1;
            int end_month = end_cal.get(Calendar.MONTH) + 1;
            int now_year = now_cal.get(Calendar.YEAR);
            int end_year = end_cal.get(Calendar.YEAR);
            if (now_year != end_year) {
                end_month -= 12;
                end_month -= 12 * (now_year - end_year - 1);
            }
            int delta_month = now_month - end_month;
            int day_of_month = end_cal.get(Calendar.DATE);
            // An unfinished final month is not counted: if the end's day of month is the same as
            // or later than today's, one month is removed.
            if (day_of_month >= now_cal.get(Calendar.DATE)) {
                delta_month--;
            }

            // A zero month count shows whole days instead.
            if (delta_month == 0) {
                result = StringUtil.buildString(delta_unix_day, mContext.getString(R.string.prisalia_friendly_date_day));
            } else if (delta_month == 1) {
                result = mContext.getString(R.string.prisalia_friendly_date_mouth_one);
            } else if (delta_month < 12) {
                result = StringUtil.buildString(delta_month, mContext.getString(R.string.prisalia_friendly_date_mouth));
            } else {
                // Twelve or more months are shown as whole years: 16 months gives 1.
                result = StringUtil.buildString(delta_month / 12, mContext.getString(R.string.prisalia_friendly_date_year));
            }
        }
        return result;
    }
    
    /**
     * 获取当前系统日期的yyyyMMdd格式，用ISO标准数字表示日期
     *
     * @return 系统时间
     */
    public static String getDate() {
        return formatDate(new Date(), dtShort);
    }

    /**
     * 格式化yyyy-MM-dd HH:mm:ss格式的日期
     *
     * @return
     */
    public static String getDateFormatter() {
        return formatDate(new Date(), simple);
    }

    /**
     * 获取当前系统日期的yyyyMMddHHmmss格式，并含时间
     *
     * @return 系统时间
     */
    public static String getDateLong() {
        return formatDate(new Date(), dtLong);
    }

    /**
     * @return 本月第一天
     */
    public static String getFirstDayOfMonth() {
        Date currentDate = new Date();
        Calendar c = Calendar.getInstance();
        c.setTime(currentDate);
        // Only the day field changes; the time of day is kept but is not part of the output
        // format.
        c.set(Calendar.DAY_OF_MONTH, 1);
        return formatDate(c.getTime(), dtShortWithMinus);
    }

    /**
     * @return 上月第一天
     */
    public static String getFirstDayOfPreMonth() {
        Date currentDate = new Date();
        Calendar c = Calendar.getInstance();
        c.setTime(currentDate);
        c.set(Calendar.DAY_OF_MONTH, 1);
        // Setting day 1 before subtracting a month keeps the result on the first of the previous
        // month, with no month-end clamping.
        c.add(Calendar.MONTH, -1);
        return formatDate(c.getTime(), dtShortWithMinus);
    }

    /**
     * @return 上周一
     */
    public static String getFirstDayOfPreWeek() {
        Date currentDate = new Date();
        Calendar c = Calendar.getInstance();
        c.setTime(currentDate);
        // DAY_OF_WEEK (Sunday = 1) is converted to a Monday-based 1 to 7, with Monday as 1 and
        // Sunday as 7.
        int firstDayOfWeek = c.get(Calendar.DAY_OF_WEEK);
        if (firstDayOfWeek == Calendar.SUNDAY) {
            firstDayOfWeek = WEEKDAYS;
        } else {
            firstDayOfWeek -= 1;
        }
        // Example: on a Wednesday the value is 3, so 2 + 7 = 9 days are subtracted, which lands on
        // the previous week's Monday.
        c.add(Calendar.DATE, -((firstDayOfWeek - 1) + 7));
        return formatDate(c.getTime(), dtShortWithMinus);
    }

    /**
     * @return 上年第一天
     */
    public static String getFirstDayOfPreYear() {
        Date currentDate = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        Calendar c = Calendar.getInstance();
        c.setTime(currentDate);
        // Day 1 and January are set, and then one year is subtracted, giving January 1 of the
        // previous year.
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.set(Calendar.MONTH, 0);
        c.add(Calendar.YEAR, -1);
        return formatDate(c.getTime(), dtShortWithMinus);
    }

    /**
     * @return 本周周一
     */
    public static String getFirstDayOfWeek() {
        Date currentDate = new Date();
        Calendar c = Calendar.getInstance();
        c.setTime(currentDate);
        int firstDayOfWeek = c.get(Calendar.DAY_OF_WEEK);
        if (firstDayOfWeek == Calendar.SUNDAY) {
            firstDayOfWeek = WEEKDAYS;
        } else {
            firstDayOfWeek -= 1;
        }
        // Example: on a Sunday the value is 7, so 6 days are subtracted, giving the Monday of the
        // same week; weeks therefore run Monday to Sunday.
        c.add(Calendar.DATE, -(firstDayOfWeek - 1));
        return formatDate(c.getTime(), dtShortWithMinus);
    }

    /**
     * @return 今年第一天
     */
    public static String getFirstDayOfYear() {
        Date currentDate = new Date();
        Calendar c = Calendar.getInstance();
        c.setTime(currentDate);
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.set(Calendar.MONTH, 0);
        return formatDate(c.getTime(), dtShortWithMinus);
    }


    /**
     * 获取最近两个月的最大天数
     *
     * @return
     */
    public static int getMaxDaysOfLastTwoMonth() {
        Date currentDate = new Date();
        Calendar c = Calendar.getInstance();
        c.setTime(currentDate);
        c.set(Calendar.DAY_OF_MONTH, 1);
        // The current month's length is read, then the calendar moves back one month, and the
        // larger length is returned: March and February give 31.
        int days = c.getActualMaximum(Calendar.DATE);
        c.add(Calendar.MONTH, -1);
        return Math.max(days, c.getActualMaximum(Calendar.DATE));
    }

    /**
     * 返回的date类型对象从java Date 1900年01月01日 00:00:00开始。
     *
     * @return
     */
    public static Date getMinDate() {
        if (minDate == null) {
            // Lazy initialisation with the shared formatter; a failed parse leaves minDate null,
            // and the parse is tried again on the next call.
            try {
                minDate = nLongStringTimeDf.parse("1900-01-01 00:00:00");
            } catch (ParseException e) {

            }
        }
        return minDate;
    }

    /**
     * 获取当前系统日期的多少天前日期
     *
     * @return 多少天前日期
     */
    public static String getPreDays(int days) {
        // The day count is negated, so days = 3 gives the date three days before today.
        return formatDate(addDay(new Date(), -days), dtShortWithMinus);
    }

    /**
     * 获取当前系统日期的yyyy-MM-dd格式，用ISO标准数字表示日期
     *
     * @return 系统时间
     */
    public static String getToday() {
        return formatDate(new Date(), dtShortWithMinus);
    }

    /**
     * 获取当前系统日期的下一天日期，yyyy-MM-dd
     *
     * @return 下一天日期
     */
    public static String getTomorrow() {
        return formatDate(addDay(new Date(), 1), dtShortWithMinus);
    }

    /**
     * 获取指定日期的下一天日期，yyyy-MM-dd
     *
     * @param date 指定日期
     * @return 下一天日期
     */
    @SuppressWarnings("static-access")
    public static String getTomorrow(String date) {
        // An unparseable date falls back to today in addDay(String, int), so the result is
        // tomorrow's date.
        return formatDate(addDay(date, 1), DateUtil.dtShortWithMinus);
    }

    /**
     * 以指定的格式解析字符串，并转成Date对象，无法识别的字符串返回null
     *
     * @return 转换失败返回null，否则返回Date对象
     */
    public static Date paresDate(String date, String pattern) {
        Date result = null;
        // Uses the default locale; a ParseException leaves result null.
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        try {
            Date temp = format.parse(date);
            // Date.compareTo returns -1 only when temp is before minDate, so only parsed dates at
            // or after minDate are returned.
            if (temp.compareTo(getMinDate()) != -1)
                result = temp;
        } catch (ParseException e) {
        }
        return result;
    }
}
