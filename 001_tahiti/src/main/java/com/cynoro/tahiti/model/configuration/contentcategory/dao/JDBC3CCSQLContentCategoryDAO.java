/*
 * Creates ContentCategory rows by inserting only the name and letting the database assign
 * categoryId, which is then read back through JDBC generated keys. The inherited exists check
 * first rejects a name that is already present. The single-row insert is then verified, and the
 * key from the first generated-key row becomes the id of the new transfer object that is returned.
 */
package com.cynoro.tahiti.model.configuration.contentcategory.dao;

import com.cynoro.tahiti.model.configuration.contentcategory.to.ContentCategoryTO;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.GeneralOperations;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * SQLContentCategoryDAO implementation that uses JDBC3 Create and Get Generator Approach.
 */
public class JDBC3CCSQLContentCategoryDAO extends AbstractSQLContentCategoryDAO {

    /**
     * @see SQLContentCategoryDAO#create(Connection, ContentCategoryTO)
     */
    public ContentCategoryTO create(Connection connection, ContentCategoryTO contentCategoryTO) throws InternalErrorException, DuplicateInstanceException {

        if (exists(connection, contentCategoryTO.getCategoryName())) {
            throw new DuplicateInstanceException(contentCategoryTO.getCategoryName(), ContentCategoryTO.class.getName());
        }

        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;

        StringBuffer query = new StringBuffer();
        query.append("INSERT INTO ContentCategory ").append("(categoryName) ")
                .append("VALUES (?) ");
        try {
            // RETURN_GENERATED_KEYS must be requested when the statement is prepared; otherwise
            // getGeneratedKeys after executeUpdate is not required to return the new key.
            preparedStatement = connection.prepareStatement(query.toString(), Statement.RETURN_GENERATED_KEYS);

            int i = 1;

            preparedStatement.setString(i++, contentCategoryTO.getCategoryName());

            int insertedRows = preparedStatement.executeUpdate();

            // Zero or multiple inserted rows are raised as SQLException so the catch below rewraps
            // them as InternalErrorException.
            if (insertedRows == 0) {
                throw new SQLException("Can not add row to table 'ContentCategory'");
            }

            if (insertedRows > 1) {
                StringBuffer message = new StringBuffer();
                message.append("Duplicate row for categoryId = ").append(contentCategoryTO.getCategoryId()).append(
                        " in table 'ContentCategory'");
                throw new SQLException(message.toString());
            }

            resultSet = preparedStatement.getGeneratedKeys();
            if (!resultSet.next()) {
                // With no generated-key row the method fails instead of returning an object
                // without an id; this InternalErrorException bypasses the SQLException catch.
                throw new InternalErrorException(new SQLException("JDBC driver did not return generated key."));
            }
            // Column 1 of the generated-key result holds the new id; for example, a database that
            // assigns 42 yields a returned object with id 42 and the submitted name.
            Long categoryId = new Long(resultSet.getLong(1));

            return new ContentCategoryTO(categoryId, contentCategoryTO.getCategoryName());
        } catch (SQLException e) {
            throw new InternalErrorException(e);
        } finally {
            GeneralOperations.closeStatement(preparedStatement);
            GeneralOperations.closeResultSet(resultSet);
        }
    }
}
