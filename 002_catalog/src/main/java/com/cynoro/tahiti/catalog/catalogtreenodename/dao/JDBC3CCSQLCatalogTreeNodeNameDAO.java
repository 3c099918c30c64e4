/*
 * Creates a CatalogTreeNodeName row and lets the database assign its id, read back through JDBC
 * generated keys. As in the other subclass, the inherited exists check rejects a second name for
 * the same node and locale before anything is written. The INSERT omits the id column. After the
 * row count is checked, the first generated key becomes the id of the returned TO.
 */
package com.cynoro.tahiti.catalog.catalogtreenodename.dao;

import com.cynoro.tahiti.catalog.catalogtreenodename.to.CatalogTreeNodeNameTO;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.locale.LocaleMatcher;
import com.cynoro.util.sql.GeneralOperations;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class JDBC3CCSQLCatalogTreeNodeNameDAO extends
		AbstractSQLCatalogTreeNodeNameDAO {
	@Override
	public CatalogTreeNodeNameTO create(Connection connection,
			CatalogTreeNodeNameTO catalogTreeNodeNameTO)
			throws DuplicateInstanceException, InternalErrorException {
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;

		if (exists(connection, catalogTreeNodeNameTO.getCatalogTreeNodeId(),
				catalogTreeNodeNameTO.getLocale())) {			throw new DuplicateInstanceException(catalogTreeNodeNameTO.getCatalogTreeNodeId() + " "
					+ catalogTreeNodeNameTO.getLocale(),
					CatalogTreeNodeNameTO.class.getName());		}

		try {
			String queryString = "INSERT INTO CatalogTreeNodeName ( "
					+ "catalogTreeNodeId, shortName, name, locale) VALUES (?, ?, ?, ?)";
			// RETURN_GENERATED_KEYS asks the driver to keep the keys the database assigned, so
			// getGeneratedKeys can read them.
			preparedStatement = connection.prepareStatement(queryString,
					Statement.RETURN_GENERATED_KEYS);

			int i = 1;
			preparedStatement.setLong(i++, catalogTreeNodeNameTO.getCatalogTreeNodeId());
			preparedStatement.setString(i++, catalogTreeNodeNameTO.getShortName());
			preparedStatement.setString(i++, catalogTreeNodeNameTO.getName());
			preparedStatement.setString(i++, LocaleMatcher
					.createLocaleString(catalogTreeNodeNameTO.getLocale()));

			int insertedRows = preparedStatement.executeUpdate();

			if (insertedRows == 0) {
				throw new SQLException("Can not add row to table 'CatalogTreeNodeName'");
			} else if (insertedRows > 1) {
				throw new SQLException("Duplicate row in table " + "'CatalogTreeNodeName'");
			}

			// The keys are read only after the count check has passed, so exactly one row was
			// inserted.
			resultSet = preparedStatement.getGeneratedKeys();

			if (resultSet.next()) {
				// Column 1 of the generated-keys result holds the new id.
				Long catalogTreeNodeNameId = new Long(resultSet.getLong(1));

				return new CatalogTreeNodeNameTO(catalogTreeNodeNameId,
						catalogTreeNodeNameTO.getCatalogTreeNodeId(),
						catalogTreeNodeNameTO.getShortName(),
						catalogTreeNodeNameTO.getName(),
						catalogTreeNodeNameTO.getLocale());
			} else {
				// Thrown directly as InternalErrorException; the SQLException catch does not catch
				// it, but finally still closes both resources.
				throw new InternalErrorException(new SQLException(
						"JDBC driver did not return generated key."));
			}
		} catch (SQLException e) {
			throw new InternalErrorException(e);
		} finally {
			GeneralOperations.closeResultSet(resultSet);
			GeneralOperations.closeStatement(preparedStatement);
		}
	}
}
