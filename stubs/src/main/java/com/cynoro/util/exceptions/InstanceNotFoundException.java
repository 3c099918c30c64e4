/*
 * Replacement for the maker's shared utility library (com.cynoro.util), which no registry serves:
 * written from its callers in TAHITi.
 * No instance of the class has the given key.
 */
package com.cynoro.util.exceptions;

public class InstanceNotFoundException extends InstanceException {

    private static final long serialVersionUID = 1L;

    public InstanceNotFoundException(Object key, String className) {
        super("Instance not found", key, className, null);
    }

    /** The key is the value of the named attribute. */
    public InstanceNotFoundException(Object key, String className, String attributeName) {
        super("Instance not found by " + attributeName, key, className, null);
    }
}
