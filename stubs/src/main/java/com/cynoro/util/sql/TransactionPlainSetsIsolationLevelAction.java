/*
 * Replacement for the maker's shared utility library (com.cynoro.util), which no registry serves:
 * written from its callers in TAHITi.
 * A transactional action that also names the isolation level its transaction runs at.
 */
package com.cynoro.util.sql;

public abstract class TransactionPlainSetsIsolationLevelAction<T> implements TransactionalPlainAction<T> {

    /**
     * The isolation level PlainActionProcessor sets before running the action. TRANSACTION_NONE
     * (or null) keeps the connection's own level.
     */
    public abstract TransactionalIsolationLevelsEnum getIsolationLevel();
}
