/*
 * Implements the voucher-package queries on the generic DAO, which receives the transfer-object
 * class at construction.
 */
package com.cynoro.tahiti.model.business.vouchervalidpackage.dao;

import com.cynoro.tahiti.model.business.vouchervalidpackage.to.VoucherValidPackageTO;
import com.cynoro.util.dao.IGSQLGenericDAO;
import com.cynoro.util.exceptions.InternalErrorException;

import java.sql.Connection;
import java.util.Collection;

public class StandardSQLVoucherValidPackageDAO extends IGSQLGenericDAO<Long, VoucherValidPackageTO>
        implements SQLVoucherValidPackageDAO {

    public StandardSQLVoucherValidPackageDAO() {
        super(VoucherValidPackageTO.class);
    }

    @Override
    public Collection<VoucherValidPackageTO> findByVoucherId(Connection connection, Long voucherId)
            throws InternalErrorException {
        // Uses the generic attribute lookup to match rows whose voucherId attribute equals the
        // given id.
        return super.findByAttrName(connection, "voucherId", voucherId);
    }
}
