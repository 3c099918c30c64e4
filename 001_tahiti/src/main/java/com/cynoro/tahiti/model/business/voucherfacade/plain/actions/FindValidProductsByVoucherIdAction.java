/*
 * Loads the valid-product rows linked to one voucher id, using the caller's open connection and
 * starting no transaction. On execute it fetches the product DAO from its factory and returns the
 * DAO's collection for that id unchanged.
 */
package com.cynoro.tahiti.model.business.voucherfacade.plain.actions;

import com.cynoro.tahiti.model.business.vouchervalidproduct.dao.SQLVoucherValidProductDAO;
import com.cynoro.tahiti.model.business.vouchervalidproduct.dao.SQLVoucherValidProductDAOFactory;
import com.cynoro.tahiti.model.business.vouchervalidproduct.to.VoucherValidProductTO;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;

import java.util.Collection;

public class FindValidProductsByVoucherIdAction implements NonTransactionalPlainAction<Collection<VoucherValidProductTO>> {

    private Long voucherId;

    public FindValidProductsByVoucherIdAction(Long voucherId) {
        this.voucherId = voucherId;
    }

    @Override
    public Collection<VoucherValidProductTO> execute(DataConnection connection)
	    throws InternalErrorException {
        SQLVoucherValidProductDAO sqlVoucherValidProductDAO = SQLVoucherValidProductDAOFactory.getDAO();
        // The DAO gets the raw connection taken out of DataConnection, so the query runs in
        // whatever state the caller left that connection.
        return sqlVoucherValidProductDAO.findByVoucherId(connection.getConnection(),
                voucherId);
    }
}
