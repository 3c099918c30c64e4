/*
 * Replacement for the maker's shared utility library (com.cynoro.util), which no registry serves:
 * written from its callers in this project.
 * Calendars of "now" in the default time zone (UTC), with weeks that start on Monday as the
 * project's code counts them (whatever the JVM's locale), a clock that tests can pin, parsing with
 * a given DateFormat and reading and writing JDBC timestamps.
 */
package com.cynoro.util.utils;

import com.cynoro.util.exceptions.InternalErrorException;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class CalendarUtils {

    /**
     * The time zone of every calendar made here, and of the timestamps stored in the database.
     */
    private static final TimeZone DEFAULT_TIME_ZONE = TimeZone.getTimeZone("UTC");

    /**
     * The pinned "now", or null when the system clock is used.
     */
    private static volatile Calendar now = null;

    private CalendarUtils() {
    }

    public static TimeZone getDefaultTimeZone() {
        return (TimeZone) DEFAULT_TIME_ZONE.clone();
    }

    /**
     * Pins the clock: from now on getCalendar() returns this moment. null goes back to the system
     * clock.
     */
    public static void setNow(Calendar calendar) {
        now = calendar == null ? null : (Calendar) calendar.clone();
    }

    /**
     * A new calendar in the default time zone set to now (the pinned moment, if any).
     */
    public static Calendar getCalendar() {
        Calendar pinned = now;
        return getCalendar(pinned == null ? System.currentTimeMillis() : pinned.getTimeInMillis());
    }

    /**
     * A new calendar in the default time zone, its weeks starting on Monday, set to the given
     * milliseconds since the epoch.
     */
    public static Calendar getCalendar(long timeInMillis) {
        Calendar result = Calendar.getInstance(DEFAULT_TIME_ZONE);
        result.setFirstDayOfWeek(Calendar.MONDAY);
        result.setTimeInMillis(timeInMillis);
        return result;
    }

    /**
     * A copy of the given calendar, so the caller can change it freely; null for null.
     */
    public static Calendar getCalendar(Calendar calendar) {
        return calendar == null ? null : (Calendar) calendar.clone();
    }

    /**
     * Parses the text with the given format into a calendar in the default time zone; null for
     * null text.
     */
    public static Calendar getCalendar(String text, DateFormat dateFormat)
            throws InternalErrorException {
        if (text == null) {
            return null;
        }
        return getCalendar(parse(text, dateFormat).getTime());
    }

    /**
     * Parses a time of day with the given format; its fields are read in the format's time zone.
     * null for null text.
     */
    public static Time getTime(String text, DateFormat dateFormat) throws InternalErrorException {
        if (text == null) {
            return null;
        }
        Calendar calendar = Calendar.getInstance(dateFormat.getTimeZone());
        calendar.setTime(parse(text, dateFormat));
        return new Time(calendar);
    }

    /**
     * Reads a timestamp column, stored as wall-clock time of the default time zone. SQL NULL
     * gives null.
     */
    public static Calendar getTimestamp(int index, ResultSet resultSet) throws SQLException {
        Timestamp timestamp = resultSet.getTimestamp(index, Calendar.getInstance(DEFAULT_TIME_ZONE));
        return timestamp == null ? null : getCalendar(timestamp.getTime());
    }

    /**
     * Writes a calendar to a timestamp parameter as wall-clock time of the default time zone. null
     * is written as SQL NULL.
     */
    public static void setTimestamp(PreparedStatement preparedStatement, int index, Calendar calendar)
            throws SQLException {
        if (calendar == null) {
            preparedStatement.setNull(index, Types.TIMESTAMP);
        } else {
            preparedStatement.setTimestamp(index, new Timestamp(calendar.getTimeInMillis()),
                    Calendar.getInstance(DEFAULT_TIME_ZONE));
        }
    }

    private static Date parse(String text, DateFormat dateFormat) throws InternalErrorException {
        try {
            return dateFormat.parse(text);
        } catch (ParseException e) {
            throw new InternalErrorException(e);
        }
    }
}
