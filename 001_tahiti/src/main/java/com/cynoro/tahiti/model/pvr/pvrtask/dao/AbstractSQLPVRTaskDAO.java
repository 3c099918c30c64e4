/*
 * Stores and loads PVR recording tasks in the PVRTask table over a JDBC connection the caller
 * supplies, turning each row into a PVRTaskIPTVTO or a PVRTaskDTVTO. Each read method takes a
 * current time, moves it back by the security margin and computes the reported state in SQL: a
 * task still 'scheduled' after its start, or still 'recording' after its finish, by more than that
 * margin comes back as 'unknown', while the stored state is left as it is. Every method builds its
 * SQL text first and then binds values with a running index that must follow the placeholder order
 * exactly. Any SQLException is wrapped in InternalErrorException. Statements and result sets are
 * closed in finally blocks, while the connection and any transaction on it stay with the caller.
 * Updates and single-task deletes that match no row raise InstanceNotFoundException.
 */
package com.cynoro.tahiti.model.pvr.pvrtask.dao;

import com.cynoro.tahiti.model.pvr.pvrtask.to.PVRTaskDTVTO;
import com.cynoro.tahiti.model.pvr.pvrtask.to.PVRTaskIPTVTO;
import com.cynoro.tahiti.model.pvr.pvrtask.to.PVRTaskTO;
import com.cynoro.tahiti.model.pvr.pvrtask.to.PVRTaskType;
import com.cynoro.tahiti.model.pvr.pvrtask.util.PVRStateEnum;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.GeneralOperations;
import com.cynoro.util.utils.CalendarUtils;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * Implements the SQLPVRTaskDAO operations with SQL built in StringBuffers. The only instance state
 * is securityMarginMs, which the constructor sets once and the methods only read, so calls made on
 * different connections share nothing else.
 */
public abstract class AbstractSQLPVRTaskDAO implements SQLPVRTaskDAO {

	/**
	 * Tasks still scheduled after their start time, or still recording after
	 * their finish time, by more than this margin are reported as unknown.
	 */
	private int securityMarginMs;

	/**
	 * Sets the margin to 5 * 60 * 1000 = 300000 ms, and every read method subtracts it from the
	 * caller's now. The field is private and nothing else in the class assigns it, so the value
	 * stays fixed for the life of the object.
	 */
	public AbstractSQLPVRTaskDAO() {
		// Default margin is 5 minutes
		securityMarginMs = 5 * 60 * 1000;
	}

	@Override
	public PVRTaskTO findById(Connection connection, Long pvrTaskId, Calendar now) throws InstanceNotFoundException,
			InternalErrorException {

		// falseNow is the caller's time moved back by the margin, so a now of 12:00:00 gives
		// 11:55:00. It is bound to both CASE placeholders, so a scheduled task with startTime
		// 11:54 reads as unknown, while one starting at 11:56 still reads as scheduled.
		Calendar falseNow = CalendarUtils.getCalendar(now.getTimeInMillis() - securityMarginMs);

		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		StringBuffer query = new StringBuffer();
		// The column order here sets the read order below, because the running index i is reused
		// on the result set; inserting or moving a column means shifting every later read. The
		// CASE only changes the value returned, and the row's stored pvrState is not updated.
		query.append("SELECT pvrTaskId, pvrHEDId, accountId, stbId, vodkatvChannelId, ")
				.append("startTime, finishTime, dtvChannelId, ")
				.append("CASE WHEN (pvrState = 'scheduled' AND startTime < ?) ")
				.append("OR (pvrState = 'recording' AND finishTime < ?) ").append("THEN 'unknown' ELSE pvrState END AS pvrState, ")
				.append("name, observation, archived, fileName, channelName, sentToDevice FROM PVRTask ")
				.append("WHERE pvrTaskId = ?");

		try {

			preparedStatement = connection.prepareStatement(query.toString());

			// Binding follows placeholder order: the two CASE timestamps come first, then the id
			// for the WHERE clause.
			int i = 1;
			CalendarUtils.setTimestamp(preparedStatement, i++, falseNow);
			CalendarUtils.setTimestamp(preparedStatement, i++, falseNow);
			preparedStatement.setLong(i++, pvrTaskId);

			resultSet = preparedStatement.executeQuery();

			// The lookup is by equality on pvrTaskId and only the first row is read. When no row
			// matches, InstanceNotFoundException is raised carrying the requested id.
			if (!resultSet.next()) {
				throw new InstanceNotFoundException(pvrTaskId, PVRTaskTO.class.getName());
			}

			i = 1;
			Long pvrTaskIdAux = resultSet.getLong(i++);
			String pvrHEDId = resultSet.getString(i++);
			// getLong yields 0 rather than null for an SQL NULL, so a missing accountId or stbId
			// arrives as 0L.
			Long accountId = resultSet.getLong(i++);
			Long stbId = resultSet.getLong(i++);
			String vodkatvChannelId = resultSet.getString(i++);
			Calendar startTime = CalendarUtils.getTimestamp(i++, resultSet);
			Calendar finishTime = CalendarUtils.getTimestamp(i++, resultSet);
			String dtvChannelId = resultSet.getString(i++);
			// The text is either the stored state or the literal 'unknown' produced by the CASE,
			// and valueOf turns it into a PVRStateEnum.
			PVRStateEnum pvrState = PVRStateEnum.valueOf(resultSet.getString(i++));
			String name = resultSet.getString(i++);
			String observation = resultSet.getString(i++);
			// getBoolean gives false for an SQL NULL, so a null archived column becomes
			// Boolean.FALSE.
			Boolean archived = new Boolean(resultSet.getBoolean(i++));
			String fileName = resultSet.getString(i++);
			String channelName = resultSet.getString(i++);
			boolean sentToDevice = resultSet.getBoolean(i++);
			PVRTaskTO result;

			// A non-null dtvChannelId gives a DTV task. Any other row becomes IPTV with whatever
			// vodkatvChannelId holds, null included.
			if (dtvChannelId != null) {
				result = new PVRTaskDTVTO(pvrTaskIdAux, pvrHEDId, accountId, stbId, dtvChannelId, startTime, finishTime, pvrState, name,
						observation, archived, fileName, channelName, sentToDevice);
			} else {
				result = new PVRTaskIPTVTO(pvrTaskIdAux, pvrHEDId, accountId, stbId, vodkatvChannelId, startTime, finishTime, pvrState,
						name, observation, archived, fileName, channelName, sentToDevice);
			}

			return result;

		} catch (SQLException e) {
			// Any JDBC failure while preparing, binding, executing or reading surfaces as
			// InternalErrorException carrying the original exception.
			throw new InternalErrorException(e);
		} finally {
			// The finally block runs on success, on not-found and on error alike. The connection
			// itself is not closed here.
			GeneralOperations.closeStatement(preparedStatement);
			GeneralOperations.closeResultSet(resultSet);
		}

	}

