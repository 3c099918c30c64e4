/*
 * Stores catalog trees in the CatalogTree table, whose only column used here is catalogTreeName,
 * and hands each tree's nodes to the node DAO from SQLCatalogTreeNodeDAOFactory. Create inserts
 * the tree row and then each node; the finders load the row and then the nodes by tree name;
 * remove deletes the row and then the nodes; update touches only the nodes. Every statement runs
 * on the caller's connection and is closed in a finally block, and SQLExceptions are rethrown as
 * InternalErrorException.
 */
package com.cynoro.tahiti.catalog.catalogtree.dao;

import com.cynoro.tahiti.catalog.catalogtree.to.CatalogTreeTO;
import com.cynoro.tahiti.catalog.catalogtreenode.dao.SQLCatalogTreeNodeDAO;
import com.cynoro.tahiti.catalog.catalogtreenode.dao.SQLCatalogTreeNodeDAOFactory;
import com.cynoro.tahiti.catalog.catalogtreenode.to.CatalogTreeNodeTO;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.GeneralOperations;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;

public class StandardSQLCatalogTreeDAO implements SQLCatalogTreeDAO {

	@Override
	public void create(Connection connection, CatalogTreeTO catalogTreeTO)
			throws InternalErrorException, DuplicateInstanceException {
		// The name is checked with a separate query first, so a duplicate surfaces as
		// DuplicateInstanceException instead of a database error.
		if (exists(connection, catalogTreeTO.getCatalogTreeName())) {
			throw new DuplicateInstanceException(catalogTreeTO.getCatalogTreeName(), CatalogTreeTO.class.getName());
		}
		PreparedStatement preparedStatement = null;
		try {
			String queryString =
				"INSERT INTO CatalogTree"
				+ " (catalogTreeName)"
				+ " VALUES "
				+ "(?)";
			preparedStatement = connection.prepareStatement(queryString);
			int i = 1;
			preparedStatement.setString(i++, catalogTreeTO.getCatalogTreeName());
			int insertedRows = preparedStatement.executeUpdate();
			// Any count other than exactly one row becomes an SQLException, which the catch below
			// wraps in InternalErrorException.
			if (insertedRows == 0) {
				throw new SQLException("Can not add row to table 'CatalogTree'");
			}
			if (insertedRows > 1) {
				throw new SQLException("Duplicate row for catalogTreeName = '"
						+ catalogTreeTO.getCatalogTreeName() + "' in table 'CatalogTree'");
			}
			// Nodes go through the same connection, so they share whatever transaction the caller
			// has open; a null node collection inserts the tree alone.
			if (catalogTreeTO.getCatalogTreeNodeTOs() != null) {
				SQLCatalogTreeNodeDAO sqlCatalogTreeNodeDAO = SQLCatalogTreeNodeDAOFactory.getDAO();
				for (CatalogTreeNodeTO catalogTreeNodeTO : catalogTreeTO.getCatalogTreeNodeTOs()) {
					sqlCatalogTreeNodeDAO.create(connection, catalogTreeNodeTO);
				}
			}
		} catch (SQLException e) {
			throw new InternalErrorException(e);
		} finally {
			GeneralOperations.closeStatement(preparedStatement);
		}
	}

	@Override
	public boolean exists(Connection connection, String catalogTreeName)
			throws InternalErrorException {
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		try {
			String queryString =
					"SELECT catalogTreeName FROM CatalogTree WHERE catalogTreeName = ? ";
			preparedStatement = connection.prepareStatement(queryString);
			int i = 1;
			preparedStatement.setString(i++, catalogTreeName);
			resultSet = preparedStatement.executeQuery();
			// True when at least one row matches; the row content is not read.
			return resultSet.next();
		} catch (SQLException e) {
			throw new InternalErrorException(e);
		} finally {
			GeneralOperations.closeResultSet(resultSet);
			GeneralOperations.closeStatement(preparedStatement);
		}
	}

