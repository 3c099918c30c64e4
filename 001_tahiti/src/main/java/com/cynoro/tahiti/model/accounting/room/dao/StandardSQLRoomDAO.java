/*
 * Reads and writes rows of the Room table over a Connection supplied by the caller, using one
 * prepared statement per call, with every SQLException rethrown as InternalErrorException and
 * statements and result sets closed in finally blocks. The paged methods put together a filter
 * string (an optional LIKE clause, then ORDER BY, then OFFSET/LIMIT), count matches with the part
 * before ORDER BY, then fetch the page with the whole string, binding placeholders in the same
 * order both times. The tag variants LEFT JOIN Device, so a room matches when either the room or
 * one of its devices carries the tag.
 */
package com.cynoro.tahiti.model.accounting.room.dao;

import com.cynoro.tahiti.model.accounting.room.to.RoomTO;
import com.cynoro.tahiti.model.util.searches.SearchOptions;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.GeneralOperations;
import com.cynoro.util.utils.ChunkTO;
import com.cynoro.util.utils.StringUtils;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Collection;

public class StandardSQLRoomDAO implements SQLRoomDAO {

	@Override
	public void create(Connection connection, RoomTO roomTO) throws DuplicateInstanceException,
			InternalErrorException {

		// Duplicates are found by a separate exists lookup before the insert, so an existing
		// roomId gives DuplicateInstanceException rather than a wrapped database error.
		if (exists(connection, roomTO.getRoomId()))
			throw new DuplicateInstanceException(roomTO.getRoomId(), RoomTO.class.getName());

		PreparedStatement preparedStatement = null;

		try {

			String queryString = "INSERT INTO Room"
					+ " (roomId, description, tagTreeNodeId) VALUES (?, ?, ?)";
			preparedStatement = connection.prepareStatement(queryString);

			// The parameter index runs 1..3 and has to follow the column order in the INSERT list.
			int i = 1;
			preparedStatement.setString(i++, roomTO.getRoomId());
			preparedStatement.setString(i++, roomTO.getDescription());

			// A null tag id is bound as a BIGINT SQL NULL; passing it to setLong would unbox null
			// and throw NullPointerException.
			if (roomTO.getTagTreeNodeId() != null) {
				preparedStatement.setLong(i++, roomTO.getTagTreeNodeId());
			} else {
				preparedStatement.setNull(i++, Types.BIGINT);
			}

			int insertedRows = preparedStatement.executeUpdate();

			// Row counts other than exactly one become SQLExceptions, so the catch below reports
			// them as InternalErrorException.
			if (insertedRows == 0)
				throw new SQLException("Can not add row to table 'Room'");
			if (insertedRows > 1)
				throw new SQLException("Duplicate row for roomId = '" + roomTO.getRoomId()
						+ "' in table 'Room'");

		} catch (SQLException e) {
			throw new InternalErrorException(e);
		} finally {
			GeneralOperations.closeStatement(preparedStatement);
		}
	}

	@Override
	public boolean exists(Connection connection, String roomId) throws InternalErrorException {

		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;

		try {

			String queryString = "SELECT roomId" + " FROM Room" + " WHERE roomId = ?";

			preparedStatement = connection.prepareStatement(queryString);

			int i = 1;
			preparedStatement.setString(i++, roomId);
			resultSet = preparedStatement.executeQuery();

			// True when at least one row matches; no column is read.
			return resultSet.next();

		} catch (SQLException e) {
			throw new InternalErrorException(e);
		} finally {
			GeneralOperations.closeResultSet(resultSet);
			GeneralOperations.closeStatement(preparedStatement);
		}

	}

	@Override
	public RoomTO findById(Connection connection, String roomId)
			throws InstanceNotFoundException, InternalErrorException {

		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;

		try {

			String queryString = "SELECT description, tagTreeNodeId" + ""
					+ " FROM Room WHERE roomId = ?";

			preparedStatement = connection.prepareStatement(queryString);

			int i = 1;
			preparedStatement.setString(i++, roomId);

			// Execute query.
			resultSet = preparedStatement.executeQuery();

			// InstanceNotFoundException is not an SQLException, so it passes through the catch
			// block unchanged.
			if (!resultSet.next()) {
				throw new InstanceNotFoundException(roomId, RoomTO.class.getName());
			}

			i = 1;
			String description = resultSet.getString(i++);

			// getLong returns 0 for SQL NULL, so wasNull is what tells a NULL column from a real
			// 0. For a NULL column, 0 is read, wasNull is true and the field becomes null.
			Long tagTreeNodeId = new Long(resultSet.getLong(i++));

			if (resultSet.wasNull()) {
				tagTreeNodeId = null;
			}

			return new RoomTO(roomId, description, tagTreeNodeId);

		} catch (SQLException e) {
			throw new InternalErrorException(e);
		} finally {
			GeneralOperations.closeResultSet(resultSet);
			GeneralOperations.closeStatement(preparedStatement);
		}

	}

