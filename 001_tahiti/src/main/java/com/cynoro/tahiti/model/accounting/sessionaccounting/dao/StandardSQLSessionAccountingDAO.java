/*
 * Stores and reads session accounting rows in the SessionAccounting table through plain JDBC, one
 * statement per method, on a connection the caller supplies. No method here commits, rolls back or
 * closes that connection. Each method prepares a parameterized statement, binds values with a
 * running index in column order, and maps result columns back to SessionAccountingTO by the same
 * index. Result sets and statements are closed in finally blocks, and SQL errors leave as
 * InternalErrorException. "Current" lookups treat a row as active when its start day is not after
 * the given instant and its finish day is absent or not before it; the first-use and last-access
 * dates are written only by their own update methods.
 */
package com.cynoro.tahiti.model.accounting.sessionaccounting.dao;

import com.interoud.pms.util.PMSCalendar;
import com.cynoro.tahiti.model.accounting.sessionaccounting.to.SessionAccountingTO;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.GeneralOperations;
import com.cynoro.util.utils.CalendarUtils;
import com.cynoro.util.utils.ChunkTO;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Random;

/**
 * Declares no fields, so all state lives in the connection and the table rather than in the
 * instance.
 */
public class StandardSQLSessionAccountingDAO implements SQLSessionAccountingDAO {

    /**
     * Inserts a row and returns a new transfer object carrying the id actually used. A
     * caller-supplied id is checked first with exists, and a null id is replaced by a generated
     * one. Only the six core columns are written, so the returned object is built with the
     * six-argument constructor and carries no first-use or last-access dates.
     */
    @Override
    public SessionAccountingTO create(Connection connection,
                                      SessionAccountingTO sessionAccountingTO)
            throws DuplicateInstanceException, InternalErrorException {

        /* Check the given id or generate one. */
        String sessionAccountingId = sessionAccountingTO.getSessionAccountingId();
        if (sessionAccountingId != null) {
            // The existence check runs before the try block, so DuplicateInstanceException reaches
            // the caller unwrapped, while a failure inside exists already arrives as
            // InternalErrorException. The check and the insert are two separate statements on the
            // same connection.
            if (exists(connection, sessionAccountingId)) {
                throw new DuplicateInstanceException(sessionAccountingId,
                        SessionAccountingTO.class.getName());
            }
        } else {
            /* generate a new pseudo-random id */
            Calendar now = Calendar.getInstance();
            Random r = new Random();
            // The id is the millisecond clock followed by a random number from 0 to 999, joined as
            // text without padding. For example, 5000 milliseconds and a draw of 7 give "50007",
            // so the suffix may have one, two or three digits.
            sessionAccountingId = new StringBuilder().append(now.getTimeInMillis())
                    .append(r.nextInt(1000)).toString();
        }

        // Declared outside the try so the finally block can reach it; it is still null there if
        // prepareStatement throws.
        PreparedStatement preparedStatement = null;

        try {

            String queryString = "INSERT INTO SessionAccounting"
                    + " ( sessionAccountingId, roomId, startDay, finishDay, disabled, inactive)"
                    + " VALUES (?, ?, ?, ?, ?, ?)";

            preparedStatement = connection.prepareStatement(queryString);

            // The running index keeps the setter calls in the same order as the column list of the
            // INSERT, so a new column needs a setter at the matching position.
            int i = 1;
            preparedStatement.setString(i++, sessionAccountingId );
            preparedStatement.setString(i++, sessionAccountingTO.getRoomId());
            // Both days are bound through CalendarUtils.setTimestamp, the same helper that update
            // and the two date setters use for their timestamp columns.
            CalendarUtils.setTimestamp(preparedStatement, i++, sessionAccountingTO.getStartDay());
            CalendarUtils.setTimestamp(preparedStatement, i++, sessionAccountingTO.getFinishDay());
            preparedStatement.setBoolean(i++, sessionAccountingTO.getDisabled());
            preparedStatement.setBoolean(i++, sessionAccountingTO.getInactive());

            /* Execute query. */
            int insertedRows = preparedStatement.executeUpdate();

            // The row-count checks raise SQLException on purpose, so the catch below turns them,
            // like any driver error, into InternalErrorException.
            if (insertedRows == 0) {
                throw new SQLException("Can not add row to table 'SessionAccounting'");

            } else if (insertedRows > 1) {
                throw new SQLException("Duplicate row in table 'SessionAccounting'");
            }

            /* Return session accounting. */
            return new SessionAccountingTO(sessionAccountingId, sessionAccountingTO.getRoomId(),
                    sessionAccountingTO.getStartDay(), sessionAccountingTO.getFinishDay(),
                    sessionAccountingTO.getDisabled(), sessionAccountingTO.getInactive());

        } catch (SQLException e) {
            // Everything thrown inside the try as SQLException leaves here as
            // InternalErrorException built from it.
            throw new InternalErrorException(e);

        } finally {
            // Runs on success and on failure alike, closing the statement while the connection
            // stays open for the caller.
            GeneralOperations.closeStatement(preparedStatement);
        }
    }

