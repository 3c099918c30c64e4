package com.cynoro.tahiti.model.configuration.channellistitem.dao;

import com.cynoro.tahiti.model.configuration.channellistitem.to.ChannelListItemTO;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.EntityIdentifierGenerator;
import com.cynoro.util.sql.EntityIdentifierGeneratorFactory;
import com.cynoro.util.sql.GeneralOperations;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

/**
 * Implementation of the SQL {@link ChannelListItemTO} DAO using JDBC and an entity identifier generator.
 */
public class IGSQLChannelListItemDAO extends AbstractSQLChannelListItemDAO {

    /**
     * @see com.cynoro.tahiti.model.configuration.channellistitem.dao.AbstractSQLChannelListItemDAO#create(java.sql.Connection,
     *      com.cynoro.tahiti.model.configuration.channellistitem.to.ChannelListItemTO)
     */
    @Override
    public ChannelListItemTO create(
            Connection connection,
            ChannelListItemTO channelListItemTO)
                    throws DuplicateInstanceException,
                    InternalErrorException {

        PreparedStatement preparedStatement = null;

        try {
            // Get the id for the new row in the table ChannelListItem
            EntityIdentifierGenerator entityIdentifierGenerator = EntityIdentifierGeneratorFactory
                    .getGenerator();
            // The id is drawn before the duplicate check, so a rejected item still uses up one
            // identifier.
            Long id = entityIdentifierGenerator.nextIdentifier(connection,
                    "ChannelListItem");

            // check whether a channel list item with the same channel number already exists in the channel list
            if(this.existsByChannelNumberAndChannelListId(connection, channelListItemTO.getChannelNumber(), channelListItemTO.getChannelListId())){
                // The message joins the channel number and the list id; channel 5 in list 12 gives
                // "5 - 12".
                throw new DuplicateInstanceException(new StringBuilder()
                    .append(channelListItemTO.getChannelNumber())
                    .append(" - ")
                    .append(channelListItemTO.getChannelListId())
                    .toString(), 
                    ChannelListItemTO.class.getName(), "channelNumber");
            }            
            /* Create "preparedStatement". */

            String queryString = "INSERT INTO ChannelListItem "
                    + "(id, channelListId,internalChannelId, channelNumber, visible) "
                    + "VALUES (?, ?, ?, ?, ?)";

            preparedStatement = connection.prepareStatement(queryString);

            // Fill "preparedStatement".
            int parameterIndex = 1;
            // The set order must follow the column order in the INSERT list.
            preparedStatement.setLong(parameterIndex++, id);
            preparedStatement.setLong(parameterIndex++, channelListItemTO.getChannelListId());
            preparedStatement.setLong(parameterIndex++, channelListItemTO.getInternalChannelId());
            preparedStatement.setInt(parameterIndex++, channelListItemTO.getChannelNumber());
            preparedStatement.setBoolean(parameterIndex++, channelListItemTO.getVisible());

            // Execute query.
            int insertedRows = preparedStatement.executeUpdate();

            // If the query wasn't executed successfully throws a
            // SQLexception.
            if (insertedRows == 0) {
                // Row-count problems are raised as SQLException so that the catch below wraps them
                // in InternalErrorException like any other JDBC failure.
                throw new SQLException("Can not add row to table 'ChannelListItem'");
            } else if (insertedRows > 1) {
                throw new SQLException("Duplicate row in table 'ChannelListItem'");
            }

            // Return a channel list item with ID.
            return new ChannelListItemTO(id, channelListItemTO.getChannelListId(),
                    channelListItemTO.getInternalChannelId(), channelListItemTO.getChannelNumber(),
                    channelListItemTO.getVisible());

        } catch (SQLException e) {
            throw new InternalErrorException(e);

        } finally {
            // in any case the statements that have been used are closed correctly
            GeneralOperations.closeStatement(preparedStatement);
        }

    }

}
