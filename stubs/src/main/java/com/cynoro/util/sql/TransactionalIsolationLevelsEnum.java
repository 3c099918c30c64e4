/*
 * Replacement for the maker's shared utility library (com.cynoro.util), which no registry serves:
 * written from its callers in TAHITi.
 * The transaction isolation levels an action can ask for, each with its JDBC value.
 */
package com.cynoro.util.sql;

import java.sql.Connection;

public enum TransactionalIsolationLevelsEnum {

    TRANSACTION_NONE(Connection.TRANSACTION_NONE),
    TRANSACTION_READ_UNCOMMITTED(Connection.TRANSACTION_READ_UNCOMMITTED),
    TRANSACTION_READ_COMMITTED(Connection.TRANSACTION_READ_COMMITTED);

    private final int level;

    private TransactionalIsolationLevelsEnum(int level) {
        this.level = level;
    }

    /**
     * The level as java.sql.Connection numbers it.
     */
    public int getLevel() {
        return level;
    }
}
