/*
 * Holds the delegate's query for every product, active or not, as a CacheProcessorAction, with
 * execute forwarding to that query on each call.
 */
package com.cynoro.tahiti.model.business.productfacade.cache.actions;

import com.cynoro.tahiti.model.business.product.to.ProductTO;
import com.cynoro.tahiti.model.business.productfacade.delegate.ProductFacadeDelegate;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.Collection;

public class FindAllProductsAction implements CacheProcessorAction<Collection<ProductTO>> {

    private ProductFacadeDelegate delegate;

    public FindAllProductsAction(ProductFacadeDelegate delegate){
        this.delegate = delegate;
    }

    @Override
    public Collection<ProductTO> execute() throws InternalErrorException {
        // Nothing is kept between calls, so each execute asks the delegate again and returns its
        // collection unchanged.
        return this.delegate.findAllProducts();
    }
}
