/*
 * Gives weekday choices numbered with the Calendar convention 1 to 7, where 1 is Sunday. The list
 * methods start at the locale's first day of the week and wrap around, so the day numbers stay
 * fixed while the order follows the locale. Names come from DateUtils.weekDayToString using the
 * locale's language. The short variant keeps only the first character, and the map variant is
 * keyed 1 to 7.
 */
package com.cynoro.tahiti.http.view.applicationobjects;

import com.cynoro.util.struts.view.LabelValue;
import com.cynoro.util.utils.CalendarUtils;
import com.cynoro.util.utils.DateUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class WeekDays {

    /**
     * Calendar day numbers, Calendar.SUNDAY (1) through Calendar.SATURDAY (7).
     */
    private static final List<Integer> WEEKDAYS = Arrays.asList(
            new Integer(1),
            new Integer(2),
            new Integer(3),
            new Integer(4),
            new Integer(5),
            new Integer(6),
            new Integer(7)
    );

    private WeekDays() {
    }

    public static Collection<LabelValue> getWeekDays(Locale locale) {
        // The calendar is built only to read getFirstDayOfWeek, which the locale decides; for
        // example, Locale.US gives Sunday (1).
        final Calendar c = new GregorianCalendar(CalendarUtils.getDefaultTimeZone(), locale);
        final int firstDay = c.getFirstDayOfWeek();
        final Collection<LabelValue> weekDays = new ArrayList<LabelValue>();
        // i is wrapped back to 1 after 7. With Monday (2) as the first day, values run 2 through 7, then 1.
        // With Sunday (1), they run 1 through 7.
        for(int j = 0, i = firstDay; j < 7; j++, i = i % 7 + 1) {
            final String weekDay = DateUtils.weekDayToString(i, locale.getLanguage());
            weekDays.add(new LabelValue(weekDay, new Integer(i).toString()));
        }
        return weekDays;
    }

    /**
     * Labels are the first character of each name, so two days can share a label while their
     * values stay distinct. An empty name would throw StringIndexOutOfBoundsException.
     */
    public static Collection<LabelValue> getShortWeekDays(Locale locale) {
        final Calendar c = new GregorianCalendar(CalendarUtils.getDefaultTimeZone(), locale);
        final int firstDay = c.getFirstDayOfWeek();
        final Collection<LabelValue> shortWeekDays = new ArrayList<LabelValue>();
        // Uses the same wraparound as getWeekDays, so both lists give the days in the same order.
        for(int j = 0, i = firstDay; j < 7; j++, i = i % 7 + 1) {
            final String weekDay = DateUtils.weekDayToString(i, locale.getLanguage());
            shortWeekDays.add(new LabelValue(weekDay.substring(0, 1), new Integer(i).toString()));
        }
        return shortWeekDays;
    }
    
    /**
     * Keys are always 1 to 7 whatever the locale's first day is, and the HashMap gives no
     * iteration order.
     */
    public static Map<Integer, String> getMapWeekDays(Locale locale) {
        final Map<Integer, String> weekDays = new HashMap<Integer, String>();
        for (final Integer i : WEEKDAYS) {
            final String weekDay = DateUtils.weekDayToString(i, locale.getLanguage());
            weekDays.put(i, weekDay);
        }
        return weekDays;
    }
}
