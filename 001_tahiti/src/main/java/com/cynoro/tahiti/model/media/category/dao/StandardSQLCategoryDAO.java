/*
 * Maps rows of the Category table to CategoryTO objects and back through JDBC, covering insert,
 * lookup by id, a full listing and delete. Each method takes a Connection from the caller and
 * never closes or commits it, so connection lifetime and transactions stay with the caller; only
 * the statements and result sets opened here are released, in finally blocks. create calls exists
 * first so a repeated id surfaces as DuplicateInstanceException rather than as a database error.
 * Any SQLException, including those raised on purpose inside a try, is wrapped in
 * InternalErrorException.
 */
package com.cynoro.tahiti.model.media.category.dao;

import com.cynoro.tahiti.model.media.category.to.CategoryTO;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.GeneralOperations;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Collection;

/**
 * CRUD design pattern for Category 
 */
public class StandardSQLCategoryDAO implements SQLCategoryDAO {

        /**
         * Inserts one row; the id check runs as a separate query on the same connection before the
         * insert.
         */
        @Override
        public void create(Connection connection, CategoryTO categoryTO) throws DuplicateInstanceException, InternalErrorException {
                
                if (exists(connection, categoryTO.getCategoryId())) {
                        // Thrown before the try block, so it reaches the caller as is instead of
                        // being wrapped as an internal error.
                        throw new DuplicateInstanceException(categoryTO.getCategoryId(), CategoryTO.class.getName());
                }
                
                // Declared outside the try so the finally block can close it; if prepareStatement
                // fails it is still null there.
                PreparedStatement preparedStatement = null;
                
                try {
                        
                        // Create Query.
                        String queryString = "INSERT INTO Category"
                                        + " (categoryId, miliseconds, isPremiere)" 
                                        + " VALUES (?, ?, ?)";
                        
                        preparedStatement = connection.prepareStatement(queryString);
                        
                        // Fill "preparedStatement".
                        int i = 1;
                        
                        // The counter keeps the three setters aligned with the placeholder order
                        // categoryId, miliseconds, isPremiere; reordering the column list means
                        // reordering these calls.
                        preparedStatement.setString(i++, categoryTO.getCategoryId());
                        
                        // miliseconds is a nullable Long, and unboxing a null into setLong would
                        // throw NullPointerException, so a null is written as SQL NULL of type
                        // BIGINT instead.
                        if (categoryTO.getMiliseconds() != null) {
                                preparedStatement.setLong(i++, categoryTO.getMiliseconds());
                        } else {
                                preparedStatement.setNull(i++, Types.BIGINT);
                        }
                        
                        preparedStatement.setBoolean(i++, categoryTO.getIsPremiere());
                        
                        // Execute query.
                        int insertedRows = preparedStatement.executeUpdate();
                        // executeUpdate returns the affected row count; a single-row insert must
                        // report exactly 1, and 0 or more than 1 is raised as a SQLException so
                        // the catch below wraps it like any other database failure.
                        if (insertedRows == 0) {
                                throw new SQLException("Can not add row to table 'Category'");
                        }
                        if (insertedRows > 1) {
                                throw new SQLException("Duplicate row for categoryId = '" 
                                        + categoryTO.getCategoryId() 
                                        + "' in table 'Category'");
                        }
                        
                        
                } catch (SQLException e) {
                        throw new InternalErrorException(e);
                } finally {

                        // Close resources
                        GeneralOperations.closeStatement(preparedStatement);
                        
                }
                
        }
        
        
        /**
         * Returns true when the query yields at least one row; the value of resultSet.next() is
         * taken before the finally block closes the result set.
         */
        @Override
        public boolean exists(Connection connection, String categoryId) throws InternalErrorException {
                
                PreparedStatement preparedStatement = null;
                ResultSet resultSet = null;

                try {
                        
                        // Create Query.
                        String queryString = "SELECT categoryId " 
                                + "FROM Category "
                                + "WHERE (categoryId = ?)";
                        
                        preparedStatement = connection.prepareStatement(queryString);
                        
                        // Fill "preparedStatement".
                        int i = 1;
                        preparedStatement.setString(i++, categoryId);
                        
                        // Execute query.
                        resultSet = preparedStatement.executeQuery();
                        
                        return resultSet.next();
                        
                        
                } catch (SQLException e) {
                        throw new InternalErrorException(e);
                } finally {

                        // Close resources
                        GeneralOperations.closeResultSet(resultSet);
                        // The result set is closed before the statement that produced it.
                        GeneralOperations.closeStatement(preparedStatement);
                        
                }
                
        }
        

