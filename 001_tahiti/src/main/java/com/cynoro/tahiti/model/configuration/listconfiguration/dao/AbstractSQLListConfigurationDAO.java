/*
 * Reads, updates and deletes rows of the ListConfiguration table through a JDBC connection
 * supplied by the caller, and turns each row into a ListConfigurationTO together with its asset
 * rows. Every read first maps the scalar columns. It then asks the asset DAO from
 * SQLListConfigurationAssetDAOFactory, on the same connection, for the assets with that
 * listConfigurationId. Update and remove keep the asset table in step in the same way. Insertion
 * is not implemented here: each subclass supplies create with its own way of obtaining the new
 * identifier. No method commits or closes the connection, so the caller decides where transactions
 * begin and end.
 */
package com.cynoro.tahiti.model.configuration.listconfiguration.dao;

import com.cynoro.tahiti.model.configuration.listconfiguration.to.ListConfigurationTO;
import com.cynoro.tahiti.model.configuration.listconfigurationasset.dao.SQLListConfigurationAssetDAO;
import com.cynoro.tahiti.model.configuration.listconfigurationasset.dao.SQLListConfigurationAssetDAOFactory;
import com.cynoro.tahiti.model.configuration.listconfigurationasset.to.ListConfigurationAssetTO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.GeneralOperations;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Collection;

