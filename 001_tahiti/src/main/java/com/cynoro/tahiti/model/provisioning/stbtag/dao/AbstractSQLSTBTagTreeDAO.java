/*
 * Implements the STBTagTree lookups and deletes over a Connection supplied by each call, with one
 * prepared statement per call. create stays abstract for subclasses. Every method closes its own
 * result set and statement in finally and wraps any SQLException in InternalErrorException. A
 * missing row on find, findByName, remove or removeByName gives InstanceNotFoundException naming
 * the id or the name and STBTagTreeTO.
 */
package com.cynoro.tahiti.model.provisioning.stbtag.dao;

import com.cynoro.tahiti.model.provisioning.stbtag.to.STBTagTreeTO;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.GeneralOperations;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Shared JDBC code for the STBTagTree table: existence, find by id or name and removal by id or
 * name. Subclasses supply create. Nothing here commits or closes the caller's connection.
 */
public abstract class AbstractSQLSTBTagTreeDAO implements SQLSTBTagTreeDAO {

	@Override
	public abstract STBTagTreeTO create(final Connection connection, final STBTagTreeTO treeTO)
			throws DuplicateInstanceException, InternalErrorException;

	@Override
	public boolean exists(final Connection connection, final String name) throws InternalErrorException {
		// Both start as null so that the finally block can pass them to the close helpers even
		// when prepareStatement or executeQuery throws first.
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		try {
			final String queryString = "SELECT id FROM STBTagTree WHERE name = ?";
			preparedStatement = connection.prepareStatement(queryString);
			int i = 1;
			preparedStatement.setString(i++, name);

			resultSet = preparedStatement.executeQuery();
			// Only the first next() is checked, so no matching row gives false rather than an
			// exception, and several matches still give true.
			return resultSet.next();
		} catch (final SQLException e) {
			throw new InternalErrorException(e);
		} finally {
			// The result set is closed before the statement that produced it.
			GeneralOperations.closeResultSet(resultSet);
			GeneralOperations.closeStatement(preparedStatement);
		}
	}

	@Override
	public STBTagTreeTO find(final Connection connection, final Long id)
			throws InstanceNotFoundException, InternalErrorException {
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		try {
			final String queryString = "SELECT name FROM STBTagTree WHERE id = ?";
			preparedStatement = connection.prepareStatement(queryString);
			int i = 1;
			// setLong takes a primitive, so a null id fails on unboxing with NullPointerException,
			// which is not an SQLException and so is not wrapped.
			preparedStatement.setLong(i++, id);

			resultSet = preparedStatement.executeQuery();
			if (!resultSet.next())
				throw new InstanceNotFoundException(id, STBTagTreeTO.class.getName());

			// The returned TO reuses the id the caller passed; only the name is read from the row.
			return new STBTagTreeTO(id, resultSet.getString(1));
		} catch (final SQLException e) {
			throw new InternalErrorException(e);
		} finally {
			GeneralOperations.closeResultSet(resultSet);
			GeneralOperations.closeStatement(preparedStatement);
		}
	}

	@Override
	public STBTagTreeTO findByName(final Connection connection, final String name)
			throws InstanceNotFoundException, InternalErrorException {
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		try {
			final String queryString = "SELECT id FROM STBTagTree WHERE name = ?";
			preparedStatement = connection.prepareStatement(queryString);
			int i = 1;
			preparedStatement.setString(i++, name);

			resultSet = preparedStatement.executeQuery();
			if (!resultSet.next())
				throw new InstanceNotFoundException(name, STBTagTreeTO.class.getName());

			// Only the first row is used; tree names are unique, so at most one row can match. The
			// name in the TO is the argument, not a column.
			return new STBTagTreeTO(new Long(resultSet.getLong(1)), name);
		} catch (final SQLException e) {
			throw new InternalErrorException(e);
		} finally {
			GeneralOperations.closeResultSet(resultSet);
			GeneralOperations.closeStatement(preparedStatement);
		}
	}

	@Override
	public void remove(final Connection connection, final Long id)
			throws InstanceNotFoundException, InternalErrorException {
		PreparedStatement preparedStatement = null;
		try {
			final String queryString = "DELETE FROM STBTagTree WHERE id = ?";
			preparedStatement = connection.prepareStatement(queryString);
			int i = 1;
			preparedStatement.setLong(i++, id);

			// executeUpdate returns the number of deleted rows, so 0 means the id had no row and
			// nothing was changed.
			final int removedRows = preparedStatement.executeUpdate();
			if (removedRows == 0)
				throw new InstanceNotFoundException(id, STBTagTreeTO.class.getName());
		} catch (final SQLException e) {
			throw new InternalErrorException(e);
		} finally {
			GeneralOperations.closeStatement(preparedStatement);
		}
	}

	@Override
	public void removeByName(final Connection connection, final String name)
			throws InstanceNotFoundException, InternalErrorException {
		PreparedStatement preparedStatement = null;
		try {
			final String queryString = "DELETE FROM STBTagTree WHERE name = ?";
			preparedStatement = connection.prepareStatement(queryString);
			int i = 1;
			preparedStatement.setString(i++, name);

			final int removedRows = preparedStatement.executeUpdate();
			// As in remove, a count of 0 means no tree had this name; there is no separate
			// existence query before the delete.
			if (removedRows == 0)
				throw new InstanceNotFoundException(name, STBTagTreeTO.class.getName());
		} catch (final SQLException e) {
			throw new InternalErrorException(e);
		} finally {
			GeneralOperations.closeStatement(preparedStatement);
		}
	}

}
