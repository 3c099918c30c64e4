/*
 * Implements the read, update and delete parts of SQLPropertyDAO with plain JDBC against the
 * Property table, leaving create to subclasses that differ in how the primary key is obtained.
 * Property values are kept in two columns: propertyValue holds a Java-serialized object and
 * propertyValueAsString a string. Each method prepares one statement on the caller's connection,
 * maps SQLException to InternalErrorException, and closes its statement and result set in finally;
 * the connection itself is not closed here.
 */
package com.cynoro.tahiti.properties.property.dao;

import com.cynoro.tahiti.properties.property.to.PropertyTO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.GeneralOperations;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Collection;

/**
 * Base class for Property DAOs.
 */
public abstract class AbstractSQLPropertyDAO implements SQLPropertyDAO {

	/**
	 * Constructor.
	 */
	protected AbstractSQLPropertyDAO() {
	}

	@Override
	public boolean exists(Connection connection, String propertyName) throws InternalErrorException {

		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;

		try {

			/* Create "queryString". */
			String queryString = "SELECT propertyName" + " FROM Property" + " WHERE propertyName = ? ";

			/* Create "preparedStatement". */
			preparedStatement = connection.prepareStatement(queryString);
			int i = 1;
			preparedStatement.setString(i++, propertyName);

			/* Execute "preparedStatement". */
			resultSet = preparedStatement.executeQuery();
			// True when at least one row has the name; the write actions can store several rows
			// under one name, and any one of them suffices.
			return resultSet.next();

		} catch (SQLException e) {

			/* Bind Exception into a generic InternalErrorException. */
			throw new InternalErrorException(e);

		} finally {

			/* Free JDBCResources. */
			GeneralOperations.closeResultSet(resultSet);
			// The result set is closed before the statement that owns it.
			GeneralOperations.closeStatement(preparedStatement);

		} // finally

	}

	@Override
	public Collection<PropertyTO> findByPropertyName(Connection connection, String propertyName)
			throws InternalErrorException, InstanceNotFoundException {

		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;

		try {

			/* Create "queryString". */
			String queryString = "SELECT propertyId, propertyValue, propertyValueAsString" + " FROM Property"
					+ " WHERE propertyName = ?";

			/* Create "preparedStatement". */
			preparedStatement = connection.prepareStatement(queryString);
			int i = 1;
			preparedStatement.setString(i++, propertyName);

			/* Execute "preparedStatement". */
			resultSet = preparedStatement.executeQuery();

			/* Get result. */
			Collection<PropertyTO> propertyTOs = new ArrayList<PropertyTO>();
			while (resultSet.next()) {
				i = 1;
				// Columns are read in SELECT order, so i must advance exactly once per column: 1
				// id, 2 serialized value, 3 string value.
				Long propertyId = new Long(resultSet.getLong(i++));
				InputStream is = resultSet.getBinaryStream(i++);
				Object propertyValue = null;
				// wasNull refers to the last column read, so it must follow getBinaryStream
				// directly; an SQL NULL leaves propertyValue null.
				if (!resultSet.wasNull()) {
					try {
						ObjectInputStream ois = new ObjectInputStream(is);
						propertyValue = ois.readObject();
					} catch (IOException ioe) {
						/* An unreadable value is left as null. */
					} catch (ClassNotFoundException cnfe) {
						/* An unreadable value is left as null. */
					}
				}
				String propertyValueAsString = resultSet.getString(i++);
				// The row's name is not selected; the argument is reused, since every returned row
				// matched it in the WHERE clause.
				propertyTOs.add(new PropertyTO(propertyId, propertyName, propertyValue, propertyValueAsString));
			}

			// No matching rows give an empty collection; InstanceNotFoundException is declared but
			// never thrown here.
			return (propertyTOs);

		} catch (SQLException e) {

			/* Bind Exception into a generic InternalErrorException. */
			throw new InternalErrorException(e);

		} finally {

			/* Free JDBCResources. */
			GeneralOperations.closeResultSet(resultSet);
			GeneralOperations.closeStatement(preparedStatement);

		} // finally

	}
	
