/*
 * Reads and writes the ChannelCategory table, where each row links a channel id string to a
 * category id under its own channelCategoryId. Each method prepares a statement on the caller's
 * connection and binds parameters with a running index starting at 1. Rows are mapped into
 * ChannelCategoryTO objects, and any SQLException is wrapped in InternalErrorException. Result set
 * and statement are closed in finally, but the connection is left open for the caller. update
 * calls exists first, so that path never stores a (channel, category) pair that some row already
 * holds.
 */
package com.cynoro.tahiti.model.configuration.channeldata.dao;

import com.cynoro.tahiti.model.configuration.channeldata.to.ChannelCategoryTO;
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
import java.util.Iterator;

public abstract class AbstractSQLChannelCategoryDAO implements SQLChannelCategoryDAO {

	/**
	 * Answers whether at least one row holds both the channel id and the category id. Only the
	 * first row is read, so duplicate rows do not change the result.
	 */
	@Override
	public boolean exists(Connection connection, String vodkatvChanneldId, Long categoryId) throws InternalErrorException {

		// Create "preparedStatement".
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;

		try {

			// Create "queryString".
			String queryString = "SELECT channelCategoryId, vodkatvChannelId, categoryId " + "FROM ChannelCategory "
					+ "WHERE vodkatvChannelId = ? AND categoryId = ?";

			preparedStatement = connection.prepareStatement(queryString);

			int i = 1;

			preparedStatement.setString(i++, vodkatvChanneldId);
			// setLong unboxes the Long, so a null categoryId throws NullPointerException here
			// instead of binding SQL NULL.
			preparedStatement.setLong(i++, categoryId);

			// Execute query.
			resultSet = preparedStatement.executeQuery();

			return resultSet.next();

		} catch (SQLException e) {
			throw new InternalErrorException(e);
		} finally {

			GeneralOperations.closeResultSet(resultSet);

			GeneralOperations.closeStatement(preparedStatement);

		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Collection<ChannelCategoryTO> findByVodkatvChannelId(Connection connection, String vodkatvChannelId) throws InternalErrorException {

		// Create "preparedStatement".
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;

		try {

			// Create "queryString".
			String queryString = "SELECT channelCategoryId,  categoryId " + "FROM ChannelCategory " + " WHERE vodkatvChannelId = ?";

			// The query does not select vodkatvChannelId; every returned TO takes the argument
			// value instead. No matching rows gives an empty list.
			preparedStatement = connection.prepareStatement(queryString);

			int i = 1;

			preparedStatement.setString(i++, vodkatvChannelId);

			// Execute query
			resultSet = preparedStatement.executeQuery();

			Collection<ChannelCategoryTO> channelCategoryTOs = new ArrayList<ChannelCategoryTO>();

			while (resultSet.next()) {
				i = 1;

				// getLong returns 0 for an SQL NULL column, so a null id becomes 0L, not null.
				Long channelCategoryId = new Long(resultSet.getLong(i++));
				Long categoryId = new Long(resultSet.getLong(i++));

				channelCategoryTOs.add(new ChannelCategoryTO(channelCategoryId, vodkatvChannelId, categoryId));

			}

			return channelCategoryTOs;

		} catch (SQLException e) {
			throw new InternalErrorException(e);
		} finally {

			GeneralOperations.closeResultSet(resultSet);

			GeneralOperations.closeStatement(preparedStatement);

		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Collection<ChannelCategoryTO> findByVodkatvChannelIds(Connection connection, Collection<String> vodkatvChannelIds)
			throws InternalErrorException {

		// Create "preparedStatement".
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;

		// A null or empty id collection returns an empty list without querying, which also keeps
		// the IN clause from being built with no placeholders.
		if (vodkatvChannelIds == null || vodkatvChannelIds.size() == 0) {
			return new ArrayList<ChannelCategoryTO>();
		}

		try {

			// Create "queryString".
			StringBuffer queryString = new StringBuffer("SELECT vodkatvChannelId, channelCategoryId,  categoryId "
					+ "FROM ChannelCategory " + " WHERE vodkatvChannelId ");

			// Append "IN (?, ?, ..., ?)" sql for allow multiple records
			if (vodkatvChannelIds != null && !vodkatvChannelIds.isEmpty()) {

				// One placeholder per id, comma separated: three ids give "IN (?, ?, ?)".
				queryString.append("IN (");

				Iterator<String> itVoDKATVChannelIds = vodkatvChannelIds.iterator();

				while (itVoDKATVChannelIds.hasNext()) {

					itVoDKATVChannelIds.next();

					queryString.append("?");
					if (itVoDKATVChannelIds.hasNext()) {
						queryString.append(", ");
					}
				}

				queryString.append(")");

			} else {

				queryString.append("IS NULL");

			}

			preparedStatement = connection.prepareStatement(queryString.toString());

			int i = 1;

			// fill "preparedStatement" IN id
			for (String vodkatvChannelId : vodkatvChannelIds) {
				preparedStatement.setString(i++, vodkatvChannelId);
			}

			// Execute query
			resultSet = preparedStatement.executeQuery();

			Collection<ChannelCategoryTO> channelCategoryTOs = new ArrayList<ChannelCategoryTO>();

			while (resultSet.next()) {

				i = 1;
				// Unlike the single-id lookup, the channel id is read from each row because the
				// results mix several channels.
				String vodkatvChannelId = resultSet.getString(i++);
				Long channelCategoryId = new Long(resultSet.getLong(i++));
				Long categoryId = new Long(resultSet.getLong(i++));

				channelCategoryTOs.add(new ChannelCategoryTO(channelCategoryId, vodkatvChannelId, categoryId));

			}

			return channelCategoryTOs;

		} catch (SQLException e) {
			throw new InternalErrorException(e);
		} finally {

			GeneralOperations.closeResultSet(resultSet);

			GeneralOperations.closeStatement(preparedStatement);

		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Collection<ChannelCategoryTO> findByCategoryId(Connection connection, Long categoryId) throws InternalErrorException {

		// Create "preparedStatement".
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;

		try {

			// Create "queryString".
			String queryString = "SELECT channelCategoryId,  vodkatvChannelId " + "FROM ChannelCategory " + " WHERE categoryId = ?";

			preparedStatement = connection.prepareStatement(queryString);

			int i = 1;

			// Unboxed like in exists. Every returned TO reuses the argument categoryId, since the
			// query selects only the link id and channel id.
			preparedStatement.setLong(i++, categoryId);

			// Execute query
			resultSet = preparedStatement.executeQuery();

			Collection<ChannelCategoryTO> channelCategoryTOs = new ArrayList<ChannelCategoryTO>();

			while (resultSet.next()) {
				i = 1;

				Long channelCategoryId = new Long(resultSet.getLong(i++));
				String vodkatvChannelId = resultSet.getString(i++);

				channelCategoryTOs.add(new ChannelCategoryTO(channelCategoryId, vodkatvChannelId, categoryId));

			}

			return channelCategoryTOs;

		} catch (SQLException e) {
			throw new InternalErrorException(e);
		} finally {

			GeneralOperations.closeResultSet(resultSet);

			GeneralOperations.closeStatement(preparedStatement);

		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public ChannelCategoryTO findById(Connection connection, Long channelCategoryId) throws InternalErrorException,
			InstanceNotFoundException {

		// Create "preparedStatement".
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;

		try {

			// Create "queryString".
			String queryString = "SELECT vodkatvChannelId, categoryId " + "FROM ChannelCategory " + " WHERE channelCategoryId = ?";

			preparedStatement = connection.prepareStatement(queryString);

			int i = 1;

			preparedStatement.setLong(i++, channelCategoryId);

			// Execute query
			resultSet = preparedStatement.executeQuery();

			// if channel category does not exist throw InstanceNotFoundException
			if (!resultSet.next()) {
				// An unknown id raises InstanceNotFoundException rather than returning null. Only
				// the first matching row is read.
				throw new InstanceNotFoundException(channelCategoryId, ChannelCategoryTO.class.getName());
			}

			i = 1;

			String vodkatvChannelId = resultSet.getString(i++);
			Long categoryId = new Long(resultSet.getLong(i++));

			return new ChannelCategoryTO(channelCategoryId, vodkatvChannelId, categoryId);

		} catch (SQLException e) {
			throw new InternalErrorException(e);
		} finally {

			GeneralOperations.closeResultSet(resultSet);

			GeneralOperations.closeStatement(preparedStatement);

		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void update(Connection connection, ChannelCategoryTO channelCategoryTO) throws DuplicateInstanceException,
			InstanceNotFoundException, InternalErrorException {

		// Create "preparedStatement".
		PreparedStatement preparedStatement = null;

		// Se intenta insertar un par duplicado (channelId, categoriaId)
		if (this.exists(connection, channelCategoryTO.getVodkatvChannelId(), channelCategoryTO.getCategoryId())) {
			// Thrown before any UPDATE whenever some row already holds the TO's (channel,
			// category) pair. Because exists does not exclude this row's own id, rewriting a row
			// with its current pair is also rejected.
			throw new DuplicateInstanceException(channelCategoryTO.getVodkatvChannelId() + " " + channelCategoryTO.getCategoryId(),
					ChannelCategoryTO.class.getName());
		}

		try {

			// Create "queryString".
			String queryString = "UPDATE ChannelCategory  " + "SET vodkatvChannelId = ?, categoryId = ? "
					+ "WHERE channelCategoryId = ?";

			preparedStatement = connection.prepareStatement(queryString);

			int i = 1;
			preparedStatement.setString(i++, channelCategoryTO.getVodkatvChannelId());
			preparedStatement.setLong(i++, channelCategoryTO.getCategoryId());
			preparedStatement.setLong(i++, channelCategoryTO.getChannelCategoryId());

			// Execute query
			int updatedRows = preparedStatement.executeUpdate();

			// Zero updated rows means no row has this channelCategoryId. This exception is not an
			// SQLException, so it propagates as is.
			if (updatedRows == 0) {

				throw new InstanceNotFoundException(channelCategoryTO.getChannelCategoryId(), ChannelCategoryTO.class.getName());

			} else {

				if (updatedRows > 1) {

					// Raised as SQLException so the catch below reports more than one updated row
					// as InternalErrorException.
					throw new SQLException("Duplicate row for vodkatvChannelId = '" + channelCategoryTO.getChannelCategoryId()
							+ "' in table 'ChannelCategory'");

				}
			}

		} catch (SQLException e) {
			throw new InternalErrorException(e);
		} finally {

			GeneralOperations.closeStatement(preparedStatement);

		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void removeByVodkatvChannelId(Connection connection, String vodkatvChannelId) throws InternalErrorException {

		// Create "preparedStatement".
		PreparedStatement preparedStatement = null;

		try {

			// Removes every category link of the channel. Matching no rows is not an error, since
			// the update count is ignored.
			String queryString = "DELETE FROM ChannelCategory  WHERE vodkatvChannelId = ?";

			preparedStatement = connection.prepareStatement(queryString);

			int i = 1;
			preparedStatement.setString(i++, vodkatvChannelId);
			preparedStatement.executeUpdate();

		} catch (SQLException e) {
			throw new InternalErrorException(e);
		} finally {

			GeneralOperations.closeStatement(preparedStatement);

		}

	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void removeAll(Connection connection) throws InternalErrorException {

		// Create "preparedStatement".
		PreparedStatement preparedStatement = null;

		try {

			// No WHERE clause, so every link of every channel is deleted.
			String queryString = "DELETE FROM ChannelCategory";

			preparedStatement = connection.prepareStatement(queryString);

			preparedStatement.executeUpdate();

		} catch (SQLException e) {
			throw new InternalErrorException(e);
		} finally {

			GeneralOperations.closeStatement(preparedStatement);

		}

	}

}
