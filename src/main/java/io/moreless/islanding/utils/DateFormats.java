/*
 * Holds shared Joda-Time formatters, each built once from a fixed pattern. Joda formatters are
 * immutable, so one instance can serve every caller and thread. Five of them have getters.
 */
package io.moreless.islanding.utils;

import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public final class DateFormats {
   public static final DateFormats instance = new DateFormats();
   /**
    * A four-digit year, two-digit month and two-digit day, joined by hyphens.
    */
   private static final DateTimeFormatter dateFormat = DateTimeFormat.forPattern("yyyy-MM-dd");
   private static final DateTimeFormatter dayFormat = DateTimeFormat.forPattern("dd");
   private static final DateTimeFormatter monthDayFormat = DateTimeFormat.forPattern("MM/dd");
   /**
    * The same fields with no separators, eight digits in all.
    */
   private static final DateTimeFormatter compactDateFormat = DateTimeFormat.forPattern("yyyyMMdd");
   /**
    * HH is the 24-hour clock, running from 00 to 23.
    */
   private static final DateTimeFormatter hourFormat = DateTimeFormat.forPattern("HH");
   /**
    * Lowercase mm means minutes; uppercase MM would mean month.
    */
   private static final DateTimeFormatter minuteFormat = DateTimeFormat.forPattern("mm");
   /**
    * Hours, minutes, seconds and milliseconds, each separated by a colon.
    */
   private static final DateTimeFormatter timeFormat = DateTimeFormat.forPattern("HH:mm:ss:SSS");

   private DateFormats() {
   }

   public static final DateTimeFormatter getDateFormat() {
      return dateFormat;
   }

   public static final DateTimeFormatter getMonthDayFormat() {
      return monthDayFormat;
   }

   public static final DateTimeFormatter getCompactDateFormat() {
      return compactDateFormat;
   }

   public static final DateTimeFormatter getHourFormat() {
      return hourFormat;
   }

   public static final DateTimeFormatter getMinuteFormat() {
      return minuteFormat;
   }
}
