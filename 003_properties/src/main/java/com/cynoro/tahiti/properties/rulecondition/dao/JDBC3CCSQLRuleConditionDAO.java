/*
 * Creates RuleCondition rows and lets the database assign ruleConditionId, reading it back through
 * JDBC 3 generated keys. It inherits the finders, update and removal from
 * AbstractSQLRuleConditionDAO and serializes the value the way they expect.
 */
package com.cynoro.tahiti.properties.rulecondition.dao;

import com.cynoro.tahiti.properties.rulecondition.to.RuleConditionTO;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.GeneralOperations;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;

/**
 * Implementación que usa las claves generadas por el driver JDBC3.
 *
 */

public class JDBC3CCSQLRuleConditionDAO extends AbstractSQLRuleConditionDAO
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
		ResultSet resultSet = null;

		try
		{

			// ruleConditionId is left out of the column list so the database fills it in.
			String queryString ="INSERT INTO RuleCondition" +
					" (rulePropertyId, name, value, valueAsString, type)" +
					" VALUES (?, ?, ?, ?, ?)";

			// RETURN_GENERATED_KEYS has to be requested when the statement is prepared, otherwise
			// getGeneratedKeys has no key to return.
			preparedStatement = connection.prepareStatement(queryString, Statement.RETURN_GENERATED_KEYS);

			int i = 1;

			preparedStatement.setLong(i++, ruleConditionTO.getRulePropertyId().longValue());
			preparedStatement.setString(i++, ruleConditionTO.getName());

			try
			{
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
					// A missing value is stored as SQL NULL, which the finders read back as a null
					// value.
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

			// Get generated identifier.
			resultSet = preparedStatement.getGeneratedKeys();

			// When no key row comes back, InternalErrorException is thrown directly; it is not a
			// SQLException, so the catch below does not wrap it a second time.
			if (!resultSet.next())
			{
			    throw new InternalErrorException(
			            new SQLException("JDBC driver did not return generated key."));
			}

			// The first column of the key result set is taken as the new id and placed in the
			// returned TO, leaving the argument unchanged.
			Long ruleConditionId = new Long(resultSet.getLong(1));

            return new RuleConditionTO(ruleConditionTO.getRulePropertyId(), ruleConditionId,
                    ruleConditionTO.getName(), ruleConditionTO.getValue(), ruleConditionTO.getValueAsString(), ruleConditionTO.getType());
		}
		catch (SQLException e)
		{
			throw new InternalErrorException(e);
		}
		finally
		{
			// The key result set is closed before the statement that produced it.
			GeneralOperations.closeResultSet(resultSet);
			GeneralOperations.closeStatement(preparedStatement);
		}
	}

}
