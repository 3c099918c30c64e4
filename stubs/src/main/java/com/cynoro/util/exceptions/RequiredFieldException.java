/*
 * Replacement for the maker's shared utility library (com.cynoro.util), which no registry serves:
 * written from its callers in TAHITi.
 * A field that must be given was left empty.
 */
package com.cynoro.util.exceptions;

public class RequiredFieldException extends ModelException {

    private static final long serialVersionUID = 1L;

    private final String className;
    private final String fieldName;

    public RequiredFieldException(String className, String fieldName) {
        super("Required field '" + fieldName + "' of " + className);
        this.className = className;
        this.fieldName = fieldName;
    }

    public String getClassName() {
        return className;
    }

    public String getFieldName() {
        return fieldName;
    }
}
