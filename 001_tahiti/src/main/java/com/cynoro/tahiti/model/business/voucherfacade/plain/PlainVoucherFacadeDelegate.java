/*
 * Answers the five voucher queries straight from the data source, building a fresh action from the
 * call's arguments each time and returning the processor's result without a cast. The only state
 * is the FacadeDataSource given to the superclass constructor and read back through
 * getDataSource() on every call. The three lookups of a single voucher declare
 * InstanceNotFoundException, while the two collection lookups declare only InternalErrorException.
 * Because it implements VoucherFacadeDelegate, it can be the delegate that
 * CacheVoucherFacadeDelegate wraps.
 */
package com.cynoro.tahiti.model.business.voucherfacade.plain;

import com.cynoro.tahiti.model.business.voucher.to.VoucherTO;
import com.cynoro.tahiti.model.business.voucherfacade.delegate.VoucherFacadeDelegate;
import com.cynoro.tahiti.model.business.voucherfacade.plain.actions.FindValidPackagesByVoucherIdAction;
import com.cynoro.tahiti.model.business.voucherfacade.plain.actions.FindValidProductsByVoucherIdAction;
import com.cynoro.tahiti.model.business.voucherfacade.plain.actions.FindValidVoucherByVoucherAndPackageIdAction;
import com.cynoro.tahiti.model.business.voucherfacade.plain.actions.FindValidVoucherByVoucherAndProductIdAction;
import com.cynoro.tahiti.model.business.voucherfacade.plain.actions.FindVoucherByVoucherAction;
import com.cynoro.tahiti.model.business.vouchervalidpackage.to.VoucherValidPackageTO;
import com.cynoro.tahiti.model.business.vouchervalidproduct.to.VoucherValidProductTO;
import com.cynoro.tahiti.model.util.facade.FacadeDataSource;
import com.cynoro.tahiti.model.util.facade.PlainFacadeDelegate;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.PlainActionProcessor;

import java.util.Collection;

/**
 * Runs each facade call as the matching action of plain/actions, through PlainActionProcessor
 * against getDataSource(); an action that takes no connection runs on its own. Checked
 * exceptions the method declares are rethrown unchanged, and anything else is wrapped in
 * InternalErrorException. This class holds no cache.
 */
public class PlainVoucherFacadeDelegate extends PlainFacadeDelegate
        implements VoucherFacadeDelegate {

    public PlainVoucherFacadeDelegate() {
        super(null);
    }

    public PlainVoucherFacadeDelegate(FacadeDataSource facadeDataSource) {
        super(facadeDataSource);
    }

    @Override
    public VoucherTO findVoucherByVoucher(String voucher)
            throws InstanceNotFoundException, InternalErrorException {
        // The code is passed to the action unchanged; nothing here trims it or checks it for null.
        FindVoucherByVoucherAction action = new FindVoucherByVoucherAction(voucher);
        try {
            return PlainActionProcessor.process(getDataSource(), action);
        } catch (InstanceNotFoundException infe) {
            // Kept apart from the catch (Exception) below, which would otherwise turn a not-found
            // voucher into an InternalErrorException.
            throw infe;
        } catch (InternalErrorException iee) {
            // Rethrown rather than wrapped again, so an InternalErrorException raised by the
            // action reaches the caller once, not nested.
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public Collection<VoucherValidProductTO> findValidProductsByVoucherId(Long voucherId)
            throws InternalErrorException {
        // A null voucherId is handed to the action as it is; nothing here checks it.
        FindValidProductsByVoucherIdAction action = new FindValidProductsByVoucherIdAction(
                voucherId);
        try {
            return PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public Collection<VoucherValidPackageTO> findValidPackagesByVoucherId(Long voucherId)
            throws InternalErrorException {
        FindValidPackagesByVoucherIdAction action = new FindValidPackagesByVoucherIdAction(
                voucherId);
        try {
            return PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public VoucherTO findValidVoucherByVoucherAndProductId(String voucher, Long productId)
            throws InstanceNotFoundException, InternalErrorException {
        // Takes both the voucher code and the product id, so the action decides validity for that
        // pair.
        FindValidVoucherByVoucherAndProductIdAction action = new FindValidVoucherByVoucherAndProductIdAction(
                voucher, productId);
        try {
            return PlainActionProcessor.process(getDataSource(), action);
        } catch (InstanceNotFoundException infe) {
            throw infe;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public VoucherTO findValidVoucherByVoucherAndPackageId(String voucher, Long packageId)
            throws InstanceNotFoundException, InternalErrorException {
        // Mirrors the product variant with a package id, and the exception handling is the same.
        FindValidVoucherByVoucherAndPackageIdAction action = new FindValidVoucherByVoucherAndPackageIdAction(
                voucher, packageId);
        try {
            return PlainActionProcessor.process(getDataSource(), action);
        } catch (InstanceNotFoundException infe) {
            throw infe;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            // Any other Exception, checked or unchecked, leaves only as an InternalErrorException;
            // Errors are not caught.
            throw new InternalErrorException(e);
        }
    }
}
