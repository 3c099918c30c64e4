/*
 * Creates a CatalogTreeNodeName row whose id comes from EntityIdentifierGenerator before the
 * INSERT, so the id is written explicitly. It first calls the inherited exists check, so a node
 * never gets two names for the same locale through this path. It then takes the next identifier
 * for the table, inserts all five columns and returns a new TO that carries the generated id.
 */
package com.cynoro.tahiti.catalog.catalogtreenodename.dao;

import com.cynoro.tahiti.catalog.catalogtreenodename.to.CatalogTreeNodeNameTO;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.locale.LocaleMatcher;
import com.cynoro.util.sql.EntityIdentifierGenerator;
import com.cynoro.util.sql.EntityIdentifierGeneratorFactory;
import com.cynoro.util.sql.GeneralOperations;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

public class IGSQLCatalogTreeNodeNameDAO extends
		AbstractSQLCatalogTreeNodeNameDAO {
	@Override
	public CatalogTreeNodeNameTO create(Connection connection,
			CatalogTreeNodeNameTO catalogTreeNodeNameTO)
			throws DuplicateInstanceException, InternalErrorException {
		PreparedStatement preparedStatement = null;

		// Runs before an identifier is requested, so a rejected duplicate does not consume an id.
		if (exists(connection, catalogTreeNodeNameTO.getCatalogTreeNodeId(),
				catalogTreeNodeNameTO.getLocale())) {			throw new DuplicateInstanceException(catalogTreeNodeNameTO.getCatalogTreeNodeId() + " "
					+ catalogTreeNodeNameTO.getLocale(),
					CatalogTreeNodeNameTO.class.getName());		}

		try {
			EntityIdentifierGenerator entityIdentifierGenerator =
				EntityIdentifierGeneratorFactory.getGenerator();

			// The identifier is requested per table name on the same connection that is used for
			// the insert.
			Long catalogTreeNodeNameId = entityIdentifierGenerator.nextIdentifier(connection,
					"CatalogTreeNodeName");

			String queryString = "INSERT INTO CatalogTreeNodeName (catalogTreeNodeNameId, "
					+ "catalogTreeNodeId, shortName, name, locale) VALUES (?, ?, ?, ?, ?)";
			preparedStatement = connection.prepareStatement(queryString);

			int i = 1;
			preparedStatement.setLong(i++, catalogTreeNodeNameId.longValue());
			preparedStatement.setLong(i++, catalogTreeNodeNameTO.getCatalogTreeNodeId());
			preparedStatement.setString(i++, catalogTreeNodeNameTO.getShortName());
			preparedStatement.setString(i++, catalogTreeNodeNameTO.getName());
			preparedStatement.setString(i++, LocaleMatcher
					.createLocaleString(catalogTreeNodeNameTO.getLocale()));

			int insertedRows = preparedStatement.executeUpdate();

			// An INSERT of one VALUES row should report exactly one row; any other count is turned
			// into an SQLException and wrapped below.
			if (insertedRows == 0) {
				throw new SQLException("Can not add row to table 'CatalogTreeNodeName'");
			} else if (insertedRows > 1) {
				throw new SQLException("Duplicate row in table " + "'CatalogTreeNodeName'");
			}

			// A new TO is returned rather than the argument: it has the generated id and the
			// caller's other fields.
			return new CatalogTreeNodeNameTO(catalogTreeNodeNameId,
					catalogTreeNodeNameTO.getCatalogTreeNodeId(),
					catalogTreeNodeNameTO.getShortName(),
					catalogTreeNodeNameTO.getName(),
					catalogTreeNodeNameTO.getLocale());
		} catch (SQLException e) {
			throw new InternalErrorException(e);
		} finally {
			GeneralOperations.closeStatement(preparedStatement);
		}
	}
}
