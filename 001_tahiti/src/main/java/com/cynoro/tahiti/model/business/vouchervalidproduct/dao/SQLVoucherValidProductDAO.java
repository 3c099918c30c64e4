/*
 * SQL access for voucher-to-product link rows keyed by a Long id, extending the generic operations
 * with a lookup by voucher.
 */
package com.cynoro.tahiti.model.business.vouchervalidproduct.dao;

import com.cynoro.tahiti.model.business.vouchervalidproduct.to.VoucherValidProductTO;
import com.cynoro.util.dao.SQLGenericDAO;
import com.cynoro.util.exceptions.InternalErrorException;

import java.sql.Connection;
import java.util.Collection;

public interface SQLVoucherValidProductDAO extends SQLGenericDAO<Long, VoucherValidProductTO> {

	/**
	 * Returns every link row for one voucher, using the caller's connection.
	 */
	public Collection<VoucherValidProductTO> findByVoucherId(Connection connection, Long voucherId) throws InternalErrorException;

}
