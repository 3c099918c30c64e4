/*
 * Keeps one shared SQLEmailTemplateDAO, creating the standard implementation on the first getDAO
 * call unless setDAO installed another.
 */
package com.cynoro.tahiti.model.configuration.emailtemplate.dao;

import com.cynoro.util.exceptions.InternalErrorException;

public final class SQLEmailTemplateDAOFactory {

    private static SQLEmailTemplateDAO dao;

    private SQLEmailTemplateDAOFactory() {
    }

    public static SQLEmailTemplateDAO getDAO() throws InternalErrorException {

        if (dao == null) {
            dao = new StandardSQLEmailTemplateDAO();
        }

        return dao;

    }

    public static void setDAO(SQLEmailTemplateDAO dao) {
        SQLEmailTemplateDAOFactory.dao = dao;
    }

}
