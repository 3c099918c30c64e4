/*
 * Wraps the delegate's query for the details of every product as a CacheProcessorAction. The only
 * state is the delegate given to the constructor.
 */
package com.cynoro.tahiti.model.business.productfacade.cache.actions;

import com.cynoro.tahiti.model.business.productfacade.delegate.ProductFacadeDelegate;
import com.cynoro.tahiti.model.business.productfacade.to.ProductDetailsTO;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.Collection;

public class FindAllProductsDetailsAction implements CacheProcessorAction<Collection<ProductDetailsTO>> {

    private ProductFacadeDelegate delegate;

    public FindAllProductsDetailsAction(ProductFacadeDelegate delegate){
        this.delegate = delegate;
    }

    @Override
    public Collection<ProductDetailsTO> execute() throws InternalErrorException {
        // The collection is passed back as the delegate returns it, and an InternalErrorException
        // from the delegate reaches the caller of execute.
        return this.delegate.findAllProductsDetails();
    }

}
