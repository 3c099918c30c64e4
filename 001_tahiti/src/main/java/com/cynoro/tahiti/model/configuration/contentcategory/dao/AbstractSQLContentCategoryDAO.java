/*
 * JDBC data access for the ContentCategory table, which maps a numeric categoryId to a
 * categoryName. It offers existence checks by id or by name, lookups, a full ordered listing,
 * renaming and deletion. The shown subclasses add create, which differs only in how the new id is
 * obtained. Every method works on a Connection supplied by the caller and never commits, rolls
 * back or closes it, so transaction boundaries belong to the caller. Statements and result sets
 * opened here are released in finally blocks through GeneralOperations, and each SQLException
 * leaves as InternalErrorException.
 */
package com.cynoro.tahiti.model.configuration.contentcategory.dao;

import com.cynoro.tahiti.model.configuration.contentcategory.to.ContentCategoryTO;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.GeneralOperations;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;

/**
 * Implements default operations of {@link SQLContentCategoryDAO}.
 */
public abstract class AbstractSQLContentCategoryDAO implements SQLContentCategoryDAO {

    /**
     * Constructor. Default constructor to allow subclassing.
     */
    public AbstractSQLContentCategoryDAO() {

    }

    /**
     * @see SQLContentCategoryDAO#exists(Connection, Long)
     */
    public boolean exists(Connection connection, Long categoryId) throws InternalErrorException {

        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;

        try {
            // Only the key column is selected, because the method asks only whether a matching row
            // exists.
            String queryString = "SELECT categoryId FROM ContentCategory WHERE categoryId = ? ";

            preparedStatement = connection.prepareStatement(queryString);

            int i = 1;
            // A null categoryId throws NullPointerException at longValue(), before the query runs;
            // findById and remove behave the same way.
            preparedStatement.setLong(i++, categoryId.longValue());

            resultSet = preparedStatement.executeQuery();

            // next() is true when at least one row matches; no column value is read.
            return resultSet.next();
        } catch (SQLException e) {
            throw new InternalErrorException(e);
        } finally {
            GeneralOperations.closeResultSet(resultSet);
            GeneralOperations.closeStatement(preparedStatement);
        }
    }

    /**
     * @see SQLContentCategoryDAO#exists(Connection, String)
     */
    public boolean exists(Connection connection, String categoryName) throws InternalErrorException {

        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;

        try {
            String queryString = "SELECT categoryId FROM ContentCategory WHERE categoryName = ? ";

            preparedStatement = connection.prepareStatement(queryString);

            int i = 1;
            // The subclasses' create methods call this name check to reject a name that is already
            // taken before inserting anything.
            preparedStatement.setString(i++, categoryName);

            resultSet = preparedStatement.executeQuery();

            return resultSet.next();
        } catch (SQLException e) {
            throw new InternalErrorException(e);
        } finally {
            GeneralOperations.closeResultSet(resultSet);
            GeneralOperations.closeStatement(preparedStatement);
        }
    }

    /**
     * @see SQLContentCategoryDAO#findAll(Connection)
     */
    public Collection<ContentCategoryTO> findAll(Connection connection) throws InternalErrorException {

        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;
        Collection<ContentCategoryTO> contentCategoryTOs = new ArrayList<ContentCategoryTO>();

        StringBuffer query = new StringBuffer();
        // ORDER BY categoryId returns the list in ascending id order; an empty table yields an
        // empty list, not null.
        query.append("SELECT categoryId, categoryName ").append("FROM ContentCategory ").append("ORDER BY categoryId");

        try {
            preparedStatement = connection.prepareStatement(query.toString());

            resultSet = preparedStatement.executeQuery();

            while (resultSet.next()) {
                int i = 1;
                // Columns are read by position, so the counter must follow the SELECT column
                // order: 1 is categoryId, 2 is categoryName.
                Long categoryId = new Long(resultSet.getLong(i++));
                String categoryName = resultSet.getString(i++);

                contentCategoryTOs.add(new ContentCategoryTO(categoryId, categoryName));
            }

            return contentCategoryTOs;
        } catch (SQLException e) {
            throw new InternalErrorException(e);
        } finally {
            GeneralOperations.closeStatement(preparedStatement);
            GeneralOperations.closeResultSet(resultSet);
        }
    }

    /**
     * @see SQLContentCategoryDAO#findById(Connection, Long)
     */
    public ContentCategoryTO findById(Connection connection, Long categoryId) throws InternalErrorException, InstanceNotFoundException {

        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;

        StringBuffer query = new StringBuffer();
        query.append("SELECT categoryName ").append("FROM ContentCategory ").append("WHERE categoryId = ?");

        try {
            preparedStatement = connection.prepareStatement(query.toString());
            int i = 1;
            preparedStatement.setLong(i++, categoryId.longValue());

            resultSet = preparedStatement.executeQuery();

            // A missing row is reported as InstanceNotFoundException rather than as a null return;
            // that exception is not an SQLException, so it passes the catch below unchanged.
            if (!resultSet.next()) {
                throw new InstanceNotFoundException(categoryId, ContentCategoryTO.class.getName());
            }

            // The counter is reset because it was already advanced while binding the parameter.
            i = 1;
            String categoryName = resultSet.getString(i++);

            return new ContentCategoryTO(categoryId, categoryName);
        } catch (SQLException e) {
            throw new InternalErrorException(e);
        } finally {
            GeneralOperations.closeStatement(preparedStatement);
            GeneralOperations.closeResultSet(resultSet);
        }
    }

