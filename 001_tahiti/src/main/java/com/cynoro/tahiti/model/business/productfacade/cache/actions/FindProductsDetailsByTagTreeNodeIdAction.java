/*
 * Runs the delegate's query for product details under a tag tree node, with or without an
 * exclusive flag. The two constructors differ only in whether they set the Boolean field, and
 * execute uses that field to choose between the two delegate overloads.
 */
package com.cynoro.tahiti.model.business.productfacade.cache.actions;

import com.cynoro.tahiti.model.business.productfacade.delegate.ProductFacadeDelegate;
import com.cynoro.tahiti.model.business.productfacade.to.ProductDetailsTO;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.Collection;

public class FindProductsDetailsByTagTreeNodeIdAction implements CacheProcessorAction<Collection<ProductDetailsTO>> {

    private ProductFacadeDelegate delegate;
    private Long tagTreeNodeId;
    /**
     * Null means the two-argument constructor was used; otherwise the field holds the flag passed
     * to the three-argument constructor.
     */
    private Boolean exclusive;

    public FindProductsDetailsByTagTreeNodeIdAction(ProductFacadeDelegate delegate, Long tagTreeNodeId){
        this.delegate = delegate;
        this.tagTreeNodeId = tagTreeNodeId;
        this.exclusive = null;
    }

    public FindProductsDetailsByTagTreeNodeIdAction(ProductFacadeDelegate delegate, Long tagTreeNodeId, boolean exclusive){
        this.delegate = delegate;
        this.tagTreeNodeId = tagTreeNodeId;
        this.exclusive = new Boolean(exclusive);
    }

    @Override
    public Collection<ProductDetailsTO> execute() throws InternalErrorException {
        // For example, (delegate, 5L, false) sets exclusive to false, which is non-null, so the
        // two-argument overload is called with false. (delegate, 5L) leaves exclusive null, so the
        // one-argument overload is called.
        if(exclusive != null)
            return this.delegate.findProductsDetailsByTagTreeNodeId(this.tagTreeNodeId, this.exclusive.booleanValue());
        else
            return this.delegate.findProductsDetailsByTagTreeNodeId(this.tagTreeNodeId);
    }
}
