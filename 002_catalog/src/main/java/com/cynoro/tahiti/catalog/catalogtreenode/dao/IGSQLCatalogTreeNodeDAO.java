/*
 * Creates CatalogTreeNode rows whose ids come from the shared entity identifier generator, and
 * inherits the finders, updates and deletes from the abstract DAO. create gets the next id from
 * the generator, inserts the row, stores the properties under that id through the property DAO,
 * and returns a new node. That node is built from the generated id, the resolved position and the
 * property map returned by the property DAO. lastPosition serves create by finding the highest
 * position among a parent's children.
 */
package com.cynoro.tahiti.catalog.catalogtreenode.dao;

import com.cynoro.tahiti.catalog.catalogtreenode.to.CatalogTreeNodeTO;
import com.cynoro.tahiti.catalog.catalogtreenodeproperty.dao.SQLCatalogTreeNodePropertyDAO;
import com.cynoro.tahiti.catalog.catalogtreenodeproperty.dao.SQLCatalogTreeNodePropertyDAOFactory;
import com.cynoro.tahiti.catalog.catalogtreenodeproperty.to.CatalogTreeNodePropertyTO;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.EntityIdentifierGenerator;
import com.cynoro.util.sql.EntityIdentifierGeneratorFactory;
import com.cynoro.util.sql.GeneralOperations;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Map;

/**
 * Implementa las operaciones de acceso a BD utilizando
 * claves primarias 
 * <em>IDENTITY_GENERATOR</em>
 * <br>
 * <i>(Las correspondientes al almacenamiento de
 * {@link com.cynoro.tahiti.catalog.catalogtreenode.to.CatalogTreeNodeTO})</i>
 * 
 */
public class IGSQLCatalogTreeNodeDAO extends AbstractSQLCatalogTreeNodeDAO {

	/**
	 * Inserts the given node and returns a new node that carries the generated id; the argument is
	 * not modified, and any id it holds is ignored.
	 */
	@Override
	public CatalogTreeNodeTO create(Connection connection,
			CatalogTreeNodeTO catalogTreeNodeTO) throws InternalErrorException {

		SQLCatalogTreeNodePropertyDAO sqlCatalogTreeNodePropertyDAO = 
			SQLCatalogTreeNodePropertyDAOFactory.getDAO();

		PreparedStatement preparedStatement = null;

		try {

			// Get catalogTreeNodeId
			EntityIdentifierGenerator entityIdentifierGenerator = EntityIdentifierGeneratorFactory
					.getGenerator();
			// The id is obtained before the INSERT because it is written explicitly into the first
			// column and is also the key for the property rows.
			Long catalogTreeNodeId = entityIdentifierGenerator
					.nextIdentifier(connection, "CatalogTreeNode");

			/* Create "queryString". */
			String queryString = "INSERT INTO CatalogTreeNode "
					+ "       (catalogTreeNodeId, catalogTreeName, "
					+ "        parentCatalogTreeNodeId, catalogTreeNodeNameId, "
					+ "        position) " + "VALUES (?, ?, ?, ?, ?)";

			preparedStatement = connection.prepareStatement(queryString);

			int i = 1;
			preparedStatement.setLong(i++, catalogTreeNodeId);
			preparedStatement.setString(i++, catalogTreeNodeTO.getCatalogTreeName());
			
			if (catalogTreeNodeTO.getParentCatalogTreeNodeId() != null)
				preparedStatement.setLong(i++, catalogTreeNodeTO.getParentCatalogTreeNodeId());
			else
				preparedStatement.setNull(i++, java.sql.Types.BIGINT);

			preparedStatement.setString(i++, catalogTreeNodeTO.getCatalogTreeNodeNameId());

			/*
			 * If the position is not set then it must be assumed to be the last
			 * place in the node
			 */
			int newPosition = (catalogTreeNodeTO.getPosition() != CatalogTreeNodeTO.INVALID_POSITION) ? catalogTreeNodeTO
					.getPosition()
					: lastPosition(connection, catalogTreeNodeTO.getParentCatalogTreeNodeId()) + 1;
			// Example: if a parent's children are at positions 1, 2 and 3, lastPosition returns 3
			// and the new node is stored at 4. The returned node gets this resolved value, not the
			// argument's position.
			preparedStatement.setInt(i++, newPosition);
			
			int insertedRows = preparedStatement.executeUpdate();
			if (insertedRows == 0) {

				throw new SQLException(
						"Can not add row to table 'CatalogTreeNode'");

			} else if (insertedRows > 1) {

				throw new SQLException("Duplicate row in table 'CatalogTreeNode'");
			}

			// Properties are created only after the node row is inserted, and they are keyed by
			// the generated id.
			Map<String,CatalogTreeNodePropertyTO> properties = 
				sqlCatalogTreeNodePropertyDAO.create(connection, 
						catalogTreeNodeId, catalogTreeNodeTO.getProperties());
									
			return new CatalogTreeNodeTO(catalogTreeNodeTO.getCatalogTreeName(), catalogTreeNodeId, 
					catalogTreeNodeTO.getParentCatalogTreeNodeId(), catalogTreeNodeTO.getCatalogTreeNodeNameId(), 
					newPosition, properties);
			
		} catch (SQLException e) {

			throw new InternalErrorException(e);

		} finally {

			GeneralOperations.closeStatement(preparedStatement);

		}
	}
	
	/**
	 * Returns the highest position among the children of the given parent, or among root nodes
	 * when the parent is null. The query filters on the parent column only.
	 */
	private int lastPosition(Connection connection, Long parentCatalogTreeNodeId)
			throws InternalErrorException {

		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;

		try {

			String queryString = "SELECT MAX(position) FROM CatalogTreeNode WHERE ";

			// A bound value never equals SQL NULL, so the root case needs IS NULL instead of a
			// parameter.
			if (parentCatalogTreeNodeId != null) {

				queryString += "parentCatalogTreeNodeId = ?";
				
				preparedStatement = connection.prepareStatement(queryString);
				
				int i = 1;
				preparedStatement.setLong(i++, parentCatalogTreeNodeId);
				
			} else {
				
				queryString += "parentCatalogTreeNodeId IS NULL";

				preparedStatement = connection.prepareStatement(queryString);

			}

			// Execute query.
			resultSet = preparedStatement.executeQuery();

			if (!resultSet.next()) {

				return 1;

			}

			int i = 1;
			// MAX over no matching rows gives a single NULL row, and getInt reads NULL as 0. A
			// parent without children therefore yields 0, and create places its first child at
			// position 1.
			int lastPosition = resultSet.getInt(i++);
			return lastPosition;			
			
		} catch (SQLException e) {

			throw new InternalErrorException(e);

		} finally {

			GeneralOperations.closeStatement(preparedStatement);

		}
	}
}
