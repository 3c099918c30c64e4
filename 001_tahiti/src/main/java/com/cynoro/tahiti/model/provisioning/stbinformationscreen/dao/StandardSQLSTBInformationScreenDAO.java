/*
 * Maps STBInformationScreenTO objects to rows of the STBInformationScreen table with plain JDBC
 * prepared statements, one row per stbId. Every method runs on a Connection it neither opens nor
 * closes, and releases its own statement and result set in a finally block through
 * GeneralOperations. Driver SQLExceptions, and row-count checks the code raises as SQLException,
 * are wrapped in InternalErrorException. A missing or repeated stbId surfaces instead as
 * InstanceNotFoundException or DuplicateInstanceException. Calendar columns pass through
 * CalendarUtils in both directions, and each query's column order must match the running parameter
 * index i.
 */
package com.cynoro.tahiti.model.provisioning.stbinformationscreen.dao;

import com.cynoro.tahiti.model.provisioning.stbinformationscreen.to.STBInformationScreenTO;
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

public class StandardSQLSTBInformationScreenDAO implements SQLSTBInformationScreenDAO {

    @Override
    public void create(Connection connection, STBInformationScreenTO stbInformationScreenTO) throws InternalErrorException,
            DuplicateInstanceException {

        // The existence check runs first, so a repeated stbId is reported as
        // DuplicateInstanceException before any INSERT is attempted; the check and the insert are
        // two separate statements on the caller's connection.
        if (exists(connection, stbInformationScreenTO.getStbId())) {
            throw new DuplicateInstanceException(stbInformationScreenTO.getStbId(),
                    STBInformationScreenTO.class.getName());
        }

        PreparedStatement preparedStatement = null;

        try {

            // Create "queryString"

            String queryString =
                    "INSERT INTO STBInformationScreen" +
                            " (stbId, firstRequest, lastRequest, lastRequestForceUpdate, forceUpdate, isPlaying, lastCode)" +
                            " VALUES (?, ?, ?, ?, ?, ?, ?)";

            preparedStatement = connection.prepareStatement(queryString);

            // JDBC parameters are numbered from 1 and i advances once per setter, so the setters
            // must follow the column list: stbId at 1, the three timestamps at 2 to 4, forceUpdate
            // and isPlaying at 5 and 6, lastCode at 7.
            int i = 1;
            preparedStatement.setLong(i++, stbInformationScreenTO.getStbId());
            CalendarUtils.setTimestamp(preparedStatement, i++, stbInformationScreenTO.getFirstRequest());
            CalendarUtils.setTimestamp(preparedStatement, i++, stbInformationScreenTO.getLastRequest());
            CalendarUtils.setTimestamp(preparedStatement, i++, stbInformationScreenTO.getLastRequestForceUpdate());
            // Both flags are primitive booleans in the TO, so they are always bound as true or
            // false and never as NULL.
            preparedStatement.setBoolean(i++, stbInformationScreenTO.getForceUpdate());
            preparedStatement.setBoolean(i++, stbInformationScreenTO.getIsPlaying());
            preparedStatement.setString(i++, stbInformationScreenTO.getLastCode());

            /* Execute query. */
            int insertedRows = preparedStatement.executeUpdate();

            // A single-row INSERT must report exactly one row; zero or more than one is raised as
            // an SQLException so the catch below wraps it in InternalErrorException like any
            // driver failure.
            if (insertedRows == 0) {

                throw new SQLException(
                        "Can not add row to table 'STBInformationScreen'");

            }
            else if (insertedRows > 1) {

                throw new SQLException(
                        "Duplicate row for stbId = '" + stbInformationScreenTO.getStbId()
                                + "' in table 'STBInformationScreen'");

            }


        } catch (SQLException e1) {

            throw new InternalErrorException(e1);

        } finally {

            // Close prepared statement

            GeneralOperations.closeStatement(preparedStatement);

        }

    }

    /**
     * Reports whether at least one row exists for stbId; the selected column is never read, only
     * whether the result set has a first row.
     */
    @Override
    public boolean exists(Connection connection, Long stbId) throws InternalErrorException {

        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;

        try {

            // Create "queryString".

            String queryString =
                    "SELECT stbId FROM STBInformationScreen"
                            + " WHERE stbId = ? ";

            preparedStatement = connection.prepareStatement(queryString);

            int i = 1;
            // setLong takes a primitive long, so a null stbId is unboxed and throws
            // NullPointerException before the query reaches the database.
            preparedStatement.setLong(i++, stbId);
            resultSet = preparedStatement.executeQuery();

            // The value is computed inside try, and the finally block still closes the result set
            // and then the statement before the method returns.
            return resultSet.next();

        } catch (SQLException e) {

            throw new InternalErrorException(e);

        } finally {

            // Close JDBC objects.
            GeneralOperations.closeResultSet(resultSet);
            GeneralOperations.closeStatement(preparedStatement);

        }

    }