	@Override
	public Collection<RoomTO> findAll(Connection connection) throws InternalErrorException {

		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;

		try {

			String queryString = "SELECT roomId, description, tagTreeNodeId"
					+ " FROM Room ORDER BY roomId";

			preparedStatement = connection.prepareStatement(queryString);

			// Execute query.
			resultSet = preparedStatement.executeQuery();

			// An empty table gives an empty list. Rows come back sorted by roomId.
			Collection<RoomTO> roomTOs = new ArrayList<>();

			while (resultSet.next()) {

				int i = 1;

				String roomId = resultSet.getString(i++);
				String description = resultSet.getString(i++);

				Long tagTreeNodeId = new Long(resultSet.getLong(i++));

				if (resultSet.wasNull()) {
					tagTreeNodeId = null;
				}

				roomTOs.add(new RoomTO(roomId, description, tagTreeNodeId));
			}

			return roomTOs;

		} catch (SQLException e) {
			throw new InternalErrorException(e);
		} finally {
			GeneralOperations.closeResultSet(resultSet);
			GeneralOperations.closeStatement(preparedStatement);
		}

	}

	/**
	 * The filter goes in verbatim after the table name. When query is non-empty, the filter must
	 * hold exactly two placeholders, and both get the same lowercased pattern. For example, "Lab"
	 * becomes "%lab%". A missing result row gives 0.
	 */
	public int getTotal(Connection connection, String filter, String query) throws InternalErrorException {

		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;

		String queryCount = "SELECT COUNT(*) FROM Room " + (filter != null ? filter : "");

		try {

			preparedStatement = connection.prepareStatement(queryCount);

			int i = 1;

			if (!StringUtils.emptyOrNull(query)) {
				String likeString = "%" + query.toLowerCase() + "%";
				preparedStatement.setString(i++, likeString);
				preparedStatement.setString(i++, likeString);
			}

			resultSet = preparedStatement.executeQuery();

			int total = 0;

			if (resultSet.next()) {
				total = resultSet.getInt(1);
			}

			return total;

		} catch (SQLException e) {
			throw new InternalErrorException(e);
		} finally {
			GeneralOperations.closeResultSet(resultSet);
			GeneralOperations.closeStatement(preparedStatement);
		}
	}

	@Override
	public ChunkTO<RoomTO> find(Connection connection, int startIndex, int count, String sortBy,
			String order) throws InternalErrorException {

		// The total counts the whole table with no filter. More results exist when startIndex +
		// count < total: with 20 + 10 and total 25 there are none, and with total 35 there are
		// more.
		int total = getTotal(connection, null, null);
		String filter = getOrderBy(sortBy, order);
		// A non-empty ORDER BY part ends in a space, so OFFSET joins it cleanly. When it is empty,
		// OFFSET follows straight after "Room ".
		filter += "OFFSET " + startIndex + " LIMIT " + count;
		Collection<RoomTO> roomTOs = findByFilter(connection, filter, null);

		return new ChunkTO<>(roomTOs, (startIndex + count) < total, total);

	}

	@Override
	public ChunkTO<RoomTO> search(Connection connection, int startIndex, int count,
			SearchOptions searchOptions, String sortBy, String order) throws InternalErrorException {

		String query = searchOptions.getQuery();

		String filter = "";

		// The WHERE clause and its two placeholders are added only for a non-empty query. The
		// count runs on this prefix before ORDER BY and OFFSET are added, so the total is the
		// number of matches, not the size of the page.
		if (!StringUtils.emptyOrNull(query)) {
			filter += "WHERE (LOWER(roomId) LIKE ? OR LOWER(description) LIKE ?) ";
		}

		int total = getTotal(connection, filter, query);

		filter += getOrderBy(sortBy, order);
		filter += "OFFSET " + startIndex + " LIMIT " + count;

		Collection<RoomTO> roomTOs = findByFilter(connection, filter, query);

		return new ChunkTO<>(roomTOs, (startIndex + count) < total, total);
	}

