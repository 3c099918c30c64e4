/*
 * Replacement for the maker's shared utility library (com.cynoro.util), which no registry serves:
 * written from its callers in TAHITi.
 * New entity ids on PostgreSQL: the next value of the sequence behind the serial (or identity)
 * id column of the entity's table, found in the catalog, so ids given here and ids the database
 * gives on insert never collide.
 */
package com.cynoro.util.sql;

import com.cynoro.util.exceptions.InternalErrorException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class EntityIdentifierGenerator {

    /**
     * The table is found by its unquoted name (folded to lower case) in the current schema; its
     * first column with a sequence behind it is the id column.
     */
    private static final String NEXT_IDENTIFIER_QUERY =
        "SELECT nextval((SELECT pg_get_serial_sequence(quote_ident(c.table_schema) || '.' "
            + "|| quote_ident(c.table_name), c.column_name) FROM information_schema.columns c "
            + "WHERE c.table_schema = current_schema() AND c.table_name = lower(?) "
            + "AND pg_get_serial_sequence(quote_ident(c.table_schema) || '.' "
            + "|| quote_ident(c.table_name), c.column_name) IS NOT NULL "
            + "ORDER BY c.ordinal_position LIMIT 1)::regclass)";

    EntityIdentifierGenerator() {
    }

    /**
     * Returns a new id for a row of the entity's table (e.g. "Account" for table account), on the
     * caller's connection.
     */
    public Long nextIdentifier(Connection connection, String entityName)
        throws InternalErrorException {

        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;
        try {
            preparedStatement = connection.prepareStatement(NEXT_IDENTIFIER_QUERY);
            preparedStatement.setString(1, entityName);
            resultSet = preparedStatement.executeQuery();
            resultSet.next();
            long identifier = resultSet.getLong(1);
            if (resultSet.wasNull()) {
                throw new InternalErrorException(new SQLException(
                    "Table " + entityName + " has no id column with a sequence"));
            }
            return Long.valueOf(identifier);
        } catch (SQLException e) {
            throw new InternalErrorException(e);
        } finally {
            GeneralOperations.closeResultSet(resultSet);
            GeneralOperations.closeStatement(preparedStatement);
        }
    }
}
