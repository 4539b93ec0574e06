/*
 * Static date helpers built from several parts: current-time arithmetic, relative-age labels taken
 * from string resources, compact yyyyMMdd strings made with Joda-Time, and conversion of such
 * strings into Chinese characters. It also fills a StateHolder with lunar calendar text using
 * LunarCalendar and FestivalLookup. fillLunarDate and LunarDate.computeLunar share formatDate and
 * weekdayOf: each formats a year, month and day as yyyy-MM-dd, parses it back to millis, and takes
 * the weekday from the same string. The night and sleep-cycle helpers both read the clock through
 * currentHourFraction.
 */
package io.moreless.islanding.main.share;

import android.text.format.Time;

import io.moreless.islanding.R;
import io.moreless.islanding.app.GApplication;
import io.moreless.islanding.utils.DateFormats;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

public final class DateUtils {
    /**
     * Indexed by a digit value from 0 to 9; toChineseMonthDay uses it to spell each digit of the
     * month and day.
     */
    private static final String[] chineseDigits = new String[]{"〇", "一", "二", "三", "四", "五", "六", "七", "八", "九"};
    private static final String[] chineseMonths = new String[]{"一月", "二月", "三月", "四月", "五月", "六月", "七月", "八月", "九月", "十月", "十一月", "十二月"};
    /**
     * Public and mutable; changing dateFormatCompact changes the output of every method that
     * formats with it.
     */
    public static String dateFormatCompact = "yyyyMMdd";
    public static String dateFormatChinese = "yyyy年MM月dd日";
    public static String dateTimeFormat = "yyyy-MM-dd HH:mm:ss";

    public static int currentYear() {
        Time time = new Time();
        time.setToNow();
        return time.year;
    }

    public static String formatTime(String pattern, long time) {
        // Builds a new formatter on each call and formats epoch millis with the given pattern in
        // the default locale.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(Long.valueOf(time));
    }

    public static long daysSince(long createdAt) {
        // Counts whole 24-hour periods, truncated toward zero. For example, 47 hours ago gives 1,
        // and a createdAt in the future gives 0 or a negative number.
        return (new Date().getTime() - createdAt) / 86400000;
    }

    public static String timeAgo(long createdAt) {
        String result;
        // Converts elapsed time to seconds, then the nested thresholds pick the coarsest unit.
        // Under 5 s gives "just now", under 60 s seconds, under an hour minutes, under a day
        // hours, and one to two days "yesterday". After that it gives days up to 30 days, 30-day
        // months up to 365 days, and 365-day years beyond. Example: 90000 s (25 h) gives the
        // yesterday string, and 200000 s gives 2 plus the days-ago suffix. A future createdAt
        // gives a negative delta, which lands in "just now".
        long delta = (new Date().getTime() - createdAt) / 1000L;
        if (delta >= 5) {
            if (delta >= 60) {
                if (delta >= 3600) {
                    if (delta >= 86400) {
                        if (delta >= 172800) {
                            if (delta >= 2592000) {
                                if (delta >= 31536000) {
                                    long year = delta / 31536000;
                                    GApplication.Companion companion = GApplication.Companion;
                                    result = year + GApplication.getAppContext().getString(R.string.year_before);
                                } else {
                                    long month = delta / 2592000;
                                    GApplication.Companion companion = GApplication.Companion;
                                    result = month + GApplication.getAppContext().getString(R.string.moon_before);
                                }
                            } else {
                                long day = delta / 86400;
                                GApplication.Companion companion = GApplication.Companion;
                                result = day + GApplication.getAppContext().getString(R.string.day_before);
                            }
                        } else {
                            GApplication.Companion companion = GApplication.Companion;
                            result = GApplication.getAppContext().getString(R.string.yesterday);
                        }
                    } else {
                        long hour = delta / 3600;
                        GApplication.Companion companion = GApplication.Companion;
                        result = hour + GApplication.getAppContext().getString(R.string.hour_before);
                    }
                } else {
                    long minutes = delta / 60;
                    GApplication.Companion companion = GApplication.Companion;
                    result = minutes + GApplication.getAppContext().getString(R.string.minute_before);
                }
            } else {
                GApplication.Companion companion = GApplication.Companion;
                result = delta + GApplication.getAppContext().getString(R.string.seconds_before);
            }
        } else {
            GApplication.Companion companion = GApplication.Companion;
            result = GApplication.getAppContext().getString(R.string.just_now);
        }
        return result;
    }

