/*
 * Static date and time helpers built on SimpleDateFormat and Calendar, reading the device clock in
 * the default time zone. One group formats the current moment in fixed patterns. Another parses
 * "yyyy-MM-dd HH:mm:ss" strings and reformats, compares or labels them. getThisWeekInfos calls
 * getZhou1 through getZhou7, which each recompute the Monday-based week from the clock and trim
 * the text through myDateFormat2; getToday builds its WeekInfo through myDateFormat, and
 * getDateFormat2 relies on getTitleDay, which relies on diffTwoDate and getNowTimeEnd. Most
 * parsing methods print a failure and return an empty string, false or NaN, while JudgmentDay lets
 * ParseException escape.
 */
package com.ixlanor.whlibrary.whUtil;

import android.util.Log;

import com.ixlanor.whlibrary.whUtil.entity.WeekInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;

/**
 * All members are static and the class keeps no instance state; the only shared state is the
 * per-thread formatter held in DateLocal.
 */
public class DateUtil {

    /**
     * Durations in milliseconds; HOUR (3,600,000) is the divisor diffTwoDate uses to turn a
     * millisecond gap into hours.
     */
    private static final long SECOND = 1000;
    private static final long MINUTE = 60 * SECOND;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;
    private static final long WEEK = 7 * HOUR;
    private static final long MONTH = 30 * DAY;
    private static final long YEAR = 365 * DAY;

    /**
     * Return codes of JudgmentDay: a day offset of -1, 0 or 1 from today, with 10000 lying well
     * outside that range for every other date.
     */
    private static final int YESTERDY = -1;//昨天
    private static final int TODAY = 0;//今天
    private static final int TOMORROWDAT = 1;//明天
    private static final int OTHER_DAY = 10000;//其他前后日期


    /**
     * 3600000 * 9 = 32,400,000 ms, the divisor in diffTwoDateWeek. OTHER2 is the divisor in
     * diffTwoDateMonth.
     */
    private static final long OTHER1 = 3600000 * 9;
    private static final long OTHER2 = 130980000L;
    /**
     * 当前时间（标准）
     * yyyy-MM-dd HH:mm:ss
     */
    public static String getNowTimeStandard(){
        // Uses the default locale; the 19-character result is parsed back with the same pattern by
        // getTwoDateIsThisYear and getOneDateIsThisYear to learn the current year.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//设置日期格式
        String nowTime = df.format(new Date());// new Date()为获取当前系统时间
        return nowTime;
    }


    /**
     * 获取时间戳（时分秒）加4位随机数
     * @return
     */
    public static String getNowTimeAndRandom4(){
        SimpleDateFormat df = new SimpleDateFormat("HHmmss");//设置日期格式
        String nowTime = df.format(new Date());// new Date()为获取当前系统时间
        // nextInt(9000) yields 0..8999, so adding 1000 always gives exactly four digits,
        // 1000..9999.
        int random4 = new Random().nextInt(9000)+1000;
        // Six time digits plus four random digits, so the result is always 10 characters, e.g.
        // HHmmss followed by 4821.
        return nowTime + random4;
    }

    /**
     * 今天结束时间
     * yyyy-MM-dd 23:59:59
     */
    public static String getNowTimeEnd(){
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");//设置日期格式
        String nowTime = df.format(new Date());// new Date()为获取当前系统时间
        // The fixed end-of-day suffix matters to getTitleDay, which measures hours from this
        // instant, so today's times come out between -24 and 0.
        return nowTime + " 23:59:59";
    }

    /**
     * Builds seven entries, Monday through Sunday of the current week, each date in unpadded y-M-d
     * form paired with its weekday label.
     */
    public static List<WeekInfo> getThisWeekInfos(){
        List<WeekInfo> weekInfos = new ArrayList<>();
        String zhou1 = getZhou1();
        String zhou2 = getZhou2();
        String zhou3 = getZhou3();
        String zhou4 = getZhou4();
        String zhou5 = getZhou5();
        String zhou6 = getZhou6();
        String zhou7 = getZhou7();
        // Only the Monday entry gets true as its third constructor argument; the other six get
        // false.
        weekInfos.add(new WeekInfo(zhou1,"星期一",true));
        weekInfos.add(new WeekInfo(zhou2,"星期二",false));
        weekInfos.add(new WeekInfo(zhou3,"星期三",false));
        weekInfos.add(new WeekInfo(zhou4,"星期四",false));
        weekInfos.add(new WeekInfo(zhou5,"星期五",false));
        weekInfos.add(new WeekInfo(zhou6,"星期六",false));
        weekInfos.add(new WeekInfo(zhou7,"星期日",false));
        return weekInfos;
    }
    public static List<WeekInfo> getWeekInfos(){
       return null;
    }

