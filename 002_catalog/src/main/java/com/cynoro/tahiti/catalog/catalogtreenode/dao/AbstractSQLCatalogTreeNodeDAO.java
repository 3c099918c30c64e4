/*
 * Reads and writes rows of the CatalogTreeNode table over a JDBC connection supplied by the
 * caller, and leaves id generation and insertion to subclasses. Every finder that builds a node
 * also loads that node's property map on the same connection, through the property DAO obtained
 * from its factory, so each returned node carries its properties. update and remove keep the
 * property rows in step with the node row. No method closes, commits or rolls back the connection.
 * Each method closes only the statement and result set it opened, in a finally block, and rethrows
 * any SQLException as InternalErrorException.
 */
package com.cynoro.tahiti.catalog.catalogtreenode.dao;

import com.cynoro.tahiti.catalog.catalogtreenode.to.CatalogTreeNodeTO;
import com.cynoro.tahiti.catalog.catalogtreenodeproperty.dao.SQLCatalogTreeNodePropertyDAO;
import com.cynoro.tahiti.catalog.catalogtreenodeproperty.dao.SQLCatalogTreeNodePropertyDAOFactory;
import com.cynoro.tahiti.catalog.catalogtreenodeproperty.to.CatalogTreeNodePropertyTO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.GeneralOperations;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

/**
 * Implementa las operaciones
 * de acceso a la Base de Datos independientes al 
 * mecanismo utilizado para generar 
 * identificadores únicos para las instancias de
 * {@link com.cynoro.tahiti.catalog.catalogtreenode.to.CatalogTreeNodeTO}
 * 
 */
