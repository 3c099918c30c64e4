/*
 * Implements the read and delete parts of the welcome channel DAO with plain JDBC against the
 * WelcomeChannel table, leaving create to subclasses that differ in how they obtain the new row's
 * key. Each row maps a locale to a vodkatv channel id. The locale is stored as a LocaleMatcher
 * string, or as NULL for the default entry. Every method prepares its own statement on the
 * caller's connection and wraps SQLException in InternalErrorException. It closes its result set
 * and statement in a finally block and leaves the connection open.
 */
package com.cynoro.tahiti.model.configuration.welcomechannel.dao;

import com.cynoro.tahiti.model.configuration.welcomechannel.to.WelcomeChannelTO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.locale.LocaleMatcher;
import com.cynoro.util.sql.GeneralOperations;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Locale;

public abstract class AbstractSQLWelcomeChannelDAO implements SQLWelcomeChannelDAO {
	
	protected AbstractSQLWelcomeChannelDAO() {
	}
	
	/**
	 * @see com.cynoro.tahiti.model.configuration.welcomechannel.dao.SQLWelcomeChannelDAO#exists(java.sql.Connection,
	 *      java.util.Locale)
	 */
	public boolean exists(Connection connection, Locale locale) throws InternalErrorException {

		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;

		try {

			String queryString;

			// A null locale means the default entry, matched with IS NULL because an equality test
			// against a bound NULL never matches in SQL.
			if (locale != null) {
				queryString = "SELECT vodkatvChannelId, locale" + " FROM WelcomeChannel" + " WHERE locale = ?";

				preparedStatement = connection.prepareStatement(queryString);
				int i = 1;
				preparedStatement.setString(i++, LocaleMatcher.createLocaleString(locale));
			} else {
				queryString = "SELECT vodkatvChannelId, locale"
					+ " FROM WelcomeChannel"
					+ " WHERE locale IS NULL";

				preparedStatement = connection.prepareStatement(queryString);
			}
			resultSet = preparedStatement.executeQuery();
			// Returns true when at least one row matches; the selected columns are never read.
			return resultSet.next();

		} catch (SQLException e) {
			throw new InternalErrorException(e);
		} finally {
			GeneralOperations.closeResultSet(resultSet);
			GeneralOperations.closeStatement(preparedStatement);
		}
	}
	
	
	  /**
     * @see com.cynoro.tahiti.model.configuration.welcomechannel.dao.SQLWelcomeChannelDAO#findByLocale(java.sql.Connection, java.util.Locale)
     */
	public WelcomeChannelTO findByLocale(Connection connection, Locale locale)
			throws InstanceNotFoundException, InternalErrorException {

		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		
		try {
			
			String queryString = "SELECT welcomeChannelId, vodkatvChannelId" + " FROM WelcomeChannel"
				+ " WHERE locale = ?";

			preparedStatement = connection.prepareStatement(queryString);
			int i = 1;
			// This method has no null branch, unlike exists; the default entry is read through
			// findByDefaultLocale instead.
			preparedStatement.setString(i++, LocaleMatcher.createLocaleString(locale));
			resultSet = preparedStatement.executeQuery();
			
			// Only the first matching row is read. The locale column is not selected, so the
			// returned object carries the argument locale.
			if (!resultSet.next()) {
				throw new InstanceNotFoundException(locale,
						WelcomeChannelTO.class.getName());
			} else {
				i = 1;
				// Column indexes follow the SELECT order: 1 is welcomeChannelId and 2 is
				// vodkatvChannelId.
				Long welcomeChannelId = new Long(resultSet.getLong(i++));
				String vodkatvChannelId = resultSet.getString(i++);
				return new WelcomeChannelTO(welcomeChannelId, locale, vodkatvChannelId);
			}
			
		} catch (SQLException e) {
			throw new InternalErrorException(e);
		} finally {
			GeneralOperations.closeResultSet(resultSet);
			GeneralOperations.closeStatement(preparedStatement);
		}
	}


