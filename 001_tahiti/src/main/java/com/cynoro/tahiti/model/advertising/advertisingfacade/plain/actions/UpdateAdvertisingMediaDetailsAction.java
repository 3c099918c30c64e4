/*
 * Replaces the whole stored advertising configuration with the given items in one action: it first
 * deletes every advertising media row and every tag node bind, then recreates them from each
 * details object. For each item, the play and zapping configs become separate media rows keyed by
 * the asset id, and each tag node entry becomes a bind between that node and the asset. Tag node
 * ids are checked through the tag tree node facade, which is built over the same data connection
 * as the DAO writes.
 */
package com.cynoro.tahiti.model.advertising.advertisingfacade.plain.actions;

import com.cynoro.tahiti.model.advertising.advertisingfacade.to.AdvertisingMediaTypeDetailsTO;
import com.cynoro.tahiti.model.advertising.advertisingfacade.to.AdvertisingTagTreeNodeInfoTO;
import com.cynoro.tahiti.model.advertising.advertisingmedia.dao.SQLAdvertisingMediaDAO;
import com.cynoro.tahiti.model.advertising.advertisingmedia.dao.SQLAdvertisingMediaDAOFactory;
import com.cynoro.tahiti.model.advertising.advertisingmedia.to.AdvertisingMediaTO;
import com.cynoro.tahiti.model.advertising.advertisingtagtreenode.dao.SQLAdvertisingTagTreeNodeDAO;
import com.cynoro.tahiti.model.advertising.advertisingtagtreenode.dao.SQLAdvertisingTagTreeNodeDAOFactory;
import com.cynoro.tahiti.model.advertising.advertisingtagtreenode.to.AdvertisingTagTreeNodeTO;
import com.cynoro.tahiti.model.advertising.util.AdvertisingTypeEnum;
import com.cynoro.tahiti.model.provisioning.tagtreenodefacade.delegate.TagTreeNodeFacadeDelegate;
import com.cynoro.tahiti.model.provisioning.tagtreenodefacade.delegate.TagTreeNodeFacadeDelegateFactory;
import com.cynoro.tahiti.model.util.facade.PlainFacadeDataSource;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.exceptions.ModelException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;

import java.util.Collection;

/**
 * It has the following flow:
 * 
 * - remove all advertising media and all advertising tag node binds
 * - for each AdvertisingMediaTypeDetailsTO
 *   - if onPlay is set, create 1 advertising media with type PLAY
 *   - if onZapping is set, create 1 advertising media with type ZAPPING
 *   - for each tag node
 *     - if it has an id, check that the tag node exists
 *     - create a new tag asset bind between the asset and the tag node
 */
