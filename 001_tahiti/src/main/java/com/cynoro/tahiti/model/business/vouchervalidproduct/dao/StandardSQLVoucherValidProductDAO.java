/*
 * Standard product-link DAO that handles the table mapping and CRUD in the generic base. It adds
 * only the by-voucher query.
 */
package com.cynoro.tahiti.model.business.vouchervalidproduct.dao;

import com.cynoro.tahiti.model.business.vouchervalidproduct.to.VoucherValidProductTO;
import com.cynoro.util.dao.IGSQLGenericDAO;
import com.cynoro.util.exceptions.InternalErrorException;

import java.sql.Connection;
import java.util.Collection;

public class StandardSQLVoucherValidProductDAO extends IGSQLGenericDAO<Long, VoucherValidProductTO> implements SQLVoucherValidProductDAO {

	public StandardSQLVoucherValidProductDAO() {
		super(VoucherValidProductTO.class);
	}

	@Override
	public Collection<VoucherValidProductTO> findByVoucherId(Connection connection, Long voucherId) throws InternalErrorException {
		// The attribute name string has to stay in step with the voucherId field and column in
		// VoucherValidProductTO.
		return super.findByAttrName(connection, "voucherId", voucherId);
	}

}
