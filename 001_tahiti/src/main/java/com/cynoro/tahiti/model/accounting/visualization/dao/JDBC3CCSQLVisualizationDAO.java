/*
 * Completes the visualization DAO by letting the database assign the primary key and reading it
 * back through JDBC generated keys. create inserts date, rent and duration without an id column
 * and checks that exactly one row was affected. It then reads the first generated key and returns
 * a new transfer object carrying that key with the input's other values. Any id set on the input
 * object is ignored.
 */
package com.cynoro.tahiti.model.accounting.visualization.dao;

import com.cynoro.tahiti.model.accounting.visualization.to.VisualizationTO;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.GeneralOperations;
import com.cynoro.util.utils.CalendarUtils;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;

/**
 * JDBC 3.0 <code>PreparedStatement.getGeneratedKeys()</code> based 
 * implementation of the <code>SQLVisualizationDAO</code> interface.
 *
 * @see      SQLVisualizationDAO
 */
public class JDBC3CCSQLVisualizationDAO extends AbstractSQLVisualizationDAO {
	
	/**
     * @see com.cynoro.tahiti.model.accounting.visualization.dao.SQLVisualizationDAO#create(java.sql.Connection, com.cynoro.tahiti.model.accounting.visualization.to.VisualizationTO)
     */
    public VisualizationTO create(Connection connection,
                               VisualizationTO visualizationTO)
        throws InternalErrorException {

        PreparedStatement preparedStatement = null;
        // Reused for the generated keys, so the finally block closes it along with the statement.
        ResultSet resultSet = null;

        try {

            // Create "preparedStatement".
            String queryString =
                "INSERT INTO Visualization" +
                " (date, rentId, miliseconds)" +
                " VALUES (?, ?, ?)";

            // RETURN_GENERATED_KEYS is what makes getGeneratedKeys below return the new key;
            // without it the driver may return no row, which leads to the error branch.
            preparedStatement = connection.prepareStatement(queryString,
            		                                        Statement.RETURN_GENERATED_KEYS);

            int i = 1;
            // Three placeholders in column order: date, rentId, miliseconds; rentId must be
            // non-null, and a null duration is stored as SQL NULL of type BIGINT.
            CalendarUtils.setTimestamp(preparedStatement, i++, visualizationTO.getDate());
            preparedStatement.setLong(i++, visualizationTO.getRentId().longValue());
            if (visualizationTO.getMiliseconds() != null)
         	   preparedStatement.setLong(i++,visualizationTO.getMiliseconds().longValue());
            else
              preparedStatement.setNull(i++, Types.BIGINT);

            // Execute query.
            int insertedRows = preparedStatement.executeUpdate();

            // Exactly one inserted row is expected; other counts become SQLException and are
            // wrapped by the catch below.
            if (insertedRows == 0) {
                throw new SQLException(
                    "Can not add row to table 'Visualization'");
            } else {
	    		if (insertedRows > 1) {
                    throw new SQLException(
                         "Duplicate row in table 'Visualization'");
	    		}
	    	}

            // Get generated identifier.
            resultSet = preparedStatement.getGeneratedKeys();
            // Only the first column of the first generated-key row is read as the new
            // visualizationId.
            if (resultSet.next()) {
           		Long visualizationId = new Long(resultSet.getLong(1));
           		return new VisualizationTO(visualizationId,
           			    				visualizationTO.getDate(),
                                        visualizationTO.getRentId(),
                                        visualizationTO.getMiliseconds());          		
       		}else{
       			// Thrown directly as InternalErrorException, so the SQLException handler does not
       			// wrap it again; the finally block still closes both resources.
       			throw new InternalErrorException(new SQLException(
       					"JDBC driver did not return generated key."));
       		}


        } catch (SQLException e) {
            // Catches driver failures as well as the row-count checks above.
            throw new InternalErrorException(e);
        } finally {

            //Close resultSet.
        	GeneralOperations.closeResultSet(resultSet);

            // Close statement.
            GeneralOperations.closeStatement(preparedStatement);
        }

    }

}
