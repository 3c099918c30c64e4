/*
 * Replacement for the maker's shared utility library (com.cynoro.util), which no registry serves:
 * written from its callers in TAHITi.
 * Keeps the uploaded bytes of image attributes in table ImageAttribute (fileName VARCHAR primary
 * key, data BYTEA), one row per file name.
 */
package com.cynoro.util.dao.image;

import com.cynoro.util.exceptions.InternalErrorException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

public class SQLImageAttributeDAO {

    /**
     * Stores the image's bytes under its file name, over any stored before.
     */
    public void save(Connection connection, ImageAttribute imageAttribute) throws SQLException {
        try (PreparedStatement statement = connection.prepareStatement("INSERT INTO ImageAttribute (fileName, data)"
                + " VALUES (?, ?) ON CONFLICT (fileName) DO UPDATE SET data = EXCLUDED.data")) {
            statement.setString(1, imageAttribute.getFileName());
            statement.setBytes(2, imageAttribute.getData());
            statement.executeUpdate();
        }
    }

    public void removeAll(Connection connection) throws InternalErrorException {
        try (PreparedStatement statement = connection.prepareStatement("DELETE FROM ImageAttribute")) {
            statement.executeUpdate();
        } catch (SQLException e) {
            throw new InternalErrorException(e);
        }
    }
}
