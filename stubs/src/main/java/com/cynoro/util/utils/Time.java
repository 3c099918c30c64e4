/*
 * Replacement for the maker's shared utility library (com.cynoro.util), which no registry serves:
 * written from its callers in this project.
 * A time of day without date (hour, minute, second, millisecond).
 */
package com.cynoro.util.utils;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

import java.io.Serializable;
import java.util.Calendar;

public class Time implements Serializable {

    private static final long serialVersionUID = 1L;

    private int hour;
    private int minute;
    private int second;
    private int millisecond;

    public Time(int hour, int minute, int second) {
        this.hour = hour;
        this.minute = minute;
        this.second = second;
        this.millisecond = 0;
    }

    /**
     * The time of day of the calendar, read in the calendar's own time zone.
     */
    public Time(Calendar calendar) {
        this.hour = calendar.get(Calendar.HOUR_OF_DAY);
        this.minute = calendar.get(Calendar.MINUTE);
        this.second = calendar.get(Calendar.SECOND);
        this.millisecond = calendar.get(Calendar.MILLISECOND);
    }

    /**
     * Milliseconds since midnight, which is also the epoch time of this time of day on
     * 1 January 1970 UTC (the default time zone).
     */
    public long getTime() {
        return ((hour * 60L + minute) * 60L + second) * 1000L + millisecond;
    }

    /**
     * Whether this time lies between start and finish, both included. A finish before the start
     * spans midnight: 22:00 to 02:00 holds 23:00 and 01:00.
     */
    public boolean between(Time start, Time finish) {
        long time = getTime();
        if (start.getTime() <= finish.getTime()) {
            return start.getTime() <= time && time <= finish.getTime();
        }
        return start.getTime() <= time || time <= finish.getTime();
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof Time)) {
            return false;
        }
        Time castOther = (Time) other;
        return new EqualsBuilder().append(hour, castOther.hour).append(minute, castOther.minute)
                .append(second, castOther.second).append(millisecond, castOther.millisecond)
                .isEquals();
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder().append(hour).append(minute).append(second)
                .append(millisecond).toHashCode();
    }

    /**
     * HH:mm:ss, with .SSS only when the milliseconds are not 0.
     */
    @Override
    public String toString() {
        String result = String.format("%02d:%02d:%02d", hour, minute, second);
        return millisecond == 0 ? result : result + String.format(".%03d", millisecond);
    }
}
