/*
 * Gives out one shared SQLCollectionRuleDAO, backed by IGSQLCollectionRuleDAO.
 */
package com.cynoro.tahiti.model.pricesrules.collectionrule.dao;

import com.cynoro.util.exceptions.InternalErrorException;

public final class SQLCollectionRuleDAOFactory {
	
	private static SQLCollectionRuleDAO sqlCollectionRuleDAO = null;

	private SQLCollectionRuleDAOFactory() {
	}
	
	/**
	 * The first call creates the instance, and later calls return that same object.
	 */
	public static SQLCollectionRuleDAO getDAO()
		throws InternalErrorException {
		
		if (sqlCollectionRuleDAO == null) {
			
			/* Lazily create the single SQLCollectionRuleDAO instance. */
			sqlCollectionRuleDAO = new IGSQLCollectionRuleDAO();
		}
		return sqlCollectionRuleDAO;
	}
}
