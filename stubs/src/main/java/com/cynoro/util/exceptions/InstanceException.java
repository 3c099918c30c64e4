/*
 * Replacement for the maker's shared utility library (com.cynoro.util), which no registry serves:
 * written from its callers in TAHITi.
 * An error about one instance, told by its key and the name of its class.
 */
package com.cynoro.util.exceptions;

public class InstanceException extends ModelException {

    private static final long serialVersionUID = 1L;

    private final Object key;
    private final String className;

    public InstanceException(String message, Object key, String className, Throwable cause) {
        super(message + " (key = '" + key + "' - className = '" + className + "')");
        initCause(cause);
        this.key = key;
        this.className = className;
    }

    public Object getKey() {
        return key;
    }

    public String getClassName() {
        return className;
    }
}