	@Override
	public PVRTaskTO findByPVRHedId(Connection connection, Long accountId, String pvrHEDId, Calendar now) throws InstanceNotFoundException,
			InternalErrorException {

		// Same margin shift as findById: now minus 300000 ms decides which scheduled or recording
		// tasks read as unknown.
		Calendar falseNow = CalendarUtils.getCalendar(now.getTimeInMillis() - securityMarginMs);

		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		StringBuffer query = new StringBuffer();
		// accountId is not selected here. The caller's accountId is put into the returned object,
		// and the WHERE clause has already matched on that value.
		query.append("SELECT pvrTaskId, pvrHEDId, stbId, vodkatvChannelId, ").append("startTime, finishTime, dtvChannelId, ")
				.append("CASE WHEN (pvrState = 'scheduled' AND startTime < ?) ")
				.append("OR (pvrState = 'recording' AND finishTime < ?) ").append("THEN 'unknown' ELSE pvrState END AS pvrState, ")
				.append("name, observation, archived, fileName, channelName, sentToDevice FROM PVRTask ")
				.append("WHERE accountId = ? AND pvrHEDId = ?");

		try {

			preparedStatement = connection.prepareStatement(query.toString());

			int i = 1;
			CalendarUtils.setTimestamp(preparedStatement, i++, falseNow);
			CalendarUtils.setTimestamp(preparedStatement, i++, falseNow);
			// accountId and pvrHEDId together select the task. If several rows match, only the
			// first row the database returns is used.
			preparedStatement.setLong(i++, accountId);
			preparedStatement.setString(i++, pvrHEDId);

			resultSet = preparedStatement.executeQuery();

			if (!resultSet.next()) {
				// The not-found key joins the account and HED id with " - ", so account 7 and HED
				// id rec1 give "7 - rec1".
				throw new InstanceNotFoundException(accountId + " - " + pvrHEDId, PVRTaskTO.class.getName());
			}

			i = 1;
			Long pvrTaskId = resultSet.getLong(i++);
			// The pvrHEDId parameter is reassigned from the row, so the object holds the stored
			// text.
			pvrHEDId = resultSet.getString(i++);
			Long stbId = resultSet.getLong(i++);
			String vodkatvChannelId = resultSet.getString(i++);
			Calendar startTime = CalendarUtils.getTimestamp(i++, resultSet);
			Calendar finishTime = CalendarUtils.getTimestamp(i++, resultSet);
			String dtvChannelId = resultSet.getString(i++);
			PVRStateEnum pvrState = PVRStateEnum.valueOf(resultSet.getString(i++));
			String name = resultSet.getString(i++);
			String observation = resultSet.getString(i++);
			Boolean archived = new Boolean(resultSet.getBoolean(i++));
			String fileName = resultSet.getString(i++);
			String channelName = resultSet.getString(i++);
			boolean sentToDevice = resultSet.getBoolean(i++);
			PVRTaskTO result;

			// Same type rule as findById: DTV when dtvChannelId is set, otherwise IPTV.
			if (dtvChannelId != null) {
				result = new PVRTaskDTVTO(pvrTaskId, pvrHEDId, accountId, stbId, dtvChannelId, startTime, finishTime, pvrState, name,
						observation, archived, fileName, channelName, sentToDevice);
			} else {
				result = new PVRTaskIPTVTO(pvrTaskId, pvrHEDId, accountId, stbId, vodkatvChannelId, startTime, finishTime, pvrState, name,
						observation, archived, fileName, channelName, sentToDevice);
			}

			return result;

		} catch (SQLException e) {
			throw new InternalErrorException(e);
		} finally {
			GeneralOperations.closeStatement(preparedStatement);
			GeneralOperations.closeResultSet(resultSet);
		}

	}

	@Override
	public Collection<PVRTaskTO> findByAccountId(Connection connection, Long accountId, Calendar now) throws InternalErrorException {

		// Returns every task of the account. An account with no tasks yields an empty list, never
		// null.
		Calendar falseNow = CalendarUtils.getCalendar(now.getTimeInMillis() - securityMarginMs);

		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		Collection<PVRTaskTO> pvrTaskTOs = new ArrayList<PVRTaskTO>();
		StringBuffer query = new StringBuffer();
		// Same layout as findByPVRHedId: there is no accountId column, so reads start at pvrTaskId
		// and the caller's accountId fills the object.
		query.append("SELECT pvrTaskId, pvrHEDId, stbId, vodkatvChannelId, ").append("startTime, finishTime, dtvChannelId, ")
				.append("CASE WHEN (pvrState = 'scheduled' AND startTime < ?) ")
				.append("OR (pvrState = 'recording' AND finishTime < ?) ").append("THEN 'unknown' ELSE pvrState END AS pvrState, ")
				.append("name, observation, archived, fileName, channelName, sentToDevice FROM PVRTask ")
				.append("WHERE accountId = ?");

		try {
			preparedStatement = connection.prepareStatement(query.toString());

			int i = 1;
			CalendarUtils.setTimestamp(preparedStatement, i++, falseNow);
			CalendarUtils.setTimestamp(preparedStatement, i++, falseNow);
			preparedStatement.setLong(i++, accountId);

			resultSet = preparedStatement.executeQuery();

			// One object is built per row. Rows are added in the order the database returns them,
			// which this query does not fix.
			while (resultSet.next()) {

				i = 1;
				Long pvrTaskId = resultSet.getLong(i++);
				String pvrHEDId = resultSet.getString(i++);
				Long stbId = resultSet.getLong(i++);
				String vodkatvChannelId = resultSet.getString(i++);
				Calendar startTime = CalendarUtils.getTimestamp(i++, resultSet);
				Calendar finishTime = CalendarUtils.getTimestamp(i++, resultSet);
				String dtvChannelId = resultSet.getString(i++);
				PVRStateEnum pvrState = PVRStateEnum.valueOf(resultSet.getString(i++));
				String name = resultSet.getString(i++);
				String observation = resultSet.getString(i++);
				Boolean archived = new Boolean(resultSet.getBoolean(i++));
				String fileName = resultSet.getString(i++);
				String channelName = resultSet.getString(i++);
				boolean sentToDevice = resultSet.getBoolean(i++);

				// The list readers pick the subclass by vodkatvChannelId: a non-null value means
				// IPTV, otherwise DTV with dtvChannelId, which may itself be null.
				if (vodkatvChannelId != null) {
					pvrTaskTOs.add(new PVRTaskIPTVTO(pvrTaskId, pvrHEDId, accountId, stbId, vodkatvChannelId, startTime, finishTime,
							pvrState, name, observation, archived, fileName, channelName, sentToDevice));
				} else {
					pvrTaskTOs.add(new PVRTaskDTVTO(pvrTaskId, pvrHEDId, accountId, stbId, dtvChannelId, startTime, finishTime, pvrState,
							name, observation, archived, fileName, channelName, sentToDevice));
				}

			}

			return pvrTaskTOs;

		} catch (SQLException e) {
			throw new InternalErrorException(e);
		} finally {
			GeneralOperations.closeStatement(preparedStatement);
			GeneralOperations.closeResultSet(resultSet);
		}

	}

	@Override
	public Collection<PVRTaskTO> findByAccountIdSortedByStartTime(Connection connection, Long accountId, Calendar now)
			throws InternalErrorException {

		// Same query and mapping as findByAccountId, with only the ORDER BY added.
		Calendar falseNow = CalendarUtils.getCalendar(now.getTimeInMillis() - securityMarginMs);

		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		Collection<PVRTaskTO> pvrTaskTOs = new ArrayList<PVRTaskTO>();
		StringBuffer query = new StringBuffer();
		query.append("SELECT pvrTaskId, pvrHEDId, stbId, vodkatvChannelId, ").append("startTime, finishTime, dtvChannelId, ")
				.append("CASE WHEN (pvrState = 'scheduled' AND startTime < ?) ")
				.append("OR (pvrState = 'recording' AND finishTime < ?) ").append("THEN 'unknown' ELSE pvrState END AS pvrState, ")
				.append("name, observation, archived, fileName, channelName, sentToDevice ").append("FROM PVRTask ")
				.append("WHERE accountId = ? ORDER BY startTime DESC");

		try {
			preparedStatement = connection.prepareStatement(query.toString());

			int i = 1;
			CalendarUtils.setTimestamp(preparedStatement, i++, falseNow);
			CalendarUtils.setTimestamp(preparedStatement, i++, falseNow);
			preparedStatement.setLong(i++, accountId);

			resultSet = preparedStatement.executeQuery();

			while (resultSet.next()) {

				i = 1;
				Long pvrTaskId = resultSet.getLong(i++);
				String pvrHEDId = resultSet.getString(i++);
				Long stbId = resultSet.getLong(i++);
				String vodkatvChannelId = resultSet.getString(i++);
				Calendar startTime = CalendarUtils.getTimestamp(i++, resultSet);
				Calendar finishTime = CalendarUtils.getTimestamp(i++, resultSet);
				String dtvChannelId = resultSet.getString(i++);
				PVRStateEnum pvrState = PVRStateEnum.valueOf(resultSet.getString(i++));
				String name = resultSet.getString(i++);
				String observation = resultSet.getString(i++);
				Boolean archived = new Boolean(resultSet.getBoolean(i++));
				String fileName = resultSet.getString(i++);
				String channelName = resultSet.getString(i++);
				boolean sentToDevice = resultSet.getBoolean(i++);

				// pvrState here is the margin-adjusted value, so overdue tasks show as unknown
				// while keeping their place in the start-time order.
				if (vodkatvChannelId != null) {
					pvrTaskTOs.add(new PVRTaskIPTVTO(pvrTaskId, pvrHEDId, accountId, stbId, vodkatvChannelId, startTime, finishTime,
							pvrState, name, observation, archived, fileName, channelName, sentToDevice));
				} else {
					pvrTaskTOs.add(new PVRTaskDTVTO(pvrTaskId, pvrHEDId, accountId, stbId, dtvChannelId, startTime, finishTime, pvrState,
							name, observation, archived, fileName, channelName, sentToDevice));
				}

			}

			return pvrTaskTOs;

		} catch (SQLException e) {
			throw new InternalErrorException(e);
		} finally {
			GeneralOperations.closeStatement(preparedStatement);
			GeneralOperations.closeResultSet(resultSet);
		}

	}

