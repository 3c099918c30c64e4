package com.cynoro.tahiti.model.configuration.channellistitem.dao;

import com.cynoro.tahiti.model.configuration.channellistitem.to.ChannelListItemTO;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.GeneralOperations;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Shared JDBC queries for channel list items. create is left abstract, so subclasses decide how a
 * new row gets its id. Every method works on the caller's connection and never closes it; it
 * closes only the statements and result sets it opens itself.
 */
public abstract class AbstractSQLChannelListItemDAO implements SQLChannelListItemDAO {

    /**
     * @see com.cynoro.tahiti.model.configuration.channellistitem.dao.SQLChannelListItemDAO#create(java.sql.Connection,
     *      com.cynoro.tahiti.model.configuration.channellistitem.to.ChannelListItemTO)
     */
    @Override
    public abstract ChannelListItemTO create(Connection connection, ChannelListItemTO channelListItemTO)
            throws DuplicateInstanceException, InternalErrorException;

    /**
     * <p>
     * Method that find an channel list item instance given its identifier.</p>
     * 
     * @param connection the connection to the database.
     * @param channelListItemId the channel list item identifier to look for.
     * @return the channel list item object with the specified identifier.
     * @throws InstanceNotFoundException if the channel list item object was not found in the database.
     * @throws InternalErrorException  if something unexpected was happened during the execution of
     *             the function. 
     */
    @Override
    public ChannelListItemTO find(
            Connection connection,
            Long channelListItemId)
                    throws InstanceNotFoundException,
                    InternalErrorException {

        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;
        try {

            /* Create "preparedStatement". */
            String queryString = "SELECT channelListId, internalChannelId, "
                    + "channelNumber, visible FROM ChannelListItem WHERE id = ?";

            // setLong unboxes the id, so a null id throws NullPointerException rather than
            // InternalErrorException.
            preparedStatement = connection.prepareStatement(queryString);

            // Fill "preparedStatement"
            int parameterIndex = 1;

            preparedStatement.setLong(parameterIndex++, channelListItemId);

            // Execute query
            resultSet = preparedStatement.executeQuery();

            // No row means not found. The id is treated as unique, so only the first row is read.
            if (!resultSet.next()) {
                throw new InstanceNotFoundException(channelListItemId,
                        ChannelListItemTO.class.getName(), "id");
            }

            // Get results
            parameterIndex = 1;

            // getLong returns 0 for SQL NULL, so a NULL column comes back as 0, never null.
            Long channelListId = new Long(resultSet.getLong(parameterIndex++));
            Long internalChannelId = new Long(resultSet.getLong(parameterIndex++));
            int channelNumber = resultSet.getInt(parameterIndex++);
            // getBoolean returns false for SQL NULL.
            boolean visible = resultSet.getBoolean(parameterIndex++);

            // The requested id is reused rather than read back from the row.
            return new ChannelListItemTO(channelListItemId, channelListId,
                    internalChannelId, channelNumber, visible);

        } catch (SQLException e) {
            throw new InternalErrorException(e);

        } finally {
            // in any case the result set and the statement that have been
            // used are closed correctly
            GeneralOperations.closeResultSet(resultSet);
            // Closing happens in finally, so it also runs when an exception is thrown above.
            GeneralOperations.closeStatement(preparedStatement);
        }

    }

    /**
     * @see com.cynoro.tahiti.model.configuration.channellistitem.dao.SQLChannelListItemDAO#findByChannelListId(java.sql.Connection, java.lang.Long)
     */
    @Override
    public List<ChannelListItemTO> findByChannelListId(
            Connection connection,
            Long channelListId)
                    throws InternalErrorException {
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;
        try {

            /* Create "preparedStatement". */
            String queryString = "SELECT id, internalChannelId, "
                    + "channelNumber, visible FROM ChannelListItem WHERE channelListId = ? "
                    + "ORDER BY channelNumber";

            // The rows come back sorted by channelNumber, and callers receive them in that order.
            preparedStatement = connection.prepareStatement(queryString);
            int parameterIndex = 1;

            // Fill "preparedStatement"

            preparedStatement.setLong(parameterIndex++, channelListId);

            // Execute query
            resultSet = preparedStatement.executeQuery();

            // A list with no items yields an empty list, never null.
            List<ChannelListItemTO> channelListItemTOs = new ArrayList<ChannelListItemTO>();

            // Get results
            while (resultSet.next()) {

                parameterIndex = 1;

                Long id = new Long(resultSet.getLong(parameterIndex++));
                Long internalChannelId = new Long(resultSet.getLong(parameterIndex++));
                int channelNumber = resultSet.getInt(parameterIndex++);
                boolean visible = resultSet.getBoolean(parameterIndex++);

                // Every item gets the channelListId argument, because that column is not selected.
                channelListItemTOs.add(new ChannelListItemTO(id, channelListId,
                        internalChannelId, channelNumber, visible));
            }

            return channelListItemTOs;

        } catch (SQLException e) {
            throw new InternalErrorException(e);

        } finally {
            // in any case the result set and the statement that have been
            // used are closed correctly
            GeneralOperations.closeResultSet(resultSet);
            GeneralOperations.closeStatement(preparedStatement);
        }
    }

