/*
 * Replacement for the maker's shared utility library (com.cynoro.util), which no registry serves:
 * written from its callers in TAHITi.
 * Runs the plain actions: a non-transactional one on a fresh auto-committing connection, a
 * transactional one in a transaction (committed when it returns, rolled back when it throws, at
 * the isolation level it asks for), a simple one with no connection. The connection is closed
 * afterwards, and the action's own exceptions reach the caller unchanged. On a ReusableDataSource
 * the action runs on the held connection, in whatever transaction its holder runs, which is
 * neither committed nor closed here.
 */
package com.cynoro.util.sql;

import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.exceptions.ModelException;

import java.sql.Connection;
import java.sql.SQLException;

import javax.sql.DataSource;

public final class PlainActionProcessor {

    private PlainActionProcessor() {
    }

    public static <T> T process(DataSource dataSource, NonTransactionalPlainAction<T> action)
        throws ModelException, InternalErrorException {

        if (dataSource instanceof ReusableDataSource) {
            return action.execute(((ReusableDataSource) dataSource).getDataConnection());
        }
        DataConnection dataConnection = new DataConnection(dataSource);
        try {
            dataConnection.getConnection().setAutoCommit(true);
            return action.execute(dataConnection);
        } catch (SQLException e) {
            throw new InternalErrorException(e);
        } finally {
            close(dataConnection);
        }
    }

    public static <T> T process(DataSource dataSource, TransactionalPlainAction<T> action)
        throws ModelException, InternalErrorException {

        if (dataSource instanceof ReusableDataSource) {
            return action.execute(((ReusableDataSource) dataSource).getDataConnection());
        }
        DataConnection dataConnection = new DataConnection(dataSource);
        try {
            Connection connection = dataConnection.getConnection();
            boolean committed = false;
            try {
                connection.setAutoCommit(false);
                if (action instanceof TransactionPlainSetsIsolationLevelAction) {
                    TransactionalIsolationLevelsEnum isolationLevel =
                        ((TransactionPlainSetsIsolationLevelAction<?>) action).getIsolationLevel();
                    if (isolationLevel != null
                        && isolationLevel != TransactionalIsolationLevelsEnum.TRANSACTION_NONE) {
                        connection.setTransactionIsolation(isolationLevel.getLevel());
                    }
                }
                T result = action.execute(dataConnection);
                connection.commit();
                committed = true;
                return result;
            } finally {
                if (!committed) {
                    rollback(connection);
                }
            }
        } catch (SQLException e) {
            throw new InternalErrorException(e);
        } finally {
            close(dataConnection);
        }
    }

    public static <T> T process(SimplePlainAction<T> action)
        throws ModelException, InternalErrorException {
        return action.execute();
    }

    /**
     * Undoes the failed transaction. A failure here is dropped: the caller gets the failure that
     * made the transaction roll back.
     */
    private static void rollback(Connection connection) {
        try {
            connection.rollback();
        } catch (SQLException e) {
            // The original failure is already on its way to the caller.
        }
    }

    /**
     * Closes the connection once the work is committed or undone; a failure to close changes
     * neither, so it is dropped.
     */
    private static void close(DataConnection dataConnection) {
        try {
            dataConnection.close();
        } catch (SQLException e) {
            // Nothing left to undo.
        }
    }
}
