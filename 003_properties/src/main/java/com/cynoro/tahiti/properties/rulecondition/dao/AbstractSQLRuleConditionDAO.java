/*
 * Holds the JDBC queries shared by the RuleCondition DAOs, leaving only create to the subclasses.
 * The two find methods run the same SELECT and differ only in the type code bound to it, so one
 * rulePropertyId yields its preconditions and its results as separate collections. The value
 * column carries a Java-serialized object: update writes it with ObjectOutputStream or as SQL
 * NULL, and the finders read it back with ObjectInputStream, so both sides must keep that format.
 * Each method works on a connection supplied by the caller, closes only the statement and result
 * set it opened, and wraps SQLException in InternalErrorException.
 */
package com.cynoro.tahiti.properties.rulecondition.dao;

import com.cynoro.tahiti.properties.rulecondition.to.RuleConditionTO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.GeneralOperations;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Collection;

/**
 * Implementación de los comportamientos comunes (en SQL) de las
 * clases SQLRuleConditionDAO.
 *
 */

public abstract class AbstractSQLRuleConditionDAO implements SQLRuleConditionDAO
{
    /**
     * @see com.cynoro.tahiti.properties.rulecondition.dao.SQLRuleConditionDAO#findPreconditionsByRulePropertyId(java.sql.Connection, java.lang.Long)
     */
    @Override
    public Collection<RuleConditionTO> findPreconditionsByRulePropertyId(Connection connection, Long rulePropertyId)
            throws InternalErrorException
    {
        // Declared outside the try so the finally block can close them even when prepare or
        // execute fails; either may still be null at that point.
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;

        try
        {
            // The column order in this SELECT fixes the read positions 1 to 5 used in the loop
            // below.
            String queryString = "SELECT ruleConditionId, name, value, valueAsString, type" +
            		" FROM RuleCondition" +
            		" WHERE rulePropertyId = ? AND type = ?";

            preparedStatement = connection.prepareStatement(queryString);

            int i = 1;
            preparedStatement.setLong(i++, rulePropertyId.longValue());
            // Filtering on TYPE_PRECONDITION keeps the result rows of the same rule property out
            // of this collection.
            preparedStatement.setInt(i++, RuleConditionTO.TYPE_PRECONDITION);

            resultSet = preparedStatement.executeQuery();

            // An empty collection, not null, is returned when no row matches.
            Collection<RuleConditionTO> ruleConditionTOs = new ArrayList<RuleConditionTO>();

            while (resultSet.next())
            {
            	// The column index restarts for each row, so for every row column 3 is value and
            	// column 5 is type.
            	i = 1;
            	Long ruleConditionId = new Long(resultSet.getLong(i++));
            	String name = new String(resultSet.getString(i++));
            	InputStream is = resultSet.getBinaryStream(i++);
            	Object value = null;

                // wasNull reports on the last column read, here value, so a SQL NULL leaves value
                // as null instead of being deserialized.
                if (!resultSet.wasNull())
                {
                    try
                    {
                        // The stored object is read in full before any later column is fetched, as
                        // JDBC expects a column's stream to be consumed before the next column is
                        // read.
                        ObjectInputStream ois = new ObjectInputStream(is);
                        value = ois.readObject();
                    }
                    catch (IOException ioe)
                    {
                        // Bytes that cannot be deserialized, or a stored class missing from the
                        // classpath, abort the whole search as InternalErrorException.
                        throw new InternalErrorException(ioe);
                    }
                    catch (ClassNotFoundException cnfe)
                    {
                        throw new InternalErrorException(cnfe);
                    }
                }
                String valueAsString = resultSet.getString(i++);
                int type = resultSet.getInt(i++);

                // The rulePropertyId comes from the argument rather than the row, since the WHERE
                // clause already fixes it.
                ruleConditionTOs.add(new RuleConditionTO(rulePropertyId, ruleConditionId, name, value, valueAsString, type));
            }

            return ruleConditionTOs;
        }
        catch (SQLException e)
        {
            throw new InternalErrorException(e);
        }
        finally
        {
            // The result set is closed before the statement that produced it.
            GeneralOperations.closeResultSet(resultSet);
            GeneralOperations.closeStatement(preparedStatement);
        }
    }

