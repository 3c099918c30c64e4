/*
 * Adds one link row between a channel and a category after checking that the same pair is not
 * already stored. The exists check runs first, and on a match create throws
 * DuplicateInstanceException naming the pair. Otherwise it draws a new id from the identifier
 * generator, inserts the three columns and returns a new TO carrying that id.
 */
package com.cynoro.tahiti.model.configuration.channeldata.dao;

import com.cynoro.tahiti.model.configuration.channeldata.to.ChannelCategoryTO;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.EntityIdentifierGenerator;
import com.cynoro.util.sql.EntityIdentifierGeneratorFactory;
import com.cynoro.util.sql.GeneralOperations;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

public class IGSQLChannelCategoryDAO extends AbstractSQLChannelCategoryDAO {

    @Override
    public ChannelCategoryTO create(Connection connection, ChannelCategoryTO channelCategoryTO) throws InternalErrorException, DuplicateInstanceException {

        if (exists(connection, channelCategoryTO.getVodkatvChannelId(),
                channelCategoryTO.getCategoryId())) {
            // The instance key is the channel id and the category id joined by a space, paired
            // with the TO class name.
            throw new DuplicateInstanceException(
                    channelCategoryTO.getVodkatvChannelId() + " " + channelCategoryTO.getCategoryId(),
                    ChannelCategoryTO.class.getName());
        }

        PreparedStatement preparedStatement = null;
        try {
            // Create object
            String queryString = "INSERT INTO ChannelCategory (channelCategoryId, vodkatvChannelId, categoryId) VALUES (?, ?, ?)";

            EntityIdentifierGenerator entityIdentifierGenerator = EntityIdentifierGeneratorFactory.getGenerator();
            // The generated id, not the input TO's channelCategoryId, becomes the primary key and
            // the id of the returned TO.
            Long channelCategoryId = entityIdentifierGenerator.nextIdentifier(connection, "ChannelCategory");

            preparedStatement = connection.prepareStatement(queryString);

            int i = 1;
            preparedStatement.setLong(i++, channelCategoryId);
            preparedStatement.setString(i++, channelCategoryTO.getVodkatvChannelId());
            preparedStatement.setLong(i++, channelCategoryTO.getCategoryId());

            // Zero or several affected rows become an SQLException, which the catch rethrows as
            // InternalErrorException.
            int insertedRows = preparedStatement.executeUpdate();
            if (insertedRows == 0) {
                throw new SQLException("Can not add row to table 'ChannelCategory'");
            } else if (insertedRows > 1) {
                throw new SQLException("Duplicate row for channelCategoryId = '" + channelCategoryTO.getChannelCategoryId() +
                        "' in table 'ChannelCategory'");
            }

            return new ChannelCategoryTO(channelCategoryId,
                    channelCategoryTO.getVodkatvChannelId(),
                    channelCategoryTO.getCategoryId());

        } catch (SQLException e) {
            throw new InternalErrorException(e);
        } finally {
            // Runs after both the return and the exception path, so the statement is closed either
            // way.
            GeneralOperations.closeStatement(preparedStatement);
        }
    }
}
