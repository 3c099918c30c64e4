/*
 * Inserts a new ListConfiguration row without an id column and reads the database-generated key
 * back through the JDBC generated-keys mechanism. It then stamps that key on each asset of the
 * configuration and inserts the asset through the asset DAO on the same connection. Lookups,
 * updates and deletions are inherited from AbstractSQLListConfigurationDAO. The returned TO
 * combines the input fields, the new key and the assets as returned by the asset DAO.
 */
package com.cynoro.tahiti.model.configuration.listconfiguration.dao;

import com.cynoro.tahiti.model.configuration.listconfiguration.to.ListConfigurationTO;
import com.cynoro.tahiti.model.configuration.listconfigurationasset.dao.SQLListConfigurationAssetDAO;
import com.cynoro.tahiti.model.configuration.listconfigurationasset.dao.SQLListConfigurationAssetDAOFactory;
import com.cynoro.tahiti.model.configuration.listconfigurationasset.to.ListConfigurationAssetTO;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.GeneralOperations;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Collection;

public class JDBC3CCSQLListConfigurationDAO extends
		AbstractSQLListConfigurationDAO {

	public JDBC3CCSQLListConfigurationDAO() {
	}

	public ListConfigurationTO create(Connection connection,
			ListConfigurationTO listConfigurationTO)
			throws InternalErrorException {
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		try {
			String queryString = "INSERT INTO ListConfiguration ("
					+ "name, description, count, assetCollectionId, "
					+ "sortBy, orderAssets, "
					+ "newAssetsPosition, sortByNewAssetsPosition, orderNewAssetsPosition) "
					+ "VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)";
			preparedStatement = connection.prepareStatement(queryString,
					Statement.RETURN_GENERATED_KEYS);
			int i =1;
			preparedStatement.setString(i++, listConfigurationTO
					.getName());
			preparedStatement.setString(i++, listConfigurationTO
					.getDescription());
			if (listConfigurationTO.getCount() != null) {
				preparedStatement.setInt(i++, listConfigurationTO.getCount());
			} else {
				preparedStatement.setNull(i++, Types.INTEGER);
			}
			preparedStatement.setString(i++, listConfigurationTO
					.getAssetCollectionId());
			preparedStatement.setString(i++, listConfigurationTO
					.getSortBy());
			preparedStatement.setString(i++, listConfigurationTO
					.getOrder());
			preparedStatement.setString(i++, listConfigurationTO
					.getNewAssetsPosition());
			preparedStatement.setString(i++, listConfigurationTO
					.getSortByNewAssetsPosition());
			preparedStatement.setString(i++, listConfigurationTO
					.getOrderNewAssetsPosition());
			int insertedRows = preparedStatement.executeUpdate();
			// Any row count other than exactly 1 is turned into an SQLException, which the catch
			// below wraps as InternalErrorException.
			if (insertedRows == 0) {
				throw new SQLException(
						"Can not add row to table 'ListConfiguration'");
			} else if (insertedRows >= 2) {
				throw new SQLException("Duplicate row in table 'ListConfiguration'");
			}
			// The key is read only after the insert succeeded; its result set is closed in the
			// finally block along with the statement.
			resultSet = preparedStatement.getGeneratedKeys();
			if (!resultSet.next()) {
				// A missing key is wrapped straight into InternalErrorException rather than thrown
				// as SQLException; either way the caller sees InternalErrorException.
				throw new InternalErrorException(new SQLException(
						"JDBC driver did not return generated key."));
			}
			// Column 1 of the generated-keys result holds the new id.
			Long listConfigurationId = new Long(resultSet.getLong(1));

			// Inserindo Assets da Lista
			SQLListConfigurationAssetDAO sqlListConfigurationAssetDAO = SQLListConfigurationAssetDAOFactory
					.getDAO();

			Collection<ListConfigurationAssetTO> listConfigurationAssetsTOs = new ArrayList<ListConfigurationAssetTO>();

			for (ListConfigurationAssetTO listConfigurationAssetTO : listConfigurationTO
					.getListConfigurationAssetTOs()) {
				// The caller's asset TOs are changed in place to point at the new key before each
				// insert.
				listConfigurationAssetTO.setListConfigurationId(listConfigurationId);
				// The collection gathers the asset TOs returned by the asset DAO rather than the
				// input objects.
				listConfigurationAssetsTOs.add(sqlListConfigurationAssetDAO
						.create(connection, listConfigurationAssetTO));
			}

			return new ListConfigurationTO(listConfigurationId,
					listConfigurationTO.getName(), listConfigurationTO
							.getDescription(), listConfigurationTO
							.getCount(), listConfigurationTO
							.getAssetCollectionId(), listConfigurationTO
							.getSortBy(), listConfigurationTO
							.getOrder(), listConfigurationTO
							.getNewAssetsPosition(), listConfigurationTO
							.getSortByNewAssetsPosition(),
							listConfigurationTO
							.getOrderNewAssetsPosition(),
					listConfigurationAssetsTOs);
		} catch (SQLException e) {
			throw new InternalErrorException(e);
		} finally {
			GeneralOperations.closeResultSet(resultSet);
			GeneralOperations.closeStatement(preparedStatement);
		}
	}

}
