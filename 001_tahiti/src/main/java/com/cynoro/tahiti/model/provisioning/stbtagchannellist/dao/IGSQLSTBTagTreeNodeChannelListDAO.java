/*
 * Completes the SQL link DAO with an insert that first enforces one channel list per type on each
 * tree node. create loads the new channel list through the channel list DAO and loads every list
 * already linked to the node through the inherited findBySTBTagTreeNodeId. It compares their types
 * before any INSERT runs. The row is inserted on the caller's connection only when no clash is
 * found.
 */
package com.cynoro.tahiti.model.provisioning.stbtagchannellist.dao;

import com.cynoro.tahiti.model.configuration.channellist.dao.SQLChannelListDAO;
import com.cynoro.tahiti.model.configuration.channellist.dao.SQLChannelListDAOFactory;
import com.cynoro.tahiti.model.configuration.channellist.to.ChannelListTO;
import com.cynoro.tahiti.model.provisioning.stbtagchannellist.to.STBTagTreeNodeChannelListTO;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.GeneralOperations;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Collection;

public class IGSQLSTBTagTreeNodeChannelListDAO
extends AbstractSQLSTBTagTreeNodeChannelListDAO {

	@Override
	public void create(Connection connection,
			STBTagTreeNodeChannelListTO stbTagTreeNodeChannelListTO)
					throws InstanceNotFoundException, DuplicateInstanceException, InternalErrorException {

		SQLChannelListDAO sqlChannelListDAO = SQLChannelListDAOFactory.getDAO();
		ChannelListTO channelListTO = sqlChannelListDAO.find(connection, stbTagTreeNodeChannelListTO.getChannelListId());

		// A tree node may be linked to at most one channel list of each type
		Collection<STBTagTreeNodeChannelListTO> currentLinks = findBySTBTagTreeNodeId(connection, stbTagTreeNodeChannelListTO.getStbTagTreeNodeId());
		for (STBTagTreeNodeChannelListTO currentLink: currentLinks) {
			ChannelListTO currentLinkChannelListTO = sqlChannelListDAO.find(connection, currentLink.getChannelListId());
			// Example: node 5 is linked to a VIDEO list; adding any other VIDEO list, or the same
			// list again, matches here and throws DuplicateInstanceException keyed by the type,
			// while an AUDIO list passes.
			if (channelListTO.getType() == currentLinkChannelListTO.getType()) {
				throw new DuplicateInstanceException(channelListTO.getType(), STBTagTreeNodeChannelListTO.class.getName());
			}
		}


		PreparedStatement preparedStatement = null;

		try {

			String queryString = "INSERT INTO STBTagTreeNodeChannelList ("
					+ "stbTagTreeNodeId, channelListId) VALUES "
					+ "(?, ?)";

			preparedStatement = connection.prepareStatement(queryString);

			int i = 1;
			preparedStatement.setLong(i++, stbTagTreeNodeChannelListTO.getStbTagTreeNodeId().longValue());
			preparedStatement.setLong(i++, stbTagTreeNodeChannelListTO.getChannelListId().longValue());

			int insertedRows = preparedStatement.executeUpdate();

			// A single-row INSERT must report exactly one row; 0 or more than 1 is raised as
			// SQLException so the catch below wraps it as InternalErrorException.
			if (insertedRows == 0) {
				throw new SQLException(
						"Can not add row to table 'STBTagTreeNodeChannelList'");
			} else if (insertedRows > 1) {
				throw new SQLException(
						"Duplicate row in table 'STBTagTreeNodeChannelList'");
			}

		} catch (SQLException e) {
			throw new InternalErrorException(e);
		} finally {
			GeneralOperations.closeStatement(preparedStatement);
		}
	}
}