	@Override
	public Collection<PropertyTO> findAll(Connection connection)
			throws InternalErrorException {

		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;

		try {

			/* Create "queryString". */
			String queryString = "SELECT propertyId, propertyName, propertyValue, propertyValueAsString" + " FROM Property";

			/* Create "preparedStatement". */
			preparedStatement = connection.prepareStatement(queryString);
			
			/* Execute "preparedStatement". */
			resultSet = preparedStatement.executeQuery();

			/* Get result. */
			Collection<PropertyTO> propertyTOs = new ArrayList<PropertyTO>();
			while (resultSet.next()) {
				// Same column walk as findByPropertyName with the name added at position 2: 1 id,
				// 2 name, 3 serialized value, 4 string value.
				int i = 1;
				Long propertyId = new Long(resultSet.getLong(i++));
				String propertyName = resultSet.getString(i++);
				InputStream is = resultSet.getBinaryStream(i++);
				Object propertyValue = null;
				if (!resultSet.wasNull()) {
					try {
						ObjectInputStream ois = new ObjectInputStream(is);
						propertyValue = ois.readObject();
					} catch (IOException ioe) {
						/* An unreadable value is left as null. */
					} catch (ClassNotFoundException cnfe) {
						/* An unreadable value is left as null. */
					}
				}
				String propertyValueAsString = resultSet.getString(i++);
				propertyTOs.add(new PropertyTO(propertyId, propertyName, propertyValue, propertyValueAsString));
			}

			return (propertyTOs);

		} catch (SQLException e) {

			/* Bind Exception into a generic InternalErrorException. */
			throw new InternalErrorException(e);

		} finally {

			/* Free JDBCResources. */
			GeneralOperations.closeResultSet(resultSet);
			GeneralOperations.closeStatement(preparedStatement);

		} // finally

	}
	

	@Override
	public void update(Connection connection, PropertyTO propertyTO) throws InstanceNotFoundException,
			InternalErrorException {

		PreparedStatement preparedStatement = null;

		try {

			/* Create "queryString". */
			String queryString = "UPDATE Property SET propertyName = ?, propertyValue = ? " + "WHERE propertyId = ?";

			/* Create "preparedStatement". */
			preparedStatement = connection.prepareStatement(queryString);
			int i = 1;
			preparedStatement.setString(i++, propertyTO.getPropertyName());
			try {
				if (propertyTO.getPropertyValue() != null) {
					ByteArrayOutputStream baos = new ByteArrayOutputStream();
					// The object must be Serializable; otherwise writeObject throws an IOException
					// subclass, which becomes an InternalErrorException below.
					ObjectOutputStream oos = new ObjectOutputStream(baos);
					oos.writeObject(propertyTO.getPropertyValue());
					oos.close();
					preparedStatement.setBytes(i++, baos.toByteArray());
				} else {
					// A null value clears the column, with VARBINARY telling the driver which NULL
					// type to bind.
					preparedStatement.setNull(i++, Types.VARBINARY);
				}
			} catch (IOException ioe) {
				/*
				 * Bind this exception into a generic 'InternalErrorException'.
				 */
				throw new InternalErrorException(ioe);
			}
			// propertyId must be non-null, since it is unboxed here.
			preparedStatement.setLong(i++, propertyTO.getPropertyId().longValue());

			/* Execute query. */
			int updatedRows = preparedStatement.executeUpdate();

			// Zero rows means no row has this id; more than one is turned into an SQLException and
			// so into an InternalErrorException, although the statement has already run on the
			// connection.
			if (updatedRows == 0) {
				throw new InstanceNotFoundException(propertyTO.getPropertyId(), PropertyTO.class.getName());
			} else {
				if (updatedRows > 1) {
					throw new SQLException("Duplicate row for propertyId = '" + propertyTO.getPropertyId()
							+ "' in table 'Property'");
				}
			}

		} catch (SQLException e) {

			/* Bind Exception into a generic InternalErrorException. */
			throw new InternalErrorException(e);

		} finally {

			/* Free JDBC resources. */
			GeneralOperations.closeStatement(preparedStatement);

		}

	}

	@Override
	public void removeByPropertyName(Connection connection, String propertyName) throws InstanceNotFoundException,
			InternalErrorException {

		PreparedStatement preparedStatement = null;

		try {

			/* Create "queryString". */
			String queryString = "DELETE FROM Property WHERE propertyName = ?";

			/* Create "preparedStatement". */
			preparedStatement = connection.prepareStatement(queryString);
			int i = 1;
			preparedStatement.setString(i++, propertyName);

			/* Execute query. */
			int removedRows = preparedStatement.executeUpdate();

			// Every row with the name is deleted in one statement, so removedRows is 3 for a name
			// stored three times. Zero rows is reported as InstanceNotFoundException, which the
			// write actions catch and ignore.
			if (removedRows == 0) {
				throw new InstanceNotFoundException(propertyName, PropertyTO.class.getName());
			}

		} catch (SQLException e) {

			/* Bind Exception into a generic InternalErrorException. */
			throw new InternalErrorException(e);

		} finally {

			/* Free JDBC resources. */
			GeneralOperations.closeStatement(preparedStatement);

		}

	}

}
