/*
 * Holds one shared product-link DAO. It builds the standard implementation lazily, and callers can
 * replace it.
 */
package com.cynoro.tahiti.model.business.vouchervalidproduct.dao;

import com.cynoro.util.exceptions.InternalErrorException;

public final class SQLVoucherValidProductDAOFactory {

	private static SQLVoucherValidProductDAO dao;
	
	private SQLVoucherValidProductDAOFactory() {
	}
	
	/**
	 * The standard DAO is created on the first call and reused afterwards.
	 */
	public static SQLVoucherValidProductDAO getDAO() throws InternalErrorException {
		if (dao == null) { 
			dao = new StandardSQLVoucherValidProductDAO();
		} 
		return dao;
	}

	/**
	 * Passing null makes the next getDAO build a fresh standard instance.
	 */
	public static void setDAO(SQLVoucherValidProductDAO dao) {
		SQLVoucherValidProductDAOFactory.dao = dao;
	}
	
}