        /**
         * Rebuilds a CategoryTO from the row; the id comes from the argument rather than being
         * read back, so only the two other columns are selected.
         */
        @Override
        public CategoryTO findById(Connection connection, String categoryId) throws InstanceNotFoundException, InternalErrorException {

                PreparedStatement preparedStatement = null;
                ResultSet resultSet = null;

                try {
                        
                        // Create Query.
                        String queryString = "SELECT miliseconds, isPremiere " 
                                + "FROM Category "
                                + "WHERE (categoryId = ?)";
                        
                        preparedStatement = connection.prepareStatement(queryString);
                        
                        // Fill "preparedStatement".
                        int i = 1;
                        preparedStatement.setString(i++, categoryId);
                        
                        // Execute query.
                        resultSet = preparedStatement.executeQuery();
                        
                        if (!resultSet.next()) {
                                // InstanceNotFoundException is not a SQLException, so the catch
                                // below lets it through unchanged.
                                throw new InstanceNotFoundException(categoryId, CategoryTO.class.getName());
                        }
                        
                        // Get results.
                        int p = 1;
                        
                        // getLong returns 0 for SQL NULL, so wasNull must be checked right after
                        // the read to tell a stored 0 from a missing value: NULL gives 0, wasNull
                        // is true and miliseconds becomes null, while a stored 0 stays 0.
                        Long miliseconds = new Long(resultSet.getLong(p++));
                        if (resultSet.wasNull()) {
                                miliseconds = null;
                        }
                        
                        // Positions 1 and 2 follow the SELECT list miliseconds, isPremiere, not
                        // the table's column order.
                        boolean isPremiere = resultSet.getBoolean(p++);

                        return new CategoryTO(
                                        categoryId, 
                                        miliseconds, 
                                        isPremiere);
                        
                } catch (SQLException e) {
                        throw new InternalErrorException(e);
                } finally {

                        // Close resources
                        GeneralOperations.closeResultSet(resultSet);
                        GeneralOperations.closeStatement(preparedStatement);
                        
                }
                
        }
        

        /**
         * Returns every category sorted by miliseconds; an empty table gives an empty list, never
         * null. Where rows with a null miliseconds fall in the order depends on how the database
         * sorts NULL values.
         */
        @Override
        public Collection<CategoryTO> findAll(Connection connection) throws InternalErrorException {

                PreparedStatement preparedStatement = null;
                ResultSet resultSet = null;

                try {
                        
                        // Create Query.
                        String queryString = "SELECT categoryId, miliseconds, isPremiere " 
                                + "FROM Category "
                                + "ORDER BY miliseconds";
                        
                        preparedStatement = connection.prepareStatement(queryString);
                        
                        // Execute query.
                        resultSet = preparedStatement.executeQuery();
                        
                        Collection<CategoryTO> categoryTOs = new ArrayList<CategoryTO>();
                        
                        while (resultSet.next()) {
                                
                                // The counter restarts at 1 for each row because it indexes the
                                // columns of the current row.
                                int i = 1;
                                
                                // Get results.
                                String categoryId = resultSet.getString(i++);
                                
                                // Same NULL handling as findById: a NULL column becomes a null
                                // Long rather than 0.
                                Long miliseconds = new Long(resultSet.getLong(i++));
                                if (resultSet.wasNull()) {
                                        miliseconds = null;
                                }
                                boolean isPremiere = resultSet.getBoolean(i++);

                                categoryTOs.add(new CategoryTO(
                                                categoryId,
                                                miliseconds, 
                                                isPremiere));
                        }
                        
                        return categoryTOs;
                        
                } catch (SQLException e) {
                        throw new InternalErrorException(e);
                } finally {

                        // Close resources
                        GeneralOperations.closeResultSet(resultSet);
                        GeneralOperations.closeStatement(preparedStatement);
                        
                }
                
        }
        

        /**
         * Deletes the row with the given id; a count of 0 means no such category existed and is
         * reported as InstanceNotFoundException, which passes the SQLException catch untouched.
         */
        @Override
        public void remove(Connection connection, String categoryId) throws InstanceNotFoundException, InternalErrorException {
                
                PreparedStatement preparedStatement = null;
                
                try {

                        // Create "queryString".
                        String queryString = "DELETE "
                                        + "FROM Category "
                                        + "WHERE (categoryId = ?)";
                        
                        preparedStatement = connection.prepareStatement (queryString);
                        
                        // Fill "preparedStatement".
                        int i = 1;
                        preparedStatement.setString(i++, categoryId);
                        
                        // Execute query.
                        int removedRows = preparedStatement.executeUpdate();
                        
                        if (removedRows == 0) {
                                throw new InstanceNotFoundException(categoryId, CategoryTO.class.getName());
                        }
                        
                } catch (SQLException e) {
                        throw new InternalErrorException(e);
                } finally {

                        // Close resources
                        GeneralOperations.closeStatement(preparedStatement);
                        
                }
        }        

}
