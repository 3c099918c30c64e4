/*
 * Creates RuleCondition rows whose key is drawn from an EntityIdentifierGenerator before the
 * INSERT, so the id is known without asking the driver for generated keys.
 * SQLRuleConditionDAOFactory loads this class by name, and the finders, update and removal come
 * from AbstractSQLRuleConditionDAO.
 */
package com.cynoro.tahiti.properties.rulecondition.dao;

import com.cynoro.tahiti.properties.rulecondition.to.RuleConditionTO;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.EntityIdentifierGenerator;
import com.cynoro.util.sql.EntityIdentifierGeneratorFactory;
import com.cynoro.util.sql.GeneralOperations;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Types;

/**
 * Implementación de la clase utilizando Id Generator.
 *
 */

public class IGSQLRuleConditionDAO extends AbstractSQLRuleConditionDAO
{
	/**
	 * (non-javadoc)
	 * @see com.cynoro.tahiti.properties.rulecondition.dao.SQLRuleConditionDAO#create(java.sql.Connection, com.cynoro.tahiti.properties.rulecondition.to.RuleConditionTO)
	 */
	@Override
	public RuleConditionTO create(Connection connection, RuleConditionTO ruleConditionTO)
			throws InternalErrorException
	{
		PreparedStatement preparedStatement = null;

		try
		{
			// Create "queryString".
			EntityIdentifierGenerator entityIdentifierGenerator
				= EntityIdentifierGeneratorFactory.getGenerator();

			// The id is drawn on the same connection before the insert and is then written
			// explicitly as the first column.
			Long ruleConditionId = entityIdentifierGenerator.nextIdentifier(connection, "RuleCondition");

			String queryString = "INSERT INTO RuleCondition" +
					" (ruleConditionId, rulePropertyId, name, value, valueAsString, type)" +
					" VALUES (?, ?, ?, ?, ?, ?)";

			preparedStatement = connection.prepareStatement(queryString);

			int i = 1;

			preparedStatement.setLong(i++, ruleConditionId.longValue());
			preparedStatement.setLong(i++, ruleConditionTO.getRulePropertyId().longValue());
			preparedStatement.setString(i++, ruleConditionTO.getName());

			try
			{
				// Same encoding as update: the serialized object bytes, or SQL NULL when there is
				// no value, which is what the finders expect to read back.
				if (ruleConditionTO.getValue() != null)
				{
					ByteArrayOutputStream baos = new ByteArrayOutputStream();
					ObjectOutputStream oos = new ObjectOutputStream(baos);

					oos.writeObject(ruleConditionTO.getValue());
					oos.close();

					preparedStatement.setBytes(i++, baos.toByteArray());
				}
				else
				{
					preparedStatement.setNull(i++, Types.VARBINARY);
				}
			}
			catch (IOException ioe)
			{
				throw new InternalErrorException(ioe);
			}

			preparedStatement.setString(i++, ruleConditionTO.getValueAsString());
			preparedStatement.setInt(i++, ruleConditionTO.getType());

			// Execute query.
			int insertedRows = preparedStatement.executeUpdate();
			// Any row count other than exactly one becomes a SQLException, which the catch below
			// wraps in InternalErrorException.
			if (insertedRows == 0)
			{
				throw new SQLException("Can not add row to table 'Property'");
			}

			if (insertedRows > 1)
			{
				throw new SQLException("Duplicate row in table 'Property'");
			}

      // A new TO carrying the generated id is returned while the argument keeps its old id, so
      // callers must use the returned instance.
      return new RuleConditionTO(ruleConditionTO.getRulePropertyId(), ruleConditionId,
          ruleConditionTO.getName(), ruleConditionTO.getValue(), ruleConditionTO.getValueAsString(), ruleConditionTO.getType());
		}
		catch (SQLException e)
		{
			throw new InternalErrorException(e);
		}
		finally
		{
			GeneralOperations.closeStatement(preparedStatement);
		}
	}

}
