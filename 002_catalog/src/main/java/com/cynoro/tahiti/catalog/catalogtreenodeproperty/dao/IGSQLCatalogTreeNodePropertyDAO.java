/*
 * Inserts a node's properties one row per property. Each row identifier comes from
 * EntityIdentifierGenerator, asked with the table name on the same connection, before the insert
 * rather than from the database. Each entry gets its own prepared statement, which is closed in
 * finally before the next entry starts. The returned map pairs each key with a new instance that
 * carries the obtained identifier and the given node identifier.
 */
package com.cynoro.tahiti.catalog.catalogtreenodeproperty.dao;

import com.cynoro.tahiti.catalog.catalogtreenodeproperty.to.CatalogTreeNodePropertyTO;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.EntityIdentifierGenerator;
import com.cynoro.util.sql.EntityIdentifierGeneratorFactory;
import com.cynoro.util.sql.GeneralOperations;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

public class IGSQLCatalogTreeNodePropertyDAO extends AbstractSQLCatalogTreeNodePropertyDAO {

	public Map<String, CatalogTreeNodePropertyTO> create(Connection conn, Long catalogTreeNodeId, Map<String, CatalogTreeNodePropertyTO> catalogTreeNodePropertyMap) throws InternalErrorException {
		Map<String, CatalogTreeNodePropertyTO> resultMap = new HashMap<String, CatalogTreeNodePropertyTO>();
		// Only the values of the input map are read, and result keys come from each value's
		// getKey. Two values with the same key therefore insert two rows, but the result keeps
		// only the one inserted last. An empty input inserts nothing and returns an empty map.
		for (CatalogTreeNodePropertyTO catalogTreeNodeProperty : catalogTreeNodePropertyMap.values()) {
			PreparedStatement preparedStatement = null;
			try {
				EntityIdentifierGenerator entityIdentifierGenerator = EntityIdentifierGeneratorFactory.getGenerator();
				Long catalogTreeNodePropertyId = entityIdentifierGenerator.nextIdentifier(conn, "CatalogTreeNodeProperty");

				String queryString =
					"INSERT INTO CatalogTreeNodeProperty    " +
					"(catalogTreeNodePropertyId, catalogTreeNodeId, skey, svalue) " +
					"VALUES (?, ?, ?, ?)";

				preparedStatement = conn.prepareStatement(queryString);
				int i = 1;
				preparedStatement.setLong(i++, catalogTreeNodePropertyId.longValue());
				preparedStatement.setLong(i++, catalogTreeNodeId.longValue());
				preparedStatement.setString(i++, catalogTreeNodeProperty.getKey());
				preparedStatement.setString(i++, catalogTreeNodeProperty.getValue());

				// Any count other than exactly one is raised as an SQLException, so it leaves
				// through the same wrapping as driver errors. A failure ends the loop, and rows
				// already inserted for earlier entries are not undone by this method.
				int insertedRows = preparedStatement.executeUpdate();
				if (insertedRows == 0) throw new SQLException("Can not add row to table 'CatalogTreeNodeProperty'");
				if (insertedRows > 1) throw new SQLException("Duplicate row in table 'CatalogTreeNodeProperty'");

				resultMap.put(
					catalogTreeNodeProperty.getKey(),
					new CatalogTreeNodePropertyTO(catalogTreeNodePropertyId, catalogTreeNodeId, catalogTreeNodeProperty.getKey(), catalogTreeNodeProperty.getValue()));

			} catch (SQLException sqlException) {
				throw new InternalErrorException(sqlException);
			} finally {
				GeneralOperations.closeStatement(preparedStatement);
			}
		}
		return resultMap;
	}
}
