/*
 * Binds a product id to the delegate and, through execute, returns the product items the delegate
 * finds for that product.
 */
package com.cynoro.tahiti.model.business.productfacade.cache.actions;

import com.cynoro.tahiti.model.business.productfacade.delegate.ProductFacadeDelegate;
import com.cynoro.tahiti.model.business.productitem.to.ProductItemTO;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.Collection;

public class FindProductItemsByProductIdAction implements CacheProcessorAction<Collection<ProductItemTO>> {

    private ProductFacadeDelegate delegate;
    private Long productId;

    public FindProductItemsByProductIdAction(ProductFacadeDelegate delegate, Long productId){
        this.delegate = delegate;
        this.productId = productId;
    }

    @Override
    public Collection<ProductItemTO> execute() throws InternalErrorException {
        // Only InternalErrorException is declared, so a missing product is not reported here as
        // InstanceNotFoundException; whatever the delegate returns is passed back.
        return this.delegate.findProductItemsByProductId(this.productId);
    }

}
