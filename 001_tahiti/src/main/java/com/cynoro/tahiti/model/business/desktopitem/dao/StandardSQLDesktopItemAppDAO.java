/*
 * Stores the app-specific part of a desktop item in the DesktopItemApp table, one row per item id
 * holding an appId string. create, update and remove write that row; exists and fillSubDesktopItem
 * read it. fillSubDesktopItem turns a base DesktopItemTO into a DesktopItemAppTO by copying every
 * base field and adding appId. getColumns, getTableName and getData let other code read these
 * columns as part of a wider query. Every method works on the caller's Connection, wraps
 * SQLException in InternalErrorException and closes its statement, and any result set, in finally.
 */
package com.cynoro.tahiti.model.business.desktopitem.dao;

import com.cynoro.tahiti.model.business.desktopitem.to.DesktopItemAppTO;
import com.cynoro.tahiti.model.business.desktopitem.to.DesktopItemTO;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.GeneralOperations;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class StandardSQLDesktopItemAppDAO implements SQLDesktopSubItemDAO {

    @Override
    public void create(Connection connection, DesktopItemTO desktopItemTO) 
            throws DuplicateInstanceException, InternalErrorException {
        
        // This check and the INSERT run as two separate statements, so an existing id surfaces as
        // DuplicateInstanceException rather than as a database error.
        if (exists(connection, desktopItemTO.getId())) {
            throw new DuplicateInstanceException(desktopItemTO.getId(), DesktopItemTO.class.getName());
        }
        
        PreparedStatement preparedStatement = null;

        try {

            String queryString = "INSERT INTO DesktopItemApp" +
                    "(id, appId)" +
                    " VALUES (?, ?)";
            preparedStatement = connection.prepareStatement(queryString);
            
            // i counts 1-based JDBC parameter positions, so each set call fills the next
            // placeholder: the id goes to position 1 and appId to position 2.
            int i = 1;
            preparedStatement.setLong(i++, desktopItemTO.getId());
            // The cast requires a DesktopItemAppTO; any other DesktopItemTO throws
            // ClassCastException, which this method does not catch.
            preparedStatement.setString(i++, 
                    ((DesktopItemAppTO) desktopItemTO).getAppId());
            
            // Ejecutar el INSERT
            int insertedRows = preparedStatement.executeUpdate();
            // An INSERT with a single VALUES row must affect exactly one row; any other count
            // becomes an SQLException that the catch below wraps.
            if (insertedRows == 0) {
                throw new SQLException(
                    "Can not add row to table 'DesktopItemApp'");
            } else if (insertedRows > 1) {
                throw new SQLException(
                        "Duplicate row for id = '"
                                + desktopItemTO.getId()
                                + "' in table 'DesktopItemApp'");
            }

        } catch (SQLException e) {
            throw new InternalErrorException(e);
        } finally {
            GeneralOperations.closeStatement(preparedStatement);
        }
        
    }

    @Override
    public boolean exists(Connection connection, Long id)
            throws InternalErrorException {
        
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;

        try {

            String queryString = "SELECT id FROM DesktopItemApp" +
                            " WHERE id = ?";
            preparedStatement = connection.prepareStatement(queryString);

            int i = 1;
            preparedStatement.setLong(i++, id);

            // Ejecutar el SELECT
            resultSet = preparedStatement.executeQuery();
            // True when at least one row has the id; the result set is closed in finally, so only
            // this boolean leaves the method.
            return (resultSet.next());
        } catch (SQLException e) {
            throw new InternalErrorException(e);
        } finally {
            GeneralOperations.closeResultSet(resultSet);
            GeneralOperations.closeStatement(preparedStatement);
        }
    }

    @Override
    public DesktopItemTO fillSubDesktopItem(Connection connection,
            DesktopItemTO desktopItemTO) throws InstanceNotFoundException,
            InternalErrorException  {
        
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;

        try {

            String queryString = "SELECT appId FROM DesktopItemApp" +
                            " WHERE id = ?";
            preparedStatement = connection.prepareStatement(queryString);

            int i = 1;
            preparedStatement.setLong(i++, desktopItemTO.getId());

            resultSet = preparedStatement.executeQuery();
            // No row means the item has no app part stored; InstanceNotFoundException is not an
            // SQLException, so it passes through the catch unwrapped.
            if (!resultSet.next())
                throw new InstanceNotFoundException(desktopItemTO.getId(),
                        DesktopItemAppTO.class.getName());
            
            // Reset to read from column 1 of this result, where appId is the only selected column.
            i = 1;
            
            String appId = resultSet.getString(i++);
            
            // Builds a new object instead of changing the argument: the base fields are copied in
            // constructor order, with appId last.
            return (new DesktopItemAppTO(desktopItemTO.getId(),
                desktopItemTO.getDesktopId(), desktopItemTO.getUserDesktopId(),
                desktopItemTO.getX(), desktopItemTO.getY(), desktopItemTO.getWidth(),
                desktopItemTO.getHeight(), desktopItemTO.getTitle(), 
                desktopItemTO.getTitleI18n(), desktopItemTO.getIconFocus(),
                desktopItemTO.getIconBlur(), desktopItemTO.getUserItem(),
                desktopItemTO.getFocusable(), appId));
            
        } catch (SQLException e) {
            throw new InternalErrorException(e);
        } finally {
            GeneralOperations.closeResultSet(resultSet);
            GeneralOperations.closeStatement(preparedStatement);
        }
    }

    @Override
    public void update(Connection connection, DesktopItemTO desktopItemTO)
            throws InstanceNotFoundException, InternalErrorException {
        
        PreparedStatement preparedStatement = null;

        try {

            String queryString = "UPDATE DesktopItemApp" +
                    " SET appId = ? WHERE id = ?";
            preparedStatement = connection.prepareStatement(queryString);
            
            int i = 1;
            // Parameters follow the order of the SQL text: appId fills the SET placeholder at
            // position 1 and the id fills the WHERE placeholder at position 2.
            preparedStatement.setString(i++, 
                    ((DesktopItemAppTO) desktopItemTO).getAppId());
            preparedStatement.setLong(i++, desktopItemTO.getId());
            
            int updatedRows = preparedStatement.executeUpdate();
            // Zero rows updated means no DesktopItemApp row has this id; more than one means the
            // id is not unique in the table.
            if (updatedRows == 0) {
                throw new InstanceNotFoundException(desktopItemTO.getId(),
                        DesktopItemAppTO.class.getName());
            } else if (updatedRows > 1) {
                throw new SQLException(
                    "Duplicate row for id = '"
                            + desktopItemTO.getId() + "' in table 'DesktopItemApp'");
            }

        } catch (SQLException e) {
            throw new InternalErrorException(e);
        } finally {
            GeneralOperations.closeStatement(preparedStatement);
        }

    }

    @Override
    public void remove(Connection connection, Long id)
            throws InstanceNotFoundException, InternalErrorException  {
        
        PreparedStatement preparedStatement = null;

        try {

            String queryString = "DELETE FROM DesktopItemApp" +
                            " WHERE id = ?";
            preparedStatement = connection.prepareStatement(queryString);

            int i = 1;
            preparedStatement.setLong(i++, id);

            // Ejecutar el DELETE
            int removedRows = preparedStatement.executeUpdate();
            // Only a zero count is treated as an error here, and it is reported as
            // InstanceNotFoundException for the given id.
            if (removedRows == 0) {
                throw new InstanceNotFoundException(id, 
                        DesktopItemAppTO.class.getName());
            }
        } catch (SQLException e) {
            throw new InternalErrorException(e);
        } finally {
            GeneralOperations.closeStatement(preparedStatement);
        }
    }

    @Override
    public List<String> getColumns() {
        // Column names in the order getData reads them, with id first.
        List<String> result = new ArrayList<String>();
        result.add("id");
        result.add("appId");
        return(result);
    }

    @Override
    public String getTableName() {
        return("DesktopItemApp");
    }

    /**
     * i is the 1-based index of this table's id column within a wider result row; the id is read
     * and dropped, then appId is read at i+1. For example, with i = 5 the id is column 5 and appId
     * is column 6.
     */
    @Override
    public DesktopItemTO getData(ResultSet resultSet, int i)
            throws SQLException {
        
        // Skip the id column
        resultSet.getLong(i++);
        String appId = resultSet.getString(i++);
        // Only appId is passed in; this method reads none of the base item fields.
        return (new DesktopItemAppTO(appId));
        
    }

}
