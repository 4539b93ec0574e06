package io.moreless.islanding.main.share;

import android.icu.util.ChineseCalendar;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * The Chinese lunar date of one solar day, with the stems and branches of its year, month and day.
 * prepare() looks up the lunar festival of the day: leapMonth then tells whether the day is one
 * (春节, 中秋, ...), festivalName names it. A festival date inside a leap month shows "闰" first
 * in getLunarMonthString, which is how callers leave those out.
 */
final class LunarCalendar {
    private static final String[] STEMS = {"甲", "乙", "丙", "丁", "戊", "己", "庚", "辛", "壬", "癸"};
    private static final String[] BRANCHES = {"子", "丑", "寅", "卯", "辰", "巳", "午", "未", "申", "酉", "戌", "亥"};
    private static final String[] MONTHS = {"正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊"};
    private static final String[] DAY_TENS = {"初", "十", "廿", "三"};
    private static final String[] DAY_UNITS = {"十", "一", "二", "三", "四", "五", "六", "七", "八", "九"};
    /** Lunar festivals as MMdd; "1200" stands for the last day of the twelfth month. */
    private static final String[][] FESTIVALS = {
            {"0101", "春节"}, {"0115", "元宵"}, {"0505", "端午"}, {"0707", "七夕"}, {"0715", "中元"},
            {"0815", "中秋"}, {"0909", "重阳"}, {"1208", "腊八"}, {"1223", "小年"}, {"1200", "除夕"}};

    /** Solar date; solarMonth is 0-based as in Calendar. */
    int solarYear;
    int solarMonth;
    int solarDay;
    int lunarYear;
    int lunarMonth;
    int lunarDay;
    /** Stem indexes (0 = 甲) of the year, month and day. */
    int yearStem;
    int monthStem;
    int dayStem;
    private int yearBranch;
    private boolean leap;
    private boolean lastDayOfMonth;
    /** Set by prepare(): whether the day is a lunar festival, and its name. */
    boolean prepared;
    boolean leapMonth;
    String festivalName = "";

    LunarCalendar(long timeInMillis) {
        Calendar solar = Calendar.getInstance();
        solar.setTimeInMillis(timeInMillis);
        solarYear = solar.get(Calendar.YEAR);
        solarMonth = solar.get(Calendar.MONTH);
        solarDay = solar.get(Calendar.DAY_OF_MONTH);

        ChineseCalendar lunar = new ChineseCalendar(android.icu.util.TimeZone.getDefault());
        lunar.setTimeInMillis(timeInMillis);
        lunarYear = lunar.get(ChineseCalendar.EXTENDED_YEAR) - 2637;
        lunarMonth = lunar.get(ChineseCalendar.MONTH) + 1;
        lunarDay = lunar.get(ChineseCalendar.DAY_OF_MONTH);
        leap = lunar.get(ChineseCalendar.IS_LEAP_MONTH) == 1;
        lastDayOfMonth = lunarDay == lunar.getActualMaximum(ChineseCalendar.DAY_OF_MONTH);
        int cycleYear = lunar.get(ChineseCalendar.YEAR) - 1;
        yearStem = cycleYear % 10;
        yearBranch = cycleYear % 12;
        // The first month of a 甲 or 己 year is 丙寅, and each later month takes the next stem.
        monthStem = ((yearStem % 5) * 2 + 2 + lunarMonth - 1) % 10;
        // 1900-01-31 was a 甲辰 day.
        Calendar base = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        base.clear();
        base.set(1900, Calendar.JANUARY, 31);
        Calendar day = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        day.clear();
        day.set(solarYear, solarMonth, solarDay);
        long days = (day.getTimeInMillis() - base.getTimeInMillis()) / 86400000L;
        dayStem = (int) (((days % 10) + 10) % 10);
    }

    static String stemName(int stem) {
        return STEMS[stem];
    }

    String getYearStemName() {
        return STEMS[yearStem];
    }

    String getYearBranchName() {
        return BRANCHES[yearBranch];
    }

    /** e.g. "正月", "冬月", "闰四月". */
    String getLunarMonthString() {
        return (leap ? "闰" : "") + MONTHS[lunarMonth - 1] + "月";
    }

    /** e.g. "初一", "十五", "廿三", "三十". */
    String getLunarDayString() {
        if (lunarDay == 10) {
            return "初十";
        }
        if (lunarDay == 20) {
            return "二十";
        }
        if (lunarDay == 30) {
            return "三十";
        }
        return DAY_TENS[lunarDay / 10] + DAY_UNITS[lunarDay % 10];
    }

    void prepare() {
        String monthDay = String.format("%02d%02d", lunarMonth, lunarDay);
        for (String[] festival : FESTIVALS) {
            if (festival[0].equals(monthDay) || (lastDayOfMonth && lunarMonth == 12 && festival[0].equals("1200"))) {
                leapMonth = true;
                festivalName = festival[1];
            }
        }
        prepared = true;
    }
}
