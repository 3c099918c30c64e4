/*
 * Reads and deletes the property rows of a catalog tree node in the CatalogTreeNodeProperty table,
 * and leaves create to subclasses. Both methods run on a Connection the caller supplies, and
 * neither commits nor closes it. Each closes only the result set and statement it opened, in a
 * finally block. Any SQLException is wrapped in InternalErrorException.
 */
package com.cynoro.tahiti.catalog.catalogtreenodeproperty.dao;

import com.cynoro.tahiti.catalog.catalogtreenodeproperty.to.CatalogTreeNodePropertyTO;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.GeneralOperations;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

public abstract class AbstractSQLCatalogTreeNodePropertyDAO implements SQLCatalogTreeNodePropertyDAO {

	public Map<String, CatalogTreeNodePropertyTO> findByCatalogTreeNodeId(Connection conn, Long catalogTreeNodeId) throws InternalErrorException {

		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		try {
			String queryString =
				"SELECT " +
				"catalogTreeNodePropertyId, skey, svalue " +
				"FROM CatalogTreeNodeProperty " +
				"WHERE catalogTreeNodeId = ? ";

			preparedStatement = conn.prepareStatement(queryString);
			int i = 1;
			// catalogTreeNodeId must not be null, because longValue() is called on it before the
			// query runs.
			preparedStatement.setLong(i++, catalogTreeNodeId.longValue());

			resultSet = preparedStatement.executeQuery();

			// The map is keyed by the skey column. If two rows of the node share a key, the row
			// read later replaces the earlier one. A node with no rows gives an empty map, not
			// null.
			Map<String, CatalogTreeNodePropertyTO> resultMap = new HashMap<String, CatalogTreeNodePropertyTO>();

			while (resultSet.next()) {

				i = 1;
				Long catalogTreeNodePropertyId = new Long(resultSet.getLong(i++));
				String key = resultSet.getString(i++);
				String value = resultSet.getString(i++);
				resultMap.put(key, new CatalogTreeNodePropertyTO(catalogTreeNodePropertyId, catalogTreeNodeId, key, value));
			}
			return resultMap;

		} catch (SQLException sqlException) {
			throw new InternalErrorException(sqlException);
		} finally {
			GeneralOperations.closeResultSet(resultSet);
			GeneralOperations.closeStatement(preparedStatement);
		}
	}

	public void removeByCatalogTreeNodeId(Connection conn, Long catalogTreeNodeId) throws InternalErrorException {

		PreparedStatement preparedStatement = null;
		try {
			String queryString =
				"DELETE FROM CatalogTreeNodeProperty " +
				"WHERE catalogTreeNodeId = ?";

			preparedStatement = conn.prepareStatement(queryString);
			int i = 1;
			preparedStatement.setLong(i++, catalogTreeNodeId.longValue());

			// The affected row count is ignored, so removing the properties of a node that has
			// none completes without error.
			preparedStatement.executeUpdate();

		} catch (SQLException sqlException) {
			throw new InternalErrorException(sqlException);
		} finally {
			GeneralOperations.closeStatement(preparedStatement);
		}
	}	
}
