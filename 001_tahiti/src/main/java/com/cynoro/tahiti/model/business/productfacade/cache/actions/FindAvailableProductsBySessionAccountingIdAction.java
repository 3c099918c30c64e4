/*
 * Runs the delegate's query for available products keyed by session accounting ids, in either a
 * single-id or a many-id form. Each constructor sets one of the two id fields and leaves the other
 * null, and execute uses that null to choose the matching delegate overload.
 */
package com.cynoro.tahiti.model.business.productfacade.cache.actions;

import com.cynoro.tahiti.model.business.product.to.ProductTO;
import com.cynoro.tahiti.model.business.productfacade.delegate.ProductFacadeDelegate;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.Collection;

public class FindAvailableProductsBySessionAccountingIdAction implements CacheProcessorAction<Collection<ProductTO>> {

    private ProductFacadeDelegate delegate;
    private String sessionAccountingId;
    private Collection<String> sessionAccountingIds;

    public FindAvailableProductsBySessionAccountingIdAction(ProductFacadeDelegate delegate,
            String sessionAccountingId){

        this.delegate = delegate;
        this.sessionAccountingId = sessionAccountingId;
        this.sessionAccountingIds = null;
    }

    /**
     * Passing a null collection here leaves both id fields null, so execute then takes the
     * single-id branch and hands null to the delegate.
     */
    public FindAvailableProductsBySessionAccountingIdAction(ProductFacadeDelegate delegate,
            Collection<String> sessionAccountingIds){
        
        this.delegate = delegate;
        this.sessionAccountingId = null;
        this.sessionAccountingIds = sessionAccountingIds;
    }


    @Override
    public Collection<ProductTO> execute() throws InternalErrorException, InstanceNotFoundException {
        // The collection field decides the branch: a non-null collection, even an empty one, goes
        // to the collection overload, otherwise the single id is sent. InstanceNotFoundException
        // and InternalErrorException from either overload propagate.
        if(this.sessionAccountingIds == null)
            return this.delegate.findAvailableProductsBySessionAccountingId(this.sessionAccountingId);
        else
            return this.delegate.findAvailableProductsBySessionAccountingId(this.sessionAccountingIds);
    }
}