	@Override
	public Collection<PVRTaskTO> findByAccountIdSortedByDescription(Connection connection, Long accountId, Calendar now)
			throws InternalErrorException {

		// Same margin shift and mapping as the other account readers. Only the sort differs.
		Calendar falseNow = CalendarUtils.getCalendar(now.getTimeInMillis() - securityMarginMs);

		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		Collection<PVRTaskTO> pvrTaskTOs = new ArrayList<PVRTaskTO>();
		StringBuffer query = new StringBuffer();
		query.append("SELECT pvrTaskId, pvrHEDId, stbId, vodkatvChannelId, ").append("startTime, finishTime, dtvChannelId, ")
				.append("CASE WHEN (pvrState = 'scheduled' AND startTime < ?) ")
				.append("OR (pvrState = 'recording' AND finishTime < ?) ").append("THEN 'unknown' ELSE pvrState END AS pvrState, ")
				.append("name, observation, archived, fileName, channelName, sentToDevice ").append("FROM PVRTask ")
				.append("WHERE accountId = ? ORDER BY name ASC, startTime DESC");

		try {
			preparedStatement = connection.prepareStatement(query.toString());

			int i = 1;
			CalendarUtils.setTimestamp(preparedStatement, i++, falseNow);
			CalendarUtils.setTimestamp(preparedStatement, i++, falseNow);
			preparedStatement.setLong(i++, accountId);

			resultSet = preparedStatement.executeQuery();

			while (resultSet.next()) {

				i = 1;
				Long pvrTaskId = resultSet.getLong(i++);
				String pvrHEDId = resultSet.getString(i++);
				Long stbId = resultSet.getLong(i++);
				String vodkatvChannelId = resultSet.getString(i++);
				Calendar startTime = CalendarUtils.getTimestamp(i++, resultSet);
				Calendar finishTime = CalendarUtils.getTimestamp(i++, resultSet);
				String dtvChannelId = resultSet.getString(i++);
				PVRStateEnum pvrState = PVRStateEnum.valueOf(resultSet.getString(i++));
				String name = resultSet.getString(i++);
				String observation = resultSet.getString(i++);
				Boolean archived = new Boolean(resultSet.getBoolean(i++));
				String fileName = resultSet.getString(i++);
				String channelName = resultSet.getString(i++);
				boolean sentToDevice = resultSet.getBoolean(i++);

				// Same IPTV-or-DTV choice by vodkatvChannelId as the other list readers.
				if (vodkatvChannelId != null) {
					pvrTaskTOs.add(new PVRTaskIPTVTO(pvrTaskId, pvrHEDId, accountId, stbId, vodkatvChannelId, startTime, finishTime,
							pvrState, name, observation, archived, fileName, channelName, sentToDevice));
				} else {
					pvrTaskTOs.add(new PVRTaskDTVTO(pvrTaskId, pvrHEDId, accountId, stbId, dtvChannelId, startTime, finishTime, pvrState,
							name, observation, archived, fileName, channelName, sentToDevice));
				}

			}

			return pvrTaskTOs;

		} catch (SQLException e) {
			throw new InternalErrorException(e);
		} finally {
			GeneralOperations.closeStatement(preparedStatement);
			GeneralOperations.closeResultSet(resultSet);
		}

	}

	@Override
	public Collection<PVRTaskTO> findByAccountIdSortedByStateAndStartTimeDesc(Connection connection, Long accountId,
			PVRStateEnum[] stateOrder, Calendar now) throws InternalErrorException {

		// This margin-shifted time is bound four times below, twice in each half of the UNION.
		Calendar falseNow = CalendarUtils.getCalendar(now.getTimeInMillis() - securityMarginMs);

		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		Collection<PVRTaskTO> pvrTaskTOs = new ArrayList<PVRTaskTO>();
		StringBuffer query = new StringBuffer();
		// Splits the account's rows into two disjoint halves joined by UNION ALL. The first half
		// keeps the stored state for rows that are not overdue, and the second returns the literal
		// 'unknown' for rows that are. Because the adjusted state is then a plain column, the
		// outer ORDER BY can compare it against the requested states. The UNION takes its column
		// names from the first SELECT, so the outer pvrState and startTime refer to those. In this
		// query pvrState is the seventh column and dtvChannelId the twelfth.
		query.append("SELECT * FROM ").append("(SELECT pvrTaskId, pvrHEDId, stbId, vodkatvChannelId, ")
				.append("startTime, finishTime, pvrState, name, observation, ")
				.append("archived, fileName, dtvChannelId, channelName, sentToDevice ").append("FROM PVRTask ")
				.append("WHERE NOT((pvrState = 'scheduled' AND startTime < ?) ").append("OR (pvrState = 'recording' AND finishTime < ?)) AND ")
				.append("accountId = ? ").append("UNION ALL ").append("SELECT pvrTaskId, pvrHEDId, stbId, vodkatvChannelId, ")
				.append("startTime, finishTime, 'unknown', name, observation, ").append("archived, fileName, dtvChannelId, channelName, sentToDevice ")
				.append("FROM PVRTask ").append("WHERE ((pvrState = 'scheduled' AND startTime < ?) ")
				.append("OR (pvrState = 'recording' AND finishTime < ?)) AND ").append("accountId = ?) AS TMP ").append("ORDER BY ");
		// Adds one ORDER BY term per requested state. The comparison (pvrState = ?) sorted DESC
		// puts matching rows first wherever true sorts above false. With stateOrder [recording,
		// scheduled], recording rows come first, then scheduled, then every other state, each
		// group newest start first. A null stateOrder throws NullPointerException here, and an
		// empty one leaves only the startTime order.
		for (int i = 0; i < stateOrder.length; i++) {
			query.append("(pvrState = ?) DESC, ");
		}
		query.append("startTime DESC");

		try {
			preparedStatement = connection.prepareStatement(query.toString());

			// Parameters are bound as two margin timestamps and the account for the first half,
			// the same three for the second half, then one state name per ORDER BY term in
			// stateOrder order. Two states therefore give 6 + 2 = 8 parameters.
			int i = 1;
			CalendarUtils.setTimestamp(preparedStatement, i++, falseNow);
			CalendarUtils.setTimestamp(preparedStatement, i++, falseNow);
			preparedStatement.setLong(i++, accountId);
			CalendarUtils.setTimestamp(preparedStatement, i++, falseNow);
			CalendarUtils.setTimestamp(preparedStatement, i++, falseNow);
			preparedStatement.setLong(i++, accountId);
			for (int j = 0; j < stateOrder.length; j++) {
				preparedStatement.setString(i++, stateOrder[j].getName());
			}

			resultSet = preparedStatement.executeQuery();

			while (resultSet.next()) {

				i = 1;
				Long pvrTaskId = resultSet.getLong(i++);
				String pvrHEDId = resultSet.getString(i++);
				Long stbId = resultSet.getLong(i++);
				String vodkatvChannelId = resultSet.getString(i++);
				Calendar startTime = CalendarUtils.getTimestamp(i++, resultSet);
				Calendar finishTime = CalendarUtils.getTimestamp(i++, resultSet);
				// Read seventh to match this query's column order, not the order the other readers
				// use.
				PVRStateEnum pvrState = PVRStateEnum.valueOf(resultSet.getString(i++));
				String name = resultSet.getString(i++);
				String observation = resultSet.getString(i++);
				Boolean archived = new Boolean(resultSet.getBoolean(i++));
				String fileName = resultSet.getString(i++);
				// dtvChannelId sits after fileName in this query, so it is read here rather than
				// right after finishTime.
				String dtvChannelId = resultSet.getString(i++);
				String channelName = resultSet.getString(i++);
				boolean sentToDevice = resultSet.getBoolean(i++);

				if (vodkatvChannelId != null) {
					pvrTaskTOs.add(new PVRTaskIPTVTO(pvrTaskId, pvrHEDId, accountId, stbId, vodkatvChannelId, startTime, finishTime,
							pvrState, name, observation, archived, fileName, channelName, sentToDevice));
				} else {
					pvrTaskTOs.add(new PVRTaskDTVTO(pvrTaskId, pvrHEDId, accountId, stbId, dtvChannelId, startTime, finishTime, pvrState,
							name, observation, archived, fileName, channelName, sentToDevice));
				}

			}

			return pvrTaskTOs;

		} catch (SQLException e) {
			throw new InternalErrorException(e);
		} finally {
			GeneralOperations.closeStatement(preparedStatement);
			GeneralOperations.closeResultSet(resultSet);
		}

	}