    public static boolean isBeforeToday(long date) {
        Calendar calendar = Calendar.getInstance();
        // Calendar fields 11, 13, 12 and 14 are HOUR_OF_DAY, SECOND, MINUTE and MILLISECOND.
        // Zeroing them gives today's local midnight, so the method is true only for instants
        // strictly before the start of today.
        calendar.set(11, 0);
        calendar.set(13, 0);
        calendar.set(12, 0);
        calendar.set(14, 0);
        return calendar.getTimeInMillis() > date;
    }

    public static String toChineseMonthDay(String dateString) {

        // Expects yyyyMMdd input. Input shorter than 8 characters throws
        // StringIndexOutOfBoundsException, and non-digits throw NumberFormatException. A leading
        // zero in the month is dropped, so "03" becomes 三, while "12" is spelled digit by digit as
        // 一二.
        String month = dateString.subSequence(4, 6).toString();
        String day = dateString.subSequence(6, 8).toString();
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < month.length(); i++) {
            if (i == 0 && month.charAt(0) == '0') {
                continue;
            }
            s.append(chineseDigits[Integer.valueOf(String.valueOf(month.charAt(i)))]);
        }
        s.append("月");
        // A day tens digit of zero is skipped, but a units digit of zero is written as 〇, so "05"
        // gives 五 and "10" gives 一〇.
        if (day.length() == 2) {
            if (!String.valueOf(day.charAt(0)).equals("0")) {
                s.append(chineseDigits[Integer.valueOf(String.valueOf(day.charAt(0)))]);
            }
            if (!String.valueOf(day.charAt(1)).equals("0")) {
                s.append(chineseDigits[Integer.valueOf(String.valueOf(day.charAt(1)))]);
            } else {
                s.append("〇");
            }
        } else {
            s.append(chineseDigits[Integer.valueOf(String.valueOf(day.charAt(0)))]);
        }
        // 日 is appended only when the string so far is exactly three characters, meaning a
        // one-digit month with a one-digit day. So "20240305" yields 三月五日, while "20241225" yields
        // 一二月二五.
        if (s.length() == 3) {
            s.append("日");
        }
        return s.toString();
    }

    public static String toChineseDate(String dateString) {

        String year = dateString.subSequence(0, 4).toString();
        String month = dateString.subSequence(4, 6).toString();
        String day = dateString.subSequence(6, 8).toString();

        // Copies the digits unchanged between the markers, so "20240305" becomes 2024年03月05日;
        // unlike toChineseMonthDay, leading zeros are kept.
        return year + "年" + month + "月" + day + "日";
    }


    // 0 = Sunday ... 6 = Saturday
    public static int weekdayOf(String date) {
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        try {
            // If parsing fails, the stack trace is printed and the calendar keeps the current
            // time, so an unparseable string returns today's weekday.
            calendar.setTime(simpleDateFormat.parse(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Field 7 is DAY_OF_WEEK, which runs from 1 (Sunday) to 7 (Saturday). Subtracting one maps
        // it to 0–6; for example, Wednesday's 4 becomes 3.
        int weekday = calendar.get(7);
        return weekday == 1 ? 0 : weekday - 1;
    }

    public static String formatDate(int year, int month, int day) {
        StringBuilder dayPart;
        StringBuilder monthPart;
        // Pads month and day to two digits but leaves the year as is: (2024, 3, 5) gives
        // "2024-03-05".
        StringBuilder result = new StringBuilder();
        result.append(year);
        result.append('-');
        if (month < 10) {
            monthPart = new StringBuilder();
            monthPart.append('0');
            monthPart.append(month);
        } else {
            monthPart = new StringBuilder();
            monthPart.append(month);
        }
        result.append(monthPart.toString());
        result.append('-');
        if (day < 10) {
            dayPart = new StringBuilder();
            dayPart.append('0');
            dayPart.append(day);
        } else {
            dayPart = new StringBuilder();
            dayPart.append(day);
        }
        result.append(dayPart.toString());
        return result.toString();
    }

    public static StateHolder fillLunarDate(StateHolder holder, int year, int month, int day) throws Exception {
        String date = formatDate(year, month, day);
        // Round-trips the date through yyyy-MM-dd to get local-midnight millis for LunarCalendar.
        // Because SimpleDateFormat is lenient by default, an out-of-range day rolls over into the
        // next month instead of failing.
        long time = new SimpleDateFormat("yyyy-MM-dd").parse(date).getTime();
        LunarCalendar lunar = new LunarCalendar(time);
        new FestivalLookup();
        // FestivalLookup takes a 1-based month, hence solarMonth + 1.
        String festival = FestivalLookup.find(lunar.solarYear, lunar.solarMonth + 1, lunar.solarDay);
        boolean weekend = true;
        // Makes sure LunarCalendar.prepare() has run before leapMonth and the name getters are
        // read below.
        if (!lunar.prepared) {
            lunar.prepare();
        }
        if (!lunar.prepared) {
            lunar.prepare();
        }
        // There are three outcomes. A non-leap month, or one whose month string starts with 闰,
        // with no solar festival puts the lunar month name in url and the lunar day in title. With
        // a solar festival, the festival becomes the title. Otherwise the title is
        // lunar.festivalName and visible is set to true. Every branch writes the year's stem and
        // branch names, followed by 年, into summary.
        if (!lunar.leapMonth || lunar.getLunarMonthString().substring(0, 1).equals("闰")) {
            boolean noFestival = festival == null || festival.trim().length() == 0;
            if (noFestival) {


                String lunarMonth;

                // Months 11 and 12 use the names 冬月 and 腊月 instead of 十一月 and 十二月; any value
                // outside 1–12 leaves url empty.
                switch (lunar.lunarMonth) {
                    case 1:
                        lunarMonth = "正月";
                        break;
                    case 2:
                        lunarMonth = "二月";
                        break;
                    case 3:
                        lunarMonth = "三月";
                        break;
                    case 4:
                        lunarMonth = "四月";
                        break;
                    case 5:
                        lunarMonth = "五月";
                        break;
                    case 6:
                        lunarMonth = "六月";
                        break;
                    case 7:
                        lunarMonth = "七月";
                        break;
                    case 8:
                        lunarMonth = "八月";
                        break;
                    case 9:
                        lunarMonth = "九月";
                        break;
                    case 10:
                        lunarMonth = "十月";
                        break;
                    case 11:
                        lunarMonth = "冬月";
                        break;
                    case 12:
                        lunarMonth = "腊月";
                        break;
                    default:
                        lunarMonth = "";
                }


                holder.url = lunarMonth;
                holder.title = lunar.getLunarDayString();
                StringBuilder summary = new StringBuilder();
                summary.append(lunar.getYearStemName());
                summary.append(lunar.getYearBranchName());
                summary.append("年");
                holder.summary = summary.toString();
                holder.visible = false;
            } else {
                holder.title = festival;
                StringBuilder summary = new StringBuilder();
                summary.append(lunar.getYearStemName());
                summary.append(lunar.getYearBranchName());
                summary.append("年");
                holder.summary = summary.toString();
                holder.visible = false;
            }
        } else {
            holder.title = lunar.festivalName;
            StringBuilder summary = new StringBuilder();
            summary.append(lunar.getYearStemName());
            summary.append(lunar.getYearBranchName());
            summary.append("年");
            holder.summary = summary.toString();
            holder.visible = true;
        }
        // checked ends up true only for Sunday (0) or Saturday (6), as computed from the same
        // formatted date.
        int weekday = weekdayOf(formatDate(year, month, day));
        if (!(weekday == 0 || weekday == 6)) {
            weekend = false;
        }
        holder.checked = weekend;
        return holder;
    }

    // Current time as fractional hours; midnight counts as 24.
    private static double currentHourFraction() {
        DateTime hourNow = DateTime.now();
        DateFormats dateFormats = DateFormats.instance;
        // Hour 0 is remapped to 24, so 00:30 gives 24.5 while 13:45 gives 13.75; the minutes are
        // added as a fraction of 60.
        int hour = Integer.parseInt(hourNow.toString(DateFormats.getHourFormat()));
        if (hour <= 0) {
            hour = 24;
        }
        DateTime minuteNow = DateTime.now();
        DateFormats dateFormats2 = DateFormats.instance;
        return ((double) hour) + (((double) Integer.parseInt(minuteNow.toString(DateFormats.getMinuteFormat()))) / 60.0d);
    }

    public static boolean isNightTime() {
        // Night runs from 19:00 up to but not including 07:00. Because midnight maps to 24, the
        // 00:xx hour is caught by the >= 19 test, and 01:00–06:59 by the < 7 test.
        return currentHourFraction() >= 19.0d || currentHourFraction() < 7.0d;
    }

    public static int sleepCycleCount() {
        // Counts whole 90-minute cycles on the hour scale, measured from 01:00. At 23:30, (23.5 −
        // 1) / 1.5 truncates to 15. At 02:00, (2 − 1) / 1.5 truncates to 0, and 00:30 counts as
        // 24.5, giving 15.
        return (int) ((currentHourFraction() - 1.0d) / 1.5d);
    }

    public static String todayString() {
        return new DateTime(currentYear()).toString(DateTimeFormat.forPattern(dateFormatCompact));
    }

    public static String formatYearDay(int year) {
        // January 1 of the given year in the default zone; 2024 gives "20240101".
        return new DateTime(year, 1, 1, 0, 0).toString(DateTimeFormat.forPattern(dateFormatCompact));
    }

    public static String formatNextDay(int year) {
        // Moves to January 1 of the following year and steps back one day, which gives December 31
        // of the given year: 2024 gives "20241231".
        return new DateTime(year + 1, 1, 1, 0, 0).minusDays(1).toString(DateTimeFormat.forPattern(dateFormatCompact));
    }

    public static DateTime today() {
        return new DateTime(currentYear());
    }

    public static String todayCompactString() {
        return DateTime.now().toString(DateTimeFormat.forPattern(dateFormatCompact));
    }

    public static int todayCompactInt() {
        // Eight digits fit in an int, and the resulting numbers compare in date order, e.g.
        // 20240305 < 20240310.
        return Integer.parseInt(DateTime.now().toString(DateTimeFormat.forPattern(dateFormatCompact)));
    }

    public static String tomorrowString() {
        DateTime today = DateTime.now();
        // plusDays moves by one calendar day in the default zone and rolls over months and years,
        // so 20241231 becomes 20250101.
        return today.plusDays(1).toString(DateTimeFormat.forPattern(dateFormatCompact));
    }

    public static String chineseMonthName(int month) {
        // month is 1-based; values outside 1–12 throw ArrayIndexOutOfBoundsException.
        return chineseMonths[month - 1];
    }

    public static String formatSlashDate(long milli) {
        return new DateTime(milli).toString(DateTimeFormat.forPattern("yyyy/MM/dd"));
    }
}
