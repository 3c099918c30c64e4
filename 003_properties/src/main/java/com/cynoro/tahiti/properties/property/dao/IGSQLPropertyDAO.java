/*
 * Adds the insert step for AbstractSQLPropertyDAO, taking the new row's primary key from the
 * EntityIdentifierGenerator supplied by EntityIdentifierGeneratorFactory before inserting. All
 * four columns are written explicitly, and the returned PropertyTO copies the input's name and
 * values together with that key; the input object is not modified.
 */
package com.cynoro.tahiti.properties.property.dao;

import com.cynoro.tahiti.properties.property.to.PropertyTO;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.EntityIdentifierGenerator;
import com.cynoro.util.sql.EntityIdentifierGeneratorFactory;
import com.cynoro.util.sql.GeneralOperations;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Types;

/**
 * Implementation of {@link AbstractSQLPropertyDAO} that obtains identifiers
 * from an {@link EntityIdentifierGenerator}.
 */
public class IGSQLPropertyDAO extends AbstractSQLPropertyDAO {

	@Override
	public PropertyTO create(Connection connection, PropertyTO propertyTO) throws InternalErrorException {

		PreparedStatement preparedStatement = null;

		try {

			/* Generate PK. */
			EntityIdentifierGenerator entityIdentifierGenerator = EntityIdentifierGeneratorFactory.getGenerator();
			// The key is fetched on the same connection before the statement is prepared, so it is
			// ready to bind as parameter 1 and to return.
			Long propertyId = entityIdentifierGenerator.nextIdentifier(connection, "Property");

			/* Create "queryString". */
			String queryString = "INSERT INTO Property"
					+ " (propertyId, propertyName, propertyValue, propertyValueAsString)"
					+ " VALUES (?, ?, ?, ?)";

			/* Create "preparedStatement". */
			preparedStatement = connection.prepareStatement(queryString);
			int i = 1;
			preparedStatement.setLong(i++, propertyId.longValue());
			preparedStatement.setString(i++, propertyTO.getPropertyName());
			try {
				// Serialization mirrors update in the base class, and the finders read it back
				// with ObjectInputStream; both value columns are set when a caller fills both
				// fields.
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

			/* Get result. */
			if (insertedRows == 0) {
				// Any row count other than 1 becomes an SQLException, rethrown below wrapped in
				// InternalErrorException.
				throw new SQLException("Can not add row to table 'Property'");
			} else {
				if (insertedRows > 1) {
					throw new SQLException("Duplicate row in table 'Property'");
				}
			}
			// Builds a new object rather than setting the id on the argument, so callers must use
			// the returned object to get the key.
			return (new PropertyTO(propertyId, propertyTO.getPropertyName(), propertyTO.getPropertyValue(),
			 propertyTO.getPropertyValueAsString()));

		} catch (SQLException e) {

			/* Bind Exception into a generic InternalErrorException. */
			throw new InternalErrorException(e);

		} finally {

			GeneralOperations.closeStatement(preparedStatement);

		} // finally

	}

}