    /**
     * Returns the Monday of the current week as y-M-d, treating a week as Monday through Sunday.
     */
    public static String getZhou1(){
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("y年M月d日 E", Locale.CHINA);
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        calendar.setTimeInMillis(System.currentTimeMillis());
        System.out.println("getZhou1 当前时间:" + simpleDateFormat.format(calendar.getTime()));
        // Calendar numbers days with Sunday = 1 and Saturday = 7 no matter what first day of the
        // week is set.
        int dayWeek = calendar.get(Calendar.DAY_OF_WEEK);
        if (1 == dayWeek) {
            // On a Sunday the calendar steps back to Saturday, so Sunday stays in the week that
            // began six days earlier instead of being treated as the start of the next week.
            calendar.add(Calendar.DAY_OF_MONTH, -1);
        }
        System.out.println("要计算日期为:" + simpleDateFormat.format(calendar.getTime()));
        //当前日期所在星期的第一天
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        int day = calendar.get(Calendar.DAY_OF_WEEK);
        // Moves back to Monday by (2 - day) days: Wednesday has day 4, so it adds -2; a Sunday,
        // already moved to Saturday (7), adds -5 and lands on the Monday six days before that
        // Sunday.
        calendar.add(Calendar.DATE, calendar.getFirstDayOfWeek() - day);
        // The formatted text carries a weekday after a space; myDateFormat2 keeps only the date
        // part.
        String date = myDateFormat2(simpleDateFormat.format(calendar.getTime()));
        return date;
    }

    /**
     * Same steps as getZhou1 with one extra day added, so it returns the Tuesday of the current
     * Monday-to-Sunday week.
     */
    public static String getZhou2(){
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("y年M月d日 E",Locale.CHINA);
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        calendar.setTimeInMillis(System.currentTimeMillis());
        System.out.println("getZhou1 当前时间:" + simpleDateFormat.format(calendar.getTime()));
        int dayWeek = calendar.get(Calendar.DAY_OF_WEEK);
        if (1 == dayWeek) {
            calendar.add(Calendar.DAY_OF_MONTH, -1);
        }
        System.out.println("要计算日期为:" + simpleDateFormat.format(calendar.getTime()));
        //当前日期所在星期的第一天
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        int day = calendar.get(Calendar.DAY_OF_WEEK);
        // Monday offset plus 1: on a Friday (day 6) it adds 2 - 6 + 1 = -3, landing on Tuesday.
        calendar.add(Calendar.DATE, calendar.getFirstDayOfWeek() - day + 1);
        String date = myDateFormat2(simpleDateFormat.format(calendar.getTime()));
        return date;
    }

    /**
     * Same steps as getZhou1, returning the Wednesday of the current week.
     */
    public static String getZhou3(){
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("y年M月d日 E",Locale.CHINA);
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        calendar.setTimeInMillis(System.currentTimeMillis());
        System.out.println("getZhou1 当前时间:" + simpleDateFormat.format(calendar.getTime()));
        int dayWeek = calendar.get(Calendar.DAY_OF_WEEK);
        if (1 == dayWeek) {
            calendar.add(Calendar.DAY_OF_MONTH, -1);
        }
        System.out.println("要计算日期为:" + simpleDateFormat.format(calendar.getTime()));
        //当前日期所在星期的第一天
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        int day = calendar.get(Calendar.DAY_OF_WEEK);
        // Monday offset plus 2 gives Wednesday.
        calendar.add(Calendar.DATE, calendar.getFirstDayOfWeek() - day + 2);
        String date = myDateFormat2(simpleDateFormat.format(calendar.getTime()));
        return date;
    }

