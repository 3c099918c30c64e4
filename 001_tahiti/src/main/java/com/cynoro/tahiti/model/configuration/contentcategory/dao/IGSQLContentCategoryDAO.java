/*
 * Creates ContentCategory rows by asking an EntityIdentifierGenerator for the next id and
 * inserting that id and the name explicitly. The inherited exists check first rejects a name that
 * is already present. The result is a new transfer object carrying the generated id, built
 * separately from the input object.
 */
package com.cynoro.tahiti.model.configuration.contentcategory.dao;

import com.cynoro.tahiti.model.configuration.contentcategory.to.ContentCategoryTO;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.EntityIdentifierGenerator;
import com.cynoro.util.sql.EntityIdentifierGeneratorFactory;
import com.cynoro.util.sql.GeneralOperations;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

/**
 * {@link SQLContentCategoryDAO} implementation that uses Insert Generator Approach.
 */
public class IGSQLContentCategoryDAO extends AbstractSQLContentCategoryDAO {

    /**
     * @see SQLContentCategoryDAO#create(Connection, ContentCategoryTO)
     */
    public ContentCategoryTO create(Connection connection, ContentCategoryTO contentCategoryTO) throws InternalErrorException, DuplicateInstanceException {

        // A taken name is rejected before any identifier is requested or any statement is
        // prepared.
        if (exists(connection, contentCategoryTO.getCategoryName())) {
            throw new DuplicateInstanceException(contentCategoryTO.getCategoryName(), ContentCategoryTO.class.getName());
        }

        PreparedStatement preparedStatement = null;

        StringBuffer query = new StringBuffer();
        query.append("INSERT INTO ContentCategory ").append("(categoryId, categoryName) ").append("VALUES (?, ?) ");

        // The generator is obtained from the factory on every call and is given the same
        // connection and the table name.
        EntityIdentifierGenerator entityIdentifierGenerator = EntityIdentifierGeneratorFactory.getGenerator();

        // Retrieve the next identifier for our ContentCategory to insert.
        Long categoryId = entityIdentifierGenerator.nextIdentifier(connection, "ContentCategory");

        try {
            preparedStatement = connection.prepareStatement(query.toString());

            int i = 1;

            // The generated id fills the first placeholder and the name the second, matching the
            // column list (categoryId, categoryName).
            preparedStatement.setLong(i++, categoryId.longValue());
            preparedStatement.setString(i++, contentCategoryTO.getCategoryName());

            int insertedRows = preparedStatement.executeUpdate();

            // Zero or multiple inserted rows are turned into SQLException so they reach the catch
            // below and leave as InternalErrorException.
            if (insertedRows == 0) {
                throw new SQLException("Can not add row to table 'ContentCategory'");
            }

            if (insertedRows > 1) {
                StringBuffer message = new StringBuffer();
                message.append("Duplicate row for categoryId = ").append(contentCategoryTO.getCategoryId()).append(
                        " in table 'ContentCategory'");
                throw new SQLException(message.toString());
            }

            // The new ContentCategoryTO is returned with the generated ID.
            return new ContentCategoryTO(categoryId, contentCategoryTO.getCategoryName());

        } catch (SQLException e) {
            throw new InternalErrorException(e);
        } finally {
            GeneralOperations.closeStatement(preparedStatement);
        }
    }
}