    /**
     * Selects only the key column for the given id; the row contents are never read.
     */
    @Override
    public boolean exists(Connection connection, String sessionAccountingId)
            throws InternalErrorException {

        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;

        try {

            String queryString = "SELECT sessionAccountingId"
                    + " FROM SessionAccounting"
                    + " WHERE sessionAccountingId = ?";

            preparedStatement = connection.prepareStatement(queryString);

            int i = 1;
            preparedStatement.setString(i++, sessionAccountingId);

            resultSet = preparedStatement.executeQuery();

            // next() moves to the first row, so its result is the answer: true for one or more
            // matches, false for none.
            return resultSet.next();

        } catch (SQLException e) {
            throw new InternalErrorException(e);

        } finally {
            GeneralOperations.closeResultSet(resultSet);
            GeneralOperations.closeStatement(preparedStatement);
        }
    }

    /**
     * Returns one page of rows together with the total count. startIndex is one-based: a
     * startIndex of 0 or a count of 0 or less disables paging and returns every row. The total
     * comes from a separate COUNT query run first, so the page and the total are read by two
     * statements.
     */
    @Override
    public ChunkTO<SessionAccountingTO> find(Connection connection, int startIndex, int count)
            throws InternalErrorException {

        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;

        try {

            // Created before the count so that an empty table still puts a non-null, empty
            // collection into the chunk.
            Collection<SessionAccountingTO> sessionAccountingTOs = new ArrayList<SessionAccountingTO>();

            // When the table is empty the SELECT is skipped and the chunk carries an empty list
            // with a total of 0.
            int total = getTotal(connection);
            if (total > 0) {
                String queryString = "SELECT "
                        + "sessionAccountingId, roomId, startDay, finishDay, disabled, inactive, dateFirstUse, dateLastAccess "
                        + "FROM SessionAccounting ";

                // The same paging test appears here, when binding and when computing the more
                // flag, so the three places must stay in step.
                if (startIndex != 0 && count > 0) {
                    queryString = queryString + "LIMIT ? OFFSET ?";
                }

                preparedStatement = connection.prepareStatement(queryString);

                int i = 1;
                if (startIndex != 0 && count > 0) {
                    preparedStatement.setInt(i++, count);
                    // LIMIT takes the page size and OFFSET the number of rows to skip, which is
                    // startIndex minus one. For example, startIndex 11 with count 10 binds LIMIT
                    // 10 OFFSET 10 and reads the eleventh to twentieth rows returned.
                    preparedStatement.setInt(i++, startIndex - 1);
                }

                resultSet = preparedStatement.executeQuery();

                // Columns are read by position in the order of the SELECT list, and each row
                // becomes one transfer object built with the eight-argument constructor that
                // includes both usage dates.
                while (resultSet.next()) {
                    i = 1;
                    String sessionAccountingId = resultSet.getString(i++);
                    String roomId = resultSet.getString(i++);
                    Calendar startDay = CalendarUtils.getTimestamp(i++, resultSet);
                    Calendar finishDay = CalendarUtils.getTimestamp(i++, resultSet);
                    boolean disabled = resultSet.getBoolean(i++);
                    boolean inactive = resultSet.getBoolean(i++);
                    Calendar dateFirstUse = CalendarUtils.getTimestamp(i++, resultSet);
                    Calendar dateLastAccess = CalendarUtils.getTimestamp(i++, resultSet);

                    SessionAccountingTO sessionAccountingTO =
                            new SessionAccountingTO(sessionAccountingId, roomId, startDay,
                                    finishDay, disabled, inactive, dateFirstUse, dateLastAccess);

                    sessionAccountingTOs.add(sessionAccountingTO);
                }
            }

            // The "more" flag is true when a LIMIT was applied and startIndex - 1 + count < total.
            // For example, startIndex 11, count 10 and total 21 give 20 < 21, which is true. With
            // total 20 the flag is false.
            return new ChunkTO<SessionAccountingTO>(sessionAccountingTOs,
                    startIndex != 0 && count > 0 && startIndex - 1 + count < total, total);

        } catch (SQLException e) {
            throw new InternalErrorException(e);

        } finally {
            GeneralOperations.closeResultSet(resultSet);
            GeneralOperations.closeStatement(preparedStatement);
        }
    }