    /**
     * Same steps as getZhou1, returning the Thursday of the current week.
     */
    public static String getZhou4(){
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("y年M月d日 E",Locale.CHINA);
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        calendar.setTimeInMillis(System.currentTimeMillis());
        System.out.println("getZhou1 当前时间:" + simpleDateFormat.format(calendar.getTime()));
        int dayWeek = calendar.get(Calendar.DAY_OF_WEEK);
        if (1 == dayWeek) {
            calendar.add(Calendar.DAY_OF_MONTH, -1);
        }
        System.out.println("要计算日期为:" + simpleDateFormat.format(calendar.getTime()));
        //当前日期所在星期的第一天
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        int day = calendar.get(Calendar.DAY_OF_WEEK);
        // Monday offset plus 3 gives Thursday.
        calendar.add(Calendar.DATE, calendar.getFirstDayOfWeek() - day + 3);
        String date = myDateFormat2(simpleDateFormat.format(calendar.getTime()));
        return date;
    }

    /**
     * Same steps as getZhou1, returning the Friday of the current week.
     */
    public static String getZhou5(){
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("y年M月d日 E",Locale.CHINA);
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        calendar.setTimeInMillis(System.currentTimeMillis());
        System.out.println("getZhou1 当前时间:" + simpleDateFormat.format(calendar.getTime()));
        int dayWeek = calendar.get(Calendar.DAY_OF_WEEK);
        if (1 == dayWeek) {
            calendar.add(Calendar.DAY_OF_MONTH, -1);
        }
        System.out.println("要计算日期为:" + simpleDateFormat.format(calendar.getTime()));
        //当前日期所在星期的第一天
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        int day = calendar.get(Calendar.DAY_OF_WEEK);
        // Monday offset plus 4 gives Friday.
        calendar.add(Calendar.DATE, calendar.getFirstDayOfWeek() - day+4);
        String date = myDateFormat2(simpleDateFormat.format(calendar.getTime()));
        return date;
    }

    /**
     * Same steps as getZhou1, returning the Saturday of the current week.
     */
    public static String getZhou6(){
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("y年M月d日 E",Locale.CHINA);
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        calendar.setTimeInMillis(System.currentTimeMillis());
        System.out.println("getZhou1 当前时间:" + simpleDateFormat.format(calendar.getTime()));
        int dayWeek = calendar.get(Calendar.DAY_OF_WEEK);
        if (1 == dayWeek) {
            calendar.add(Calendar.DAY_OF_MONTH, -1);
        }
        System.out.println("要计算日期为:" + simpleDateFormat.format(calendar.getTime()));
        //当前日期所在星期的第一天
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        int day = calendar.get(Calendar.DAY_OF_WEEK);
        // Monday offset plus 5 gives Saturday.
        calendar.add(Calendar.DATE, calendar.getFirstDayOfWeek() - day+5);
        String date = myDateFormat2(simpleDateFormat.format(calendar.getTime()));
        return date;
    }

    /**
     * Same steps as getZhou1, returning the Sunday that ends the current week.
     */
    public static String getZhou7(){
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("y年M月d日 E",Locale.CHINA);
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        calendar.setTimeInMillis(System.currentTimeMillis());
        System.out.println("getZhou1 当前时间:" + simpleDateFormat.format(calendar.getTime()));
        int dayWeek = calendar.get(Calendar.DAY_OF_WEEK);
        if (1 == dayWeek) {
            calendar.add(Calendar.DAY_OF_MONTH, -1);
        }
        System.out.println("要计算日期为:" + simpleDateFormat.format(calendar.getTime()));
        //当前日期所在星期的第一天
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        int day = calendar.get(Calendar.DAY_OF_WEEK);
        // Monday offset plus 6 gives Sunday; on a Sunday itself the earlier step to Saturday (7)
        // makes this 2 - 7 + 6 = +1, bringing it back to that same Sunday.
        calendar.add(Calendar.DATE, calendar.getFirstDayOfWeek() - day+6);
        String date = myDateFormat2(simpleDateFormat.format(calendar.getTime()));
        return date;
    }

    /**
     * Keeps the text before the first space and turns y年M月d日 into y-M-d: both 年 and 月 become
     * dashes and 日 is dropped, with digits left unpadded. Input without a space is converted
     * whole.
     */
    private static String myDateFormat2(String format){
        String[] format_all = format.split(" ");
        format_all[0] = format_all[0].replace("年", "-");
        format_all[0] = format_all[0].replace("月", "-");
        format_all[0] = format_all[0].replace("日", "");
        String formatBack = format_all[0];
        return formatBack;
    }


