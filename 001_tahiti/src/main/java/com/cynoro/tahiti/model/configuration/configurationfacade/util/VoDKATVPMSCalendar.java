/*
 * Overrides the inherited getCalendar so that its callers receive the Calendar produced by
 * CalendarUtils.getCalendar().
 */
package com.cynoro.tahiti.model.configuration.configurationfacade.util;

import com.interoud.pms.util.PMSCalendar;
import com.cynoro.util.utils.CalendarUtils;

import java.util.Calendar;

/**
 * Wrapper for PM PMSCalendar class.
 * 
 */
public class VoDKATVPMSCalendar extends PMSCalendar {

    /**
     * @see PMSCalendar#getCalendar()
     */

    @Override 
    public Calendar getCalendar() {

        return CalendarUtils.getCalendar();
    }
}
