/*
 * Supplies the create step for DialingCode rows: it draws a new id from the entity identifier
 * generator for the DialingCode name, inserts id, code and country in one statement, and returns a
 * new DialingCodeTO carrying the generated id. Any id already set in the passed-in object is
 * ignored. All other operations come from the abstract base class.
 */
package com.cynoro.tahiti.model.info.dialingcode.dao;

import com.cynoro.tahiti.model.info.dialingcode.to.DialingCodeTO;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.EntityIdentifierGenerator;
import com.cynoro.util.sql.EntityIdentifierGeneratorFactory;
import com.cynoro.util.sql.GeneralOperations;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

/**
 * SQL implementation, for the Dialing Code DAO, that uses a identity generator for creating primary keys.
 *
 *
 */
public class IGSQLDialingCodeDAO extends AbstractSQLDialingCodeDAO {
	
	/* (non-Javadoc)
	 * @see com.cynoro.tahiti.model.info.dialingcode.dao.SQLDialingCodeDAO#create(java.sql.Connection, com.cynoro.tahiti.model.info.dialingcode.to.DialingCodeTO)
	 */
	@Override
        public DialingCodeTO create (Connection connection, DialingCodeTO dialingCodeTO) throws InternalErrorException
        {
                PreparedStatement preparedStatement = null;
                String queryString = null;

		try {
			// Generate identifier.
			EntityIdentifierGenerator entityIdentifierGenerator = EntityIdentifierGeneratorFactory.getGenerator();
			// The id is drawn on the same connection before the insert runs, so the generator's
			// work and the insert share that connection.
			Long id = entityIdentifierGenerator.nextIdentifier(connection, "DialingCode");

			// Create "preparedStatement".
			queryString = "INSERT INTO DialingCode("+
				" id, code, country)"+
				" VALUES (?, ?, ?)";
			preparedStatement = connection.prepareStatement(queryString);

			int i = 1;
			// Parameters are bound in the column order of the INSERT: the generated id, then code,
			// then country.
			preparedStatement.setLong(i++, id);
			preparedStatement.setString(i++, dialingCodeTO.getCode());
			preparedStatement.setString(i++, dialingCodeTO.getCountry());

			// Execute query.
			int insertedRows = preparedStatement.executeUpdate();
			// Any insert count other than one becomes an SQLException so the catch below turns it
			// into InternalErrorException; a single-row INSERT with VALUES normally reports one.
			if (insertedRows == 0) {
				throw new SQLException("Can not add row to table 'DialingCode'");
			} else if (insertedRows > 1) {
				throw new SQLException("Duplicate row in table 'DialingCode'");
			}

			// Return DialingCode.
			return new DialingCodeTO(id, dialingCodeTO.getCode(), dialingCodeTO.getCountry());
			
		} catch (SQLException e) {
			throw new InternalErrorException(e);
		} finally {
			// Only the statement is closed here; the connection stays open for the caller.
			GeneralOperations.closeStatement(preparedStatement);
		}
	}
}
