/*
 * Adds row creation to the SQL DAO, taking the new primary key from an EntityIdentifierGenerator
 * before inserting. The id inside the input TO is ignored, and a new TO carrying the generated id
 * is returned.
 */
package com.cynoro.tahiti.model.plugin.pluginconfigurationstart.dao;

import com.cynoro.tahiti.model.plugin.pluginconfigurationstart.to.PlugInConfigurationStartTO;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.EntityIdentifierGenerator;
import com.cynoro.util.sql.EntityIdentifierGeneratorFactory;
import com.cynoro.util.sql.GeneralOperations;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

public class IGSQLPlugInConfigurationStartDAO extends
		AbstractSQLPlugInConfigurationStartDAO {

	public PlugInConfigurationStartTO create(Connection connection,
			PlugInConfigurationStartTO plugInConfigurationStartTO)
			throws InternalErrorException {

		PreparedStatement preparedStatement = null;

		try {
			EntityIdentifierGenerator entityIdentifierGenerator = EntityIdentifierGeneratorFactory
					.getGenerator();
			// The generator is asked for the next id for the table name PlugInConfigurationStart,
			// with the caller's connection passed along.
			Long plugInConfigurationStartId = entityIdentifierGenerator
					.nextIdentifier(connection, "PlugInConfigurationStart");

			/* Build sql insert clause. */
			String queryString = "INSERT INTO PlugInConfigurationStart"
					+ "(plugInConfigurationStartId, "
					+ "plugInConfigurationId, stbTypeId, paramName, paramValue, paramVariable, paramProperty)"
					+ " VALUES(?, ?, ?, ?, ?, ?, ?)";

			preparedStatement = connection.prepareStatement(queryString);

			int i = 1;
			preparedStatement.setLong(i++, plugInConfigurationStartId);
			preparedStatement.setString(i++, plugInConfigurationStartTO
					.getPlugInConfigurationId());
			// The device class is stored as its toString text, matching what the finders parse
			// back. A null device class throws NullPointerException, which the SQLException
			// handler does not catch.
			preparedStatement.setString(i++, plugInConfigurationStartTO
					.getStbTypeId().toString());
			preparedStatement
					.setString(i++, plugInConfigurationStartTO.getParamName());
			preparedStatement.setString(i++, plugInConfigurationStartTO
					.getParamValue());
			preparedStatement.setString(i++, plugInConfigurationStartTO
					.getParamVariable());
			preparedStatement.setString(i++, plugInConfigurationStartTO
					.getParamProperty());

			/* Execute query. */
			int insertedRows = preparedStatement.executeUpdate();

			// Zero or several inserted rows both become SQLException and so reach the caller as
			// InternalErrorException through the catch below.
			if (insertedRows == 0) {
				throw new SQLException(
						"Can not add row to table 'PlugInConfigurationStart'");
			} else if (insertedRows > 1) {
				throw new SQLException(
						"Duplicate row in table 'PlugInConfigurationStart'"); // Shouldn't happen
			}

			/* Return PlugInConfigurationStartTO. */
			return new PlugInConfigurationStartTO(plugInConfigurationStartId,
					plugInConfigurationStartTO.getPlugInConfigurationId(),
					plugInConfigurationStartTO.getStbTypeId(),
					plugInConfigurationStartTO.getParamName(),
					plugInConfigurationStartTO.getParamValue(),
					plugInConfigurationStartTO.getParamVariable(),
					plugInConfigurationStartTO.getParamProperty()
					);

		} catch (SQLException e) {
			throw new InternalErrorException(e);
		} finally {
			GeneralOperations.closeStatement(preparedStatement);
		}

	}

}
