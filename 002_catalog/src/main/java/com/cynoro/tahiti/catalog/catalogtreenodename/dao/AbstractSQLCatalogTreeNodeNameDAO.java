/*
 * Reads, checks, deletes and updates rows of the CatalogTreeNodeName table through plain JDBC, and
 * leaves creating a row to subclasses. Each method prepares its own statement on the caller's
 * connection and binds parameters with a running index that must follow the order of the
 * placeholders. Each method turns SQLException into InternalErrorException and closes its result
 * set and statement in finally. The connection is never closed, committed or rolled back here.
 * Locales are written as strings by LocaleMatcher.createLocaleString and parsed back by
 * createLocaleFromId. Update calls findById and exists before it writes, so one name per node and
 * locale is enforced in code.
 */
package com.cynoro.tahiti.catalog.catalogtreenodename.dao;

import com.cynoro.tahiti.catalog.catalogtreenodename.to.CatalogTreeNodeNameTO;
import com.cynoro.util.exceptions.DuplicateInstanceException;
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

/**
 * Abstract because create is not implemented here: each subclass decides how the new row's id is
 * obtained.
 */
public abstract class AbstractSQLCatalogTreeNodeNameDAO implements
		SQLCatalogTreeNodeNameDAO {
	@Override
	public Collection<CatalogTreeNodeNameTO> findByCatalogTreeNodeId(
			Connection connection, Long catalogTreeNodeId)
			throws InternalErrorException {
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;

		try {
			String queryString = "SELECT catalogTreeNodeNameId, shortName, "
					+ "        name, locale "
					+ "FROM CatalogTreeNodeName WHERE " + "catalogTreeNodeId = ?";
			preparedStatement = connection.prepareStatement(queryString);

			int i = 1;
			// A null id throws NullPointerException here, and it is not wrapped, since only
			// SQLException is caught.
			preparedStatement.setLong(i++, catalogTreeNodeId.longValue());

			resultSet = preparedStatement.executeQuery();

			Collection<CatalogTreeNodeNameTO> catalogTreeNodeNameTOs = new ArrayList<>();

			while (resultSet.next()) {
				// The index is reset for each row because the columns are read in the order of the
				// SELECT list.
				i = 1;

				Long catalogTreeNodeNameId = new Long(resultSet.getLong(i++));
				String shortName = resultSet.getString(i++);
				String name = resultSet.getString(i++);
				String locale = resultSet.getString(i++);
				Locale theLocale = null;

				// A NULL locale column yields a name whose Locale is null rather than an
				// exception.
				if (locale != null) {
					theLocale = LocaleMatcher.createLocaleFromId(locale);
				}

				// The node id comes from the argument, not from a column, since every matching row
				// has that value.
				catalogTreeNodeNameTOs.add(new CatalogTreeNodeNameTO(
						catalogTreeNodeNameId, catalogTreeNodeId,
						shortName, name, theLocale));
			}

			// With no matching rows the result is an empty list, never null.
			return catalogTreeNodeNameTOs;		} catch (SQLException e) {
			throw new InternalErrorException(e);
		} finally {
			GeneralOperations.closeResultSet(resultSet);
			GeneralOperations.closeStatement(preparedStatement);
		}
	}

	@Override
	public boolean exists(Connection connection, Long catalogTreeNodeId,
			Locale locale) throws InternalErrorException {
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;

		try {
			String queryString = "SELECT "
					+ "catalogTreeNodeId, locale FROM CatalogTreeNodeName "
					+ "WHERE catalogTreeNodeId = ? AND locale = ?";
			preparedStatement = connection.prepareStatement(queryString);

			int i = 1;
			preparedStatement.setLong(i++, catalogTreeNodeId.longValue());
			// The match is exact string equality, so the locale must be encoded the same way
			// create and update stored it.
			preparedStatement.setString(i++, LocaleMatcher
					.createLocaleString(locale));

			resultSet = preparedStatement.executeQuery();

			// True when at least one row matches; no column is read.
			return resultSet.next();
		} catch (SQLException e) {
			throw new InternalErrorException(e);
		} finally {
			GeneralOperations.closeResultSet(resultSet);
			GeneralOperations.closeStatement(preparedStatement);
		}
	}

	@Override
	public CatalogTreeNodeNameTO findById(Connection connection, Long catalogTreeNodeNameId)
			throws InstanceNotFoundException, InternalErrorException {
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;

		try {
			String queryString = "SELECT catalogTreeNodeId, shortName, "
					+ "        name, locale "
					+ "FROM CatalogTreeNodeName WHERE catalogTreeNodeNameId = ?";
			preparedStatement = connection.prepareStatement(queryString);

			int i = 1;
			preparedStatement.setLong(i++, catalogTreeNodeNameId.longValue());

			resultSet = preparedStatement.executeQuery();

			if (!resultSet.next()) {
				// Thrown inside try, so finally still closes the statement; the caller sees
				// InstanceNotFoundException, not InternalErrorException.
				throw new InstanceNotFoundException(
						catalogTreeNodeNameId, CatalogTreeNodeNameTO.class
								.getName());
			}

			i = 1;

			Long catalogTreeNodeId =  new Long(resultSet.getLong(i++));
			String shortName = resultSet.getString(i++);
			String name = resultSet.getString(i++);
			String locale = resultSet.getString(i++);
			Locale theLocale = null;

			if (locale != null) {
				theLocale = LocaleMatcher.createLocaleFromId(locale);
			}

			return new CatalogTreeNodeNameTO(catalogTreeNodeNameId,
					catalogTreeNodeId, shortName, name, theLocale);
		} catch (SQLException e) {
			throw new InternalErrorException(e);
		} finally {
			GeneralOperations.closeResultSet(resultSet);
			GeneralOperations.closeStatement(preparedStatement);
		}
	}

	@Override
	public void remove(Connection connection, Long catalogTreeNodeNameId)
			throws InstanceNotFoundException, InternalErrorException {
		PreparedStatement preparedStatement = null;

		try {
			String queryString = "DELETE FROM CatalogTreeNodeName "
					+ "WHERE catalogTreeNodeNameId = ?";
			preparedStatement = connection.prepareStatement(queryString);

			int i = 1;
			preparedStatement.setLong(i++, catalogTreeNodeNameId.longValue());

			int removedRows = preparedStatement.executeUpdate();

			// Zero deleted rows means no row had this id.
			if (removedRows == 0) {
				throw new InstanceNotFoundException(
						catalogTreeNodeNameId, CatalogTreeNodeNameTO.class.getName());
			}
		} catch (SQLException e) {
			throw new InternalErrorException(e);
		} finally {
			GeneralOperations.closeStatement(preparedStatement);
		}
	}

	@Override
	public void removeByCatalogTreeNodeId(Connection connection,
			Long catalogTreeNodeId) throws InternalErrorException {
		PreparedStatement preparedStatement = null;

		try {
			String queryString = "DELETE FROM CatalogTreeNodeName WHERE "
					+ "catalogTreeNodeId = ?";
			preparedStatement = connection.prepareStatement(queryString);

			int i = 1;
			preparedStatement.setLong(i++, catalogTreeNodeId.longValue());

			// The row count is ignored: a node with no names is not an error.
			preparedStatement.executeUpdate();
		} catch (SQLException e) {
			throw new InternalErrorException(e);
		} finally {
			GeneralOperations.closeStatement(preparedStatement);
		}
	}

	@Override
	public void update(Connection connection,
			CatalogTreeNodeNameTO catalogTreeNodeNameTO)
			throws DuplicateInstanceException, InternalErrorException,
			InstanceNotFoundException {
		PreparedStatement preparedStatement = null;

		// Throws InstanceNotFoundException before any write if the id is missing, and supplies the
		// stored locale to compare.
		CatalogTreeNodeNameTO alternateCatalogTreeNodeNameTO = findById(connection,
                catalogTreeNodeNameTO.getCatalogTreeNodeNameId());

        String locale1 = LocaleMatcher.createLocaleString(catalogTreeNodeNameTO.getLocale());
        String locale2 =  LocaleMatcher.createLocaleString
                (alternateCatalogTreeNodeNameTO.getLocale());

		// Only a changed locale can collide with another name of the same node
		if (!locale1.equals(locale2)) {
			// Example: row 7 of node 3 moves from en to fr; if node 3 already has an fr name, the
			// update stops here. The node id checked is the one in the TO, while the UPDATE below
			// never writes catalogTreeNodeId.
			if (exists(connection, catalogTreeNodeNameTO.getCatalogTreeNodeId(),
					catalogTreeNodeNameTO.getLocale())) {
				throw new DuplicateInstanceException(catalogTreeNodeNameTO.getCatalogTreeNodeId() + " "
						+ catalogTreeNodeNameTO.getLocale(), CatalogTreeNodeNameTO.class.getName());
			}
		}

		try {
			String queryString = "UPDATE CatalogTreeNodeName SET "
					+ " shortName = ?, name = ?, locale = ? WHERE catalogTreeNodeNameId = ?";
			preparedStatement = connection.prepareStatement(queryString);

			int i = 1;
			preparedStatement.setString(i++, catalogTreeNodeNameTO.getShortName());
			preparedStatement.setString(i++, catalogTreeNodeNameTO.getName());
			preparedStatement.setString(i++, LocaleMatcher
					.createLocaleString(catalogTreeNodeNameTO.getLocale()));
			preparedStatement.setLong(i++, catalogTreeNodeNameTO.getCatalogTreeNodeNameId());

			int updatedRows = preparedStatement.executeUpdate();

			// Zero rows here means no row with this id matched at the time of the update.
			if (updatedRows == 0) {
				throw new InstanceNotFoundException(catalogTreeNodeNameTO
						.getCatalogTreeNodeNameId(), CatalogTreeNodeNameTO.class.getName());
			} else if (updatedRows > 1) {
				// Raised as SQLException so that the catch below wraps it as
				// InternalErrorException.
				throw new SQLException("Duplicate row for "
						+ "catalogTreeNodeNameId = '" + catalogTreeNodeNameTO.getCatalogTreeNodeNameId()
						+ "' in table " + "'CatalogTreeNodeName'");
			}
		} catch (SQLException e) {
			throw new InternalErrorException(e);
		} finally {
			GeneralOperations.closeStatement(preparedStatement);
		}
	}
}
