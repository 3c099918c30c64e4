/*
 * Reports that a time interval overlaps another, keeping the clashing identifier and the object
 * being saved for the caller.
 */
package com.cynoro.tahiti.model.util.exceptions;

import com.cynoro.util.exceptions.ModelException;

public class OverlapTimeIntervalsException extends ModelException {

    private String overlapId;
    private Object object;

    public OverlapTimeIntervalsException(String overlapId, Object object) {
        this.overlapId = overlapId;
        this.object = object;
    }

    public Object getObject() {
        return object;
    }

    public String getOverlapId() {
        return overlapId;
    }
}
