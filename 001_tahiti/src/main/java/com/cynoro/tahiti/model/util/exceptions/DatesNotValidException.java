/*
 * Carries a start and finish day that were rejected as a pair, together with a key identifying the
 * object they belong to, so a caller can report which range failed.
 */
package com.cynoro.tahiti.model.util.exceptions;

import com.cynoro.util.exceptions.ModelException;

import java.util.Calendar;

public class DatesNotValidException extends ModelException {

    private String key;
    private Calendar startDay;
    private Calendar finishDay;

    public DatesNotValidException(String key, Calendar startDay,
            Calendar finishDay) {
        this.key = key;
        this.startDay = startDay;
        this.finishDay = finishDay;
    }

    public String getKey() {
        return key;
    }

    public Calendar getFinishDay() {
        return this.finishDay;
    }

    public Calendar getStartDay() {
        return this.startDay;
    }

}
