/*
 * Holds one static voucher-package DAO for all callers. getDAO creates the standard implementation
 * the first time it finds the field empty, and setDAO replaces the shared instance.
 */
package com.cynoro.tahiti.model.business.vouchervalidpackage.dao;

import com.cynoro.util.exceptions.InternalErrorException;

public final class SQLVoucherValidPackageDAOFactory {

    private static SQLVoucherValidPackageDAO dao = null;

    private SQLVoucherValidPackageDAOFactory() {
    }

    public static SQLVoucherValidPackageDAO getDAO() throws InternalErrorException {
        if (dao == null) {
            SQLVoucherValidPackageDAOFactory.dao = new StandardSQLVoucherValidPackageDAO();
        }

        return SQLVoucherValidPackageDAOFactory.dao;
    }

    /**
     * Setting null makes the next getDAO call build a new standard instance.
     */
    public static void setDAO(SQLVoucherValidPackageDAO dao) {
        SQLVoucherValidPackageDAOFactory.dao = dao;
    }
}
