/*
 * Replacement for the maker's shared utility library (com.cynoro.util), which no registry serves:
 * written from its callers in TAHITi.
 * The checked exception that the model's own errors extend.
 */
package com.cynoro.util.exceptions;

public class ModelException extends Exception {

    private static final long serialVersionUID = 1L;

    public ModelException() {
        super();
    }

    public ModelException(String message) {
        super(message);
    }
}
