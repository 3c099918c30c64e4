/*
 * Packages one lookup of the valid packages for a voucher id as a CacheProcessorAction, holding
 * the delegate and the id until execute is called.
 */
package com.cynoro.tahiti.model.business.voucherfacade.cache.actions;

import com.cynoro.tahiti.model.business.voucherfacade.delegate.VoucherFacadeDelegate;
import com.cynoro.tahiti.model.business.vouchervalidpackage.to.VoucherValidPackageTO;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.Collection;

public class FindValidPackagesByVoucherIdAction 
implements CacheProcessorAction<Collection<VoucherValidPackageTO>> {
    
    private VoucherFacadeDelegate delegate;
    private Long                  voucherId;
    
    public FindValidPackagesByVoucherIdAction(
            VoucherFacadeDelegate delegate,
            Long voucherId) {
        this.delegate = delegate;
        this.voucherId = voucherId;
    }

    /**
     * Each call goes to the delegate again with the stored id; nothing is kept between calls, and
     * the delegate's exceptions pass straight through.
     */
    public Collection<VoucherValidPackageTO> execute() throws InternalErrorException {
        return delegate.findValidPackagesByVoucherId(voucherId);
    }
}