    /**
     * Loads one row by id. The id itself is not selected but passed from the argument into the
     * transfer object, so the column indexes start at roomId.
     */
    @Override
    public SessionAccountingTO findById(Connection connection, String sessionAccountingId)
            throws InstanceNotFoundException, InternalErrorException {

        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;

        try {

            String queryString = "SELECT"
                    + " roomId, startDay, finishDay, disabled, inactive, dateFirstUse, dateLastAccess"
                    + " FROM SessionAccounting"
                    + " WHERE sessionAccountingId = ?";

            preparedStatement = connection.prepareStatement(queryString);

            int i = 1;
            preparedStatement.setString(i++, sessionAccountingId);

            /* Execute query. */
            resultSet = preparedStatement.executeQuery();

            /* Check if session accounting was found. */
            if (!resultSet.next()) {
                // This exception is not a SQLException, so it passes the catch below unchanged.
                throw new InstanceNotFoundException(sessionAccountingId,
                        SessionAccountingTO.class.getName());
            }

            /* Get results. */
            i = 1;
            // Only the first row is read, with indexes restarting at 1 to follow the SELECT list.
            String roomId = resultSet.getString(i++);
            Calendar startDay = CalendarUtils.getTimestamp(i++, resultSet);
            Calendar finishDay = CalendarUtils.getTimestamp(i++, resultSet);
            boolean disabled = resultSet.getBoolean(i++);
            boolean inactive = resultSet.getBoolean(i++);
            Calendar dateFirstUse = CalendarUtils.getTimestamp(i++, resultSet);
            Calendar dateLastAccess = CalendarUtils.getTimestamp(i++, resultSet);

            /* Return session accounting. */
            SessionAccountingTO sessionAccountingTO =
                    new SessionAccountingTO(sessionAccountingId, roomId, startDay, finishDay,
                            disabled, inactive, dateFirstUse, dateLastAccess);

            return sessionAccountingTO;

        } catch (SQLException e) {
            throw new InternalErrorException(e);

        } finally {
            /* Close resources. */
            GeneralOperations.closeResultSet(resultSet);
            GeneralOperations.closeStatement(preparedStatement);
        }
    }