    /**
     * Builds a WeekInfo for the current day; the first-day-of-week setting has no effect on the
     * formatted text used here.
     */
    public static WeekInfo getToday(){
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("y年M月d日 E",Locale.CHINA);
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        calendar.setTimeInMillis(System.currentTimeMillis());
        System.out.println("当前时间:" + simpleDateFormat.format(calendar.getTime()));
        // The formatted text has the form y年M月d日 followed by a space and the weekday, which
        // myDateFormat splits apart.
        WeekInfo mToday = myDateFormat(simpleDateFormat.format(calendar.getTime()));
        return mToday;
    }

    /**
     * Needs at least one space in the input, since it reads the second split part; it converts the
     * date as myDateFormat2 does and normalises the weekday.
     */
    private static WeekInfo myDateFormat(String format){
        WeekInfo weekInfo = new WeekInfo();
        String[] format_all = format.split(" ");
        format_all[0] = format_all[0].replace("年", "-");
        format_all[0] = format_all[0].replace("月", "-");
        format_all[0] = format_all[0].replace("日", "");

        // Short weekday forms such as 周一 are rewritten to the long 星期 form; text already in the
        // long form contains no 周 prefix and passes through unchanged.
        format_all[1] = format_all[1].replace("周一", "星期一");
        format_all[1] = format_all[1].replace("周二", "星期二");
        format_all[1] = format_all[1].replace("周三", "星期三");
        format_all[1] = format_all[1].replace("周四", "星期四");
        format_all[1] = format_all[1].replace("周五", "星期五");
        format_all[1] = format_all[1].replace("周六", "星期六");
        format_all[1] = format_all[1].replace("周日", "星期日");

        String s = format_all[0] + " " + format_all[1];

        weekInfo.setDateStr(format_all[0]);
        weekInfo.setWeekStr(format_all[1]);
        // The returned entry is always marked selected, matching how getToday presents the current
        // day.
        weekInfo.setBeSelect(true);
        return weekInfo;
    }

    /**
     * 当前日（仅日）
     * @return
     */
    public static String getNowDayd(){
        // Pattern d gives the unpadded day, 1 to 31, unlike getNowDay's zero-padded dd.
        SimpleDateFormat df = new SimpleDateFormat("d");//设置日期格式
        String nowDay = df.format(new Date());// new Date()为获取当前系统时间
        return nowDay;
    }

    /**
     * 当前年月
     * @return
     */
    public static String getNowYearMonth(){
        // Month is unpadded while the year has four digits, followed by the 年 and 月 characters.
        SimpleDateFormat df = new SimpleDateFormat("yyyy年M月");//设置日期格式
        String nowYearMonth = df.format(new Date());// new Date()为获取当前系统时间
        return nowYearMonth;
    }

    /**
     * 当前年月
     * @return
     */
    public static String calendarGetNowYearMonth(){
        // Dash-separated with an unpadded month, in the "yyyy-MM" shape getDaysOfMonth accepts.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-M");//设置日期格式
        String nowYearMonth = df.format(new Date());// new Date()为获取当前系统时间
        return nowYearMonth;
    }

    /**
     * 当前年
     * @return
     */
    public static String calendarGetNowYear(){
        SimpleDateFormat df = new SimpleDateFormat("yyyy");//设置日期格式
        String nowYear = df.format(new Date());// new Date()为获取当前系统时间
        return nowYear;
    }

    /**
     * 当前月
     * @return 纯数字
     */
    public static String calendarGetNowOnlyMonth(){
        SimpleDateFormat df = new SimpleDateFormat("M");//设置日期格式
        String nowMonth = df.format(new Date());// new Date()为获取当前系统时间
        return nowMonth;
    }

    /**
     * 当前天
     * @return 纯数字
     */
    public static String calendarGetNowOnlyDay(){
        SimpleDateFormat df = new SimpleDateFormat("d");//设置日期格式
        String nowMonth = df.format(new Date());// new Date()为获取当前系统时间
        return nowMonth;
    }

