/*
 * Replacement for outside code: the hotel property-management (PMS) library, which no registry
 * serves; written from its callers in this project.
 * The clock and time zone that PMS dates are read and written in. The application may set its own
 * instance (a subclass); until then the JVM's clock is used, in the time zone of CalendarUtils (the
 * zone the application's own calendars and stored timestamps use).
 */
package com.interoud.pms.util;

import com.cynoro.util.utils.CalendarUtils;

import java.util.Calendar;

public class PMSCalendar {

    private static PMSCalendar instance = new PMSCalendar();

    public static PMSCalendar getInstance() {
        return instance;
    }

    public static void setInstance(PMSCalendar pmsCalendar) {
        instance = pmsCalendar;
    }

    /**
     * @return a new calendar set to now
     */
    public Calendar getCalendar() {
        return Calendar.getInstance(CalendarUtils.getDefaultTimeZone());
    }
}