    /**
     * Returns every row for one room, latest start day first, or an empty collection when the room
     * has none. roomId is not selected, so each returned object carries exactly the value the
     * caller passed.
     */
    @Override
    public Collection<SessionAccountingTO> findAllByRoomId(Connection connection, String roomId)
            throws InternalErrorException {

        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;

        try {

            /* Create "queryString". */
            String queryString = "SELECT"
                    + " sessionAccountingId, startDay, finishDay, disabled, inactive, dateFirstUse, dateLastAccess"
                    + " FROM SessionAccounting"
                    + " WHERE roomId = ?"
                    + " ORDER BY startDay DESC";

            preparedStatement = connection.prepareStatement(queryString);

            int i = 1;
            preparedStatement.setString(i++, roomId);

            /* Execute query. */
            resultSet = preparedStatement.executeQuery();

            /* Return sessionAccountingTOs. */
            Collection<SessionAccountingTO> sessionAccountingTOs = new ArrayList<SessionAccountingTO>();

            while (resultSet.next()) {

                i = 1;
                String sessionAccountingId = resultSet.getString(i++);
                Calendar startDay = CalendarUtils.getTimestamp(i++, resultSet);
                Calendar finishDay = CalendarUtils.getTimestamp(i++, resultSet);
                boolean disabled = resultSet.getBoolean(i++);
                boolean inactive = resultSet.getBoolean(i++);
                Calendar dateFirstUse = CalendarUtils.getTimestamp(i++, resultSet);
                Calendar dateLastAccess = CalendarUtils.getTimestamp(i++, resultSet);

                SessionAccountingTO sessionAccountingTO =
                        new SessionAccountingTO(sessionAccountingId, roomId, startDay, finishDay,
                                disabled, inactive, dateFirstUse, dateLastAccess);

                sessionAccountingTOs.add(sessionAccountingTO);
            }

            return sessionAccountingTOs;

        } catch (SQLException e) {
            throw new InternalErrorException(e);

        } finally {
            GeneralOperations.closeResultSet(resultSet);
            GeneralOperations.closeStatement(preparedStatement);
        }
    }

    /**
     * Returns rows whose first-use date lies within the bounds, both ends included, latest first
     * use first. Rows with a NULL dateFirstUse fail both comparisons in SQL and are never
     * returned. If startTime is after finishTime no row can match and the collection is empty
     * rather than an error.
     */
    @Override
    public Collection<SessionAccountingTO> findAllSessionAccountingsBetweenDates(Connection connection, Calendar startTime, Calendar finishTime)
            throws InternalErrorException {

        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;

        try {

            /* Create "queryString". */
            String queryString = "SELECT"
                    + " roomId, sessionAccountingId, startDay, finishDay, disabled, inactive, dateFirstUse, dateLastAccess"
                    + " FROM SessionAccounting"
                    + " WHERE dateFirstUse >= ? AND dateFirstUse <= ?"
                    + " ORDER BY dateFirstUse DESC";

            preparedStatement = connection.prepareStatement(queryString);

            int i = 1;
            CalendarUtils.setTimestamp(preparedStatement, i++, startTime);
            CalendarUtils.setTimestamp(preparedStatement, i++, finishTime);

            /* Execute query. */
            resultSet = preparedStatement.executeQuery();

            /* Return sessionAccountingTOs. */
            Collection<SessionAccountingTO> sessionAccountingTOs = new ArrayList<SessionAccountingTO>();

            while (resultSet.next()) {

                i = 1;
                // This SELECT lists roomId before sessionAccountingId, unlike the other queries,
                // so the reads follow that swapped order; changing only one of the two lists would
                // put each id into the other's field.
                String roomId = resultSet.getString(i++);
                String sessionAccountingId = resultSet.getString(i++);
                Calendar startDay = CalendarUtils.getTimestamp(i++, resultSet);
                Calendar finishDay = CalendarUtils.getTimestamp(i++, resultSet);
                boolean disabled = resultSet.getBoolean(i++);
                boolean inactive = resultSet.getBoolean(i++);
                Calendar dateFirstUse = CalendarUtils.getTimestamp(i++, resultSet);
                Calendar dateLastAccess = CalendarUtils.getTimestamp(i++, resultSet);

                SessionAccountingTO sessionAccountingTO =
                        new SessionAccountingTO(sessionAccountingId, roomId, startDay, finishDay,
                                disabled, inactive, dateFirstUse, dateLastAccess);

                sessionAccountingTOs.add(sessionAccountingTO);
            }

            return sessionAccountingTOs;

        } catch (SQLException e) {
            throw new InternalErrorException(e);

        } finally {
            GeneralOperations.closeResultSet(resultSet);
            GeneralOperations.closeStatement(preparedStatement);
        }
    }

