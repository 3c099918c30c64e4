/*
 * Parses "day/month/year hour:minute:second.millis" strings into calendars for tests.
 */
package com.cynoro.tahiti.model.util;

import com.cynoro.util.utils.CalendarUtils;

import java.util.Calendar;

public class CalendarTestUtils {
    
    
    public static Calendar stringToCalendar(String date) {
        // Splits on slash, colon, space or dot. Fields past the end count as zero, so a string
        // with only day, month and year gives midnight. One is taken off the month because
        // Calendar months start at zero.
        String[] params = date.split("/|:| |\\.");
        Calendar result = CalendarUtils.getCalendar();
        result.set(toInt(params, 2), toInt(params, 1) - 1, toInt(params, 0),
            toInt(params, 3), toInt(params, 4), toInt(params, 5));
        
        result.set(Calendar.MILLISECOND, toInt(params, 6));
                       
        return result;  
    }
    
    private static int toInt(String[] array, int pos) {
        if (array.length > pos)
            return Integer.valueOf(array[pos]);

        return 0;
    }
}
