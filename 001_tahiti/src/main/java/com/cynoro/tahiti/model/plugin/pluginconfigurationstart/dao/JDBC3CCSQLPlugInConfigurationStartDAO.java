/*
 * Inserts one PlugInConfigurationStart row over a JDBC connection supplied by the caller and
 * returns a new transfer object that carries the identifier the database generated. The single
 * create method binds six columns from the given object, checks the update count, reads the
 * generated key and rebuilds the object around it. Every SQLException raised along the way
 * surfaces to the caller as InternalErrorException.
 */
package com.cynoro.tahiti.model.plugin.pluginconfigurationstart.dao;

import com.cynoro.tahiti.model.plugin.pluginconfigurationstart.to.PlugInConfigurationStartTO;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.GeneralOperations;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class JDBC3CCSQLPlugInConfigurationStartDAO extends AbstractSQLPlugInConfigurationStartDAO {

    @Override
    public PlugInConfigurationStartTO create(Connection connection, PlugInConfigurationStartTO plugInConfigurationStartTO)
            throws InternalErrorException {
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;
        try {
            String queryString = "INSERT INTO PlugInConfigurationStart"
                    + " (plugInConfigurationId, stbTypeId, paramName,"
                    + " paramValue, paramVariable, paramProperty) VALUES"
                    + " (?, ?, ?, ?, ?, ?)";
            /* Create "preparedStatement" */
            preparedStatement = connection.prepareStatement(queryString,
                    Statement.RETURN_GENERATED_KEYS);
            // Running parameter index; the six setString calls must follow the column order
            // written in the INSERT text.
            int i = 1;
            preparedStatement.setString(i++, plugInConfigurationStartTO.getPlugInConfigurationId());
            // The device class is stored as its toString() text, so a null stbTypeId fails here
            // with NullPointerException, which the SQLException catch below does not wrap.
            preparedStatement.setString(i++, plugInConfigurationStartTO.getStbTypeId().toString());
            preparedStatement.setString(i++, plugInConfigurationStartTO.getParamName());
            preparedStatement.setString(i++, plugInConfigurationStartTO.getParamValue());
            preparedStatement.setString(i++, plugInConfigurationStartTO.getParamVariable());
            preparedStatement.setString(i++, plugInConfigurationStartTO.getParamProperty());
            /* Execute query. */
            int insertedRows = preparedStatement.executeUpdate();
            // Exactly one row must be inserted; a count of 0 or above 1 becomes an SQLException,
            // which the catch below wraps in InternalErrorException.
            if (insertedRows == 0) {
                throw new SQLException("Can not add row to table 'PlugInConfigurationStart'");
            } else if (insertedRows > 1) {
                throw new SQLException("Duplicate row in table 'PlugInConfigurationStart'");
            }
            // Get generated identifier.
            resultSet = preparedStatement.getGeneratedKeys();
            if (!resultSet.next()) {
                throw new InternalErrorException(
                        new SQLException("JDBC driver did not return generated key."));
            }
            // The first column of the first generated-key row is taken as the new id; the id on
            // the input object is never bound, so it plays no part in the insert.
            Long plugInConfigurationStartId = new Long(resultSet.getLong(1));
            return new PlugInConfigurationStartTO(plugInConfigurationStartId,
                    plugInConfigurationStartTO.getPlugInConfigurationId(),
                    plugInConfigurationStartTO.getStbTypeId(),
                    plugInConfigurationStartTO.getParamName(),
                    plugInConfigurationStartTO.getParamValue(),
                    plugInConfigurationStartTO.getParamVariable(),
                    plugInConfigurationStartTO.getParamProperty());
        } catch (SQLException e) {
            throw new InternalErrorException(e);
        } finally {
            // Both are closed in finally, so the key set and statement are released whether the
            // insert returned or threw.
            GeneralOperations.closeResultSet(resultSet);
            GeneralOperations.closeStatement(preparedStatement);
        }
    }

}
