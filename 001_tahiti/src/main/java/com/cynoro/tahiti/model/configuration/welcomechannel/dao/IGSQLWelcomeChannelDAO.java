/*
 * Completes the welcome channel DAO for a database without generated keys. It checks that the
 * locale is free, draws the next WelcomeChannel id from the configured identifier generator, and
 * inserts the row with that explicit id. The factory in this package returns this variant.
 */
package com.cynoro.tahiti.model.configuration.welcomechannel.dao;

import com.cynoro.tahiti.model.configuration.welcomechannel.to.WelcomeChannelTO;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.locale.LocaleMatcher;
import com.cynoro.util.sql.EntityIdentifierGenerator;
import com.cynoro.util.sql.EntityIdentifierGeneratorFactory;
import com.cynoro.util.sql.GeneralOperations;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Types;

public class IGSQLWelcomeChannelDAO extends AbstractSQLWelcomeChannelDAO {

	/**
	 * @see com.cynoro.tahiti.model.configuration.welcomechannel.dao.SQLWelcomeChannelDAO#create(java.sql.Connection,
	 *      com.cynoro.tahiti.model.configuration.welcomechannel.to.WelcomeChannelTO)
	 */
	public WelcomeChannelTO create(Connection connection, WelcomeChannelTO welcomeChannelTO)
			throws DuplicateInstanceException, InternalErrorException {

		// The duplicate check is a separate query run before the insert, keeping one entry per
		// locale; a null locale stands for the single default entry.
		if (exists(connection, welcomeChannelTO.getLocale())) {
			throw new DuplicateInstanceException(welcomeChannelTO.getLocale(),
					WelcomeChannelTO.class.getName());
		}

		PreparedStatement preparedStatement = null;
		
		try {
		    
		    EntityIdentifierGenerator entityIdentifierGenerator = EntityIdentifierGeneratorFactory.getGenerator();
            // The id comes from the generator, keyed by table name, before the INSERT runs, so it
            // is known without reading it back afterwards.
            Long welcomeChannelId = entityIdentifierGenerator.nextIdentifier(connection, "WelcomeChannel");
            
			String queryString = "INSERT INTO WelcomeChannel ("
					+ " welcomeChannelId, locale, vodkatvChannelId)"
					+ " VALUES (?, ?, ?)";

			preparedStatement = connection.prepareStatement(queryString);
			int i = 1;
			preparedStatement.setLong(i++, welcomeChannelId);

			if (welcomeChannelTO.getLocale() != null) {
			    preparedStatement.setString(i++, LocaleMatcher.createLocaleString(welcomeChannelTO.getLocale()));
            } else {
                // A null locale is written as SQL NULL typed VARCHAR, the form that exists and
                // findByDefaultLocale look for.
                preparedStatement.setNull(i++, Types.VARCHAR);
            }
			
			preparedStatement.setString(i++, welcomeChannelTO.getVodkatvChannelId());

			int insertedRows = preparedStatement.executeUpdate();

			// Exactly one inserted row is expected. Any other count becomes an SQLException, which
			// the catch below wraps as InternalErrorException.
			if (insertedRows == 0) {
				throw new SQLException(
						"Can not add row to table 'WelcomeChannel'");
			} else if (insertedRows > 1) {
				throw new SQLException(
						"Duplicate row in table 'WelcomeChannel'");
			} else {
				// Returns a new object carrying the generated id; the argument object is not
				// modified.
				return new WelcomeChannelTO(welcomeChannelId, welcomeChannelTO.getLocale(),
						welcomeChannelTO.getVodkatvChannelId());
			}

		} catch (SQLException e) {
			throw new InternalErrorException(e);
		} finally {
			GeneralOperations.closeStatement(preparedStatement);
		}
	}
	
}
