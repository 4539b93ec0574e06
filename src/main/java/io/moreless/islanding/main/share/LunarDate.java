/*
 * Serializable holder for one Gregorian date and its lunar-calendar breakdown. The three-argument
 * constructor stores only the year, month and day; computeLunar must be called afterwards to fill
 * in the weekday, the stem names, and the lunar year, month and day numbers and strings from a
 * LunarCalendar. Until then those fields keep their defaults (null or 0), so getWeekdayString
 * returns 周日 for the unset weekday 0.
 */
package io.moreless.islanding.main.share;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;

public final class LunarDate implements Serializable {
    private String ji;
    private int lunardayint;
    private String lunardaystring;
    private String lunardaytiangan;
    private int lunarmonthint;
    private String lunarmonthstring;
    private String lunarmonthtiangan;
    private int lunaryearint;
    private String lunaryearstring;
    private String lunaryeartiangan;

    private int weekday;
    private String yi;
    private int year;
    private int month;
    private int day;

    public LunarDate(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }


    public LunarDate() {
    }

    public final String getWeekdayString() {
        // Expects DateUtils.weekdayOf numbering; any value outside 0–6 returns an empty string.
        switch (this.weekday) {
            case 0:
                return "周日";
            case 1:
                return "周一";
            case 2:
                return "周二";
            case 3:
                return "周三";
            case 4:
                return "周四";
            case 5:
                return "周五";
            case 6:
                return "周六";
            default:
                return "";
        }
    }

    public final void computeLunar() throws ParseException {
        String date = DateUtils.formatDate(this.year, this.month, this.day);
        // Uses the same format-and-parse round trip as DateUtils.fillLunarDate, so both build
        // their LunarCalendar from local-midnight millis of the same date.
        long time = new SimpleDateFormat("yyyy-MM-dd").parse(date).getTime();
        LunarCalendar lunar = new LunarCalendar(time);
        this.weekday = DateUtils.weekdayOf(date);
        StringBuilder sb = new StringBuilder();
        // The year label joins the stem name with the branch name, while the month and day labels
        // keep only their stem names.
        sb.append(LunarCalendar.stemName(lunar.yearStem));
        sb.append(lunar.getYearBranchName());
        this.lunaryeartiangan = sb.toString();
        this.lunarmonthtiangan = LunarCalendar.stemName(lunar.monthStem);
        this.lunardaytiangan = LunarCalendar.stemName(lunar.dayStem);
        this.lunaryearint = lunar.lunarYear;
        this.lunarmonthint = lunar.lunarMonth;
        this.lunardayint = lunar.lunarDay;
        this.lunardaystring = lunar.getLunarDayString();
        this.lunarmonthstring = lunar.getLunarMonthString();
    }
}
