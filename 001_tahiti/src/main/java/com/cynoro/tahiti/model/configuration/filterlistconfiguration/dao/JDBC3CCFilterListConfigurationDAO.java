/*
 * Creates FilterListConfiguration rows by letting the database assign the identifier and reading
 * it back through JDBC generated keys. Lookups and removal are inherited from
 * AbstractSQLFilterListConfigurationDAO. The insert leaves out the id column, and the returned TO
 * combines the generated id with the caller's other values.
 */
package com.cynoro.tahiti.model.configuration.filterlistconfiguration.dao;

import com.cynoro.tahiti.model.configuration.filterlistconfiguration.to.FilterListConfigurationTO;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.GeneralOperations;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;

public class JDBC3CCFilterListConfigurationDAO extends
		AbstractSQLFilterListConfigurationDAO {

	public FilterListConfigurationTO create(Connection connection,
			FilterListConfigurationTO filterListConfigurationTO)
			throws InternalErrorException {

		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;

		try {

			// Create "preparedStatement"
			String queryString = "INSERT INTO FilterListConfiguration"
				+ " (listConfigurationId, count, assetCollectionId)"
				+ " VALUES (?, ?, ?)";
			// RETURN_GENERATED_KEYS has to be requested when the statement is prepared, or
			// getGeneratedKeys is not required to return the new id.
			PreparedStatement preparedStatement1 = connection
					.prepareStatement(queryString,
							Statement.RETURN_GENERATED_KEYS);
			preparedStatement = preparedStatement1;

			int i = 1;
			preparedStatement.setLong(i++, filterListConfigurationTO
					.getListConfigurationId().longValue());
			// A null count is bound as SQL NULL, not as 0.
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
			// Exactly one inserted row is accepted; zero or several raise SQLException, which is
			// wrapped below.
			if (insertedRows == 0) {
				throw new SQLException(
						"Can not add row to table 'FilterListConfiguration'");
			} else {
				if (insertedRows > 1) {
					throw new SQLException(
							"Duplicate row in table 'FilterListConfiguration'");
				}
			}

			// Get generated identifier
			resultSet = preparedStatement.getGeneratedKeys();

			// A missing key row raises InternalErrorException directly; it is not an SQLException,
			// so the catch does not wrap it again, and finally still closes both resources.
			if (!resultSet.next()) {
				throw new InternalErrorException(new SQLException(
						"JDBC driver did not return generated key."));
			}

			// The new id is in the first column of the generated-keys row.
			Long filterListConfigurationId = new Long(resultSet.getLong(1));

			// Return FilterListConfiguration
			return new FilterListConfigurationTO(filterListConfigurationId,
					filterListConfigurationTO.getListConfigurationId(),
					filterListConfigurationTO.getCount(),
					filterListConfigurationTO.getAssetCollectionId());

		} catch (SQLException e) {
			throw new InternalErrorException(e);
		} finally {

			// Free resources
			GeneralOperations.closeResultSet(resultSet);
			GeneralOperations.closeStatement(preparedStatement);
		}
	}

}