    /**
     * Returns a row of the room that is active at now: started at or before it, and either without
     * a finish day or finishing at or after it. Both bounds are inclusive, so a row whose
     * finishDay equals now still counts. Only the first matching row is read;
     * findAllCurrentsByRoomId returns every match.
     */
    @Override
    public SessionAccountingTO findCurrentByRoomId(Connection connection, String roomId, Calendar now)
            throws InstanceNotFoundException, InternalErrorException {

        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;

        try {

            /* Create "queryString". */
            String queryString = "SELECT"
                    + " sessionAccountingId, startDay, finishDay, disabled, inactive, dateFirstUse, dateLastAccess"
                    + " FROM SessionAccounting"
                    + " WHERE roomId = ?"
                    + " AND (startDay <= ?) AND (finishDay IS NULL OR finishDay >= ?)";

            preparedStatement = connection.prepareStatement(queryString);

            int i = 1;
            preparedStatement.setString(i++, roomId);
            // The same instant is bound to both placeholders, the first for the start bound and
            // the second for the finish bound. Only the instant of now is used, and the calendar
            // from PMSCalendar is passed to setTimestamp, which per JDBC uses that calendar's time
            // zone to build the SQL value.
            preparedStatement.setTimestamp(i++, new Timestamp(now.getTimeInMillis()), PMSCalendar.getInstance().getCalendar());
            preparedStatement.setTimestamp(i++, new Timestamp(now.getTimeInMillis()), PMSCalendar.getInstance().getCalendar());

            /* Execute query. */
            resultSet = preparedStatement.executeQuery();

            /* Check if session accounting was found. */
            if (!resultSet.next()) {
                // Keyed by the room id, since no session accounting id is known when nothing
                // matched.
                throw new InstanceNotFoundException(roomId, SessionAccountingTO.class.getName());
            }

            /* Get results. */
            i = 1;
            // Indexes start at sessionAccountingId because roomId is not in the SELECT list and is
            // reused from the argument.
            String sessionAccountingId = resultSet.getString(i++);
            Calendar startDay = CalendarUtils.getTimestamp(i++, resultSet);
            Calendar finishDay = CalendarUtils.getTimestamp(i++, resultSet);
            boolean disabled = resultSet.getBoolean(i++);
            boolean inactive = resultSet.getBoolean(i++);
            Calendar dateFirstUse = CalendarUtils.getTimestamp(i++, resultSet);
            Calendar dateLastAccess = CalendarUtils.getTimestamp(i++, resultSet);

            /* Return session accounting. */
            SessionAccountingTO sessionAccountingTO =
                    new SessionAccountingTO(sessionAccountingId, roomId, startDay, finishDay,
                            disabled, inactive, dateFirstUse, dateLastAccess);

            return sessionAccountingTO;

        } catch (SQLException e) {
            throw new InternalErrorException(e);

        } finally {
            /* Close resources. */
            GeneralOperations.closeResultSet(resultSet);
            GeneralOperations.closeStatement(preparedStatement);
        }
    }

