/*
 * Replacement for the maker's shared utility library (com.cynoro.util), which no registry serves:
 * written from its callers in TAHITi.
 * An action that needs no database connection; PlainActionProcessor.process(action) runs it.
 */
package com.cynoro.util.sql;

import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.exceptions.ModelException;

public interface SimplePlainAction<T> {

    /**
     * Does the work of the action and returns its result.
     */
    T execute() throws ModelException, InternalErrorException;
}
