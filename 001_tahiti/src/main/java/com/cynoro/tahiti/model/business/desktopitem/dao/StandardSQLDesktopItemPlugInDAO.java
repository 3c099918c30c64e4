/*
 * Stores the plug-in variant of a desktop item as one DesktopItemPlugIn row per item id, holding
 * plugInConfigurationId and appId. create checks exists before inserting; fillSubDesktopItem reads
 * the two values and combines them with the given item's base fields into a new
 * DesktopItemPlugInTO. update and remove act on the row by id and report a missing row as
 * InstanceNotFoundException. getColumns and getData describe the row with id as its first column,
 * so getData skips one column before reading. Every SQLException leaves as InternalErrorException.
 */
package com.cynoro.tahiti.model.business.desktopitem.dao;

import com.cynoro.tahiti.model.business.desktopitem.to.DesktopItemPlugInTO;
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

public class StandardSQLDesktopItemPlugInDAO implements SQLDesktopSubItemDAO {
    

    @Override
    public void create(Connection connection, 
    		DesktopItemTO desktopItemTO)
    		throws DuplicateInstanceException, InternalErrorException {
        
        // A row already stored for the id yields DuplicateInstanceException before the insert
        // runs.
        if(exists(connection, desktopItemTO.getId())){
            throw new DuplicateInstanceException(desktopItemTO.getId(),
                    DesktopItemTO.class.getName());
        }
        
        PreparedStatement preparedStatement = null;
        

        try {        

            // Three fixed placeholders: id, then the two plug-in values; the casts below throw
            // ClassCastException for any item that is not a DesktopItemPlugInTO.
            String queryString = "INSERT INTO DesktopItemPlugIn(id, plugInConfigurationId, appId) VALUES (?, ?, ?)";            

            preparedStatement = connection.prepareStatement(queryString);
            
            int i = 1;
            preparedStatement.setLong(i++, desktopItemTO.getId());
            preparedStatement.setString(i++, ((DesktopItemPlugInTO)desktopItemTO).getPlugInConfigurationId());
            preparedStatement.setString(i++, ((DesktopItemPlugInTO)desktopItemTO).getAppId());
            int insertedRows = preparedStatement.executeUpdate();

            // Any count other than one becomes an SQLException, reported through the catch as
            // InternalErrorException.
            if (insertedRows == 0) {
                throw new SQLException("Can not add row to table 'DesktopItemPlugIn'");
            }

            if (insertedRows > 1) {
                throw new SQLException("Duplicate row for id = '"
                		+ desktopItemTO.getId() + "' in table 'DesktopItemPlugIn'");
            }

        } catch (final SQLException e) {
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

            String queryString = new StringBuilder("SELECT id")
            .append(" FROM DesktopItemPlugIn WHERE id = ?")
            .toString();

            preparedStatement = connection.prepareStatement(queryString);
            int i = 1;
            preparedStatement.setLong(i++, id);

            resultSet = preparedStatement.executeQuery();

            // True when at least one row has the id; a null id fails when unboxed for setLong.
            return resultSet.next();

        } catch (final SQLException e) {
            throw new InternalErrorException(e);
        } finally {
            GeneralOperations.closeResultSet(resultSet);
            GeneralOperations.closeStatement(preparedStatement);
        }
    }

    @Override
    public DesktopItemTO fillSubDesktopItem(Connection connection, 
    		final DesktopItemTO desktopItemTO) 
                throws InstanceNotFoundException, InternalErrorException {

        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;

        DesktopItemPlugInTO desktopItemPlugInTO = null;

        try {

            // id is not selected, so plugInConfigurationId is column 1 and appId column 2.
            String queryString = new StringBuilder("SELECT plugInConfigurationId, appId")
            .append(" FROM DesktopItemPlugIn WHERE id = ?")
            .toString();

            preparedStatement = connection.prepareStatement(queryString);
            int i = 1;
            preparedStatement.setLong(i++, desktopItemTO.getId());

            resultSet = preparedStatement.executeQuery();

            // InstanceNotFoundException is not an SQLException, so it passes the catch unwrapped.
            if (!resultSet.next()) {
                throw new InstanceNotFoundException(desktopItemTO.getId(),
                        DesktopItemPlugInTO.class.getName());
            }
            
            i = 1;
            
            String plugInConfigurationId =  resultSet.getString(i++);
            String appId =  resultSet.getString(i++);
                        
            // The full constructor copies the thirteen base values from the given item, then adds
            // the two stored values; the argument order must match the constructor's parameter
            // order.
            desktopItemPlugInTO = new DesktopItemPlugInTO(
            		desktopItemTO.getId(), 
            		desktopItemTO.getDesktopId(), 
            		desktopItemTO.getUserDesktopId(), 
            		desktopItemTO.getX(), 
            		desktopItemTO.getY(), 
            		desktopItemTO.getWidth(), 
            		desktopItemTO.getHeight(), 
            		desktopItemTO.getTitle(), 
            		desktopItemTO.getTitleI18n(), 
            		desktopItemTO.getIconFocus(), 
            		desktopItemTO.getIconBlur(), 
            		desktopItemTO.getUserItem(), 
            		desktopItemTO.getFocusable(), 
            		plugInConfigurationId,
            		appId);

        } catch (final SQLException e) {
            throw new InternalErrorException(e);
        } finally {
            GeneralOperations.closeResultSet(resultSet);
            GeneralOperations.closeStatement(preparedStatement);
        }

        return desktopItemPlugInTO;    
    }

