/*
 * Declares data access for voucher-to-package rows. It extends the generic DAO keyed by Long with
 * a query returning every row for one voucher id on a given connection.
 */
package com.cynoro.tahiti.model.business.vouchervalidpackage.dao;

import com.cynoro.tahiti.model.business.vouchervalidpackage.to.VoucherValidPackageTO;
import com.cynoro.util.dao.SQLGenericDAO;
import com.cynoro.util.exceptions.InternalErrorException;

import java.sql.Connection;
import java.util.Collection;

public interface SQLVoucherValidPackageDAO extends SQLGenericDAO<Long, VoucherValidPackageTO> {
    public Collection<VoucherValidPackageTO> findByVoucherId(Connection connection, Long voucherId)
	    throws InternalErrorException;

}
