/*
 * Inserts a new ListConfiguration row whose identifier is taken in advance from the generator
 * returned by EntityIdentifierGeneratorFactory, asked for the "ListConfiguration" table. It then
 * inserts each asset of the configuration under that identifier, using the asset DAO on the same
 * connection. All lookups, updates and deletions are inherited from
 * AbstractSQLListConfigurationDAO. SQLListConfigurationDAOFactory hands out this implementation.
 */
package com.cynoro.tahiti.model.configuration.listconfiguration.dao;

import com.cynoro.tahiti.model.configuration.listconfiguration.to.ListConfigurationTO;
import com.cynoro.tahiti.model.configuration.listconfigurationasset.dao.SQLListConfigurationAssetDAO;
import com.cynoro.tahiti.model.configuration.listconfigurationasset.dao.SQLListConfigurationAssetDAOFactory;
import com.cynoro.tahiti.model.configuration.listconfigurationasset.to.ListConfigurationAssetTO;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.EntityIdentifierGenerator;
import com.cynoro.util.sql.EntityIdentifierGeneratorFactory;
import com.cynoro.util.sql.GeneralOperations;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Collection;

public class IGSQLListConfigurationDAO extends AbstractSQLListConfigurationDAO {

	public IGSQLListConfigurationDAO() {
	}

	/**
	 * Builds and returns a new TO from the input's fields, the generated id and the assets
	 * returned by the asset DAO; the input TO's own id is never read, but its asset objects are
	 * changed in place.
	 */
	public ListConfigurationTO create(Connection connection,
			ListConfigurationTO listConfigurationTO)
			throws InternalErrorException {
		PreparedStatement preparedStatement = null;
		try {
			EntityIdentifierGenerator entityIdentifierGenerator = EntityIdentifierGeneratorFactory
					.getGenerator();
			// Taking the id before the INSERT lets it be bound explicitly as the first column and
			// reused for the assets, with nothing read back from the database.
			Long listConfigurationId = entityIdentifierGenerator
					.nextIdentifier(connection, "ListConfiguration");
			String queryString = "INSERT INTO ListConfiguration ( "
					+ "listConfigurationId, name, description, count, "
					+ "assetCollectionId, sortBy, orderAssets, "
					+ "newAssetsPosition, sortByNewAssetsPosition, orderNewAssetsPosition) "
					+ "VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
			preparedStatement = connection.prepareStatement(queryString);
			int i = 1;
			preparedStatement.setLong(i++, listConfigurationId);
			preparedStatement.setString(i++, listConfigurationTO.getName());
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
			preparedStatement.setString(i++,
					listConfigurationTO.getNewAssetsPosition());
			preparedStatement.setString(i++,
					listConfigurationTO.getSortByNewAssetsPosition());
			preparedStatement.setString(i++,
					listConfigurationTO.getOrderNewAssetsPosition());
			int insertedRows = preparedStatement.executeUpdate();
			// Any row count other than 1 becomes an SQLException and therefore an
			// InternalErrorException; for example, 0 rows gives "Can not add row to table
			// 'ListConfiguration'".
			if (insertedRows == 0) {
				throw new SQLException(
						"Can not add row to table 'ListConfiguration'");
			} else if (insertedRows > 1) {
				throw new SQLException("Duplicate row in table 'ListConfiguration'");
			}

			// Inserindo Assets da Lista
			SQLListConfigurationAssetDAO sqlListConfigurationAssetDAO = SQLListConfigurationAssetDAOFactory
					.getDAO();

			Collection<ListConfigurationAssetTO> listConfigurationAssetsTOs = new ArrayList<ListConfigurationAssetTO>();

			for (ListConfigurationAssetTO listConfigurationAssetTO : listConfigurationTO
					.getListConfigurationAssetTOs()) {
				// Each incoming asset TO is stamped with the new id before insertion, which also
				// changes the caller's objects.
				listConfigurationAssetTO.setListConfigurationId(listConfigurationId);
				// The collection keeps what the asset DAO returns, not the input objects.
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
			GeneralOperations.closeStatement(preparedStatement);
		}
	}

}
