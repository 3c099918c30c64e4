/*
 * Performs the JDBC reads, update and delete for channel lists in table ChannelList, leaving
 * insertion to subclasses through the abstract create. Every method works on the caller's
 * Connection and closes only its own statement and result set; it never commits, so transactions
 * stay with the caller. The list type is stored as an integer in typeList and translated by
 * getItemTypeFromSql and getSqlFromItemType (VIDEO 0, AUDIO 1). update relies on find and
 * existsByNameAndType. remove first deletes the list's items through the channel-list-item DAO.
 * SQLExceptions come back wrapped in InternalErrorException.
 */
package com.cynoro.tahiti.model.configuration.channellist.dao;

import com.cynoro.tahiti.model.configuration.channeldata.to.ChannelDataType;
import com.cynoro.tahiti.model.configuration.channellist.to.ChannelListTO;
import com.cynoro.tahiti.model.configuration.channellistitem.dao.SQLChannelListItemDAO;
import com.cynoro.tahiti.model.configuration.channellistitem.dao.SQLChannelListItemDAOFactory;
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
import java.util.List;

public abstract class AbstractSQLChannelListDAO implements SQLChannelListDAO {

	public AbstractSQLChannelListDAO() {
	}

	public abstract ChannelListTO create(Connection connection,
			ChannelListTO channelListTO) throws DuplicateInstanceException,
			InternalErrorException;

	/**
	 * Reads only the first matching row. A missing row raises InstanceNotFoundException, and a
	 * null id fails with a NullPointerException before the query runs. A stored typeList other
	 * than 0 or 1 produces a list with a null type.
	 */
	public ChannelListTO find(Connection connection, Long channelListId)
			throws InstanceNotFoundException, InternalErrorException {
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;

		try {
			String queryString = "SELECT name, typeList FROM ChannelList"
					+ " WHERE id = ?";
			preparedStatement = connection.prepareStatement(queryString);

			int i = 1;
			preparedStatement.setLong(i++, channelListId.longValue());

			resultSet = preparedStatement.executeQuery();

			if (!resultSet.next()) {
				throw new InstanceNotFoundException(channelListId,
						ChannelListTO.class.getName());
			}

			// Get results.
			i = 1;
			String name = resultSet.getString(i++);
			int typeInt = resultSet.getInt(i++);
			ChannelDataType type = this.getItemTypeFromSql(typeInt);

			return new ChannelListTO(channelListId, name, type);

		} catch (SQLException e) {
			throw new InternalErrorException(e);
		} finally {
			GeneralOperations.closeResultSet(resultSet);
			GeneralOperations.closeStatement(preparedStatement);
		}
	}

	/**
	 * Returns an empty list when the table has no rows. The column index is reset for every row
	 * because columns are read by position.
	 */
	public Collection<ChannelListTO> findAll(Connection connection)
			throws InternalErrorException {
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;

		try {
			String queryString = "SELECT id, name, typeList FROM ChannelList";
			preparedStatement = connection.prepareStatement(queryString,
					ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);

			resultSet = preparedStatement.executeQuery();

			List<ChannelListTO> channelListTOs = new ArrayList<ChannelListTO>();

			int i = 1;
			while (resultSet.next()) {
				i = 1;
				Long id = new Long(resultSet.getLong(i++));
				String name = resultSet.getString(i++);
				int typeInt = resultSet.getInt(i++);
				ChannelDataType type = this.getItemTypeFromSql(typeInt);

				channelListTOs
						.add(new ChannelListTO(id, name, type));
			}

			return channelListTOs;

		} catch (SQLException e) {
			throw new InternalErrorException(e);
		} finally {
			GeneralOperations.closeResultSet(resultSet);
			GeneralOperations.closeStatement(preparedStatement);
		}
	}

	/**
	 * The type column is not selected. Every result is stamped with the requested type, which is
	 * the one that was matched. A null type throws a NullPointerException in getSqlFromItemType.
	 */
	public Collection<ChannelListTO> findAllByType(Connection connection,
			ChannelDataType type) throws InternalErrorException {
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;

		try {
			String queryString = "SELECT id, name FROM ChannelList"
					+ " WHERE typeList = ?";
			preparedStatement = connection.prepareStatement(queryString,
					ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);

			int i = 1;
			preparedStatement.setInt(i++, getSqlFromItemType(type));

			resultSet = preparedStatement.executeQuery();

			List<ChannelListTO> channelListTOs = new ArrayList<ChannelListTO>();

			i = 1;
			while (resultSet.next()) {
				i = 1;
				Long id = new Long(resultSet.getLong(i++));
				String name = resultSet.getString(i++);

				channelListTOs
						.add(new ChannelListTO(id, name, type));
			}

			return channelListTOs;

		} catch (SQLException e) {
			throw new InternalErrorException(e);
		} finally {
			GeneralOperations.closeResultSet(resultSet);
			GeneralOperations.closeStatement(preparedStatement);
		}
	}

