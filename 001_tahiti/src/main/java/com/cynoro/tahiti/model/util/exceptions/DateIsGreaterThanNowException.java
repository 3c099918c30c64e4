/*
 * Reports a date that lies after the present moment, keeping the offending date, the class and
 * field it belongs to, and the time at which the check failed.
 */
package com.cynoro.tahiti.model.util.exceptions;

import com.cynoro.util.exceptions.ModelException;
import com.cynoro.util.utils.CalendarUtils;

import java.util.Calendar;

public class DateIsGreaterThanNowException extends ModelException {

    private static final long serialVersionUID = 1L;
    private final Calendar key;
    private final Calendar now;

    private final String className;
    private final String fieldName;

    public DateIsGreaterThanNowException(Calendar key, String className, String fieldName) {
        this.key = key;
        this.className = className;
        this.fieldName = fieldName;
        // The current time is taken once, when the exception is built, so getNow reports that
        // moment rather than when the exception is later read or logged.
        this.now = CalendarUtils.getCalendar();
    }

    public Calendar getKey() {
        return key;
    }

    public Calendar getNow() {
        return now;
    }

    public String getClassName() {
        return className;
    }

    public String getFieldName() {
        return fieldName;
    }

}
