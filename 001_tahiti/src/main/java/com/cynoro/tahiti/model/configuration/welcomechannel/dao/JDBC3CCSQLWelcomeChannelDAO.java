/*
 * Completes the welcome channel DAO for drivers that support JDBC 3 generated keys. After the same
 * duplicate-locale check, it inserts only the locale and channel id and lets the database assign
 * welcomeChannelId. It then reads that key back from the statement.
 */
package com.cynoro.tahiti.model.configuration.welcomechannel.dao;

import com.cynoro.tahiti.model.configuration.welcomechannel.to.WelcomeChannelTO;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.locale.LocaleMatcher;
import com.cynoro.util.sql.GeneralOperations;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;

public class JDBC3CCSQLWelcomeChannelDAO extends
		AbstractSQLWelcomeChannelDAO {

	/**
	 * @see com.cynoro.tahiti.model.configuration.welcomechannel.dao.SQLWelcomeChannelDAO#create(java.sql.Connection,
	 *      com.cynoro.tahiti.model.configuration.welcomechannel.to.WelcomeChannelTO)
	 */ 
	public WelcomeChannelTO create(Connection connection, WelcomeChannelTO welcomeChannelTO)
			throws DuplicateInstanceException, InternalErrorException {

		if (exists(connection, welcomeChannelTO.getLocale())) {
			throw new DuplicateInstanceException(welcomeChannelTO.getLocale(),
					WelcomeChannelTO.class.getName());
		}

		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		
		try {
			String queryString = "INSERT INTO WelcomeChannel ("
					+ " locale, vodkatvChannelId)"
					+ " VALUES (?, ?)";
	
			// RETURN_GENERATED_KEYS must be requested at prepare time, or getGeneratedKeys would
			// have no key to return.
			preparedStatement = connection.prepareStatement(queryString,
					Statement.RETURN_GENERATED_KEYS);
			
			int i = 1;

			if (welcomeChannelTO.getLocale() != null) {
			    preparedStatement.setString(i++, LocaleMatcher.createLocaleString(welcomeChannelTO.getLocale()));
            } else {
                // A null locale is stored as SQL NULL so that exists and findByDefaultLocale can
                // match it with IS NULL.
                preparedStatement.setNull(i++, Types.VARCHAR);
            }
			
			preparedStatement.setString(i++, welcomeChannelTO.getVodkatvChannelId());
	
			int insertedRows = preparedStatement.executeUpdate();
	
			if (insertedRows == 0) {
				throw new SQLException(
						"Can not add row to table 'WelcomeChannel'");
			} else if (insertedRows > 1) {
				throw new SQLException(
						"Duplicate row in table 'WelcomeChannel'");
			} else {

				// The generated keys are read only after a single-row insert; the key is the first
				// column of the first generated-keys row.
				resultSet = preparedStatement.getGeneratedKeys();
				if (!resultSet.next()) {
					// This InternalErrorException is thrown directly rather than through the
					// SQLException catch, but the finally block still closes both resources.
					throw new InternalErrorException(new SQLException(
							"JDBC driver did not return generated key."));
				}
				Long welcomeChannelId = new Long(resultSet.getLong(1));

				// The result holds the database-assigned id; the argument object is left
				// unchanged.
				return new WelcomeChannelTO(welcomeChannelId, welcomeChannelTO.getLocale(),
						welcomeChannelTO.getVodkatvChannelId());
			}

		} catch (SQLException e) {
			throw new InternalErrorException(e);
		} finally {
			GeneralOperations.closeResultSet(resultSet);
			GeneralOperations.closeStatement(preparedStatement);
		}
	}

}