	@Override
	public Collection<PVRTaskTO> findByAccountIdAndPvrState(Connection connection, Long accountId, PVRStateEnum pvrState, Calendar now)
			throws InternalErrorException {

		// The margin shift applies only to the state reported back, not to the state filter in the
		// WHERE clause.
		Calendar falseNow = CalendarUtils.getCalendar(now.getTimeInMillis() - securityMarginMs);

		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		Collection<PVRTaskTO> pvrTaskTOs = new ArrayList<PVRTaskTO>();
		StringBuffer query = new StringBuffer();
		// The WHERE clause compares the stored pvrState with the requested one, while the value
		// returned is the CASE result. A task stored as scheduled but overdue therefore matches a
		// request for scheduled and comes back with state unknown.
		query.append("SELECT pvrTaskId, pvrHEDId, stbId, vodkatvChannelId, ").append("startTime, finishTime, dtvChannelId, ")
				.append("CASE WHEN (pvrState = 'scheduled' AND startTime < ?) ")
				.append("OR (pvrState = 'recording' AND finishTime < ?) ").append("THEN 'unknown' ELSE pvrState END AS pvrState, ")
				.append("name, observation, archived, fileName, channelName, sentToDevice ").append("FROM PVRTask ")
				.append("WHERE accountId = ? and pvrState = ?");

		try {
			preparedStatement = connection.prepareStatement(query.toString());

			int i = 1;
			CalendarUtils.setTimestamp(preparedStatement, i++, falseNow);
			CalendarUtils.setTimestamp(preparedStatement, i++, falseNow);
			preparedStatement.setLong(i++, accountId);
			// A null pvrState throws NullPointerException at getName() before the query runs.
			preparedStatement.setString(i++, pvrState.getName());

			resultSet = preparedStatement.executeQuery();

			while (resultSet.next()) {

				i = 1;
				Long pvrTaskId = resultSet.getLong(i++);
				String pvrHEDId = resultSet.getString(i++);
				Long stbId = resultSet.getLong(i++);
				String vodkatvChannelId = resultSet.getString(i++);
				Calendar startTime = CalendarUtils.getTimestamp(i++, resultSet);
				Calendar finishTime = CalendarUtils.getTimestamp(i++, resultSet);
				String dtvChannelId = resultSet.getString(i++);
				// Reassigns the parameter for each row. The filter value was already bound above,
				// so this does not change the query.
				pvrState = PVRStateEnum.valueOf(resultSet.getString(i++));
				String name = resultSet.getString(i++);
				String observation = resultSet.getString(i++);
				Boolean archived = new Boolean(resultSet.getBoolean(i++));
				String fileName = resultSet.getString(i++);
				String channelName = resultSet.getString(i++);
				boolean sentToDevice = resultSet.getBoolean(i++);

				if (vodkatvChannelId != null) {
					pvrTaskTOs.add(new PVRTaskIPTVTO(pvrTaskId, pvrHEDId, accountId, stbId, vodkatvChannelId, startTime, finishTime,
							pvrState, name, observation, archived, fileName, channelName, sentToDevice));
				} else {
					pvrTaskTOs.add(new PVRTaskDTVTO(pvrTaskId, pvrHEDId, accountId, stbId, dtvChannelId, startTime, finishTime, pvrState,
							name, observation, archived, fileName, channelName, sentToDevice));
				}

			}

			return pvrTaskTOs;

		} catch (SQLException e) {
			throw new InternalErrorException(e);
		} finally {
			GeneralOperations.closeStatement(preparedStatement);
			GeneralOperations.closeResultSet(resultSet);
		}

	}

	@Override
	public Collection<PVRTaskTO> findByAccountIdAndStbIdAndPvrStates(Connection connection, Long accountId, Long stbId,
			List<PVRStateEnum> pvrStates, Calendar maxStartTime, Calendar now) throws InternalErrorException {

		// The margin-shifted time feeds the CASE only; neither the state filter nor maxStartTime
		// uses it.
		Calendar falseNow = CalendarUtils.getCalendar(now.getTimeInMillis() - securityMarginMs);

		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		Collection<PVRTaskTO> pvrTaskTOs = new ArrayList<PVRTaskTO>();
		StringBuffer query = new StringBuffer();
		// stbId is not selected. The caller's stbId fills each object and is the value the WHERE
		// clause matched.
		query.append("SELECT pvrTaskId, pvrHEDId, vodkatvChannelId, ").append("startTime, finishTime, dtvChannelId, ")
				.append("CASE WHEN (pvrState = 'scheduled' AND startTime < ?) ")
				.append("OR (pvrState = 'recording' AND finishTime < ?) ").append("THEN 'unknown' ELSE pvrState END AS pvrState, ")
				.append("name, observation, archived, fileName, channelName, sentToDevice FROM PVRTask ")
				.append("WHERE accountId = ? AND stbId = ? AND pvrState in (");

		// Writes size minus one "?," entries, and the closing "?)" adds the last one, so three
		// states give (?,?,?). The list must hold at least one state, because one placeholder is
		// always written. A null list throws NullPointerException at size().
		for (int i = 0; i < pvrStates.size() - 1; i++) {
			query.append("?,");
		}

		query.append("?) ");

		// When maxStartTime is set, tasks starting at or after it are dropped unless they already
		// have a pvrHEDId. Without it no time limit applies. As in findByAccountIdAndPvrState, the
		// state filter uses the stored state.
		if (maxStartTime != null) {
			query.append("AND (startTime < ? OR pvrHEDId IS NOT NULL)");
		}

		try {

			preparedStatement = connection.prepareStatement(query.toString());

			// Binding order is two margin timestamps, account, set-top box, one name per state in
			// list order, then the optional maxStartTime.
			int i = 1;
			CalendarUtils.setTimestamp(preparedStatement, i++, falseNow);
			CalendarUtils.setTimestamp(preparedStatement, i++, falseNow);
			preparedStatement.setLong(i++, accountId);
			preparedStatement.setLong(i++, stbId);
			for (PVRStateEnum pvrState : pvrStates) {
				preparedStatement.setString(i++, pvrState.getName());
			}
			// maxStartTime is bound last, matching its place at the end of the SQL, and only when
			// the clause was appended.
			if (maxStartTime != null) {
				CalendarUtils.setTimestamp(preparedStatement, i++, maxStartTime);
			}

			resultSet = preparedStatement.executeQuery();

			while (resultSet.next()) {

				i = 1;
				Long pvrTaskId = resultSet.getLong(i++);
				String pvrHEDId = resultSet.getString(i++);
				String vodkatvChannelId = resultSet.getString(i++);
				Calendar startTime = CalendarUtils.getTimestamp(i++, resultSet);
				Calendar finishTime = CalendarUtils.getTimestamp(i++, resultSet);
				String dtvChannelId = resultSet.getString(i++);
				PVRStateEnum pvrState = PVRStateEnum.valueOf(resultSet.getString(i++));
				String name = resultSet.getString(i++);
				String observation = resultSet.getString(i++);
				Boolean archived = new Boolean(resultSet.getBoolean(i++));
				String fileName = resultSet.getString(i++);
				String channelName = resultSet.getString(i++);
				boolean sentToDevice = resultSet.getBoolean(i++);

				if (vodkatvChannelId != null) {
					pvrTaskTOs.add(new PVRTaskIPTVTO(pvrTaskId, pvrHEDId, accountId, stbId, vodkatvChannelId, startTime, finishTime,
							pvrState, name, observation, archived, fileName, channelName, sentToDevice));
				} else {
					pvrTaskTOs.add(new PVRTaskDTVTO(pvrTaskId, pvrHEDId, accountId, stbId, dtvChannelId, startTime, finishTime, pvrState,
							name, observation, archived, fileName, channelName, sentToDevice));
				}

			}

			return pvrTaskTOs;

		} catch (SQLException e) {
			throw new InternalErrorException(e);
		} finally {
			GeneralOperations.closeStatement(preparedStatement);
			GeneralOperations.closeResultSet(resultSet);
		}

	}

