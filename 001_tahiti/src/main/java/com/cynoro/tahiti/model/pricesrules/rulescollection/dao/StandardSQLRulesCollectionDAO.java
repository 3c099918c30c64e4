/*
 * Implements the rules-collection DAO with JDBC prepared statements against the RulesCollection
 * table, keyed by rulesCollectionName with startValidTime and finishValidTime columns. Each method
 * prepares its statement on the caller's connection, binds parameters by an incrementing index,
 * maps row counts onto DuplicateInstanceException or InstanceNotFoundException, wraps SQLException
 * in InternalErrorException, and closes its own result set and statement in finally while leaving
 * the connection open. create calls exists on the same connection before inserting, and timestamps
 * pass through CalendarUtils in both directions.
 */
package com.cynoro.tahiti.model.pricesrules.rulescollection.dao;

import com.cynoro.tahiti.model.pricesrules.rulescollection.to.RulesCollectionTO;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.GeneralOperations;
import com.cynoro.util.utils.CalendarUtils;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;

public class StandardSQLRulesCollectionDAO implements SQLRulesCollectionDAO {

    @Override
    public void create(Connection connection, RulesCollectionTO rulesCollectionTO)
            throws DuplicateInstanceException, InternalErrorException {

        // Duplicate names are detected by this lookup before the INSERT runs, so callers get
        // DuplicateInstanceException instead of depending on the INSERT itself to fail.
        if (exists(connection, rulesCollectionTO.getRulesCollectionName()))
            throw new DuplicateInstanceException(rulesCollectionTO.
                    getRulesCollectionName(),
                    RulesCollectionTO.class.getName());

        PreparedStatement preparedStatement = null;

        try {

            String queryString = "INSERT INTO RulesCollection"
                    + " (rulesCollectionName, startValidTime, finishValidTime)"
                    + " VALUES (?, ?, ?)";

            preparedStatement = connection.prepareStatement(queryString);

            // JDBC parameter indexes start at 1 and i++ binds name, start and finish in the same
            // order as the placeholders; reordering these calls without reordering the column list
            // would store values in the wrong columns.
            int i = 1;
            preparedStatement.setString(i++, rulesCollectionTO.
                    getRulesCollectionName());
            CalendarUtils.setTimestamp(preparedStatement, i++,
                    rulesCollectionTO.getStartValidTime());
            CalendarUtils.setTimestamp(preparedStatement, i++,
                    rulesCollectionTO.getFinishValidTime());

            int insertedRows = preparedStatement.executeUpdate();
            // A single-row INSERT is expected to report exactly one row; zero or more than one are
            // raised as SQLExceptions, which the catch below rewraps as InternalErrorException.
            if (insertedRows == 0) {
                throw new SQLException(
                        "Can not add row to table 'RulesCollection'");
            } else if (insertedRows > 1) {
                throw new SQLException("Duplicate row for rulesCollection name "
                        + "= '" + rulesCollectionTO.getRulesCollectionName()
                        + "' in table 'RulesCollection'");
            }

        } catch (SQLException e) {
            throw new InternalErrorException(e);
        } finally {
            // Runs whether the insert succeeded or threw, so the statement is always closed; the
            // connection stays open for the caller.
            GeneralOperations.closeStatement(preparedStatement);
        }
    }

    @Override
    public boolean exists(Connection connection, String rulesCollectionName)
            throws InternalErrorException {

        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;

        try {

            String queryString = "SELECT rulesCollectionName"
                    + " FROM RulesCollection"
                    + " WHERE rulesCollectionName = ?";

            preparedStatement = connection.prepareStatement(queryString);

            int i = 1;
            preparedStatement.setString(i++, rulesCollectionName);

            resultSet = preparedStatement.executeQuery();

            // next() is true when at least one row matches, which answers existence without
            // reading any column.
            return resultSet.next();

        } catch (SQLException e) {
            throw new InternalErrorException(e);
        } finally {
            // The result set is closed before the statement that produced it.
            GeneralOperations.closeResultSet(resultSet);
            GeneralOperations.closeStatement(preparedStatement);
        }
    }

