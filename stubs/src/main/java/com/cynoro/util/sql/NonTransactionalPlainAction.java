/*
 * Replacement for the maker's shared utility library (com.cynoro.util), which no registry serves:
 * written from its callers in TAHITi.
 * An action that PlainActionProcessor runs on one connection outside any transaction (each
 * statement commits on its own).
 */
package com.cynoro.util.sql;

import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.exceptions.ModelException;

public interface NonTransactionalPlainAction<T> {

    /**
     * Does the work of the action on the given connection and returns its result.
     */
    T execute(DataConnection dataConnection) throws ModelException, InternalErrorException;
}
