/*
 * Loads the valid-package rows linked to one voucher id, using the caller's open connection and
 * starting no transaction. The action holds only the id. On execute it fetches the package DAO
 * from its factory, hands that DAO the underlying JDBC connection, and returns the DAO's
 * collection unchanged.
 */
package com.cynoro.tahiti.model.business.voucherfacade.plain.actions;

import com.cynoro.tahiti.model.business.vouchervalidpackage.dao.SQLVoucherValidPackageDAO;
import com.cynoro.tahiti.model.business.vouchervalidpackage.dao.SQLVoucherValidPackageDAOFactory;
import com.cynoro.tahiti.model.business.vouchervalidpackage.to.VoucherValidPackageTO;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;

import java.util.Collection;

public class FindValidPackagesByVoucherIdAction implements NonTransactionalPlainAction<Collection<VoucherValidPackageTO>> {

    private Long voucherId;

    public FindValidPackagesByVoucherIdAction(Long voucherId) {
        this.voucherId = voucherId;
    }

    @Override
    public Collection<VoucherValidPackageTO> execute(DataConnection connection)
	    throws InternalErrorException {
        // The factory builds this DAO on first use and reuses it afterwards, so a replacement
        // installed through setDAO is what runs here.
        SQLVoucherValidPackageDAO sqlVoucherValidPackageDAO = SQLVoucherValidPackageDAOFactory.getDAO();
        return sqlVoucherValidPackageDAO.findByVoucherId(connection.getConnection(),
                voucherId);
    }
}
