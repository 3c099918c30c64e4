/*
 * Wraps a lookup of the valid products for one voucher id as a CacheProcessorAction; the
 * constructor captures the delegate and the id, and execute performs the query.
 */
package com.cynoro.tahiti.model.business.voucherfacade.cache.actions;

import com.cynoro.tahiti.model.business.voucherfacade.delegate.VoucherFacadeDelegate;
import com.cynoro.tahiti.model.business.vouchervalidproduct.to.VoucherValidProductTO;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.Collection;

public class FindValidProductsByVoucherIdAction 
implements CacheProcessorAction<Collection<VoucherValidProductTO>> {
    
    private VoucherFacadeDelegate delegate;
    private Long                  voucherId;
    
    public FindValidProductsByVoucherIdAction(
            VoucherFacadeDelegate delegate,
            Long voucherId) {
        this.delegate = delegate;
        this.voucherId = voucherId;
    }

    /**
     * Queries the delegate again on every call; a null voucherId is passed through unchanged.
     */
    public Collection<VoucherValidProductTO> execute() throws InternalErrorException {
        return delegate.findValidProductsByVoucherId(voucherId);
    }
}