    /**
     * Uses the same active-at-now filter as findCurrentByRoomId but collects every match,
     * returning an empty collection rather than throwing when the room has no active row.
     */
    @Override
    public Collection<SessionAccountingTO> findAllCurrentsByRoomId(Connection connection, String roomId, Calendar now)
            throws InternalErrorException {

        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;

        try {

            /* Create "queryString". */
            String queryString = "SELECT"
                    + " sessionAccountingId, startDay, finishDay, disabled, inactive, dateFirstUse, dateLastAccess"
                    + " FROM SessionAccounting"
                    + " WHERE roomId = ?"
                    + " AND (startDay <= ?) AND (finishDay IS NULL OR finishDay >= ?)";

            preparedStatement = connection.prepareStatement(queryString);

            int i = 1;
            preparedStatement.setString(i++, roomId);
            preparedStatement.setTimestamp(i++, new Timestamp(now.getTimeInMillis()), PMSCalendar.getInstance().getCalendar());
            preparedStatement.setTimestamp(i++, new Timestamp(now.getTimeInMillis()), PMSCalendar.getInstance().getCalendar());

            /* Execute query. */
            resultSet = preparedStatement.executeQuery();

            /* Return sessionAccountingTOs. */
            Collection<SessionAccountingTO> sessionAccountingTOs = new ArrayList<SessionAccountingTO>();

            while (resultSet.next()) {

                i = 1;
                String sessionAccountingId = resultSet.getString(i++);
                Calendar startDay = CalendarUtils.getTimestamp(i++, resultSet);
                Calendar finishDay = CalendarUtils.getTimestamp(i++, resultSet);
                boolean disabled = resultSet.getBoolean(i++);
                boolean inactive = resultSet.getBoolean(i++);
                Calendar dateFirstUse = CalendarUtils.getTimestamp(i++, resultSet);
                Calendar dateLastAccess = CalendarUtils.getTimestamp(i++, resultSet);

                SessionAccountingTO sessionAccountingTO =
                        new SessionAccountingTO(sessionAccountingId, roomId, startDay, finishDay,
                                disabled, inactive, dateFirstUse, dateLastAccess);

                sessionAccountingTOs.add(sessionAccountingTO);
            }

            return sessionAccountingTOs;

        } catch (SQLException e) {
            throw new InternalErrorException(e);

        } finally {
            GeneralOperations.closeResultSet(resultSet);
            GeneralOperations.closeStatement(preparedStatement);
        }
    }

    /**
     * Applies the active-at-now filter across all rooms, so roomId is read from each row here
     * instead of coming from an argument.
     */
    @Override
    public Collection<SessionAccountingTO> findAllCurrents(Connection connection, Calendar now)
            throws InternalErrorException {

        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;

        try {

            /* Create "queryString". */
            String queryString = "SELECT"
                    + " sessionAccountingId, roomId, startDay, finishDay, disabled, inactive, dateFirstUse, dateLastAccess"
                    + " FROM SessionAccounting"
                    + " WHERE (startDay <= ?) AND (finishDay IS NULL OR finishDay >= ?) ";

            preparedStatement = connection.prepareStatement(queryString);

            int i = 1;
            preparedStatement.setTimestamp(i++, new Timestamp(now.getTimeInMillis()), PMSCalendar.getInstance().getCalendar());
            preparedStatement.setTimestamp(i++, new Timestamp(now.getTimeInMillis()), PMSCalendar.getInstance().getCalendar());

            /* Execute query. */
            resultSet = preparedStatement.executeQuery();

            /* Return sessionAccountingTOs. */
            Collection<SessionAccountingTO> sessionAccountingTOs = new ArrayList<SessionAccountingTO>();

            while (resultSet.next()) {

                i = 1;
                String sessionAccountingId = resultSet.getString(i++);
                String roomId = resultSet.getString(i++);
                Calendar startDay = CalendarUtils.getTimestamp(i++, resultSet);
                Calendar finishDay = CalendarUtils.getTimestamp(i++, resultSet);
                boolean disabled = resultSet.getBoolean(i++);
                boolean inactive = resultSet.getBoolean(i++);
                Calendar dateFirstUse = CalendarUtils.getTimestamp(i++, resultSet);
                Calendar dateLastAccess = CalendarUtils.getTimestamp(i++, resultSet);

                SessionAccountingTO sessionAccountingTO =
                        new SessionAccountingTO(sessionAccountingId, roomId, startDay, finishDay,
                                disabled, inactive, dateFirstUse, dateLastAccess);

                sessionAccountingTOs.add(sessionAccountingTO);
            }

            return sessionAccountingTOs;

        } catch (SQLException e) {
            throw new InternalErrorException(e);

        } finally {
            GeneralOperations.closeResultSet(resultSet);
            GeneralOperations.closeStatement(preparedStatement);
        }
    }

