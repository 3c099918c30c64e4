/*
 * Looks up a single voucher by its code string through the voucher DAO, on the caller's connection
 * and outside any transaction.
 */
package com.cynoro.tahiti.model.business.voucherfacade.plain.actions;

import com.cynoro.tahiti.model.business.voucher.dao.SQLVoucherDAO;
import com.cynoro.tahiti.model.business.voucher.dao.SQLVoucherDAOFactory;
import com.cynoro.tahiti.model.business.voucher.to.VoucherTO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;

public class FindVoucherByVoucherAction implements NonTransactionalPlainAction<VoucherTO> {

    private String voucher;

    public FindVoucherByVoucherAction(String voucher) {
        this.voucher = voucher;
    }

    @Override
    public VoucherTO execute(DataConnection connection) throws InstanceNotFoundException,
            InternalErrorException {
        SQLVoucherDAO sqlVoucherDAO = SQLVoucherDAOFactory.getDAO();
        // The DAO result is returned directly. Any InstanceNotFoundException can come only from
        // this DAO call, since execute adds no check of its own.
        return sqlVoucherDAO.findByVoucher(connection.getConnection(), voucher);
    }

}
