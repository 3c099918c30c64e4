/*
 * Creates Photo rows by letting the database assign the id. The INSERT omits the id column and is
 * prepared with RETURN_GENERATED_KEYS. After exactly one inserted row is confirmed, the key is
 * read back from getGeneratedKeys. It returns a new PhotoTO carrying that id and the input's other
 * fields.
 */
package com.cynoro.tahiti.model.info.photo.dao;

import com.cynoro.tahiti.model.info.photo.to.PhotoTO;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.GeneralOperations;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class JDBC3CCSQLPhotoDAO extends AbstractSQLPhotoDAO {

	@Override
	public PhotoTO create(Connection connection, PhotoTO photoTO)
			throws InternalErrorException {

		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		try {
			String queryString = "INSERT INTO Photo (name, description, image, fileName) VALUES (?, ?, ?, ?)";
			preparedStatement = connection.prepareStatement(queryString,
					Statement.RETURN_GENERATED_KEYS);

			int i = 1;
			preparedStatement.setString(i++, photoTO.getName());
			preparedStatement.setString(i++, photoTO.getDescription());
			preparedStatement.setBytes(i++, photoTO.getImage());
			preparedStatement.setString(i++, photoTO.getFileName());
			int insertedRows = preparedStatement.executeUpdate();
			if (insertedRows == 0) {
				throw new SQLException("Can not add row to table 'Photo'");
			} else if (insertedRows > 1) {
				throw new SQLException("Duplicate row in table 'Photo'");
			}

			// The key is read as a long from the first column of the first key row. If the driver
			// returns no key rows, the method throws InternalErrorException instead of returning a
			// photo without an id.
			resultSet = preparedStatement.getGeneratedKeys();
			if (!resultSet.next())
				throw new InternalErrorException(new SQLException(
						"JDBC driver did not return generated key."));
			Long id = new Long(resultSet.getLong(1));
			return new PhotoTO(id, photoTO.getName(), photoTO.getDescription(),
					photoTO.getImage(), photoTO.getFileName());
		} catch (SQLException e) {
			throw new InternalErrorException(e);
		} finally {
			GeneralOperations.closeResultSet(resultSet);
			GeneralOperations.closeStatement(preparedStatement);
		}

	}

}
