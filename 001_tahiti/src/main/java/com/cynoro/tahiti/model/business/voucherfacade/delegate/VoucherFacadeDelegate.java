/*
 * Declares the voucher facade operations: looking up a voucher by its string, listing the valid
 * products and packages for a voucher id, and finding a voucher by string that is valid for a
 * given product or package. The factory returns either a plain implementation or a caching wrapper
 * around one.
 */
package com.cynoro.tahiti.model.business.voucherfacade.delegate;

import com.cynoro.tahiti.model.business.voucher.to.VoucherTO;
import com.cynoro.tahiti.model.business.vouchervalidpackage.to.VoucherValidPackageTO;
import com.cynoro.tahiti.model.business.vouchervalidproduct.to.VoucherValidProductTO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.Collection;

public interface VoucherFacadeDelegate {

    public VoucherTO findVoucherByVoucher(String voucher)
    throws InstanceNotFoundException, InternalErrorException;
    
    public Collection<VoucherValidProductTO> findValidProductsByVoucherId(Long voucherId)
    throws InternalErrorException;
    
    public Collection<VoucherValidPackageTO> findValidPackagesByVoucherId(Long voucherId)
    throws InternalErrorException;

    /**
     * Unlike the two list lookups, this method and the next one declare InstanceNotFoundException.
     */
    public VoucherTO findValidVoucherByVoucherAndProductId(String voucher, Long productId)
    throws InstanceNotFoundException, InternalErrorException;

    public VoucherTO findValidVoucherByVoucherAndPackageId(String voucher, Long packageId)
    throws InstanceNotFoundException, InternalErrorException;

}
