/*
 * JDBC data access for ChannelNumber rows, which tie a vodkatv channel id and a channel number to
 * a device, an account, or both. Every method works on a Connection the caller supplies and never
 * closes it, so the caller owns the transaction and the connection's lifetime. Each method
 * prepares one statement and binds its parameters in order with a running index. Any SQLException
 * is wrapped in InternalErrorException, and the statement and any result set are closed in
 * finally. Row insertion is left to subclasses, so this class supplies only the finders and the
 * deletes.
 */
package com.cynoro.tahiti.model.provisioning.channelnumber.dao;

import com.cynoro.tahiti.model.provisioning.channelnumber.to.ChannelNumberTO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.GeneralOperations;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Set;

public abstract class AbstractSQLChannelNumberDAO implements SQLChannelNumberDAO {

    protected AbstractSQLChannelNumberDAO() {
    }

    /**
     * The deviceId argument is copied into every returned transfer object instead of being read
     * back from the row.
     */
    @Override
    public Collection<ChannelNumberTO> findByDeviceId(Connection connection, Long deviceId)
            throws InternalErrorException {

        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;

        try {

            // Rows come back sorted by ord, which the create in IGSQLChannelNumberDAO fills with a
            // timestamp taken at insertion.
            String queryString = "SELECT id, vodkatvChannelId, channelNumber, accountId"
                    + " FROM ChannelNumber WHERE deviceId = ? ORDER BY ord";

            preparedStatement = connection.prepareStatement(queryString);

            int i = 1;
            // deviceId must not be null, because unboxing it with longValue would throw a
            // NullPointerException before any query runs.
            preparedStatement.setLong(i++, deviceId.longValue());

            /* Execute query. */
            resultSet = preparedStatement.executeQuery();

            /* Read ChannelNumberTO rows. */
            Collection<ChannelNumberTO> channelNumberTOs = new ArrayList<ChannelNumberTO>();
            while (resultSet.next()) {

                i = 1;

                Long id = new Long(resultSet.getLong(i++));
                String vodkatvChannelId = resultSet.getString(i++);
                Integer channelNumber = new Integer(resultSet.getInt(i++));
                // wasNull reports only on the column read last, so this check must come straight
                // after accountId is read; a SQL NULL there would otherwise turn into an account
                // id of 0.
                Long accountId = new Long(resultSet.getLong(i++));
                if (resultSet.wasNull()) {
                    accountId = null;
                }

                channelNumberTOs.add(new ChannelNumberTO(id, vodkatvChannelId, channelNumber, deviceId, accountId));
            }

            // When no row matches, the result is an empty list, never null.
            return channelNumberTOs;

        } catch (SQLException e) {
            throw new InternalErrorException(e);
        } finally {
            // The result set is closed before the statement that produced it.
            GeneralOperations.closeResultSet(resultSet);
            GeneralOperations.closeStatement(preparedStatement);
        }
    }

    /**
     * Mirrors findByDeviceId with the roles swapped: the accountId argument fills every object,
     * and a NULL deviceId column becomes null.
     */
    @Override
    public Collection<ChannelNumberTO> findByAccountId(Connection connection, Long accountId)
            throws InternalErrorException {

        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;

        try {

            String queryString = "SELECT id, vodkatvChannelId, channelNumber, deviceId"
                    + " FROM ChannelNumber WHERE accountId = ? ORDER BY ord";

            preparedStatement = connection.prepareStatement(queryString);

            int i = 1;
            preparedStatement.setLong(i++, accountId.longValue());

            /* Execute query. */
            resultSet = preparedStatement.executeQuery();

            /* Read ChannelNumberTO rows. */
            Collection<ChannelNumberTO> channelNumberTOs = new ArrayList<ChannelNumberTO>();
            while (resultSet.next()) {

                i = 1;

                Long id = new Long(resultSet.getLong(i++));
                String vodkatvChannelId = resultSet.getString(i++);
                Integer channelNumber = new Integer(resultSet.getInt(i++));
                // As in findByDeviceId, wasNull must follow this read directly so that a NULL
                // deviceId is not kept as 0.
                Long deviceId = new Long(resultSet.getLong(i++));
                if (resultSet.wasNull()) {
                    deviceId = null;
                }

                channelNumberTOs.add(new ChannelNumberTO(id, vodkatvChannelId, channelNumber, deviceId, accountId));
            }

            return channelNumberTOs;

        } catch (SQLException e) {
            throw new InternalErrorException(e);
        } finally {
            GeneralOperations.closeResultSet(resultSet);
            GeneralOperations.closeStatement(preparedStatement);
        }
    }

    @Override
    public void remove(Connection connection, Long id) throws InstanceNotFoundException, InternalErrorException {

        PreparedStatement preparedStatement = null;

        try {

            /* Delete channel number. */
            String queryString = "DELETE FROM ChannelNumber WHERE id = ?";

            preparedStatement = connection.prepareStatement(queryString);

            int i = 1;
            preparedStatement.setLong(i++, id.longValue());

            // The id is the row's own key, so zero affected rows means no such row, and that case
            // is reported as InstanceNotFoundException.
            int removedRows = preparedStatement.executeUpdate();
            if (removedRows == 0) {
                throw new InstanceNotFoundException(id, ChannelNumberTO.class.getName());
            }

        } catch (SQLException e) {
            throw new InternalErrorException(e);
        } finally {
            GeneralOperations.closeStatement(preparedStatement);
        }
    }

