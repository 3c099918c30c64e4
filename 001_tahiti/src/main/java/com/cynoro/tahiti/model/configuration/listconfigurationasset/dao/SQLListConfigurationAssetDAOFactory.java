/*
 * Hands out one shared SQLListConfigurationAssetDAO, created on the first getDAO call as the
 * identifier-generator-based implementation and reused afterwards.
 */
package com.cynoro.tahiti.model.configuration.listconfigurationasset.dao;

import com.cynoro.util.exceptions.InternalErrorException;

public final class SQLListConfigurationAssetDAOFactory
{
    /**
     * Holds the single instance, which stays null until getDAO first runs.
     */
    private static SQLListConfigurationAssetDAO sqlListConfigurationAssetDAO = null;

    /**
     * Prevents the use of explicit constructor.
     */
    private SQLListConfigurationAssetDAOFactory()
    {
        // NOP
    }

    /**
     * Returns SQLListConfigurationAssetDAO.
     *
     * @return SQLListConfigurationAssetDAO.
     *
     * @throws InternalErrorException on internal error.
     */
    public static SQLListConfigurationAssetDAO getDAO() throws InternalErrorException
    {
        // The instance is built lazily, so every call after the first receives the same object.
        if (sqlListConfigurationAssetDAO == null)
        {
            sqlListConfigurationAssetDAO = new IGSQLListConfigurationAssetDAO();
        }

        return sqlListConfigurationAssetDAO;
    }
}