public abstract class AbstractSQLListConfigurationDAO implements
		SQLListConfigurationDAO {

	protected AbstractSQLListConfigurationDAO() {
	}

	/**
	 * Looks up one configuration by primary key and throws InstanceNotFoundException when no row
	 * matches; only the first row of the result is ever read.
	 */
	public ListConfigurationTO findById(Connection connection,
			Long listConfigurationId) throws InternalErrorException,
			InstanceNotFoundException {
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		try {
			String queryString = "SELECT name, description, count, assetCollectionId, "
					+ "sortBy, orderAssets, "
					+ "newAssetsPosition, sortByNewAssetsPosition, orderNewAssetsPosition "
					+ "FROM ListConfiguration WHERE listConfigurationId = ?";
			preparedStatement = connection.prepareStatement(queryString);
			// i is a running 1-based index, used first for parameter binding and then, after being
			// reset to 1, for column reading, so the getters must follow the SELECT column order.
			int i = 1;
			preparedStatement.setLong(i++, listConfigurationId);
			resultSet = preparedStatement.executeQuery();
			if (!resultSet.next()) {
				throw new InstanceNotFoundException(listConfigurationId,
						ListConfigurationTO.class.getName());
			} else {
				i = 1;
				String name = resultSet.getString(i++);
				String description = resultSet.getString(i++);
				// getInt returns 0 for SQL NULL, so wasNull tells a stored 0 from a missing count:
				// a NULL column becomes null, while a stored 0 stays Integer 0.
				Integer count = new Integer(resultSet.getInt(i++));
				if (resultSet.wasNull()) {
					count = null;
				}
				String assetCollectionId = resultSet.getString(i++);
				String sortBy = resultSet.getString(i++);
				String orderAssets = resultSet.getString(i++);
				String newAssetsPosition = resultSet.getString(i++);
				String sortByNewAssetsPosition = resultSet.getString(i++);
				String orderNewAssetsPosition = resultSet.getString(i++);

				// Assets are fetched on the same connection, so they are read inside whatever
				// transaction the caller has open.
				SQLListConfigurationAssetDAO sqlListConfigurationAssetDAO = SQLListConfigurationAssetDAOFactory
						.getDAO();
				Collection<ListConfigurationAssetTO> listConfigurationAssetTOs = sqlListConfigurationAssetDAO
						.findByListConfigurationId(connection,
								listConfigurationId);

				// The id passed in is reused for the result rather than read back, since the query
				// already filters on it.
				return new ListConfigurationTO(listConfigurationId, name,
						description, count, assetCollectionId, sortBy,
						orderAssets, newAssetsPosition, sortByNewAssetsPosition,
						orderNewAssetsPosition, listConfigurationAssetTOs);
			}
		} catch (SQLException e) {
			// Any SQLException from the query or the column reads reaches callers as
			// InternalErrorException.
			throw new InternalErrorException(e);
		} finally {
			// The result set is closed before its statement, both on success and when an exception
			// leaves the try block.
			GeneralOperations.closeResultSet(resultSet);
			GeneralOperations.closeStatement(preparedStatement);
		}
	}

	/**
	 * Uses the same mapping as findById but keys on name, reading the id from column 1 and using
	 * it to fetch the assets; if several rows share a name, the first one returned is used, and no
	 * ORDER BY fixes which one that is.
	 */
	public ListConfigurationTO findByName(Connection connection,
			String name) throws InternalErrorException,
			InstanceNotFoundException {
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		try {
			String queryString = "SELECT listConfigurationId, description, count, assetCollectionId, "
					+ "sortBy, orderAssets, "
					+ "newAssetsPosition, sortByNewAssetsPosition, orderNewAssetsPosition "
					+ "FROM ListConfiguration WHERE name = ?";
			preparedStatement = connection.prepareStatement(queryString);
			int i = 1;
			preparedStatement.setString(i++, name);
			resultSet = preparedStatement.executeQuery();
			if (!resultSet.next()) {
				throw new InstanceNotFoundException(name,
						ListConfigurationTO.class.getName());
			} else {
				i = 1;
				Long listConfigurationId = new Long(resultSet.getLong(i++));
				String description = resultSet.getString(i++);
				Integer count = new Integer(resultSet.getInt(i++));
				if (resultSet.wasNull()) {
					count = null;
				}
				String assetCollectionId = resultSet.getString(i++);
				String sortBy = resultSet.getString(i++);
				String orderAssets = resultSet.getString(i++);
				String newAssetsPosition = resultSet.getString(i++);
				String sortByNewAssetsPosition = resultSet.getString(i++);
				String orderNewAssetsPosition = resultSet.getString(i++);
				
				SQLListConfigurationAssetDAO sqlListConfigurationAssetDAO = SQLListConfigurationAssetDAOFactory
						.getDAO();
				Collection<ListConfigurationAssetTO> listConfigurationAssetsTOs = sqlListConfigurationAssetDAO
						.findByListConfigurationId(connection,
								listConfigurationId);

				// The name argument is reused for the result instead of being read from the row.
				return new ListConfigurationTO(listConfigurationId, name,
						description, count, assetCollectionId, sortBy,
						orderAssets, newAssetsPosition, sortByNewAssetsPosition,
						orderNewAssetsPosition, listConfigurationAssetsTOs);
			}
		} catch (SQLException e) {
			throw new InternalErrorException(e);
		} finally {
			GeneralOperations.closeResultSet(resultSet);
			GeneralOperations.closeStatement(preparedStatement);
		}
	}

	/**
	 * Returns every configuration sorted by name, or an empty collection when the table has no
	 * rows; each row adds one asset lookup, so 3 rows mean the list query plus 3 asset lookups.
	 */
	public Collection<ListConfigurationTO> findAll(Connection connection)
			throws InternalErrorException {
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		try {
			String queryString = "SELECT listConfigurationId, name, description, count, assetCollectionId, "
					+ "sortBy, orderAssets, "
					+ "newAssetsPosition, sortByNewAssetsPosition, orderNewAssetsPosition "
					+ "FROM ListConfiguration ORDER BY name";
			preparedStatement = connection.prepareStatement(queryString);
			resultSet = preparedStatement.executeQuery();

			// The asset DAO is obtained once, outside the loop, and reused for every row.
			SQLListConfigurationAssetDAO sqlListConfigurationAssetDAO = SQLListConfigurationAssetDAOFactory
					.getDAO();
			Collection<ListConfigurationTO> listConfigurationsTOs = new ArrayList<ListConfigurationTO>();
			// Each asset lookup runs while this result set is still open on the same connection.
			while (resultSet.next()) {
				// The column index restarts at 1 for each row.
				int i = 1;
				Long listConfigurationId = new Long(resultSet.getLong(i++));
				String name = resultSet.getString(i++);
				String description = resultSet.getString(i++);
				Integer count = new Integer(resultSet.getInt(i++));
				if (resultSet.wasNull()) {
					count = null;
				}
				String assetCollectionId = resultSet.getString(i++);
				String sortBy = resultSet.getString(i++);
				String orderAssets = resultSet.getString(i++);
				String newAssetsPosition = resultSet.getString(i++);
				String sortByNewAssetsPosition = resultSet.getString(i++);
				String orderNewAssetsPosition = resultSet.getString(i++);

				Collection<ListConfigurationAssetTO> listConfigurationAssetsTOs = sqlListConfigurationAssetDAO
						.findByListConfigurationId(connection,
								listConfigurationId);

				ListConfigurationTO listConfigurationTO = new ListConfigurationTO(
						listConfigurationId, name, description, count,
						assetCollectionId, sortBy, orderAssets,
						newAssetsPosition, sortByNewAssetsPosition,
						orderNewAssetsPosition, listConfigurationAssetsTOs);

				listConfigurationsTOs.add(listConfigurationTO);
			}

			return listConfigurationsTOs;
		} catch (SQLException e) {
			throw new InternalErrorException(e);
		} finally {
			GeneralOperations.closeResultSet(resultSet);
			GeneralOperations.closeStatement(preparedStatement);
		}
	}

	/**
	 * Overwrites every column of the row with the TO's id and then replaces that row's assets. A
	 * missing row raises InstanceNotFoundException before any asset is touched, while more than
	 * one matched row is reported as an SQLException and so surfaces as InternalErrorException.
	 */
	public void update(Connection connection,
			ListConfigurationTO listConfigurationTO)
			throws InstanceNotFoundException, InternalErrorException {
		PreparedStatement preparedStatement = null;
		try {
			String queryString = "UPDATE ListConfiguration "
					+ "SET name = ?, description = ?, count = ?, assetCollectionId = ?, "
					+ "sortBy = ?, orderAssets = ?, newAssetsPosition = ?, "
					+ "sortByNewAssetsPosition = ?, orderNewAssetsPosition = ? "
					+ "WHERE listConfigurationId = ?";
			preparedStatement = connection.prepareStatement(queryString);
			int i = 1;
			preparedStatement.setString(i++, listConfigurationTO.getName());
			preparedStatement
					.setString(i++, listConfigurationTO.getDescription());
			// A null count is written as SQL NULL, because passing it to setInt would unbox null
			// and throw NullPointerException.
			if (listConfigurationTO.getCount() != null) {
				preparedStatement.setInt(i++, listConfigurationTO.getCount());
			} else {
				preparedStatement.setNull(i++, Types.INTEGER);
			}
			preparedStatement.setString(i++,
					listConfigurationTO.getAssetCollectionId());
			preparedStatement.setString(i++, listConfigurationTO.getSortBy());
			// getOrder supplies the orderAssets column.
			preparedStatement.setString(i++, listConfigurationTO.getOrder());
			preparedStatement.setString(i++,
					listConfigurationTO.getNewAssetsPosition());
			preparedStatement.setString(i++,
					listConfigurationTO.getSortByNewAssetsPosition());
			preparedStatement.setString(i++,
					listConfigurationTO.getOrderNewAssetsPosition());
			// The id is bound last because it fills the WHERE placeholder, the tenth parameter
			// after the nine SET columns.
			preparedStatement.setLong(i++,
					listConfigurationTO.getListConfigurationId());
			int updatedRows = preparedStatement.executeUpdate();
			if (updatedRows == 0) {
				throw new InstanceNotFoundException(
						listConfigurationTO.getListConfigurationId(),
						ListConfigurationTO.class.getName());
			} else if (updatedRows > 1) {
				// Thrown as SQLException so that the catch below wraps it like any other SQL
				// failure.
				throw new SQLException(
						"Duplicate row for listConfigurationId = '"
								+ listConfigurationTO.getListConfigurationId()
								+ "' in table 'ListConfiguration'");
			} else {
				SQLListConfigurationAssetDAO sqlListConfigurationAssetDAO = SQLListConfigurationAssetDAOFactory.getDAO();
				// All existing asset rows are deleted before re-inserting, so assets dropped from
				// the TO disappear, and an empty asset collection leaves the configuration with
				// none.
				sqlListConfigurationAssetDAO.removeByListConfigurationId(connection, listConfigurationTO.getListConfigurationId());
				for (ListConfigurationAssetTO listConfigurationAssetTO : listConfigurationTO.getListConfigurationAssetTOs()) {
					// The values returned by create are not kept, so the caller's TO still holds
					// its original asset objects.
					sqlListConfigurationAssetDAO.create(connection, listConfigurationAssetTO);
				}
			}
		} catch (SQLException e) {
			throw new InternalErrorException(e);
		} finally {
			GeneralOperations.closeStatement(preparedStatement);
		}
	}

	/**
	 * Deletes the configuration row and then its assets; when no row matches,
	 * InstanceNotFoundException is thrown and no assets are removed.
	 */
	public void remove(Connection connection, Long listConfigurationId)
			throws InstanceNotFoundException, InternalErrorException {
		PreparedStatement preparedStatement = null;
		try {
			String queryString = "DELETE FROM ListConfiguration "
					+ "WHERE listConfigurationId = ?";
			preparedStatement = connection.prepareStatement(queryString);
			int i = 1;
			preparedStatement.setLong(i++, listConfigurationId);
			int removedRows = preparedStatement.executeUpdate();
			if (removedRows == 0) {
				throw new InstanceNotFoundException(listConfigurationId,
						ListConfigurationTO.class.getName());
			} else {
				// remover tambem os assets da lista
				SQLListConfigurationAssetDAO sqlListConfigurationAssetDAO = SQLListConfigurationAssetDAOFactory.getDAO();
				sqlListConfigurationAssetDAO.removeByListConfigurationId(connection, listConfigurationId);
			}
		} catch (SQLException e) {
			throw new InternalErrorException(e);
		} finally {
			GeneralOperations.closeStatement(preparedStatement);
		}
	}

}
