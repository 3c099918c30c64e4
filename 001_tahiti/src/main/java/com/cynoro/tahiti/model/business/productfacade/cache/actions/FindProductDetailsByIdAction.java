/*
 * Wraps the delegate's lookup of one product's details by id as a CacheProcessorAction, with the
 * id fixed at construction and sent on each execute call.
 */
package com.cynoro.tahiti.model.business.productfacade.cache.actions;

import com.cynoro.tahiti.model.business.productfacade.delegate.ProductFacadeDelegate;
import com.cynoro.tahiti.model.business.productfacade.to.ProductDetailsTO;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

public class FindProductDetailsByIdAction implements CacheProcessorAction<ProductDetailsTO> {

    private ProductFacadeDelegate delegate;
    private Long productId;

    public FindProductDetailsByIdAction(ProductFacadeDelegate delegate, Long productId){
        this.delegate = delegate;
        this.productId = productId;
    }

    @Override
    public ProductDetailsTO execute() throws InternalErrorException, InstanceNotFoundException {
        // No default value is supplied here: a missing product reaches the caller as the
        // delegate's InstanceNotFoundException, and an InternalErrorException passes through the
        // same way.
        return this.delegate.findProductDetailsById(this.productId);
    }
}