	@Override
	public Collection<PVRTaskIPTVTO> findByAccountIdAndVodkatvChannelId(Connection connection, Long accountId, String vodkatvChannelId,
			Calendar startDate, Calendar endDate, Calendar now) throws InternalErrorException {

		// Wraps the single id in a one-element list and delegates. The unchecked cast holds
		// because the helper builds only PVRTaskIPTVTO objects when given IPTV.
		Collection<String> channelIds = new ArrayList<String>();
		channelIds.add(vodkatvChannelId);

		return (Collection<PVRTaskIPTVTO>) findByAccountIdAndChannelIds(connection, accountId, PVRTaskType.IPTV, channelIds, startDate,
				endDate, now);
	}

	@Override
	public Collection<PVRTaskIPTVTO> findByAccountIdAndVodkatvChannelIds(Connection connection, Long accountId,
			Collection<String> vodkatvChannelIds, Calendar startDate, Calendar endDate, Calendar now) throws InternalErrorException {

		// A null or empty collection returns an empty list without touching the database, as the
		// helper checks that first.
		return (Collection<PVRTaskIPTVTO>) findByAccountIdAndChannelIds(connection, accountId, PVRTaskType.IPTV, vodkatvChannelIds,
				startDate, endDate, now);
	}

	@Override
	public Collection<PVRTaskDTVTO> findByAccountIdAndDTVChannelId(Connection connection, Long accountId, String dtvChannelId,
			Calendar startDate, Calendar endDate, Calendar now) throws InternalErrorException {

		// DTV counterpart of the single-id IPTV lookup. The helper then builds only PVRTaskDTVTO
		// objects, which matches the cast.
		Collection<String> channelIds = new ArrayList<String>();
		channelIds.add(dtvChannelId);

		return (Collection<PVRTaskDTVTO>) findByAccountIdAndChannelIds(connection, accountId, PVRTaskType.DTV, channelIds, startDate,
				endDate, now);
	}

	@Override
	public Collection<PVRTaskTO> findByAccountIdBetweenDates(Connection connection, Long accountId, Calendar from, Calendar to, Calendar now)
			throws InternalErrorException {

		Calendar falseNow = CalendarUtils.getCalendar(now.getTimeInMillis() - securityMarginMs);

		StringBuffer query = new StringBuffer();
		// The three OR branches catch every overlap with [from, to]: a start inside the range, a
		// finish inside it, or a task spanning it. With from 10:00 and to 12:00, a 11:00-14:00
		// task matches the first branch, a 08:00-10:30 task the second and a 09:00-13:00 task the
		// third. BETWEEN includes its ends, so a task finishing exactly at 10:00 also matches.
		query.append("SELECT pvrTaskId, pvrHEDId, stbId, vodkatvChannelId, ").append("startTime, finishTime, dtvChannelId, ")
				.append("CASE WHEN (pvrState = 'scheduled' AND startTime < ?) ")
				.append("OR (pvrState = 'recording' AND finishTime < ?) ").append("THEN 'unknown' ELSE pvrState END AS pvrState, ")
				.append("name, observation, archived, fileName, channelName, sentToDevice FROM PVRTask ")
				.append("WHERE accountId = ? AND (").append("startTime BETWEEN ? AND ? ").append("OR finishTime BETWEEN ? AND ? ")
				.append("OR (startTime < ? AND finishTime > ?))");

		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;

		try {

			preparedStatement = connection.prepareStatement(query.toString());

			// from and to are bound three times in pairs, one pair per OR branch, after the two
			// margin timestamps and the account.
			int i = 1;
			CalendarUtils.setTimestamp(preparedStatement, i++, falseNow);
			CalendarUtils.setTimestamp(preparedStatement, i++, falseNow);
			preparedStatement.setLong(i++, accountId);
			CalendarUtils.setTimestamp(preparedStatement, i++, from);
			CalendarUtils.setTimestamp(preparedStatement, i++, to);
			CalendarUtils.setTimestamp(preparedStatement, i++, from);
			CalendarUtils.setTimestamp(preparedStatement, i++, to);
			CalendarUtils.setTimestamp(preparedStatement, i++, from);
			CalendarUtils.setTimestamp(preparedStatement, i++, to);

			resultSet = preparedStatement.executeQuery();
			// The list is created only after the query has run. On an SQLException nothing is
			// returned.
			Collection<PVRTaskTO> pvrTaskTOs = new ArrayList<PVRTaskTO>();

			while (resultSet.next()) {

				i = 1;
				Long pvrTaskId = resultSet.getLong(i++);
				String pvrHEDId = resultSet.getString(i++);
				Long stbId = resultSet.getLong(i++);
				String vodkatvChannelId = resultSet.getString(i++);
				Calendar startTime = CalendarUtils.getTimestamp(i++, resultSet);
				Calendar finishTime = CalendarUtils.getTimestamp(i++, resultSet);
				String dtvChannelId = resultSet.getString(i++);
				PVRStateEnum pvrState = PVRStateEnum.valueOf(resultSet.getString(i++));
				String name = resultSet.getString(i++);
				String observation = resultSet.getString(i++);
				Boolean archived = new Boolean(resultSet.getBoolean(i++));
				String fileName = resultSet.getString(i++);
				String channelName = resultSet.getString(i++);
				boolean sentToDevice = resultSet.getBoolean(i++);

				if (vodkatvChannelId != null) {
					pvrTaskTOs.add(new PVRTaskIPTVTO(pvrTaskId, pvrHEDId, accountId, stbId, vodkatvChannelId, startTime, finishTime,
							pvrState, name, observation, archived, fileName, channelName, sentToDevice));
				} else {
					pvrTaskTOs.add(new PVRTaskDTVTO(pvrTaskId, pvrHEDId, accountId, stbId, dtvChannelId, startTime, finishTime, pvrState,
							name, observation, archived, fileName, channelName, sentToDevice));
				}

			}

			return pvrTaskTOs;

		} catch (SQLException e) {
			throw new InternalErrorException(e);
		} finally {
			GeneralOperations.closeStatement(preparedStatement);
			GeneralOperations.closeResultSet(resultSet);
		}

	}

