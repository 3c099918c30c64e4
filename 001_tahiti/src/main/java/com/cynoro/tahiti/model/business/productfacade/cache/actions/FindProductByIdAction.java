/*
 * Captures one product id with the delegate and, through execute, returns the single ProductTO the
 * delegate finds for that id.
 */
package com.cynoro.tahiti.model.business.productfacade.cache.actions;

import com.cynoro.tahiti.model.business.product.to.ProductTO;
import com.cynoro.tahiti.model.business.productfacade.delegate.ProductFacadeDelegate;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

public class FindProductByIdAction implements CacheProcessorAction<ProductTO> {

    private ProductFacadeDelegate delegate;
    private Long productId;

    public FindProductByIdAction(ProductFacadeDelegate delegate, Long productId){
        this.delegate = delegate;
        this.productId = productId;
    }

    @Override
    public ProductTO execute() throws InternalErrorException, InstanceNotFoundException {
        // The id is forwarded as stored, including null. InstanceNotFoundException from the
        // delegate propagates to the caller, as does InternalErrorException.
        return this.delegate.findProductById(this.productId);
    }
}
