/*
 * Completes the visualization DAO by inserting rows whose primary key is taken from an identifier
 * generator before the insert, not assigned by the database. create asks the generator for the
 * next "Visualization" identifier on the same connection and binds it together with the date, rent
 * and duration of the given transfer object. It returns a new transfer object that carries the
 * generated id; any id already present in the input is ignored.
 */
package com.cynoro.tahiti.model.accounting.visualization.dao;

import com.cynoro.tahiti.model.accounting.visualization.to.VisualizationTO;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.EntityIdentifierGenerator;
import com.cynoro.util.sql.EntityIdentifierGeneratorFactory;
import com.cynoro.util.sql.GeneralOperations;
import com.cynoro.util.utils.CalendarUtils;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Types;

/**
 * IG(Identifier Generator) based JDBC 3.0 implementation of the 
 * <code>SQLVisualizationDAO</code> interface. Uses primary keys
 * obtained from an <code>EntityIdentifierGenerator</code>.
 *
 * @see      SQLVisualizationDAO
 */
public class IGSQLVisualizationDAO extends AbstractSQLVisualizationDAO 
{
    /**
     * @see com.cynoro.tahiti.model.accounting.visualization.dao.SQLVisualizationDAO#create(java.sql.Connection, com.cynoro.tahiti.model.accounting.visualization.to.VisualizationTO)
     */
    public VisualizationTO create(Connection connection,
                               VisualizationTO visualizationTO)
        throws InternalErrorException {

        // Declared outside the try so the finally block can close it; it stays null if identifier
        // generation or prepareStatement fails.
        PreparedStatement preparedStatement = null;

        try {
        	
            //Get next identifier
            EntityIdentifierGenerator entityIdentifierGenerator = EntityIdentifierGeneratorFactory.getGenerator();
            // The key is fetched before the insert because it must be bound as the first parameter
            // and is returned to the caller.
            Long visualizationId = 
            	entityIdentifierGenerator.nextIdentifier(connection, "Visualization");

            // Create "preparedStatement".
            String queryString =
                        "INSERT INTO Visualization" +
                        " (visualizationId, date, rentId, miliseconds)" +
                " VALUES (?, ?, ?, ?)";
            
            preparedStatement = connection.prepareStatement(queryString);

            int i = 1;
            // Parameter order follows the column list (id, date, rentId, miliseconds), which
            // differs from the order in update; rentId must be non-null.
            preparedStatement.setLong(i++, visualizationId.longValue());
            CalendarUtils.setTimestamp(preparedStatement, i++, visualizationTO.getDate());
            preparedStatement.setLong(i++, visualizationTO.getRentId().longValue());
            // A null duration is written as SQL NULL of type BIGINT.
            if (visualizationTO.getMiliseconds() != null)
            	 preparedStatement.setLong(i++, visualizationTO.getMiliseconds().longValue());
             else
               preparedStatement.setNull(i++, Types.BIGINT);

            // Execute query.
            int insertedRows = preparedStatement.executeUpdate();

            // A single-row INSERT must affect exactly one row; any other count is raised as
            // SQLException and converted by the catch below.
            if (insertedRows == 0) {
                throw new SQLException(
                    "Can not add row to table 'Visualization'");
            } else {
	        if (insertedRows > 1) {
                    throw new SQLException(
                        "Duplicate row in table 'Visualization'");
	        }
	    }

            // Return visualization DTO.
            return new VisualizationTO(visualizationId,
            					   visualizationTO.getDate(),
                                   visualizationTO.getRentId(),
                                   visualizationTO.getMiliseconds());

        } catch (SQLException e) {
            // The row-count checks above also end here, so callers see only
            // InternalErrorException.
            throw new InternalErrorException(e);
        } finally {
            // Close statement.
            GeneralOperations.closeStatement(preparedStatement);
        }

    }

}
