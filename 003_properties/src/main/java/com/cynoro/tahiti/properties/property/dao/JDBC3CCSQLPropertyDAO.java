/*
 * Adds the insert step for AbstractSQLPropertyDAO, letting the database assign the primary key:
 * the INSERT omits propertyId and the statement is prepared with RETURN_GENERATED_KEYS. After
 * checking that exactly one row was inserted, the key is read from getGeneratedKeys and returned
 * in a new PropertyTO alongside the input's name and values.
 */
package com.cynoro.tahiti.properties.property.dao;

import com.cynoro.tahiti.properties.property.to.PropertyTO;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.GeneralOperations;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;

public class JDBC3CCSQLPropertyDAO extends AbstractSQLPropertyDAO {

	@Override
	public PropertyTO create(Connection connection, PropertyTO propertyTO) throws InternalErrorException {

		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;

		try {

			/* Create "queryString". */
			String queryString = "INSERT INTO Property (propertyName, propertyValue, propertyValueAsString) VALUES (?, ?, ?)";

			/* Create "preparedStatement". */
			preparedStatement = connection.prepareStatement(queryString, Statement.RETURN_GENERATED_KEYS);
			int i = 1;
			// Parameters start at the name, since propertyId is not in the column list: 1 name, 2
			// serialized value, 3 string value.
			preparedStatement.setString(i++, propertyTO.getPropertyName());
			try {
				if (propertyTO.getPropertyValue() != null) {
					ByteArrayOutputStream baos = new ByteArrayOutputStream();
					ObjectOutputStream oos = new ObjectOutputStream(baos);
					oos.writeObject(propertyTO.getPropertyValue());
					oos.close();
					preparedStatement.setBytes(i++, baos.toByteArray());
				} else {
					preparedStatement.setNull(i++, Types.VARBINARY);
				}
			} catch (IOException ioe) {
				/*
				 * Bind this exception into a generic 'InternalErrorException'.
				 */
				throw new InternalErrorException(ioe);
			}
			preparedStatement.setString(i++, propertyTO.getPropertyValueAsString());

			/*
			 * Execute "preparedStatement".
			 */
			int insertedRows = preparedStatement.executeUpdate();

			/* Check the number of inserted rows. */
			if (insertedRows == 0) {
				throw new SQLException("Can not add row to table 'Property'");
			} else {
				if (insertedRows > 1) {
					throw new SQLException("Duplicate row in table 'Property'");
				}
			}

			resultSet = preparedStatement.getGeneratedKeys();

			/* Get the generated primary key and check it. */
			if (!(resultSet.next())) {
				// This InternalErrorException is not an SQLException, so it passes the catch below
				// unchanged, while the finally block still closes both resources.
				throw new InternalErrorException(new SQLException("JDBC driver did not return generated key."));
			}
			// Only the first generated column is read, as a long.
			Long propertyId = new Long(resultSet.getLong(1));
			return (new PropertyTO(propertyId, propertyTO.getPropertyName(), propertyTO.getPropertyValue(),
			 propertyTO.getPropertyValueAsString()));

		} catch (SQLException e) {

			/* Bind Exception into a generic InternalErrorException. */
			throw new InternalErrorException(e);

		} finally {

			/* Free JDBC resources. */
			GeneralOperations.closeResultSet(resultSet);
			GeneralOperations.closeStatement(preparedStatement);

		}

	}

}
