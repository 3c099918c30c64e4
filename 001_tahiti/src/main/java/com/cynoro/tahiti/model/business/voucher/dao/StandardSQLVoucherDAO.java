/*
 * Implements the voucher lookup on top of the generic annotated DAO, searching the voucher
 * attribute and returning a single match.
 */
package com.cynoro.tahiti.model.business.voucher.dao;

import com.cynoro.tahiti.model.business.voucher.to.VoucherTO;
import com.cynoro.util.dao.IGSQLGenericDAO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.sql.Connection;
import java.util.Collection;

public class StandardSQLVoucherDAO extends IGSQLGenericDAO<Long, VoucherTO>
implements SQLVoucherDAO {

    public StandardSQLVoucherDAO() {
        super(VoucherTO.class);
    }

    @Override
    public VoucherTO findByVoucher(Connection connection, String voucher)
    throws InstanceNotFoundException, InternalErrorException {
        // The attribute name must match the voucher field of VoucherTO, and more than one row may
        // come back.
        Collection<VoucherTO> voucherTOs = super.findByAttrName(connection, "voucher", voucher);
        
        // With several matches only the first in the collection's iteration order is returned;
        // with none, the exception carries the searched value, the class name and the attribute
        // name.
        if (!voucherTOs.isEmpty())
            return voucherTOs.iterator().next();
        else
            throw new InstanceNotFoundException(voucher, VoucherTO.class.getName(), "voucher");

  }

}
