/*
 * Answers the voucher queries from a cache where it can. Each cached method builds an action bound
 * to the delegate and the argument, derives a string key, and passes both to CacheProcessor
 * together with the matching map from the storage object. Checked exceptions the interface
 * declares come through unchanged, and any other exception is wrapped in InternalErrorException.
 * The two uncached methods return or throw whatever the delegate does.
 */
package com.cynoro.tahiti.model.business.voucherfacade.cache;

import com.cynoro.tahiti.model.business.voucher.to.VoucherTO;
import com.cynoro.tahiti.model.business.voucherfacade.cache.actions.FindValidPackagesByVoucherIdAction;
import com.cynoro.tahiti.model.business.voucherfacade.cache.actions.FindValidProductsByVoucherIdAction;
import com.cynoro.tahiti.model.business.voucherfacade.cache.actions.FindVoucherByVoucherAction;
import com.cynoro.tahiti.model.business.voucherfacade.delegate.VoucherFacadeDelegate;
import com.cynoro.tahiti.model.business.vouchervalidpackage.to.VoucherValidPackageTO;
import com.cynoro.tahiti.model.business.vouchervalidproduct.to.VoucherValidProductTO;
import com.cynoro.util.cache.CacheProcessor;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.Collection;

/**
 * Caching wrapper around another VoucherFacadeDelegate. A voucher looked up by its code and the
 * products and packages a voucher is valid for are read from CacheVoucherFacadeStorage and loaded
 * from the delegate on a miss. The lookups of a voucher valid for one product or package go
 * straight to the delegate.
 */
public class CacheVoucherFacadeDelegate implements VoucherFacadeDelegate {

    /**
     * Given to each action and called directly by the two uncached methods.
     */
    private VoucherFacadeDelegate delegate;
    private CacheVoucherFacadeStorage storage;

    public CacheVoucherFacadeDelegate(VoucherFacadeDelegate delegate) {
        this.delegate = delegate;
        // The storage comes from getInstance() rather than from the constructor arguments, so a
        // caller cannot supply its own cache.
        this.storage = CacheVoucherFacadeStorage.getInstance();
    }

    @Override
    public VoucherTO findVoucherByVoucher(String voucher)
            throws InstanceNotFoundException, InternalErrorException {
        FindVoucherByVoucherAction action = new FindVoucherByVoucherAction(delegate, voucher);
        // Entries are cached under the voucher code itself.
        String key = voucher;
        try {
            return CacheProcessor.process(storage.getVoucherByVoucher(), key, action, null);
        } catch (InstanceNotFoundException infe) {
            // Rethrown as it is, so a caller still sees a not-found voucher as
            // InstanceNotFoundException instead of a wrapped internal error.
            throw infe;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public Collection<VoucherValidProductTO> findValidProductsByVoucherId(Long voucherId)
            throws InternalErrorException {
        FindValidProductsByVoucherIdAction action =
                new FindValidProductsByVoucherIdAction(delegate, voucherId);
        // A null voucherId throws NullPointerException here, before the try, so it reaches the
        // caller unwrapped. Voucher id 42 is stored under the key "42".
        String key = voucherId.toString();
        try {
            return CacheProcessor.process(storage.getValidProductsByVoucherId(), key, action, null);
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public Collection<VoucherValidPackageTO> findValidPackagesByVoucherId(Long voucherId)
            throws InternalErrorException {
        FindValidPackagesByVoucherIdAction action =
                new FindValidPackagesByVoucherIdAction(delegate, voucherId);
        // Uses the same key scheme as the products lookup, but the entry is looked up in the map
        // returned by getValidPackagesByVoucherId() instead.
        String key = voucherId.toString();
        try {
            return CacheProcessor.process(storage.getValidPackagesByVoucherId(), key, action, null);
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public VoucherTO findValidVoucherByVoucherAndProductId(String voucher, Long productId)
            throws InstanceNotFoundException, InternalErrorException {
        // Not cached: validity depends on the date of the call.
        return delegate.findValidVoucherByVoucherAndProductId(voucher, productId);
    }

    @Override
    public VoucherTO findValidVoucherByVoucherAndPackageId(String voucher, Long packageId)
            throws InstanceNotFoundException, InternalErrorException {
        // There is no try block here, so whatever the delegate throws, unchecked exceptions
        // included, reaches the caller without wrapping.
        return delegate.findValidVoucherByVoucherAndPackageId(voucher, packageId);
    }
}
