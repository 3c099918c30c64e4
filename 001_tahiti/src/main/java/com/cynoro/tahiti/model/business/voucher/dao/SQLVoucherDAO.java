/*
 * Data access contract for vouchers: the generic DAO operations keyed by a Long id, plus one
 * lookup by the voucher string.
 */
package com.cynoro.tahiti.model.business.voucher.dao;

import com.cynoro.tahiti.model.business.voucher.to.VoucherTO;
import com.cynoro.util.dao.SQLGenericDAO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.sql.Connection;

public interface SQLVoucherDAO extends SQLGenericDAO<Long, VoucherTO> {
    
    /**
     * Runs on the caller's connection and reports a missing voucher with
     * InstanceNotFoundException.
     */
    public VoucherTO findByVoucher(Connection connection, String voucher)
    throws InstanceNotFoundException, InternalErrorException;

}
