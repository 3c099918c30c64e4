package com.cynoro.tahiti.model.util.exceptions;

import com.cynoro.util.exceptions.ModelException;

import java.util.Map;

/**
 * Thrown when an operation is refused in the current state of an object. The attributes name the
 * state and the values that were refused.
 */
public class OperationNotAllowedException extends ModelException {

    private static final long serialVersionUID = 1L;

    private Map<String, Object> attributes;

    public OperationNotAllowedException(Map<String, Object> attributes) {
        super("Operation not allowed: " + attributes);
        this.attributes = attributes;
    }

    public Map<String, Object> getAttributes() {
        return attributes;
    }
}
