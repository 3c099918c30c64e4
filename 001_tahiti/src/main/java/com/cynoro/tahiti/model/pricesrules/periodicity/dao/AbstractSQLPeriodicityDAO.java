/*
 * Reads and deletes rows of the Periodicity table over a connection supplied by the caller, and
 * leaves insertion to subclasses, which differ in how the new row's key is produced. Each method
 * prepares one parameterized statement and binds parameters through a running 1-based index. It
 * closes its result set and statement in a finally block, and the connection itself stays open for
 * the caller. Week days are stored as text in the language held by defaultLanguageDatabase and
 * converted to and from int through DateUtils, so reads and writes must agree on that language.
 * Every SQLException is rethrown wrapped in InternalErrorException.
 */
package com.cynoro.tahiti.model.pricesrules.periodicity.dao;

import com.cynoro.tahiti.model.pricesrules.periodicity.to.PeriodicityTO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.GeneralOperations;
import com.cynoro.util.utils.CalendarUtils;
import com.cynoro.util.utils.DateUtils;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;

/**
 * The Class AbstractSQLPeriodicityDAO.
 */
public abstract class AbstractSQLPeriodicityDAO implements SQLPeriodicityDAO {

	/**
	 * Instantiates a new abstract sql periodicity dao.
	 */
	protected AbstractSQLPeriodicityDAO () {}

    /** The default language database. */
    protected final String defaultLanguageDatabase = "en";


	/*
	 * (non-Javadoc)
	 * @see com.cynoro.tahiti.model.pricesrules.periodicity.dao.SQLPeriodicityDAO#findById(java.sql.Connection,
	 * java.lang.Long)
	 */
	@Override
	public PeriodicityTO findById(Connection connection, Long periodicityId) throws InstanceNotFoundException,
			InternalErrorException {

		// Declared outside the try so the finally block can reach them; they stay null if
		// preparing the statement fails.
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		try {
			// Create "preparedStatement".
			String queryString = "SELECT ruleId, weekDay, day, startTime, finishTime " +
					"FROM Periodicity " +
					"WHERE periodicityId = ?";
			preparedStatement = connection.prepareStatement(queryString);

			int i = 1;
			// The running index i is reused below for reading columns, so it is reset to 1 before
			// extraction starts.
			preparedStatement.setLong(i++, periodicityId);
			resultSet = preparedStatement.executeQuery();
			// No matching row becomes InstanceNotFoundException, carrying the id and the transfer
			// object's class name; it is not an SQLException, so it leaves the method unwrapped.
			if (!resultSet.next()) {
				throw new InstanceNotFoundException(periodicityId,
						PeriodicityTO.class.getName());
			}

			i = 1;
			// Columns are read in the order of the SELECT list, so any change to that list means
			// reordering these reads.
			Long ruleId = new Long(resultSet.getLong(i++));
			// The stored week-day text is parsed back into an int using the same language the
			// create methods write it in.
			int weekDay = DateUtils.weekDayToInt(resultSet.getString(i++), defaultLanguageDatabase);
			Calendar day = CalendarUtils.getTimestamp(i++, resultSet);
			java.sql.Time startTimeTime = resultSet.getTime(i++);
			com.cynoro.util.utils.Time startTime = null;
			// A NULL column leaves startTime null; otherwise the Calendar splits the value into
			// 24-hour fields, so 14:30:05 becomes Time(14, 30, 5).
			if (startTimeTime != null) {
				Calendar startTimeCalendar = CalendarUtils.getCalendar();
				startTimeCalendar.setTime(startTimeTime);
				startTime = new com.cynoro.util.utils.Time(startTimeCalendar.get(Calendar.HOUR_OF_DAY),
						startTimeCalendar.get(Calendar.MINUTE), startTimeCalendar.get(Calendar.SECOND));
			}
			java.sql.Time finishTimeTime = resultSet.getTime(i++);
			com.cynoro.util.utils.Time finishTime = null;
			if (finishTimeTime != null) {
				Calendar finishTimeCalendar = CalendarUtils.getCalendar();
				finishTimeCalendar.setTime(finishTimeTime);
				finishTime = new com.cynoro.util.utils.Time(finishTimeCalendar.get(Calendar.HOUR_OF_DAY),
							finishTimeCalendar.get(Calendar.MINUTE), finishTimeCalendar.get(Calendar.SECOND));
			}

			// periodicityId comes from the argument rather than from the row, since the WHERE
			// clause matched on it.
			return new PeriodicityTO(periodicityId, ruleId, weekDay, day, startTime, finishTime);

		} catch (SQLException e) {
			throw new InternalErrorException(e);
		} finally {
			// The result set is closed before the statement that produced it, whether the method
			// returns or throws.
			GeneralOperations.closeResultSet(resultSet);
			GeneralOperations.closeStatement(preparedStatement);
		}

	}