    /**
     * Rebuilds the TO from the row for stbId, reusing the stbId argument rather than selecting the
     * key column back.
     */
    @Override
    public STBInformationScreenTO findById(Connection connection, Long stbId) throws InternalErrorException, InstanceNotFoundException {

        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;


        try {


            // Create "queryString".

            String queryString =
                    "SELECT firstRequest, lastRequest, lastRequestForceUpdate, forceUpdate, isPlaying, lastCode"
                            + " FROM STBInformationScreen"
                            + " WHERE stbId = ?";

            preparedStatement = connection.prepareStatement(queryString);

            int i = 1;
            preparedStatement.setLong(i++, stbId);

            resultSet = preparedStatement.executeQuery();

            // An empty result means no row has this stbId and becomes InstanceNotFoundException;
            // if several rows matched, only the first would be read.
            if (!resultSet.next()) {

                throw new InstanceNotFoundException(stbId, STBInformationScreenTO.class.getName());

            } else {

                // i is reset to 1 because result-set columns are numbered in SELECT order:
                // firstRequest 1, lastRequest 2, lastRequestForceUpdate 3, forceUpdate 4,
                // isPlaying 5, lastCode 6.
                i = 1;
                Calendar firstRequest = CalendarUtils.getTimestamp(i++, resultSet);
                Calendar lastRequest = CalendarUtils.getTimestamp(i++, resultSet);
                Calendar lastRequestForceUpdate = CalendarUtils.getTimestamp(i++, resultSet);
                // Per JDBC, getBoolean returns false for an SQL NULL, so a NULL flag column reads
                // back as false.
                boolean forceUpdate = resultSet.getBoolean(i++);
                boolean isPlaying = resultSet.getBoolean(i++);
                String lastCode = resultSet.getString(i++);

                STBInformationScreenTO stbInformationScreenTO = new STBInformationScreenTO(stbId,
                        firstRequest, lastRequest, lastRequestForceUpdate, forceUpdate, isPlaying, lastCode);

                return stbInformationScreenTO;

            }

        } catch (SQLException e) {

            throw new InternalErrorException(e);

        } finally {

            // Close JDBC objects.
            GeneralOperations.closeResultSet(resultSet);
            GeneralOperations.closeStatement(preparedStatement);

        }

    }

    /**
     * Overwrites all six non-key columns of the row with the TO's stbId; there is no partial
     * update, so every field in the TO is written exactly as it stands.
     */
    @Override
    public void update(Connection connection, STBInformationScreenTO stbInformationScreenTO)
            throws InstanceNotFoundException, InternalErrorException {

        PreparedStatement preparedStatement = null;

        try {

            String queryString =
                    "UPDATE STBInformationScreen SET firstRequest = ?, lastRequest = ?, "
                            + "lastRequestForceUpdate = ?, forceUpdate = ?, isPlaying = ?, lastCode = ?"
                            + " WHERE stbId = ?";

            preparedStatement = connection.prepareStatement(queryString);

            // The six SET placeholders take indexes 1 to 6, and stbId is bound last, at 7, because
            // it belongs to the trailing WHERE clause.
            int i = 1;
            CalendarUtils.setTimestamp(preparedStatement, i++, stbInformationScreenTO.getFirstRequest());
            CalendarUtils.setTimestamp(preparedStatement, i++, stbInformationScreenTO.getLastRequest());
            CalendarUtils.setTimestamp(preparedStatement, i++, stbInformationScreenTO.getLastRequestForceUpdate());
            preparedStatement.setBoolean(i++, stbInformationScreenTO.getForceUpdate());
            preparedStatement.setBoolean(i++, stbInformationScreenTO.getIsPlaying());
            preparedStatement.setString(i++, stbInformationScreenTO.getLastCode());

            /* Set id. */
            preparedStatement.setLong(i++, stbInformationScreenTO.getStbId());

            int updatedRows = preparedStatement.executeUpdate();

            // Zero updated rows means no row has this stbId, which is InstanceNotFoundException;
            // more than one is raised as an SQLException and so reaches the caller as
            // InternalErrorException.
            if (updatedRows == 0) {

                throw new InstanceNotFoundException(
                        stbInformationScreenTO.getStbId(),
                        STBInformationScreenTO.class.getName());

            } else if (updatedRows > 1) {

                throw new SQLException(
                        "Duplicate row for stbId = '" + stbInformationScreenTO.getStbId()
                                + "' in table 'STBInformationScreen'");

            }

        } catch (SQLException e) {

            throw new InternalErrorException(e);

        } finally {

            // Close prepared statement.
            GeneralOperations.closeStatement(preparedStatement);

        }

    }

    /**
     * Deletes every row whose stbId matches the argument.
     */
    @Override
    public void remove(Connection connection, Long stbId) throws InstanceNotFoundException, InternalErrorException {

        PreparedStatement preparedStatement = null;

        try {

            // Create "queryString".
            String queryString = "DELETE FROM STBInformationScreen WHERE stbId = ?";

            // Create prepared statement
            preparedStatement = connection.prepareStatement(queryString);

            int i = 1;
            preparedStatement.setLong(i++, stbId);

            /* Execute query. */
            int removedRows = preparedStatement.executeUpdate();

            // Only zero removed rows is treated as an error here; unlike create and update,
            // several removed rows are accepted without complaint.
            if (removedRows == 0) {
                throw new InstanceNotFoundException(stbId, STBInformationScreenTO.class.getName());
            }

        } catch (SQLException e) {

            throw new InternalErrorException(e);

        } finally {

            // Close prepared statement
            GeneralOperations.closeStatement(preparedStatement);

        }

    }

}
