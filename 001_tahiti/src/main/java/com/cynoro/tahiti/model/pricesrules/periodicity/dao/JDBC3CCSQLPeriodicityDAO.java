/*
 * Inserts a periodicity row, lets the database assign its key, and reads that key back through
 * JDBC generated keys. The INSERT omits periodicityId and binds the other five columns from the
 * given transfer object. After checking that exactly one row was added, it returns a new transfer
 * object holding the generated id together with the input's values.
 */
package com.cynoro.tahiti.model.pricesrules.periodicity.dao;

import com.cynoro.tahiti.model.pricesrules.periodicity.to.PeriodicityTO;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.GeneralOperations;
import com.cynoro.util.utils.CalendarUtils;
import com.cynoro.util.utils.DateUtils;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * The Class JDBC3CCSQLPeriodicityDAO.
 */
public class JDBC3CCSQLPeriodicityDAO extends AbstractSQLPeriodicityDAO {

	/**
	 * Instantiates a new JDBC3CCSQL periodicity dao.
	 */
	public JDBC3CCSQLPeriodicityDAO() {}

	/* (non-Javadoc)
	 * @see com.cynoro.tahiti.model.pricesrules.periodicity.dao.SQLPeriodicityDAO#create(java.sql.Connection, com.cynoro.tahiti.model.pricesrules.periodicity.to.PeriodicityTO)
	 */
	@Override
	public PeriodicityTO create(Connection connection, PeriodicityTO periodicityTO) throws InternalErrorException {
		
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		try {
			
			// Create "preparedStatement".
			String queryString = "INSERT INTO Periodicity " +
					"(ruleId, weekDay, day, startTime, finishTime) " +
					"VALUES (?, ?, ?, ?, ?)";
            // RETURN_GENERATED_KEYS must be requested here, or getGeneratedKeys below would have
            // no key to return.
            preparedStatement = connection.prepareStatement(queryString,
            			Statement.RETURN_GENERATED_KEYS);

			int i = 1;
			preparedStatement.setLong(i++, periodicityTO.getRuleId());
			// Week days are written as text in defaultLanguageDatabase to match what the inherited
			// finders parse.
			preparedStatement.setString(i++, DateUtils.weekDayToString(periodicityTO.getWeekDay(), defaultLanguageDatabase));
			CalendarUtils.setTimestamp(preparedStatement, i++, periodicityTO.getDay());
			// A missing start or finish time is bound as SQL NULL, which the finders map back to
			// null.
			if (periodicityTO.getStartTime() != null) {
				preparedStatement.setTime(i++, new java.sql.Time(periodicityTO.getStartTime().getTime()));
			} else {
				preparedStatement.setTime(i++, null);
			}
			if (periodicityTO.getFinishTime() != null) {
				preparedStatement.setTime(i++, new java.sql.Time(periodicityTO.getFinishTime().getTime()));
			} else {
				preparedStatement.setTime(i++, null);
			}

			// Execute query.
			int insertedRows = preparedStatement.executeUpdate();
			// Any insert count other than exactly one is raised as an SQLException and reaches the
			// caller as InternalErrorException.
			if (insertedRows == 0) {
				throw new SQLException("Can not add row to table 'Rule'");
			} else if (insertedRows > 1) {
				throw new SQLException("Duplicate row in table 'Rule'");
			}
			// The key is read only after the update count has passed; the first column of the
			// first key row is taken as the new id.
			resultSet = preparedStatement.getGeneratedKeys();
			if (!resultSet.next()) {
				// If the driver returns no key row, the method fails with InternalErrorException
				// even though the row has already been written on this connection.
				throw new InternalErrorException(new SQLException(
						"JDBC driver did not return generated key."));
			}
			Long periodicityId = new Long(resultSet.getLong(1));

			// Return periodicity.
            return new PeriodicityTO(periodicityId, periodicityTO.getRuleId(), periodicityTO.getWeekDay(),
					periodicityTO.getDay(), periodicityTO.getStartTime(), periodicityTO.getFinishTime());
			
		} catch (SQLException e) {  
            throw new InternalErrorException(e);
		} finally {
			// The generated-key result set is closed before the statement it came from.
			GeneralOperations.closeResultSet(resultSet);
			GeneralOperations.closeStatement(preparedStatement);
		}
		
	}

}
