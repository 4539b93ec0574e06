package io.moreless.islanding.main.share;

import java.util.Calendar;

/**
 * Festivals kept by the solar calendar. Mother's and Father's Day fall on the second Sunday of
 * May and the third Sunday of June, so they depend on the year.
 */
final class FestivalLookup {
    private static final String[][] FESTIVALS = {
            {"0101", "元旦"}, {"0214", "情人节"}, {"0308", "妇女节"}, {"0312", "植树节"}, {"0401", "愚人节"},
            {"0501", "劳动节"}, {"0504", "青年节"}, {"0601", "儿童节"}, {"0701", "建党节"}, {"0801", "建军节"},
            {"0910", "教师节"}, {"1001", "国庆节"}, {"1224", "平安夜"}, {"1225", "圣诞节"}};

    /** month is 1-based; returns null when the day is no festival. */
    static String find(int year, int month, int day) {
        String monthDay = String.format("%02d%02d", month, day);
        for (String[] festival : FESTIVALS) {
            if (festival[0].equals(monthDay)) {
                return festival[1];
            }
        }
        Calendar date = Calendar.getInstance();
        date.clear();
        date.set(year, month - 1, day);
        if (date.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
            int week = (day - 1) / 7 + 1;
            if (month == 5 && week == 2) {
                return "母亲节";
            }
            if (month == 6 && week == 3) {
                return "父亲节";
            }
        }
        return null;
    }
}