	/**
	 * Overwrites every column of the row and writes SQL NULL for each null object field, so a
	 * partly filled object blanks the missing columns. updateNotNullValuesByPVRTaskList is the
	 * method that leaves such columns alone.
	 */
	@Override
	public void update(Connection connection, PVRTaskTO pvrTaskTO) throws InstanceNotFoundException, InternalErrorException {

		PreparedStatement preparedStatement = null;
		StringBuffer query = new StringBuffer();

		query.append("UPDATE PVRTask ")
				.append("SET pvrHEDId = ?, accountId = ?, stbId = ?, vodkatvChannelId = ?, ")
				.append("dtvChannelId = ?, startTime = ?, finishTime = ?, pvrState = ?, name = ?, ")
				.append("observation = ?, archived = ?, fileName = ?, channelName = ?, sentToDevice = ? ")
				.append("WHERE pvrTaskId = ?");

		try {

			preparedStatement = connection.prepareStatement(query.toString());

			int i = 1;

			if (pvrTaskTO.getPvrHEDId() != null) {
				preparedStatement.setString(i++, pvrTaskTO.getPvrHEDId());
			} else {
				preparedStatement.setNull(i++, Types.VARCHAR);
			}

			if (pvrTaskTO.getAccountId() != null) {
				preparedStatement.setLong(i++, pvrTaskTO.getAccountId());
			} else {
				preparedStatement.setNull(i++, Types.BIGINT);
			}

			if (pvrTaskTO.getStbId() != null) {
				preparedStatement.setLong(i++, pvrTaskTO.getStbId());
			} else {
				preparedStatement.setNull(i++, Types.BIGINT);
			}

			// Exactly one channel column gets a value. IPTV writes vodkatvChannelId and nulls
			// dtvChannelId, and the other branch does the reverse. Both branches bind in the SET
			// clause order, vodkatvChannelId before dtvChannelId.
			if (pvrTaskTO.getPvrTaskType().equals(PVRTaskType.IPTV)) {
				if (((PVRTaskIPTVTO) pvrTaskTO).getVodkatvChannelId() != null) {
					preparedStatement.setString(i++, ((PVRTaskIPTVTO) pvrTaskTO).getVodkatvChannelId());
				} else {
					preparedStatement.setNull(i++, Types.VARCHAR);
				}
				preparedStatement.setNull(i++, Types.VARCHAR);
			} else { // Should be always DTV
				// The PVRTaskDTVTO cast in this branch throws ClassCastException for any object
				// that is not one.
				preparedStatement.setNull(i++, Types.VARCHAR);
				if (((PVRTaskDTVTO) pvrTaskTO).getDtvChannelId() != null) {
					preparedStatement.setString(i++, ((PVRTaskDTVTO) pvrTaskTO).getDtvChannelId());
				} else {
					preparedStatement.setNull(i++, Types.VARCHAR);
				}
			}

			if (pvrTaskTO.getStartTime() != null) {
				CalendarUtils.setTimestamp(preparedStatement, i++, pvrTaskTO.getStartTime());
			} else {
				preparedStatement.setNull(i++, Types.TIMESTAMP);
			}

			if (pvrTaskTO.getFinishTime() != null) {
				CalendarUtils.setTimestamp(preparedStatement, i++, pvrTaskTO.getFinishTime());
			} else {
				preparedStatement.setNull(i++, Types.TIMESTAMP);
			}

			if (pvrTaskTO.getPvrState() != null) {
				preparedStatement.setString(i++, pvrTaskTO.getPvrState().getName());
			} else {
				preparedStatement.setNull(i++, Types.VARCHAR);
			}

			if (pvrTaskTO.getName() != null) {
				preparedStatement.setString(i++, pvrTaskTO.getName());
			} else {
				preparedStatement.setNull(i++, Types.VARCHAR);
			}

			if (pvrTaskTO.getObservation() != null) {
				preparedStatement.setString(i++, pvrTaskTO.getObservation());
			} else {
				preparedStatement.setNull(i++, Types.VARCHAR);
			}

			// archived and sentToDevice are bound with setBoolean and have no null branch, unlike
			// the other fields.
			preparedStatement.setBoolean(i++, pvrTaskTO.getArchived());

			if (pvrTaskTO.getFileName() != null) {
				preparedStatement.setString(i++, pvrTaskTO.getFileName());
			} else {
				preparedStatement.setNull(i++, Types.VARCHAR);
			}

			if (pvrTaskTO.getChannelName() != null) {
				preparedStatement.setString(i++, pvrTaskTO.getChannelName());
			} else {
				preparedStatement.setNull(i++, Types.VARCHAR);
			}

			preparedStatement.setBoolean(i++, pvrTaskTO.getSentToDevice());

			// The id is bound last for the WHERE clause, and the task's id itself is never
			// changed.
			preparedStatement.setLong(i++, pvrTaskTO.getPvrTaskId());

			int updatedRows = preparedStatement.executeUpdate();

			// Zero updated rows means no task has this id.
			if (updatedRows == 0) {
				throw new InstanceNotFoundException(pvrTaskTO.getPvrTaskId(), PVRTaskTO.class.getName());
			}

		} catch (SQLException e) {
			throw new InternalErrorException(e);
		} finally {
			GeneralOperations.closeStatement(preparedStatement);
		}

	}

	@Override
	public void updatePVRState(Connection connection, Long pvrTaskId, PVRStateEnum pvrState) throws InstanceNotFoundException,
			InternalErrorException {

		PreparedStatement preparedStatement = null;
		StringBuffer query = new StringBuffer();

		// Changes only the stored state. Reads can still report unknown for a task that becomes
		// overdue after this write. A null pvrState throws NullPointerException at getName().
		query.append("UPDATE PVRTask ").append("SET pvrState = ? ").append("WHERE pvrTaskId = ?");

		try {

			preparedStatement = connection.prepareStatement(query.toString());

			int i = 1;

			preparedStatement.setString(i++, pvrState.getName());

			preparedStatement.setLong(i++, pvrTaskId);

			int updatedRows = preparedStatement.executeUpdate();

			if (updatedRows == 0) {
				throw new InstanceNotFoundException(pvrTaskId, PVRTaskTO.class.getName());
			}

		} catch (SQLException e) {
			throw new InternalErrorException(e);
		} finally {
			GeneralOperations.closeStatement(preparedStatement);
		}

	}

	@Override
	public void updateHEDId(Connection connection, Long pvrTaskId, String pvrHEDId) throws InstanceNotFoundException, InternalErrorException {

		PreparedStatement preparedStatement = null;
		StringBuffer query = new StringBuffer();

		// Changes only pvrHEDId, the value findByPVRHedId and remove(account, hedId) match on
		// together with the account.
		query.append("UPDATE PVRTask ").append("SET pvrHEDId = ? ").append("WHERE pvrTaskId = ?");

		try {

			preparedStatement = connection.prepareStatement(query.toString());

			int i = 1;

			preparedStatement.setString(i++, pvrHEDId);

			preparedStatement.setLong(i++, pvrTaskId);

			int updatedRows = preparedStatement.executeUpdate();

			if (updatedRows == 0) {
				throw new InstanceNotFoundException(pvrTaskId, PVRTaskTO.class.getName());
			}

		} catch (SQLException e) {
			throw new InternalErrorException(e);
		} finally {
			GeneralOperations.closeStatement(preparedStatement);
		}

	}

