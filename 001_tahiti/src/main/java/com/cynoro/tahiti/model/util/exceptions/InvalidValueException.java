/*
 * Rejects a value for a named field, building a readable message and keeping both the field name
 * and the raw value for callers.
 */
package com.cynoro.tahiti.model.util.exceptions;

import com.cynoro.util.exceptions.ModelException;

public class InvalidValueException extends ModelException {

    private static final long serialVersionUID = 1L;
	private String fieldName;
	private Object value;
    public static String EVENTS_SERVER = "EventsServer";

    public InvalidValueException(String fieldName, Object value) {
    	// String concatenation renders a null value as the text "null" rather than failing.
    	super("Value " + value + " is not valid for the field " + fieldName);
        this.fieldName = fieldName;
        this.value = value;
	}

	public String getFieldName() {
		return fieldName;
	}
	
	public Object getValue() {
		return value;
	}
}
