/*
 * Inserts ItemMappingScreen rows whose primary key is taken in advance from an
 * EntityIdentifierGenerator, so the id column is written explicitly in the INSERT. Reading,
 * updating and deleting come from the abstract superclass. When the incoming TO carries
 * INVALID_POSITION, create first asks lastPosition for the highest position already stored in the
 * same play list and appends after it. The id request, the position lookup and the insert all run
 * on the caller's connection. The result is a new TO carrying the generated id and the resolved
 * position.
 */
package com.cynoro.tahiti.model.provisioning.itemmappingscreen.dao;

import com.cynoro.tahiti.model.provisioning.itemmappingscreen.to.ItemMappingScreenTO;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.EntityIdentifierGenerator;
import com.cynoro.util.sql.EntityIdentifierGeneratorFactory;
import com.cynoro.util.sql.GeneralOperations;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;

public class IGSQLItemMappingScreenDAO extends AbstractSQLItemMappingScreenDAO {

    @Override
    public ItemMappingScreenTO create(Connection connection, ItemMappingScreenTO itemMappingScreenTO)
                 throws InternalErrorException {
    
    	PreparedStatement preparedStatement = null;
	
    	try {

    	    /* Get Id Generator. */
            EntityIdentifierGenerator entityIdentifierGenerator =
                EntityIdentifierGeneratorFactory.getGenerator();
        
            // Obtains the next id for the ItemMappingScreen table on the same connection before
            // any SQL is prepared. How the value is produced is up to the generator.
            Long itemMappingScreenId =
                entityIdentifierGenerator.nextIdentifier(connection, "ItemMappingScreen");
            
                    /* Create "queryString". */
                    String queryString = "INSERT INTO ItemMappingScreen"
                        + " ( itemMappingScreenId, playListMappingScreenId, position, assetId, vodkatvChannelId, runTime)"
                        + " VALUES (?, ?, ?, ?, ?, ?)";

                    preparedStatement = connection.prepareStatement(queryString);

                    int i = 1;
                    preparedStatement.setLong(i++, itemMappingScreenId);
                    preparedStatement.setLong(i++, itemMappingScreenTO.getPlayListMappingScreenId());
                    
                    // INVALID_POSITION acts as a request to append. If the play list holds
                    // positions 1, 2 and 5, lastPosition returns 5 and the item is stored at 6.
                    // Any other value is written exactly as given, even if another item already
                    // uses it.
                    int newPosition = 
                        itemMappingScreenTO.getPosition() != ItemMappingScreenTO.INVALID_POSITION ?
                        itemMappingScreenTO.getPosition() :
                        lastPosition(connection, itemMappingScreenTO.getPlayListMappingScreenId()) + 1;
                    preparedStatement.setInt(i++, newPosition);

                    preparedStatement.setString(i++, itemMappingScreenTO.getAssetId());
                    preparedStatement.setString(i++, itemMappingScreenTO.getVodkatvChannelId());

                    // A null run time becomes SQL NULL of type BIGINT, the same convention that
                    // update and the readers use.
                    if (itemMappingScreenTO.getRunTime() != null) {
                        preparedStatement.setLong(i++, itemMappingScreenTO.getRunTime());
                    } else {
                        preparedStatement.setNull(i++, Types.BIGINT);
                    }
		
                int insertedRows = preparedStatement.executeUpdate();

                // The insert must affect exactly one row. Either other count raises an
                // SQLException, which the catch turns into InternalErrorException.
                if (insertedRows == 0) {
                    throw new SQLException(
                        "Can not add row to table 'Mapping'");
                } else if (insertedRows > 1) {
                    throw new SQLException("Duplicate row in table 'Mapping'");
                }

                // Builds a new TO from the generated id and the resolved position. The argument
                // object is not modified.
                return new ItemMappingScreenTO(itemMappingScreenId,
                    itemMappingScreenTO.getPlayListMappingScreenId(), newPosition,
                    itemMappingScreenTO.getAssetId(), itemMappingScreenTO.getVodkatvChannelId(), itemMappingScreenTO.getRunTime());
    	    
	
    		} catch (SQLException ex) {

    		    throw new InternalErrorException(ex);

    		} finally {

    		    GeneralOperations.closeStatement(preparedStatement);
                
    		}
	        
    	}
    
        /**
         * Returns MAX(position) for the play list. With no items, MAX gives one row holding SQL
         * NULL, which getInt reads as 0, so create stores the item at position 1. If no row came
         * back at all, the method would return 1.
         */
        private int lastPosition(Connection connection, Long playListMappingScreenId)
                throws InternalErrorException {
        
            PreparedStatement preparedStatement = null;
            ResultSet resultSet = null;

            try {

                /* Create "preparedStatement". */
                String queryString = "SELECT MAX(position)"
                    + " FROM ItemMappingScreen WHERE playListMappingScreenId = ?";
            
                preparedStatement = connection.prepareStatement(queryString);
            
                int i = 1;
                preparedStatement.setLong(i++, playListMappingScreenId);

                /* Execute query. */
                resultSet = preparedStatement.executeQuery();

                if (!resultSet.next()) {
                
                    return 1;                    
                
                } else {
                
                    i = 1;
                    int lastPosition = resultSet.getInt(i++);
                    return lastPosition;
                
                }
            
            } catch (SQLException ex) {
        	
                throw new InternalErrorException(ex);
                
            } finally {
            
                GeneralOperations.closeStatement(preparedStatement);
        	}
        
    }

}
