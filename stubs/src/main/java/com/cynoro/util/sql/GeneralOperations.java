/*
 * Replacement for the maker's shared utility library (com.cynoro.util), which no registry serves:
 * written from its callers in TAHITi.
 * Closes the JDBC statements and result sets of the DAOs (a null one is skipped).
 */
package com.cynoro.util.sql;

import com.cynoro.util.exceptions.InternalErrorException;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public final class GeneralOperations {

    private GeneralOperations() {
    }

    public static void closeResultSet(ResultSet resultSet) throws InternalErrorException {
        if (resultSet != null) {
            try {
                resultSet.close();
            } catch (SQLException e) {
                throw new InternalErrorException(e);
            }
        }
    }

    public static void closeStatement(Statement statement) throws InternalErrorException {
        if (statement != null) {
            try {
                statement.close();
            } catch (SQLException e) {
                throw new InternalErrorException(e);
            }
        }
    }
}
