/*
 * Converts dates between Date objects, epoch milliseconds and text in the pattern constants below,
 * and computes offsets, comparisons and elapsed-time labels from them. Every method builds its own
 * SimpleDateFormat or Calendar on each call, so no mutable state is shared and calls need no
 * particular order. The default time zone and locale apply throughout. Some helpers build on
 * others: dateToStr backs the dateToStr* wrappers and getNewTime, getWeek labels each entry that
 * getDateStr produces, the Date overload of isDateOneBigger backs the String one, and
 * differentDays backs diffrentDays. Most parse failures end in null, false, 0 or an empty string
 * instead of an exception, but the string splitters index fixed positions and throw on malformed
 * input.
 */
package com.valneto.lanbufflite.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * A static-only helper. The PN* constants are SimpleDateFormat patterns that callers can pass to
 * format, dateToStr or strToDate.
 */
public class DateStrUtil {
    public static final String PNYYYYMMDDHHMM = "yyyy-MM-dd HH:mm";
    public static final String PNHHMM = "HH:mm";
    public static final String PNYYYYMMDDHHMMSS = "yyyy-MM-dd HH:mm:ss";
    /**
     * A year-and-month pattern with the year and month suffixes. stringToDate parses with the same
     * literal pattern.
     */
    public static final String PNYYYYMM = "yyyy年MM月";
    public static final String PNYYYYMMDD = "yyyy-MM-dd";
    public static final String PNYYYYMMDD6 = "yyyy/MM/dd";

    public static final String PNYYYYMMDD5 = "yyyy年MM月dd日";
    public static final String PNHHMMSS = "HH:mm:ss";
    /**
     * Holds the same pattern as PNMMDDHHMM on the next line, so both names give identical output.
     */
    public static final String DATE_FORMAT_MMDD_mmss = "MM月dd日 HH:mm";
    public static final String PNMMDDHHMM = "MM月dd日 HH:mm";
    /**
     * Despite the name, this holds a month-and-day pattern with no year. getMMDD formats with it.
     */
    public static final String PNYYMMDD = "MM月dd日";
    public static final String PNYYYYMMDDHH = "yyyy-MM-dd HH";
    public static final String PNYYYYMMDD2 = "yyyy年MM月dd";
    public static final String PNYYYYMMDD3 = "yyyy年M月d日";
    public static final String PNYYYYMMDDDot = "yyyy.MM.dd";

    /**
     * Zero-pads the month and day of a dash-separated year-month-day string, so "yyyy-7-5" becomes
     * "yyyy-07-05". Null or space-only input returns "". Input with fewer than three
     * dash-separated parts throws ArrayIndexOutOfBoundsException.
     */
    public static String dataToYND2(String showTime) {
        if (isEmpty(showTime)) return "";
        String[] split = showTime.split("-");
        // Only a one-character part gets a leading zero. A part that is already two characters
        // long passes through unchanged.
        String d = split[2].length() == 1 ? "0" + split[2] : split[2];
        String m = split[1].length() == 1 ? "0" + split[1] : split[1];
        return split[0] + "-" + m + "-" + d;
    }

    /**
     * Turns a month-day string with the month and day suffixes, such as "7月5日", into "yyyy-07-05",
     * taking the year from today's date rather than from the input.
     */
    public static String dataToYND(String showTime) {
        if (isEmpty(showTime)) return "";
        SimpleDateFormat sdf = new SimpleDateFormat(PNYYYYMMDD);
        Date d = new Date();
        String nowShowTime = sdf.format(d);
        // Reads the year as the first four characters of today's yyyy-MM-dd text, so it relies on
        // a four-digit year.
        String year = nowShowTime.substring(0, 4);
        // Swapping the month suffix for a dash and dropping the day suffix turns "7月5日" into
        // "7-5". After the split, index 0 is the month and index 1 is the day.
        String datestr = showTime.replace("月", "-").replace("日", "");
        String[] split = datestr.split("-");
        String d2 = split[1].length() == 1 ? "0" + split[1] : split[1];
        String m = split[0].length() == 1 ? "0" + split[0] : split[0];
        return year + "-" + m + "-" + d2;
    }

    /**
     * Does no null check, so a null date or pattern fails inside SimpleDateFormat. The locale is
     * passed explicitly as the device default.
     */
    public static String format(Date date, String format) {
        SimpleDateFormat formatter = new SimpleDateFormat(format, Locale.getDefault());
        return formatter.format(date);
    }

    /**
     * Rewrites "yyyy-07-05" as "07月05日". Dashes become commas before the split, and the parts are
     * kept as given, without padding. TextUtils.isEmpty treats a string of spaces as non-empty, so
     * such input reaches the split and then fails on the missing parts.
     */
    public static String dataToMD(String showTime) {
        if (TextUtils.isEmpty(showTime)) return "";
        String datestr = showTime.replace("-", ",");
        String[] split = datestr.split(",");
        String md = split[1] + "月" + split[2] + "日";
        return md;
    }

    /**
     * 将日期转换成具体格式的格式的字符串
     *
     * @param date
     * @param str
     * @return
     */
    public static String dateToStr(Date date, String str) {
        // For a Date, isEmpty reduces to a null check, because Date.toString always yields text. A
        // blank pattern also returns null.
        if (isEmpty(date) || isEmpty(str)) {
            return null;
        } else {
            // The pattern must be valid SimpleDateFormat syntax; otherwise the
            // IllegalArgumentException from the constructor propagates to the caller.
            SimpleDateFormat format = new SimpleDateFormat(str);
            return format.format(date);
        }
    }

    /**
     * 将日期转换成: yyyy.MM.dd 格式的字符串
     *
     * @param date
     * @return
     */
    public static String dateToStrDD(Date date) {
        return dateToStr(date, "yyyy.MM.dd");
    }

