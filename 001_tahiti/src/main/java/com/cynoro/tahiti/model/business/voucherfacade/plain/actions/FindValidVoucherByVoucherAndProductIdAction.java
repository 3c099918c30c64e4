/*
 * Returns a voucher only when it is inside its start and finish dates and one of its valid-product
 * rows names the requested product id. If not, it throws not found. The voucher facade delegate,
 * wrapped around the caller's connection, first resolves the code to a voucher. It then lists that
 * voucher's product rows by id. Date failure and product mismatch end in the same exception.
 */
package com.cynoro.tahiti.model.business.voucherfacade.plain.actions;

import com.cynoro.tahiti.model.business.voucher.to.VoucherTO;
import com.cynoro.tahiti.model.business.voucherfacade.delegate.VoucherFacadeDelegate;
import com.cynoro.tahiti.model.business.voucherfacade.delegate.VoucherFacadeDelegateFactory;
import com.cynoro.tahiti.model.business.vouchervalidproduct.to.VoucherValidProductTO;
import com.cynoro.tahiti.model.util.facade.PlainFacadeDataSource;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;
import com.cynoro.util.utils.CalendarUtils;

import java.util.Calendar;
import java.util.Collection;

public class FindValidVoucherByVoucherAndProductIdAction implements NonTransactionalPlainAction<VoucherTO> {

    private String voucher;
    private Long productId;

    public FindValidVoucherByVoucherAndProductIdAction(String voucher, Long productId) {
        this.voucher = voucher;
        this.productId = productId;
    }

    @Override
    public VoucherTO execute(DataConnection connection) throws InstanceNotFoundException, InternalErrorException {
        VoucherFacadeDelegate voucherFacadeDelegate =
                VoucherFacadeDelegateFactory.getDelegate(new PlainFacadeDataSource(connection));

        VoucherTO voucherTO = voucherFacadeDelegate.findVoucherByVoucher(voucher);

        // The date test runs first, so product rows are fetched only for a voucher that is
        // currently in effect.
        if (isValid(voucherTO)) {
            Collection<VoucherValidProductTO> voucherValidProductTOs =
                    voucherFacadeDelegate.findValidProductsByVoucherId(voucherTO.getId());
            if (isAllowed(productId, voucherValidProductTOs)) {
                return voucherTO;
            }
        }
        // Shared exit for both rejection paths. Only the voucher code is reported, not the product
        // id that was checked.
        throw new InstanceNotFoundException(voucher, VoucherTO.class.getName(), "voucher");
    }

    private boolean isValid(VoucherTO voucherTO) {
        Calendar                now = CalendarUtils.getCalendar();

        // Each bound applies only when set. Example: with start tomorrow, after(now) is true and
        // the voucher is invalid. With both dates null, neither clause can hold, so it is valid.
        if (!((voucherTO.getStartDate() != null && voucherTO.getStartDate().after(now))
                        || (voucherTO.getFinishDate() != null && voucherTO.getFinishDate().before(now)))) {
            return true;
        } else {
            return false;
        }
    }

    private boolean isAllowed(Long productId, Collection<VoucherValidProductTO> voucherValidProductTOs) {
        for (VoucherValidProductTO voucherValidProductTO : voucherValidProductTOs) {
            // A null product id on a row never matches. An empty list returns false, and the loop
            // stops at the first equal id.
            if (voucherValidProductTO.getProductId() != null
                    && productId.equals(voucherValidProductTO.getProductId())) {
                return true;
            }
        }

        return false;
    }
}