    @Override
    public void update(Connection connection, 
    		final DesktopItemTO desktopItemTO) 
                throws InstanceNotFoundException, InternalErrorException {

        PreparedStatement preparedStatement = null;

        try {
            
            String queryString = new StringBuilder("UPDATE DesktopItemPlugIn")
                .append(" SET ")
                    .append("plugInConfigurationId = ? ")
                    .append(", appId = ?")
                .append(" WHERE id = ?")
            .toString();

            preparedStatement = connection.prepareStatement(queryString);
            
            int i = 1;
            preparedStatement.setString(i++, ((DesktopItemPlugInTO)desktopItemTO).getPlugInConfigurationId());
            preparedStatement.setString(i++, ((DesktopItemPlugInTO)desktopItemTO).getAppId());
            // id binds to the third placeholder, after the two SET values.
            preparedStatement.setLong(i++, desktopItemTO.getId());

            int updatedRows = preparedStatement.executeUpdate();

            // Zero rows means no plug-in row exists for the id.
            if (updatedRows == 0) {
                throw new InstanceNotFoundException(desktopItemTO.getId(),
                        DesktopItemPlugInTO.class.getName());
            }

            if (updatedRows > 1) {
                throw new SQLException("Duplicate row for id = '"
                		+ desktopItemTO.getId() + "' in table 'DesktopItemPlugIn'");
            }

        } catch (final SQLException e) {
            throw new InternalErrorException(e);
        } finally {
            GeneralOperations.closeStatement(preparedStatement);
        }
    }

    @Override
    public void remove(Connection connection, Long id)
            throws InstanceNotFoundException, InternalErrorException {

        PreparedStatement preparedStatement = null;

        try {

            String queryString = new StringBuilder("DELETE FROM DesktopItemPlugIn")
                .append(" WHERE id = ?")
            .toString();

            preparedStatement = connection.prepareStatement(queryString);
            int i = 1;
            preparedStatement.setLong(i++, id);

            // Only zero rows is treated as an error; any positive count counts as success.
            int removedRows = preparedStatement.executeUpdate();

            if (removedRows == 0) {
                throw new InstanceNotFoundException(id,
                        DesktopItemPlugInTO.class.getName());
            }

        } catch (final SQLException e) {
            throw new InternalErrorException(e);
        } finally {
            GeneralOperations.closeStatement(preparedStatement);
        }
    }


    @Override
    public List<String> getColumns() {
        // Unlike the media DAO, the list starts with id; getData skips that first column, so the
        // two stay aligned.
        List<String> columns = new ArrayList<String>();
        
        columns.add("id");
        columns.add("plugInConfigurationId");
        columns.add("appId");
        
        return columns;
    }


    @Override
    public String getTableName() {
        return "DesktopItemPlugIn";
    }


    @Override
    public DesktopItemTO getData(ResultSet resultSet, int i) throws SQLException {
        
        // skip the id column
        resultSet.getLong(i++);
        
        // With i at 1, id sits at column 1, plugInConfigurationId at 2 and appId at 3; i is a
        // local copy, so the caller's index is unchanged.
        String plugInConfigurationId =  resultSet.getString(i++);
        String appId =  resultSet.getString(i++);
        
        // The two-argument constructor sets only the plug-in values; base fields such as id and
        // position are not filled here.
        DesktopItemPlugInTO desktopItemTO = new DesktopItemPlugInTO(plugInConfigurationId, 
                appId);
        
        return desktopItemTO;
    }   

}
