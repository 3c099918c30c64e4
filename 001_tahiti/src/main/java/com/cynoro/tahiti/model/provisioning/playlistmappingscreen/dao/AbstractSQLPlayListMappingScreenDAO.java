/*
 * Implements the lookup, update and delete statements of the PlayListMappingScreen DAO over plain
 * JDBC, leaving create to a subclass. Each method uses the Connection passed by the caller without
 * opening, committing or closing it, builds one PreparedStatement with positional parameters, and
 * closes its own result set and statement in finally. Any SQLException is wrapped in
 * InternalErrorException, and a missing row is reported as InstanceNotFoundException.
 */
package com.cynoro.tahiti.model.provisioning.playlistmappingscreen.dao;

import com.cynoro.tahiti.model.provisioning.playlistmappingscreen.to.PlayListMappingScreenTO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.GeneralOperations;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;

/**
 * Abstract because create from the interface is left to subclasses such as
 * IGSQLPlayListMappingScreenDAO.
 */
public abstract class AbstractSQLPlayListMappingScreenDAO implements SQLPlayListMappingScreenDAO {

	/**
	 * Protected constructor. 
	 * 
	 */
	protected AbstractSQLPlayListMappingScreenDAO() {
	}
	/**
	 * Looks up the mapping for a room; roomId comes back in the TO as passed in, not read from the
	 * row.
	 */
	public PlayListMappingScreenTO findByRoomId(Connection connection,
			String roomId) throws InternalErrorException,
			InstanceNotFoundException {

		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;

		try {

			// Create "preparedStatement".
			String queryString = "SELECT"
					+ " playListMappingScreenId, active"
					+ " FROM PlayListMappingScreen"
					+ " WHERE roomId = ?";

			preparedStatement = connection.prepareStatement(queryString);

			int i = 1;
			preparedStatement.setString(i++, roomId);

			// Execute query.
			resultSet = preparedStatement.executeQuery();

			// No row for the roomId ends the lookup with InstanceNotFoundException keyed by
			// roomId; if several rows match, only the first one returned is used.
			if (!resultSet.next()) {
				throw new InstanceNotFoundException(roomId,
						PlayListMappingScreenTO.class.getName());
			}

			// Get results.
			i = 1;
			// Columns are read in SELECT order, so i must follow the column list; getLong gives 0
			// for a NULL id.
			Long playListMappingScreenId = new Long(resultSet.getLong(i++));
			String active = resultSet.getString(i++);

			return new PlayListMappingScreenTO(playListMappingScreenId, roomId, active);

		} catch (SQLException e) {
			throw new InternalErrorException(e);
		} finally {
			GeneralOperations.closeResultSet(resultSet);
			GeneralOperations.closeStatement(preparedStatement);
		}

	}
	/**
	 * Returns every row in a new list; an empty table gives an empty list, not null.
	 */
	public Collection<PlayListMappingScreenTO> findAll(Connection connection)
			throws InternalErrorException {

		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;

		try {

			// Create "queryString".
			String queryString = "SELECT"
					+ " playListMappingScreenId, roomId, active"
					+ " FROM PlayListMappingScreen";

			preparedStatement = connection.prepareStatement(queryString);

			// Execute query.
			resultSet = preparedStatement.executeQuery();

			// Get results.
			Collection<PlayListMappingScreenTO> result = new ArrayList<PlayListMappingScreenTO>();
			while (resultSet.next()) {

				int i = 1;
				Long playListMappingScreenId = new Long(resultSet.getLong(i++));
				String roomId = resultSet.getString(i++);
				String active = resultSet.getString(i++);

				PlayListMappingScreenTO playListMappingScreenTO = new PlayListMappingScreenTO(
						playListMappingScreenId, roomId, active);
				result.add(playListMappingScreenTO);
			}

			return result;

		} catch (SQLException e) {

			throw new InternalErrorException(e);

		} finally {

			GeneralOperations.closeResultSet(resultSet);
			GeneralOperations.closeStatement(preparedStatement);

		}
	}
	/**
	 * Overwrites roomId and active of the row whose id is in the TO; a null id fails with
	 * NullPointerException at longValue, outside the SQLException handling.
	 */
	public void update(Connection connection,
			PlayListMappingScreenTO playListMappingScreenTO)
			throws InstanceNotFoundException, InternalErrorException {

		PreparedStatement preparedStatement = null;

		try {

			// Create "queryString".
			String queryString = "UPDATE PlayListMappingScreen"
					+ " SET roomId = ?, active = ?"
					+ " WHERE playListMappingScreenId = ?";

			preparedStatement = connection.prepareStatement(queryString);

			int i = 1;
			preparedStatement.setString(i++, playListMappingScreenTO.getRoomId());
			preparedStatement.setString(i++, playListMappingScreenTO.getActive());
			preparedStatement.setLong(i++, playListMappingScreenTO
					.getPlayListMappingScreenId().longValue());

			// Execute query.
			int updatedRows = preparedStatement.executeUpdate();

			// Zero rows means no row has that id. More than one row is raised as an SQLException
			// so it reaches the catch and surfaces as InternalErrorException; the update has
			// already run on the connection by then.
			if (updatedRows == 0) {
				throw new InstanceNotFoundException(
						playListMappingScreenTO.getPlayListMappingScreenId(),
						PlayListMappingScreenTO.class.getName());
			} else {
				if (updatedRows > 1) {
					throw new SQLException(
							"Duplicate row for playListMappingScreenId = '"
									+ playListMappingScreenTO
											.getPlayListMappingScreenId()
									+ "' in table 'PlayListMappingScreen'");
				}
			}
		} catch (SQLException e) {

			throw new InternalErrorException(e);

		} finally {

			GeneralOperations.closeStatement(preparedStatement);

		}
	}

	/**
	 * Deletes by primary key; zero deleted rows becomes InstanceNotFoundException, while a null id
	 * throws NullPointerException at longValue.
	 */
	public void remove(Connection connection, Long playListMappingScreenId)
			throws InstanceNotFoundException, InternalErrorException {

		PreparedStatement preparedStatement = null;

		try {

			// Create "queryString".
			String queryString = "DELETE FROM PlayListMappingScreen"
					+ " WHERE playListMappingScreenId = ?";

			preparedStatement = connection.prepareStatement(queryString);

			int i = 1;
			preparedStatement
					.setLong(i++, playListMappingScreenId.longValue());

			// Execute query.
			int removedRows = preparedStatement.executeUpdate();

			if (removedRows == 0) {
				throw new InstanceNotFoundException(playListMappingScreenId,
						PlayListMappingScreenTO.class.getName());
			}

		} catch (SQLException e) {

			throw new InternalErrorException(e);

		} finally {

			GeneralOperations.closeStatement(preparedStatement);

		}
	}

}
