/*
 * Creates FilterListConfiguration rows by drawing a new identifier from EntityIdentifierGenerator
 * and then inserting it explicitly with the other columns. Lookups and removal are inherited from
 * AbstractSQLFilterListConfigurationDAO. This is the implementation that
 * SQLFilterListConfigurationDAOFactory hands out.
 */
package com.cynoro.tahiti.model.configuration.filterlistconfiguration.dao;

import com.cynoro.tahiti.model.configuration.filterlistconfiguration.to.FilterListConfigurationTO;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.EntityIdentifierGenerator;
import com.cynoro.util.sql.EntityIdentifierGeneratorFactory;
import com.cynoro.util.sql.GeneralOperations;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Types;

public class IGSQLFilterListConfigurationDAO extends
		AbstractSQLFilterListConfigurationDAO {

	public FilterListConfigurationTO create(Connection connection,
			FilterListConfigurationTO filterListConfigurationTO)
			throws InternalErrorException {

		PreparedStatement preparedStatement = null;

		try {

			// Generate an identifier for the new row
			EntityIdentifierGenerator entityIdentifierGenerator = EntityIdentifierGeneratorFactory
					.getGenerator();

			// The identifier is drawn on the same connection, keyed by table name, before the
			// insert, so it is known without reading generated keys.
			Long filterListConfigurationId = entityIdentifierGenerator
					.nextIdentifier(connection, "FilterListConfiguration");

			// Create "preparedStatement"
			String queryString = "INSERT INTO FilterListConfiguration"
				+ " (filterListConfigurationId, listConfigurationId, count, assetCollectionId)"
				+ " VALUES (?, ?, ?, ?)";
			PreparedStatement preparedStatement1 = connection
					.prepareStatement(queryString);
			preparedStatement = preparedStatement1;

			int i = 1;
			preparedStatement.setLong(i++, filterListConfigurationId
					.longValue());
			// listConfigurationId is required: a null value throws NullPointerException here,
			// outside the SQLException handling.
			preparedStatement.setLong(i++, filterListConfigurationTO
					.getListConfigurationId().longValue());
			// A null count is stored as SQL NULL, which the finders map back to null.
			if (filterListConfigurationTO.getCount() != null) {
				preparedStatement.setInt(i++, filterListConfigurationTO
						.getCount().intValue());
			} else {
				preparedStatement.setNull(i++, Types.INTEGER);
			}
			preparedStatement.setString(i++, filterListConfigurationTO
					.getAssetCollectionId());

			// Execute query
			int insertedRows = preparedStatement.executeUpdate();
			// Exactly one inserted row is accepted; zero or several raise SQLException, which the
			// catch below wraps in InternalErrorException, and the returned TO is a new object
			// carrying the drawn id.
			if (insertedRows == 0) {
				throw new SQLException(
						"Can not add row to table 'FilterListConfiguration'");
			} else {
				if (insertedRows > 1) {
					throw new SQLException(
							"Duplicate row in table 'FilterListConfiguration'");
				}
			}

			// Return FilterListConfiguration
			return new FilterListConfigurationTO(filterListConfigurationId,
					filterListConfigurationTO.getListConfigurationId(),
					filterListConfigurationTO.getCount(),
					filterListConfigurationTO.getAssetCollectionId());

		} catch (SQLException e) {
			throw new InternalErrorException(e);
		} finally {

			// Free resources
			GeneralOperations.closeStatement(preparedStatement);
		}
	}

}