    /**
     * Overwrites the room, the two days and the two flags of the row named by the object's id.
     * dateFirstUse and dateLastAccess are not in the SET list, so they keep their stored values
     * and change only through the two methods below.
     */
    @Override
    public void update(Connection connection, SessionAccountingTO sessionAccountingTO)
            throws InstanceNotFoundException, InternalErrorException {

        PreparedStatement preparedStatement = null;

        try {

            String queryString = "UPDATE SessionAccounting"
                    + " SET roomId = ?, startDay = ?, finishDay = ?, disabled = ?, inactive = ?"
                    + " WHERE sessionAccountingId = ?";

            preparedStatement = connection.prepareStatement(queryString);

            int i = 1;
            preparedStatement.setString(i++, sessionAccountingTO.getRoomId());
            CalendarUtils.setTimestamp(preparedStatement, i++, sessionAccountingTO.getStartDay());
            CalendarUtils.setTimestamp(preparedStatement, i++, sessionAccountingTO.getFinishDay());
            preparedStatement.setBoolean(i++, sessionAccountingTO.getDisabled());
            preparedStatement.setBoolean(i++, sessionAccountingTO.getInactive());
            // Bound last because its placeholder sits in the WHERE clause after the five SET
            // placeholders.
            preparedStatement.setString(i++, sessionAccountingTO.getSessionAccountingId());

            int updatedRows = preparedStatement.executeUpdate();

            // Zero rows means the id is unknown and raises InstanceNotFoundException, which the
            // catch does not touch; more than one row raises SQLException and leaves as
            // InternalErrorException.
            if (updatedRows == 0) {
                throw new InstanceNotFoundException(sessionAccountingTO.getSessionAccountingId(),
                        SessionAccountingTO.class.getName());

            } else if (updatedRows > 1) {
                throw new SQLException("Duplicate row for sessionAccountingId = '"
                        + sessionAccountingTO.getSessionAccountingId()
                        + "' in table 'SessionAccounting'");
            }

        } catch (SQLException e) {
            throw new InternalErrorException(e);

        } finally {
            GeneralOperations.closeStatement(preparedStatement);
        }
    }

    /**
     * Sets only the first-use date of one row and leaves every other column untouched.
     */
    @Override
    public void updateDateFirstUseById(Connection connection, String sessionAccountingId, Calendar dateFirstUse)
            throws InstanceNotFoundException, InternalErrorException {

        PreparedStatement preparedStatement = null;

        try {

            String queryString = "UPDATE SessionAccounting"
                    + " SET dateFirstUse = ?"
                    + " WHERE sessionAccountingId = ?";

            preparedStatement = connection.prepareStatement(queryString);

            int i = 1;
            CalendarUtils.setTimestamp(preparedStatement, i++, dateFirstUse);
            preparedStatement.setString(i++, sessionAccountingId);

            /* Execute query. */
            int updatedRows = preparedStatement.executeUpdate();

            // Zero rows escapes the catch as InstanceNotFoundException; several rows are raised as
            // SQLException so they leave wrapped as InternalErrorException.
            if (updatedRows == 0) {
                throw new InstanceNotFoundException(sessionAccountingId, SessionAccountingTO.class.getName());

            } else if (updatedRows > 1) {
                throw new SQLException("Duplicate row for sessionAccountingId = '"
                        + sessionAccountingId + "' in table 'SessionAccounting'");
            }

        } catch (SQLException e) {
            throw new InternalErrorException(e);

        } finally {
            /* Close resources. */
            GeneralOperations.closeStatement(preparedStatement);
        }
    }