    /**
     * @see SQLContentCategoryDAO#findByName(Connection, String)
     */
    public ContentCategoryTO findByName(Connection connection, String categoryName) throws InternalErrorException, InstanceNotFoundException {

        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;

        StringBuffer query = new StringBuffer();
        query.append("SELECT categoryId ").append("FROM ContentCategory ").append("WHERE categoryName = ?");

        try {
            preparedStatement = connection.prepareStatement(query.toString());
            int i = 1;
            preparedStatement.setString(i++, categoryName);

            resultSet = preparedStatement.executeQuery();

            if (!resultSet.next()) {
                throw new InstanceNotFoundException(categoryName, ContentCategoryTO.class.getName());
            }

            i = 1;
            Long categoryId = new Long(resultSet.getLong(i++));

            // The returned object carries the name the caller passed in, together with the stored
            // id.
            return new ContentCategoryTO(categoryId, categoryName);
        } catch (SQLException e) {
            throw new InternalErrorException(e);
        } finally {
            GeneralOperations.closeStatement(preparedStatement);
            GeneralOperations.closeResultSet(resultSet);
        }
    }

    /**
     * @see SQLContentCategoryDAO#update(Connection, ContentCategoryTO)
     */
    public void update(Connection connection, ContentCategoryTO contentCategoryTO) throws DuplicateInstanceException, InstanceNotFoundException, InternalErrorException {

        PreparedStatement preparedStatement = null;

        // Check that there is no other ContentCategory with the same name.
        try {
            // Example: renaming id 3 to "News" while id 5 is already called "News" throws
            // DuplicateInstanceException. If id 3 itself is "News", the ids match and the update
            // proceeds. If no category has the name, the InstanceNotFoundException is swallowed
            // below.
            ContentCategoryTO c = findByName(connection, contentCategoryTO.getCategoryName());

            // If the found category does not have the same id than
            // the ContentCategory trying to update, that means
            // there is another category with the same name, so
            // a DuplicateInstanceException is thrown.
            if (!c.getCategoryId().equals(contentCategoryTO.getCategoryId())) {
                throw new DuplicateInstanceException(contentCategoryTO.getCategoryName(), ContentCategoryTO.class.getName());
            }
        } catch (InstanceNotFoundException e) {
            // We don't care if there is no Content Category with the same name.
        }

        StringBuffer query = new StringBuffer();
        query.append("UPDATE ContentCategory ").append("SET categoryName = ? ").append("WHERE categoryId = ?");

        try {
            preparedStatement = connection.prepareStatement(query.toString());
            int i = 1;
            preparedStatement.setString(i++, contentCategoryTO.getCategoryName());
            // Parameter 1 is the new name and parameter 2 is the id in the WHERE clause, matching
            // the placeholder order of the UPDATE.
            preparedStatement.setLong(i++, contentCategoryTO.getCategoryId().longValue());

            int updatedRows = preparedStatement.executeUpdate();

            // Zero affected rows means no category has this id. The name check above cannot detect
            // this, because a free name simply returns no row.
            if (updatedRows == 0) {
                throw new InstanceNotFoundException(contentCategoryTO.getCategoryId(), ContentCategoryTO.class.getName());
            }

            // The SQLException thrown here is caught just below and rewrapped as
            // InternalErrorException, but by then the UPDATE has already run on the caller's
            // connection.
            if (updatedRows > 1) {
                throw new SQLException(new StringBuilder("Duplicate row for categoryId = '")

                .append(contentCategoryTO.getCategoryId()).append("' in table 'ContentCategory'")

                .toString());
            }
        } catch (SQLException e) {
            throw new InternalErrorException(e);
        } finally {
            GeneralOperations.closeStatement(preparedStatement);
        }
    }

    /**
     * @see SQLContentCategoryDAO#remove(Connection, Long)
     */
    public void remove(Connection connection, Long categoryId) throws InstanceNotFoundException, InternalErrorException {

        PreparedStatement preparedStatement = null;
        StringBuffer query = new StringBuffer();

        query.append("DELETE ").append("FROM ContentCategory ").append("WHERE categoryId = ?");

        try {
            preparedStatement = connection.prepareStatement(query.toString());
            int i = 1;
            preparedStatement.setLong(i++, categoryId.longValue());

            int removedRows = preparedStatement.executeUpdate();

            // Removing an id that does not exist, including one removed earlier, raises
            // InstanceNotFoundException, so repeating a removal fails.
            if (removedRows == 0) {
                throw new InstanceNotFoundException(categoryId, ContentCategoryTO.class.getName());
            }

        } catch (SQLException e) {
            throw new InternalErrorException(e);
        } finally {
            GeneralOperations.closeStatement(preparedStatement);
        }
    }

    /**
     * @see SQLContentCategoryDAO#removeAll(Connection)
     */
    public void removeAll(Connection connection) throws InternalErrorException {

        PreparedStatement preparedStatement = null;
        // There is no WHERE clause, and the affected-row count is ignored, so clearing an already
        // empty table is not an error.
        String query = "DELETE FROM ContentCategory";

        try {
            preparedStatement = connection.prepareStatement(query);

            preparedStatement.executeUpdate();
        } catch (SQLException e) {
            throw new InternalErrorException(e);
        } finally {
            GeneralOperations.closeStatement(preparedStatement);
        }
    }
}
