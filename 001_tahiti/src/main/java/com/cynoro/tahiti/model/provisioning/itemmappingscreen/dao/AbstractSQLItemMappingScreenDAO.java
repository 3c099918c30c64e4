/*
 * Reads, updates and deletes rows of the ItemMappingScreen table over a JDBC Connection the caller
 * supplies, and leaves row creation to subclasses, which differ in how a new identifier is
 * obtained. Each method prepares one parameterised statement and binds values by a running column
 * index. Query methods map result rows into ItemMappingScreenTO objects. Every method turns a JDBC
 * SQLException into InternalErrorException and reports a missing row as InstanceNotFoundException.
 * The connection is never opened, committed or closed here; each finally block closes only the
 * statement and result set that method opened.
 */
package com.cynoro.tahiti.model.provisioning.itemmappingscreen.dao;

import com.cynoro.tahiti.model.provisioning.itemmappingscreen.to.ItemMappingScreenTO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.GeneralOperations;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Collection;

public abstract class AbstractSQLItemMappingScreenDAO
            implements SQLItemMappingScreenDAO {
            
    /**
     * Looks up one row by primary key and builds a TO from the five selected columns plus the id
     * that was passed in. If the query returns no row, it throws InstanceNotFoundException instead
     * of returning null.
     */
    @Override
    public ItemMappingScreenTO findById(Connection connection, Long itemMappingScreenId)
                throws InstanceNotFoundException, InternalErrorException {

        // Both are declared outside the try so the finally block can reach whatever was opened
        // before a failure.
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;

        try {

            /* Create "preparedStatement". */
            String queryString = "SELECT playListMappingScreenId, position, assetId, vodkatvChannelId, runTime"
                + " FROM ItemMappingScreen WHERE itemMappingScreenId = ?";
                                    
            preparedStatement = connection.prepareStatement(queryString);
            
            // The running index i keeps each bind and each read in step with the column order of
            // the SQL text, so adding or reordering a column means changing both together.
            int i = 1;
            preparedStatement.setLong(i++, itemMappingScreenId);

            /* Execute query. */
            resultSet = preparedStatement.executeQuery();

            if (!resultSet.next()) {
                
                throw new InstanceNotFoundException(itemMappingScreenId,
                    ItemMappingScreenTO.class.getName());
                
            } else {
            
                /* Get results. */
                i = 1;
                Long playListMappingScreenId = new Long(resultSet.getLong(i++));
                int position = resultSet.getInt(i++);
                String assetId = resultSet.getString(i++);
                String vodkatvChannelId = resultSet.getString(i++);
                Long runTime = new Long(resultSet.getLong(i++));
                // getLong returns 0 for SQL NULL, so wasNull, checked right after reading that
                // column, is what tells a stored 0 from a missing run time. A NULL runTime becomes
                // a null Long in the TO.
                if (resultSet.wasNull()) runTime = null;
            
                /* Return result. */
                return new ItemMappingScreenTO(itemMappingScreenId,
                    playListMappingScreenId, position, assetId, vodkatvChannelId, runTime);
                
            }
            
        } catch (SQLException ex) {
    	
            // Any JDBC failure reaches callers as InternalErrorException wrapping the original
            // SQLException.
            throw new InternalErrorException(ex);
            
        } finally {
        
            // The result set is closed before the statement that produced it.
            GeneralOperations.closeResultSet(resultSet);
    	    GeneralOperations.closeStatement(preparedStatement);
    	}
    
    }

    /**
     * Returns every item of one play list. An unknown or empty play list yields an empty list
     * rather than an exception. Each TO reuses the playListMappingScreenId argument instead of
     * reading that column back.
     */
    @Override
    public Collection<ItemMappingScreenTO> findByPlayListMappingScreenId(Connection connection,
            Long playListMappingScreenId) throws InternalErrorException {

        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;

        try {

            /* Create "preparedStatement". */
            String queryString = "SELECT itemMappingScreenId, position, assetId, vodkatvChannelId, runTime"
                    + " FROM ItemMappingScreen WHERE playListMappingScreenId = ? ORDER BY position";

            preparedStatement = connection.prepareStatement(queryString);

            int i = 1;
            preparedStatement.setLong(i++, playListMappingScreenId);

            /* Execute query. */
            resultSet = preparedStatement.executeQuery();

            Collection<ItemMappingScreenTO> itemMappingScreenTOs = new ArrayList<ItemMappingScreenTO>();

            // Rows arrive sorted by ORDER BY position, so stored positions 3, 1 and 2 come back in
            // the order 1, 2, 3.
            while (resultSet.next()) {

                /* Get results. */
                i = 1;
                Long itemMappingScreenId = new Long(resultSet.getLong(i++));
                int position = resultSet.getInt(i++);
                String assetId = resultSet.getString(i++);
                String vodkatvChannelId = resultSet.getString(i++);
                Long runTime = new Long(resultSet.getLong(i++));
                // This applies the same NULL handling as findById: a NULL runTime read as 0 is
                // replaced by a null Long.
                if (resultSet.wasNull()) runTime = null;

                /* Add to result list. */
                itemMappingScreenTOs.add(new ItemMappingScreenTO(itemMappingScreenId,
                    playListMappingScreenId, position, assetId, vodkatvChannelId, runTime));

            }

    	    /* Return result. */
    	    return itemMappingScreenTOs;

    	} catch (SQLException ex) {

    	    throw new InternalErrorException(ex);

    	} finally {
        
            GeneralOperations.closeResultSet(resultSet);
            GeneralOperations.closeStatement(preparedStatement);
            
    	}

    }

    /**
     * Overwrites position, asset, channel and run time of the row whose id the TO carries.
     * playListMappingScreenId is not in the SET list, so this call cannot move an item to another
     * play list.
     */
    @Override
    public void update(Connection connection, ItemMappingScreenTO itemMappingScreenTO)
                throws InstanceNotFoundException, InternalErrorException {
    	
        PreparedStatement preparedStatement = null;
    	try {
        
    	    /* Create "queryString". */
    	    String queryString = "UPDATE ItemMappingScreen"
    		    + " SET position = ?, assetId = ?, vodkatvChannelId = ?, runTime = ?"
    		    + " WHERE itemMappingScreenId = ?";

    	    preparedStatement = connection.prepareStatement(queryString);
            
            int i = 1;
    	    preparedStatement.setInt(i++, itemMappingScreenTO.getPosition());
            preparedStatement.setString(i++, itemMappingScreenTO.getAssetId());
    	    preparedStatement.setString(i++, itemMappingScreenTO.getVodkatvChannelId());

    	    // A null run time is written as SQL NULL of type BIGINT, because setLong cannot take
    	    // null. This matches the wasNull handling on read.
    	    if (itemMappingScreenTO.getRunTime() != null) {
        		preparedStatement.setLong(i++, itemMappingScreenTO.getRunTime());
    	    } else {
        		preparedStatement.setNull(i++, Types.BIGINT);
    	    }

    	    // The id is bound last because the WHERE clause follows the four SET columns in the
    	    // SQL text.
    	    preparedStatement.setLong(i++, itemMappingScreenTO.getItemMappingScreenId());

    	    /* Execute query. */
    	    int updatedRows = preparedStatement.executeUpdate();

    	    // Zero affected rows means no row has that id. More than one is raised as
    	    // SQLException, which the catch below reports as InternalErrorException.
    	    if (updatedRows == 0) {
            
        		throw new InstanceNotFoundException(itemMappingScreenTO.getItemMappingScreenId(),
        			ItemMappingScreenTO.class.getName());
            
    	    } else if (updatedRows > 1) {
            
        		throw new SQLException("Duplicate row for itemMappingScreenId = '"
        			+ itemMappingScreenTO.getItemMappingScreenId() + "' in table 'ItemMappingScreen'");
    	    
        }

    	} catch (SQLException ex) {
        
    	    throw new InternalErrorException(ex);
            
    	} finally {
        
            GeneralOperations.closeStatement(preparedStatement);
            
    	}

    }

    /**
     * Deletes the row by id. Zero deleted rows is reported as InstanceNotFoundException.
     */
    @Override
    public void remove(Connection connection, Long itemMappingScreenId)
            throws InstanceNotFoundException, InternalErrorException {

        PreparedStatement preparedStatement = null;
        try {

            /* Create "queryString". */
            String queryString = "DELETE FROM ItemMappingScreen WHERE itemMappingScreenId = ?";
    	    preparedStatement = connection.prepareStatement(queryString);

            int i = 1;
            preparedStatement.setLong(i++, itemMappingScreenId);

            /* Execute query. */
            int removedRows = preparedStatement.executeUpdate();

            if (removedRows == 0) {
                throw new InstanceNotFoundException(itemMappingScreenId,
                    ItemMappingScreenTO.class.getName());
            }

        } catch (SQLException ex) {

            throw new InternalErrorException(ex);

        } finally {

            GeneralOperations.closeStatement(preparedStatement);

        }

    }

}
