/*
 * Reads set-top-box upgrade rows that belong to a tag tree node and turns each row into an
 * STBUpgradeTO, either for every state except DISCARDED or for one given state. Both queries
 * select the same thirteen columns in the same order, and each method maps them by a running
 * column index, so the SELECT list and the mapping code must change together. The caller supplies
 * and keeps ownership of the JDBC connection; each method closes only the statement and result set
 * it opened, and wraps any SQLException in InternalErrorException.
 */
package com.cynoro.tahiti.model.provisioning.stbupgrade.dao;

import com.interoud.pms.util.PMSCalendar;
import com.cynoro.tahiti.model.provisioning.stbupgrade.to.STBUpgradeState;
import com.cynoro.tahiti.model.provisioning.stbupgrade.to.STBUpgradeTO;
import com.cynoro.util.dao.IGSQLGenericDAO;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.GeneralOperations;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;

public abstract class AbstractSQLSTBUpgradeDAO extends IGSQLGenericDAO<Long, STBUpgradeTO> {

    public AbstractSQLSTBUpgradeDAO() {

        super(STBUpgradeTO.class);
    }

    /* (non-Javadoc)
     * @see com.cynoro.tahiti.model.provisioning.stbupgrade.dao.SQLSTBUpgradeDAO#findUpgradesByTagId(java.sql.Connection, java.lang.Long)
     */
    public Collection<STBUpgradeTO> findUpgradesByTagId(Connection connection, Long tagId) throws InternalErrorException {

        // Returns an empty list, not null, when no upgrade matches; rows come back in whatever
        // order the database returns, since the query has no ORDER BY.
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;
        Collection<STBUpgradeTO> results = new ArrayList<STBUpgradeTO>();

        try {

            // Prepare query

            String queryString = "SELECT " +
                    "stbUpgrade.id, stbUpgrade.fromversion, stbUpgrade.toversion," +
                    "stbUpgrade.stbid, stbUpgrade.creationTime," +
                    "stbUpgrade.scheduleTime, stbUpgrade.notifiedTime," +
                    "stbUpgrade.lastTime, stbUpgrade.lastProgress," +
                    "stbUpgrade.lastStatus, stbUpgrade.state," +
                    "stbUpgrade.result, stbUpgrade.forced " +
                    "FROM " +
                    "stbUpgrade " +
                    "LEFT JOIN Stb ON stb.stbId = stbUpgrade.stbId  " +
                    "LEFT JOIN room ON room.roomId=stb.roomId " +
                    "WHERE " +
                    "((room.tagTreeNodeId = ? AND stb.stbTagTreeNodeId isNULL) OR stb.stbTagTreeNodeId = ?) " +
                    "AND stbUpgrade.state != 'DISCARDED'";

            // The WHERE clause lets an STB's own tag node override its room's: an upgrade matches
            // when its STB's stbTagTreeNodeId equals tagId, or when that column is null and the
            // STB's room has tagTreeNodeId equal to tagId. For example, an STB with its own node 7
            // in a room on node 5 is found for tagId 7 but not for 5. Upgrades with no matching
            // STB or room row get nulls from the LEFT JOINs and so never match.
            preparedStatement = connection.prepareStatement(queryString);

            int i = 1;
            // tagId is bound to both placeholders; setLong unboxes it, so a null tagId throws
            // NullPointerException before the query runs.
            preparedStatement.setLong(i++, tagId);
            preparedStatement.setLong(i++, tagId);

            // Execute query

            resultSet = preparedStatement.executeQuery();

            while (resultSet.next()) {

                // Reset for each row so the reads below walk the selected columns from the first
                // one again.
                i = 1;

                Long stbUpgradeId = new Long(resultSet.getLong(i++));
                // getLong yields 0 for SQL NULL, so wasNull, which must be checked right after the
                // read it refers to, restores a null id.
                if (resultSet.wasNull()) {
                    stbUpgradeId = null;
                }

                String fromVersion = resultSet.getString(i++);
                String toVersion = resultSet.getString(i++);

                Long stbId = new Long(resultSet.getLong(i++));
                if (resultSet.wasNull()) {
                    stbId = null;
                }

                Calendar creationTime = null;
                // The PMSCalendar calendar is passed to the driver to build the timestamp, and a
                // second getCalendar() result is then set to that instant; a null column leaves
                // creationTime null. The same pattern repeats for the next three timestamps.
                Timestamp creationTimeAsTimestamp = resultSet.getTimestamp(i++, PMSCalendar.getInstance().getCalendar());
                if (creationTimeAsTimestamp != null) {
                    creationTime = PMSCalendar.getInstance().getCalendar();
                    creationTime.setTime(creationTimeAsTimestamp);
                }

                Calendar scheduleTime = null;
                Timestamp scheduleTimeAsTimestamp = resultSet.getTimestamp(i++, PMSCalendar.getInstance().getCalendar());
                if (scheduleTimeAsTimestamp != null) {
                    scheduleTime = PMSCalendar.getInstance().getCalendar();
                    scheduleTime.setTime(scheduleTimeAsTimestamp);
                }

                Calendar notifiedTime = null;
                Timestamp notifiedTimeAsTimestamp = resultSet.getTimestamp(i++, PMSCalendar.getInstance().getCalendar());
                if (notifiedTimeAsTimestamp != null) {
                    notifiedTime = PMSCalendar.getInstance().getCalendar();
                    notifiedTime.setTime(notifiedTimeAsTimestamp);
                }

                Calendar lastTime = null;
                Timestamp lastTimeAsTimestamp = resultSet.getTimestamp(i++, PMSCalendar.getInstance().getCalendar());
                if (lastTimeAsTimestamp != null) {
                    lastTime = PMSCalendar.getInstance().getCalendar();
                    lastTime.setTime(lastTimeAsTimestamp);
                }

                // As with the ids, getInt returns 0 for NULL, so the wasNull check keeps an
                // unrecorded progress distinct from a real 0.
                Integer lastProgress = new Integer(resultSet.getInt(i++));
                if (resultSet.wasNull()) {
                    lastProgress = null;
                }

                String lastStatus = resultSet.getString(i++);

                String state = resultSet.getString(i++);
                STBUpgradeState stbUpgradeState;
                // Non-null state text must match an STBUpgradeState constant name exactly;
                // otherwise valueOf throws IllegalArgumentException, which is not caught here and
                // leaves the method after the finally block closes the resources.
                if (state != null) {
                    stbUpgradeState = STBUpgradeState.valueOf(state);
                } else {
                    stbUpgradeState = null;
                }

                String result = resultSet.getString(i++);

                // getBoolean reports false for SQL NULL and no wasNull check follows, so forced is
                // never null and a NULL column reads as false.
                Boolean forced = new Boolean(resultSet.getBoolean(i++));

                // The constructor takes forced fifth, right after stbId, which differs from the
                // column order, so arguments must be matched by position here rather than by read
                // order.
                results.add(new STBUpgradeTO(stbUpgradeId,
                        fromVersion,
                        toVersion,
                        stbId,
                        forced,
                        creationTime,
                        scheduleTime,
                        notifiedTime,
                        lastTime,
                        lastProgress,
                        lastStatus,
                        stbUpgradeState,
                        result));
            }

            return results;

        } catch (SQLException e) {
            throw new InternalErrorException(e);
        } finally {
            // Closing runs whether the loop finished or threw, result set before statement; the
            // connection is left open because it belongs to the caller.
            GeneralOperations.closeResultSet(resultSet);
            GeneralOperations.closeStatement(preparedStatement);
        }

    }

