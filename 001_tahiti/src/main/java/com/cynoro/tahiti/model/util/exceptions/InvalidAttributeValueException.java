package com.cynoro.tahiti.model.util.exceptions;

import com.cynoro.util.exceptions.ModelException;

/**
 * Thrown when an attribute of an object holds a value that is not accepted. It carries the value,
 * the class name and the attribute name; the message is the given reason.
 */
public class InvalidAttributeValueException extends ModelException {

    private static final long serialVersionUID = 1L;

    private Object value;
    private String className;
    private String attributeName;

    public InvalidAttributeValueException(String message, Object value, String className,
            String attributeName) {
        super(message);
        this.value = value;
        this.className = className;
        this.attributeName = attributeName;
    }

    public Object getValue() {
        return value;
    }

    public String getClassName() {
        return className;
    }

    public String getAttributeName() {
        return attributeName;
    }
}
