/*
 * Wraps the delegate's lookup of active product details under one tag tree node as a
 * CacheProcessorAction. The constructor stores the delegate and the node id, and each later call
 * to execute runs that lookup with the stored values.
 */
package com.cynoro.tahiti.model.business.productfacade.cache.actions;

import com.cynoro.tahiti.model.business.productfacade.delegate.ProductFacadeDelegate;
import com.cynoro.tahiti.model.business.productfacade.to.ProductDetailsTO;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.Collection;

public class FindActiveProductsDetailsByTagTreeNodeIdAction implements CacheProcessorAction<Collection<ProductDetailsTO>> {

    private ProductFacadeDelegate delegate;
    private Long tagTreeNodeId;

    public FindActiveProductsDetailsByTagTreeNodeIdAction(ProductFacadeDelegate delegate, Long tagTreeNodeId){
        this.delegate = delegate;
        this.tagTreeNodeId = tagTreeNodeId;
    }

    @Override
    public Collection<ProductDetailsTO> execute() throws InternalErrorException {
        // The delegate's collection is returned as is, and any InternalErrorException it raises
        // passes straight to the caller of execute.
        return this.delegate.findActiveProductsDetailsByTagTreeNodeId(this.tagTreeNodeId);
    }
}
