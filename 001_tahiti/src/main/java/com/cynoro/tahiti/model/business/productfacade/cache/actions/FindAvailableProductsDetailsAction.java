/*
 * Wraps the delegate's lookup of available product details for one account and device as a
 * CacheProcessorAction. The AccountDeviceTO given to the constructor is kept by reference and used
 * by each later execute call.
 */
package com.cynoro.tahiti.model.business.productfacade.cache.actions;

import com.cynoro.tahiti.http.controller.session.AccountDeviceTO;
import com.cynoro.tahiti.model.business.productfacade.delegate.ProductFacadeDelegate;
import com.cynoro.tahiti.model.business.productfacade.to.ProductDetailsTO;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.Collection;

public class FindAvailableProductsDetailsAction implements CacheProcessorAction<Collection<ProductDetailsTO>> {

    private ProductFacadeDelegate delegate;
    private AccountDeviceTO accountDeviceTO;

    public FindAvailableProductsDetailsAction(ProductFacadeDelegate delegate,
            AccountDeviceTO accountDeviceTO){

        this.delegate = delegate;
        this.accountDeviceTO = accountDeviceTO;
    }

    @Override
    public Collection<ProductDetailsTO> execute() throws InternalErrorException {
        // The same stored AccountDeviceTO instance goes to the delegate on every call, so any
        // change made to it after construction shows up in later results.
        return this.delegate.findAvailableProductsDetails(accountDeviceTO);
    }

}
