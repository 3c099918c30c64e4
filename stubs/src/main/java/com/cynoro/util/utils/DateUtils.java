/*
 * Replacement for the maker's shared utility library (com.cynoro.util), which no registry serves:
 * written from its callers in this project.
 * Text and numbers for calendars: a fixed text form, milliseconds, same-day checks, and week day
 * and month names in a language.
 */
package com.cynoro.util.utils;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class DateUtils {

    private static final String PATTERN = "yyyy-MM-dd HH:mm:ss.SSS z";

    private DateUtils() {
    }

    /**
     * The moment as "yyyy-MM-dd HH:mm:ss.SSS z" in the default time zone (UTC), whatever the
     * calendar's own zone, so equal moments give equal texts; null for null.
     */
    public static String toString(Calendar calendar) {
        if (calendar == null) {
            return null;
        }
        SimpleDateFormat format = new SimpleDateFormat(PATTERN, Locale.ENGLISH);
        format.setTimeZone(CalendarUtils.getDefaultTimeZone());
        return format.format(calendar.getTime());
    }

    /**
     * The moment in milliseconds since the epoch; null for null.
     */
    public static Long toMilliseconds(Calendar calendar) {
        return calendar == null ? null : Long.valueOf(calendar.getTimeInMillis());
    }

    /**
     * Whether both calendars fall on the same day (year, month and day of month, each read in
     * its own calendar); two nulls are equal, one null is not.
     */
    public static boolean equalDays(Calendar first, Calendar second) {
        if (first == null || second == null) {
            return first == second;
        }
        return first.get(Calendar.YEAR) == second.get(Calendar.YEAR)
                && first.get(Calendar.MONTH) == second.get(Calendar.MONTH)
                && first.get(Calendar.DAY_OF_MONTH) == second.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * The name of the week day in the language, in Calendar.DAY_OF_WEEK numbering (1 Sunday to 7
     * Saturday; 8 and on wrap round, so 8 is Sunday again). A number below 1 (-1: no week day)
     * gives null.
     */
    public static String weekDayToString(int weekDay, String language) {
        if (weekDay < 1) {
            return null;
        }
        return DateFormatSymbols.getInstance(new Locale(language)).getWeekdays()[(weekDay - 1) % 7 + 1];
    }

    /**
     * The Calendar.DAY_OF_WEEK number (1 Sunday to 7 Saturday) of the week day named in the
     * language, case ignored; -1 for null or an unknown name.
     */
    public static int weekDayToInt(String weekDay, String language) {
        if (weekDay != null) {
            String[] names = DateFormatSymbols.getInstance(new Locale(language)).getWeekdays();
            for (int i = Calendar.SUNDAY; i <= Calendar.SATURDAY; i++) {
                if (names[i].equalsIgnoreCase(weekDay.trim())) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * The name of the month in the language, in Calendar.MONTH numbering (0 January to 11
     * December).
     */
    public static String monthToString(int month, String language) {
        return DateFormatSymbols.getInstance(new Locale(language)).getMonths()[month];
    }
}
