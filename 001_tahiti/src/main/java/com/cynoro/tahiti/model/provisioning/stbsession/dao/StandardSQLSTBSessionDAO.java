/*
 * Stores STB sessions in the STBSession table, one row per stbId with a newSession flag and a
 * startDate timestamp, over a JDBC connection that the caller passes in and these methods never
 * close. Each method prepares one statement, binds parameters by a running index and closes what
 * it opened in finally; each turns SQLException into InternalErrorException. create calls exists
 * first to refuse a second row for the same stbId, and update and remove report zero affected rows
 * as InstanceNotFoundException.
 */
package com.cynoro.tahiti.model.provisioning.stbsession.dao;

import com.cynoro.tahiti.model.provisioning.stbsession.to.STBSessionTO;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.GeneralOperations;
import com.cynoro.util.utils.CalendarUtils;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Calendar;

public class StandardSQLSTBSessionDAO implements SQLSTBSessionDAO {

    public void create(Connection connection, STBSessionTO stbSessionTO) throws InternalErrorException, DuplicateInstanceException {
        // Runs on the same connection before the insert, so a second create for stbId 7 throws
        // DuplicateInstanceException without running the INSERT.
        if (this.exists(connection, stbSessionTO.getStbId())) {
            throw new DuplicateInstanceException(stbSessionTO.getStbId(), STBSessionTO.class.getName());
        }

        PreparedStatement preparedStatement = null;

        try {

            // Create "queryString".
            String queryString = "INSERT INTO STBSession (stbId, newSession, startDate) VALUES (?, ?, ?)";

            preparedStatement = connection.prepareStatement(queryString);

            // The running index keeps the binds in the column order of the INSERT: 1 stbId, 2
            // newSession, 3 startDate.
            int i = 1;
            preparedStatement.setLong(i++, stbSessionTO.getStbId());
            preparedStatement.setBoolean(i++, stbSessionTO.getNewSession());
            CalendarUtils.setTimestamp(preparedStatement, i++, stbSessionTO.getStartDate());

            /* Execute query. */
            int insertedRows = preparedStatement.executeUpdate();

            // A count of zero or above one becomes an SQLException, so the catch below reports it
            // as InternalErrorException like any driver error.
            if (insertedRows == 0) {
                throw new SQLException("Can not add row to table 'STBSession'");
            } else {
                if (insertedRows > 1) {
                    throw new SQLException("Duplicate row for stbId = '" + stbSessionTO.getStbId() + "' in table 'STBSession'");
                }
            }

        } catch (SQLException e) {
            throw new InternalErrorException(e);
        } finally {
            GeneralOperations.closeStatement(preparedStatement);
        }
    }

    public boolean exists(Connection connection, Long stbId) throws InternalErrorException {
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;
        try {
            // Create "queryString".
            String queryString = "SELECT stbId FROM STBSession WHERE stbId = ? ";

            preparedStatement = connection.prepareStatement(queryString);

            int i = 1;
            // A null stbId throws NullPointerException here, which the SQLException catch doesn't
            // handle, so it reaches the caller unwrapped.
            preparedStatement.setLong(i++, stbId.longValue());

            // Execute query.
            resultSet = preparedStatement.executeQuery();

            // Return whether a row was found.
            return resultSet.next();

        } catch (SQLException e) {
            throw new InternalErrorException(e);
        } finally {
            // The result set is closed before the statement that produced it, whether the query
            // found a row, found none or failed.
            GeneralOperations.closeResultSet(resultSet);
            GeneralOperations.closeStatement(preparedStatement);
        }
    }

    public STBSessionTO findById(Connection connection, Long stbId) throws InternalErrorException, InstanceNotFoundException {
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;
        try {
            // Create "queryString".
            String queryString = "SELECT newSession, startDate FROM STBSession WHERE stbId = ?";

            preparedStatement = connection.prepareStatement(queryString);

            int i = 1;
            preparedStatement.setLong(i++, stbId.longValue());

            // Execute query.
            resultSet = preparedStatement.executeQuery();

            // No row for the id gives InstanceNotFoundException naming the id and the STBSessionTO
            // class.
            if (!resultSet.next()) {
                throw new InstanceNotFoundException(stbId, STBSessionTO.class.getName());
            }

            // Get results.
            i = 1;
            // Columns are read by position in SELECT order, 1 newSession and 2 startDate, so
            // reordering the SELECT list means reordering these reads.
            boolean newSession = resultSet.getBoolean(i++);
            Calendar startDate = CalendarUtils.getTimestamp(i++, resultSet);
            // Return stbSessionTO.
            return new STBSessionTO(stbId, newSession, startDate);
        } catch (SQLException e) {
            throw new InternalErrorException(e);
        } finally {
            GeneralOperations.closeResultSet(resultSet);
            GeneralOperations.closeStatement(preparedStatement);
        }
    }

    public void update(Connection connection, STBSessionTO stbSessionTO) throws InstanceNotFoundException, InternalErrorException {
        PreparedStatement preparedStatement = null;

        try {
            // Create "queryString".
            String queryString = "UPDATE STBSession SET newSession = ? , startDate = ? WHERE stbId = ?";

            preparedStatement = connection.prepareStatement(queryString);

            // Parameter order follows the SQL text: the two SET values at 1 and 2, then stbId for
            // the WHERE clause at 3.
            int i = 1;
            preparedStatement.setBoolean(i++, stbSessionTO.getNewSession());
            CalendarUtils.setTimestamp(preparedStatement, i++, stbSessionTO.getStartDate());
            // A null stbId in the TO throws NullPointerException here, before the statement runs,
            // and it isn't wrapped.
            preparedStatement.setLong(i++, stbSessionTO.getStbId().longValue());

            /* Execute query. */
            int updatedRows = preparedStatement.executeUpdate();

            // An update that matches no row means no session exists for the id; it reports
            // InstanceNotFoundException and does not insert one, since adding a row is create's
            // job.
            if (updatedRows == 0) {
                throw new InstanceNotFoundException(stbSessionTO.getStbId(), STBSessionTO.class.getName());
            } else {
                // More than one matched row means duplicate rows for the id; the UPDATE has
                // already run on the connection when this SQLException becomes
                // InternalErrorException.
                if (updatedRows > 1) {
                    throw new SQLException("Duplicate row for stbId = '" + stbSessionTO.getStbId() + "' in table 'STBSession'");
                }
            }

        } catch (SQLException e) {
            throw new InternalErrorException(e);
        } finally {
            GeneralOperations.closeStatement(preparedStatement);
        }
    }

    public void remove(Connection connection, Long stbId) throws InstanceNotFoundException, InternalErrorException {
        PreparedStatement preparedStatement = null;

        try {
            // Create "queryString".
            String queryString = "DELETE FROM STBSession WHERE stbId = ?";
            preparedStatement = connection.prepareStatement(queryString);

            int i = 1;
            preparedStatement.setLong(i++, stbId.longValue());

            /* Execute query. */
            int removedRows = preparedStatement.executeUpdate();

            // Unlike update, there is no check for more than one deleted row, so any positive
            // count succeeds and every row for the id is deleted.
            if (removedRows == 0) {
                throw new InstanceNotFoundException(stbId, STBSessionTO.class.getName());
            }

        } catch (SQLException e) {
            throw new InternalErrorException(e);
        } finally {
            GeneralOperations.closeStatement(preparedStatement);
        }
    }
}