	@Override
	public void updateNotNullValuesByPVRTaskList(Connection connection, PVRTaskTO pvrTaskTO) throws InstanceNotFoundException,
			InternalErrorException {

		// updateAnyField records whether any SET entry was written. addComma records whether the
		// next entry needs a leading comma, so entries join as "a = ? , b = ?".
		boolean updateAnyField = false;
		boolean addComma = false;
		PreparedStatement preparedStatement = null;
		StringBuffer query = new StringBuffer();

		query.append("UPDATE PVRTask SET ");

		// Each non-null field adds one "column = ?" entry. The binding block below must test the
		// same conditions in the same order, or values shift onto the wrong columns.
		if (pvrTaskTO.getPvrHEDId() != null) {
			query.append(" pvrHEDId = ? ");
			addComma = true;
			updateAnyField = true;
		}

		if (pvrTaskTO.getAccountId() != null) {
			if (addComma) {
				query.append(",");
			} else {
				addComma = true;
			}
			query.append(" accountId = ? ");
			updateAnyField = true;
		}

		if (pvrTaskTO.getStbId() != null) {
			if (addComma) {
				query.append(",");
			} else {
				addComma = true;
			}
			query.append(" stbId = ? ");
			updateAnyField = true;
		}

		// The channel entry also sets the other channel column to NULL, so after a switch between
		// IPTV and DTV only one channel column stays filled; the entry carries a single
		// placeholder. The cast is reached only for IPTV tasks, because && stops after a false
		// type test.
		if (pvrTaskTO.getPvrTaskType().equals(PVRTaskType.IPTV) && ((PVRTaskIPTVTO) pvrTaskTO).getVodkatvChannelId() != null) {
			if (addComma) {
				query.append(",");
			} else {
				addComma = true;
			}
			query.append(" vodkatvChannelId = ? , dtvChannelId = NULL ");
			updateAnyField = true;
		}

		// DTV counterpart: it writes dtvChannelId and clears vodkatvChannelId, and the cast runs
		// only once the type test has passed.
		if (pvrTaskTO.getPvrTaskType().equals(PVRTaskType.DTV) && ((PVRTaskDTVTO) pvrTaskTO).getDtvChannelId() != null) {
			if (addComma) {
				query.append(",");
			} else {
				addComma = true;
			}
			query.append(" dtvChannelId = ? , vodkatvChannelId = NULL ");
			updateAnyField = true;
		}

		if (pvrTaskTO.getStartTime() != null) {
			if (addComma) {
				query.append(",");
			} else {
				addComma = true;
			}
			query.append(" startTime = ? ");
			updateAnyField = true;
		}

		if (pvrTaskTO.getFinishTime() != null) {
			if (addComma) {
				query.append(",");
			} else {
				addComma = true;
			}
			query.append(" finishTime = ? ");
			updateAnyField = true;
		}

		if (pvrTaskTO.getPvrState() != null) {
			if (addComma) {
				query.append(",");
			} else {
				addComma = true;
			}
			query.append(" pvrState = ? ");
			updateAnyField = true;
		}

		if (pvrTaskTO.getName() != null) {
			if (addComma) {
				query.append(",");
			} else {
				addComma = true;
			}
			query.append(" name = ? ");
			updateAnyField = true;
		}

		if (pvrTaskTO.getObservation() != null) {
			if (addComma) {
				query.append(",");
			} else {
				addComma = true;
			}
			query.append(" observation = ? ");
			updateAnyField = true;
		}

		// Unlike update, a null archived leaves the stored flag unchanged.
		if (pvrTaskTO.getArchived() != null) {
			if (addComma) {
				query.append(",");
			} else {
				addComma = true;
			}
			query.append(" archived = ? ");
			updateAnyField = true;
		}

		if (pvrTaskTO.getFileName() != null) {
			if (addComma) {
				query.append(",");
			} else {
				addComma = true;
			}
			query.append(" fileName = ? ");
			updateAnyField = true;
		}

		if (pvrTaskTO.getChannelName() != null) {
			if (addComma) {
				query.append(",");
			} else {
				addComma = true;
			}
			query.append(" channelName = ? ");
			updateAnyField = true;
		}

		// sentToDevice is always written, so the SET list is never empty. An object whose only
		// non-null fields are pvrState and name gives "SET  pvrState = ? , name = ? , sentToDevice
		// = ? WHERE pvrTaskId = ?".
		if (addComma) {
			query.append(",");
		} else {
			addComma = true;
		}
		query.append(" sentToDevice = ? ");
		updateAnyField = true;

		query.append("WHERE pvrTaskId = ?");

		try {

			if (updateAnyField) {

				preparedStatement = connection.prepareStatement(query.toString());

				int i = 1;

				// Same tests in the same order as the SQL build above. In that example the four
				// placeholders bind pvrState, name, sentToDevice and the id.
				if (pvrTaskTO.getPvrHEDId() != null) {
					preparedStatement.setString(i++, pvrTaskTO.getPvrHEDId());
				}

				if (pvrTaskTO.getAccountId() != null) {
					preparedStatement.setLong(i++, pvrTaskTO.getAccountId());
				}

				if (pvrTaskTO.getStbId() != null) {
					preparedStatement.setLong(i++, pvrTaskTO.getStbId());
				}

				if (pvrTaskTO.getPvrTaskType().equals(PVRTaskType.IPTV) && ((PVRTaskIPTVTO) pvrTaskTO).getVodkatvChannelId() != null) {
					preparedStatement.setString(i++, ((PVRTaskIPTVTO) pvrTaskTO).getVodkatvChannelId());
				}

				if (pvrTaskTO.getPvrTaskType().equals(PVRTaskType.DTV) && ((PVRTaskDTVTO) pvrTaskTO).getDtvChannelId() != null) {
					preparedStatement.setString(i++, ((PVRTaskDTVTO) pvrTaskTO).getDtvChannelId());
				}

				if (pvrTaskTO.getStartTime() != null) {
					CalendarUtils.setTimestamp(preparedStatement, i++, pvrTaskTO.getStartTime());
				}

				if (pvrTaskTO.getFinishTime() != null) {
					CalendarUtils.setTimestamp(preparedStatement, i++, pvrTaskTO.getFinishTime());
				}

				if (pvrTaskTO.getPvrState() != null) {
					preparedStatement.setString(i++, pvrTaskTO.getPvrState().getName());
				}

				if (pvrTaskTO.getName() != null) {
					preparedStatement.setString(i++, pvrTaskTO.getName());
				}

				if (pvrTaskTO.getObservation() != null) {
					preparedStatement.setString(i++, pvrTaskTO.getObservation());
				}

				if (pvrTaskTO.getArchived() != null) {
					preparedStatement.setBoolean(i++, pvrTaskTO.getArchived());
				}

				if (pvrTaskTO.getFileName() != null) {
					preparedStatement.setString(i++, pvrTaskTO.getFileName());
				}

				if (pvrTaskTO.getChannelName() != null) {
					preparedStatement.setString(i++, pvrTaskTO.getChannelName());
				}

				// Always bound, matching the sentToDevice entry that is always written.
				preparedStatement.setBoolean(i++, pvrTaskTO.getSentToDevice());

				preparedStatement.setLong(i++, pvrTaskTO.getPvrTaskId());

				int updatedRows = preparedStatement.executeUpdate();

				// As in update, zero rows means the id matched nothing.
				if (updatedRows == 0) {
					throw new InstanceNotFoundException(pvrTaskTO.getPvrTaskId(), PVRTaskTO.class.getName());
				}

			}

		} catch (SQLException e) {
			throw new InternalErrorException(e);
		} finally {
			GeneralOperations.closeStatement(preparedStatement);
		}

	}

