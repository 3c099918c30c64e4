/*
 * Replacement for the maker's shared utility library (com.cynoro.util), which no registry serves:
 * written from its callers in TAHITi.
 * An action that PlainActionProcessor runs in one transaction: committed when it returns, rolled
 * back when it throws.
 */
package com.cynoro.util.sql;

import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.exceptions.ModelException;

public interface TransactionalPlainAction<T> {

    /**
     * Does the work of the action on the given connection and returns its result.
     */
    T execute(DataConnection dataConnection) throws ModelException, InternalErrorException;
}
