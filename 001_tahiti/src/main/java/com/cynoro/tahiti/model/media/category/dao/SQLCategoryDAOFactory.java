/*
 * Hands out one shared StandardSQLCategoryDAO: the first getDAO call creates it and stores it in a
 * static field, and each later call returns that same instance.
 */
package com.cynoro.tahiti.model.media.category.dao;

import com.cynoro.util.exceptions.InternalErrorException;

/**
 * Factory for database operations with category
 */
public final class SQLCategoryDAOFactory {
        
        private static SQLCategoryDAO sqlCategoryDAO = null;

        /**
         * Private so the class is only used through its static method.
         */
        private SQLCategoryDAOFactory() {}

        /**
         * Get SQLCategoryDAO
         * @return SQLCategoryDAO
         * @throws InternalErrorException
         */
        public static SQLCategoryDAO getDAO() throws InternalErrorException {
                if (sqlCategoryDAO == null) {
                        sqlCategoryDAO = new StandardSQLCategoryDAO();
                }
                return sqlCategoryDAO;
        }
        
}
