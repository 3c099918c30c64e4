/*
 * Packages the delegate's query for all active products as a CacheProcessorAction that takes no
 * parameters, so execute can be called any number of times and rerun the same query each time.
 */
package com.cynoro.tahiti.model.business.productfacade.cache.actions;

import com.cynoro.tahiti.model.business.product.to.ProductTO;
import com.cynoro.tahiti.model.business.productfacade.delegate.ProductFacadeDelegate;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.Collection;

public class FindAllActiveProductsAction implements CacheProcessorAction<Collection<ProductTO>> {

    private ProductFacadeDelegate delegate;

    public FindAllActiveProductsAction(ProductFacadeDelegate delegate){
        this.delegate = delegate;
    }

    @Override
    public Collection<ProductTO> execute() throws InternalErrorException {
        // The result and any InternalErrorException come straight from the delegate, with no
        // filtering or copying here.
        return this.delegate.findAllActiveProducts();
    }
}
