/*
 * Inserts ItemMappingScreen rows and lets the database assign the primary key, which is then read
 * back through JDBC generated keys. Reading, updating and deleting are inherited from the abstract
 * superclass. The INSERT leaves the id column out, so the table itself must generate it. A TO
 * whose position is INVALID_POSITION is appended after the highest position that lastPosition
 * finds in the same play list. create returns a new TO with the database id and the resolved
 * position.
 */
package com.cynoro.tahiti.model.provisioning.itemmappingscreen.dao;

import com.cynoro.tahiti.model.provisioning.itemmappingscreen.to.ItemMappingScreenTO;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.GeneralOperations;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;

public class JDBC3CCSQLItemMappingScreenDAO extends AbstractSQLItemMappingScreenDAO {

    @Override
    public ItemMappingScreenTO create(Connection connection, ItemMappingScreenTO itemMappingScreenTO)
            throws InternalErrorException {

        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;

        try {

            /* Create "queryString". */
            String queryString = "INSERT INTO ItemMappingScreen"
                    + " ( playListMappingScreenId, position, assetId, vodkatvChannelId, runTime)"
                    + " VALUES (?, ?, ?, ?, ?)";

            // RETURN_GENERATED_KEYS must be requested when the statement is prepared; otherwise
            // getGeneratedKeys below has nothing to read.
            preparedStatement = connection.prepareStatement(queryString,
                    Statement.RETURN_GENERATED_KEYS);

            int i = 1;
            preparedStatement.setLong(i++, itemMappingScreenTO.getPlayListMappingScreenId());

            // With positions 1 and 4 present, MAX is 4 and the new item gets position 5. An
            // explicit position is used unchanged.
            int newPosition =
                itemMappingScreenTO.getPosition() != ItemMappingScreenTO.INVALID_POSITION ?
                itemMappingScreenTO.getPosition() :
                    lastPosition(connection, itemMappingScreenTO.getPlayListMappingScreenId()) + 1;
            preparedStatement.setInt(i++, newPosition);

            preparedStatement.setString(i++, itemMappingScreenTO.getAssetId());
            preparedStatement.setString(i++, itemMappingScreenTO.getVodkatvChannelId());

            // A null run time is bound as SQL NULL of type BIGINT, because setLong cannot take
            // null.
            if (itemMappingScreenTO.getRunTime() != null) {
                preparedStatement.setLong(i++, itemMappingScreenTO.getRunTime());
            } else {
                preparedStatement.setNull(i++, Types.BIGINT);
            }

            /* Execute query. */
            int insertedRows = preparedStatement.executeUpdate();

            if (insertedRows == 0) {
                throw new SQLException("Can not add row to table 'ItemMappingScreen'");
            } else if (insertedRows > 1) {
                throw new SQLException("Duplicate row in table 'ItemMappingScreen'");
            }

            /* Get generated identifier. */
            resultSet = preparedStatement.getGeneratedKeys();

            if (resultSet.next()) {

                Long itemMappingScreenId = new Long(resultSet.getLong(1));
                
                return new ItemMappingScreenTO(itemMappingScreenId,
                    itemMappingScreenTO.getPlayListMappingScreenId(), newPosition,
                    itemMappingScreenTO.getAssetId(), itemMappingScreenTO.getVodkatvChannelId(),
                    itemMappingScreenTO.getRunTime());

            } else {

                // A missing key is reported as InternalErrorException wrapping an SQLException,
                // the same form the catch below produces.
                throw new InternalErrorException(new SQLException(
                    "JDBC driver did not return generated key."));

            }

        } catch (SQLException ex) {

            throw new InternalErrorException(ex);

        } finally {

            GeneralOperations.closeResultSet(resultSet);
            GeneralOperations.closeStatement(preparedStatement);

        }

    }

    /**
     * Returns MAX(position) for the play list. An empty play list gives SQL NULL, which getInt
     * reads as 0, so the caller's +1 yields position 1. Both the result set and the statement are
     * closed in the finally block.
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
        
            GeneralOperations.closeResultSet(resultSet);
            GeneralOperations.closeStatement(preparedStatement);
    	}
    
}

}
