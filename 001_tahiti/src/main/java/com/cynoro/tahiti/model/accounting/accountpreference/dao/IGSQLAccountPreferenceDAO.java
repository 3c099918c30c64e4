/*
 * Adds row creation to the shared JDBC preference DAO. A duplicate (deviceId, accountId, key)
 * triple is rejected through the inherited exists check before anything is written. A new id is
 * then drawn from the entity identifier generator for the AccountPreference table. The row is
 * inserted, and a fresh transfer object carrying that id is returned.
 */
package com.cynoro.tahiti.model.accounting.accountpreference.dao;

import com.cynoro.tahiti.model.accounting.accountpreference.to.AccountPreferenceTO;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.EntityIdentifierGenerator;
import com.cynoro.util.sql.EntityIdentifierGeneratorFactory;
import com.cynoro.util.sql.GeneralOperations;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Types;

public class IGSQLAccountPreferenceDAO
		extends AbstractSQLAccountPreferenceDAO {
	
	/**
	 * Returns a new AccountPreferenceTO holding the generated id; the one passed in is not given
	 * the id.
	 */
	public AccountPreferenceTO create(Connection connection, 
			                          AccountPreferenceTO accountPreferenceTO)
			throws DuplicateInstanceException, InternalErrorException {

		PreparedStatement preparedStatement = null;

		// Running the check first means a duplicate neither consumes a generated id nor reaches
		// the INSERT; its error text names only deviceId and accountId, not the key.
		if (exists(connection, accountPreferenceTO.getDeviceId(), 
				   accountPreferenceTO.getAccountId(), accountPreferenceTO.getKey())) {
			throw new DuplicateInstanceException(
					accountPreferenceTO.getDeviceId() + "-" +
					accountPreferenceTO.getAccountId(), 
					AccountPreferenceTO.class.getName());
		}

		try {
			
        	EntityIdentifierGenerator entityIdentifierGenerator=
        		EntityIdentifierGeneratorFactory.getGenerator();
        	// Ids come from the generator per table name and are assigned before the insert, so
        	// this code sends the id column itself.
        	Long id=entityIdentifierGenerator.nextIdentifier(
        			connection, "AccountPreference");
			
			/* Create "preparedStatement". */
			String queryString = 
				"INSERT INTO AccountPreference " +
				"(id, deviceId, preferenceKey, preferenceValue, accountId)" +
				" VALUES (?, ?, ?, ?, ?)";
			preparedStatement = connection.prepareStatement(queryString);
			int i = 1;
        	preparedStatement.setLong(i++, id);
        	// Null deviceId and value are bound with explicit SQL types, BIGINT and VARCHAR,
        	// because setLong cannot take null; a null deviceId stores an account-wide row.
        	if (accountPreferenceTO.getDeviceId()!=null) {
                preparedStatement.setLong(i++, accountPreferenceTO.getDeviceId());
        	} else {
        		preparedStatement.setNull(i++, Types.BIGINT);
        	}
        	preparedStatement.setString(i++, accountPreferenceTO.getKey().name());
        	if (accountPreferenceTO.getValue()!=null) {
				preparedStatement.setString(i++, accountPreferenceTO.getValue());
			} else {
				preparedStatement.setNull(i++, Types.VARCHAR);
			}
        	preparedStatement.setLong(i++, accountPreferenceTO.getAccountId());

			/* Execute query. */
			int insertedRows = preparedStatement.executeUpdate();
			// A single INSERT of one VALUES tuple should report exactly one row; any other count
			// is turned into an InternalErrorException by the catch below.
			if (insertedRows == 0) {
            	throw new SQLException("Can not add row to table 'AccountPreference'");
            } else if (insertedRows>1) {
            	throw new SQLException("Duplicate row in table 'AccountPreference'");
            }
			
			return new AccountPreferenceTO(id, accountPreferenceTO.getDeviceId(), 
					accountPreferenceTO.getKey(), accountPreferenceTO.getValue(), 
					accountPreferenceTO.getAccountId());
		} catch (SQLException e) {
            throw new InternalErrorException(e);
		} finally {
			// Prevent resource leak.
			GeneralOperations.closeStatement(preparedStatement);
		}
		
	}
	
}
