/*
 * Inserts a periodicity row whose key is drawn from an identifier generator before the insert,
 * instead of being produced by the database. The generated id is bound as the first column, and
 * the remaining fields are bound from the given transfer object. A new transfer object carrying
 * that id is returned, and the argument itself is left unchanged.
 */
package com.cynoro.tahiti.model.pricesrules.periodicity.dao;

import com.cynoro.tahiti.model.pricesrules.periodicity.to.PeriodicityTO;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.EntityIdentifierGenerator;
import com.cynoro.util.sql.EntityIdentifierGeneratorFactory;
import com.cynoro.util.sql.GeneralOperations;
import com.cynoro.util.utils.CalendarUtils;
import com.cynoro.util.utils.DateUtils;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

/**
 * The Class IGSQLPeriodicityDAO.
 */
public class IGSQLPeriodicityDAO extends AbstractSQLPeriodicityDAO {

	/**
	 * Instantiates a new igsql periodicity dao.
	 */
	public IGSQLPeriodicityDAO() {}

	/* (non-Javadoc)
	 * @see com.cynoro.tahiti.model.pricesrules.periodicity.dao.SQLPeriodicityDAO#create(java.sql.Connection, com.cynoro.tahiti.model.pricesrules.periodicity.to.PeriodicityTO)
	 */
	@Override
	public PeriodicityTO create(Connection connection, PeriodicityTO periodicityTO) throws InternalErrorException {
		
		PreparedStatement preparedStatement = null;
		try {
			
			// Create "preparedStatement".
        	EntityIdentifierGenerator entityIdentifierGenerator = EntityIdentifierGeneratorFactory.getGenerator();
			// The id is drawn on the same connection under the table name Periodicity before the
			// statement is prepared, because the INSERT lists periodicityId explicitly.
			Long periodicityId = entityIdentifierGenerator.nextIdentifier(connection, "Periodicity");

			String queryString = "INSERT INTO Periodicity " +
					"(periodicityId, ruleId, weekDay, day, startTime, finishTime) " +
					"VALUES (?, ?, ?, ?, ?, ?)";
            preparedStatement = connection.prepareStatement(queryString);

			int i = 1;
			preparedStatement.setLong(i++, periodicityId);
			preparedStatement.setLong(i++, periodicityTO.getRuleId());
			// The int week day is stored as text in defaultLanguageDatabase so that the inherited
			// finders can parse it back.
			preparedStatement.setString(i++, DateUtils.weekDayToString(periodicityTO.getWeekDay(), defaultLanguageDatabase));
			CalendarUtils.setTimestamp(preparedStatement, i++, periodicityTO.getDay());
			// A missing start or finish time is bound as SQL NULL, which the inherited finders
			// read back as null.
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
			// Any insert count other than exactly one is raised as an SQLException, so the caller
			// sees it as InternalErrorException.
			if (insertedRows == 0) {
				throw new SQLException("Can not add row to table 'Rule'");
			} else if (insertedRows > 1) {
				throw new SQLException("Duplicate row in table 'Rule'");
			}

			// Return periodicity.
            return new PeriodicityTO(periodicityId, periodicityTO.getRuleId(), periodicityTO.getWeekDay(),
					periodicityTO.getDay(), periodicityTO.getStartTime(), periodicityTO.getFinishTime());
			
		} catch (SQLException e) {  
            throw new InternalErrorException(e);
		} finally {
			GeneralOperations.closeStatement(preparedStatement);
		}
		
	}

}