	/*
	 * (non-Javadoc)
	 * @see com.cynoro.tahiti.model.pricesrules.periodicity.dao.SQLPeriodicityDAO#findByRule(java.sql.Connection,
	 * java.lang.Long)
	 */
	@Override
	public Collection<PeriodicityTO> findByRule(Connection connection, Long ruleId) throws InternalErrorException {

		// Get the collection of items.
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		try {

			// Create "preparedStatement".
			String queryString = "SELECT periodicityId, weekDay, day, startTime, finishTime " +
					"FROM Periodicity " +
					"WHERE ruleId = ?";
			preparedStatement = connection.prepareStatement(queryString);

			int i = 1;
			preparedStatement.setLong(i++, ruleId);
			resultSet = preparedStatement.executeQuery();

			// Extract periodicities.
			Collection<PeriodicityTO> periodicityTOs = new ArrayList<PeriodicityTO>();
			// Each row becomes one transfer object; a rule with no periodicities yields an empty
			// list, not null.
			while (resultSet.next()) {

				i = 1;
				// Here index 1 is periodicityId, because ruleId is the filter and is not selected,
				// so every later column shifts by one compared with findById.
				Long periodicityId = new Long(resultSet.getLong(i++));
				int weekDay = DateUtils.weekDayToInt(resultSet.getString(i++), defaultLanguageDatabase);
				Calendar day = CalendarUtils.getTimestamp(i++, resultSet);
				java.sql.Time startTimeTime = resultSet.getTime(i++);
				com.cynoro.util.utils.Time startTime = null;
				if (startTimeTime != null) {
					Calendar startTimeCalendar = CalendarUtils.getCalendar();
					startTimeCalendar.setTime(startTimeTime);
					startTime = new com.cynoro.util.utils.Time(startTimeCalendar.get(Calendar.HOUR_OF_DAY),
							startTimeCalendar.get(Calendar.MINUTE), startTimeCalendar.get(Calendar.SECOND));
				}
				java.sql.Time finishTimeTime = resultSet.getTime(i++);
				com.cynoro.util.utils.Time finishTime = null;
				if (finishTimeTime != null) {
					Calendar finishTimeCalendar = CalendarUtils.getCalendar();
					finishTimeCalendar.setTime(finishTimeTime);
					finishTime = new com.cynoro.util.utils.Time(finishTimeCalendar.get(Calendar.HOUR_OF_DAY),
								finishTimeCalendar.get(Calendar.MINUTE), finishTimeCalendar.get(Calendar.SECOND));
				}

				// ruleId is taken from the argument, since every returned row matched it.
				periodicityTOs.add(new PeriodicityTO(periodicityId, ruleId, weekDay, day, startTime, finishTime));

			}

			return periodicityTOs;

		} catch (SQLException e) {
			throw new InternalErrorException(e);
		} finally {
			GeneralOperations.closeResultSet(resultSet);
			GeneralOperations.closeStatement(preparedStatement);
		}

	}

	/*
	 * (non-Javadoc)
	 * @see com.cynoro.tahiti.model.pricesrules.periodicity.dao.SQLPeriodicityDAO#remove(java.sql.Connection,
	 * java.lang.Long)
	 */
	@Override
	public void remove(Connection connection, Long periodicityId) throws InternalErrorException,
			InstanceNotFoundException {

		PreparedStatement preparedStatement = null;
		try {
			// Create "preparedStatement".
			String queryString = "DELETE FROM Periodicity WHERE periodicityId = ?";
			preparedStatement = connection.prepareStatement(queryString);
			int i = 1;
			preparedStatement.setLong(i++, periodicityId);

			// Execute query.
			int removedRows = preparedStatement.executeUpdate();
			// A count of zero means no row had this id; it becomes InstanceNotFoundException and
			// is thrown unwrapped, as in findById.
			if (removedRows == 0) {
				throw new InstanceNotFoundException(periodicityId, PeriodicityTO.class.getName());
			}
		} catch (SQLException e) {
			throw new InternalErrorException(e);
		} finally {
			GeneralOperations.closeStatement(preparedStatement);
		}

	}

	/*
	 * (non-Javadoc)
	 * @see com.cynoro.tahiti.model.pricesrules.periodicity.dao.SQLPeriodicityDAO#removeByRuleId(java.sql.Connection,
	 * java.lang.Long)
	 */
	@Override
	public void removeByRuleId(Connection connection, Long ruleId) throws InternalErrorException {

		PreparedStatement preparedStatement = null;
		try {

			// Create "preparedStatement".
			String queryString = "DELETE FROM Periodicity WHERE ruleId = ?";
			// Unlike remove, the affected-row count is not checked, so deleting for a rule with no
			// periodicities completes without error.
			preparedStatement = connection.prepareStatement(queryString);
			int i = 1;
			preparedStatement.setLong(i++, ruleId);
			
			// Execute query.
			preparedStatement.executeUpdate();

		} catch (SQLException e) {
			throw new InternalErrorException(e);
		} finally {
			GeneralOperations.closeStatement(preparedStatement);
		}

	}

}