public class UpdateAdvertisingMediaDetailsAction 
    implements TransactionalPlainAction<Object> {
    
    /**
     * Held by reference and read only in execute; it must not be null there, because the for-each
     * loop would throw a NullPointerException.
     */
    private Collection<AdvertisingMediaTypeDetailsTO> advertisingMediaTypeDetailsTOs;
    
    public UpdateAdvertisingMediaDetailsAction(
            Collection<AdvertisingMediaTypeDetailsTO> advertisingMediaTypeDetailsTOs){
        
        this.advertisingMediaTypeDetailsTOs = advertisingMediaTypeDetailsTOs;
    }

    /**
     * Returns null, as there is no result to report. With an empty collection the call still
     * deletes everything and creates nothing. Example: one item with both onPlay and onZapping set
     * and two tag nodes, one with an id and one without, yields two media rows (PLAY and ZAPPING)
     * and two binds.
     */
    @Override
    public Object execute(DataConnection dataConnection)
			throws ModelException, InstanceNotFoundException,
			InternalErrorException {
    	
    	// The delegate wraps the same data connection, so its lookups go through the connection
    	// the DAOs below write to.
    	TagTreeNodeFacadeDelegate tagTreeNodeFacadeDelegate =
    			TagTreeNodeFacadeDelegateFactory.getDelegate(new PlainFacadeDataSource(dataConnection));
    	
    	SQLAdvertisingMediaDAO sqlAdvertisingMediaDAO = SQLAdvertisingMediaDAOFactory.getDAO();
    	SQLAdvertisingTagTreeNodeDAO sqlAdvertisingTagTreeNodeDAO = SQLAdvertisingTagTreeNodeDAOFactory.getDAO();

    	// Both deletions run before any create, so rows from earlier calls never remain beside the
    	// new ones; moving them after the loop would wipe the rows just created.
    	sqlAdvertisingMediaDAO.removeAll(dataConnection.getConnection());
    	sqlAdvertisingTagTreeNodeDAO.removeAll(dataConnection.getConnection());

    	for(AdvertisingMediaTypeDetailsTO advertisingMediaTypeDetailsTO: 
    		advertisingMediaTypeDetailsTOs){
    		
    		// Each item's asset must be set, since its asset id is read here and again in the tag
    		// node branch; the media id slot is passed as null.
    		if(advertisingMediaTypeDetailsTO.getOnPlay() != null){
    		    AdvertisingMediaTO advertisingMediaTO = new AdvertisingMediaTO(null, 
    		    		advertisingMediaTypeDetailsTO.getAdvertisingAssetTO().getAssetId(),
    					   AdvertisingTypeEnum.PLAY, 
    					   advertisingMediaTypeDetailsTO.getOnPlay().getClickURL(),
    					   advertisingMediaTypeDetailsTO.getOnPlay().getMaxPerDay(),
    					   advertisingMediaTypeDetailsTO.getOnPlay().getMaxPerWeek(),
    					   advertisingMediaTypeDetailsTO.getOnPlay().getMaxPerMonth());
    		    
    		    sqlAdvertisingMediaDAO.create(dataConnection.getConnection(), advertisingMediaTO);
    		}
    		
    		// Independent of the play branch, so one asset can get zero, one or two media rows.
    		if(advertisingMediaTypeDetailsTO.getOnZapping() != null){
    		    AdvertisingMediaTO advertisingMediaTO = new AdvertisingMediaTO(null, 
    		    		advertisingMediaTypeDetailsTO.getAdvertisingAssetTO().getAssetId(),
    					   AdvertisingTypeEnum.ZAPPING, 
    					   advertisingMediaTypeDetailsTO.getOnZapping().getClickURL(),
    					   advertisingMediaTypeDetailsTO.getOnZapping().getMaxPerDay(),
    					   advertisingMediaTypeDetailsTO.getOnZapping().getMaxPerWeek(),
    					   advertisingMediaTypeDetailsTO.getOnZapping().getMaxPerMonth());
    		    sqlAdvertisingMediaDAO.create(dataConnection.getConnection(), advertisingMediaTO);
    		}

	        Collection<AdvertisingTagTreeNodeInfoTO> advertisingTagTreeNodeTOs = 
	        		advertisingMediaTypeDetailsTO.getAdvertisingTagTreeNodeTOs();
	        
	        // A missing tag node collection is skipped, leaving the asset's media rows without
	        // binds.
	        if(advertisingTagTreeNodeTOs != null){
	            
	            for(AdvertisingTagTreeNodeInfoTO advertisingTagTreeNodeTO : advertisingTagTreeNodeTOs){
	                
	                // The lookup result is discarded, and the bind is written only after the
	                // lookup returns.
	                if(advertisingTagTreeNodeTO.getId() != null){
	                    
	                    // Fails if the tag tree node does not exist
	                    tagTreeNodeFacadeDelegate.findTagTreeNodeDetailsById(advertisingTagTreeNodeTO.getId());
	                    
	                    sqlAdvertisingTagTreeNodeDAO.create(dataConnection.getConnection(),
	                    		new AdvertisingTagTreeNodeTO(null, advertisingTagTreeNodeTO.getId(), 
	                    				   advertisingMediaTypeDetailsTO.getAdvertisingAssetTO().getAssetId()));
	                }
	                else {
                        // Without an id no lookup is made, and the bind is created with a null tag
                        // node id and the item's asset id.
                        sqlAdvertisingTagTreeNodeDAO.create(dataConnection.getConnection(),
                        		new AdvertisingTagTreeNodeTO(null, advertisingTagTreeNodeTO.getId(), 
                        				advertisingMediaTypeDetailsTO.getAdvertisingAssetTO().getAssetId()));
	                }
	            }
	        }
    	}
    	
        return null;
	}
}
