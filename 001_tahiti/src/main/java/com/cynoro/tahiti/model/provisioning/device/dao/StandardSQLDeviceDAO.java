/*
 * JDBC implementation of the device DAO, built on the generic IGSQLGenericDAO for DeviceTO.
 * Liveness is checked in two ways: the criteria methods add a filter that accepts finishTime IS
 * NULL or finishTime >= now, while findById and update load the row and reject it when now is
 * after its finishTime. The physical id lookups use hand-written ILIKE queries, whose value is
 * escaped first so that it matches the stored text literally and without regard to case.
 * createCheckingDuplicates and update both use findByPhysicalId with a null now, so finished rows
 * still count when checking for duplicates.
 */
package com.cynoro.tahiti.model.provisioning.device.dao;

import com.cynoro.tahiti.model.provisioning.device.to.DeviceTO;
import com.cynoro.tahiti.model.provisioning.deviceclass.to.DeviceClass;
import com.cynoro.util.dao.IGSQLGenericDAO;
import com.cynoro.util.dao.query.QueryCriteria;
import com.cynoro.util.dao.query.QueryFilter;
import com.cynoro.util.dao.query.QueryFilterAnd;
import com.cynoro.util.dao.query.QueryFilterEq;
import com.cynoro.util.dao.query.QueryFilterGtEq;
import com.cynoro.util.dao.query.QueryFilterIn;
import com.cynoro.util.dao.query.QueryFilterIsNull;
import com.cynoro.util.dao.query.QueryFilterOr;
import com.cynoro.util.dao.query.QueryPortion;
import com.cynoro.util.dao.query.QuerySortBy;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.GeneralOperations;
import com.cynoro.util.utils.CalendarUtils;
import com.cynoro.util.utils.ChunkTO;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.List;