	/**
	 * Binding starts at position 1 because the base SELECT has no placeholders of its own. The
	 * filter must match the placeholders that the query argument triggers.
	 */
	private Collection<RoomTO> findByFilter(Connection connection, String filter, String query)
			throws InternalErrorException {

		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;

		try {

			String queryString = "SELECT roomId, description, tagTreeNodeId FROM Room " + filter;

			preparedStatement = connection.prepareStatement(queryString);

			int j = 1;

			if (!StringUtils.emptyOrNull(query)) {
				String likeString = "%" + query.toLowerCase() + "%";
				preparedStatement.setString(j++, likeString);
				preparedStatement.setString(j++, likeString);
			}

			// Execute query.
			resultSet = preparedStatement.executeQuery();

			Collection<RoomTO> roomTOs = new ArrayList<>();

			// Each row resets the column index to 1 and reads roomId, description and
			// tagTreeNodeId in SELECT order.
			while (resultSet.next()) {

				int i = 1;

				String roomId = resultSet.getString(i++);
				String description = resultSet.getString(i++);

				Long tagTreeNodeId = new Long(resultSet.getLong(i++));

				if (resultSet.wasNull()) {
					tagTreeNodeId = null;
				}

				roomTOs.add(new RoomTO(roomId, description, tagTreeNodeId));
			}

			return roomTOs;

		} catch (SQLException e) {
			throw new InternalErrorException(e);
		} finally {
			GeneralOperations.closeResultSet(resultSet);
			GeneralOperations.closeStatement(preparedStatement);
		}
	}

	@Override
	public void update(Connection connection, RoomTO roomTO) throws InstanceNotFoundException,
			InternalErrorException {

		PreparedStatement preparedStatement = null;

		try {

			String queryString = "UPDATE Room SET description = ?, tagTreeNodeId = ?"
					+ " WHERE roomId = ?";

			preparedStatement = connection.prepareStatement(queryString);

			int i = 1;
			preparedStatement.setString(i++, roomTO.getDescription());

			// As in create, a null tag id is written as SQL NULL and so clears the column.
			if (roomTO.getTagTreeNodeId() != null) {
				preparedStatement.setLong(i++, roomTO.getTagTreeNodeId());
			} else {
				preparedStatement.setNull(i++, Types.BIGINT);
			}

			preparedStatement.setString(i++, roomTO.getRoomId());

			int updatedRows = preparedStatement.executeUpdate();

			// Zero rows means the roomId is unknown and goes straight to the caller as
			// InstanceNotFoundException. More than one is turned into an internal error.
			if (updatedRows == 0)
				throw new InstanceNotFoundException(roomTO.getRoomId(),
						RoomTO.class.getName());
			if (updatedRows > 1)
				throw new SQLException("Duplicate row for roomId = '" + roomTO.getRoomId()
						+ "' in table 'Room'");

		} catch (SQLException e) {
			throw new InternalErrorException(e);
		} finally {
			GeneralOperations.closeStatement(preparedStatement);
		}
	}

	@Override
	public void remove(Connection connection, String roomId) throws InstanceNotFoundException,
			InternalErrorException {

		PreparedStatement preparedStatement = null;

		try {

			String queryString = "DELETE FROM Room" + " WHERE roomId = ?";

			preparedStatement = connection.prepareStatement(queryString);

			int i = 1;
			preparedStatement.setString(i++, roomId);

			int removedRows = preparedStatement.executeUpdate();

			// Only a zero count is checked; a roomId that matches nothing gives
			// InstanceNotFoundException.
			if (removedRows == 0)
				throw new InstanceNotFoundException(roomId, RoomTO.class.getName());

		} catch (SQLException e) {
			throw new InternalErrorException(e);
		} finally {
			GeneralOperations.closeStatement(preparedStatement);
		}

	}

	/**
	 * The LEFT JOIN gives one row per device, so COUNT(distinct) counts each room once, including
	 * rooms with no devices. The WHERE clause is already present, so a filter here has to start
	 * with AND. Positions 1 and 2 take tagId, which must be non-null because setLong unboxes it,
	 * and the LIKE patterns follow.
	 */
	private int getTotalByTagId(Connection connection, Long tagId, String filter, String query)
			throws InternalErrorException {

		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;

		String queryCount = "SELECT COUNT(distinct(room.roomId)) "
				+ "FROM Room LEFT JOIN Device ON room.roomId = device.roomId "
				+ "WHERE (room.tagTreeNodeId = ? OR device.tagTreeNodeId = ?) "
				+ (filter != null ? filter : "");

		try {

			preparedStatement = connection.prepareStatement(queryCount);

			int i = 1;
			preparedStatement.setLong(i++, tagId);
			preparedStatement.setLong(i++, tagId);

			if (!StringUtils.emptyOrNull(query)) {
				String likeString = "%" + query.toLowerCase() + "%";
				preparedStatement.setString(i++, likeString);
				preparedStatement.setString(i++, likeString);
			}

			resultSet = preparedStatement.executeQuery();

			int total = 0;

			if (resultSet.next()) {
				total = resultSet.getInt(1);
			}

			return total;

		} catch (SQLException e) {
			throw new InternalErrorException(e);
		} finally {
			GeneralOperations.closeResultSet(resultSet);
			GeneralOperations.closeStatement(preparedStatement);
		}
	}