    /**
     * @see com.cynoro.tahiti.properties.rulecondition.dao.SQLRuleConditionDAO#findResultsByRulePropertyId(java.sql.Connection, java.lang.Long)
     */
    @Override
    public Collection<RuleConditionTO> findResultsByRulePropertyId(Connection connection, Long rulePropertyId)
            throws InternalErrorException
    {
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;

        try
        {
            String queryString = "SELECT ruleConditionId, name, value, valueAsString, type" +
                    " FROM RuleCondition" +
                    " WHERE rulePropertyId = ? AND type = ?";

            preparedStatement = connection.prepareStatement(queryString);

            int i = 1;
            preparedStatement.setLong(i++, rulePropertyId.longValue());
            // Only this bound type differs from findPreconditionsByRulePropertyId, so a change to
            // the column list or row mapping has to be made in both methods.
            preparedStatement.setInt(i++, RuleConditionTO.TYPE_RESULT);

            resultSet = preparedStatement.executeQuery();

            Collection<RuleConditionTO> ruleConditionTOs = new ArrayList<RuleConditionTO>();

            while (resultSet.next())
            {
                i = 1;
                Long ruleConditionId = new Long(resultSet.getLong(i++));
                String name = new String(resultSet.getString(i++));
                InputStream is = resultSet.getBinaryStream(i++);
                Object value = null;

                if (!resultSet.wasNull())
                {
                    try
                    {
                        ObjectInputStream ois = new ObjectInputStream(is);
                        value = ois.readObject();
                    }
                    catch (IOException ioe)
                    {
                        throw new InternalErrorException(ioe);
                    }
                    catch (ClassNotFoundException cnfe)
                    {
                        throw new InternalErrorException(cnfe);
                    }
                }
                String valueAsString = resultSet.getString(i++);
                int type = resultSet.getInt(i++);

                ruleConditionTOs.add(new RuleConditionTO(rulePropertyId, ruleConditionId, name, value, valueAsString, type));
            }

            return ruleConditionTOs;
        }
        catch (SQLException e)
        {
            throw new InternalErrorException(e);
        }
        finally
        {
            GeneralOperations.closeResultSet(resultSet);
            GeneralOperations.closeStatement(preparedStatement);
        }
    }

    /**
     * @see com.cynoro.tahiti.properties.rulecondition.dao.SQLRuleConditionDAO#update(java.sql.Connection, com.cynoro.tahiti.properties.rulecondition.to.RuleConditionTO)
     */
    @Override
    public void update(Connection connection, RuleConditionTO ruleConditionTO) throws InstanceNotFoundException,
            InternalErrorException
    {
        PreparedStatement preparedStatement = null;

        try
        {
            String queryString = "UPDATE RuleCondition" +
            		" SET rulePropertyId = ?, name = ?, value = ?, valueAsString = ?, type = ?" +
                    " WHERE ruleConditionId = ?";

            preparedStatement = connection.prepareStatement(queryString);

            int i = 1;
            // Parameters follow the SET list (rulePropertyId, name, value, valueAsString, type), then
            // ruleConditionId for the WHERE clause. Both ids must be non-null.
            preparedStatement.setLong(i++, ruleConditionTO.getRulePropertyId().longValue());
            preparedStatement.setString(i++, ruleConditionTO.getName());

            try
            {
                if (ruleConditionTO.getValue() != null)
                {
                    // The value is Java-serialized into a byte array; closing the
                    // ObjectOutputStream flushes it, so toByteArray holds the complete object.
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    ObjectOutputStream oos = new ObjectOutputStream(baos);

                    oos.writeObject(ruleConditionTO.getValue());
                    oos.close();

                    preparedStatement.setBytes(i++, baos.toByteArray());
                }
                else
                {
                    // A null value is stored as SQL NULL, which the finders turn back into a null
                    // value through wasNull.
                    preparedStatement.setNull(i++, Types.VARBINARY);
                }
            }
            catch (IOException ioe)
            {
                throw new InternalErrorException(ioe);
            }

            preparedStatement.setString(i++, ruleConditionTO.getValueAsString());
            preparedStatement.setInt(i++, ruleConditionTO.getType());
            preparedStatement.setLong(i++, ruleConditionTO.getRuleConditionId().longValue());

            int updatedRows = preparedStatement.executeUpdate();

            if (updatedRows == 0)
            {
                // Update failed: Instance not Found.
                throw new InstanceNotFoundException(ruleConditionTO.getRuleConditionId(), RuleConditionTO.class.getName());
            }
            // More than one row means ruleConditionId matched several rows; this SQLException is
            // caught just below and rethrown as InternalErrorException.
            if (updatedRows > 1)
            {
                throw new SQLException(
                        "Duplicate row for ruleConditionId = '" + ruleConditionTO.getRuleConditionId()
                                + "' in table 'RuleCondition'");
            }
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

    /**
     * @see com.cynoro.tahiti.properties.rulecondition.dao.SQLRuleConditionDAO#removeByRulePropertyId(java.sql.Connection,
     *      java.lang.Long)
     */
    @Override
    public void removeByRulePropertyId(Connection connection, Long rulePropertyId)
            throws InternalErrorException
    {
        PreparedStatement preparedStatement = null;

        try
        {
            String queryString = "DELETE FROM RuleCondition" +
            		" WHERE rulePropertyId = ?";

            preparedStatement = connection.prepareStatement(queryString);

            int i = 1;
            // Deletes every condition of the rule property, preconditions and results alike, and
            // matching no rows is not an error. The Long is unboxed here, so a null id throws
            // NullPointerException before the query runs.
            preparedStatement.setLong(i++, rulePropertyId);

            preparedStatement.executeUpdate();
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
