/*
 * Hands out one shared SQLVoucherDAO, creating a StandardSQLVoucherDAO on the first request unless
 * setDAO installed another implementation first.
 */
package com.cynoro.tahiti.model.business.voucher.dao;

import com.cynoro.util.exceptions.InternalErrorException;

public final class SQLVoucherDAOFactory {
    

    private static SQLVoucherDAO dao = null;
    

    // This class cannot be instantiated
    private SQLVoucherDAOFactory() {}
    
    
    @SuppressWarnings("unchecked")
    public static SQLVoucherDAO getDAO() throws InternalErrorException {
        
        if (dao == null) dao = (SQLVoucherDAO) new StandardSQLVoucherDAO();
        return dao;
    
    }

    
    /**
     * Replaces the shared instance; passing null makes the next getDAO build a new standard one.
     */
    public static void setDAO(SQLVoucherDAO dao) {
        
        SQLVoucherDAOFactory.dao = dao;
    
    }

}
