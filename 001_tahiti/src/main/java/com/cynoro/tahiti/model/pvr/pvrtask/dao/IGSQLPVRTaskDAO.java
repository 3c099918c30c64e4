/*
 * Inserts one PVR task row and returns a new transfer object that carries the generated
 * identifier. The identifier is taken from the entity generator first. Parameters are then bound
 * in column order through a running index, and the task type decides both which channel column
 * gets a value and which subclass is built for the result. Driver errors and unexpected row counts
 * reach the caller as InternalErrorException, and the statement is closed on both success and
 * failure.
 */
package com.cynoro.tahiti.model.pvr.pvrtask.dao;

import com.cynoro.tahiti.model.pvr.pvrtask.to.PVRTaskDTVTO;
import com.cynoro.tahiti.model.pvr.pvrtask.to.PVRTaskIPTVTO;
import com.cynoro.tahiti.model.pvr.pvrtask.to.PVRTaskTO;
import com.cynoro.tahiti.model.pvr.pvrtask.to.PVRTaskType;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.EntityIdentifierGenerator;
import com.cynoro.util.sql.EntityIdentifierGeneratorFactory;
import com.cynoro.util.sql.GeneralOperations;
import com.cynoro.util.utils.CalendarUtils;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Types;

public class IGSQLPVRTaskDAO extends AbstractSQLPVRTaskDAO {

	@Override
	public PVRTaskTO create(Connection connection, PVRTaskTO pvrTaskTO)
			throws InternalErrorException {

		/* Create "queryString". */
		PreparedStatement preparedStatement = null;

		// The column list and the VALUES list must stay the same length (15 placeholders) and in
		// the same order as the setter calls below.
		StringBuffer query = new StringBuffer();

		query.append("INSERT INTO PVRTask ");
		query.append("(pvrTaskId, pvrHEDId, accountId, stbId, vodkatvChannelId, dtvChannelId, ");
		query.append("startTime, finishTime, pvrState, name, observation, ");
		query.append("archived, fileName, channelName, sentToDevice) ");
		query.append("VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?) ");

		EntityIdentifierGenerator entityIdentifierGenerator = EntityIdentifierGeneratorFactory.getGenerator();
		// The identifier is drawn before the insert so the same value can be bound as the first
		// column and placed in the returned object.
		Long pvrTaskId = entityIdentifierGenerator.nextIdentifier(connection, "PVRTask");

		try {

			/* Create "preparedStatement". */
			preparedStatement = connection.prepareStatement(query.toString());

			// The index starts at 1 because JDBC parameters are one-based, and it ends at 15 after
			// the last setter.
			int i = 1;

			preparedStatement.setLong(i++, pvrTaskId);
			preparedStatement.setString(i++, pvrTaskTO.getPvrHEDId());
			preparedStatement.setLong(i++, pvrTaskTO.getAccountId());
			preparedStatement.setLong(i++, pvrTaskTO.getStbId());
			// Any type other than IPTV is treated as DTV, so the cast in each branch must match
			// the object's runtime class or a ClassCastException is thrown. Only one of
			// vodkatvChannelId and dtvChannelId gets a value and the other is bound as SQL NULL.
			if (PVRTaskType.IPTV.equals(pvrTaskTO.getPvrTaskType())) {
				preparedStatement.setString(i++, ((PVRTaskIPTVTO) pvrTaskTO).getVodkatvChannelId());
				preparedStatement.setNull(i++, Types.VARCHAR);
			} else {
				preparedStatement.setNull(i++, Types.VARCHAR);
				preparedStatement.setString(i++, ((PVRTaskDTVTO) pvrTaskTO).getDtvChannelId());
			}

			CalendarUtils.setTimestamp(preparedStatement, i++, pvrTaskTO.getStartTime());

			CalendarUtils.setTimestamp(preparedStatement, i++, pvrTaskTO.getFinishTime());

			/* Set "pvrState" for PVRTask. */
			preparedStatement.setString(i++, pvrTaskTO.getPvrState().getName());

			preparedStatement.setString(i++, pvrTaskTO.getName());

			preparedStatement.setString(i++, pvrTaskTO.getObservation());

			preparedStatement.setBoolean(i++, pvrTaskTO.getArchived());

			preparedStatement.setString(i++, pvrTaskTO.getFileName());

			preparedStatement.setString(i++, pvrTaskTO.getChannelName());

			preparedStatement.setBoolean(i++, pvrTaskTO.getSentToDevice());

			/* Execute query. */
			int insertedRows = preparedStatement.executeUpdate();

			// Both zero and more than one affected row become SQLExceptions so that the catch
			// below wraps them the same way as driver failures.
			if (insertedRows == 0) {
				throw new SQLException("Can not add row to table 'PVRTask'");
			} else if (insertedRows > 1) {
				StringBuffer message = new StringBuffer();
				message.append("Duplicate row for PVRTask = ").append(pvrTaskTO.toString());
				throw new SQLException(message.toString());
			}

		} catch (SQLException e) {
			throw new InternalErrorException(e);

		} finally {
			GeneralOperations.closeStatement(preparedStatement);

		}

		PVRTaskTO result = null;

		// This repeats the type test from binding, so the returned subclass always matches the
		// channel column that was filled, with the generated identifier in place of the input's.
		if (PVRTaskType.IPTV.equals(pvrTaskTO.getPvrTaskType())) {

			result = new PVRTaskIPTVTO(pvrTaskId, pvrTaskTO.getPvrHEDId(), pvrTaskTO.getAccountId(),
					pvrTaskTO.getStbId(), ((PVRTaskIPTVTO) pvrTaskTO).getVodkatvChannelId(),
					CalendarUtils.getCalendar(pvrTaskTO.getStartTime().getTimeInMillis()),
					CalendarUtils.getCalendar(pvrTaskTO.getFinishTime().getTimeInMillis()), pvrTaskTO.getPvrState(),
					pvrTaskTO.getName(), pvrTaskTO.getObservation(), pvrTaskTO.getArchived(), pvrTaskTO.getFileName(),
					pvrTaskTO.getChannelName(), pvrTaskTO.getSentToDevice());

		} else {
			result = new PVRTaskDTVTO(pvrTaskId, pvrTaskTO.getPvrHEDId(), pvrTaskTO.getAccountId(),
					pvrTaskTO.getStbId(), ((PVRTaskDTVTO) pvrTaskTO).getDtvChannelId(),
					CalendarUtils.getCalendar(pvrTaskTO.getStartTime().getTimeInMillis()),
					CalendarUtils.getCalendar(pvrTaskTO.getFinishTime().getTimeInMillis()), pvrTaskTO.getPvrState(),
					pvrTaskTO.getName(), pvrTaskTO.getObservation(), pvrTaskTO.getArchived(), pvrTaskTO.getFileName(),
					pvrTaskTO.getChannelName(), pvrTaskTO.getSentToDevice());
		}

		return result;

	}

}
