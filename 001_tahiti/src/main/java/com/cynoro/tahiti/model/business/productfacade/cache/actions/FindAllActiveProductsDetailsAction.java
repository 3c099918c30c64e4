/*
 * Turns the delegate's query for details of all active products into a CacheProcessorAction. The
 * delegate is fixed at construction, and execute just forwards the call.
 */
package com.cynoro.tahiti.model.business.productfacade.cache.actions;

import com.cynoro.tahiti.model.business.productfacade.delegate.ProductFacadeDelegate;
import com.cynoro.tahiti.model.business.productfacade.to.ProductDetailsTO;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.Collection;

public class FindAllActiveProductsDetailsAction implements CacheProcessorAction<Collection<ProductDetailsTO>> {

    private ProductFacadeDelegate delegate;

    public FindAllActiveProductsDetailsAction(ProductFacadeDelegate delegate){
        this.delegate = delegate;
    }

    @Override
    public Collection<ProductDetailsTO> execute() throws InternalErrorException {
        // Each execute call reaches the delegate again, because nothing is stored between calls;
        // the returned collection is the delegate's own.
        return this.delegate.findAllActiveProductsDetails();
    }

}