    /**
     * Works like updateDateFirstUseById but writes dateLastAccess, so the two dates can be stamped
     * independently of each other.
     */
    @Override
    public void updateDateLastAccessById(Connection connection, String sessionAccountingId, Calendar dateLastAccess)
            throws InstanceNotFoundException, InternalErrorException {

        PreparedStatement preparedStatement = null;

        try {

            String queryString = "UPDATE SessionAccounting"
                    + " SET dateLastAccess = ?"
                    + " WHERE sessionAccountingId = ?";

            preparedStatement = connection.prepareStatement(queryString);

            int i = 1;
            CalendarUtils.setTimestamp(preparedStatement, i++, dateLastAccess);
            preparedStatement.setString(i++, sessionAccountingId);

            /* Execute query. */
            int updatedRows = preparedStatement.executeUpdate();

            // Same row-count rule as the first-use setter above.
            if (updatedRows == 0) {
                throw new InstanceNotFoundException(sessionAccountingId, SessionAccountingTO.class.getName());

            } else if (updatedRows > 1) {
                throw new SQLException("Duplicate row for sessionAccountingId = '"
                        + sessionAccountingId + "' in table 'SessionAccounting'");
            }

        } catch (SQLException e) {
            throw new InternalErrorException(e);

        } finally {
            /* Close resources. */
            GeneralOperations.closeStatement(preparedStatement);
        }
    }

    /**
     * Deletes the row with the given id.
     */
    @Override
    public void remove(Connection connection, String sessionAccountingId)
            throws InstanceNotFoundException, InternalErrorException {

        PreparedStatement preparedStatement = null;

        try {

            /* create query */
            String queryString = "DELETE FROM SessionAccounting"
                    + " WHERE sessionAccountingId = ?";
            preparedStatement = connection.prepareStatement(queryString);

            int i = 1;
            preparedStatement.setString(i++, sessionAccountingId);

            /* Execute query. */
            int removedRows = preparedStatement.executeUpdate();

            // Unlike the update methods, only zero is tested, and any positive count returns
            // normally.
            if (removedRows == 0) {
                throw new InstanceNotFoundException(sessionAccountingId,
                        SessionAccountingTO.class.getName());
            }

        } catch (SQLException e) {
            throw new InternalErrorException(e);

        } finally {
            /* Close statement. */
            GeneralOperations.closeStatement(preparedStatement);
        }
    }

    /**
     * Deletes every row of one room. The affected count is ignored, so a room with no rows is not
     * an error.
     */
    @Override
    public void removeByRoomId(Connection connection, String roomId)
            throws InternalErrorException {

        PreparedStatement preparedStatement = null;

        try {

            /* create query */
            String queryString = "DELETE FROM SessionAccounting"
                    + " WHERE roomId = ?";
            preparedStatement = connection.prepareStatement(queryString);

            int i = 1;
            preparedStatement.setString(i++, roomId);

            /* Execute query. */
            preparedStatement.executeUpdate();

        } catch (SQLException e) {
            throw new InternalErrorException(e);

        } finally {
            /* Close statement. */
            GeneralOperations.closeStatement(preparedStatement);
        }
    }

    /**
     * Counts the distinct ids in the whole table for find. The inner try wraps SQL errors, while
     * the outer finally closes the result set and statement on every exit, including the return.
     */
    private int getTotal(Connection connection)
            throws InternalErrorException {

        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;

        try {

            try {
                // DISTINCT counts each id once, so the total is the number of different ids rather
                // than the number of rows.
                String queryString = "SELECT COUNT(DISTINCT sessionAccountingId)"
                        + " FROM SessionAccounting";

                preparedStatement = connection.prepareStatement(queryString);
                resultSet = preparedStatement.executeQuery();

                int total = 0;
                // The total stays 0 when no row comes back.
                if (resultSet.next()) {
                    total = resultSet.getInt(1);
                }

                return total;

            } catch (SQLException e) {
                throw new InternalErrorException(e);
            }

        } finally {
            GeneralOperations.closeResultSet(resultSet);
            GeneralOperations.closeStatement(preparedStatement);
        }
    }
}