	/**
	 * Returns true as soon as one row matches both name and type; the rows themselves are not
	 * read.
	 */
	public boolean existsByNameAndType(Connection connection, String name,
			ChannelDataType type) throws InternalErrorException {
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;

		try {
			String queryString = "SELECT id FROM ChannelList WHERE name = ?"
					+ " AND typeList = ?";
			preparedStatement = connection.prepareStatement(queryString,
					ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);

			int i = 1;
			preparedStatement.setString(i++, name);
			preparedStatement.setInt(i++, getSqlFromItemType(type));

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
	 * Only the name is written. The type always comes from the stored row, so a different type in
	 * the argument is ignored. A missing id raises InstanceNotFoundException from find before
	 * anything changes.
	 */
	public ChannelListTO update(Connection connection,
			ChannelListTO channelListTO) throws InstanceNotFoundException,
			DuplicateInstanceException, InternalErrorException {
		PreparedStatement preparedStatement = null;

		try {

			// Find old item to validate if exists.
			ChannelListTO oldChannelListTO = find(connection, channelListTO
					.getId());

			// Check duplicate instance.
			if (this.existsByNameAndType(connection, channelListTO.getName(),
					oldChannelListTO.getType())) {
				// The lookup also finds the row being saved when its name is unchanged, so only a
				// real rename raises the exception. For example, renaming list 5 "News" to
				// "Sports" while list 7 "Sports" of the same type exists fails; saving list 5 as
				// "News" again goes ahead.
				if (!oldChannelListTO.getName().equals(channelListTO.getName()))
					throw new DuplicateInstanceException(channelListTO
							.getName(), ChannelListTO.class.getName());
			}

			/* Update the item. */
			String updateString = "UPDATE ChannelList"
					+ " SET name = ?" + " WHERE id = ?";

			preparedStatement = connection.prepareStatement(updateString);

			int i = 1;
			preparedStatement.setString(i++, channelListTO.getName());
			preparedStatement.setLong(i++, channelListTO.getId().longValue());

			int updatedRows = preparedStatement.executeUpdate();
			if (updatedRows == 0) {
				throw new SQLException("Can not update row in table '"
						+ "ChannelList" + "'");
			}
			if (updatedRows > 1) {
				throw new SQLException("Duplicate row in table '"
						+ "ChannelList" + "'");
			}

			// Builds a new object carrying the stored type rather than returning the argument.
			return new ChannelListTO(channelListTO.getId(), channelListTO
					.getName(), oldChannelListTO.getType());
			

		} catch (SQLException e) {
			throw new InternalErrorException(e);
		} finally {
			GeneralOperations.closeStatement(preparedStatement);
		}
	}

	/**
	 * Deletes the items first and then the list row, both on the given connection.
	 */
	public void remove(Connection connection, Long channelListId)
			throws InstanceNotFoundException, InternalErrorException {
		PreparedStatement preparedStatement = null;

		try {
			
			// Remove all related channel list items.
			SQLChannelListItemDAO sqlChannelListItemDAO = SQLChannelListItemDAOFactory.getDAO();			
			// This runs even when the list does not exist. When InstanceNotFoundException follows,
			// undoing the item delete is left to the caller's transaction.
			sqlChannelListItemDAO.removeByChannelListId(connection, channelListId);
			
			// Remove the channel list.
			String queryString = "DELETE FROM ChannelList WHERE id = ?";

			preparedStatement = connection.prepareStatement(queryString);

			int i = 1;
			preparedStatement.setLong(i++, channelListId.longValue());

			int removedRows = preparedStatement.executeUpdate();
			if (removedRows == 0)
				throw new InstanceNotFoundException(channelListId,
						ChannelListTO.class.getName());

		} catch (SQLException e) {
			throw new InternalErrorException(e);
		} finally {
			GeneralOperations.closeStatement(preparedStatement);		
		}
	}

	/**
	 * Any value other than 0 or 1 returns null.
	 */
	protected ChannelDataType getItemTypeFromSql(int typeInt) {
		ChannelDataType type = null;
		switch (typeInt) {
			case 0:
				type = ChannelDataType.VIDEO;
				break;
			case 1:
				type = ChannelDataType.AUDIO;
				break;
		}
		return type;
	}

	/**
	 * A null type makes the switch throw a NullPointerException. Any constant other than VIDEO or
	 * AUDIO keeps the default 0 and is stored as VIDEO.
	 */
	protected int getSqlFromItemType(ChannelDataType type) { 
		int typeInt = 0;
		switch (type) {
			case VIDEO:
				typeInt = 0;
				break;
			case AUDIO:
				typeInt = 1;
				break;
		}
		return typeInt;
	}

}
