/*
 * Implements the read and update operations of the visualization DAO over plain JDBC, and leaves
 * row creation to subclasses that differ only in how the new key is obtained. Each method prepares
 * a parameterised statement on the connection it is given and binds values by a running 1-based
 * index. It maps result rows into VisualizationTO objects and closes its own ResultSet and
 * statement in a finally block, leaving the connection open. Any SQLException is wrapped in
 * InternalErrorException, and a missing row surfaces as InstanceNotFoundException. The nullable
 * miliseconds column is mapped to and from a null Long.
 */
package com.cynoro.tahiti.model.accounting.visualization.dao;

import com.cynoro.tahiti.model.accounting.visualization.to.VisualizationTO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.GeneralOperations;
import com.cynoro.util.utils.CalendarUtils;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;

/**
 * Basic JDBC 3.0 implementation of the <code>SQLVisualizationDAO</code>
 * interface. This class implements operations that do have the same
 * implementation in all JDBC 3.0 based subclasses.
 *
 * @see      SQLVisualizationDAO
 */
public abstract class AbstractSQLVisualizationDAO
    implements SQLVisualizationDAO {

    protected AbstractSQLVisualizationDAO() {
    }

    /**
     * @see      com.cynoro.tahiti.model.accounting.visualization.dao.SQLVisualizationDAO#findById(java.sql.Connection, java.lang.Long)
     */
    public VisualizationTO findById(Connection connection,
                                    Long visualizationId)
        throws InstanceNotFoundException, InternalErrorException {

        // Declared outside the try so the finally block can close whatever was opened; both stay
        // null if prepareStatement fails, and the close helpers receive null.
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;

        try {

            // Create "preparedStatement".
            String queryString =
                "SELECT rentId, date, miliseconds " +
                "FROM Visualization WHERE visualizationId = ?";

            preparedStatement = connection.prepareStatement(queryString);

            int i = 1;
            // A null visualizationId throws NullPointerException here, which is not an
            // SQLException and so reaches the caller unwrapped.
            preparedStatement.setLong(i++, visualizationId.longValue());

            // Execute query.
            resultSet = preparedStatement.executeQuery();

            // An empty result means no row has this id; only the first row is read, so any further
            // rows are ignored.
            if (!resultSet.next()) {
                throw new InstanceNotFoundException(visualizationId,
                                                    VisualizationTO.class.getName());
            }

            // Get results.
            i = 1;

            // Columns are read in SELECT order (rentId, date, miliseconds), so i runs 1, 2, 3;
            // reordering the query requires reordering these reads.
            Long rentId = new Long(resultSet.getLong(i++));
            Calendar date = CalendarUtils.getTimestamp(i++, resultSet);
            Long miliseconds = new Long(resultSet.getLong(i++));
            // getLong returns 0 for SQL NULL, so wasNull is what tells a stored NULL (mapped to
            // null) from a real duration of 0 (kept as 0L).
            if (resultSet.wasNull())
            	miliseconds = null;

            // Return visualization DTO.
            return new VisualizationTO(
                    visualizationId, date, rentId, miliseconds);

        } catch (SQLException e) {
            // Also covers failures while reading columns; the finally block still closes the
            // ResultSet and statement.
            throw new InternalErrorException(e);
        } finally {
            // Close resultSet.
            GeneralOperations.closeResultSet(resultSet);

            // Close statement.
            GeneralOperations.closeStatement(preparedStatement);
        }

    }

    /**
     * @see      com.cynoro.tahiti.model.accounting.visualization.dao.SQLVisualizationDAO#findByRentId(java.sql.Connection, java.lang.Long)
     */
    public Collection<VisualizationTO> findByRentId(Connection connection,
                                                    Long rentId)
        throws InternalErrorException {

        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;

        try {

            // Create "preparedStatement".
            String queryString =
                "SELECT visualizationId, date, miliseconds " +
                "FROM Visualization WHERE rentId = ?" +
                " ORDER BY date DESC";

            preparedStatement = connection.prepareStatement(queryString);

            int i = 1;
            // A null rentId throws NullPointerException here instead of InternalErrorException.
            preparedStatement.setLong(i++, rentId.longValue());

            // Execute query.
            resultSet = preparedStatement.executeQuery();

            // Get results.
            Collection<VisualizationTO> visualizationTOs = new ArrayList<VisualizationTO>();
            // No matching rows gives an empty list, not null; rows arrive newest first because of
            // ORDER BY date DESC.
            while (resultSet.next()) {
                i = 1;
                Long visualizationId = new Long(resultSet.getLong(i++));
                Calendar date = CalendarUtils.getTimestamp(i++, resultSet);
                Long miliseconds = new Long(resultSet.getLong(i++));
                if (resultSet.wasNull())
                	miliseconds = null;

                // rentId is not selected, so the parameter value is reused for every object.
                visualizationTOs.add(new VisualizationTO(
                    visualizationId, date, rentId, miliseconds));
            }

            return visualizationTOs;

        } catch (SQLException e) {
            throw new InternalErrorException(e);
        } finally {
            // Close resultSet.
            GeneralOperations.closeResultSet(resultSet);

            // Close statement.
            GeneralOperations.closeStatement(preparedStatement);
        }

    }


    /**
     * @see      com.cynoro.tahiti.model.accounting.visualization.dao.SQLVisualizationDAO#update(java.sql.Connection, com.cynoro.tahiti.model.accounting.visualization.to.VisualizationTO)
     */
    public void update(Connection connection,
                       VisualizationTO visualizationTO)
        throws InstanceNotFoundException, InternalErrorException {

        PreparedStatement preparedStatement = null;

        try {

            // Create "preparedStatement".
            String queryString =
                "UPDATE Visualization " +
                "SET rentId = ?, date = ?, miliseconds = ? " +
                "WHERE visualizationId = ?";

            preparedStatement = connection.prepareStatement(queryString);

            int i = 1;
            // Binding order must match the placeholders: rentId, date, miliseconds, then
            // visualizationId as the fourth (WHERE) parameter; rentId and visualizationId must be
            // non-null.
            preparedStatement.setLong(i++, visualizationTO.getRentId().longValue());
            CalendarUtils.setTimestamp(preparedStatement, i++, visualizationTO.getDate());
            // A null duration is stored as SQL NULL with type BIGINT, matching the wasNull mapping
            // in the finders.
            if (visualizationTO.getMiliseconds() != null)
               preparedStatement.setLong(i++, visualizationTO.getMiliseconds().longValue());
            else
               preparedStatement.setNull(i++, Types.BIGINT);
            preparedStatement.setLong(i++, visualizationTO.getVisualizationId().longValue());

            // Execute query.
            int updatedRows = preparedStatement.executeUpdate();

            // Zero affected rows means no row carries this id.
            if (updatedRows == 0) {
                throw new InstanceNotFoundException(
                    visualizationTO.getVisualizationId(),
                    VisualizationTO.class.getName());
            } else {
	        // More than one affected row means visualizationId is not unique; it is thrown as
	        // SQLException so the catch below turns it into InternalErrorException.
	        if (updatedRows > 1) {
                    throw new SQLException(
                        "Duplicate row for visualizationId = '"
                        + visualizationTO.getVisualizationId()
                        + "' in table 'Visualization'");
	        }
	    }

        } catch (SQLException e) {
            throw new InternalErrorException(e);
        } finally {
            // Close statement.
            GeneralOperations.closeStatement(preparedStatement);
        }

    }

}