    /**
     * No row count is checked here, so deleting for a device with no channel numbers succeeds
     * quietly.
     */
    @Override
    public void removeByDeviceId(Connection connection, Long deviceId) throws InternalErrorException {

        PreparedStatement preparedStatement = null;

        try {

            String queryString = "DELETE FROM ChannelNumber WHERE deviceId = ?";

            preparedStatement = connection.prepareStatement(queryString);

            int i = 1;
            preparedStatement.setLong(i++, deviceId.longValue());

            preparedStatement.executeUpdate();

        } catch (SQLException e) {
            throw new InternalErrorException(e);
        } finally {
            GeneralOperations.closeStatement(preparedStatement);
        }
    }

    @Override
    public void removeByAccountId(Connection connection, Long accountId) throws InternalErrorException {

        PreparedStatement preparedStatement = null;

        try {

            String queryString = "DELETE FROM ChannelNumber WHERE accountId = ?";

            preparedStatement = connection.prepareStatement(queryString);

            int i = 1;
            preparedStatement.setLong(i++, accountId.longValue());

            preparedStatement.executeUpdate();

        } catch (SQLException e) {
            throw new InternalErrorException(e);
        } finally {
            GeneralOperations.closeStatement(preparedStatement);
        }
    }

    @Override
    public void removeByDeviceIdAndVodkatvChannelId(Connection connection, Long deviceId, String vodkatvChannelId)
            throws InternalErrorException {

        PreparedStatement preparedStatement = null;

        try {

            // A row is deleted only when both its deviceId and its vodkatvChannelId match, and
            // zero matches is not an error.
            String queryString = "DELETE FROM ChannelNumber WHERE deviceId = ? AND vodkatvChannelId = ?";

            preparedStatement = connection.prepareStatement(queryString);

            int i = 1;
            preparedStatement.setLong(i++, deviceId.longValue());
            preparedStatement.setString(i++, vodkatvChannelId);

            preparedStatement.executeUpdate();

        } catch (SQLException e) {
            throw new InternalErrorException(e);
        } finally {
            GeneralOperations.closeStatement(preparedStatement);
        }
    }

    @Override
    public void removeByAccountIdAndVodkatvChannelId(Connection connection, Long accountId, String vodkatvChannelId)
            throws InternalErrorException {

        PreparedStatement preparedStatement = null;

        try {

            // This is the account-side counterpart of the previous delete, with the same silent
            // result when nothing matches.
            String queryString = "DELETE FROM ChannelNumber WHERE accountId = ? AND vodkatvChannelId = ?";

            preparedStatement = connection.prepareStatement(queryString);

            int i = 1;
            preparedStatement.setLong(i++, accountId.longValue());
            preparedStatement.setString(i++, vodkatvChannelId);

            preparedStatement.executeUpdate();

        } catch (SQLException e) {
            throw new InternalErrorException(e);
        } finally {
            GeneralOperations.closeStatement(preparedStatement);
        }
    }

    @Override
    public void removeByDeviceIdAndVodkatvChannelIds(Connection connection, Long deviceId,
            Set<String> vodkatvChannelIds) throws InternalErrorException {
        // A null or empty set returns before any SQL is built, because the loop below would
        // otherwise produce "IN (?)" with no value to bind to it.
        if (vodkatvChannelIds == null || vodkatvChannelIds.size() == 0) {
            return;
        }

        PreparedStatement preparedStatement = null;

        try {
            /* One placeholder per channel id. */
            StringBuilder queryString = new StringBuilder(
                    "DELETE FROM ChannelNumber WHERE deviceId = ? AND vodkatvChannelId IN (");
            // For three ids, this loop appends "?," twice and the final append adds "?)", which
            // gives "IN (?,?,?)", one placeholder per set element.
            for (int i = 0; i < vodkatvChannelIds.size() - 1; i++) {
                queryString.append("?,");
            }
            queryString.append("?)");

            preparedStatement = connection.prepareStatement(queryString.toString());

            int i = 1;
            // Parameter 1 is the deviceId, and the ids take parameters 2 onward in the set's
            // iteration order, which does not matter inside an IN list.
            preparedStatement.setLong(i++, deviceId.longValue());
            for (String vodkatvChannelId : vodkatvChannelIds) {
                preparedStatement.setString(i++, vodkatvChannelId);
            }

            preparedStatement.executeUpdate();

        } catch (SQLException e) {
            throw new InternalErrorException(e);
        } finally {
            GeneralOperations.closeStatement(preparedStatement);
        }
    }

    @Override
    public void removeByAccountIdAndVodkatvChannelIds(Connection connection, Long accountId,
            Set<String> vodkatvChannelIds) throws InternalErrorException {
        // The same guard as in the device variant: nothing is deleted and no statement is prepared
        // when the set is null or empty.
        if (vodkatvChannelIds == null || vodkatvChannelIds.size() == 0) {
            return;
        }

        PreparedStatement preparedStatement = null;

        try {

            /* One placeholder per channel id. */
            StringBuilder queryString = new StringBuilder(
                    "DELETE FROM ChannelNumber WHERE accountId = ? AND vodkatvChannelId IN (");
            // The placeholders are built as in removeByDeviceIdAndVodkatvChannelIds; for example,
            // two ids give "IN (?,?)".
            for (int i = 0; i < vodkatvChannelIds.size() - 1; i++) {
                queryString.append("?,");
            }
            queryString.append("?)");

            preparedStatement = connection.prepareStatement(queryString.toString());

            int i = 1;
            preparedStatement.setLong(i++, accountId.longValue());
            for (String vodkatvChannelId : vodkatvChannelIds) {
                preparedStatement.setString(i++, vodkatvChannelId);
            }

            preparedStatement.executeUpdate();

        } catch (SQLException e) {
            throw new InternalErrorException(e);
        } finally {
            GeneralOperations.closeStatement(preparedStatement);
        }
    }
}