    /**
     * @see com.cynoro.tahiti.model.configuration.channellistitem.dao.SQLChannelListItemDAO#existsByChannelNumberAndChannelListId(java.sql.Connection,
     *      int, java.lang.Long)
     */
    @Override
    public boolean existsByChannelNumberAndChannelListId(
            Connection connection,
            int channelNumber, Long channelListId)
                    throws InternalErrorException {
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;
        try {
            /* Create "preparedStatement". */
            String queryString = "SELECT id FROM ChannelListItem "
                    + "WHERE channelNumber = ? AND channelListId = ?";

            preparedStatement = connection.prepareStatement(queryString);

            // Fill "preparedStatement"
            int parameterIndex = 1;
            preparedStatement.setInt(parameterIndex++, channelNumber);
            preparedStatement.setLong(parameterIndex++, channelListId);

            // Execute query
            resultSet = preparedStatement.executeQuery();
            // Only the presence of a row matters; any number of matches gives true.
            return resultSet.next();

        } catch (SQLException e) {
            throw new InternalErrorException(e);

        } finally {
            // in any case the result set and the statement that have been
            // used are closed correctly
            GeneralOperations.closeResultSet(resultSet);
            GeneralOperations.closeStatement(preparedStatement);
        }
    }

    /**
     * @see com.cynoro.tahiti.model.configuration.channellistitem.dao.SQLChannelListItemDAO#remove(java.sql.Connection, java.lang.Long)
     */
    @Override
    public void remove(
            Connection connection,
            Long channelListItemId)
                    throws InstanceNotFoundException,
                    InternalErrorException {
        PreparedStatement preparedStatement = null;
        try {

            /* Create "preparedStatement". */
            String queryString = "DELETE FROM ChannelListItem WHERE id = ?";

            preparedStatement = connection.prepareStatement(queryString);

            // Fill "preparedStatement"
            int parameterIndex = 1;

            preparedStatement.setLong(parameterIndex++, channelListItemId);

            // Execute query.
            int removedRows = preparedStatement.executeUpdate();

            // Zero deleted rows means the id did not exist.
            if (removedRows == 0) {
                throw new InstanceNotFoundException(channelListItemId,
                        ChannelListItemTO.class.getName(), "id");
            }

        } catch (SQLException e) {
            throw new InternalErrorException(e);

        } finally {
            // in any case the statement that has been
            // used is closed correctly
            GeneralOperations.closeStatement(preparedStatement);
        }

    }

    /**
     * @see com.cynoro.tahiti.model.configuration.channellistitem.dao.SQLChannelListItemDAO#removeByChannelListId(java.sql.Connection,
     *      java.lang.Long)
     */
    @Override
    public void removeByChannelListId(
            Connection connection,
            Long channelListId)
                    throws InternalErrorException {
        PreparedStatement preparedStatement = null;
        try {

            /* Create "preparedStatement". */
            String queryString = "DELETE FROM ChannelListItem WHERE channelListId = ?";

            // Unlike remove, deleting zero rows is not an error here, so an empty or unknown list
            // passes silently.
            preparedStatement = connection.prepareStatement(queryString);

            // Fill "preparedStatement"
            int parameterIndex = 1;

            preparedStatement.setLong(parameterIndex++, channelListId);

            // Execute query.
            preparedStatement.executeUpdate();

        } catch (SQLException e) {
            throw new InternalErrorException(e);

        } finally {
            // in any case the statement that has been
            // used is closed correctly
            GeneralOperations.closeStatement(preparedStatement);
        }

    }

}
