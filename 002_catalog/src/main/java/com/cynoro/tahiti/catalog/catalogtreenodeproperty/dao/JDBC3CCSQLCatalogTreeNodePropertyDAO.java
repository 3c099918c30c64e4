/*
 * Inserts a node's properties one row per property. The identifier column is left out so the
 * database assigns it, and the new value is read back through JDBC generated keys. Each entry
 * opens its own statement and key result set, and both are closed in finally before the next
 * entry. The returned map pairs each property key with a new instance that holds the assigned
 * identifier.
 */
package com.cynoro.tahiti.catalog.catalogtreenodeproperty.dao;

import com.cynoro.tahiti.catalog.catalogtreenodeproperty.to.CatalogTreeNodePropertyTO;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.GeneralOperations;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;
import java.util.Map;

public class JDBC3CCSQLCatalogTreeNodePropertyDAO extends AbstractSQLCatalogTreeNodePropertyDAO {

	public Map<String, CatalogTreeNodePropertyTO> create(Connection conn, Long catalogTreeNodeId, Map<String, CatalogTreeNodePropertyTO> catalogTreeNodePropertyMap) throws InternalErrorException {
		Map<String, CatalogTreeNodePropertyTO> resultMap = new HashMap<String, CatalogTreeNodePropertyTO>();
		// Only the input values are used, keyed by their getKey. Duplicate keys insert separate
		// rows, but only the last one stays in the result. An empty input returns an empty map.
		for (CatalogTreeNodePropertyTO catalogTreeNodeProperty : catalogTreeNodePropertyMap.values()) {
			PreparedStatement preparedStatement = null;
			ResultSet resultSet = null;
			try {
				String queryString =
					"INSERT INTO CatalogTreeNodeProperty        " +
					"(catalogTreeNodeId, skey, svalue) " +
					"VALUES (?, ?, ?)";

				// RETURN_GENERATED_KEYS has to be requested here; without it getGeneratedKeys
				// below has no key to read.
				preparedStatement = conn.prepareStatement(queryString, Statement.RETURN_GENERATED_KEYS);
				int i = 1;
				preparedStatement.setLong(i++, catalogTreeNodeId.longValue());
				preparedStatement.setString(i++, catalogTreeNodeProperty.getKey());
				preparedStatement.setString(i++, catalogTreeNodeProperty.getValue());

				int insertedRows = preparedStatement.executeUpdate();
				if (insertedRows == 0) throw new SQLException("Can not add row to table 'CatalogTreeNodeProperty'");
				if (insertedRows > 1) throw new SQLException("Duplicate row in table 'CatalogTreeNodeProperty'");

				// catalogTreeNodePropertyId
				resultSet = preparedStatement.getGeneratedKeys();
				// The first column of the first generated-key row becomes the identifier. An empty
				// key set is thrown directly as InternalErrorException, which the SQLException
				// catch does not rewrap. The finally block still closes both resources.
				if (!resultSet.next()) {
					throw new InternalErrorException(new SQLException("JDBC driver did not return generated key."));
				}
				Long catalogTreeNodePropertyId = new Long(resultSet.getLong(1));

				resultMap.put(
					catalogTreeNodeProperty.getKey(),
					new CatalogTreeNodePropertyTO(catalogTreeNodePropertyId, catalogTreeNodeId, catalogTreeNodeProperty.getKey(), catalogTreeNodeProperty.getValue()));

			} catch (SQLException sqlException) {
				throw new InternalErrorException(sqlException);
			} finally {
				GeneralOperations.closeResultSet(resultSet);
				GeneralOperations.closeStatement(preparedStatement);
			}
		}
		return resultMap;
	}
}
