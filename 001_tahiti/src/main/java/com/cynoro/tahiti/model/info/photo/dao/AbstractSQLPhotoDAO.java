/*
 * Implements the read, update and delete parts of the photo DAO over the Photo table using JDBC
 * prepared statements. Create is left to subclasses, which differ in how the id is obtained. Each
 * method works on a caller-owned connection, maps columns to PhotoTO by position, and closes its
 * statement and result set in finally. SQLException is wrapped as InternalErrorException, and a
 * missing row is reported as InstanceNotFoundException.
 */
package com.cynoro.tahiti.model.info.photo.dao;

import com.cynoro.tahiti.model.info.photo.to.PhotoTO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.GeneralOperations;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;

public abstract class AbstractSQLPhotoDAO implements SQLPhotoDAO {

	/**
	 * Subclasses decide how the new row's id is assigned and return a new PhotoTO carrying it.
	 */
	public abstract PhotoTO create(Connection connection, PhotoTO photoTO)
			throws InternalErrorException;

	@Override
	public PhotoTO findById(Connection connection, Long id)
			throws InstanceNotFoundException, InternalErrorException {

		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		try {
			String queryString = "SELECT name, description, image, fileName FROM Photo WHERE id = ?";
			preparedStatement = connection.prepareStatement(queryString);

			// The counter i walks placeholders and columns in the order they appear in the SQL, so
			// reordering a query means reordering the sets and reads too.
			int i = 1;
			preparedStatement.setLong(i++, id);
			resultSet = preparedStatement.executeQuery();
			// An empty result means no row has that id; otherwise only the first row is read.
			if (!resultSet.next()) {
				throw new InstanceNotFoundException(id, PhotoTO.class.getName());
			} else {
				i = 1;
				String name = resultSet.getString(i++);
				String description = resultSet.getString(i++);
				byte[] image = resultSet.getBytes(i++);
				String fileName = resultSet.getString(i++);
				return new PhotoTO(id, name, description, image, fileName);
			}
		} catch (SQLException e) {
			throw new InternalErrorException(e);
		} finally {
			GeneralOperations.closeResultSet(resultSet);
			GeneralOperations.closeStatement(preparedStatement);
		}

	}

	@Override
	public Collection<PhotoTO> findAll(Connection connection)
			throws InternalErrorException {
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		try {
			String queryString = "SELECT id, name, description, image, fileName FROM Photo";
			// Asks for a scroll-insensitive, read-only cursor; rows are then read forward once.
			preparedStatement = connection.prepareStatement(queryString,
					ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
			resultSet = preparedStatement.executeQuery();

			// An empty table yields an empty list rather than an exception.
			Collection<PhotoTO> photoTOs = new ArrayList<PhotoTO>();

			int i = 1;
			while (resultSet.next()) {
				i = 1;
				Long id = new Long(resultSet.getLong(i++));
				String name = resultSet.getString(i++);
				String description = resultSet.getString(i++);
				byte[] image = resultSet.getBytes(i++);
				String fileName = resultSet.getString(i++);
				photoTOs.add(new PhotoTO(id, name, description, image, fileName));
			}
			return photoTOs;

		} catch (SQLException e) {
			throw new InternalErrorException(e);
		} finally {
			GeneralOperations.closeResultSet(resultSet);
			GeneralOperations.closeStatement(preparedStatement);
		}

	}

	@Override
	public void update(Connection connection, PhotoTO photoTO)
			throws InstanceNotFoundException, InternalErrorException {

		PreparedStatement preparedStatement = null;
		try {
			// All four columns are overwritten from the object, matched by its id.
			String queryString = "UPDATE Photo SET name = ?, description = ?, image = ?, fileName = ? WHERE id = ?";
			preparedStatement = connection.prepareStatement(queryString);

			int i = 1;
			preparedStatement.setString(i++, photoTO.getName());
			preparedStatement.setString(i++, photoTO.getDescription());
			preparedStatement.setBytes(i++, photoTO.getImage());
			preparedStatement.setString(i++, photoTO.getFileName());
			preparedStatement.setLong(i++, photoTO.getId());
			int updatedRows = preparedStatement.executeUpdate();
			// Zero affected rows means no photo has that id. More than one is raised as an
			// SQLException, which the catch below wraps as InternalErrorException.
			if (updatedRows == 0) {
				throw new InstanceNotFoundException(photoTO.getId(),
						PhotoTO.class.getName());
			} else if (updatedRows > 1) {
				throw new SQLException("Duplicate row for identifier = '"
						+ photoTO.getId() + "' in table 'Photo'");
			}
		} catch (SQLException e) {
			throw new InternalErrorException(e);
		} finally {
			GeneralOperations.closeStatement(preparedStatement);
		}

	}

	@Override
	public void remove(Connection connection, Long id)
			throws InstanceNotFoundException, InternalErrorException {
		PreparedStatement preparedStatement = null;
		try {
			String queryString = "DELETE FROM Photo WHERE id = ?";
			preparedStatement = connection.prepareStatement(queryString);
			int i = 1;
			// The id is unboxed here, so a null id fails before any SQL runs.
			preparedStatement.setLong(i++, id.longValue());
			int removedRows = preparedStatement.executeUpdate();
			// Zero removed rows means the id did not exist.
			if (removedRows == 0) {
				throw new InstanceNotFoundException(id, PhotoTO.class.getName());
			}
		} catch (SQLException e) {
			throw new InternalErrorException(e);
		} finally {
			GeneralOperations.closeStatement(preparedStatement);
		}

	}

}
