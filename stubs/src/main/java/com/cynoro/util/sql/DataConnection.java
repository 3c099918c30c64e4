/*
 * Replacement for the maker's shared utility library (com.cynoro.util), which no registry serves:
 * written from its callers in TAHITi.
 * The connection an action works on: opened from its data source on first use and then kept.
 */
package com.cynoro.util.sql;

import com.cynoro.util.exceptions.InternalErrorException;

import java.sql.Connection;
import java.sql.SQLException;

import javax.sql.DataSource;

public class DataConnection {

    private final DataSource dataSource;

    private Connection connection;

    public DataConnection(DataSource dataSource) {
        this.dataSource = dataSource;
    }

    /**
     * Returns the connection, opening it from the data source the first time.
     */
    public Connection getConnection() throws InternalErrorException {
        if (connection == null) {
            try {
                connection = dataSource.getConnection();
            } catch (SQLException e) {
                throw new InternalErrorException(e);
            }
        }
        return connection;
    }

    /**
     * Closes the connection if it was opened; the next getConnection opens another one.
     */
    void close() throws SQLException {
        if (connection != null) {
            Connection opened = connection;
            connection = null;
            opened.close();
        }
    }
}
