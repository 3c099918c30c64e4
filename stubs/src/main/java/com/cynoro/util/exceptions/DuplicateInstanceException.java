/*
 * Replacement for the maker's shared utility library (com.cynoro.util), which no registry serves:
 * written from its callers in TAHITi.
 * An instance of the class with the given key exists already.
 */
package com.cynoro.util.exceptions;

public class DuplicateInstanceException extends InstanceException {

    private static final long serialVersionUID = 1L;

    public DuplicateInstanceException(Object key, String className) {
        super("Duplicate instance", key, className, null);
    }

    /** The key is the value of the named attribute. */
    public DuplicateInstanceException(Object key, String className, String attributeName) {
        super("Duplicate instance by " + attributeName, key, className, null);
    }
}