    @Override
    public RulesCollectionTO findById(Connection connection,
            String rulesCollectionName)
            throws InstanceNotFoundException, InternalErrorException {

        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;

        try {

            String queryString = "SELECT startValidTime, finishValidTime"
                    + " FROM RulesCollection"
                    + " WHERE rulesCollectionName = ?";

            preparedStatement = connection.prepareStatement(queryString);

            int i = 1;
            preparedStatement.setString(i++, rulesCollectionName);
            resultSet = preparedStatement.executeQuery();

            // An empty result means the name is not stored, reported as InstanceNotFoundException
            // rather than by returning null.
            if (!resultSet.next()) {
                throw new InstanceNotFoundException(rulesCollectionName,
                        RulesCollectionTO.class.getName());
            }

            // Result-set columns are also 1-based, so i is reset before reading startValidTime and
            // then finishValidTime in SELECT-list order.
            i = 1;
            Calendar startValidTime = CalendarUtils.getTimestamp(i++, resultSet);
            Calendar finishValidTime = CalendarUtils.getTimestamp(i++,
                    resultSet);

            // The name is not read back from the row; the argument itself goes into the returned
            // object.
            return new RulesCollectionTO(rulesCollectionName, startValidTime,
                    finishValidTime);

        } catch (SQLException e) {
            throw new InternalErrorException(e);
        } finally {
            GeneralOperations.closeResultSet(resultSet);
            GeneralOperations.closeStatement(preparedStatement);
        }
    }

    @Override
    public Collection<RulesCollectionTO> findAllRulesCollectionsOrderByStartValidTime(
            Connection connection) throws InternalErrorException {

        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;

        try {

            // No WHERE clause, so every row is read; rows sharing the same startValidTime come
            // back in whatever order the database picks.
            String queryString = "SELECT rulesCollectionName"
                    + ", startValidTime, finishValidTime"
                    + " FROM RulesCollection"
                    + " ORDER BY startValidTime";

            preparedStatement = connection.prepareStatement(queryString);

            resultSet = preparedStatement.executeQuery();

            // Filled in query order; it stays empty, not null, when the table has no rows.
            Collection<RulesCollectionTO> rulesCollectionTOs
                    = new ArrayList<RulesCollectionTO>();

            while (resultSet.next()) {

                // The column index restarts at 1 for each row.
                int i = 1;

                String rulesCollectionName = resultSet.getString(i++);
                Calendar startValidTime = CalendarUtils.getTimestamp(i++,
                        resultSet);
                Calendar finishValidTime = CalendarUtils.getTimestamp(i++,
                        resultSet);

                rulesCollectionTOs.add(new RulesCollectionTO(
                        rulesCollectionName, startValidTime, finishValidTime));
            }

            return rulesCollectionTOs;

        } catch (SQLException e) {
            throw new InternalErrorException(e);
        } finally {
            GeneralOperations.closeResultSet(resultSet);
            GeneralOperations.closeStatement(preparedStatement);
        }
    }

    @Override
    public void update(Connection connection, RulesCollectionTO rulesCollectionTO)
            throws InstanceNotFoundException, InternalErrorException {

        PreparedStatement preparedStatement = null;

        try {

            // Only the two times are written; the name serves solely to find the row, so an update
            // cannot rename a collection.
            String queryString = "UPDATE RulesCollection"
                    + " SET startValidTime = ?, finishValidTime = ?"
                    + " WHERE rulesCollectionName = ?";

            preparedStatement = connection.prepareStatement(queryString);

            int i = 1;
            CalendarUtils.setTimestamp(preparedStatement, i++, rulesCollectionTO.getStartValidTime());
            CalendarUtils.setTimestamp(preparedStatement, i++, rulesCollectionTO.getFinishValidTime());
            preparedStatement.setString(i++, rulesCollectionTO.getRulesCollectionName());

            int updatedRows = preparedStatement.executeUpdate();
            // Zero updated rows means the name is absent, for example updating "summer" when only
            // "winter" is stored throws InstanceNotFoundException; more than one row becomes an
            // SQLException and then InternalErrorException.
            if (updatedRows == 0) {
                throw new InstanceNotFoundException(rulesCollectionTO.
                        getRulesCollectionName(),
                        RulesCollectionTO.class.getName());
            } else if (updatedRows > 1) {
                throw new SQLException("Duplicate row for rulesCollectionName "
                        + "= '" + rulesCollectionTO.getRulesCollectionName()
                        + "' in table 'RulesCollection'");
            }

        } catch (SQLException e) {
            throw new InternalErrorException(e);
        } finally {
            GeneralOperations.closeStatement(preparedStatement);
        }
    }

    @Override
    public void remove(Connection connection, String rulesCollectionName)
            throws InstanceNotFoundException, InternalErrorException {

        PreparedStatement preparedStatement = null;

        try {

            String queryString = "DELETE FROM RulesCollection"
                    + " WHERE rulesCollectionName = ?";

            preparedStatement = connection.prepareStatement(queryString);

            int i = 1;
            preparedStatement.setString(i++, rulesCollectionName);

            // Only a zero count is treated as an error here; unlike create and update, there is no
            // check for more than one affected row.
            int removedRows = preparedStatement.executeUpdate();
            if (removedRows == 0) {
                throw new InstanceNotFoundException(rulesCollectionName,
                        RulesCollectionTO.class.getName());
            }

        } catch (SQLException e) {
            throw new InternalErrorException(e);
        } finally {
            GeneralOperations.closeStatement(preparedStatement);
        }
    }
}