public abstract class AbstractSQLCatalogTreeNodeDAO implements
		SQLCatalogTreeNodeDAO {

	/**
	 * Construye un AbstractSQLCatalogTreeNodeDAO.
	 */
	protected AbstractSQLCatalogTreeNodeDAO() {
	}


	/**
	 * Reports whether a node row with the given id exists by checking whether the query returns at
	 * least one row; no properties are loaded.
	 */
	@Override
	public boolean exists(Connection connection, Long catalogTreeNodeId)
			throws InternalErrorException {

		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;

		try {

			/* Create "queryString". */
			String queryString = "SELECT catalogTreeNodeId "
					+ "FROM CatalogTreeNode " + "WHERE catalogTreeNodeId = ? ";

			preparedStatement = connection.prepareStatement(queryString);
			int i = 1;
			preparedStatement.setLong(i++, catalogTreeNodeId);

			/* Execute query. */
			resultSet = preparedStatement.executeQuery();

			// next() is true as soon as one row comes back, and the value is computed before the
			// finally block closes the cursor.
			return resultSet.next();

		} catch (SQLException e) {

			throw new InternalErrorException(e);

		} finally {
			
            /* Close cursor and statement. */
			GeneralOperations.closeResultSet(resultSet);
			GeneralOperations.closeStatement(preparedStatement);
		}

	}

	/**
	 * Loads one node by id and throws InstanceNotFoundException when no row matches. The tree
	 * name, parent, name id and position come from the node row; the properties come from a second
	 * query through the property DAO.
	 */
	@Override
	public CatalogTreeNodeTO findById(Connection connection, Long catalogTreeNodeId)
			throws InternalErrorException, InstanceNotFoundException {
		
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;

		SQLCatalogTreeNodePropertyDAO sqlCatalogTreeNodePropertyDAO = 
			SQLCatalogTreeNodePropertyDAOFactory.getDAO();
		
		try {

			// Create "queryString".
			String queryString = "SELECT catalogTreeName, parentCatalogTreeNodeId, " 
				+ "        catalogTreeNodeNameId, position FROM CatalogTreeNode WHERE catalogTreeNodeId = ?";

			preparedStatement = connection.prepareStatement(queryString);
			
			int i = 1;
			preparedStatement.setLong(i++, catalogTreeNodeId);

			// Execute query.
			resultSet = preparedStatement.executeQuery();

			if (!resultSet.next()) {

				throw new InstanceNotFoundException(catalogTreeNodeId,
						CatalogTreeNodeTO.class.getName());

			}

			/* Get results. */
			i = 1;
			
			String catalogTreeName = resultSet.getString(i++);
			
			// getLong returns 0 for a SQL NULL, so wasNull must be checked right after this read.
			// Without the check, a root row with a NULL parent would come back with parent 0
			// instead of null.
			Long parentCatalogTreeNodeId = new Long(resultSet.getLong(i++));
			if (resultSet.wasNull()) {
				parentCatalogTreeNodeId = null;
			}
			
			String catalogTreeNodeNameId = resultSet.getString(i++);
			
			int position = resultSet.getInt(i++);
				
			// Properties are looked up only after the node row is known to exist, so a missing id
			// fails before any property query runs.
			Map<String,CatalogTreeNodePropertyTO> properties = 
				sqlCatalogTreeNodePropertyDAO.findByCatalogTreeNodeId(connection, catalogTreeNodeId);
			
			return new CatalogTreeNodeTO(catalogTreeName, catalogTreeNodeId, parentCatalogTreeNodeId,
					catalogTreeNodeNameId, position, properties);

		} catch (SQLException e) {

			throw new InternalErrorException(e);

		} finally {

			// Close cursor and statement.
			GeneralOperations.closeResultSet(resultSet);
			GeneralOperations.closeStatement(preparedStatement);
		}

	}

	/**
	 * Returns every node of the named tree as a flat list, which is empty when the tree has no
	 * rows. Rows are sorted by parent id and then by position, so siblings sit next to each other
	 * in position order. The caller rebuilds the tree shape from the parent ids.
	 */
	@Override
	public Collection<CatalogTreeNodeTO> findByCatalogTreeName(
			Connection connection, String catalogTreeName)
			throws InternalErrorException {

		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;

		SQLCatalogTreeNodePropertyDAO sqlCatalogTreeNodePropertyDAO = 
			SQLCatalogTreeNodePropertyDAOFactory.getDAO();		

		try {

			// Create "queryString".
			String queryString = 
				"SELECT catalogTreeNodeId, parentCatalogTreeNodeId, " +
				"        catalogTreeNodeNameId, position FROM CatalogTreeNode WHERE catalogTreeName = ? ORDER BY parentCatalogTreeNodeId, position";
			
			preparedStatement = connection.prepareStatement(queryString);

			int i = 1;
			preparedStatement.setString(i++, catalogTreeName);

			// Execute query.
			resultSet = preparedStatement.executeQuery();

			Collection<CatalogTreeNodeTO> catalogTreeNodeTOs = 
				new ArrayList<CatalogTreeNodeTO>();
			
			while (resultSet.next()) {

				i = 1;
				Long catalogTreeNodeId = new Long(resultSet.getLong(i++));
				
				// The parent column gets the same read-then-wasNull handling as in findById, so a
				// root row yields a null parent rather than 0.
				Long parentCatalogTreeNodeId = new Long(resultSet.getLong(i++));
				if (resultSet.wasNull()) {
					parentCatalogTreeNodeId = null;
				}
				
				String catalogTreeNodeNameId = resultSet.getString(i++);
				
				int position = resultSet.getInt(i++);
					
				// One property query runs for each node row while the outer result set is still
				// open, so a tree of n nodes costs n + 1 queries on the same connection.
				Map<String,CatalogTreeNodePropertyTO> properties = 
					sqlCatalogTreeNodePropertyDAO.findByCatalogTreeNodeId(connection, catalogTreeNodeId);
				
				catalogTreeNodeTOs.add(new CatalogTreeNodeTO(catalogTreeName, catalogTreeNodeId, parentCatalogTreeNodeId,
							catalogTreeNodeNameId, position, properties));
			}
			
			return catalogTreeNodeTOs;
			
		} catch (SQLException e) {

			e.printStackTrace();
			throw new InternalErrorException(e);

		} finally {

			// Close cursor and statement.
			GeneralOperations.closeResultSet(resultSet);
			GeneralOperations.closeStatement(preparedStatement);

		}
	}

	/**
	 * Returns the top-level nodes of the named tree, those whose parent column is NULL, ordered by
	 * position. The parent is not selected, and each node is built with a null parent.
	 */
	@Override
	public Collection<CatalogTreeNodeTO> findRootByCatalogTreeName(
			Connection connection, String catalogTreeName)
			throws InternalErrorException {
		
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;

		SQLCatalogTreeNodePropertyDAO sqlCatalogTreeNodePropertyDAO = SQLCatalogTreeNodePropertyDAOFactory
				.getDAO();

		try {

			String queryString = "SELECT catalogTreeNodeId, catalogTreeNodeNameId, position FROM CatalogTreeNode WHERE catalogTreeName = ? "
					+ "       AND parentCatalogTreeNodeId IS NULL ORDER BY position";

			preparedStatement = connection.prepareStatement(queryString);

			int i = 1;
			preparedStatement.setString(i++, catalogTreeName);

			// Execute query.
			resultSet = preparedStatement.executeQuery();

			Collection<CatalogTreeNodeTO> catalogTreeNodeTOs = 
				new ArrayList<CatalogTreeNodeTO>();

			while (resultSet.next()) {

				i = 1;
				Long catalogTreeNodeId = new Long(resultSet.getLong(i++));
				String catalogTreeNodeNameId = resultSet.getString(i++);
				int position = resultSet.getInt(i++);
					
				Map<String,CatalogTreeNodePropertyTO> properties = 
					sqlCatalogTreeNodePropertyDAO.findByCatalogTreeNodeId(connection, catalogTreeNodeId);
				
				catalogTreeNodeTOs.add(new CatalogTreeNodeTO(catalogTreeName, catalogTreeNodeId, null,
							catalogTreeNodeNameId, position, properties));
			}
			
			return catalogTreeNodeTOs;
			
		} catch (SQLException e) {

			throw new InternalErrorException(e);

		} finally {

			GeneralOperations.closeResultSet(resultSet);
			GeneralOperations.closeStatement(preparedStatement);

		}
	}

	/**
	 * Returns the direct children of the given node ordered by position. No existence check is
	 * made, so a node without children and an id that matches no node both yield an empty list,
	 * not InstanceNotFoundException.
	 */
	@Override
	public Collection<CatalogTreeNodeTO> findChildrenByCatalogTreeNodeId(
			Connection connection, Long catalogTreeNodeId)
			throws InstanceNotFoundException, InternalErrorException {
		
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;

		SQLCatalogTreeNodePropertyDAO sqlCatalogTreeNodePropertyDAO = 
			SQLCatalogTreeNodePropertyDAOFactory.getDAO();

		try {

			String queryString = "SELECT catalogTreeName, catalogTreeNodeId, " 
				+ "       catalogTreeNodeNameId, position FROM CatalogTreeNode WHERE " 
				+ "parentCatalogTreeNodeId = ? ORDER BY position";

			preparedStatement = connection.prepareStatement(queryString);

			int i = 1;
			preparedStatement.setLong(i++, catalogTreeNodeId);

			// Execute query.
			resultSet = preparedStatement.executeQuery();

			Collection<CatalogTreeNodeTO> catalogTreeNodeTOs = 
				new ArrayList<CatalogTreeNodeTO>();

			while (resultSet.next()) {

				i = 1;
				
				String catalogTreeName = resultSet.getString(i++);
				Long childrenCatalogTreeNodeId = new Long(resultSet.getLong(i++));
				String catalogTreeNodeNameId = resultSet.getString(i++);
				int position = resultSet.getInt(i++);
					
				Map<String,CatalogTreeNodePropertyTO> properties = 
					sqlCatalogTreeNodePropertyDAO.findByCatalogTreeNodeId(connection, childrenCatalogTreeNodeId);
				
				// The id passed in is reused as each child's parent, because it is the value the
				// WHERE clause matched on.
				catalogTreeNodeTOs.add(new CatalogTreeNodeTO(catalogTreeName, childrenCatalogTreeNodeId, catalogTreeNodeId,
							catalogTreeNodeNameId, position, properties));
			}
			
			return catalogTreeNodeTOs;
			
		} catch (SQLException e) {

			throw new InternalErrorException(e);

		} finally {

			// Close cursor and statement.
			GeneralOperations.closeResultSet(resultSet);
			GeneralOperations.closeStatement(preparedStatement);
		}
	}

	/**
	 * Finds the parent of the given node in one query: the subquery reads the child's parent id,
	 * and the outer query loads the row with that id.
	 */
	@Override
	public CatalogTreeNodeTO findParentByCatalogTreeNodeId(
			Connection connection, Long catalogTreeNodeId)
			throws InstanceNotFoundException, InternalErrorException {
		
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;

		SQLCatalogTreeNodePropertyDAO sqlCatalogTreeNodePropertyDAO = SQLCatalogTreeNodePropertyDAOFactory
				.getDAO();

		try {

			String queryString = "SELECT catalogTreeName, catalogTreeNodeId, " 
				+ "       parentCatalogTreeNodeId, catalogTreeNodeNameId, "
				+ "       position FROM CatalogTreeNode WHERE catalogTreeNodeId = " 
				+ "       (SELECT parentCatalogTreeNodeId " + "        FROM CatalogTreeNode " 
				+ "        WHERE catalogTreeNodeId = ?) ORDER BY position";

			preparedStatement = connection.prepareStatement(queryString);

			int i = 1;
			preparedStatement.setLong(i++, catalogTreeNodeId);

			// Execute query.
			resultSet = preparedStatement.executeQuery();

			// No row comes back when the id matches no node, and also when the node is a root,
			// because its NULL parent id equals no row's id. Both cases throw
			// InstanceNotFoundException with the child's id.
			if (!resultSet.next()) {

				throw new InstanceNotFoundException(catalogTreeNodeId,
						CatalogTreeNodeTO.class.getName());
			}

			i = 1;
				
			String catalogTreeName = resultSet.getString(i++);
			Long theParentCatalogTreeNodeId = new Long(resultSet.getLong(i++));
			// The parent's own parent is NULL when the parent is a root, so only this column needs
			// the wasNull check. The parent's id was matched by equality and cannot be NULL.
			Long theParentParentCatalogTreeNodeId = new Long(resultSet.getLong(i++));
			if (resultSet.wasNull()) {
				theParentParentCatalogTreeNodeId = null;
			}
			String catalogTreeNodeNameId = resultSet.getString(i++);
			int position = resultSet.getInt(i++);

			// The properties loaded here belong to the parent node, not to the id passed in.
			Map<String,CatalogTreeNodePropertyTO> properties = 
				sqlCatalogTreeNodePropertyDAO.findByCatalogTreeNodeId(connection, theParentCatalogTreeNodeId);
			
			return new CatalogTreeNodeTO(catalogTreeName, theParentCatalogTreeNodeId, theParentParentCatalogTreeNodeId,
					catalogTreeNodeNameId, position, properties);			
			
		} catch (SQLException e) {

			throw new InternalErrorException(e);

		} finally {

			// Close cursor and statement.
			GeneralOperations.closeResultSet(resultSet);
			GeneralOperations.closeStatement(preparedStatement);

		}
	}

	/**
	 * Overwrites the tree name, name id, position and parent of the row with the node's id, then
	 * replaces its properties as a whole. All existing property rows are deleted and the node's
	 * current map is inserted, so any property missing from the map is dropped.
	 */
	@Override
	public void update(Connection connection,
			CatalogTreeNodeTO catalogTreeNodeTO)
			throws InstanceNotFoundException, InternalErrorException {
		
		PreparedStatement preparedStatement = null;

		SQLCatalogTreeNodePropertyDAO sqlCatalogTreeNodePropertyDAO = SQLCatalogTreeNodePropertyDAOFactory
				.getDAO();

		try {

			String queryString = "UPDATE CatalogTreeNode " + "SET " 
				+ "catalogTreeName = ?, catalogTreeNodeNameId = ?, " + "       position = ?, parentCatalogTreeNodeId = ? "
				+ "WHERE catalogTreeNodeId = ?";

			preparedStatement = connection.prepareStatement(queryString);

			int i = 1;
			preparedStatement.setString(i++, catalogTreeNodeTO.getCatalogTreeName());
			preparedStatement.setString(i++, catalogTreeNodeTO.getCatalogTreeNodeNameId());
			preparedStatement.setInt(i++, catalogTreeNodeTO.getPosition());
			
			// A null parent is written as a SQL NULL of type BIGINT, which makes the node a root.
			if (catalogTreeNodeTO.getParentCatalogTreeNodeId() != null)
				preparedStatement.setLong(i++, catalogTreeNodeTO.getParentCatalogTreeNodeId());
			else
				preparedStatement.setNull(i++, java.sql.Types.BIGINT);
		
			preparedStatement.setLong(i++, catalogTreeNodeTO.getCatalogTreeNodeId());

			int updatedRows = preparedStatement.executeUpdate();
			// Zero rows means the id matched nothing. More than one row is raised as an
			// SQLException, so the catch below reports it as InternalErrorException.
			if (updatedRows == 0) {

				throw new InstanceNotFoundException(catalogTreeNodeTO
						.getCatalogTreeNodeId(),
						CatalogTreeNodeTO.class.getName());

			} else if (updatedRows > 1) {

				throw new SQLException(
						"Duplicate row "
								+ "for catalogTreeNodeId = '"
								+ catalogTreeNodeTO.getCatalogTreeNodeId()
								+ "' in table 'CatalogTreeNode'");
			}

			// Update the properties
			sqlCatalogTreeNodePropertyDAO.removeByCatalogTreeNodeId(
					connection, catalogTreeNodeTO.getCatalogTreeNodeId());

			// The delete has to run first; inserting the map without it would leave the old
			// property rows alongside the new ones.
			sqlCatalogTreeNodePropertyDAO.create(connection,
							catalogTreeNodeTO.getCatalogTreeNodeId(),
							catalogTreeNodeTO.getProperties());

		} catch (SQLException e) {

			throw new InternalErrorException(e);

		} finally {

			// Close statement.
			GeneralOperations.closeStatement(preparedStatement);
		}
	}

	/**
	 * Deletes the node row and then its property rows. When the id matches nothing,
	 * InstanceNotFoundException is thrown before any property row is touched. No statement is
	 * issued here for the node's children.
	 */
	@Override
	public void remove(Connection connection, Long catalogTreeNodeId)
			throws InstanceNotFoundException, InternalErrorException {

		PreparedStatement preparedStatement = null;

		SQLCatalogTreeNodePropertyDAO sqlCatalogTreeNodePropertyDAO = SQLCatalogTreeNodePropertyDAOFactory
				.getDAO();

		try {

			/* Create "queryString". */
			String queryString = "DELETE FROM CatalogTreeNode "
					+ "WHERE catalogTreeNodeId = ?";

			preparedStatement = connection.prepareStatement(queryString);

			int i = 1;
			preparedStatement.setLong(i++, catalogTreeNodeId);

			// Execute query.
			int removedRows = preparedStatement.executeUpdate();
			if (removedRows == 0) {

				throw new InstanceNotFoundException(catalogTreeNodeId,
						CatalogTreeNodeTO.class.getName());

			}

			sqlCatalogTreeNodePropertyDAO.removeByCatalogTreeNodeId(
					connection, catalogTreeNodeId);

		} catch (SQLException e) {

			throw new InternalErrorException(e);

		} finally {

			GeneralOperations.closeStatement(preparedStatement);

		}
	}

	/**
	 * Deletes every node row of the named tree. The affected row count is ignored, so an unknown
	 * or empty tree is not an error. Unlike remove, this method does not call the property DAO.
	 */
	@Override
	public void removeByCatalogTreeName(Connection connection, String catalogTreeName)
			throws InternalErrorException {

		PreparedStatement preparedStatement = null;

		try {

			// Create "queryString".
			String queryString = "DELETE FROM CatalogTreeNode WHERE catalogTreeName = ?";

			preparedStatement = connection.prepareStatement(queryString);

			int i = 1;
			preparedStatement.setString(i++, catalogTreeName);

			preparedStatement.executeUpdate();

		} catch (SQLException e) {

			throw new InternalErrorException(e);

		} finally {

			GeneralOperations.closeStatement(preparedStatement);

		}
	}
}