    /**
     * 当前天
     * @return yyyy-M-d
     */
    public static String calendarGetNowDay(){
        // Unpadded month and day, unlike getNowYearMonthDayNormal's yyyy-MM-dd.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-M-d");//设置日期格式
        String nowDay = df.format(new Date());// new Date()为获取当前系统时间
        return nowDay;
    }


    /**
     * 当前年月日
     * @return yyyy-MM-dd
     */
    public static String getNowYearMonthDayNormal(){
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");//设置日期格式
        String nowYearMonthDay = df.format(new Date());// new Date()为获取当前系统时间
        return nowYearMonthDay;
    }

    /**
     * 当前年月日时分秒
     * @return yyyyMMddHHmmss
     */
    public static String getNowYearMonthDayNormal2(){
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");//设置日期格式
        String nowYearMonth = df.format(new Date());// new Date()为获取当前系统时间
        return nowYearMonth;
    }

    /**
     * Expects slashes in the input ("yyyy/MM/dd HH:mm:ss"), unlike the dash-based parsers here; a
     * dash-separated string fails to parse and the method returns "".
     */
    public static String getMonthDay(String date_string) {
        String date_string_1 = "";
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        SimpleDateFormat df = new SimpleDateFormat("MM-dd");//设置日期格式
        try {
            Date date = simpleDateFormat.parse(date_string);
            date_string_1 = df.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date_string_1;
    }
    /**
     * Compares only the calendar day: both inputs are reduced to yyyy/MM/dd text, so differing
     * times on the same day still count as equal.
     */
    public static boolean getTwoDateIsSameDay(String date_string_1,String date_string_2) {
        String date_string_1_f = "";
        String date_string_2_f = "";
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd");//设置日期格式
        try {
            Date date1 = simpleDateFormat.parse(date_string_1);
            date_string_1_f = df.format(date1);

            Date date2 = simpleDateFormat.parse(date_string_2);
            date_string_2_f = df.format(date2);
        } catch (ParseException e) {
            e.printStackTrace();
            // If either string fails to parse, the answer is false rather than an exception.
            return false;
        }
        Log.d("byWh","date_string_1_f = " + date_string_1_f);
        Log.d("byWh","date_string_2_f = " + date_string_2_f);
        if (date_string_1_f.equals(date_string_2_f)){
            return true;
        }
        return false;
    }


    /**
     * True only when both dates fall in the same year and that year is also the current one; two
     * dates sharing an earlier year give false.
     */
    public static boolean getTwoDateIsThisYear(String date_string_1,String date_string_2) {
        String date_string_1_f = "";
        String date_string_2_f = "";
        String date_string_3_f = "";
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat df = new SimpleDateFormat("yyyy");//设置日期格式
        try {
            Date date1 = simpleDateFormat.parse(date_string_1);
            date_string_1_f = df.format(date1);

            Date date2 = simpleDateFormat.parse(date_string_2);
            date_string_2_f = df.format(date2);

            // The current time is formatted and then parsed back, so it goes through the same
            // default-locale pattern as the inputs.
            Date date3 = simpleDateFormat.parse(getNowTimeStandard());
            date_string_3_f = df.format(date3);
        } catch (ParseException e) {
            e.printStackTrace();
            return false;
        }
        Log.d("byWh","date_string_1_f = " + date_string_1_f);
        Log.d("byWh","date_string_2_f = " + date_string_2_f);
        Log.d("byWh","date_string_3_f = " + date_string_3_f);
        if (date_string_1_f.equals(date_string_2_f) && date_string_1_f.equals(date_string_3_f)){
            return true;
        }
        return false;
    }
    /**
     * True when the parsed year of the input equals the current year; a parse failure gives false.
     */
    public static boolean getOneDateIsThisYear(String date_string_1) {
        String date_string_1_f = "";
        String date_string_3_f = "";
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat df = new SimpleDateFormat("yyyy");//设置日期格式
        try {
            Date date1 = simpleDateFormat.parse(date_string_1);
            date_string_1_f = df.format(date1);

            Date date3 = simpleDateFormat.parse(getNowTimeStandard());
            date_string_3_f = df.format(date3);
        } catch (ParseException e) {
            e.printStackTrace();
            return false;
        }
        Log.d("byWh","date_string_1_f = " + date_string_1_f);
        Log.d("byWh","date_string_3_f = " + date_string_3_f);
        if (date_string_1_f.equals(date_string_3_f)){
            return true;
        }
        return false;
    }


    /**
     * Converts "yyyy-MM-dd HH:mm:ss" to "yyyy/MM/dd HH:mm", dropping seconds; returns "" if
     * parsing fails.
     */
    public static String getDateFormat(String date_string) {
        String date_string_1 = "";
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd HH:mm");//设置日期格式
        try {
            Date date = simpleDateFormat.parse(date_string);
            date_string_1 = df.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date_string_1;
    }
    /**
     * Produces a relative label plus time for dates within the window getTitleDay recognises, else
     * the absolute "yyyy/MM/dd HH:mm" form. Example: tomorrow at 09:30:00 gives 明天 followed by
     * 09:30.
     */
    public static String getDateFormat2(String date_string) {
        String date_string_1 = "";
        String date_string_hour_minute = "";
        SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat df1 = new SimpleDateFormat("HH:mm");//设置日期格式
        try {
            Date date = simpleDateFormat1.parse(date_string);
            date_string_hour_minute = df1.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // getTitleDay parses the same string again; an unparseable one yields NaN there, falls
        // through to 其他, then fails the second parse below, so the method returns "".
        String titleDay = getTitleDay(date_string);
        if (!(titleDay.equals("其他"))){
            return titleDay + " " + date_string_hour_minute;
        }
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd HH:mm");//设置日期格式
        try {
            Date date = simpleDateFormat.parse(date_string);
            date_string_1 = df.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date_string_1;
    }

    /**
     * Keeps only the zero-padded 24-hour time, e.g. "HH:mm" from a full timestamp; "" on parse
     * failure.
     */
    public static String getDateFormat3(String date_string) {
        String date_string_1 = "";
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat df = new SimpleDateFormat("HH:mm");//设置日期格式
        try {
            Date date = simpleDateFormat.parse(date_string);
            date_string_1 = df.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date_string_1;
    }


    /**
     * Zero-padded month and day followed by 月 and 日; year and time are discarded.
     */
    public static String getDateFormat4(String date_string) {
        String date_string_1 = "";
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat df = new SimpleDateFormat("MM月dd日");//设置日期格式
        try {
            Date date = simpleDateFormat.parse(date_string);
            date_string_1 = df.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date_string_1;
    }
    /**
     *  MM月dd日 HH:mm
     * @param date_string
     * @return
     */
    public static String getDateFormat5(String date_string) {
        String date_string_1 = "";
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat df = new SimpleDateFormat("MM月dd日 HH:mm");//设置日期格式
        try {
            Date date = simpleDateFormat.parse(date_string);
            date_string_1 = df.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date_string_1;
    }
    /**
     * Gives the same HH:mm result as getDateFormat3 for the same input.
     */
    public static String getDateFormat6(String date_string) {
        String date_string_1 = "";
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat df = new SimpleDateFormat("HH:mm");//设置日期格式
        try {
            Date date = simpleDateFormat.parse(date_string);
            date_string_1 = df.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date_string_1;
    }

    /**
     * Labels a "yyyy-MM-dd HH:mm:ss" time relative to today by its hour gap from today's 23:59:59.
     * Example: today at 12:00:00 gives about -12 hours, so 今天; tomorrow at 10:00:00 gives about
     * +10, so 明天.
     */
    public static String getTitleDay(String day) {
        double diffTwoDate = diffTwoDate(DateUtil.getNowTimeEnd(),day);
        String titleDay = "";
        // Each band is 24 hours wide, with lower bound exclusive and upper inclusive: (-24,0]
        // today, (0,24] tomorrow, (24,48] the day after, (-48,-24] yesterday, (-72,-48] the day
        // before. NaN from a failed parse fails every comparison and ends in 其他.
        if (diffTwoDate > -24 && diffTwoDate <= 0){
            titleDay = "今天";
        }else if (diffTwoDate > 0 && diffTwoDate <= 24){
            titleDay = "明天";
        }else if (diffTwoDate > 24 && diffTwoDate <= 48){
            titleDay = "后天";
        }else if (diffTwoDate > -48 && diffTwoDate <= -24){
            titleDay = "昨天";
        }else if (diffTwoDate > -72 && diffTwoDate <= -48){
            titleDay = "前天";
        }else{
            titleDay = "其他";
        }
        Log.d("byWh","getTitleDay -" +
                "\ngetNowTimeEnd() = " + DateUtil.getNowTimeEnd() +
                "\nday = " + day +
                "\ndiffTwoDateHour = " + diffTwoDate +
                "\ntitleDay = " + titleDay);
        return titleDay;
    }

    /**
     * 多余年的情况本函数并未做考虑
     *
     * @param day 格式 yyyy-MM-dd HH:mm:ss
     * @return 昨天 -1，今天 0，明天 1，其他 10000
     */
    public static int JudgmentDay(String day) throws ParseException {
        // Unlike the other parsers here, a malformed string throws ParseException to the caller
        // instead of being caught.
        Calendar pre = Calendar.getInstance();
        Date predate = new Date(System.currentTimeMillis());
        pre.setTime(predate);

        Calendar cal = Calendar.getInstance();
        Date date = getDateFormat().parse(day);
        cal.setTime(date);

        if (cal.get(Calendar.YEAR) == (pre.get(Calendar.YEAR))) {
            // Target day-of-year minus today's, so 1 means the target is tomorrow; dates in a
            // different year skip this block and fall through to OTHER_DAY.
            int diffDay = cal.get(Calendar.DAY_OF_YEAR) - pre.get(Calendar.DAY_OF_YEAR);
            if (diffDay == -1) {
                return YESTERDY;
            }
            if (diffDay == 0) {
                return TODAY;
            }
            if (diffDay == 1) {
                return TOMORROWDAT;
            }
        }
        return OTHER_DAY;
    }

    /**
     * SimpleDateFormat keeps mutable parsing state and is not thread-safe, so each thread lazily
     * gets its own instance through getDateFormat.
     */
    private static ThreadLocal<SimpleDateFormat> DateLocal = new ThreadLocal<>();
    public static SimpleDateFormat getDateFormat() {
        // The first call on a thread creates and stores the formatter; later calls on that thread
        // reuse it.
        if (DateLocal.get() == null) {
            DateLocal.set(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA));
        }
        return DateLocal.get();
    }

    /**
     * @return 当前时分秒 HHmmss
     */
    public static String getNowTime(){
        SimpleDateFormat df = new SimpleDateFormat("HHmmss");//设置日期格式
        String nowTime = df.format(new Date());// new Date()为获取当前系统时间
        return nowTime;
    }

    /**
     * @return 当前时分秒 HH:mm:ss
     */
    public static String getNowTime2(){
        SimpleDateFormat df = new SimpleDateFormat("HH:mm:ss");//设置日期格式
        String nowTime = df.format(new Date());
        return nowTime;
    }

    /**
     * Takes "yyyy-MM" and returns that month's length via getActualMaximum, so 28 to 31; February
     * of a leap year gives 29. Extra text after the month is ignored by the prefix parse.
     */
    public static int getDaysOfMonth(String dateString){
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM");
        Date date = null;
        try {
            date = simpleDateFormat.parse(dateString);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * Returns the Calendar weekday number, 1 for Sunday up to 7 for Saturday; an empty string
     * means the current day.
     */
    public static int getDayOfWeek(String date)
    {
        Calendar cal = Calendar.getInstance();
        if(date.equals(""))
            cal.setTime(new Date(System.currentTimeMillis()));
        else
            cal.setTime(new Date(getDateByString(date).getTime()));

        return cal.get(Calendar.DAY_OF_WEEK);
    }

    /**
     * Parses "yyyy-MM-dd" to midnight in the default time zone; trailing text such as a time is
     * ignored, and a parse failure returns null.
     */
    public static Date getDateByString(String dd)
    {
        SimpleDateFormat sd= new SimpleDateFormat("yyyy-MM-dd");
        Date date = null;
        try
        {
            date = sd.parse(dd);
        }
        catch (ParseException e)
        {
            e.printStackTrace();
        }
        return date;
    }

    public static String getNowYear(){
        SimpleDateFormat df = new SimpleDateFormat("yyyy");//设置日期格式
        String nowYear = df.format(new Date());// new Date()为获取当前系统时间
        return nowYear;
    }

    public static String getNowMonth(){
        // Zero-padded two-digit month, unlike calendarGetNowOnlyMonth's unpadded M.
        SimpleDateFormat df = new SimpleDateFormat("MM");//设置日期格式
        String nowMonth = df.format(new Date());// new Date()为获取当前系统时间
        return nowMonth;
    }

    public static String getNowDay(){
        // Zero-padded two-digit day of month.
        SimpleDateFormat df = new SimpleDateFormat("dd");//设置日期格式
        String nowMonth = df.format(new Date());// new Date()为获取当前系统时间
        return nowMonth;
    }

    public static String getNowHour(){
        // 24-hour hour of day, zero-padded, 00 to 23.
        SimpleDateFormat df = new SimpleDateFormat("HH");//设置日期格式
        String nowHour= df.format(new Date());// new Date()为获取当前系统时间
        return nowHour;
    }

    /**
     * M.d
     * @param i 前i天
     * @return
     */
    public static String getBeforeDay(int i) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, -i);
        Date date = calendar.getTime();
        SimpleDateFormat df = new SimpleDateFormat("M.d");//设置日期格式
        String beforeDay = df.format(date);
        Tools.logByWh("getBeforeDay|" + i + "|" + beforeDay);
        return beforeDay;
    }
    /**
     * Same day arithmetic as getBeforeDay, formatted as zero-padded yyyy-MM-dd.
     */
    public static String getBeforeDayNormal(int i) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, -i);
        Date date = calendar.getTime();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");//设置日期格式
        String beforeDay = df.format(date);
        Tools.logByWh("getBeforeDay|" + i + "|" + beforeDay);
        return beforeDay;
    }

    /**
     * Hours from time1 to time2 as a fraction, both in "yyyy-MM-dd HH:mm:ss". Example: a 5,400,000
     * ms gap divided by HOUR gives 1.5.
     */
    public static double diffTwoDate(String time1, String time2) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date d1 = null;
        Date d2 = null;
        try {
            d1 = sdf.parse(time1);
            d2 = sdf.parse(time2);
        } catch (ParseException e) {
            e.printStackTrace();
            // NaN signals a parse failure; callers such as getTitleDay treat it as matching no
            // range.
            return Double.NaN;
        }
        // Computed as time2 minus time1, so the result is negative when time2 is earlier.
        double between = (d2.getTime() - d1.getTime());

        Log.d("diffTwoDate","between = " + between + "\n" +
                "time1 = " + time1 + "\n" +
                "time2 = " + time2);
        return between / HOUR;
    }

    /**
     * Same ms difference divided by OTHER1 = 32,400,000. Example: 64,800,000 ms gives 2.0.
     */
    public static double diffTwoDateWeek(String time1, String time2) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date d1 = null;
        Date d2 = null;
        try {
            d1 = sdf.parse(time1);
            d2 = sdf.parse(time2);
        } catch (ParseException e) {
            e.printStackTrace();
            return Double.NaN;
        }
        double between = (d2.getTime() - d1.getTime());

        Log.d("diffTwoDate","between = " + between + "\n" +
                "time1 = " + time1 + "\n" +
                "time2 = " + time2);
        // Negative when time2 is earlier than time1, as with diffTwoDate.
        return between / OTHER1;
    }
    /**
     * Same ms difference divided by OTHER2, i.e. 130,980,000 ms. Example: 261,960,000 ms gives
     * 2.0.
     */
    public static double diffTwoDateMonth(String time1, String time2) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date d1 = null;
        Date d2 = null;
        try {
            d1 = sdf.parse(time1);
            d2 = sdf.parse(time2);
        } catch (ParseException e) {
            e.printStackTrace();
            return Double.NaN;
        }
        double between = (d2.getTime() - d1.getTime());
        Log.d("diffTwoDate","between = " + between + "\n" +
                "time1 = " + time1 + "\n" +
                "time2 = " + time2);
        // The sign follows diffTwoDate's rule, and NaN is returned on a parse failure.
        return between / OTHER2;
    }

    /**
     * 获取当前时间戳：格式：yyyy-MM-dd HH:mm:ss SSS
     */
    public static String getTimestampS(){
        // SSS adds zero-padded milliseconds, so the result is 23 characters long.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss SSS");
        return sdf.format(new Date());
    }

    /**
     * 获取当前时间戳：格式：yyyy-MM-dd HH:mm:ss
     */
    public static String getTimestampN(){
        // Same pattern and output as getNowTimeStandard.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(new Date());
    }

}