	@Override
	public CatalogTreeTO findById(Connection connection, String catalogTreeName)
			throws InternalErrorException, InstanceNotFoundException {
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		try {
			String queryString =
				"SELECT catalogTreeName "
				+ "FROM CatalogTree "
				+ "WHERE catalogTreeName = ?";
			preparedStatement = connection.prepareStatement(queryString);
			int i = 1;
			preparedStatement.setString(i++, catalogTreeName);
			resultSet = preparedStatement.executeQuery();
			// first row
			if (!resultSet.next()) {
				throw new InstanceNotFoundException(catalogTreeName, CatalogTreeTO.class.getName());
			}
			i = 1;
			// The name is read back from the row and used for both the node lookup and the result.
			catalogTreeName = resultSet.getString(i++);

			SQLCatalogTreeNodeDAO sqlCatalogTreeNodeDAO = SQLCatalogTreeNodeDAOFactory.getDAO();
			Collection<CatalogTreeNodeTO> catalogTreeNodeTOs =
					sqlCatalogTreeNodeDAO.findByCatalogTreeName(connection, catalogTreeName);

			return new CatalogTreeTO(catalogTreeName, catalogTreeNodeTOs);

		} catch (SQLException e) {
			throw new InternalErrorException(e);
		} finally {
			GeneralOperations.closeResultSet(resultSet);
			GeneralOperations.closeStatement(preparedStatement);
		}
	}

	@Override
	public void update(Connection connection, CatalogTreeTO catalogTreeTO)
			throws InstanceNotFoundException, InternalErrorException {
		// children, if any
		if (catalogTreeTO.getCatalogTreeNodeTOs() != null) {
			SQLCatalogTreeNodeDAO sqlCatalogTreeNodeDAO = SQLCatalogTreeNodeDAOFactory.getDAO();
			sqlCatalogTreeNodeDAO.removeByCatalogTreeName(connection, catalogTreeTO.getCatalogTreeName());
			for (CatalogTreeNodeTO catalogTreeNodeTO : catalogTreeTO.getCatalogTreeNodeTOs()) {
				sqlCatalogTreeNodeDAO.create(connection, catalogTreeNodeTO);
			}
		}
	}

	@Override
	public void remove(Connection connection, String catalogTreeName)
			throws InstanceNotFoundException, InternalErrorException {
		PreparedStatement preparedStatement = null;
		try {
			String queryString =
					"DELETE FROM CatalogTree WHERE catalogTreeName = ?";
			preparedStatement = connection.prepareStatement(queryString);
			int i = 1;
			preparedStatement.setString(i++, catalogTreeName);
			int removedRows = preparedStatement.executeUpdate();
			// Checked before touching nodes, so an unknown name deletes nothing and throws
			// InstanceNotFoundException.
			if (removedRows == 0) {
				throw new InstanceNotFoundException(catalogTreeName, CatalogTreeTO.class.getName());
			}
			// children, if any
			SQLCatalogTreeNodeDAO sqlCatalogTreeNodeDAO = SQLCatalogTreeNodeDAOFactory.getDAO();
			sqlCatalogTreeNodeDAO.removeByCatalogTreeName(connection, catalogTreeName);
		} catch (SQLException e) {
			throw new InternalErrorException(e);
		} finally {
			GeneralOperations.closeStatement(preparedStatement);
		}
	}

	@Override
	public Collection<CatalogTreeTO> findAll(Connection connection)
			throws InternalErrorException {
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		try {

			String queryString =
				"SELECT catalogTreeName FROM CatalogTree ";

			preparedStatement = connection.prepareStatement(queryString);

			resultSet = preparedStatement.executeQuery();
			// Trees come back in whatever order the database returns, since the query has no ORDER
			// BY; each tree costs one extra node query.
			Collection<CatalogTreeTO> catalogTreeTOs = new ArrayList<CatalogTreeTO>();
			while (resultSet.next()) {
				int i = 1;
				String catalogTreeName = resultSet.getString(i++);

				// A node DAO is fetched for each row, giving a fresh instance per tree.
				SQLCatalogTreeNodeDAO sqlCatalogTreeNodeDAO = SQLCatalogTreeNodeDAOFactory.getDAO();
				Collection<CatalogTreeNodeTO> catalogTreeNodeTOs =
						sqlCatalogTreeNodeDAO.findByCatalogTreeName(connection, catalogTreeName);

				catalogTreeTOs.add(
						new CatalogTreeTO(catalogTreeName, catalogTreeNodeTOs));
			}

			return catalogTreeTOs;
		} catch (SQLException e) {
			throw new InternalErrorException(e);
		} finally {
			GeneralOperations.closeResultSet(resultSet);
			GeneralOperations.closeStatement(preparedStatement);
		}
	}

}