public class StandardSQLDeviceDAO extends IGSQLGenericDAO<Long, DeviceTO>
		implements SQLDeviceDAO {

	public StandardSQLDeviceDAO() {
		super(DeviceTO.class);
	}

	@Override
	public DeviceTO createCheckingDuplicates(Connection connection,
			DeviceTO deviceTO, Calendar now)
			throws DuplicateInstanceException, InternalErrorException {
		// Stays null when findByPhysicalId throws, and that null means the physical id is free.
		DeviceTO foundDeviceTO = null;
		try {
			// A null now drops the finishTime filter, so the lookup also finds devices that are no
			// longer live.
			foundDeviceTO = findByPhysicalId(connection,
					deviceTO.getPhysicalId(), null);
		} catch (InstanceNotFoundException e) {
		}
		if (foundDeviceTO != null) {
			// A finished device, for example one with finishTime 10:00 when now is 10:05, gives up
			// its physical id, and its rows are deleted before the insert. A finishTime still at
			// or after now counts as a duplicate.
			if (foundDeviceTO.getFinishTime() != null
					&& now.after(foundDeviceTO.getFinishTime())) {
				try {
					// The delete uses an equality filter, while the lookup above uses a
					// case-insensitive ILIKE.
					removeByFilter(connection, new QueryFilterEq(
							"physicalId", deviceTO.getPhysicalId()));
				} catch (InstanceNotFoundException e) {
				}
			} else {
				throw new DuplicateInstanceException(
						deviceTO.getPhysicalId(),
						DeviceTO.class.getName(), "physicalId");
			}
		}
		return create(connection, deviceTO);
	}

	@Override
	public boolean exists(Connection connection, Long id, Calendar now)
			throws InternalErrorException {
		try {
			// The existence check reuses the liveness rule of findById rather than querying
			// separately.
			findById(connection, id, now);
			return true;
		} catch (InstanceNotFoundException infe) {
			return false;
		}
	}

	@Override
	public boolean exists(Connection connection, String physicalId, Calendar now)
			throws InternalErrorException {
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		try {
			String queryString = "SELECT physicalId FROM Device "
					+ "WHERE physicalId ILIKE ?"
					+ " AND (finishTime IS NULL OR finishTime >= ?)";
			preparedStatement = connection.prepareStatement(queryString);
			int i = 1;
			// Parameters are bound by a running index that must follow the order of the ? marks in
			// the query text.
			preparedStatement.setString(i++, escapeLikePattern(physicalId));
			CalendarUtils.setTimestamp(preparedStatement, i++, now);
			resultSet = preparedStatement.executeQuery();
			return resultSet.next();
		} catch (SQLException e) {
			throw new InternalErrorException(e);
		} finally {
			GeneralOperations.closeResultSet(resultSet);
			GeneralOperations.closeStatement(preparedStatement);
		}
	}

	@Override
	public DeviceTO findById(Connection connection, Long id, Calendar now)
			throws InternalErrorException, InstanceNotFoundException {
		// The caller must pass a non-null now whenever the stored row has a finishTime, because
		// now.after is called on it.
		DeviceTO deviceTO = super.findById(connection, id);
		if (deviceTO.getFinishTime() != null
				&& now.after(deviceTO.getFinishTime())) {
			throw new InstanceNotFoundException(id,
					DeviceTO.class.getName(), "id");
		}
		return deviceTO;
	}

	@Override
	public Collection<DeviceTO> findAll(Connection connection, Calendar now)
			throws InternalErrorException {
		return super.findByCriteria(
				connection,
				new QueryCriteria(new QueryFilterOr(new QueryFilter[] {
						new QueryFilterIsNull("finishTime"),
						new QueryFilterGtEq("finishTime", now) })));
	}

	@Override
	public DeviceTO findByPhysicalId(Connection connection, String physicalId,
			Calendar now) throws InstanceNotFoundException,
			InternalErrorException {
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		try {
			// The SELECT list order is the order in which the columns are read back below.
			String queryString = "SELECT id, roomId, description, tagTreeNodeId, deviceClass, finishTime"
					+ " FROM Device " + "WHERE physicalId ILIKE ?";
			// With a null now, neither the liveness filter nor the ORDER BY clause is added, and
			// the first row returned is used.
			if (now != null) {
				queryString += " AND (finishTime IS NULL OR finishTime >= ?) "
						+ " ORDER BY physicalId";
			}
			preparedStatement = connection.prepareStatement(queryString);
			int i = 1;
			preparedStatement.setString(i++, escapeLikePattern(physicalId));
			if (now != null) {
				CalendarUtils.setTimestamp(preparedStatement, i++, now);
			}
			resultSet = preparedStatement.executeQuery();
			if (!resultSet.next()) {
				throw new InstanceNotFoundException(physicalId,
						DeviceTO.class.getName(), "physicalId");
			} else {
				// The index is reset to 1 so that column reads start from the first selected
				// column.
				i = 1;
				Long id = new Long(resultSet.getLong(i++));
				String roomId = resultSet.getString(i++);
				String description = resultSet.getString(i++);
				Long tagTreeNodeId = new Long(resultSet.getLong(i++));
				// getLong gives 0 for SQL NULL, so wasNull is what turns a missing tag node back
				// into null.
				if (resultSet.wasNull()) {
					tagTreeNodeId = null;
				}
				DeviceClass deviceClass = DeviceClass
						.getValue(resultSet.getString(i++));
				Calendar finishTime = CalendarUtils.getTimestamp(i++,
						resultSet);
				// The result carries physicalId as the caller passed it, which under ILIKE can
				// differ in case from the stored value.
				return new DeviceTO(id, physicalId, roomId, description,
						tagTreeNodeId, deviceClass, finishTime);
			}
		} catch (SQLException e) {
			throw new InternalErrorException(e);
		} finally {
			GeneralOperations.closeResultSet(resultSet);
			GeneralOperations.closeStatement(preparedStatement);
		}
	}

	@Override
	public Collection<DeviceTO> findByRoomId(Connection connection,
			String roomId, Calendar now) throws InternalErrorException {
		List<QuerySortBy> querySortBy = new ArrayList<>();
		querySortBy.add(new QuerySortBy("physicalId", QuerySortBy.ASC));
		return super.findByCriteria(
				connection,
				new QueryCriteria(new QueryFilterAnd(new QueryFilter[] {
						new QueryFilterEq("roomId", roomId),
						new QueryFilterOr(new QueryFilter[] {
								new QueryFilterIsNull("finishTime"),
								new QueryFilterGtEq("finishTime", now) }) }),
						querySortBy));
	}

	@Override
	public Collection<DeviceTO> findByRoomIds(Connection connection,
			Collection<String> roomIds, Calendar now)
			throws InternalErrorException {
		List<QuerySortBy> querySortBy = new ArrayList<>();
		querySortBy.add(new QuerySortBy("roomId", QuerySortBy.ASC));
		querySortBy.add(new QuerySortBy("physicalId", QuerySortBy.ASC));

		// QueryFilterIn takes a Collection of Object, so the strings are copied into one.
		Collection<Object> paramValue = new ArrayList<>();
		for (String roomId : roomIds) {
			paramValue.add(roomId);
		}

		// Results are ordered by room first and then by physical id within each room.
		return super.findByCriteria(
				connection,
				new QueryCriteria(new QueryFilterAnd(new QueryFilter[] {
						new QueryFilterIn("roomId", paramValue),
						new QueryFilterOr(new QueryFilter[] {
								new QueryFilterIsNull("finishTime"),
								new QueryFilterGtEq("finishTime", now) }) }),
						querySortBy));
	}

	@Override
	public Collection<DeviceTO> findAllOrderByPhysicalId(Connection connection,
			Calendar now) throws InternalErrorException {
		List<QuerySortBy> querySortBy = new ArrayList<>();
		querySortBy.add(new QuerySortBy("physicalId", QuerySortBy.ASC));
		// Matches findAll but sorts by physical id in ascending order.
		return findByCriteria(connection, new QueryCriteria(new QueryFilterOr(
				new QueryFilter[] { new QueryFilterIsNull("finishTime"),
						new QueryFilterGtEq("finishTime", now) }), querySortBy));
	}

	@Override
	public Collection<DeviceTO> findByTagId(Connection connection, Long tagId,
			Calendar now) throws InternalErrorException {
		List<QuerySortBy> querySortBy = new ArrayList<>();
		querySortBy.add(new QuerySortBy("physicalId", QuerySortBy.ASC));
		return super.findByCriteria(
				connection,
				new QueryCriteria(new QueryFilterAnd(new QueryFilter[] {
						new QueryFilterEq("tagTreeNodeId", tagId),
						new QueryFilterOr(new QueryFilter[] {
								new QueryFilterIsNull("finishTime"),
								new QueryFilterGtEq("finishTime", now) }) }),
						querySortBy));
	}

	@Override
	public ChunkTO<DeviceTO> findByTagId(Connection connection, Long tagId,
			Calendar now, int startIndex, int count, String sortBy,
			String order) throws InternalErrorException {
		List<QuerySortBy> querySortBy = new ArrayList<>();
		// Without sortBy the rows come back with no explicit order.
		if (sortBy != null)
			querySortBy.add(new QuerySortBy(sortBy, getQuerySortBy(order)));
		QueryCriteria queryCriteria = new QueryCriteria(
				new QueryFilterAnd(new QueryFilter[] {
						new QueryFilterEq("tagTreeNodeId", tagId),
						new QueryFilterOr(new QueryFilter[] {
								new QueryFilterIsNull("finishTime"),
								new QueryFilterGtEq("finishTime", now) }) }),
				querySortBy, new QueryPortion(startIndex, count));
		Collection<DeviceTO> result = super.findByCriteria(connection,
				queryCriteria);

		long countTotal = super.countByCriteria(connection, queryCriteria);
		// For example, startIndex 20, count 10 and countTotal 30 give existsMore true, because 30
		// >= 30, while countTotal 29 gives false.
		boolean existsMore = countTotal >= startIndex + count;
		// The total is cast from long to int for the chunk.
		return new ChunkTO<>(result, existsMore, (int) countTotal);
	}

	
	@Override
	public ChunkTO<DeviceTO> find(Connection connection, Calendar now, int startIndex, int count,
			String sortBy, String order) throws InternalErrorException {
		List<QuerySortBy> querySortBy = new ArrayList<>();
		if (sortBy != null)
			querySortBy.add(new QuerySortBy(sortBy, getQuerySortBy(order)));
		// The And wraps only the liveness Or, so it filters the same rows as the Or alone.
		QueryCriteria queryCriteria = new QueryCriteria(
				new QueryFilterAnd(new QueryFilter[] { new QueryFilterOr(
						new QueryFilter[] { new QueryFilterIsNull("finishTime"),
								new QueryFilterGtEq("finishTime", now) }) }),
				querySortBy, new QueryPortion(startIndex, count));
		Collection<DeviceTO> result = super.findByCriteria(connection,
				queryCriteria);

		long countTotal = super.countByCriteria(connection, queryCriteria);
		boolean existsMore = countTotal >= startIndex + count;
		return new ChunkTO<>(result, existsMore, (int) countTotal);
	}

	@Override
	public void update(Connection connection, DeviceTO deviceTO, Calendar now)
			throws InstanceNotFoundException, DuplicateInstanceException,
			InternalErrorException {
		// Uses the base findById with no now, so it can also load a finished row and then report
		// it missing.
		DeviceTO foundDeviceTO = super.findById(connection,
				deviceTO.getId());
		if (foundDeviceTO.getFinishTime() != null
				&& now.after(foundDeviceTO.getFinishTime())) {
			throw new InstanceNotFoundException(deviceTO.getId(),
					DeviceTO.class.getName(), "id");
		} else {
			try {
				// The duplicate check includes finished devices because now is null.
				DeviceTO deviceSamePhisicalIdTO = findByPhysicalId(connection,
						deviceTO.getPhysicalId(), null);
				// Finding the device itself is fine; only a different id with the same physical id
				// counts as a clash.
				if (!deviceSamePhisicalIdTO.getId().equals(deviceTO.getId())) {
					throw new DuplicateInstanceException(
							deviceTO.getPhysicalId(), DeviceTO.class.getName(),
							"physicalId");
				}
			} catch (InstanceNotFoundException e) {
			}
			// Calls the two-argument update of the base class.
			update(connection, deviceTO);
		}
	}
	
	/**
	 * Only the exact string "ASC" gives ascending order; null, "asc" or any other value gives
	 * descending.
	 */
	private int getQuerySortBy(String order) {
		if ("ASC".equals(order))
			return QuerySortBy.ASC;
		return QuerySortBy.DESC;
	}

	/**
	 * Escapes the pattern characters of ILIKE so that the value is matched literally.
	 */
	private static String escapeLikePattern(String value) {
		if (value == null)
			return null;
		// Backslashes are doubled first, so the escapes added for "%" and "_" are not doubled
		// again; "a_b%" becomes "a\_b\%".
		return value.replace("\\", "\\\\").replace("%", "\\%")
				.replace("_", "\\_");
	}

}