	@Override
	public void remove(Connection connection, Long pvrTaskId) throws InstanceNotFoundException, InternalErrorException {

		PreparedStatement preparedStatement = null;
		StringBuffer query = new StringBuffer();

		// Deletes by pvrTaskId. Zero deleted rows raises InstanceNotFoundException with the id.
		query.append("DELETE ").append("FROM PVRTask ").append("WHERE pvrTaskId = ?");

		try {

			preparedStatement = connection.prepareStatement(query.toString());

			int i = 1;

			preparedStatement.setLong(i++, pvrTaskId);

			int removedRows = preparedStatement.executeUpdate();

			if (removedRows == 0) {
				throw new InstanceNotFoundException(pvrTaskId, PVRTaskTO.class.getName());
			}

		} catch (SQLException e) {
			throw new InternalErrorException(e);
		} finally {
			GeneralOperations.closeStatement(preparedStatement);
		}

	}

	@Override
	public void remove(Connection connection, Long accountId, String pvrHEDId) throws InstanceNotFoundException, InternalErrorException {

		PreparedStatement preparedStatement = null;
		StringBuffer query = new StringBuffer();

		// Deletes every row matching both account and HED id, so several matches are all removed.
		// Zero matches raise InstanceNotFoundException keyed "account hedId" with a single space,
		// unlike the " - " key used by findByPVRHedId.
		query.append("DELETE ").append("FROM PVRTask ").append("WHERE accountId = ? AND pvrHEDId = ?");

		try {

			preparedStatement = connection.prepareStatement(query.toString());

			int i = 1;

			preparedStatement.setLong(i++, accountId);
			preparedStatement.setString(i++, pvrHEDId);

			int removedRows = preparedStatement.executeUpdate();

			if (removedRows == 0) {
				throw new InstanceNotFoundException(accountId + " " + pvrHEDId, PVRTaskTO.class.getName());
			}

		} catch (SQLException e) {
			throw new InternalErrorException(e);
		} finally {
			GeneralOperations.closeStatement(preparedStatement);
		}

	}

	@Override
	public void removeAll(Connection connection) throws InternalErrorException {

		PreparedStatement preparedStatement = null;
		// Deletes every task of every account. There is no WHERE clause and no row-count check, so
		// an already empty table is not an error.
		String query = "DELETE FROM PVRTask";

		try {

			preparedStatement = connection.prepareStatement(query);
			preparedStatement.executeUpdate();

		} catch (SQLException e) {

			throw new InternalErrorException(e);

		} finally {
			GeneralOperations.closeStatement(preparedStatement);
		}

	}

	/* PRIVATE METHODS */

	private Collection<?> findByAccountIdAndChannelIds(Connection connection, Long accountId, PVRTaskType pvrTaskType,
			Collection<String> channelIds, Calendar startDate, Calendar endDate, Calendar now) throws InternalErrorException {

		// Null or empty ids return an empty list before any SQL is built.
		if (channelIds == null || channelIds.size() == 0) {
			return new ArrayList<PVRTaskTO>();
		}

		// The margin shift applies to the reported state only, not to the time window or the error
		// filter.
		Calendar falseNow = CalendarUtils.getCalendar(now.getTimeInMillis() - securityMarginMs);

		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		Collection<PVRTaskTO> pvrTaskTOs = new ArrayList<PVRTaskTO>();

		try {

			StringBuffer query = new StringBuffer();

			// The column order differs again here: both channel ids come near the end, after
			// channelName.
			query.append("SELECT pvrTaskId, pvrHEDId, stbId, ").append("startTime, finishTime, ")
					.append("CASE WHEN (pvrState = 'scheduled' AND startTime < ?) ")
					.append("OR (pvrState = 'recording' AND finishTime < ?) ").append("THEN 'unknown' ELSE pvrState END AS pvrState, ")
					.append("name, observation, archived, fileName, channelName, ")
					.append("vodkatvChannelId, dtvChannelId, sentToDevice FROM PVRTask ").append("WHERE accountId = ? AND ");

			// pvrTaskType selects which channel column the IN list tests. Any value other than
			// IPTV is treated as DTV.
			if (PVRTaskType.IPTV.equals(pvrTaskType)) {
				query.append("vodkatvChannelId ");
			} else {
				query.append("dtvChannelId ");
			}

			if (channelIds != null && !channelIds.isEmpty()) {
				query.append("IN (");

				// Writes one comma-separated placeholder per id, so three ids give IN (?, ?, ?).
				// The iterator only counts here; the values are bound later in the same iteration
				// order.
				Iterator<String> itChannelIds = channelIds.iterator();
				while (itChannelIds.hasNext()) {
					itChannelIds.next();

					query.append("?");
					if (itChannelIds.hasNext()) {
						query.append(", ");
					}
				}

				query.append(")");

			} else {
				query.append("IS NULL");
			}

			query.append(" AND ");

			// The literal TRUE keeps the AND chain well formed when a bound is missing. With both
			// bounds, a task matches when it starts before endDate and finishes after startDate,
			// strictly on both ends. For 10:00 to 12:00, a 09:00-10:00 task is excluded and a
			// 09:00-10:01 task is included.
			if (endDate != null) {
				query.append("startTime < ? AND ");
			} else {
				query.append("TRUE AND ");
			}

			if (startDate != null) {
				query.append("finishTime > ? AND ");
			} else {
				query.append("TRUE AND ");
			}

			// Tasks stored in the error state are left out. This test uses the stored state, not
			// the margin-adjusted one.
			query.append("pvrState != '" + PVRStateEnum.error.getName() + "'");

			preparedStatement = connection.prepareStatement(query.toString());

			int i = 1;

			// Binding follows the SQL text: margin timestamps, account, each channel id, then
			// endDate before startDate, because the startTime test is written first.
			CalendarUtils.setTimestamp(preparedStatement, i++, falseNow);
			CalendarUtils.setTimestamp(preparedStatement, i++, falseNow);
			preparedStatement.setLong(i++, accountId);

			for (String channelId : channelIds)
				preparedStatement.setString(i++, channelId);

			if (endDate != null) {
				CalendarUtils.setTimestamp(preparedStatement, i++, endDate);
			}

			if (startDate != null) {
				CalendarUtils.setTimestamp(preparedStatement, i++, startDate);
			}

			resultSet = preparedStatement.executeQuery();

			while (resultSet.next()) {

				i = 1;
				Long pvrTaskId = resultSet.getLong(i++);
				String pvrHEDId = resultSet.getString(i++);
				Long stbId = resultSet.getLong(i++);
				Calendar startTime = CalendarUtils.getTimestamp(i++, resultSet);
				Calendar finishTime = CalendarUtils.getTimestamp(i++, resultSet);
				PVRStateEnum pvrState = PVRStateEnum.valueOf(resultSet.getString(i++));
				String name = resultSet.getString(i++);
				String observation = resultSet.getString(i++);
				Boolean archived = new Boolean(resultSet.getBoolean(i++));
				String fileName = resultSet.getString(i++);
				String channelName = resultSet.getString(i++);
				String vodkatvChannelId = resultSet.getString(i++);
				String dtvChannelId = resultSet.getString(i++);
				boolean sentToDevice = resultSet.getBoolean(i++);

				// The subclass comes from pvrTaskType rather than from the row, which keeps the
				// callers' casts to typed collections valid.
				if (PVRTaskType.IPTV.equals(pvrTaskType)) {
					pvrTaskTOs.add(new PVRTaskIPTVTO(pvrTaskId, pvrHEDId, accountId, stbId, vodkatvChannelId, startTime, finishTime,
							pvrState, name, observation, archived, fileName, channelName, sentToDevice));
				} else {
					pvrTaskTOs.add(new PVRTaskDTVTO(pvrTaskId, pvrHEDId, accountId, stbId, dtvChannelId, startTime, finishTime, pvrState,
							name, observation, archived, fileName, channelName, sentToDevice));
				}

			}

			return pvrTaskTOs;

		} catch (SQLException e) {
			throw new InternalErrorException(e);
		} finally {
			GeneralOperations.closeStatement(preparedStatement);
			GeneralOperations.closeResultSet(resultSet);
		}

	}

}