	@Override
	public ChunkTO<RoomTO> findByTagId(Connection connection, Long tagId, int startIndex, int count,
			String sortBy, String order) throws InternalErrorException {

		String filter = getOrderBy(sortBy, order);
		filter += "OFFSET " + startIndex + " LIMIT " + count;

		// The total passes no filter, so it counts every room tied to the tag, not just the rows
		// on this page.
		int total = getTotalByTagId(connection, tagId, null, null);
		Collection<RoomTO> roomTOs = findByTagIdAndFilter(connection, tagId, filter, null);

		return new ChunkTO<>(roomTOs, (startIndex + count) < total, total);
	}

	@Override
	public ChunkTO<RoomTO> searchByTagId(Connection connection, Long tagId, int startIndex, int count,
			SearchOptions searchOptions, String sortBy, String order) throws InternalErrorException {
		String query = searchOptions.getQuery();

		String filter = "";

		if (!StringUtils.emptyOrNull(query)) {
			// AND is used because the base query already has a WHERE clause. The columns are
			// qualified with room. because Device is joined and also has a roomId column.
			filter += "AND (LOWER(room.roomId) LIKE ? OR LOWER(room.description) LIKE ?) ";
		}

		int total = getTotalByTagId(connection, tagId, filter, query);

		filter += getOrderBy(sortBy, order);
		filter += "OFFSET " + startIndex + " LIMIT " + count;

		Collection<RoomTO> roomTOs = findByTagIdAndFilter(connection, tagId, filter, query);

		return new ChunkTO<>(roomTOs, (startIndex + count) < total, total);
	}

	/**
	 * Returns "" when sortBy is empty or fails the pattern, and adds order only when it is ASC or
	 * DESC, in any case. For example, ("description", "desc") gives "ORDER BY description desc ",
	 * ("roomId", "up") gives "ORDER BY roomId ", and ("roomId;", "ASC") gives "".
	 */
	private String getOrderBy(String sortBy, String order) {
		String filter = "";

		// sortBy and order are concatenated into the query, so only plain column names and ASC/DESC are accepted
		if (!StringUtils.emptyOrNull(sortBy) && sortBy.matches("[A-Za-z_][A-Za-z0-9_.]*")) {
			filter += "ORDER BY " + sortBy + " ";
			filter = filter
					+ (!StringUtils.emptyOrNull(order)
							&& (order.equalsIgnoreCase("ASC") || order.equalsIgnoreCase("DESC")) ? order + " " : "");
		}
		return filter;
	}

	private Collection<RoomTO> findByTagIdAndFilter(Connection connection, Long tagId, String filter,
			String query) throws InternalErrorException {

		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;

		try {

			// DISTINCT applies to all three room columns, which merges the repeated rows that a
			// room gets from having several devices.
			String queryString = "SELECT distinct(room.roomId), "
					+ " room.description, room.tagTreeNodeId "
					+ " FROM Room LEFT JOIN Device ON room.roomId = device.roomId "
					+ "WHERE (room.tagTreeNodeId = ? OR device.tagTreeNodeId = ?) "
					+ "" + (filter != null ? filter : "");

			preparedStatement = connection.prepareStatement(queryString);

			int i = 1;

			preparedStatement.setLong(i++, tagId);
			preparedStatement.setLong(i++, tagId);

			if (!StringUtils.emptyOrNull(query)) {
				String likeString = "%" + query.toLowerCase() + "%";
				preparedStatement.setString(i++, likeString);
				preparedStatement.setString(i++, likeString);
			}

			resultSet = preparedStatement.executeQuery();

			Collection<RoomTO> roomTOs = new ArrayList<>();

			while (resultSet.next()) {

				// The parameter counter is reused as the column index and is reset for every row.
				i = 1;

				String roomId = resultSet.getString(i++);
				String description = resultSet.getString(i++);

				Long tagTreeNodeId = new Long(resultSet.getLong(i++));

				if (resultSet.wasNull()) {
					tagTreeNodeId = null;
				}

				roomTOs.add(new RoomTO(roomId, description, tagTreeNodeId));
			}

			return roomTOs;

		} catch (SQLException e) {
			throw new InternalErrorException(e);
		} finally {
			GeneralOperations.closeResultSet(resultSet);
			GeneralOperations.closeStatement(preparedStatement);
		}
	}
}
