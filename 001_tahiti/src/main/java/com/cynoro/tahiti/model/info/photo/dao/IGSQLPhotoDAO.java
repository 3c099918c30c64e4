/*
 * Creates Photo rows by taking the id from the shared entity identifier generator before
 * inserting, rather than letting the database assign it. The insert writes that id along with
 * name, description, image and file name. It then checks that exactly one row was added. It
 * returns a fresh PhotoTO with the id and does not call any setter on the input object.
 */
package com.cynoro.tahiti.model.info.photo.dao;

import com.cynoro.tahiti.model.info.photo.to.PhotoTO;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.EntityIdentifierGenerator;
import com.cynoro.util.sql.EntityIdentifierGeneratorFactory;
import com.cynoro.util.sql.GeneralOperations;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

public class IGSQLPhotoDAO extends AbstractSQLPhotoDAO {

	@Override
	public PhotoTO create(Connection connection, PhotoTO photoTO)
			throws InternalErrorException {

		PreparedStatement preparedStatement = null;

		try {
			EntityIdentifierGenerator entityIdentifierGenerator = EntityIdentifierGeneratorFactory
					.getGenerator();
			// The id is fetched on the same connection under the key Photo before the INSERT,
			// because the statement needs it as its first value.
			Long id = entityIdentifierGenerator.nextIdentifier(connection,
					"Photo");

			String queryString = "INSERT INTO Photo (id, name, description, image, fileName) VALUES (?, ?, ?, ?, ?)";
			preparedStatement = connection.prepareStatement(queryString);

			int i = 1;
			preparedStatement.setLong(i++, id);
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
			return new PhotoTO(id, photoTO.getName(), photoTO.getDescription(),
					photoTO.getImage(), photoTO.getFileName());
		} catch (SQLException e) {
			throw new InternalErrorException(e);
		} finally {
			GeneralOperations.closeStatement(preparedStatement);
		}

	}

}