	public WelcomeChannelTO findByDefaultLocale(Connection connection)
			throws InstanceNotFoundException, InternalErrorException {

		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		
		try {
			
			String queryString = "SELECT welcomeChannelId, vodkatvChannelId" + " FROM WelcomeChannel"
				+ " WHERE locale IS NULL";

			preparedStatement = connection.prepareStatement(queryString);
			resultSet = preparedStatement.executeQuery();
			
			if (!resultSet.next()) {
				// There is no locale object to report, so the not-found exception names the entry
				// by the label default locale.
				throw new InstanceNotFoundException("default locale", WelcomeChannelTO.class.getName());
			} else {
				int i = 1;
				Long welcomeChannelId = new Long(resultSet.getLong(i++));
				String vodkatvChannelId = resultSet.getString(i++);
				// The locale is null in the returned object, matching the IS NULL row it came
				// from.
				return new WelcomeChannelTO(welcomeChannelId, null, vodkatvChannelId);
			}
			
		} catch (SQLException e) {
			throw new InternalErrorException(e);
		} finally {
			GeneralOperations.closeResultSet(resultSet);
			GeneralOperations.closeStatement(preparedStatement);
		}
	}

	
	/**
     * @see com.cynoro.tahiti.model.configuration.welcomechannel.dao.SQLWelcomeChannelDAO#findAll(java.sql.Connection)
     */
    public Collection<WelcomeChannelTO> findAll(Connection connection) throws InternalErrorException {
        
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;
        
        try {
            
            // ORDER BY sorts entries by locale string; where the NULL default row falls depends on
            // the database.
            String queryString = "SELECT welcomeChannelId, locale, vodkatvChannelId" + " FROM WelcomeChannel" + " ORDER BY locale";
            
            preparedStatement = connection.prepareStatement(queryString);
            resultSet = preparedStatement.executeQuery();
            
            Collection<WelcomeChannelTO> welcomeChannelTOs = new ArrayList<WelcomeChannelTO>();
            
            int i;
            String localeAsString;
            Locale locale;
            
            while (resultSet.next()) {
                i = 1;
                Long welcomeChannelId = new Long(resultSet.getLong(i++));
                localeAsString = resultSet.getString(i++);
                locale = null;
                
                // wasNull refers to the getString just before it, so it must be checked before the
                // next column is read. A NULL locale becomes null in the result rather than being
                // parsed.
                if (resultSet.wasNull())
                    locale = null;
                else
                    locale = LocaleMatcher.createLocaleFromId(localeAsString);
                
                String vodkatvChannelId = resultSet.getString(i++);
                
                welcomeChannelTOs.add(new WelcomeChannelTO(welcomeChannelId, locale, vodkatvChannelId));
            }
            
            return welcomeChannelTOs;
            
        } catch (SQLException e) {
            throw new InternalErrorException(e);
        } finally {
            GeneralOperations.closeResultSet(resultSet);
            GeneralOperations.closeStatement(preparedStatement);
        }
        
    }


	/**
	 * @see com.cynoro.tahiti.model.configuration.welcomechannel.dao.SQLWelcomeChannelDAO#remove(java.sql.Connection,
	 *      java.lang.Long)
	 */
    public void remove(Connection connection, Long welcomeChannelId)
			throws InstanceNotFoundException, InternalErrorException {

		PreparedStatement preparedStatement = null;

		try {
			String queryString = "DELETE FROM WelcomeChannel"
				+ " WHERE welcomeChannelId = ?";

			preparedStatement = connection.prepareStatement(queryString);
			int i = 1;
			// setLong unboxes the argument, so a null id throws NullPointerException before the
			// statement runs.
			preparedStatement.setLong(i++, welcomeChannelId);

			int removedRows = preparedStatement.executeUpdate();

			// Zero deleted rows means there is no such id, which is reported as
			// InstanceNotFoundException rather than silent success.
			if (removedRows == 0) {
				throw new InstanceNotFoundException(welcomeChannelId,
						WelcomeChannelTO.class.getName());
			}

		} catch (SQLException e) {
			throw new InternalErrorException(e);
		} finally {
			GeneralOperations.closeStatement(preparedStatement);
		}
	}

}
