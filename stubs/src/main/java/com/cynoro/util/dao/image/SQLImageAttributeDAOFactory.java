/*
 * Replacement for the maker's shared utility library (com.cynoro.util), which no registry serves:
 * written from its callers in TAHITi.
 * Gives the DAO of the stored image bytes.
 */
package com.cynoro.util.dao.image;

public class SQLImageAttributeDAOFactory {

    private static final SQLImageAttributeDAO DAO = new SQLImageAttributeDAO();

    private SQLImageAttributeDAOFactory() {
    }

    public static SQLImageAttributeDAO getDAO() {
        return DAO;
    }
}