    /**
     * 将日期转换成: yyyy/MM/dd 格式的字符串
     *
     * @param date
     * @return
     */
    public static String dateToStrDD2(Date date) {
        return dateToStr(date, "yyyy/MM/dd");
    }

    /**
     * 将日期转换成: yyyy-MM-dd HH:mm:ss 格式的字符串
     *
     * @param date
     * @return
     */
    public static String dateToStrSS(Date date) {
        return dateToStr(date, "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * 将日期转换成: yyyy-MM-dd HH:mm:ss 格式的字符串
     *
     * @param date
     * @return
     */
    public static String dateToStrYMD(Date date) {
        // Produces the same pattern and output as dateToStrSS.
        return dateToStr(date, "yyyy-MM-dd HH:mm:ss");
    }

    // 已知string与format格式，获取Date
    public static Date strToDate(String string, String format) {
        // A null or space-only string or pattern gives null before any parse is tried.
        if (isEmpty(string) || isEmpty(format))
            return null;
        // The parser is lenient by default, so out-of-range fields roll over, for example month 13
        // becomes January of the next year. parse(String) also ignores trailing characters after a
        // match.
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        try {
            return sdf.parse(string);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 获取当前日期向前or向后的时间
     *
     * @param date
     * @param count
     * @return
     */
    public static Date dateGapDays(Date date, int count) {
        // A negative count moves backwards. Calendar.add carries across month and year ends, and
        // the input's time of day is kept.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DATE, count);
        return calendar.getTime();
    }

    /**
     * 获取当前日期向前or向后的时间 0点整点
     *
     * @return
     */
    public static long longGapDays(Date date, int gap) {
        // Shifts by gap days, then sets hour, minute and second to zero. MILLISECOND is not
        // cleared, so the result keeps the input's 0–999 millisecond fraction.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DATE, gap);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * Returns true only when showTime exactly equals today's zero-padded yyyy-MM-dd text, so
     * "yyyy-7-5" never matches. A null argument throws NullPointerException.
     */
    public static boolean longGapDay(String showTime) {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");//设置日期格式
        String nowTime = df.format(new Date());//新获取的时间
        return showTime.equals(nowTime);
    }

    /**
     * Uses the same exact-text comparison as longGapDay: padding must match, and null throws.
     */
    public static boolean isToday(String createTime) {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");//设置日期格式
        String nowTime = df.format(new Date());//新获取的时间
        return createTime.equals(nowTime);
    }

    /**
     * The parsed date is midnight at the start of that day, so today and every past day return
     * true and only future days return false. Unparseable input returns false.
     */
    public static boolean isDayBefore(String createTime) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date nowDate = new Date();
        Date createDate;
        try {
            createDate = sdf.parse(createTime);
        } catch (ParseException e) {
            e.printStackTrace();
            return false;
        }
        return !createDate.after(nowDate);
    }

    /**
     * Both strings must match yyyy-MM-dd HH:mm. The result is true only when str1 is strictly
     * later, so equal minutes give false, as does a parse failure.
     */
    public static boolean compareDataStr(String str1, String str2) {
        try {
            SimpleDateFormat df = new SimpleDateFormat(PNYYYYMMDDHHMM);
            Date dt1 = df.parse(str1);
            Date dt2 = df.parse(str2);
            if (dt1.after(dt2)) {
                return true;
            } else {
                return false;
            }
        } catch (ParseException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 是否为空字符串
     *
     * @param str
     * @return
     */
    private static boolean isEmpty(String str) {
        // Strips only runs of the space character, so a string holding a tab or newline counts as
        // non-empty.
        return str == null || "".equals(str.replaceAll(" +", ""));
    }

    /**
     * 是否为空Date
     *
     * @param date
     * @return
     */
    private static boolean isEmpty(Date date) {
        if (date == null || isEmpty(date.toString())) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * Returns the single-character weekday numeral used after the week prefix in getDateStr. If
     * parsing fails, c still holds the current moment, so the label is today's weekday rather than
     * an empty string.
     */
    public static String getWeek(String date) {
        String Week = "";
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Calendar c = Calendar.getInstance();
        try {
            c.setTime(format.parse(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Calendar numbers DAY_OF_WEEK from 1 for Sunday to 7 for Saturday. Sunday maps to the day
        // character and Monday to Saturday map to the numerals one to six.
        if (c.get(Calendar.DAY_OF_WEEK) == 1) {
            Week = "日";
        } else if (c.get(Calendar.DAY_OF_WEEK) == 2) {
            Week = "一";
        } else if (c.get(Calendar.DAY_OF_WEEK) == 3) {
            Week = "二";

        } else if (c.get(Calendar.DAY_OF_WEEK) == 4) {
            Week = "三";
        } else if (c.get(Calendar.DAY_OF_WEEK) == 5) {
            Week = "四";

        } else if (c.get(Calendar.DAY_OF_WEEK) == 6) {
            Week = "五";
        } else if (c.get(Calendar.DAY_OF_WEEK) == 7) {
            Week = "六";
        }
        return Week;
    }

    /**
     * Returns local midnight of the yyyy-MM-dd date in epoch milliseconds. Any failure, including
     * null input, is swallowed and returns 0.
     */
    public static long getLongDate(String date) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Date mDate = sdf.parse(date);
            long times = mDate.getTime();
            return times;
        } catch (Exception e) {
        }
        return 0;
    }

    /**
     * Labels the distance between a yyyy-MM-dd HH:mm:ss time and now. Because the difference is
     * absolute, a future time is also worded as past. A parse failure returns "".
     */
    public static String getMyworkTime(String createTime) {
        String result = "";
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date d = sdf.parse(createTime);
            long diff = Math.abs(new Date().getTime() - d.getTime());//毫秒差值
            // The unit is chosen by thresholds: under 60,000 ms gives seconds, under 3,600,000
            // gives minutes, under 86,400,000 (8.64×10^7) gives hours, and anything else gives
            // days.
            if (diff / 60000f >= 1) {
                {
                    {
                        if (diff / 3600000f >= 1) {
                            if (diff / (8.64 * 10000000) >= 1) {
                                //天
                                if (diff / (24 * 60 * 60 * 1000) == 1) {
                                    result = "昨天";
                                } else {
                                    result = diff / (24 * 60 * 60 * 1000) + "天前";
                                }
                            } else
                                //时
                                result = diff / (60 * 60 * 1000) + "小时前";
                        } else {
                            //分
                            result = diff / (60 * 1000) + "分钟前";
                        }
                    }

                }
            } else {
                //秒
                result = diff / (1000) + "秒前";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }


    /**
     * Formats as MM/dd HH:mm followed by the submitted suffix. When the first five characters
     * (MM/dd) match now's, they are replaced by the today word, so "07/05 14:30提交" becomes "今天
     * 14:30提交". Only month and day are compared, and the year plays no part.
     */
    public static String getSubmitTime(long createTime) {
        SimpleDateFormat myFmt2 = new SimpleDateFormat("MM/dd HH:mm");
        String time = myFmt2.format(new Date(createTime)) + "提交";
        String currTskTime = time;
        String currTime = myFmt2.format(new Date());
        String date = currTime.substring(0, 5);
        String workTime = currTskTime.substring(0, 5);
        if (date.equals(workTime)) {
            time = "今天" + time.substring(5, time.length());
        }
        return time;
    }


    /**
     * Works the same as getSubmitTime but without the submitted suffix.
     */
    public static String getSubmitTime2(long createTime) {
        SimpleDateFormat myFmt2 = new SimpleDateFormat("MM/dd HH:mm");
        String time = myFmt2.format(new Date(createTime));
        String currTskTime = time;
        String currTime = myFmt2.format(new Date());
        String date = currTime.substring(0, 5);
        String workTime = currTskTime.substring(0, 5);
        if (date.equals(workTime)) {
            // substring(5) keeps the leading space before the hour, which separates it from the
            // today word.
            time = "今天" + time.substring(5, time.length());
        }
        return time;
    }

    /**
     * 做减法运算
     *
     * @param date
     * @return
     */
    public static String getDateWeek(String date) {
        String result = "";
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Date d = sdf.parse(date);
            // Subtracts 15 fixed 24-hour days, that is 1,296,000,000 ms, which still fits in int
            // arithmetic. This is a millisecond shift, not a calendar-day add. Any failure leaves
            // the result as "".
            long diff = d.getTime() - 1000 * 60 * 60 * 24 * 15;
            result = new SimpleDateFormat("yyyy-MM-dd").format(new Date(diff));
        } catch (Exception e) {

        }

        return result;
    }

    public static String getLater(String date) {
        String result = "";
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Date d = sdf.parse(date);
            // Adds 10 fixed 24-hour days, that is 864,000,000 ms. A parse failure returns "".
            long diff = d.getTime() + 1000 * 60 * 60 * 24 * 10;
            result = new SimpleDateFormat("yyyy-MM-dd").format(new Date(diff));
        } catch (Exception e) {

        }

        return result;
    }


    /**
     * 获取当前时间
     *
     * @return
     */
    public static String getCurrentTime() {
        String result = "";
        try {
            // Formats today in the default zone as zero-padded yyyy-MM-dd.
            result = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis()));
        } catch (Exception e) {

        }

        return result;
    }

    /**
     * 获取小时时间
     *
     * @return
     */
    public static String getHHSS(long time) {
        String result = "";
        try {
            // Formats the epoch milliseconds as 24-hour hour:minute in the default zone.
            result = new SimpleDateFormat("HH:mm").format(new Date(time));
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * 获取月日时间
     *
     * @return
     */
    public static String getMMDD(long time) {
        String result = "";
        try {
            // Formats the epoch milliseconds as month and day with suffixes and no year.
            result = new SimpleDateFormat(PNYYMMDD).format(new Date(time));
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Builds one label per day from the selected start day through today, each shaped as year,
     * month and day with suffixes, four spaces, the week prefix and getWeek's character. Month and
     * day are not zero-padded. A start later than today yields an empty list.
     */
    public static List<String> getDateStr(int selectYear, int selectMonth, int selectDay) {
        List<String> list = new ArrayList<>();
        // Months with 31 days and months with 30 days, held as strings and matched with i + "".
        // February is handled separately, with 28 or 29 days.
        String str[] = new String[]{"1", "3", "5", "7", "8", "10", "12"};
        String str2[] = new String[]{"4", "6", "9", "11"};
        List<String> longlist = Arrays.asList(str);
        List<String> shortlist = Arrays.asList(str2);
        // Today's year, 1-based month and day of month form the inclusive end of the range.
        Calendar cale = Calendar.getInstance();
        int year = cale.get(Calendar.YEAR);
        int month = cale.get(Calendar.MONTH) + 1;
        int day = cale.get(Calendar.DATE);

        // A year of 0 means no selection, so the start becomes today and the list has a single
        // entry.
        if (selectYear == 0) {
            selectMonth = month;
            selectDay = day;
            selectYear = year;
        }

        // This branch covers a start in the current year. The leap-year test below decides only
        // how many February days are listed.
        if (selectYear == year) {
            // The Gregorian leap rule: divisible by 4 and not by 100, or divisible by 400.
            if (((year % 4 == 0) && ((year % 100) != 0)) || ((year % 400) == 0)) {//闰年
                // When the start is in the current month, the list runs from selectDay to today. A
                // selectDay later than today gives no iterations.
                if (selectMonth == month) {
                    if (selectDay == day) {
                        list.add(selectYear + "年" + selectMonth + "月" + selectDay + "日    " + "周" + getWeek(selectYear + "-" + selectMonth + "-" + day));
                    } else {
                        for (int j = selectDay; j <= day; j++) {
                            list.add(selectYear + "年" + selectMonth + "月" + j + "日    " + "周" + getWeek(selectYear + "-" + selectMonth + "-" + j));
                        }
                    }
                } else {
                    // Walks from the start month to the current month. The start month runs from
                    // selectDay to its month end, middle months are listed whole, and the current
                    // month runs from 1 to today. For example, with today on day 2 of month 3 in a
                    // common year and a start of month 2 day 27, this lists days 27–28 and then
                    // days 1–2, giving 4 entries.
                    for (int i = selectMonth; i <= month; i++) {
                        // The current-month check comes first, which is why it takes priority over
                        // the start-month check below. The two only differ when selectMonth is
                        // before month.
                        if (i == month) {
                            for (int m = 1; m <= day; m++) {
                                list.add(selectYear + "年" + i + "月" + m + "日    " + "周" + getWeek(selectYear + "-" + i + "-" + m));
                            }
                        } else if (i == selectMonth) {
                            if (i == 2) {
                                for (int m = selectDay; m <= 29; m++) {
                                    list.add(selectYear + "年" + i + "月" + m + "日    " + "周" + getWeek(selectYear + "-" + i + "-" + m));
                                }
                            } else if (longlist.contains(i + "")) {
                                for (int j = selectDay; j <= 31; j++) {
                                    list.add(selectYear + "年" + i + "月" + j + "日    " + "周" + getWeek(selectYear + "-" + i + "-" + j));
                                }
                            } else if (shortlist.contains(i + "")) {
                                for (int j = selectDay; j <= 30; j++) {
                                    list.add(selectYear + "年" + i + "月" + j + "日    " + "周" + getWeek(selectYear + "-" + i + "-" + j));
                                }
                            }
                        } else if (i == 2) {
                            for (int m = 1; m <= 29; m++) {
                                list.add(selectYear + "年" + i + "月" + m + "日    " + "周" + getWeek(selectYear + "-" + i + "-" + m));
                            }
                        } else if (longlist.contains(i + "")) {
                            for (int j = 1; j <= 31; j++) {
                                list.add(selectYear + "年" + i + "月" + j + "日    " + "周" + getWeek(selectYear + "-" + i + "-" + j));
                            }
                        } else if (shortlist.contains(i + "")) {
                            for (int j = 1; j <= 30; j++) {
                                list.add(selectYear + "年" + i + "月" + j + "日    " + "周" + getWeek(selectYear + "-" + i + "-" + j));
                            }
                        }
                    }
                }
            } else {//平年
                // Mirrors the leap-year branch above with February capped at 28.
                if (selectMonth == month) {
                    if (selectDay == day) {
                        list.add(selectYear + "年" + selectMonth + "月" + selectDay + "日    " + "周" + getWeek(selectYear + "-" + selectMonth + "-" + selectDay));
                    } else {
                        for (int j = selectDay; j <= day; j++) {
                            list.add(selectYear + "年" + selectMonth + "月" + j + "日    " + "周" + getWeek(selectYear + "-" + selectMonth + "-" + j));
                        }
                    }
                } else {
                    for (int i = selectMonth; i <= month; i++) {
                        if (i == month) {
                            for (int m = 1; m <= day; m++) {
                                list.add(selectYear + "年" + i + "月" + m + "日    " + "周" + getWeek(selectYear + "-" + i + "-" + m));
                            }
                        } else if (i == selectMonth) {
                            if (i == 2) {
                                for (int m = selectDay; m <= 28; m++) {
                                    list.add(selectYear + "年" + i + "月" + m + "日    " + "周" + getWeek(selectYear + "-" + i + "-" + m));
                                }
                            } else if (longlist.contains(i + "")) {
                                for (int j = selectDay; j <= 31; j++) {
                                    list.add(selectYear + "年" + i + "月" + j + "日    " + "周" + getWeek(selectYear + "-" + i + "-" + j));
                                }
                            } else if (shortlist.contains(i + "")) {
                                for (int j = selectDay; j <= 30; j++) {
                                    list.add(selectYear + "年" + i + "月" + j + "日    " + "周" + getWeek(selectYear + "-" + i + "-" + j));
                                }
                            }
                        } else if (i == 2) {
                            for (int m = 1; m <= 28; m++) {
                                list.add(selectYear + "年" + i + "月" + m + "日    " + "周" + getWeek(selectYear + "-" + i + "-" + m));
                            }
                        } else if (longlist.contains(i + "")) {
                            for (int j = 1; j <= 31; j++) {
                                list.add(selectYear + "年" + i + "月" + j + "日    " + "周" + getWeek(selectYear + "-" + i + "-" + j));
                            }
                        } else if (shortlist.contains(i + "")) {
                            for (int j = 1; j <= 30; j++) {
                                list.add(selectYear + "年" + i + "月" + j + "日    " + "周" + getWeek(selectYear + "-" + i + "-" + j));
                            }
                        }
                    }
                }
            }
        } else {
            // This branch covers a start in an earlier year. Years run from selectYear to the
            // current one, the leap rule is applied per year n, and a selectYear after the current
            // year skips the loop and returns an empty list.
            for (int n = selectYear; n <= year; n++) {
                if (((n % 4 == 0) && ((n % 100) != 0)) || ((n % 400) == 0)) {//闰年
                    // In the start year, the list runs from the start month and selectDay through
                    // December.
                    if (n == selectYear) {
                        for (int i = selectMonth; i <= 12; i++) {
                            if (i == selectMonth) {
                                if (i == 2) {
                                    for (int m = selectDay; m <= 29; m++) {
                                        list.add(n + "年" + i + "月" + m + "日    " + "周" + getWeek(n + "-" + i + "-" + m));
                                    }
                                } else if (longlist.contains(i + "")) {
                                    for (int j = selectDay; j <= 31; j++) {
                                        list.add(n + "年" + i + "月" + j + "日    " + "周" + getWeek(n + "-" + i + "-" + j));
                                    }
                                } else if (shortlist.contains(i + "")) {
                                    for (int j = selectDay; j <= 30; j++) {
                                        list.add(n + "年" + i + "月" + j + "日    " + "周" + getWeek(n + "-" + i + "-" + j));
                                    }
                                }
                            } else if (i == 2) {
                                for (int m = 1; m <= 29; m++) {
                                    list.add(n + "年" + i + "月" + m + "日    " + "周" + getWeek(n + "-" + i + "-" + m));
                                }
                            } else if (longlist.contains(i + "")) {
                                for (int j = 1; j <= 31; j++) {
                                    list.add(n + "年" + i + "月" + j + "日    " + "周" + getWeek(n + "-" + i + "-" + j));
                                }
                            } else if (shortlist.contains(i + "")) {
                                for (int j = 1; j <= 30; j++) {
                                    list.add(n + "年" + i + "月" + j + "日    " + "周" + getWeek(n + "-" + i + "-" + j));
                                }
                            }
                        }
                    } else if (n == year) {
                        for (int i = 1; i <= month; i++) {
                            if (i == month) {
                                for (int m = 1; m <= day; m++) {
                                    list.add(n + "年" + i + "月" + m + "日    " + "周" + getWeek(n + "-" + i + "-" + m));
                                }
                            } else if (i == 2) {
                                for (int m = 1; m <= 29; m++) {
                                    list.add(n + "年" + i + "月" + m + "日    " + "周" + getWeek(n + "-" + i + "-" + m));
                                }
                            } else if (longlist.contains(i + "")) {
                                for (int j = 1; j <= 31; j++) {
                                    list.add(n + "年" + i + "月" + j + "日    " + "周" + getWeek(n + "-" + i + "-" + j));
                                }
                            } else if (shortlist.contains(i + "")) {
                                for (int j = 1; j <= 30; j++) {
                                    list.add(n + "年" + i + "月" + j + "日    " + "周" + getWeek(n + "-" + i + "-" + j));
                                }
                            }
                        }
                    } else {
                        for (int i = 0; i <= 12; i++) {
                            if (i == 2) {
                                for (int m = 1; m <= 29; m++) {
                                    list.add(n + "年" + i + "月" + m + "日    " + "周" + getWeek(n + "-" + i + "-" + m));
                                }
                            } else if (longlist.contains(i + "")) {
                                for (int j = 1; j <= 31; j++) {
                                    list.add(n + "年" + i + "月" + j + "日    " + "周" + getWeek(n + "-" + i + "-" + j));
                                }
                            } else if (shortlist.contains(i + "")) {
                                for (int j = 1; j <= 30; j++) {
                                    list.add(n + "年" + i + "月" + j + "日    " + "周" + getWeek(n + "-" + i + "-" + j));
                                }
                            }
                        }
                    }
                } else {
                    // Mirrors the leap-year handling above for common years, with February capped
                    // at 28.
                    if (n == selectYear) {
                        for (int i = selectMonth; i <= 12; i++) {
                            if (i == selectMonth) {
                                if (i == 2) {
                                    for (int m = selectDay; m <= 28; m++) {
                                        list.add(n + "年" + i + "月" + m + "日    " + "周" + getWeek(n + "-" + i + "-" + m));
                                    }
                                } else if (longlist.contains(i + "")) {
                                    for (int j = selectDay; j <= 31; j++) {
                                        list.add(n + "年" + i + "月" + j + "日    " + "周" + getWeek(n + "-" + i + "-" + j));
                                    }
                                } else if (shortlist.contains(i + "")) {
                                    for (int j = selectDay; j <= 30; j++) {
                                        list.add(n + "年" + i + "月" + j + "日    " + "周" + getWeek(n + "-" + i + "-" + j));
                                    }
                                }
                            } else if (i == 2) {
                                for (int m = 1; m <= 28; m++) {
                                    list.add(n + "年" + i + "月" + m + "日    " + "周" + getWeek(n + "-" + i + "-" + m));
                                }
                            } else if (longlist.contains(i + "")) {
                                for (int j = 1; j <= 31; j++) {
                                    list.add(n + "年" + i + "月" + j + "日    " + "周" + getWeek(n + "-" + i + "-" + j));
                                }
                            } else if (shortlist.contains(i + "")) {
                                for (int j = 1; j <= 30; j++) {
                                    list.add(n + "年" + i + "月" + j + "日    " + "周" + getWeek(n + "-" + i + "-" + j));
                                }
                            }
                        }
                    } else if (n == year) {
                        for (int i = 1; i <= month; i++) {
                            if (i == month) {
                                for (int m = 1; m <= day; m++) {
                                    list.add(n + "年" + i + "月" + m + "日    " + "周" + getWeek(n + "-" + i + "-" + m));
                                }
                            } else if (i == 2) {
                                for (int m = 1; m <= 28; m++) {
                                    list.add(n + "年" + i + "月" + m + "日    " + "周" + getWeek(n + "-" + i + "-" + m));
                                }
                            } else if (longlist.contains(i + "")) {
                                for (int j = 1; j <= 31; j++) {
                                    list.add(n + "年" + i + "月" + j + "日    " + "周" + getWeek(n + "-" + i + "-" + j));
                                }
                            } else if (shortlist.contains(i + "")) {
                                for (int j = 1; j <= 30; j++) {
                                    list.add(n + "年" + i + "月" + j + "日    " + "周" + getWeek(n + "-" + i + "-" + j));
                                }
                            }
                        }
                    } else {
                        for (int i = 0; i <= 12; i++) {
                            if (i == 2) {
                                for (int m = 1; m <= 28; m++) {
                                    list.add(n + "年" + i + "月" + m + "日    " + "周" + getWeek(n + "-" + i + "-" + m));
                                }
                            } else if (longlist.contains(i + "")) {
                                for (int j = 1; j <= 31; j++) {
                                    list.add(n + "年" + i + "月" + j + "日    " + "周" + getWeek(n + "-" + i + "-" + j));
                                }
                            } else if (shortlist.contains(i + "")) {
                                for (int j = 1; j <= 30; j++) {
                                    list.add(n + "年" + i + "月" + j + "日    " + "周" + getWeek(n + "-" + i + "-" + j));
                                }
                            }
                        }
                    }
                }
            }
        }
        // Labels are in chronological order, because every loop counts upward.
        return list;
    }

    //1999年2月4日格式到1999年02月04日的格式的转化
    public static String getSendDate(String d) {
        // Pads "yyyy年2月4日" to "yyyy年02月04日". The input is trimmed first, blank input returns "",
        // and fewer than three parts after the suffix replacements throw.
        if (isEmpty(d)) return "";
        String date = d.trim();
        date = date.replace("年", "-");
        date = date.replace("月", "-");
        date = date.replace("日", "");
        String[] dates = date.split("-");
        String m = 1 == dates[1].length() ? "0" + dates[1] : dates[1];
        String d1 = 1 == dates[2].length() ? "0" + dates[2] : dates[2];
        return dates[0] + "年" + m + "月" + d1 + "日";
    }


    /**
     * string转date
     *
     * @param strTime
     * @return
     */
    public static Date stringToDate(String strTime) {
        // Parses year and month with suffixes to midnight on the first day of that month. A parse
        // failure returns null, and null input throws from parse.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月");
        Date date = null;
        try {
            date = formatter.parse(strTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * 格式化当前日期，返回如：1分钟前、2天前等信息
     * <p/>
     * timestamp 数据库读取出来的时间戳
     */
    public static String getStandardDate(String timestamp) {
        // The timestamp is epoch milliseconds as decimal text. Non-numeric text throws
        // NumberFormatException from Long.parseLong.
        StringBuffer sb = new StringBuffer();
        long time = Long.parseLong(timestamp);
        long currentTime = System.currentTimeMillis();
        long lTime = currentTime - time;
        // Integer division runs before floor, so seconds is lTime / 1000 truncated. minutes holds
        // lTime / 60, and dividing it by 1000 gives whole minutes. For lTime = 5,400,000 (90 min),
        // this gives seconds 5400, minutes1 90, hour 1 and day 0, and the result is "1小时前".
        long seconds = (long) Math.floor(lTime / 1000);
        long minutes = lTime / 60;
        long minutes1 = (long) Math.floor(minutes / 1000f); //为了保证时间差大于一分钟之后才显示
        long hour = (long) Math.floor((minutes / 60) / 1000f);
        long day = (long) Math.floor((lTime / 24 / 60 / 60) / 1000f);
        // Checks units from largest to smallest and shows only the largest nonzero one. A negative
        // lTime, meaning a future timestamp, and anything under a second both fall through to the
        // just-now word.
        if (day - 1 >= 0) {
            sb.append(day + "天");
        } else if (hour - 1 >= 0) {
            if (hour >= 24) {
                sb.append(1 + "天");
            } else {
                sb.append(hour + "小时");
            }
        } else if (minutes1 - 1 >= 0) {
            if (minutes1 == 60) {
                sb.append(1 + "小时");
            } else {
                sb.append(minutes1 + "分钟");
            }
        } else if (seconds - 1 >= 0) {
            if (seconds == 60) {
                sb.append(1 + "分钟");
            } else {
                sb.append(seconds + "秒");
            }
        } else {
            sb.append("刚刚");
        }
        // Every label except just-now gets the "ago" suffix.
        if (!sb.toString().equals("刚刚")) {
            sb.append("前");
        }
        return sb.toString();
    }

    /**
     * 格式化当前日期，返回如：1分钟前、2天前等判断信息
     * <p/>
     * timestamp 数据库读取出来的时间戳
     */
    public static String getLongTime(String timestamp) {
        // Returns "1" when more than about a day has passed since the epoch-millisecond timestamp,
        // and "0" otherwise. Non-numeric input throws NumberFormatException.
        StringBuffer sb = new StringBuffer();
        long time = Long.parseLong(timestamp);
        long currentTime = System.currentTimeMillis();
        long lTime = currentTime - time;
        long seconds = (long) Math.ceil(lTime / 1000);
        long minutes = lTime / 60;
        long minutes1 = (long) Math.ceil(minutes / 1000f);
        long hour = (long) Math.ceil((minutes / 60) / 1000f);
        // lTime / 24 / 60 / 60 uses integer division, and its result is divided by 1000 and
        // ceiled. The result exceeds 1 only when lTime / 86400 is at least 1001, that is once
        // lTime reaches 86,486,400 ms. Exactly 86,400,000 ms gives day 1.
        long day = (long) Math.ceil((lTime / 24 / 60 / 60) / 1000f);
        String str = "0";
        // Requires day to be 2 or more, so one day plus roughly 86 seconds is the threshold for
        // "1".
        if (day - 1 > 0) {
            str = "1";
        } else if (hour - 1 > 0) {
            if (hour >= 24) {
                sb.append(1 + "天");
            } else {
                sb.append(hour + "小时");
            }
        } else if (minutes1 - 1 > 0) {
            if (minutes1 == 60) {
                sb.append(1 + "小时");
            } else {
                sb.append(minutes1 + "分钟");
            }
        } else if (seconds - 1 > 0) {
            if (seconds == 60) {
                sb.append(1 + "分钟");
            } else {
                sb.append(seconds + "秒");
            }
        } else {
            sb.append("刚刚");
        }
        if (!sb.toString().equals("刚刚")) {
            sb.append("前");
        }
        return str;
    }

    /**
     * 毫秒数转化成2016-7-1这种形式
     *
     * @param longTime 毫秒数形式
     * @return
     */
    public static String getLongToStr(String longTime) {
        // Parses epoch milliseconds from text and formats them as zero-padded yyyy-MM-dd in the
        // default zone. Non-numeric text throws NumberFormatException.
        SimpleDateFormat sdr = new SimpleDateFormat("yyyy-MM-dd");
        return sdr.format(new Date(Long.parseLong(longTime)));
    }

    /**
     * 判断前面一个时间是否大于后面一个时间
     *
     * @param s1 eg 2017-08-14
     * @param s2 eg 2018-08-14
     * @return
     */
    public static boolean isDateOneBigger(String s1, String s2) {
        // A parse failure leaves dt1 or dt2 null, and the Date overload then throws
        // NullPointerException when it calls getTime.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date dt1 = null;
        Date dt2 = null;
        try {
            dt1 = sdf.parse(s1);
            dt2 = sdf.parse(s2);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return isDateOneBigger(dt1, dt2);
    }

    /**
     * 判断前面一个时间是否大于后面一个时间
     */
    public static boolean isDateOneBigger(Date temp, Date another) {
        // Returns true only when temp is strictly later than another, comparing down to the
        // millisecond. Equal or earlier gives false, and a null argument throws.
        boolean isBigger = false;
        boolean isEquals = false;
        long diffTime = temp.getTime() - another.getTime();
        if (diffTime > 0) {
            isBigger = true;
        } else {
            long gab = temp.getTime() - another.getTime();
            isEquals = gab < 0 ? false : gab == 0 ? true : false;
        }
        return isBigger;
    }

    /**
     * 获取当前的时间
     *
     * @return
     */
    public static String getNewTime() {
        // Returns the current moment as yyyy-MM-dd HH:mm:ss.
        Date d = new Date();
        String str = dateToStrSS(d);
        return str;
    }

    /**
     * Splits a millisecond duration into days, hours, minutes and seconds but prints only hours,
     * minutes and seconds, each two-digit with its suffix. Whole days are dropped, so 90,061,000
     * ms (1 d 1 h 1 m 1 s) gives "01小时01分01秒". A null argument throws on unboxing.
     */
    public static String formatTime(Long ms) {
        Integer ss = 1000;
        Integer mi = ss * 60;
        Integer hh = mi * 60;
        Integer dd = hh * 24;

        // dd is 86,400,000, which fits in an Integer. Each product with a Long is computed in long
        // arithmetic, and each step subtracts the larger units already taken.
        Long day = ms / dd;
        Long hour = (ms - day * dd) / hh;
        Long minute = (ms - day * dd - hour * hh) / mi;
        Long second = (ms - day * dd - hour * hh - minute * mi) / ss;

        StringBuffer sb = new StringBuffer();
        // Values 1–9 get a leading zero. Zero or negative values print as "00", so a negative
        // duration shows all zeros.
        if (hour > 0) {
            if (hour < 10)
                sb.append("0" + hour + "小时");
            else
                sb.append(hour + "小时");
        } else {
            sb.append("00小时");
        }
        if (minute > 0) {
            if (minute < 10)
                sb.append("0" + minute + "分");
            else
                sb.append(minute + "分");
        } else {
            sb.append("00分");
        }
        if (second > 0) {
            if (second < 10)
                sb.append("0" + second + "秒");
            else
                sb.append(second + "秒");
        } else {
            sb.append("00秒");
        }

        return sb.toString();
    }

    /**
     * Prints only minutes and seconds, so any hours and days are dropped. 3,725,000 ms (1 h 2 m 5
     * s) gives "02分05秒".
     */
    public static String formatTimeFormmss(Long ms) {
        Integer ss = 1000;
        Integer mi = ss * 60;
        Integer hh = mi * 60;
        Integer dd = hh * 24;

        Long day = ms / dd;
        Long hour = (ms - day * dd) / hh;
        Long minute = (ms - day * dd - hour * hh) / mi;
        Long second = (ms - day * dd - hour * hh - minute * mi) / ss;

        StringBuffer sb = new StringBuffer();
        if (minute > 0) {
            if (minute < 10)
                sb.append("0" + minute + "分");
            else
                sb.append(minute + "分");
        } else {
            sb.append("00分");
        }
        if (second > 0) {
            if (second < 10)
                sb.append("0" + second + "秒");
            else
                sb.append(second + "秒");
        } else {
            sb.append("00秒");
        }

        return sb.toString();
    }

    /**
     * Formats as mm:ss with a colon, so 125,000 ms gives "02:05". The int parameter limits input
     * to about 24.8 days of milliseconds, and hours are dropped as in the Long overload.
     */
    public static String formatTimeFormmss(int ms) {
        Integer ss = 1000;
        Integer mi = ss * 60;
        Integer hh = mi * 60;
        Integer dd = hh * 24;

        int day = ms / dd;
        int hour = (ms - day * dd) / hh;
        int minute = (ms - day * dd - hour * hh) / mi;
        int second = (ms - day * dd - hour * hh - minute * mi) / ss;

        StringBuffer sb = new StringBuffer();
        if (minute > 0) {
            if (minute < 10)
                sb.append("0" + minute + ":");
            else
                sb.append(minute + ":");
        } else {
            sb.append("00:");
        }
        if (second > 0) {
            if (second < 10)
                sb.append("0" + second);
            else
                sb.append(second);
        } else {
            sb.append("00");
        }
        return sb.toString();
    }

    /**
     * Formats epoch milliseconds as 24-hour HH:mm in the default zone.
     */
    public static String parseTime(long time) {
        SimpleDateFormat df = new SimpleDateFormat(PNHHMM);

        return df.format(new Date(time));
    }

    public static Date getFirstDayDateOfMonth(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Moves to day 1 of the same month and keeps the time of day.
        calendar.set(Calendar.DATE, calendar.getActualMinimum(Calendar.DATE));
        return calendar.getTime();
    }


    // 月的最后一天
    public static Date getLastDayOfMonth(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // getActualMaximum reflects the real month length, so February of a leap year gives 29.
        // The time of day is kept.
        calendar.set(Calendar.DATE, calendar.getActualMaximum(Calendar.DATE));
        return calendar.getTime();
    }

    public static Date getFirstDayDateOfWeek(Date date) {
        Calendar calendar = Calendar.getInstance();
        // This must come before the DAY_OF_WEEK set below. It makes the week Monday-based, so a
        // Sunday input resolves backwards rather than to the following Monday.
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        calendar.setTime(date);
        // Setting DAY_OF_WEEK stays within the calendar's current week, which is set to start on
        // Monday, so a Sunday input yields the Monday before it. The time of day is kept.
        calendar.set(Calendar.DAY_OF_WEEK, calendar.MONDAY);//一周的第一天
        return calendar.getTime();
    }

    /**
     * Returns the Sunday that ends the input's week (the day before next week's Monday), with the
     * input's time of day.
     */
    public static Date getLastDayOfWeek(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        calendar.setTime(date);
        // Moves forward one week, snaps to that week's Monday, then steps back a day. For a Sunday
        // input this lands on the input day itself, and for a Monday input it lands on the Sunday
        // six days later.
        calendar.add(Calendar.WEEK_OF_YEAR, 1);
        calendar.set(Calendar.DAY_OF_WEEK, calendar.MONDAY);//一周的第一天
        calendar.add(Calendar.DATE, -1);
        return calendar.getTime();
    }

    //判断选择的日期是一个月之内的
    public static boolean isMonthbefore(String createTime) {
        // Returns true when the date's midnight is before now plus one calendar month, so any past
        // date is also true. Calendar.add clamps to the target month's length. Unparseable or null
        // input returns false.
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Calendar calendar = Calendar.getInstance();
            Date createDate = sdf.parse(createTime);  //选择日期
            Date nowDate = new Date();//当前时间
            calendar.setTime(nowDate);
            calendar.add(Calendar.MONTH, 1);    //得到当前时间+1个月
            Date oneMonthLater = calendar.getTime();  //得到一个月后的时间
            return createDate.before(oneMonthLater);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }

    /**
     * Compares year and day-of-year in the default zone. A single Calendar is reused, which works
     * because the first pair of values is read before the second setTime.
     */
    public static boolean inSameDay(Date at, Date bt) {
        Calendar a = Calendar.getInstance();
        a.setTime(at);
        int year = a.get(Calendar.YEAR);
        int day = a.get(Calendar.DAY_OF_YEAR);
        a.setTime(bt);
        int year2 = a.get(Calendar.YEAR);
        int day2 = a.get(Calendar.DAY_OF_YEAR);
        return (year == year2) && (day == day2);
    }

    /**
     * Divides the millisecond difference by 86,400,000 and truncates toward zero. A 36-hour gap
     * gives 1, and a bdate before smdate gives a negative count.
     */
    public static int daysBetween(Date smdate, Date bdate)
            throws ParseException {
        Calendar cal = Calendar.getInstance();

        cal.setTime(smdate);
        long time1 = cal.getTimeInMillis();

        cal.setTime(bdate);
        long time2 = cal.getTimeInMillis();
        long between_days = (time2 - time1) / (1000 * 3600 * 24);
        return Integer.parseInt(String.valueOf(between_days));
    }

    /**
     * Adds one calendar year to a yyyy-MM-dd date. Calendar.add clamps a February 29 to February
     * 28 in a common year. A parse failure returns null.
     */
    public static String getNextYear(String date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String newyear = null;
        try {
            Calendar c = Calendar.getInstance();
            c.setTime(format.parse(date));
            c.add(Calendar.YEAR, +1);// 加1年
            Date year = c.getTime();
            newyear = format.format(year);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return newyear;
    }

    /**
     * Adds one calendar month and clamps to the target month's length, so the 31st of January
     * becomes the last day of February. A parse failure returns null.
     */
    public static String getNextMonth(String date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String newmonth = null;
        try {
            Calendar c = Calendar.getInstance();
            c.setTime(format.parse(date));
            c.add(Calendar.MONTH, +1);// 加1个月
            Date month = c.getTime();
            newmonth = format.format(month);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return newmonth;
    }

    /**
     * Counts calendar-day boundaries from date1 to date2 and ignores the time of day, because only
     * day-of-year and year are compared.
     */
    public static int differentDays(Date date1, Date date2) {
        Calendar cal1 = Calendar.getInstance();
        cal1.setTime(date1);

        Calendar cal2 = Calendar.getInstance();
        cal2.setTime(date2);
        int day1 = cal1.get(Calendar.DAY_OF_YEAR);
        int day2 = cal2.get(Calendar.DAY_OF_YEAR);

        int year1 = cal1.get(Calendar.YEAR);
        int year2 = cal2.get(Calendar.YEAR);
        // When date1's year is earlier, the full lengths of years year1 through year2−1 are summed
        // and then adjusted by the day-of-year difference. From day 365 of a common year to day 1
        // of the next year, this gives 365 + (1 − 365) = 1.
        if (year1 != year2) //不同年
        {
            int timeDistance = 0;
            for (int i = year1; i < year2; i++) {
                if (i % 4 == 0 && i % 100 != 0 || i % 400 == 0) //闰年
                {
                    timeDistance += 366;
                } else //不是闰年
                {
                    timeDistance += 365;
                }
            }

            return timeDistance + (day2 - day1);
        } else //同一年
        {
            // Each same-year call also writes the difference to standard output.
            System.out.println("判断day2 - day1 : " + (day2 - day1));
            return day2 - day1;
        }
    }

    /**
     * Returns the number of calendar days from today to a yyyy-MM-dd date, so tomorrow gives 1 and
     * yesterday gives −1. A parse failure returns 0, the same value as today.
     */
    public static int diffrentDays(String datestr) {
        Date date = new Date();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date date2 = format.parse(datestr);
            return differentDays(date, date2);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }
}
