/*
 * Replacement for the maker's shared utility library (com.cynoro.util), which no registry serves:
 * written from its callers in TAHITi.
 * Wraps an unexpected failure (SQL, I/O, ...) of the layer below.
 */
package com.cynoro.util.exceptions;

public class InternalErrorException extends Exception {

    private static final long serialVersionUID = 1L;

    public InternalErrorException(Throwable cause) {
        super(cause);
    }
}
