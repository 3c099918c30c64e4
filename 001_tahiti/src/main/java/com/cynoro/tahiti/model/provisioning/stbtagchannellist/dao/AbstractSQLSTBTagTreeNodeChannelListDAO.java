/*
 * Implements the read and delete side of the STBTagTreeNodeChannelList link table, which pairs a
 * tree node id with a channel list id, and leaves insertion to subclasses through the abstract
 * create. Every method runs one prepared statement on the caller's Connection and binds ids in
 * order through a running index. Each one wraps any SQLException in InternalErrorException and
 * closes its result set and statement in finally. Nothing is committed or closed on the connection
 * itself, so transaction handling stays with the caller. The finders rebuild transfer objects by
 * pairing the id passed as the argument with the other id read from each row.
 */
package com.cynoro.tahiti.model.provisioning.stbtagchannellist.dao;

import com.cynoro.tahiti.model.provisioning.stbtagchannellist.to.STBTagTreeNodeChannelListTO;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.GeneralOperations;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;

public abstract class AbstractSQLSTBTagTreeNodeChannelListDAO
implements SQLSTBTagTreeNodeChannelListDAO {

	/**
	 * Subclasses supply the insert, including any checks run before it; the shown subclass rejects
	 * a second channel list of the same type on a node.
	 */
	@Override
	public abstract void create(Connection connection,
			STBTagTreeNodeChannelListTO stbTagTreeNodeChannelListTO)
					throws InstanceNotFoundException, DuplicateInstanceException, InternalErrorException;

	@Override
	public boolean exists(Connection connection,
			STBTagTreeNodeChannelListTO stbTagTreeNodeChannelListTO)
					throws InternalErrorException {
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		try {
			String queryString = "SELECT stbTagTreeNodeId "
					+ "FROM STBTagTreeNodeChannelList "
					+ "WHERE stbTagTreeNodeId = ? AND channelListId = ?";

			preparedStatement = connection.prepareStatement(queryString,
					ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);

			int i = 1;
			preparedStatement.setLong(i++, stbTagTreeNodeChannelListTO.getStbTagTreeNodeId().longValue());
			preparedStatement.setLong(i++, stbTagTreeNodeChannelListTO.getChannelListId().longValue());

			resultSet = preparedStatement.executeQuery();
			// Returns true as soon as one matching row exists; the lookup uses both ids, so a node
			// that is linked only to other lists still yields false here.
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
	public Collection<STBTagTreeNodeChannelListTO> findBySTBTagTreeNodeId(Connection connection,
			Long stbTagTreeNodeId) throws InternalErrorException {
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		try {
			String queryString = "SELECT channelListId "
					+ "FROM STBTagTreeNodeChannelList "
					+ "WHERE stbTagTreeNodeId = ?";

			preparedStatement = connection.prepareStatement(queryString);

			int i = 1;
			preparedStatement.setLong(i++, stbTagTreeNodeId.longValue());

			resultSet = preparedStatement.executeQuery();
			Collection<STBTagTreeNodeChannelListTO> resultTOs = new ArrayList<STBTagTreeNodeChannelListTO>();
			// Each row holds only channelListId and the node id comes from the argument, so a node
			// with no links gives an empty list, not null.
			while (resultSet.next()) {
				i = 1;
				Long channelListId = new Long(resultSet.getLong(i++));
				resultTOs.add(new STBTagTreeNodeChannelListTO(stbTagTreeNodeId, channelListId));
			}
			return resultTOs;
		} catch (SQLException e) {
			throw new InternalErrorException(e);
		} finally {
			GeneralOperations.closeResultSet(resultSet);
			GeneralOperations.closeStatement(preparedStatement);
		}
	}

	@Override
	public Collection<STBTagTreeNodeChannelListTO> findByChannelListId(Connection connection,
			Long channelListId) throws InternalErrorException {
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		try {
			String queryString = "SELECT stbTagTreeNodeId "
					+ "FROM STBTagTreeNodeChannelList "
					+ "WHERE channelListId = ?";

			preparedStatement = connection.prepareStatement(queryString);

			int i = 1;
			preparedStatement.setLong(i++, channelListId.longValue());

			resultSet = preparedStatement.executeQuery();
			Collection<STBTagTreeNodeChannelListTO> resultTOs = new ArrayList<STBTagTreeNodeChannelListTO>();
			// The channel list id comes from the argument and the node id from each row; no
			// matches give an empty collection.
			while (resultSet.next()) {
				i = 1;
				Long stbTagTreeNodeId = new Long(resultSet.getLong(i++));
				resultTOs.add(new STBTagTreeNodeChannelListTO(stbTagTreeNodeId, channelListId));
			}
			return resultTOs;
		} catch (SQLException e) {
			throw new InternalErrorException(e);
		} finally {
			GeneralOperations.closeResultSet(resultSet);
			GeneralOperations.closeStatement(preparedStatement);
		}
	}

	@Override
	public void remove(Connection connection,
			STBTagTreeNodeChannelListTO stbTagTreeNodeChannelListTO)
					throws InstanceNotFoundException, InternalErrorException {
		PreparedStatement preparedStatement = null;
		try {
			String queryString = "DELETE FROM STBTagTreeNodeChannelList "
					+ "WHERE stbTagTreeNodeId = ? AND channelListId = ?";

			preparedStatement = connection.prepareStatement(queryString);

			int i = 1;
			preparedStatement.setLong(i++, stbTagTreeNodeChannelListTO.getStbTagTreeNodeId().longValue());
			preparedStatement.setLong(i++, stbTagTreeNodeChannelListTO.getChannelListId().longValue());

			int removedRows = preparedStatement.executeUpdate();
			// Zero deleted rows means the pair was not linked, and this is reported as
			// InstanceNotFoundException carrying the TO's text and class name.
			if (removedRows == 0) {
				throw new InstanceNotFoundException(stbTagTreeNodeChannelListTO.toString(),
						STBTagTreeNodeChannelListTO.class.getName());
			}

		} catch (SQLException e) {
			throw new InternalErrorException(e);
		} finally {
			GeneralOperations.closeStatement(preparedStatement);
		}
	}

	@Override
	public void removeByChannelListId(Connection connection, Long channelListId)
			throws InternalErrorException {
		PreparedStatement preparedStatement = null;
		try {
			String queryString = "DELETE FROM STBTagTreeNodeChannelList "
					+ "WHERE channelListId = ?";

			preparedStatement = connection.prepareStatement(queryString);

			int i = 1;
			// channelListId is auto-unboxed to long here, so it must not be null.
			preparedStatement.setLong(i++, channelListId);

			// The row count is ignored, so removing links for a channel list that has none
			// succeeds silently.
			preparedStatement.executeUpdate();
		} catch (SQLException e) {
			throw new InternalErrorException(e);
		} finally {
			GeneralOperations.closeStatement(preparedStatement);
		}
	}

	@Override
	public void removeBySTBTagTreeNodeId(Connection connection,
			Long stbTagTreeNodeId) throws InternalErrorException {
		PreparedStatement preparedStatement = null;
		try {
			String queryString = "DELETE FROM STBTagTreeNodeChannelList "
					+ "WHERE stbTagTreeNodeId = ?";

			preparedStatement = connection.prepareStatement(queryString);

			int i = 1;
			preparedStatement.setLong(i++, stbTagTreeNodeId);
			// As in removeByChannelListId, zero deleted rows is not an error.
			preparedStatement.executeUpdate();
		} catch (SQLException e) {
			throw new InternalErrorException(e);
		} finally {
			GeneralOperations.closeStatement(preparedStatement);
		}
	}

}
