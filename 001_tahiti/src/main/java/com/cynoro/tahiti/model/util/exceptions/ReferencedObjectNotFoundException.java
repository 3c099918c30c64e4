package com.cynoro.tahiti.model.util.exceptions;

import com.cynoro.util.exceptions.InstanceNotFoundException;

/**
 * Exception thrown when an object referenced by other object is not found.
 *
 */
public class ReferencedObjectNotFoundException extends
        InstanceNotFoundException {

    private static final long serialVersionUID = 1L;

    private Object value;

    public ReferencedObjectNotFoundException(Object key, Object value,
            String className) {
        // The key and class name go to the superclass; the value that pointed at the missing
        // object stays here.
        super(key, className);
        this.value = value;
    }

    public Object getValue() {
        return value;
    }

}