    /* (non-Javadoc)
     * @see com.cynoro.tahiti.model.provisioning.stbupgrade.dao.SQLSTBUpgradeDAO#findUpgradesByTagIdAndState(java.sql.Connection, java.lang.Long, com.cynoro.tahiti.model.provisioning.stbupgrade.to.STBUpgradeState)
     */
    public Collection<STBUpgradeTO> findUpgradesByTagIdAndState(Connection connection, Long tagId, STBUpgradeState stbUpgradeState) throws InternalErrorException {

        // Same row mapping as findUpgradesByTagId, but the query keeps only rows whose state
        // column equals the given state's name, so DISCARDED upgrades are returned when that state
        // is asked for.
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;
        Collection<STBUpgradeTO> results = new ArrayList<STBUpgradeTO>();

        try {

            // Prepare query

            String queryString = "SELECT " +
                    "stbUpgrade.id, stbUpgrade.fromversion, stbUpgrade.toversion," +
                    "stbUpgrade.stbid, stbUpgrade.creationTime," +
                    "stbUpgrade.scheduleTime, stbUpgrade.notifiedTime," +
                    "stbUpgrade.lastTime, stbUpgrade.lastProgress," +
                    "stbUpgrade.lastStatus, stbUpgrade.state," +
                    "stbUpgrade.result, stbUpgrade.forced " +
                    "FROM " +
                    "stbUpgrade " +
                    "LEFT JOIN Stb ON stb.stbId = stbUpgrade.stbId  " +
                    "LEFT JOIN room ON room.roomId=stb.roomId " +
                    "WHERE " +
                    "((room.tagTreeNodeId = ? AND stb.stbTagTreeNodeId isNULL) OR stb.stbTagTreeNodeId = ?) " +
                    "AND stbUpgrade.state = ?";

            preparedStatement = connection.prepareStatement(queryString);

            int i = 1;
            preparedStatement.setLong(i++, tagId);
            preparedStatement.setLong(i++, tagId);
            // stbUpgradeState must not be null, because name() is called on it; the enum constant
            // name is the text compared with the state column.
            preparedStatement.setString(i++, stbUpgradeState.name());

            // Execute query

            resultSet = preparedStatement.executeQuery();

            // Each row is mapped exactly as in findUpgradesByTagId; a change to one mapping must
            // be copied to the other.
            while (resultSet.next()) {

                i = 1;

                Long stbUpgradeId = new Long(resultSet.getLong(i++));
                if (resultSet.wasNull()) {
                    stbUpgradeId = null;
                }

                String fromVersion = resultSet.getString(i++);
                String toVersion = resultSet.getString(i++);

                Long stbId = new Long(resultSet.getLong(i++));
                if (resultSet.wasNull()) {
                    stbId = null;
                }

                Calendar creationTime = null;
                Timestamp creationTimeAsTimestamp = resultSet.getTimestamp(i++, PMSCalendar.getInstance().getCalendar());
                if (creationTimeAsTimestamp != null) {
                    creationTime = PMSCalendar.getInstance().getCalendar();
                    creationTime.setTime(creationTimeAsTimestamp);
                }

                Calendar scheduleTime = null;
                Timestamp scheduleTimeAsTimestamp = resultSet.getTimestamp(i++, PMSCalendar.getInstance().getCalendar());
                if (scheduleTimeAsTimestamp != null) {
                    scheduleTime = PMSCalendar.getInstance().getCalendar();
                    scheduleTime.setTime(scheduleTimeAsTimestamp);
                }

                Calendar notifiedTime = null;
                Timestamp notifiedTimeAsTimestamp = resultSet.getTimestamp(i++, PMSCalendar.getInstance().getCalendar());
                if (notifiedTimeAsTimestamp != null) {
                    notifiedTime = PMSCalendar.getInstance().getCalendar();
                    notifiedTime.setTime(notifiedTimeAsTimestamp);
                }

                Calendar lastTime = null;
                Timestamp lastTimeAsTimestamp = resultSet.getTimestamp(i++, PMSCalendar.getInstance().getCalendar());
                if (lastTimeAsTimestamp != null) {
                    lastTime = PMSCalendar.getInstance().getCalendar();
                    lastTime.setTime(lastTimeAsTimestamp);
                }

                Integer lastProgress = new Integer(resultSet.getInt(i++));
                if (resultSet.wasNull()) {
                    lastProgress = null;
                }

                String lastStatus = resultSet.getString(i++);

                String state = resultSet.getString(i++);
                STBUpgradeState upgradeState;
                if (state != null) {
                    upgradeState = STBUpgradeState.valueOf(state);
                } else {
                    upgradeState = null;
                }

                String result = resultSet.getString(i++);

                Boolean forced = new Boolean(resultSet.getBoolean(i++));

                results.add(new STBUpgradeTO(stbUpgradeId,
                        fromVersion,
                        toVersion,
                        stbId,
                        forced,
                        creationTime,
                        scheduleTime,
                        notifiedTime,
                        lastTime,
                        lastProgress,
                        lastStatus,
                        upgradeState,
                        result));
            }

            return results;

        } catch (SQLException e) {
            throw new InternalErrorException(e);
        } finally {
            // Resources are released here even when the mapping throws.
            GeneralOperations.closeResultSet(resultSet);
            GeneralOperations.closeStatement(preparedStatement);
        }
    }

}
