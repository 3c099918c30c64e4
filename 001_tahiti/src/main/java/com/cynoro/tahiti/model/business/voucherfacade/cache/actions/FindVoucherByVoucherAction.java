/*
 * Captures a delegate and a voucher string so the voucher lookup can run later, as a
 * CacheProcessorAction, through execute.
 */
package com.cynoro.tahiti.model.business.voucherfacade.cache.actions;

import com.cynoro.tahiti.model.business.voucher.to.VoucherTO;
import com.cynoro.tahiti.model.business.voucherfacade.delegate.VoucherFacadeDelegate;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

public class FindVoucherByVoucherAction 
implements CacheProcessorAction<VoucherTO> {
    
    private VoucherFacadeDelegate delegate;
    private String                voucher;

    public FindVoucherByVoucherAction(
            VoucherFacadeDelegate delegate,
            String voucher) {
        this.delegate = delegate;
        this.voucher = voucher;
    }
    
    /**
     * Forwards to the delegate on each call; an InstanceNotFoundException from the delegate is not
     * caught and reaches the caller of execute.
     */
    public VoucherTO execute()
    throws InstanceNotFoundException, InternalErrorException {
        return delegate.findVoucherByVoucher(voucher);
    }
}
