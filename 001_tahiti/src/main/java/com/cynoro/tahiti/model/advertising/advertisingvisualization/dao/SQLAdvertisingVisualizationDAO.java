/*
 * Declares the visualization DAO: the generic SQL operations for AdvertisingVisualizationTO keyed
 * by Long, plus two queries that return today, this-week and this-month counts for an account.
 */
package com.cynoro.tahiti.model.advertising.advertisingvisualization.dao;

import com.cynoro.tahiti.model.advertising.advertisingvisualization.to.AdvertisingVisualizationTO;
import com.cynoro.tahiti.model.advertising.advertisingvisualization.to.CurrentAdvertisingVisualizationTO;
import com.cynoro.util.dao.SQLGenericDAO;
import com.cynoro.util.exceptions.InternalErrorException;

import java.sql.Connection;

public interface SQLAdvertisingVisualizationDAO
    extends SQLGenericDAO<Long, AdvertisingVisualizationTO>
{

    
    CurrentAdvertisingVisualizationTO findCurrentByAccountId( Connection connection, Long accountId ) 
        throws InternalErrorException;
    

    /**
     * Gives the same counts as findCurrentByAccountId, narrowed to rows whose assetId also
     * matches.
     */
    CurrentAdvertisingVisualizationTO findCurrentByAccountIdAndAssetId( Connection connection, Long accountId, String assetId )
        throws InternalErrorException;

}
