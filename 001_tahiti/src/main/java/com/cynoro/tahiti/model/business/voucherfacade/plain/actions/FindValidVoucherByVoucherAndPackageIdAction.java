/*
 * Returns a voucher only if the current time falls within its date window and its valid-package
 * rows include the requested package id. Every other case is reported as not found. Work goes
 * through the voucher facade delegate built over the caller's connection. It first resolves the
 * voucher code, then loads the package rows by the voucher's id. Both kinds of rejection, outside
 * the dates or package not listed, raise the same InstanceNotFoundException.
 */
package com.cynoro.tahiti.model.business.voucherfacade.plain.actions;

import com.cynoro.tahiti.model.business.voucher.to.VoucherTO;
import com.cynoro.tahiti.model.business.voucherfacade.delegate.VoucherFacadeDelegate;
import com.cynoro.tahiti.model.business.voucherfacade.delegate.VoucherFacadeDelegateFactory;
import com.cynoro.tahiti.model.business.vouchervalidpackage.to.VoucherValidPackageTO;
import com.cynoro.tahiti.model.util.facade.PlainFacadeDataSource;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;
import com.cynoro.util.utils.CalendarUtils;

import java.util.Calendar;
import java.util.Collection;

public class FindValidVoucherByVoucherAndPackageIdAction implements NonTransactionalPlainAction<VoucherTO> {

    private String voucher;
    private Long packageId;

    public FindValidVoucherByVoucherAndPackageIdAction(String voucher, Long packageId) {
        this.voucher = voucher;
        this.packageId = packageId;
    }

    @Override
    public VoucherTO execute(DataConnection connection) throws InstanceNotFoundException, InternalErrorException {
        VoucherFacadeDelegate voucherFacadeDelegate =
                VoucherFacadeDelegateFactory.getDelegate(new PlainFacadeDataSource(connection));

        VoucherTO voucherTO = voucherFacadeDelegate.findVoucherByVoucher(voucher);

        // Package rows are loaded only after the date check passes, so a voucher outside its dates
        // costs no second query.
        if (isValid(voucherTO)) {
            Collection<VoucherValidPackageTO> voucherValidPackageTOs =
                    voucherFacadeDelegate.findValidPackagesByVoucherId(voucherTO.getId());
            if (isAllowed(packageId, voucherValidPackageTOs)) {
                return voucherTO;
            }
        }
        // Reached when either check fails. The exception carries the voucher code but not the
        // package id, so a caller cannot tell which check rejected it.
        throw new InstanceNotFoundException(voucher, VoucherTO.class.getName(), "voucher");
    }

    private boolean isValid(VoucherTO voucherTO) {
        Calendar                now = CalendarUtils.getCalendar();

        // A null start or finish date leaves that side of the window open. Example: start
        // yesterday and finish null makes neither clause true, so the voucher is valid. A finish
        // earlier today makes before(now) true, so it is rejected.
        if (!((voucherTO.getStartDate() != null && voucherTO.getStartDate().after(now))
                || (voucherTO.getFinishDate() != null && voucherTO.getFinishDate().before(now)))) {
            return true;
        } else {
            return false;
        }
    }

    private boolean isAllowed(Long packageId, Collection<VoucherValidPackageTO> voucherValidPackageTOs) {
        for (VoucherValidPackageTO voucherValidPackageTO : voucherValidPackageTOs) {
            // Rows with a null package id are skipped. The first match ends the scan, and an empty
            // collection yields false.
            if (voucherValidPackageTO.getPackageId() != null && packageId.equals(voucherValidPackageTO.getPackageId())) {
                return true;
            }
        }

        return false;
    }
}
